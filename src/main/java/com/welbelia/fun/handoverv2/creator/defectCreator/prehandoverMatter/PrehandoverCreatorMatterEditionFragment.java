/*
 * Runs the screen for adding defect matters to a pre-handover record.
 * PrehandoverMatterEditionPresenter comes from createPresenter, and five more presenters are
 * attached in onViewCreated: point list, location image, defect detail, delete operator and floor
 * plan. Each presenter reports back through the show* callbacks, which switch ViewAnimator
 * children: 0 for content, 1 for loading, 2 for empty and 3 for failure. Adding a picture defect
 * goes from the floor plan to a local image, then to the annotation screen, then to the defect
 * matter list page, and ends by reloading the point list and defect detail and setting the
 * activity result. Builder packs the page arguments into a Bundle and can itself travel in a
 * Parcel.
 */
package com.welbelia.fun.handoverv2.creator.defectCreator.prehandoverMatter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.basic.fun.floorplan.model.bean.FloorPlanBean;
import com.welbelia.basic.fun.floorplan.presenter.FloorPlanDetailPresenter;
import com.welbelia.basic.fun.floorplan.view.inter.FloorPlanDetailView;
import com.welbelia.basic.fun.locationImage.model.bean.LocationImageBean;
import com.welbelia.basic.fun.locationImage.presenter.LocationImageListPresenter;
import com.welbelia.basic.fun.locationImage.view.inter.LocationImageListView;
import com.welbelia.basic.fun.locationSelection.model.LocationObjInter;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.handoverv2.defect.model.bean.PreDefectBean;
import com.welbelia.fun.handoverv2.defect.presenter.PreDefectDeleteOperatorPresenter;
import com.welbelia.fun.handoverv2.defect.presenter.PreDefectDetailPresenter;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectDeleteOperatorView;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectDetailView;
import com.welbelia.fun.handoverv2.defectState.model.defectRole.HandoverV2RoleHelper;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverSubmitResultBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.SubmitMatterArg;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.PrehandoverMatterEditionPresenter;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverMatterEditionView;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.PrehandoverPointServerInterface;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.fun.handoverv2.prehandoverpoint.presenter.PrehandoverPointListPresenter;
import com.welbelia.fun.handoverv2.prehandoverpoint.view.inter.PrehandoverPointListView;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.shailendra.annotateview.AnnotateDiagramActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;

/**
 * 新增事宜
 */
public class PrehandoverCreatorMatterEditionFragment extends PrehandoverBaseFragment<PrehandoverMatterEditionView, PrehandoverMatterEditionPresenter> implements PrehandoverMatterEditionView, LocationImageListView, PrehandoverPointListView, PreDefectDetailView, PreDefectDeleteOperatorView, FloorPlanDetailView {
    /**
     * Returned by Builder.getPageTag. It is taken from the class's simple name, so renaming the
     * class changes the tag.
     */
    public static final String PAGE_TAG = PrehandoverCreatorMatterEditionFragment.class.getSimpleName();
    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";

    private Button mSubmitBtn;

    /**
     * Argument key that Builder.create writes and showSubmitMatterSuccUi reads. It picks whether a
     * successful submit just closes the page or first opens the detail page.
     */
    public static final String ARG_IsFromPreDefectDetailPage = "ARG_IsFromPreDefectDetailPage";
    private Spinner mPositionSp;
    private EditText mTelEt;
    /**
     * Built on first use in showAddMatterOperationUi and kept, so a later call can show the same
     * dialog again instead of building a new one.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    private RecyclerView mRecyclerView;
    private ViewAnimator mMatterListViewAnimator;
    private LayoutInflater mLayoutInflater;

    /**
     * Holds the point list and its request arguments. showPrehandoverItemListPageCallBack rewrites
     * those arguments, so later reloads and the detail page use the ids returned by the item list
     * page.
     */
    private PrehandoverPointListPresenter mPrehandoverPointListPresenter;
    /**
     * Replaced by a new adapter each time showPrehandoverPointListUi runs. The adapter has no data
     * of its own and reads every row from mPrehandoverPointListPresenter.
     */
    private PrehandoverPointListAdapter mPrehandoverPointListAdapter;
    private LinearLayout mAddPictureMatterBtn;
    private LocationImageListPresenter mLocationImageListPresenter;
    private PreDefectDetailPresenter mPreDefectDetailPresenter;
    private PreDefectDeleteOperatorPresenter mPreDefectDeleteOperatorPresenter;
    private FloorPlanDetailPresenter mFloorPlanDetailPresenter;
    /**
     * Subscriber of the latest non-owner getFloorPlan subscription. showFloorPlanDetailUi,
     * showEmptyFloorPlanDetailUi and showFailFloorPlanDetailUi push into it. A newer subscription
     * overwrites it, so only the most recent subscriber receives the callbacks.
     */
    private Subscriber<? super FloorPlanBean> mFloorPlanSubscriber;

    TextView mNoOfDefectsTradeTv;
    TextView mSubcontractorTv;
    TextView mTradeTv;
    TextView mUnitTv;
    LinearLayout mNoOfDefectsTradeLl;
    LinearLayout mPositionSelectLl;
    LinearLayout mPositionLl;
    TextView mPositionSelectTv;
    TextView mPositionTv;
    ViewAnimator mViewAnimatorContainer;
    TextView mFailTvContainer;
    TextView mEmptyTvContainer;
    ViewAnimator mViewAnimatorList;
    TextView mFailTvList;
    TextView mEmptyTvList;
    /**
     * Index into presenter.getPrehandoverPlaces() that selectPrehandoverPosition passes to the
     * presenter. It starts at 0 and is reset by the position dialog each time that dialog opens.
     */
    int mCheckedTrayItem = 0;
    /**
     * Last place passed to selectPrehandoverPosition. showPrehandoverItemListPage reads it through
     * getPrehandoverPlaceItem when no malfunction class is found.
     */
    private PrehandoverPlace mPrehandoverPlace;
    /**
     * Shared by the submit button and the toolbar save action. showEmptyPreDefectDetailUi
     * registers it with the toolbar again.
     */
    private View.OnClickListener mOnClickListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists. It must not touch view fields, which findViews only sets
        // later from onViewCreated.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.welbelia.handoverv2.creator.R.layout.handoverv2_creator_fragment_add_matter, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String malfunctionId = getMalfunctionId();
        final String malfunctionClassId = getMalfunctionClassId();
        String AppStaffMalfunctionClassId = getAppStaffMalfunctionClassId();
        // The point list presenter receives the role id, the malfunction id and the malfunction
        // class id from the arguments, plus a false flag.
        mPrehandoverPointListPresenter = new PrehandoverPointListPresenter(AppStaffMalfunctionClassId, malfunctionId, malfunctionClassId, false);
        mPrehandoverPointListPresenter.attachView(this);
        // Location images are looked up by the building, floor and unit names from the arguments.
        mLocationImageListPresenter = new LocationImageListPresenter(getBuildingName(), getFloorName(), getUnitName());
        mLocationImageListPresenter.attachView(this);
        mPreDefectDeleteOperatorPresenter = new PreDefectDeleteOperatorPresenter();
        mPreDefectDeleteOperatorPresenter.attachView(this);
        mPreDefectDetailPresenter = new PreDefectDetailPresenter(malfunctionId, getAppStaffMalfunctionClassId());
        mPreDefectDetailPresenter.attachView(this);
        mFloorPlanDetailPresenter = new FloorPlanDetailPresenter();
        mFloorPlanDetailPresenter.attachView(this);

        // uiAction runs after every presenter is attached, because setOnInteractListener calls
        // getFloorPlan at once, and that call uses mFloorPlanDetailPresenter and the main
        // presenter.
        uiAction();
        // The loads start only after findViews has set the view fields, because their callbacks
        // write into those views.
        mPrehandoverPointListPresenter.updatePrehandoverPointList();
        boolean isForceReLoad = false;
        // The first detail load passes false explicitly. Later reloads in this class call the
        // overload with no argument.
        mPreDefectDetailPresenter.updatePreDefectDetail(isForceReLoad);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPreDefectDeleteOperatorPresenter.detachView(false);
        mFloorPlanDetailPresenter.detachView(false);

        mPreDefectDetailPresenter.detachView(false);
    }

    @Override
    public PrehandoverMatterEditionPresenter createPresenter() {
        String malfunctionId = getMalfunctionId();
        String workTrayId = getWorkTrayId();
        return new PrehandoverMatterEditionPresenter(malfunctionId, workTrayId);
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    /**
     * getView() is only non-null once onCreateView has returned, so this runs from onViewCreated.
     * After wiring the views it asks the main presenter for the matter item list.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.updateMatterItemList();
    }

    /**
     * Every id comes from the creator module's layout. mLayoutInflater is kept here for the
     * adapter's onCreateViewHolder.
     */
    private void findViews(View view) {
        mSubmitBtn = view.findViewById(com.welbelia.handoverv2.creator.R.id.submitBtn_prehandover_creator_fragment_add_record);
        mPositionSp = view.findViewById(com.welbelia.handoverv2.creator.R.id.positionSp_prehandover_creator_fragment_add_record);
        mTelEt = view.findViewById(com.welbelia.handoverv2.creator.R.id.telEt_prehandover_creator_fragment_add_record);
        mRecyclerView = view.findViewById(com.welbelia.handoverv2.creator.R.id.rv_prehandover_creator_fragment_add_record);
        mMatterListViewAnimator = view.findViewById(com.welbelia.handoverv2.creator.R.id.matterListViewAnimator_prehandover_creator_fragment_add_matter);
        mAddPictureMatterBtn = view.findViewById(com.welbelia.handoverv2.creator.R.id.add_picture_matter_btn_prehandover_creator_fragment_add_record);
        mLayoutInflater = LayoutInflater.from(getActivity());
        mNoOfDefectsTradeTv = view.findViewById(com.welbelia.handoverv2.creator.R.id.NoOfDefectsTradeTv_prehandover_creator_fragment_add_matter);
        mSubcontractorTv = view.findViewById(com.welbelia.handoverv2.creator.R.id.subcontractorTv_prehandover_creator_fragment_add_matter);
        mTradeTv = view.findViewById(com.welbelia.handoverv2.creator.R.id.TradeTv_prehandover_creator_fragment_add_matter);
        mUnitTv = view.findViewById(com.welbelia.handoverv2.creator.R.id.UnitTv_prehandover_creator_fragment_add_matter);
        mNoOfDefectsTradeLl = view.findViewById(com.welbelia.handoverv2.creator.R.id.NoOfDefectsTradeLl_prehandover_creator_fragment_add_matter);
        mPositionSelectLl = view.findViewById(com.welbelia.handoverv2.creator.R.id.positionSelectedLl_prehandover_creator_fragment_add_matter);
        mPositionLl = view.findViewById(com.welbelia.handoverv2.creator.R.id.positionLl_prehandover_creator_fragment_add_matter);
        mPositionSelectTv = view.findViewById(com.welbelia.handoverv2.creator.R.id.positionSelectTv_prehandover_creator_fragment_add_matter);
        mPositionTv = view.findViewById(com.welbelia.handoverv2.creator.R.id.positionTv_prehandover_creator_fragment_add_matter);
        mViewAnimatorContainer = view.findViewById(com.welbelia.handoverv2.creator.R.id.viewAnimator_container_prehandover_creator_fragment_add_matter);
        mFailTvContainer = view.findViewById(com.welbelia.handoverv2.creator.R.id.failTv_container_prehandover_creator_fragment_add_matter);
        mEmptyTvContainer = view.findViewById(com.welbelia.handoverv2.creator.R.id.emptyTv_container_prehandover_creator_fragment_add_matter);
        mViewAnimatorList = view.findViewById(com.welbelia.handoverv2.creator.R.id.viewAnimator_list_prehandover_creator_fragment_add_matter);
        mFailTvList = view.findViewById(com.welbelia.handoverv2.creator.R.id.failTv_list_prehandover_creator_fragment_add_matter);
        mEmptyTvList = view.findViewById(com.welbelia.handoverv2.creator.R.id.emptyTv_list_prehandover_creator_fragment_add_matter);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();


    }

    private void initViews() {
        getToolBarManager().setTitle(com.welbelia.fun.handoverv2.R.string.prehandover_pageTitle_New_Item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list scrolls along with its parent instead of taking
        // scroll gestures itself.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void setOnInteractListener() {
        // The first floor plan lookup. When a plan arrives it passes the house floor info id to
        // the presenter, reloads the place list and sets up the toolbar floor plan button.
        getFloorPlan()
                .subscribe(new Action1<FloorPlanBean>() {
                    @Override
                    public void call(FloorPlanBean floorPlanBean) {
                        String houseFloorInfoId = floorPlanBean.getHouseFloorInfoId();
                        // The id is set before updatePlace so that the place reload runs with it.
                        presenter.setHouseFloorInfoId(houseFloorInfoId);
                        presenter.updatePlace();
                        final String handoverFloorPlan = floorPlanBean.getHandoverFloorPlan();
                        // The button shows only if the plan string is non-empty, is not an NA
                        // string as judged by SysRes, and the app runs on the owner side. An empty
                        // plan gives false whatever the side; a non-empty, non-NA plan on the
                        // owner side gives true.
                        boolean isOwnerSideInputData = SysRes.isNotNAstring(handoverFloorPlan) &&
                                !TextUtils.isEmpty(handoverFloorPlan) &&
                                HoaModule.getInstance().isOwnerSide();
                        getToolBarManager().showFloorPlan(isOwnerSideInputData)
                                .clickFloorPlan(new OnDebouncedClickListener() {
                                    @Override
                                    public void onDebouncedClick(View v) {
                                        super.showMethodPathInLogCat();

                                        // A one-item list, so the preview opens at index 0, which
                                        // is the plan itself, shown as the original image.
                                        ArrayList<String> pieceList = new ArrayList<>();
                                        pieceList.add(handoverFloorPlan);
                                        ImageModule.getInstance()
                                                .setShowOriginalImage(true)
                                                .showMultiImagePreviewPage(
                                                        getActivity()
                                                        , pieceList
                                                        , 0);
                                    }
                                });

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error here is only printed. The toolbar floor plan button then stays
                        // as it was.
                        throwable.printStackTrace();
                    }
                });

        mOnClickListener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Saving needs at least one point. A null list or a size of 0 leads to the plain
                // alert below instead of the confirm dialog.
                if (mPrehandoverPointListPresenter.getPrehandoverPointBeanList() != null &&
                        mPrehandoverPointListPresenter.getPrehandoverPointListSize() > 0) {

                    // The confirm dialog comes from the delete operator presenter's helper. Only
                    // its positive button moves on to the detail page; cancel stays on this page.
                    mPreDefectDeleteOperatorPresenter.showDialogWithCancel(getString(com.welbelia.fun.handoverv2.R.string.prehandover_confirm_save), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showPrehandoverDetailPage();
                        }
                    });
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(com.welbelia.fun.handoverv2.R.string.prehandover_add_item_toast);
                    builder.setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    // showDialog takes the builder itself and does the showing.
                    showDialog(builder);
                }
            }
        };
        mSubmitBtn.setOnClickListener(mOnClickListener);
        // Save is shown and wired to the same listener as the submit button. The guidance entry is
        // hidden, but its click still opens the guidance page if it is shown later.
        getToolBarManager().showSave(true).clickSave(mOnClickListener).showGuidancePage(false).clickGuidancePage(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                getContainerView().showPrehandoverGuidancePage(getActivity());
            }
        });

        mAddPictureMatterBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The loading dialog is dismissed on both the success path and the error path
                // below.
                showLoadingDialog(true);
                // getFloorPlanLocalImage resolves the plan and downloads it as a local image
                // before the marker page opens.
                getFloorPlanLocalImage()
                        .subscribe(new Action1<FloorPlanBean>() {
                            @Override
                            public void call(FloorPlanBean floorPlanObjInter) {
                                showPositionMarkerPage(floorPlanObjInter);
                                dismissLoadingDialog();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissLoadingDialog();
                                // The message is shown only while the fragment is still added,
                                // because the error can arrive after it has left its activity.
                                if (isAdded()) {
                                    showInfo(throwable.getMessage());
                                }
                                throwable.printStackTrace();
                            }
                        });

            }
        });

        // Each edit to the phone field re-runs presenter.isDataValid and enables or disables
        // toolbar save to match.
        mTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tel = mTelEt.getText().toString().trim();
                boolean isDataValid = presenter.isDataValid();
                getToolBarManager().setSaveEnable(isDataValid);
            }
        });

        // The position row opens the single-choice place dialog.
        mPositionLl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                showPositionSelectDialog();

            }
        });

    }

    /**
     * Converts the plan to a local image on the presenter, then opens AnnotateDiagramActivity on
     * the main thread and waits for its result. A null plan does nothing, so the caller's loading
     * dialog is already dismissed by then.
     */
    private void showPositionMarkerPage(final FloorPlanBean floorPlanObjInter) {
        if (floorPlanObjInter == null) return;
        mFloorPlanDetailPresenter.createLocalImageFromServerObservable(floorPlanObjInter)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<FloorPlanBean, Observable<Result<PrehandoverCreatorMatterEditionFragment>>>() {
                    @Override
                    public Observable<Result<PrehandoverCreatorMatterEditionFragment>> call(FloorPlanBean floorPlanBean) {
                        // The marker coordinates come from the bean passed in. Only the file path
                        // comes from the converted bean.
                        int xLocation = floorPlanObjInter.getHandoverFloorPlanX();
                        int yLocation = floorPlanObjInter.getHandoverFloorPlanY();
                        String floorPlanFilePath = floorPlanBean.getLocalImageUrl();
                        // An empty local path becomes a no-floor-plan error. The error consumer
                        // below shows its message through showInfo.
                        if (TextUtils.isEmpty(floorPlanFilePath)) {
                            throw new RuntimeException(getString(com.welbelia.fun.handoverv2.R.string.prehandover_no_floor_plan));
                        }
                        // Results come back through result.targetUI() rather than this, so they
                        // reach the fragment instance that is alive when the result returns.
                        return AnnotateDiagramActivity.start(getActivity(), PrehandoverCreatorMatterEditionFragment.this, xLocation, yLocation, floorPlanFilePath, false);
                    }
                })
                .subscribe(new Action1<Result<PrehandoverCreatorMatterEditionFragment>>() {
                    @Override
                    public void call(Result<PrehandoverCreatorMatterEditionFragment> result) {
                        // The same check is used for the item list page below. Any other result
                        // code, such as a cancel, is ignored.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            Intent intent = result.data();
                            result.targetUI().showPositionMarkerPageCallBack(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are ignored after the fragment is detached, because showInfo
                        // needs it attached.
                        if (!isAdded()) return;
                        showInfo(throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Reads the marker the user placed and opens the item list page. The selected index is turned
     * into a string, so index 3 becomes "3", and it travels with the coordinate string to that
     * page.
     */
    private void showPositionMarkerPageCallBack(Intent intent) {
        AnnotateDiagramActivity.getGenerateImagePath(intent);
        int selectedIndex = AnnotateDiagramActivity.getSelectedIndex(intent);
        String selectedCoordinateValue = AnnotateDiagramActivity.getSelectedCoordinateValue(intent);
        final String selectedIndexStr = String.valueOf(selectedIndex);
        final String selectedPointLocation = selectedCoordinateValue;
        // The handover user is fetched first because showPrehandoverItemListPage takes it as its
        // first argument.
        getHandoverV2User().subscribe(new Action1<HandoverV2UserInterface>() {
            @Override
            public void call(HandoverV2UserInterface handoverV2UserInterface) {
                showPrehandoverItemListPage(handoverV2UserInterface, selectedIndexStr, selectedPointLocation);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Chains getFloorPlan with the presenter's download step, so subscribers receive a bean whose
     * local image URL is set.
     */
    private Observable<FloorPlanBean> getFloorPlanLocalImage() {
        return getFloorPlan()
                .flatMap(new Func1<FloorPlanBean, Observable<FloorPlanBean>>() {
                    @Override
                    public Observable<FloorPlanBean> call(FloorPlanBean floorPlanBean) {
                        return mFloorPlanDetailPresenter.createLocalImageFromServerObservable(floorPlanBean);
                    }
                });
    }

    /**
     * Has two sources. For an owner role the bean is built straight from the handover user. For
     * any other role the detail request starts at once, and the Observable only stores its
     * subscriber, which the floor plan callbacks later complete or fail.
     */
    private Observable<FloorPlanBean> getFloorPlan() {
        String appStaffMalfunctionClassId = getAppStaffMalfunctionClassId();
        // The role check uses the AppStaffMalfunctionClassId argument.
        boolean roleTreatAsOwner = HandoverV2RoleHelper.isRoleHandoverV22Owner(appStaffMalfunctionClassId);
        if (roleTreatAsOwner) {
            return getHandoverV2User().map(new Func1<HandoverV2UserInterface, FloorPlanBean>() {
                @Override
                public FloorPlanBean call(HandoverV2UserInterface handoverV2UserInterface) {
                    // Copies the user's plan image, its X and Y marker position and the house
                    // floor info id into the bean.
                    return new FloorPlanBean("0",
                            handoverV2UserInterface.getHandoverFloorPlan(),
                            handoverV2UserInterface.getHandoverFloorPlanX(),
                            handoverV2UserInterface.getHandoverFloorPlanY(),
                            handoverV2UserInterface.getHouseFloorInfoId());
                }
            });
        } else {
            String buildingName = getBuildingName();
            String floorName = getFloorName();
            String unitName = getUnitName();
            // The request starts when this method is called, while the subscriber is stored only
            // on subscribe. Callers therefore subscribe straight away, as both callers in this
            // class do.
            mFloorPlanDetailPresenter.updateFloorPlanDetail(buildingName, floorName, unitName);
            // The floor plan is delivered later through showFloorPlanDetailUi
            return Observable.create(new Observable.OnSubscribe<FloorPlanBean>() {
                @Override
                public void call(Subscriber<? super FloorPlanBean> subscriber) {
                    mFloorPlanSubscriber = subscriber;
                }
            });
        }
    }

    /**
     * Opens the detail page for the ids currently in the point list arguments, which may have been
     * replaced by the item list page's result.
     */
    private void showPrehandoverDetailPage() {
        PrehandoverPointServerInterface.GetPrehandoverPointListArg getBuzObjListArg = mPrehandoverPointListPresenter.getGetBuzObjListArg();
        String malfunctionId = getBuzObjListArg.getMalfunctionId();
        String appStaffMalfunctionClassId = getBuzObjListArg.getAppStaffMalfunctionClassId();
        // Two pages are popped before the detail page opens, so the detail page lands on the
        // shorter back stack.
        getContainerView().goBackPage(2);
        getContainerView().showPrehandoverDetailPage(getContext(), this, malfunctionId, appStaffMalfunctionClassId);
    }

    /**
     * Opens the defect matter list page for a point. The matter place id is the malfunction class
     * id when getMalfunctionClass finds one; otherwise it is the id of the place chosen through
     * selectPrehandoverPosition. That fallback needs a place to have been chosen already.
     */
    private void showPrehandoverItemListPage(HandoverV2UserInterface handoverV2UserInterface, String selectedIndexStr, String selectedPointLocation) {
        String malfunctionId = getMalfunctionId();
        String appStaffMalfunctionClassId = getAppStaffMalfunctionClassId();
        // Stays null when a malfunction class is found, and the list page receives that null.
        PrehandoverPlace prehandoverPlaceItem = null;
        MalfunctionClassBean malfunctionClass = getMalfunctionClass();
        String matterPlaceId = null;
        if (malfunctionClass != null) {
            matterPlaceId = malfunctionClass.getMalfunctionClassId();
        } else {
            prehandoverPlaceItem = getPrehandoverPlaceItem();
            matterPlaceId = prehandoverPlaceItem.getMatterPlaceId();
        }
        boolean malfunctionClassIdEnable = false;
        // The location is built from the argument names and not from the loaded defect bean.
        TempLocationBean locationObjInter = new TempLocationBean(
                getBuildingName(),
                getFloorName(),
                getUnitName());
        getContainerView().showDefectMatterListPage(getActivity(), this, appStaffMalfunctionClassId, malfunctionId, matterPlaceId, malfunctionClassIdEnable, selectedIndexStr, selectedPointLocation, locationObjInter, prehandoverPlaceItem)
                .subscribe(new Action1<Result<PrehandoverCreatorMatterEditionFragment>>() {
                    @Override
                    public void call(Result<PrehandoverCreatorMatterEditionFragment> result) {
                        // Only RESULT_OK is handed on. Any other result code leaves the point list
                        // as it is.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            Intent intent = result.data();
                            result.targetUI().showPrehandoverItemListPageCallBack(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
        ;
    }

    /**
     * Applies the ids returned by the item list page. The point list and defect detail requests
     * are retargeted at the returned malfunction id, class id and image id, both lists reload, and
     * the same three ids are passed up as this activity's OK result.
     */
    private void showPrehandoverItemListPageCallBack(Intent intent) {
        String malfunctionId = intent.getStringExtra("malfunctionId");
        // The key has a leading space and must be spelled exactly like that wherever it is written
        // or read, including in Builder.create and in the extras put below.
        String malfunctionClassId = intent.getStringExtra(" MalfunctionClassId");
        String malfunctionImageId = intent.getStringExtra("MalfunctionImageId");
        PrehandoverPointServerInterface.GetPrehandoverPointListArg getBuzObjListArg = mPrehandoverPointListPresenter.getGetBuzObjListArg();
        getBuzObjListArg.setMalfunctionId(malfunctionId);
        getBuzObjListArg.setMalfunctionClassId(malfunctionClassId);
        getBuzObjListArg.setMalfunctionImageId(malfunctionImageId);
        mPrehandoverPointListPresenter.updatePrehandoverPointList();
        // The detail request is retargeted too, so the next getMalfunctionClass looks inside the
        // defect that was just returned.
        mPreDefectDetailPresenter.getGetPreDefectDetailArg().setMalfunctionId(malfunctionId);
        mPreDefectDetailPresenter.updatePreDefectDetail();

        Intent data = new Intent();
        data.putExtra("malfunctionId", malfunctionId);
        data.putExtra(" MalfunctionClassId", malfunctionClassId);
        data.putExtra("MalfunctionImageId", malfunctionImageId);
        // The result is set here as well as on submit, so the calling page sees a change even if
        // the user leaves without saving.
        getActivity().setResult(Activity.RESULT_OK, data);
    }


    /**
     * 业务对象，解藕Floor对象
     */
    public static class TempLocationBean implements LocationObjInter {
        private String Building;
        private String Floor;
        private String Unit;

        /**
         * Keeps the three names as given, nulls included, and returns them through the
         * LocationObjInter getters.
         */
        public TempLocationBean(String building, String floor, String unit) {
            Building = building;
            Floor = floor;
            Unit = unit;
        }

        @Override
        public String getBuilding() {
            return Building;
        }

        @Override
        public String getFloor() {
            return Floor;
        }

        @Override
        public String getUnit() {
            return Unit;
        }
    }


    @Override
    public void showLoadingMatterDetailUi() {

    }

    @Override
    public void showMatterEditionUi(boolean isEditable) {

    }

    @Override
    public void showAddMatterOperationUi(String firstItem, String secondItem, String thirdItem, final PrehandoverMatterEditionPresenter.AddMatterOperationListener operationListener) {
        // A dialog that exists and is hidden is shown again exactly as it was built, with the
        // listener from the call that built it. If there is no dialog, or the current one is
        // showing, a new one is built.
        if (mBottomSelectorPopDialog != null && !mBottomSelectorPopDialog.isShowing()) {
            mBottomSelectorPopDialog.show();
        } else {
            // Row 0 is the first label and calls selectAddPicture. Any other row calls
            // selectAddText, and cancel calls selectCancel.
            String[] items = {firstItem, secondItem};
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), items, getResources().getColor(com.welbelia.fun.handoverv2.R.color.colorAccent));
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                @Override
                public void onBtnItemClick(int position) {
                    if (position == 0) {
                        operationListener.selectAddPicture();
                    } else {
                        operationListener.selectAddText();
                    }

                }

                @Override
                public void onCancelBtnClick() {
                    operationListener.selectCancel();
                }
            }).show();
        }
    }

    @Override
    public void showPickMultiPictureUi(int selectCount, final PrehandoverMatterEditionPresenter.AddPictureListener addPictureListener) {
        // Opens the multi-image picker limited to selectCount images. The Handler is created on
        // the thread that runs the pick callback, and the paths are delivered there after 500
        // milliseconds.
        ImageModule.getInstance().createMultiImagesPickerBuilder(getActivity(), new ImageModule.MultiPagerPicker() {
            @Override
            public void onImagePickSucc(final ArrayList<String> paths) {
                // Hand the picked paths over after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addPictureListener.onImgPathReturn(paths);
                    }
                }, 500);
            }
        }).setSelectCount(selectCount).startPick();
    }

    @Override
    public void showTextItemEditionUi(MalfunctionClassBean malfunctionClassBean, int addIndex) {

    }

    @Override
    public void updateMatterItemListUi(SubmitMatterArg submitMatterArg) {

    }

    @Override
    public void showItemEditionUi(SubmitMatterArg submitMatterArg, int addIndex) {

    }

    @Override
    public void showRecordEditionUI4TextType() {

    }

    @Override
    public void showAddRecordTypeUI() {

    }

    @Override
    public void showPictureEditUi(PrehandoverItemBean prehandoverItemBean, int addIndex) {

    }

    @Override
    public void showMatterListUi8Position() {

    }

    @Override
    public void updateMatterInfoUi(String linkManNameR, String malfunctionIdR, String contactPhoneR) {
        // The text is set before the watcher is added, so the initial phone number does not call
        // setMatterTel; only later edits do.
        mTelEt.setText(contactPhoneR);
        // Each call adds one more watcher alongside those already on the field.
        mTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.setMatterTel(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showUiAction4TelEmpty() {
        // Opens the soft keyboard on the phone field so the user can fill in the empty number.
        SysRes.showSoftInputOrNot(mTelEt, true);
    }

    @Override
    public void showLoadingMatterItemListUi() {
        // Child 1 of the matter list animator is its loading state.
        mMatterListViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showPositionUI(ArrayList<PrehandoverPlace> prehandoverPlaces, Integer selectedIndex) {
        // Always takes the first place and ignores selectedIndex, so the list must not be empty.
        // selectPrehandoverPosition passes mCheckedTrayItem, which is 0 until the position dialog
        // changes it, so on first load the presenter and the label both use index 0.
        PrehandoverPlace prehandoverPlace
                = prehandoverPlaces.get(0);
        selectPrehandoverPosition(prehandoverPlace);
    }


    @Override
    public void closePage() {
        // Page navigation is done by the container, not by this fragment.
        getContainerView().pageBack();
    }

    @Override
    public void showFailMatterDetailUi() {
        // A failed matter detail load closes the page instead of showing an error state.
        closePage();
    }


    private void initArgs() {

    }

    private void reqDatas() {

    }

    /**
     * Replaces one entry of the submit argument's matter list and redraws. mClickItemIndex must be
     * within the list's bounds, or List.set throws.
     */
    private void showPrehandoverItemEditionAfter(int mClickItemIndex, PrehandoverItemBean matterBean) {
        SubmitMatterArg submitMatterArg = presenter.getSubmitMatterArg();
        submitMatterArg.getRequestMatterList().set(mClickItemIndex, matterBean);
        updateMatterItemListUi(submitMatterArg);

    }

    @Override
    public boolean onBackPressed() {
        // The presenter sees the back press first; the base class then decides the return value.
        presenter.onBackPressed();
        return super.onBackPressed();
    }

    /**
     * Offers the places from the main presenter as a single-choice list, with the presenter's
     * current index preselected. Confirming either switches straight away or asks first, depending
     * on whether data has been entered and the place would change.
     */
    private void showPositionSelectDialog() {
        ArrayList<PrehandoverPlace> prehandoverPlaces = presenter.getPrehandoverPlaces();
        // With no places there is nothing to choose, so no dialog opens.
        if (prehandoverPlaces == null || prehandoverPlaces.size() == 0) {
            return;
        }
        String[] items = new String[prehandoverPlaces.size()];
        for (int i = 0; i < prehandoverPlaces.size(); i++) {
            items[i] = prehandoverPlaces.get(i).getMatterPlaceName();
        }
        int selectedPrehandoverPosition = presenter.getSelectedPrehandoverPosition();
        // The field is reset to the presenter's index each time, so a tap left over from an
        // earlier, cancelled dialog is not reused.
        mCheckedTrayItem = selectedPrehandoverPosition;
        new AlertDialog.Builder(getActivity())
                .setTitle(
                        com.welbelia.fun.handoverv2.R.string.prehandover_2)
                .setSingleChoiceItems(items, selectedPrehandoverPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mCheckedTrayItem starts at the shown selection and changes when a row is
                        // tapped, so confirming without a tap keeps the shown selection.
                        mCheckedTrayItem = which;
                    }

                })
                .setPositiveButton(
                        com.welbelia.basic.fun.R.string.util_text_confirm
                        ,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A null place for the checked index ends the handler before the
                                // switch logic runs.
                                PrehandoverPlace constructionPlace8Position = presenter.getPrehandoverPlace8position(mCheckedTrayItem);
                                if (constructionPlace8Position == null) {
                                    return;
                                }
                                // The current place's id comes from the submit argument, which
                                // must already hold a place with a non-null id for equals to work.
                                String matterPlaceId = presenter.getSubmitMatterArg().getMatterPlace().getMatterPlaceId();
                                String matterPlaceId1 = constructionPlace8Position.getMatterPlaceId();
                                boolean isSameWorkTray = matterPlaceId.equals(matterPlaceId1);
                                boolean isInputData = presenter.isDataValid();
                                // Example: the current place is A, the user picks B, and
                                // presenter.isDataValid() is true, so the warning dialog asks
                                // before switching. Picking A again, or having no valid data,
                                // switches straight away.
                                if (isInputData && !isSameWorkTray) {
                                    showDialogTip2SwitchPosition(constructionPlace8Position);
                                } else {
                                    selectPrehandoverPosition(constructionPlace8Position);
                                }
                                dialog.dismiss();
                            }
                        }
                )
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel,
                        null)
                .show();
    }


    private void showDialogTip2SwitchPosition(final PrehandoverPlace constructionPlace) {
        String message = getString(com.welbelia.fun.handoverv2.R.string.prehandover_1);
        // Only the positive button switches. Cancelling keeps the current place, although
        // mCheckedTrayItem already holds the new index.
        presenter.showDialogWithCancel(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectPrehandoverPosition(constructionPlace);
            }
        });
    }

    /**
     * Keeps three places in step: the presenter's selection by index, the label text and
     * mPrehandoverPlace.
     */
    private void selectPrehandoverPosition(PrehandoverPlace constructionPlace) {
        presenter.selectPrehandoverPosition(mCheckedTrayItem);
        mPositionSelectTv.setText(constructionPlace.getMatterPlaceName());
        mPrehandoverPlace = constructionPlace;
    }

    private PrehandoverPlace getPrehandoverPlaceItem() {
        return mPrehandoverPlace;
    }

    @Override
    public void showSubmitMatterSuccUi(SubmitMatterArg resultArg, PrehandoverSubmitResultBean prehandoverSubmitResultBean) {
        Bundle arguments = getArguments();
        // getArguments() must be non-null here; Builder.create always sets a bundle.
        boolean isFromPreDefectDetailPage = arguments.getBoolean(ARG_IsFromPreDefectDetailPage);
        // The result is set before either branch, so the caller sees RESULT_OK even if the page
        // closes right away.
        getActivity().setResult(Activity.RESULT_OK);
        if (isFromPreDefectDetailPage) {
            closePage();
        } else {
            String role = getAppStaffRole();
            // Opens the detail page for the malfunction id returned by the submit, using the role
            // string. When that page returns, with any result code, the intent is passed on and
            // this page closes.
            getContainerView().showPrehandoverDetailPage(getActivity(), this, prehandoverSubmitResultBean.getMalfunctionId(), role).subscribe(new Action1<Result<PrehandoverCreatorMatterEditionFragment>>() {
                @Override
                public void call(Result<PrehandoverCreatorMatterEditionFragment> result) {
                    PrehandoverCreatorMatterEditionFragment targetUI = result.targetUI();
                    Intent intent = result.data();
                    targetUI.afterShowPrehandoverDetailPage(intent);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }

    }

    private void afterShowPrehandoverDetailPage(Intent intent) {
        // A missing result intent is replaced by an empty one, so the OK result always carries an
        // intent.
        if (intent == null) {
            intent = new Intent();
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        closePage();
    }

    /**
     * Turns the location images into network picture items that replace the submit argument's
     * matter list, then asks the presenter to refresh. With a null or empty image list the content
     * state is shown and the existing matter list is kept.
     */
    @Override
    public void showLocationImageListUi() {
        mMatterListViewAnimator.setDisplayedChild(0);
        List<LocationImageBean> locationImageBeanList = mLocationImageListPresenter.getLocationImageBeanList();
        if (locationImageBeanList == null || locationImageBeanList.size() <= 0) {
            return;
        }
        SubmitMatterArg submitMatterArg = presenter.getSubmitMatterArg();
        List<PrehandoverItemBean> mRequestMatterList = new ArrayList<>();

        for (LocationImageBean locationImageBean : locationImageBeanList) {
            // Each item keeps the image URL, the name and the unit manage location image id.
            mRequestMatterList.add(PrehandoverItemBean.newNetworkPictureInstance(locationImageBean.getImageUrl(), locationImageBean.getName(), locationImageBean.getUnitManageLocationImageId()));
        }
        submitMatterArg.setRequestMatterList(mRequestMatterList);
        presenter.updateMatterItemList();

    }

    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIv;
        public TextView mContentTv;
        public TextView mWorkTrayTv;
        public TextView mSubjectTv;
        public TextView mMatterSumTv;
        public TextView mPointNameTv;
        public ImageView mDeleteIv;
        public ImageView mHasImageIcon;
        private final View mSeparator;

        /**
         * Looks up every view of one point row once, so binding does not repeat findViewById.
         */
        public PicturePieceViewHolder(View itemView) {
            super(itemView);
            mIv = itemView.findViewById(com.welbelia.handoverv2.creator.R.id.Iv_prehandover_creator_item_matter_edit);
            mContentTv = itemView.findViewById(com.welbelia.handoverv2.creator.R.id.contentTv_prehandover_creator_item_matter_edit);
            mWorkTrayTv = itemView.findViewById(com.welbelia.handoverv2.creator.R.id.workTrayTv_prehandover_creator_item_matter_edit);
            mSubjectTv = itemView.findViewById(com.welbelia.handoverv2.creator.R.id.SubjectTv_prehandover_creator_item_matter_edit);
            mMatterSumTv = itemView.findViewById(com.welbelia.handoverv2.creator.R.id.MatterSumTv_prehandover_creator_item_matter_edit);
            mPointNameTv = itemView.findViewById(com.welbelia.handoverv2.creator.R.id.PointNameTv_prehandover_creator_item_matter_edit);
            mHasImageIcon = itemView.findViewById(com.welbelia.handoverv2.creator.R.id.HasImageIcon_prehandover_creator_item_matter_edit);
            mSeparator = itemView.findViewById(com.welbelia.handoverv2.creator.R.id.IvSeparator_prehandover_creator_item_matter_edit);
            mDeleteIv = itemView.findViewById(com.welbelia.handoverv2.creator.R.id.deleteIv_prehandover_creator_item_matter_edit);

        }

        public static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {
            // Inflated with attachToRoot false, because the RecyclerView attaches item views
            // itself.
            View view = layoutInflater.inflate(com.welbelia.handoverv2.creator.R.layout.handoverv2_creator_item_piece_edit, parent, false);
            return new PicturePieceViewHolder(view);
        }

    }

    private class PrehandoverPointListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PicturePieceViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Rows are read from the presenter by position. A null bean leaves the holder unbound.
            final PrehandoverPointBean prehandoverPointBean = mPrehandoverPointListPresenter.getPrehandoverPointBean8Position(position);
            if (prehandoverPointBean == null) {
                return;
            }
            final PicturePieceViewHolder pieceHolder = (PicturePieceViewHolder) holder;
            pieceHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read again at click time through getAdapterPosition, so a
                    // click after rows have moved deletes the row now shown, not the row that was
                    // bound.
                    PrehandoverPointBean prehandoverPointBean8Position = mPrehandoverPointListPresenter.getPrehandoverPointBean8Position(holder.getAdapterPosition());
                    mPreDefectDeleteOperatorPresenter.deletePoint(prehandoverPointBean8Position);

                }
            });
            // Builds one line per matter as work tray, type and issue names joined by underscores,
            // each line ending in a newline. Example: names A, B and C give "A_B_C" followed by a
            // newline, so the text always ends with a line break.
            StringBuilder contentStr = new StringBuilder();
            ArrayList<PrehandoverItemBean> matterList = prehandoverPointBean.getMatterList();
            for (int i = 0; i < matterList.size(); i++) {
                PrehandoverItemBean prehandoverItemBean = matterList.get(i);
                String workTrayMalfunctionClassName = prehandoverItemBean.getWorkTrayMalfunctionClassName();
                String typeMalfunctionClassName = prehandoverItemBean.getTypeMalfunctionClassName();
                String subTitle = prehandoverItemBean.getIssueMalfunctionClassNameList();
                contentStr.append(workTrayMalfunctionClassName)
                        .append("_")
                        .append(typeMalfunctionClassName)
                        .append("_")
                        .append(subTitle)
                        .append("\n");
            }
            pieceHolder.mContentTv.setText(
                    contentStr.toString());
            int noOfDefects = prehandoverPointBean.getNoOfDefects();
            pieceHolder.mMatterSumTv.setText(String.format(getString(com.welbelia.fun.handoverv2.R.string.prehandover_sum_matter_detial_fragment), noOfDefects));
            pieceHolder.mPointNameTv.setText(prehandoverPointBean.getPointName());
            // The defect count is hidden when it is 0 and shown otherwise. The image icon follows
            // isHasImage.
            SysRes.setVisibleOrGone(pieceHolder.mMatterSumTv, noOfDefects == 0 ? false : true);
            SysRes.setVisibleOrGone(pieceHolder.mHasImageIcon, prehandoverPointBean.isHasImage());

            pieceHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Selection goes through the presenter with the current adapter position
                    // rather than the bound position.
                    mPrehandoverPointListPresenter.selectPrehandoverPoint(holder.getAdapterPosition());

                }
            });


        }

        @Override
        public int getItemCount() {
            // The count always comes from the presenter, so the list follows the presenter's data
            // once it is told to redraw.
            return mPrehandoverPointListPresenter.getPrehandoverPointListSize();
        }
    }

    @Override
    public void showLoadingLocationImageListUi() {
        mMatterListViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyLocationImageListUi() {
        mMatterListViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailLocationImageListUi() {
        mMatterListViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedLocationImageUiAction(LocationImageBean locationImageBean) {

    }

    /**
     * Shows the loaded points and sums their defect counts into the total label. Example: points
     * with 2, 0 and 3 defects show 5. The presenter's list must be non-null here, or the loop
     * throws.
     */
    @Override
    public void showPrehandoverPointListUi() {
        mMatterListViewAnimator.setDisplayedChild(0);
        // Each call builds a new adapter, which makes the RecyclerView rebind every row from the
        // presenter.
        mPrehandoverPointListAdapter = new PrehandoverPointListAdapter();
        mRecyclerView.setAdapter(mPrehandoverPointListAdapter);
        int total = 0;
        for (PrehandoverPointBean prehandoverPointBean : mPrehandoverPointListPresenter.getPrehandoverPointBeanList()) {
            total += prehandoverPointBean.getNoOfDefects();
        }
        // The total is passed as a string, so the format string is filled with text, not a number.
        mNoOfDefectsTradeTv.setText(String.format(getResourceString(com.welbelia.fun.lease.impl.R.string.ful_Total_N), String.valueOf(total)));
        mViewAnimatorList.setDisplayedChild(0);
    }

    @Override
    public void showLoadingPrehandoverPointListUi() {
        mViewAnimatorList.setDisplayedChild(1);
    }

    @Override
    public void showEmptyPrehandoverPointListUi() {
        mViewAnimatorList.setDisplayedChild(2);
    }

    @Override
    public void showFailPrehandoverPointListUi() {
        mViewAnimatorList.setDisplayedChild(3);
    }

    @Override
    public void showSelectedPrehandoverPointUiAction(PrehandoverPointBean prehandoverPointBean) {
        String malfunctionImageId = prehandoverPointBean.getMalfunctionImageId();

        // Reopens the item list page for an existing point. No handover user is passed; the point
        // name takes the place of the selected index string, and its stored location is passed as
        // the point location.
        showPrehandoverItemListPage(null, prehandoverPointBean.getPointName(), prehandoverPointBean.getPointLocation());

    }

    @Override
    public void showDeleteMattersSuccUi() {
        // After a delete both lists reload, and the activity result is set to OK so the caller
        // knows the data changed.
        mPrehandoverPointListPresenter.updatePrehandoverPointList();
        mPreDefectDetailPresenter.updatePreDefectDetail();
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void showSelectedPreDefectUiAction(MalfunctionClassBean malfunctionClassBean) {

    }

    @Override
    public void showEmptyMatterDetailUI() {

    }

    /**
     * Fills the header from the loaded defect: the address, whether pictures can be added, and
     * which position rows show. It does nothing while no defect is loaded.
     */
    @Override
    public void showPreDefectDetailUi() {
        PreDefectBean preDefectBean = mPreDefectDetailPresenter.getPreDefectBean();
        if (preDefectBean == null) return;
        String building = preDefectBean.getBuilding();
        String floor = preDefectBean.getFloor();
        String unit = preDefectBean.getUnit();

        mUnitTv.setText(Helper_address.getAddressClerkFormatString(building, floor, unit));

        // The add picture button shows only while the defect is still to be submitted.
        Boolean isToBeSubmit = PreDefectBeanHelper.isInToBeSubmit(preDefectBean);
        SysRes.setVisibleOrGone(mAddPictureMatterBtn, isToBeSubmit);

        MalfunctionClassBean malfunctionClassBean = getMalfunctionClass();
        // A matter class found for the current class id means an existing position. The count and
        // the chosen position are shown as text, and the position picker row is hidden.
        boolean isNewPosition = malfunctionClassBean != null;
        getToolBarManager().setTitle(getString(com.welbelia.fun.handoverv2.R.string.prehandover_Add_New_matters));

        SysRes.setVisibleOrGone(mNoOfDefectsTradeLl, isNewPosition);
        SysRes.setVisibleOrGone(mPositionSelectLl, isNewPosition);
        SysRes.setVisibleOrGone(mPositionLl, !isNewPosition);

        if (isNewPosition) {
            String name = malfunctionClassBean.getName();
            mPositionTv.setText(name);
        }
        // The container leaves its loading state only after the header is filled.
        mViewAnimatorContainer.setDisplayedChild(0);
    }

    /**
     * Looks up the matter for the class id currently in the point list arguments, so it follows
     * any id returned by the item list page. It returns null while no defect is loaded, and also
     * when that class is not in the defect.
     */
    public MalfunctionClassBean getMalfunctionClass() {
        PreDefectBean preDefectBean = mPreDefectDetailPresenter.getPreDefectBean();
        if (preDefectBean == null) return null;
        MalfunctionClassBean malfunctionClassBean = preDefectBean.getPrehandoverMatter(mPrehandoverPointListPresenter.getGetBuzObjListArg().getMalfunctionClassId());
        return malfunctionClassBean;
    }

    private String getLocationName(PreDefectBean preDefectBean) {
        // Finds the point through the class id argument and the base class's point name, and
        // returns null when either the class or the point is missing.
        PrehandoverPointBean prehandoverPointBean = getPrehandoverPointBean(preDefectBean, getMalfunctionClassId(), getMalfunctionImageId());
        if (prehandoverPointBean == null) {
            return null;
        }
        return prehandoverPointBean.getLocationName();
    }

    private PrehandoverPointBean getPrehandoverPointBean(PreDefectBean preDefectBean, String malfunctionClassId, String malfunctionImageId) {
        MalfunctionClassBean prehandoverMatter = preDefectBean.getPrehandoverMatter(malfunctionClassId);
        if (prehandoverMatter == null) {
            return null;
        }
        // The point is matched by name within the class's matter.
        String pointName = getPointName();
        PrehandoverPointBean prehandoverPointBean = prehandoverMatter.getPrehandoverPointBean(pointName);
        return prehandoverPointBean;
    }

    @Override
    public void showLoadingPreDefectDetailUi() {
        mViewAnimatorContainer.setDisplayedChild(1);
    }

    /**
     * With no defect loaded yet, the header falls back to the argument names and the work tray
     * passed in, and toolbar save is wired again.
     */
    @Override
    public void showEmptyPreDefectDetailUi() {
        mUnitTv.setText(Helper_address.getAddressClerkFormatString(getBuildingName(), getFloorName(), getUnitName()));
        // Any exception while reading the work tray, including a null work tray, is swallowed, and
        // the trade and subcontractor labels keep their earlier text.
        try {
            WorkTrayObj workTray = getWorkTray();
            mTradeTv.setText(workTray.getWorkTrayName());
            mSubcontractorTv.setText(workTray.getSubContractor());
        } catch (Exception e) {
        }

        getToolBarManager()
                .setTitle(com.welbelia.fun.handoverv2.R.string.prehandover_Add_New_matters)
                .showSave(true).clickSave(mOnClickListener);

        mViewAnimatorContainer.setDisplayedChild(0);
    }

    @Override
    public void showFailPreDefectDetailUi() {
        // Child 3 of the container is its failure state.
        mViewAnimatorContainer.setDisplayedChild(3);
    }

    @Override
    public void showEmptyFloorPlanDetailUi() {
        // Turns an empty floor plan into an error on the pending subscriber. In the add picture
        // flow this ends the loading dialog and shows the no-floor-plan message.
        if (mFloorPlanSubscriber != null) {
            mFloorPlanSubscriber.onError(new RuntimeException(getString(com.welbelia.fun.handoverv2.R.string.prehandover_no_floor_plan)));
        }
    }

    @Override
    public void showFailFloorPlanDetailUi() {
        // A failed load is reported to the subscriber with the same no-floor-plan error as an
        // empty one.
        if (mFloorPlanSubscriber != null) {
            mFloorPlanSubscriber.onError(new RuntimeException(getString(com.welbelia.fun.handoverv2.R.string.prehandover_no_floor_plan)));
        }
    }

    @Override
    public void showLoadingFloorPlanDetailUi() {

    }

    @Override
    public void showFloorPlanDetailUi() {
        // Delivers the loaded plan and then completes, so the getFloorPlan subscription finishes
        // after one bean. A non-owner getFloorPlan call must have been subscribed before this
        // runs, because the subscriber is used without a check.
        FloorPlanBean floorPlanBean = mFloorPlanDetailPresenter.getFloorPlanBean();
        mFloorPlanSubscriber.onNext(floorPlanBean);
        mFloorPlanSubscriber.onCompleted();
    }

    /**
     * Collects the page arguments, turns them into the fragment's Bundle in create, and is
     * Parcelable so it can be passed inside an Intent or a Bundle.
     */
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverCreatorMatterEditionFragment> implements Parcelable {

        private final String mPreDefectId;
        private boolean mIsFromPreDefectDetailPage;
        private String mMalfunctionClassId;
        private String mBuildingName;
        private String mFloorName;
        private String mUnitName;
        private final WorkTrayObj mWorkTrayObj;
        private long houseFloorInfoId;
        private String mAppStaffRole;

        /**
         * The malfunction id is kept as mPreDefectId, and the appStaffRole string goes under the
         * AppStaffMalfunctionClassId argument key.
         */
        public Builder(Context context, String malfunctionId, boolean isFormPreDefectDetailPage, String buildingName, String floorName, String unitName, WorkTrayObj workTrayObj, String appStaffRole, String malfunctionClassId, long houseFloorInfoId) {
            super(context);
            mAppStaffRole = appStaffRole;
            mPreDefectId = malfunctionId;
            mIsFromPreDefectDetailPage = isFormPreDefectDetailPage;
            mBuildingName = buildingName;
            mFloorName = floorName;
            mUnitName = unitName;
            mWorkTrayObj = workTrayObj;
            mMalfunctionClassId = malfunctionClassId;
            this.houseFloorInfoId = houseFloorInfoId;
        }

        @Override
        public PrehandoverCreatorMatterEditionFragment create() {
            PrehandoverCreatorMatterEditionFragment mFragment = new PrehandoverCreatorMatterEditionFragment();
            Bundle bundle = new Bundle();
            // The keys are fixed strings, including the leading space in the MalfunctionClassId
            // key. Code that reads these arguments must spell each key exactly the same way.
            bundle.putString("malfunctionId", mPreDefectId);
            bundle.putString("AppStaffMalfunctionClassId", mAppStaffRole);
            bundle.putString(" MalfunctionClassId", mMalfunctionClassId);
            bundle.putBoolean(ARG_IsFromPreDefectDetailPage, mIsFromPreDefectDetailPage);
            bundle.putString("ARG_BuildingName", mBuildingName);
            bundle.putString("ARG_FloorName", mFloorName);
            bundle.putString("ARG_UnitName", mUnitName);
            bundle.putLong("ARG_HouseFloorInfoId", houseFloorInfoId);
            // The work tray goes in as a Serializable, so WorkTrayObj must be serializable for the
            // bundle to be saved.
            bundle.putSerializable("ARG_WorkTrayObj", mWorkTrayObj);
            mFragment.setArguments(bundle);
            return mFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Used by the platform to rebuild the builder from a Parcel through the protected
         * Builder(Parcel) constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in Builder(Parcel) field for field.
            // Changing one side without the other mixes up the fields.
            dest.writeString(mPreDefectId);
            // The boolean is written as byte 1 or 0 and read back as true for any non-zero byte.
            dest.writeByte(mIsFromPreDefectDetailPage ? (byte) 1 : 0);
            dest.writeString(mBuildingName);
            dest.writeString(mFloorName);
            dest.writeString(mUnitName);
            dest.writeSerializable(mWorkTrayObj);
            dest.writeString(mAppStaffRole);
            dest.writeString(mMalfunctionClassId);
            dest.writeLong(houseFloorInfoId);
        }

        /**
         * Reads the fields in the order writeToParcel wrote them. The Context given to the main
         * constructor is not part of the parcel.
         */
        protected Builder(Parcel in) {
            mPreDefectId = in.readString();
            mIsFromPreDefectDetailPage = in.readByte() != 0;
            mBuildingName = in.readString();
            mFloorName = in.readString();
            mUnitName = in.readString();
            mWorkTrayObj = (WorkTrayObj) in.readSerializable();
            mAppStaffRole = in.readString();
            mMalfunctionClassId = in.readString();
            houseFloorInfoId = in.readLong();
        }

    }

}
