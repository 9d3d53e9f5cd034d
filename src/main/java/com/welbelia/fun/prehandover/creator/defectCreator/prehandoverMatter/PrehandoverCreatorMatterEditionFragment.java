/*
 * Drives the screen that lists the check points of one pre-handover defect, lets the user pick a
 * place for it, and starts adding new points from a floor plan. onViewCreated builds five helper
 * presenters from the fragment arguments, alongside the base presenter. It then looks up the views
 * and starts loading the point list, the defect detail and the places. The presenters answer
 * through the show...Ui callbacks, which switch ViewAnimator children (as used here: 0 content, 1
 * loading, 2 empty, 3 fail) and fill the views. Adding a point goes from the unit info load to the
 * floor-plan annotation page and then to the item list page; the ids that page returns are written
 * into the point list argument, the lists reload, and outcomes reach the hosting activity through
 * setResult.
 */
package com.welbelia.fun.prehandover.creator.defectCreator.prehandoverMatter;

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
import com.welbelia.basic.fun.locationImage.model.bean.LocationImageBean;
import com.welbelia.basic.fun.locationImage.presenter.LocationImageListPresenter;
import com.welbelia.basic.fun.locationImage.view.inter.LocationImageListView;
import com.welbelia.basic.fun.unitInfo.model.bean.UnitInfoBean;
import com.welbelia.basic.fun.unitInfo.presenter.UnitInfoMultiListPresenterV2;
import com.welbelia.basic.fun.unitInfo.view.inter.UnitInfoMultiListView;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectDeleteOperatorPresenter;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectDetailPresenter;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectDeleteOperatorView;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectDetailView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverSubmitResultBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverUserInterface;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.SubmitMatterArg;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverMatterEditionPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverMatterEditionView;
import com.welbelia.fun.prehandover.prehandoverpoint.model.PrehandoverPointServerInterface;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PreHandoverFloorPlanObj;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.fun.prehandover.prehandoverpoint.presenter.PrehandoverPointListPresenter;
import com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointListView;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.shailendra.annotateview.AnnotateDiagramActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;

/**
 * Implements six view interfaces, so one fragment instance receives the callbacks of the base
 * presenter and of the five presenters attached in onViewCreated.
 */
public class PrehandoverCreatorMatterEditionFragment extends PrehandoverBaseFragment<PrehandoverMatterEditionView, PrehandoverMatterEditionPresenter>
        implements PrehandoverMatterEditionView, LocationImageListView, PrehandoverPointListView, UnitInfoMultiListView
        , PreDefectDetailView, PreDefectDeleteOperatorView {

    /**
     * Argument key, set by Builder.create; showSubmitMatterSuccUi reads it to choose between
     * simply closing and opening the defect detail page after a successful submit.
     */
    public static final String ARG_IsFromPreDefectDetailPage = "ARG_IsFromPreDefectDetailPage";
    /**
     * Tag handed out by Builder.getPageTag so the container can identify this page.
     */
    public static final String PAGE_TAG = PrehandoverCreatorMatterEditionFragment.class.getSimpleName();
    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";
    /**
     * One submit handler shared by the submit button and the toolbar save action.
     * showEmptyPreDefectDetailUi attaches it again, so it must exist before the detail load
     * reports back; uiAction runs before that load, which ensures this.
     */
    private View.OnClickListener mOnClickListener;
    private LayoutInflater mLayoutInflater;
    /**
     * Rebuilt and set on the RecyclerView every time showPrehandoverPointListUi runs; it reads all
     * its data from mPrehandoverPointListPresenter, so it keeps no copy of the list.
     */
    private PrehandoverPointListAdapter mPrehandoverPointListAdapter;
    /**
     * Switched between child 0 (list), 1 (loading), 2 (empty) and 3 (fail) by both the matter list
     * and the location image callbacks.
     */
    private ViewAnimator mMatterListViewAnimator;
    private LinearLayout mAddPictureMatterBtn;
    /**
     * Created on the first showAddMatterOperationUi call and shown again on later calls while it
     * is not already visible.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    private UnitInfoMultiListPresenterV2 mUnitInfoMultiListPresenterV2;
    private PrehandoverPointListPresenter mPrehandoverPointListPresenter;
    private LocationImageListPresenter mLocationImageListPresenter;
    private PreDefectDeleteOperatorPresenter mPreDefectDeleteOperatorPresenter;
    private PreDefectDetailPresenter mPreDefectDetailPresenter;
    private Spinner mPositionSp;

    private EditText mTelEt;

    //CheckedTrayItem
    int mCheckedTrayItem = 0;
    /**
     * Place most recently applied by selectPrehandoverPosition; showPrehandoverItemListPage reads
     * its matter place id, so a place must be applied before that page is opened.
     */
    private PrehandoverPlace mPrehandoverPlace;


    //view
    private RecyclerView mRecyclerView;

    private Button mSubmitBtn;

    /**
     * Shows the state of the point list load, using the same child order 0 content, 1 loading, 2
     * empty, 3 fail.
     */
    ViewAnimator mViewAnimatorList;

    TextView mFailTvList;

    TextView mEmptyTvList;

    /**
     * Shows the state of the defect detail load: child 0 after empty or loaded detail, 1 while
     * loading, 3 on failure.
     */
    ViewAnimator mViewAnimatorContainer;

    TextView mFailTvContainer;

    TextView mEmptyTvContainer;

    /**
     * Receives the formatted total of defects summed over all points in
     * showPrehandoverPointListUi.
     */
    TextView mNoOfDefectsTradeTv;

    TextView mUnitTv;

    TextView mTradeTv;

    TextView mSubcontractorTv;

    LinearLayout mNoOfDefectsTradeLl;

    /**
     * Place selector row, shown only when the defect has no matter for the current class id;
     * showPreDefectDetailUi toggles it opposite to mPositionSelectLl.
     */
    LinearLayout mPositionLl;

    TextView mPositionTv;

    /**
     * Row showing the fixed place name when the defect already has a matter for the class id; it
     * is visible exactly when mPositionLl is hidden.
     */
    LinearLayout mPositionSelectLl;

    TextView mPositionSelectTv;


    /**
     * Runs dataAction at attach time, before any view exists, so nothing called from there may
     * touch the views looked up later in findViews.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.prehandover_creator_fragment_add_matter, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once and shared by the point list and defect detail presenters, so both load data
        // for the same defect.
        String malfunctionId = getMalfunctionId();
        //init presenter
        mPrehandoverPointListPresenter = new PrehandoverPointListPresenter(getAppStaffMalfunctionClassId(),
                malfunctionId, getMalfunctionClassId());
        mPrehandoverPointListPresenter.attachView(this);
        // Building, floor and unit names from the arguments scope both the location image list and
        // the unit info list below.
        mLocationImageListPresenter = new LocationImageListPresenter(getBuildingName(),
                getFloorName(), getUnitName());
        mLocationImageListPresenter.attachView(this);
        mUnitInfoMultiListPresenterV2 = new UnitInfoMultiListPresenterV2(getBuildingName(),
                getFloorName(), getUnitName(), 0);
        mUnitInfoMultiListPresenterV2.attachView(this);
        mPreDefectDeleteOperatorPresenter = new PreDefectDeleteOperatorPresenter();
        mPreDefectDeleteOperatorPresenter.attachView(this);
        mPreDefectDetailPresenter = new PreDefectDetailPresenter(malfunctionId, getAppStaffMalfunctionClassId());
        mPreDefectDetailPresenter.attachView(this);

        // Must run after all presenters are attached: it looks up the views and wires listeners
        // that call these presenters, and the loads below report back into those views.
        uiAction();

        // Starts the three loads; each answers through its own show...Ui callbacks further down,
        // which switch the animators and fill the views.
        mPrehandoverPointListPresenter.updatePrehandoverPointList();
        mPreDefectDetailPresenter.updatePreDefectDetail(false);
        presenter.updatePlace();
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
        // Detaches each helper presenter created in onViewCreated, so results arriving after the
        // view is gone are not delivered to views that no longer exist.
        mPreDefectDeleteOperatorPresenter.detachView(false);
        mPreDefectDetailPresenter.detachView(false);
        mPrehandoverPointListPresenter.detachView(false);
        mLocationImageListPresenter.detachView(false);
        mUnitInfoMultiListPresenterV2.detachView(false);

    }

    @Override
    public PrehandoverMatterEditionPresenter createPresenter() {
        // Builds the base presenter from the malfunction id and work tray id found in the
        // arguments; the field `presenter` used throughout the page holds this instance.
        String malfunctionId = getMalfunctionId();
        return new PrehandoverMatterEditionPresenter(malfunctionId,
                getWorkTrayId());
    }

    /**
     * Called from onAttach, before the view exists; argument parsing and requests that need no
     * views belong here.
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }

    /**
     * Views are looked up first because initUI sets layout managers and listeners on them; the
     * matter list load starts only after that, since its callbacks switch mMatterListViewAnimator.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.updateMatterItemList();
    }

    private void findViews(View rootView) {
        mSubmitBtn = (Button) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.submitBtn_prehandover_creator_fragment_add_record);
        mPositionSp = (Spinner) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.positionSp_prehandover_creator_fragment_add_record);
        mTelEt = (EditText) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.telEt_prehandover_creator_fragment_add_record);
        mRecyclerView = (RecyclerView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.rv_prehandover_creator_fragment_add_record);
        mMatterListViewAnimator = (ViewAnimator) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.matterListViewAnimator_prehandover_creator_fragment_add_matter);
        mAddPictureMatterBtn = (LinearLayout) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.add_picture_matter_btn_prehandover_creator_fragment_add_record);
        // Kept for PrehandoverPointListAdapter, which inflates each row through
        // PicturePieceViewHolder.newInstance.
        mLayoutInflater = LayoutInflater.from(getActivity());

        mNoOfDefectsTradeTv = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.NoOfDefectsTradeTv_prehandover_creator_fragment_add_matter);
        mSubcontractorTv = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.subcontractorTv_prehandover_creator_fragment_add_matter);
        mTradeTv = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.TradeTv_prehandover_creator_fragment_add_matter);
        mUnitTv = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.UnitTv_prehandover_creator_fragment_add_matter);
        mNoOfDefectsTradeLl = (LinearLayout) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.NoOfDefectsTradeLl_prehandover_creator_fragment_add_matter);
        mPositionSelectLl = (LinearLayout) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.positionSelectedLl_prehandover_creator_fragment_add_matter);
        mPositionLl = (LinearLayout) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.positionLl_prehandover_creator_fragment_add_matter);

        mPositionSelectTv = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.positionSelectTv_prehandover_creator_fragment_add_matter);
        mPositionTv = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.positionTv_prehandover_creator_fragment_add_matter);

        mViewAnimatorContainer = (ViewAnimator) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.viewAnimator_container_prehandover_creator_fragment_add_matter);
        mFailTvContainer = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.failTv_container_prehandover_creator_fragment_add_matter);
        mEmptyTvContainer = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.emptyTv_container_prehandover_creator_fragment_add_matter);

        mViewAnimatorList = (ViewAnimator) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.viewAnimator_list_prehandover_creator_fragment_add_matter);
        mFailTvList = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.failTv_list_prehandover_creator_fragment_add_matter);
        mEmptyTvList = (TextView) rootView.findViewById(com.welbelia.handoverv2.creator.R.id.emptyTv_list_prehandover_creator_fragment_add_matter);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Initial title only; showPreDefectDetailUi and showEmptyPreDefectDetailUi replace it once
        // the detail load finishes.
        getToolBarManager().setTitle(com.welbelia.fun.prehandover.R.string.prehandover_pageTitle_New_Item);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list does not take part in nested scrolling, so an enclosing scrolling parent
        // handles the scroll.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void setOnInteractListener() {
        // toolBar init
        getPrehandoverUser().subscribe(new Action1<PrehandoverUserInterface>() {
            @Override
            public void call(PrehandoverUserInterface pui) {
                String lFloorPlan = pui.getFloorPlan();
                // The button is shown only when the floor plan string passes SysRes.isNotNAstring
                // and is non-empty; otherwise the click handler is still attached but the button
                // stays hidden.
                boolean showFloorPlan = SysRes.isNotNAstring(lFloorPlan) && !TextUtils.isEmpty(lFloorPlan);
                getToolBarManager()
                        .showFloorPlan(showFloorPlan)
                        .clickFloorPlan(new OnDebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                super.showMethodPathInLogCat();
                                ArrayList<String> imgPath = new ArrayList<String>();
                                // The single floor plan path is wrapped in a one-element list so
                                // the multi-image preview can be reused; index 0 opens on that
                                // image.
                                imgPath.add(lFloorPlan);
                                ImageModule.getInstance().setShowOriginalImage(true).showMultiImagePreviewPage(getActivity(), imgPath, 0);
                            }
                        });

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are only logged, which leaves the floor plan button in whatever state the
                // toolbar already had.
                throwable.printStackTrace();
            }
        });


        mOnClickListener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Saving needs at least one point; with a null or empty point list the user gets
                // the hint dialog below instead of the confirmation.
                if ((mPrehandoverPointListPresenter.getPrehandoverPointBeanList() != null)
                        && (mPrehandoverPointListPresenter.getPrehandoverPointListSize() > 0)) {
                    // Only the positive choice of the confirmation leads to the detail page;
                    // cancelling leaves the user on this page.
                    mPreDefectDeleteOperatorPresenter.showDialogWithCancel(getString(com.welbelia.fun.prehandover.R.string.prehandover_confirm_save), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showPrehandoverDetailPage();
                        }
                    });
                    return;
                }

                // Hint dialog for an empty point list; its single button only dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(com.welbelia.fun.prehandover.R.string.prehandover_add_item_toast);
                builder.setPositiveButton(com.welbelia.fun.prehandover.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create();
                showDialog(builder);
            }
        };
        mSubmitBtn.setOnClickListener(mOnClickListener);


        // Save shares mOnClickListener with the submit button, so both run the same check; the
        // guidance page button is hidden but still given a handler.
        getToolBarManager()
                .showSave(true).clickSave(mOnClickListener)
                .showGuidancePage(false).clickGuidancePage(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                getContainerView().showPrehandoverGuidancePage(getActivity());
            }
        })
        ;

        mAddPictureMatterBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Adding a point starts by reloading the first page of unit info; when that load
                // reports, showUnitInfoListUi opens the floor plan marker page, so this click does
                // not navigate directly.
                mUnitInfoMultiListPresenterV2.reLoadFirstPage();
            }
        });

        mTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After every edit of the phone field the save action is enabled or disabled from
                // presenter.isDataValid.
                String tel = mTelEt.getText().toString().trim();
                boolean dataValid = presenter.isDataValid();
                getToolBarManager().setSaveEnable(dataValid);
            }
        });

        mPositionLl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Opens the place chooser, which returns early when the presenter holds no places.
                showPositionSelectDialog();
            }
        });


    }

    /**
     * 显示缺陷单详情页
     */
    private void showPrehandoverDetailPage() {
        // The ids come from the point list argument, which showPrehandoverItemListPageCallBack may
        // have overwritten, so the detail page opens on the defect returned by the item list page.
        PrehandoverPointServerInterface.GetPrehandoverPointListArg getBuzObjListArg = mPrehandoverPointListPresenter.getGetBuzObjListArg();
        String malfunctionId = getBuzObjListArg.getMalfunctionId();
        String appStaffMalfunctionClassId = getBuzObjListArg.getAppStaffMalfunctionClassId();
        // Two pages are removed from the back stack before the detail page opens, so going back
        // from the detail page skips this page and the one before it.
        getContainerView().goBackPage(2);
        getContainerView().showPrehandoverDetailPage(getContext(), this, malfunctionId, appStaffMalfunctionClassId);
    }

    /**
     * @param imgObj 户型图对象
     */
    private void showPrehandoverItemListPage(PreHandoverFloorPlanObj imgObj, String matterId, String pointName, String pointLocation) {
        // Reads the defect and class ids that the current point list load uses, so the item list
        // page works on the same defect.
        PrehandoverPointServerInterface.GetPrehandoverPointListArg getBuzObjListArg = mPrehandoverPointListPresenter.getGetBuzObjListArg();
        String malfunctionId = getBuzObjListArg.getMalfunctionId();
        String appStaffMalfunctionClassId = getBuzObjListArg.getAppStaffMalfunctionClassId();
        // Needs a place already applied through selectPrehandoverPosition; with none,
        // getMatterPlaceId is called on null and throws.
        PrehandoverPlace prehandoverPlaceItem = getPrehandoverPlaceItem();
        String matterPlaceId = prehandoverPlaceItem.getMatterPlaceId();
        WorkTrayObj workTrayObj = getWorkTray();
        getContainerView().showPrehandoverItemListPage(getActivity(),this,
                appStaffMalfunctionClassId, malfunctionId, matterPlaceId,matterId,pointName,pointLocation,imgObj, prehandoverPlaceItem, workTrayObj)
                .subscribe(new Action1<Result<PrehandoverCreatorMatterEditionFragment>>() {
                    @Override
                    public void call(Result<PrehandoverCreatorMatterEditionFragment> result) {
                        int resultCode = result.resultCode();
                        if (resultCode == Activity.RESULT_OK) {
                            Intent data = result.data();
                            // The library hands back the current fragment instance as targetUI,
                            // and the callback runs on it rather than on the enclosing instance
                            // captured when the page was opened.
                            PrehandoverCreatorMatterEditionFragment targetUI = result.targetUI();
                            targetUI.showPrehandoverItemListPageCallBack(data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void showPrehandoverItemListPageCallBack(Intent data) {
        // The class id key starts with a space, exactly as Builder.create writes it; reading and
        // writing must use the identical string.
        String malfunctionId = data.getStringExtra("malfunctionId");
        String malfunctionClassId = data.getStringExtra(" MalfunctionClassId");
        String malfunctionImageId = data.getStringExtra("MalfunctionImageId");

        PrehandoverPointServerInterface.GetPrehandoverPointListArg getBuzObjListArg = mPrehandoverPointListPresenter.getGetBuzObjListArg();
        // Overwrites the shared list argument, so the reload below and any later
        // showPrehandoverDetailPage use the ids the item list page returned.
        getBuzObjListArg.setMalfunctionId(malfunctionId);
        getBuzObjListArg.setMalfunctionClassId(malfunctionClassId);
        getBuzObjListArg.setMalfunctionImageId(malfunctionImageId);

        // Both lists reload for the returned defect; the detail reload switches the header between
        // the new-item and existing-matter layouts.
        mPrehandoverPointListPresenter.updatePrehandoverPointList();
        mPreDefectDetailPresenter.updatePreDefectDetail();

        // Passes the same three ids, under the same keys, back to whoever started this activity.
        Intent intent = new Intent();
        intent.putExtra("malfunctionId", malfunctionId);
        intent.putExtra(" MalfunctionClassId", malfunctionClassId);
        intent.putExtra("MalfunctionImageId", malfunctionImageId);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    /*******************************UI_Action**********************/
    @Override
    public void showAddMatterOperationUi(String choice1, String choice2,
                                         String title, final PrehandoverMatterEditionPresenter.AddMatterOperationListener
                                                 operationListener) {
        // Reuses the cached dialog only when it exists and is hidden; if it is already showing, a
        // new one is built and shown, replacing the cached reference. A reused dialog keeps the
        // listener from the call that created it, not the one passed now.
        if (mBottomSelectorPopDialog != null && !mBottomSelectorPopDialog.isShowing()) {
            mBottomSelectorPopDialog.show();
        } else {
            String[] c = new String[]{choice1, choice2};
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), c, getResources().getColor(com.welbelia.fun.prehandover.R.color.colorAccent));
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                @Override
                public void onBtnItemClick(int checkedValue) {
                    // Index 0 maps to adding pictures; any other index, such as 1, maps to adding
                    // text.
                    switch (checkedValue) {
                        case 0:
                            //pick picture
                            operationListener.selectAddPicture();
                            break;
                        default:
                            //pick text
                            operationListener.selectAddText();
                            break;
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
    public void showPickMultiPictureUi(int canAddPictureNum, final PrehandoverMatterEditionPresenter.AddPictureListener addPictureListener) {
        // Asks the image module for at most canAddPictureNum pictures; the picked paths are
        // returned only through onImagePickSucc.
        ImageModule.getInstance().createMultiImagesPickerBuilder(getActivity(), new ImageModule.MultiPagerPicker() {
            @Override
            public void onImagePickSucc(final ArrayList<String> pickedPaths) {
                //callback
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addPictureListener.onImgPathReturn(pickedPaths);
                    }
                }, 500);
            }
        }).setSelectCount(canAddPictureNum)
                .startPick();
    }

    @Override
    public void showPositionUI(ArrayList<PrehandoverPlace> prehandoverPlaces, Integer checkedIndex) {
        // Applies the first place of the list; the list must hold at least one entry, and
        // checkedIndex is not consulted here.
        PrehandoverPlace selectPrehandoverPlace = prehandoverPlaces.get(0);
        selectPrehandoverPosition(selectPrehandoverPlace);
    }

    private void showPositionSelectDialog() {
        ArrayList<PrehandoverPlace> prehandoverPlaceArrayList = presenter.getPrehandoverPlaces();
        // With no places there is nothing to choose, so no dialog opens.
        if( prehandoverPlaceArrayList == null || prehandoverPlaceArrayList.size() == 0 ) return;

        // Collects the display names in list order, so a row index in the dialog equals the index
        // of the same place in the presenter's list; for example, row 2 is the third place.
        int i = 0;
        String[] constructionPlace = new String[prehandoverPlaceArrayList.size()];
        while (i < prehandoverPlaceArrayList.size()) {
            constructionPlace[i] = prehandoverPlaceArrayList.get(i).getMatterPlaceName();
            ++i;
        }
        int selectedPrehandoverPosition = presenter.getSelectedPrehandoverPosition();
        // Reset to the presenter's current index on every opening, so a dialog closed with Cancel
        // does not leave a stale tapped row behind.
        mCheckedTrayItem = selectedPrehandoverPosition;
        new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.fun.prehandover.R.string.prehandover_2)
                .setSingleChoiceItems(constructionPlace, selectedPrehandoverPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mCheckedTrayItem changes when a row is tapped. It starts at the
                        // initially checked row each time the dialog opens.
                        mCheckedTrayItem = which;
                    }
                })
                .setPositiveButton(com.welbelia.fun.prehandover.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Looks up the tapped row; a null place leaves the current selection
                        // untouched.
                        PrehandoverPlace prehandoverPlace8position = presenter.getPrehandoverPlace8position(mCheckedTrayItem);
                        if(prehandoverPlace8position == null) return;
                        SubmitMatterArg submitMatterArg = presenter.getSubmitMatterArg();
                        // Compares by matter place id; getMatterPlace must be non-null for this
                        // comparison.
                        boolean isSameSelectPosition = submitMatterArg.getMatterPlace().getMatterPlaceId().equals(prehandoverPlace8position.getMatterPlaceId());
                        boolean isDataValid = presenter.isDataValid();
                        // Confirmation is asked only when there is valid entered data and the
                        // place really changes: with current id A and chosen id B the tip dialog
                        // appears, while choosing A again applies directly.
                        if( isDataValid && !isSameSelectPosition ){
                            showDialogTip2SwitchPosition(prehandoverPlace8position);
                        }
                        else {
                            selectPrehandoverPosition(prehandoverPlace8position);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                .show();
    }

    /**
     * ask for confirmation before switching position
     */
    private void showDialogTip2SwitchPosition(final PrehandoverPlace constructionPlace) {
        // The place is applied only when the user confirms; mCheckedTrayItem still holds the
        // tapped row at that time unless the chooser was opened again.
        presenter.showDialogWithCancel(getString(com.welbelia.fun.prehandover.R.string.prehandover_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectPrehandoverPosition(constructionPlace);
            }
        });
    }

    private void selectPrehandoverPosition(PrehandoverPlace prehandoverPlace) {
        // The presenter gets the index from mCheckedTrayItem, while the label and field take the
        // passed place; the two agree only when mCheckedTrayItem holds that place's index, as on
        // the dialog path.
        presenter.selectPrehandoverPosition(mCheckedTrayItem);
        mPositionSelectTv.setText(prehandoverPlace.getMatterPlaceName());
        mPrehandoverPlace = prehandoverPlace;
    }

    private PrehandoverPlace getPrehandoverPlaceItem() {
        // May return null before any place has been applied.
        return mPrehandoverPlace;
    }

    @Override
    public void updateMatterInfoUi(String matterName, String matterContact, String matterTel) {
        // The text is set before the new watcher is added, so this value is not pushed back by
        // that watcher; later edits reach presenter.setMatterTel on every change.
        mTelEt.setText(matterTel);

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
    public void showAddRecordTypeUI() {

    }

    @Override
    public void showUiAction4TelEmpty() {
        // Brings up the soft keyboard on the phone field so the missing value can be typed.
        SysRes.showSoftInputOrNot(mTelEt, true);
    }

    @Override
    public void showItemEditionUi(SubmitMatterArg submitMatterArg, int index) {

    }

    @Override
    public void showMatterEditionUi(boolean needClearItemList) {

    }


    @Override
    public void showEmptyMatterDetailUI() {
        // An empty matter detail leaves nothing to edit, so the page simply closes.
        closePage();
    }

    @Override
    public void showLoadingMatterItemListUi() {
        // Child 1 is the loading state of the matter list animator.
        mMatterListViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void updateMatterItemListUi(SubmitMatterArg submitMatterArg) {

    }

    @Override
    public void closePage() {
        // Leaves through the container's back navigation rather than finishing the activity.
        getContainerView().pageBack();
    }

    @Override
    public void showFailMatterDetailUi() {
        // A failed matter detail load also closes the page instead of showing an error state.
        closePage();
    }

    private void showPrehandoverItemEditionAfter(int index, PrehandoverItemBean prehandoverItemBean) {
        // Replaces the item at index in the presenter's request list in place; index must lie
        // within that list's size, or set throws.
        SubmitMatterArg submitMatterArg = presenter.getSubmitMatterArg();
        submitMatterArg.getRequestMatterList().set(index, prehandoverItemBean);
        updateMatterItemListUi(submitMatterArg);
    }

    @Override
    public boolean onBackPressed() {
        // The presenter is told first; the base class still decides whether the press was
        // consumed.
        presenter.onBackPressed();


        return super.onBackPressed();
    }

    @Override
    public void showTextItemEditionUi(PrehandoverMatter prehandoverMatter, int malfunctionId) {

    }

    @Override
    public void showRecordEditionUI4TextType() {

    }

    @Override
    public void showLoadingMatterDetailUi() {

    }

    @Override
    public void showMatterListUi8Position() {

    }

    @Override
    public void showPictureEditUi(PrehandoverItemBean prehandoverItemBean, int matterPositionIndex) {

    }


    @Override
    public void showSubmitMatterSuccUi(SubmitMatterArg matterSubmitObj, PrehandoverSubmitResultBean prehandoverSubmitResultBean) {
        // Read from the arguments written by Builder.create; missing arguments would make
        // getArguments return null here.
        boolean isFromPreDefectDetailPage = getArguments().getBoolean(ARG_IsFromPreDefectDetailPage);
        Activity activity = getActivity();
        // RESULT_OK is set before branching, so the caller is told of the submit whichever path
        // follows.
        activity.setResult(Activity.RESULT_OK);
        if (isFromPreDefectDetailPage) {
            closePage();
        } else {
            //go to the pre detail page
            String malfunctionId = prehandoverSubmitResultBean.getMalfunctionId();
            String appStaffRole = getAppStaffRole();
            getContainerView().showPrehandoverDetailPage(getActivity(), this, malfunctionId, appStaffRole)
                    .subscribe(new Action1<Result<PrehandoverCreatorMatterEditionFragment>>() {
                        @Override
                        public void call(Result<PrehandoverCreatorMatterEditionFragment> result) {
                            PrehandoverCreatorMatterEditionFragment targetUI = result.targetUI();
                            Intent data = result.data();
                            // The detail page's result goes back through targetUI, and this page
                            // closes afterwards with that result.
                            targetUI.afterShowPrehandoverDetailPage(data);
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
        // Without returned data, a default result is built carrying list index 0 under
        // EXTRA_PreDefectListTargetIndex.
        if (intent == null) {
            intent = new Intent();
            intent.putExtra("EXTRA_PreDefectListTargetIndex", 0);
        }
        Activity activity = getActivity();
        // Replaces the plain RESULT_OK set on submit with one that carries the intent, then closes
        // the page.
        activity.setResult(Activity.RESULT_OK, intent);
        closePage();
    }

    private void initArgs() {

    }

    private void reqDatas() {

    }


    /************************* location image list **************************/

    @Override
    public void showLocationImageListUi() {
        // The animator goes to its content child first, even when the list turns out empty.
        mMatterListViewAnimator.setDisplayedChild(0);
        List<LocationImageBean> locationImageBeanList = mLocationImageListPresenter.getLocationImageBeanList();
        // A null or empty image list leaves the presenter's request list as it was.
        if (locationImageBeanList != null && locationImageBeanList.size() > 0) {
            SubmitMatterArg presenterSubmitMatterArg = presenter.getSubmitMatterArg();
            List<PrehandoverItemBean> list = new ArrayList<>();
            for (LocationImageBean locationImageBean : locationImageBeanList) {
                // Each location image becomes a network picture item carrying its url, name and
                // location image id, in list order.
                PrehandoverItemBean networkPictureInstance = PrehandoverItemBean.newNetworkPictureInstance(locationImageBean.getImageUrl(), locationImageBean.getName(),locationImageBean.getUnitManageLocationImageId());
                list.add(networkPictureInstance);
            }
            // The request list is replaced wholesale, not merged, and the presenter then refreshes
            // the matter list.
            presenterSubmitMatterArg.setRequestMatterList(list);
            presenter.updateMatterItemList();
        }
    }

    @Override
    public void showSelectedLocationImageUiAction(LocationImageBean locationImageBean) {

    }

    @Override
    public void showLoadingLocationImageListUi() {
        // Loading, empty and fail states of the location image load share the matter list
        // animator's children 1, 2 and 3.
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

    /************************* 检查项数量 **************************/

    @Override
    public void showPrehandoverPointListUi() {
        mMatterListViewAnimator.setDisplayedChild(0);//显示缺陷条目动画view
        // A fresh adapter each time drops any bound rows and rebinds everything from the
        // presenter.
        mPrehandoverPointListAdapter = new PrehandoverPointListAdapter();
        mRecyclerView.setAdapter(mPrehandoverPointListAdapter);
        List<PrehandoverPointBean> prehandoverPointBeanList = mPrehandoverPointListPresenter.getPrehandoverPointBeanList();
        // Sums getNoOfDefects over all points; for points with 2, 0 and 3 defects the total is 5.
        // The list must be non-null here.
        int noOfDefectTotal = 0;
        for (PrehandoverPointBean prehandoverPointBean :prehandoverPointBeanList) {
            noOfDefectTotal = noOfDefectTotal + prehandoverPointBean.getNoOfDefects();
        }
        // The sum is passed as a string into the format resource's placeholder.
        String format = String.format( getResourceString(com.welbelia.fun.lease.impl.R.string.ful_Total_N), String.valueOf(noOfDefectTotal));

        mNoOfDefectsTradeTv.setText(format);

        // Points loaded, so the list animator shows its content child.
        mViewAnimatorList.setDisplayedChild(0);
    }

    @Override
    public void showLoadingPrehandoverPointListUi() {
        // Loading, empty and fail of the point list map to children 1, 2 and 3 of
        // mViewAnimatorList.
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
        // This path passes no floor-plan object and uses the point's own name and location.
        String maintId = prehandoverPointBean.getMatterId(); // matter id
        // With a null floor plan object the item list page gets no image, only the point's own
        // matter id, name and location.
        String pointName = prehandoverPointBean.getPointName();
        String pointLocation = prehandoverPointBean.getPointLocation();//pointLocation
        showPrehandoverItemListPage(null,maintId,pointName,pointLocation);

    }

    /**
     * Reads size and items straight from mPrehandoverPointListPresenter, so rows always reflect
     * the presenter's current list.
     */
    private class PrehandoverPointListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same holder type; viewType is not consulted.
            return PicturePieceViewHolder.newInstance(mLayoutInflater, parent);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A position the presenter cannot resolve leaves the recycled row with its old
            // content.
            PrehandoverPointBean prehandoverPointBean8Position = mPrehandoverPointListPresenter.getPrehandoverPointBean8Position(position);
            if (prehandoverPointBean8Position == null) return;

            final PicturePieceViewHolder holder2 = (PicturePieceViewHolder) holder;

            //删除按钮
            holder2.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    //do delete
                    PrehandoverPointBean prehandoverPointBean8Position = mPrehandoverPointListPresenter.getPrehandoverPointBean8Position(holder.getAdapterPosition());
                    mPreDefectDeleteOperatorPresenter.deletePoint(prehandoverPointBean8Position);
                }
            });

            //缺陷类型名字
            StringBuilder sb = new StringBuilder();
            ArrayList<PrehandoverItemBean> malfunctionPoint = prehandoverPointBean8Position.getMalfunctionPoint();
            // Builds one line per item as class name, underscore, issue class names; two items A/x
            // and B/y give "A_x\nB_y\n", with a trailing newline.
            for (int i = 0; i < malfunctionPoint.size(); i++) {
                PrehandoverItemBean prehandoverItemBean = malfunctionPoint.get(i);
                String workTrayMalfunctionClassName = prehandoverItemBean.getWorkTrayMalfunctionClassName();
                String issueMalfunctionClassName = prehandoverItemBean.getIssueMalfunctionClassNameList();
                sb.append(workTrayMalfunctionClassName);
                sb.append("_");
                sb.append(issueMalfunctionClassName);
                sb.append("\n");

            }
            String malfunctionClassName = sb.toString();
            holder2.mContentTv.setText(malfunctionClassName);

            //检查项总数
            int noOfDefects = prehandoverPointBean8Position.getNoOfDefects();
            // The point's own defect count fills the integer placeholder of the sum resource.
            String matterSum = String.format(getString(com.welbelia.fun.prehandover.R.string.prehandover_sum_matter_detial_fragment), noOfDefects);

            holder2.mMatterSumTv.setText(matterSum);

            // Point name shown as given by the presenter's bean.
            holder2.mPointNameTv.setText(prehandoverPointBean8Position.getPointName());

            //检查项总数，非 0 显示；等于 0 隐藏
            SysRes.setVisibleOrGone(holder2.mMatterSumTv, noOfDefects == 0 ? false : true);

            //照片图标
            SysRes.setVisibleOrGone(holder2.mHasImageIcon, prehandoverPointBean8Position.isHasImage());

            //进入下一页面（查看缺陷项）
            holder2.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Selection is by current adapter position; the presenter then decides which
                    // page to open for that point.
                    mPrehandoverPointListPresenter.selectPrehandoverPoint(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Item count comes straight from the presenter, so a reload followed by a new adapter
            // keeps count and data in step.
            return mPrehandoverPointListPresenter.getPrehandoverPointListSize();
        }
    }

    /**
     * Static holder so rows keep no reference to the fragment; all row behaviour is set in
     * onBindViewHolder.
     */
    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIv;
        public TextView mContentTv;
        public TextView mWorkTrayTv;
        public TextView mSubjectTv;
        public TextView mMatterSumTv;
        public TextView mPointNameTv;
        public ImageView mHasImageIcon;
        public ImageView mDeleteIv;

        /**
         * Looked up with the other row views but only kept in this final field.
         */
        private final View mSeparator;

        public PicturePieceViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(com.welbelia.handoverv2.creator.R.id.Iv_prehandover_creator_item_matter_edit);
            mContentTv = (TextView) itemView.findViewById(com.welbelia.handoverv2.creator.R.id.contentTv_prehandover_creator_item_matter_edit);
            mWorkTrayTv = (TextView) itemView.findViewById(com.welbelia.handoverv2.creator.R.id.workTrayTv_prehandover_creator_item_matter_edit);
            mSubjectTv = (TextView) itemView.findViewById(com.welbelia.handoverv2.creator.R.id.SubjectTv_prehandover_creator_item_matter_edit);
            mMatterSumTv = (TextView) itemView.findViewById(com.welbelia.handoverv2.creator.R.id.MatterSumTv_prehandover_creator_item_matter_edit);
            mPointNameTv = (TextView) itemView.findViewById(com.welbelia.handoverv2.creator.R.id.PointNameTv_prehandover_creator_item_matter_edit);
            mHasImageIcon = (ImageView) itemView.findViewById(com.welbelia.handoverv2.creator.R.id.HasImageIcon_prehandover_creator_item_matter_edit);
            mSeparator = itemView.findViewById(com.welbelia.handoverv2.creator.R.id.IvSeparator_prehandover_creator_item_matter_edit);
            mDeleteIv = (ImageView) itemView.findViewById(com.welbelia.handoverv2.creator.R.id.deleteIv_prehandover_creator_item_matter_edit);
        }

        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            // Inflated with attachToRoot false because the RecyclerView attaches row views itself.
            View view = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.prehandover_creator_item_piece_edit, parent, false);
            RecyclerView.ViewHolder holder = new PicturePieceViewHolder(view);
            return holder;
        }
    }

    /************************* 选择楼房图位置 **************************/

    @Override
    public void showLoadingUnitInfoListUi(boolean showLoading, boolean forceTop, boolean forceRefresh) {

    }

    @Override
    public void showUnitInfoListUi() {
        // Loading unit info is only a step toward the marker page, so a loaded list leads straight
        // there.
        showPositionMarkerPage();
    }

    private void showPositionMarkerPage() {
        // Only the first unit info entry is used; with none, no marker page opens.
        final UnitInfoBean lUnitInfoBean8Position = mUnitInfoMultiListPresenterV2.getUnitInfoBean8Position(0);
        if (lUnitInfoBean8Position == null) return;
        // Turns the server image into a local one, then on the main thread opens the annotation
        // page; its result or any error ends in the subscribe below.
        mUnitInfoMultiListPresenterV2.createLocalImageFromServerObservable(lUnitInfoBean8Position)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<UnitInfoBean, Observable<Result<PrehandoverCreatorMatterEditionFragment>>>() {
                    @Override
                    public Observable<Result<PrehandoverCreatorMatterEditionFragment>> call(UnitInfoBean unitInfoBean) {
                        // Marker coordinates come from the bean read above, while the image path
                        // comes from the bean the observable emitted.
                        int preHandoverFloorPlanX = lUnitInfoBean8Position.getPreHandoverFloorPlanX();
                        int preHandoverFloorPlanY = lUnitInfoBean8Position.getPreHandoverFloorPlanY();
                        String localImageUrl = unitInfoBean.getLocalImageUrl();

                        // Without a local image the chain fails with the floor plan message, which
                        // the error action shows to the user.
                        if (TextUtils.isEmpty(localImageUrl)) {
                            String msg = getString(com.welbelia.fun.prehandover.R.string.prehandover_no_floor_plan);
                            throw new RuntimeException(msg);
                        }

                        // Opens the annotation activity on the local floor plan at the stored
                        // coordinates; its result comes back as the observable.
                        return AnnotateDiagramActivity.start(
                                getActivity(), PrehandoverCreatorMatterEditionFragment.this,
                                preHandoverFloorPlanX, preHandoverFloorPlanY, localImageUrl, true);
                    }
                }).subscribe(new Action1<Result<PrehandoverCreatorMatterEditionFragment>>() {
            @Override
            public void call(Result<PrehandoverCreatorMatterEditionFragment> result) {
                int resultCode = result.resultCode();
                // Only RESULT_OK leads on; a cancelled marker page leaves everything unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    //position
                    Intent data = result.data();
                    PrehandoverCreatorMatterEditionFragment pageFragment = result.targetUI();
                    pageFragment.showPositionMarkerPageCallBack(data);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Shows the throwable's message, such as the floor plan message thrown above,
                // before logging it.
                showInfo(throwable.getMessage());
                throwable.printStackTrace();
            }
        });
    }

    private void showPositionMarkerPageCallBack(Intent data) {
        String generateImagePath = AnnotateDiagramActivity.getGenerateImagePath(data);
        // The marked index becomes the point name as text; index 3 gives "3".
        int selectedIndex = AnnotateDiagramActivity.getSelectedIndex(data);
        String selectedCoordinateValue = AnnotateDiagramActivity.getSelectedCoordinateValue(data);

        String pointName = String.valueOf(selectedIndex);

        //跳到检查项页面
        final UnitInfoBean lUnitInfoBean8Position = mUnitInfoMultiListPresenterV2.getUnitInfoBean8Position(0);
        if (lUnitInfoBean8Position == null) return;
        // Starts the item list page with matter id "0", the marked index as name and the selected
        // coordinate text as location.
        showPrehandoverItemListPage(lUnitInfoBean8Position, "0", pointName, selectedCoordinateValue);
    }

    @Override
    public void showEmptyUnitInfoListUi() {

    }

    @Override
    public void showFailUnitInfoListUi() {

    }

    @Override
    public void showSelectedUnitInfoUiAction(UnitInfoBean unitInfoBean) {

    }

    @Override
    public void showDeleteMattersSuccUi() {
        //notify the data changed
        mPrehandoverPointListPresenter.updatePrehandoverPointList();
        // Both the point list and the header detail reload after a delete.
        mPreDefectDetailPresenter.updatePreDefectDetail();
        // RESULT_OK tells the caller that data changed even if the user leaves without saving.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void showPreDefectDetailUi() {
        // Nothing is updated until the presenter holds a loaded defect.
        PreDefectBean preDefectBean = mPreDefectDetailPresenter.getPreDefectBean();
        if (preDefectBean == null) return;

        //set unit
        String building = preDefectBean.getBuilding();
        String floor = preDefectBean.getFloor();
        String unit = preDefectBean.getUnit();
        // Address text is built from the defect's own building, floor and unit, not from the
        // fragment arguments.
        mUnitTv.setText(Helper_address.getAddressClerkFormatString(building, floor, unit));

        //add record view
        Boolean inToBeSubmit = PreDefectBeanHelper.isInToBeSubmit(preDefectBean);
        // The add-point button is shown only while the defect is still waiting to be submitted.
        SysRes.setVisibleOrGone(mAddPictureMatterBtn, inToBeSubmit);

        // Looks up the matter for the class id in the current point list argument, which may have
        // been updated by the item list page.
        PrehandoverMatter prehandoverMatter = preDefectBean.getPrehandoverMatter(mPrehandoverPointListPresenter.getGetBuzObjListArg().getMalfunctionClassId());
        boolean flag = ( prehandoverMatter != null );
        // With a matter for that class the page is titled as a location's item list; otherwise it
        // keeps the new-item title.
        int title = flag ? com.welbelia.fun.prehandover.R.string.prehandoverItem_Item_list_of_a_location : com.welbelia.fun.prehandover.R.string.prehandover_pageTitle_New_Item;
        getToolBarManager().setTitle(title);

        //noOfDefects view
        SysRes.setVisibleOrGone(mNoOfDefectsTradeLl, flag);

        // An existing matter shows its fixed place name and the defect count row, while a new one
        // shows the place selector instead.
        SysRes.setVisibleOrGone(mPositionSelectLl, flag);
        SysRes.setVisibleOrGone(mPositionLl, !flag);
        if (flag) {
            String locationName = prehandoverMatter.getName();
            mPositionTv.setText(locationName);
        }

        // Detail handled, so the container shows its content child.
        mViewAnimatorContainer.setDisplayedChild(0);
    }

    /**
     * Returns null when no matching point exists for the current class and image ids.
     */
    private String getLocationName(PreDefectBean preDefectBean) {
        String malfunctionClassId = getMalfunctionClassId();
        String malfunctionImageId = getMalfunctionImageId();
        PrehandoverPointBean prehandoverPointBean = getPrehandoverPointBean(preDefectBean, malfunctionClassId, malfunctionImageId);
        if(prehandoverPointBean == null) return null;
        return prehandoverPointBean.getLocationName();
    }

    /**
     * Finds the matter for the class id, then the point in it by point name and image id; null at
     * either step gives null.
     */
    private PrehandoverPointBean getPrehandoverPointBean(PreDefectBean preDefectBean, String malfunctionClassId, String malfunctionImageId) {
        PrehandoverMatter prehandoverMatter = preDefectBean.getPrehandoverMatter(malfunctionClassId);
        if (prehandoverMatter == null) return null;
        return prehandoverMatter.getPrehandoverPointBean(getPointName(), malfunctionImageId);
    }

    @Override
    public void showLoadingPreDefectDetailUi() {
        mViewAnimatorContainer.setDisplayedChild(1);
    }


    @Override
    public void showEmptyPreDefectDetailUi() {
        //set unit
        mUnitTv.setText(Helper_address.getAddressClerkFormatString(getBuildingName(), getFloorName(), getUnitName()));

        //set trade
        try {
            // Any exception while reading the work tray is swallowed, so the trade and
            // subcontractor fields keep their earlier text.
            WorkTrayObj workTrayObj = getWorkTray();
            mTradeTv.setText(workTrayObj.getWorkTrayName());
            mSubcontractorTv.setText(workTrayObj.getSubContractor());
        } catch (Exception ignored) {
        }
        // An empty detail means a new defect: the title switches to adding new matters and save is
        // shown with the shared handler.
        getToolBarManager()
                .setTitle(com.welbelia.fun.prehandover.R.string.prehandover_Add_New_matters)
                .showSave(true)
                .clickSave(mOnClickListener);
        mViewAnimatorContainer.setDisplayedChild(0);
    }

    @Override
    public void showFailPreDefectDetailUi() {
        // Child 3 is the fail state of the container animator.
        mViewAnimatorContainer.setDisplayedChild(3);
    }

    @Override
    public void showSelectedPreDefectUiAction(PrehandoverMatter prehandoverMatter) {

    }

    /**
     * Carries the values needed to build the page and is Parcelable so it can be passed between
     * components; create turns them into fragment arguments.
     */
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverCreatorMatterEditionFragment> implements Parcelable {
        private String mAppStaffRole;
        private final String mPreDefectId;
        private boolean mIsFromPreDefectDetailPage;
        private String mMalfunctionClassId;

        private String mBuildingName;
        private String mFloorName;
        private String mUnitName;
        private final WorkTrayObj mWorkTrayObj;

        /**
         * malfunctionId is stored as mPreDefectId and maintClassId as mMalfunctionClassId; create
         * writes them under the keys the fragment's getters read.
         */
        public Builder(Context context, String malfunctionId, boolean isFromPreDefectDetailPage, final String buildingName, final String floorName, final String unitName, final WorkTrayObj workTrayObj, String appStaffRole, String maintClassId) {
            super(context);
            this.mAppStaffRole = appStaffRole;
            this.mPreDefectId = malfunctionId;
            this.mIsFromPreDefectDetailPage = isFromPreDefectDetailPage;
            this.mBuildingName = buildingName;
            this.mFloorName = floorName;
            this.mUnitName = unitName;
            this.mWorkTrayObj = workTrayObj;
            this.mMalfunctionClassId = maintClassId;
        }

        @Override
        public PrehandoverCreatorMatterEditionFragment create() {
            PrehandoverCreatorMatterEditionFragment pageFragment = new PrehandoverCreatorMatterEditionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("malfunctionId", mPreDefectId);
            // The app staff role value is stored under the AppStaffMalfunctionClassId key.
            bundle.putString("AppStaffMalfunctionClassId", mAppStaffRole);
            // The key starts with a space, and showPrehandoverItemListPageCallBack uses the same
            // spelling for its intent extras.
            bundle.putString(" MalfunctionClassId",mMalfunctionClassId);
            bundle.putBoolean(ARG_IsFromPreDefectDetailPage, mIsFromPreDefectDetailPage);

            bundle.putString("ARG_BuildingName", this.mBuildingName);
            bundle.putString("ARG_FloorName", this.mFloorName);
            bundle.putString("ARG_UnitName", this.mUnitName);
            // The work tray object travels as a Serializable, so it must implement Serializable.
            bundle.putSerializable("ARG_WorkTrayObj", this.mWorkTrayObj);

            pageFragment.setArguments(bundle);
            return pageFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the read order in Builder(Parcel) exactly; appending a field
            // means adding it at the same position in both.
            dest.writeString(this.mPreDefectId);
            dest.writeByte(this.mIsFromPreDefectDetailPage ? (byte) 1 : (byte) 0);
            dest.writeString(this.mBuildingName);
            dest.writeString(this.mFloorName);
            dest.writeString(this.mUnitName);
            dest.writeSerializable(this.mWorkTrayObj);
            dest.writeString(this.mAppStaffRole);
            dest.writeString(this.mMalfunctionClassId);
        }

        protected Builder(Parcel in) {
            // Reads in the same order writeToParcel wrote, with the boolean decoded from one byte
            // where any non-zero value means true.
            this.mPreDefectId = in.readString();
            this.mIsFromPreDefectDetailPage = in.readByte() != 0;
            this.mBuildingName = in.readString();
            this.mFloorName = in.readString();
            this.mUnitName = in.readString();
            this.mWorkTrayObj = (WorkTrayObj) in.readSerializable();
            this.mAppStaffRole = in.readString();
            this.mMalfunctionClassId = in.readString();
        }

        /**
         * Standard Parcelable factory that rebuilds a Builder through the Parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
