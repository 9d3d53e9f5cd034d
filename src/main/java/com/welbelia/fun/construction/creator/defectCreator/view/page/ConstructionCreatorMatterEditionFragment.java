/*
 * Lets a user build a list of defect items for one unit location and submit them, pairing each
 * item with a location picture. After the view exists, a location-image presenter is created from
 * the building, floor and unit names; choosing a place asks it for that place's images, and
 * showLocationImageListUi turns them into network picture items stored in the edition presenter's
 * SubmitMatterArg. The edition presenter owns that list: the adapter reads rows, counts and clicks
 * through it, and the view callbacks here redraw the list, total and dialogs when it reports
 * changes. On a successful submit the hosting activity gets RESULT_OK, and the page either closes
 * or opens the detail page first. The nested Builder packs the creation arguments into the
 * fragment's Bundle and can itself travel in a Parcel.
 */
package com.welbelia.fun.construction.creator.defectCreator.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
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

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.basic.fun.locationImage.model.bean.LocationImageBean;
import com.welbelia.basic.fun.locationImage.presenter.LocationImageListPresenter;
import com.welbelia.basic.fun.locationImage.view.inter.LocationImageListView;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionPlace;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;
import com.welbelia.fun.construction.constructionMatter.model.bean.SubmitMatterArg;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionMatterEditionPresenter;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionBaseFragment;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionFragmentBuilder;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionMatterEditionView;
import com.welbelia.fun.construction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 添加缺漏，包括选具体问题和配图
 */
public class ConstructionCreatorMatterEditionFragment extends ConstructionBaseFragment<
        ConstructionMatterEditionView,
        ConstructionMatterEditionPresenter
        > implements ConstructionMatterEditionView, LocationImageListView {

    /**
     * Returned by Builder.getPageTag; it is the class's simple name, so renaming the class changes
     * the tag.
     */
    public static final String PAGE_TAG = ConstructionCreatorMatterEditionFragment.class.getSimpleName();
    /**
     * Bundle key for the record id; Builder.create writes it and createPresenter reads it, so both
     * sides must use this constant.
     */
    public static final String ARG_ConDefectId = "keyRecordId";
    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";

    private Button mSubmitBtn;
    /**
     * Bundle key for the origin flag; showSubmitMatterSuccUi reads it to either close directly
     * (true) or open the detail page first (false, also the value when the key is absent).
     */
    public static final String ARG_IsFromConDefectDetailPage = "ARG_IsFromConDefectDetailPage";


    /*----------------------------- 业务相关字段 -----------------------------*/
    private Spinner mPositionSp;
    /**
     * 手机号输入框
     */
    private EditText mTelEt;

    private RecyclerView mRecyclerView;
    private LayoutInflater mLayoutInflater;

    /**
     * 数据列表区，含刷新，空提示
     */
    private ViewAnimator mMatterListViewAnimator;
    /**
     * 点击这里添加
     */
    private LinearLayout mAddPictureMatterBtn;
    /**
     * Created by the first updateMatterItemListUi call; it holds no data of its own and reads
     * every row and the row count from the presenter.
     */
    private ItemListAdapter mItemListAdapter;
    /**
     * Created lazily by showAddMatterOperationUi and reused while it exists and is not showing.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    /**
     * 缺漏总数
     */
    TextView mNoOfDefectsTradeTv;
    /**
     * 位置选择对话框中选中的项
     */
    int mCheckedTrayItem = 0;

    /**
     * Built in onViewCreated from the building, floor and unit names and attached to this
     * fragment, which gets its results through the LocationImageListView callbacks; it is null
     * before onViewCreated.
     */
    private LocationImageListPresenter mLocationImageListPresenter;

    /**
     * Header labels: subcontractor and trade come from the work tray, and unit comes from the
     * formatted address in initUI.
     */
    TextView mSubcontractorTv;
    TextView mTradeTv;
    TextView mUnitTv;
    TextView mPositionTv;
    /**
     * Clickable row that opens the place dialog; mPositionTv shows the name of the place last
     * selected.
     */
    LinearLayout mPositionLl;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_creator_fragment_add_matter, container, false);
    }

    @Override
    public ConstructionMatterEditionPresenter createPresenter() {
        // getArguments must be non-null here, which holds when the fragment comes from
        // Builder.create; a missing key gives a null record id to the presenter.
        String recordId = getArguments()
                .getString(ARG_ConDefectId);
        return new ConstructionMatterEditionPresenter(recordId,getWorkTrayId());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on attach, before any view exists, so nothing reached from here may touch views.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The location-image presenter must exist before uiAction and updatePlace, because
        // selecting a place calls it to load that place's images.
        String buildingName = getBuildingName();
        String floorName = getFloorName();
        String unitName = getUnitName();
        mLocationImageListPresenter = new LocationImageListPresenter(buildingName, floorName, unitName);
        mLocationImageListPresenter.attachView(this);
        // Views and listeners are bound first, so anything the presenter triggers from updatePlace
        // finds the fields already set.
        uiAction();
        presenter.updatePlace();
    }

    void uiAction() {
        // findViews must come first; initUI and the list refresh dereference every field it
        // assigns.
        findViews(getView());
        initUI();
        presenter.updateMatterItemList();
    }

    private void findViews(View containerView) {
        // A lookup that finds no view returns null, and the later setters on that field would
        // throw.
        mSubmitBtn = (Button) containerView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.submitBtn_construction_creator_fragment_add_record);
        mPositionSp = (Spinner) containerView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.positionSp_construction_creator_fragment_add_record);
        mTelEt = (EditText) containerView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.telEt_construction_creator_fragment_add_record);
        mRecyclerView = (RecyclerView) containerView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.rv_construction_creator_fragment_add_record);
        mMatterListViewAnimator = (ViewAnimator) containerView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.matterListViewAnimator_construction_creator_fragment_add_matter);
        mAddPictureMatterBtn = (LinearLayout) containerView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.add_picture_matter_btn_construction_creator_fragment_add_record);

        // Inflater taken from the activity and used by ItemListAdapter to inflate each row.
        mLayoutInflater = LayoutInflater.from(getActivity());
        mNoOfDefectsTradeTv =
                (TextView) containerView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.NoOfDefectsTradeTv_construction_creator_fragment_add_matter);
        mSubcontractorTv = (TextView) containerView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.subcontractorTv_construction_creator_fragment_add_matter);
        mTradeTv = (TextView) containerView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.TradeTv_construction_creator_fragment_add_matter);
        mUnitTv = (TextView) containerView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.UnitTv_construction_creator_fragment_add_matter);
        mPositionLl = (LinearLayout) containerView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.positionLl_construction_creator_fragment_add_matter);
        mPositionTv = (TextView) containerView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.positionTv_construction_creator_fragment_add_matter);
    }

    /**
     * 根据【单位地址，缺漏清单】更新页面
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
        // The unit label is the building, floor and unit names formatted by Helper_address; it is
        // set before the try block, so a tray failure cannot skip it.
        String text = Helper_address.getAddressClerkFormatString(getBuildingName(), getFloorName(), getUnitName());
        mUnitTv.setText(text);

        // Any exception while reading the work tray, including a null tray, is swallowed, and the
        // trade and subcontractor labels keep their layout text.
        try {
            WorkTrayObj constructionTray = getWorkTray();
            String text2Trade = constructionTray.getWorkTrayName();
            mTradeTv.setText(text2Trade);

            String Subcontractor = constructionTray.getSubContractor();
            mSubcontractorTv.setText(Subcontractor);
        } catch (Exception e) {
        }

    }


    private void initViews() {
        getToolBarManager().setTitle(com.welbelia.fun.construction.R.string.construction_pageTitle_New_Item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off so the list does not dispatch nested scroll events to a
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void setOnInteractListener() {
        // A single debounced listener serves both the bottom button and the toolbar submit text,
        // so both paths trim the phone text and call submitMatter the same way; for example "  123
        // " is sent as "123".
        OnDebouncedClickListener submitClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String telStr = mTelEt.getText().toString().trim();
                presenter.submitMatter(telStr);
            }
        };
        mSubmitBtn.setOnClickListener(submitClickListener);

        // When the construction user arrives, the toolbar shows the floor-plan action only if the
        // floor-plan string passes isNotNAstring and is also non-empty.
        Action1<ConstructionUserInterface> call = new Action1<ConstructionUserInterface>() {
            @Override
            public void call(ConstructionUserInterface s) {
                String floorPlan = s.getFloorPlan();
                boolean hasFloorPlan =
                        SysRes.isNotNAstring(floorPlan) && !TextUtils.isEmpty(floorPlan);
                getToolBarManager()
                        .showSubmitTv(false)
                        .showFloorPlan(hasFloorPlan)
                        .clickFloorPlan(new OnDebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                super.showMethodPathInLogCat();
                                ArrayList<String> urlList = new ArrayList<>();
                                // The preview opens a one-element list holding the floor-plan URL,
                                // starting at index 0, with original-size images enabled.
                                urlList.add(floorPlan);
                                ImageModule.getInstance()
                                        .setShowOriginalImage(true)
                                        .showMultiImagePreviewPage(
                                                getActivity(),
                                                urlList,
                                                0);
                            }
                        });
            }
        };
        // Errors from getConstructionUser are only printed, so the toolbar keeps whatever
        // floor-plan state it had.
        Action1<Throwable> errorAction1 = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        };
        getConstructionUser().subscribe(call, errorAction1);

        // The submit text and guidance entries are hidden but still wired, so showing them later
        // needs no further listener setup.
        getToolBarManager()
                .showSubmitTv(false)
                .clickSubmitTv(submitClickListener)
                .showGuidancePage(false)
                .clickGuidancePage(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        getContainerView().showConstructionGuidancePage(getActivity());
                    }
                });


        // A click here only logs its method path; no presenter call is made.
        mAddPictureMatterBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
            }
        });
        // After every edit, the toolbar submit state follows presenter.isDataValid(); the phone
        // text itself reaches the presenter through the watcher added in updateMatterInfoUi.
        mTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String telNumString = mTelEt.getText().toString()
                        .trim();

                boolean isDataValid = presenter.isDataValid();

                /** 可提交的状态，改变提交按钮的样式 */
                getToolBarManager().setSubmitEnable(isDataValid);
            }
        });

        // Opens the place dialog, which returns without showing anything when the presenter has no
        // places.
        mPositionLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                showPositionSelectDialog();
            }
        });
    }

    @Override
    public void showAddMatterOperationUi(String takePhotoString, String textString, String cancelString, ConstructionMatterEditionPresenter.AddMatterOperationListener listener) {
        // Reuses the dialog when it exists and is hidden; otherwise, including while the old one
        // is showing, a new one is built and shown.
        if (mBottomSelectorPopDialog != null && !mBottomSelectorPopDialog.isShowing()) {
            mBottomSelectorPopDialog.show();
        } else {
            // The option order sets the mapping below: index 0 is the photo option and any other
            // index is text, so with these two options position 1 means text.
            String[] options = {takePhotoString, textString};
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(
                    getActivity(),
                    options,
                    getResources().getColor(com.welbelia.fun.construction.R.color.colorAccent));
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {

                @Override
                public void onBtnItemClick(int position) {
                    if (position == 0) { // 拍照
                        listener.selectAddPicture();
                    } else { // 文字
                        listener.selectAddText();
                    }
                }

                @Override
                public void onCancelBtnClick() {
                   // The cancel button is forwarded to the presenter's listener, so the presenter
                   // decides what cancelling means.
                   listener.selectCancel();
                }
            })
                    .show();
        }
    }

    @Override
    public void showPickMultiPictureUi(int picCount, ConstructionMatterEditionPresenter.AddPictureListener listener) {
        // The picked paths reach the presenter 500 ms after a successful pick, posted through a
        // Handler bound to the looper of the thread running onImagePickSucc.
        ImageModule.MultiPagerPicker multiPagerPicker = new ImageModule.MultiPagerPicker() {
            @Override
            public void onImagePickSucc(final ArrayList<String> imgList) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onImgPathReturn(imgList);
                    }
                }, 500);

            }
        };
        // picCount is passed as the maximum number of images the picker may return.
        ImageModule
                .getInstance()
                .createMultiImagesPickerBuilder(
                        getActivity(),
                        multiPagerPicker)
                .setSelectCount(picCount)
                .startPick();
    }

    @Override
    public void showPositionUI(ArrayList<ConstructionPlace> constructionPlaces, Integer positionNumber) {
        // positionNumber is not read: the first place is selected, so the list needs at least one
        // entry or get(0) throws; the presenter receives mCheckedTrayItem as the index, which
        // stays 0 until the dialog changes it.
        ConstructionPlace constructionPlace = constructionPlaces.get(0);
        selectConstructionPosition(constructionPlace);
    }

    private void showPositionSelectDialog() {
        ArrayList<ConstructionPlace> constructionPlaces = presenter.getConstructionPlaces();

        // A null or empty place list shows no dialog.
        if (constructionPlaces==null) return;
        if (constructionPlaces.size()==0) return;

        // The names array runs parallel to the place list, so a dialog index maps straight back
        // through getConstructionPlace8position.
        String[] positionNames = new String[constructionPlaces.size()];
        for (int i = 0; i < constructionPlaces.size(); i++) {
            positionNames[i] = constructionPlaces.get(i).getMatterPlaceName();
        }
        // The dialog opens with the presenter's current index checked, and mCheckedTrayItem starts
        // equal to it, so confirming without tapping reselects the same place.
        int current_select_position = presenter.getSelectedConstructionPosition();
        mCheckedTrayItem = current_select_position;

        //显示Item
        new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.fun.construction.R.string.construction_2)
                .setSingleChoiceItems(positionNames, current_select_position,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A tap only records the index; nothing changes until the confirm
                                // button.
                                mCheckedTrayItem = which;
                            }
                        })
                .setPositiveButton(com.welbelia.fun.construction.R.string.util_text_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A null place for the recorded index ends the handler without
                                // switching.
                                ConstructionPlace constructionTray = presenter.getConstructionPlace8position(mCheckedTrayItem);
                                if (constructionTray==null){
                                    return;
                                }
                                String workTrayId= constructionTray.getMatterPlaceId();
                                // True when the chosen place has the same id as the current matter
                                // place. For example, if the current id is "A", choosing "A"
                                // selects directly, while choosing "B" with valid data asks for
                                // confirmation first.
                                boolean needToChangeWorkTray = presenter.getSubmitMatterArg().getMatterPlace()
                                        .getMatterPlaceId().equals(workTrayId);
                                // Valid data here means the user has already collected something,
                                // which is the case that needs the switch prompt.
                                boolean isDataValid = presenter.isDataValid();
                                if (isDataValid && !needToChangeWorkTray) {//用户搞过缺漏采集,再次切换位置
                                    showDialogTip2SwitchPosition(constructionTray);
                                } else {
                                    selectConstructionPosition(constructionTray);
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                .show();
    }

    /**
     * The prompt goes through the presenter's dialog, and the place changes only if the listener
     * passed here runs.
     */
    private void showDialogTip2SwitchPosition(final ConstructionPlace constructionPlace) {
        String tipS = getString(com.welbelia.fun.construction.R.string.construction_1);
        presenter.showDialogWithCancel(tipS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectConstructionPosition(constructionPlace);
            }
        });
    }

    private void selectConstructionPosition(ConstructionPlace constructionPlace) {
        // The presenter gets the mCheckedTrayItem index while the label and image lookup use the
        // given place, so both must refer to the same entry. The image request for the place id
        // later replaces the item list in showLocationImageListUi.
        presenter.selectConstructionPosition(mCheckedTrayItem);
        String matterPlaceId = constructionPlace.getMatterPlaceId();
        mLocationImageListPresenter.updateLocationImageList(matterPlaceId);
        mPositionTv.setText(constructionPlace.getMatterPlaceName());
    }

    @Override
    public void updateMatterInfoUi(String name, String code, String tel) {
        // setText runs before this watcher is added, so the initial phone value is not sent back
        // through setMatterTel; only later edits are.
        mTelEt.setText(tel);
        mTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change sends the full, untrimmed text to the presenter.
                presenter.setMatterTel(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showUiAction4TelEmpty() {
        // Shows the soft keyboard on the phone field when the presenter reports it empty.
        SysRes.showSoftInputOrNot(mTelEt, true);

    }

    @Override
    public void showEmptyMatterDetailUI() {
        // An empty record closes the page instead of showing an empty editor.
        closePage();
    }

    @Override
    public void showLoadingMatterItemListUi() {
        // The ViewAnimator children used here are 0 for the list, 1 for loading, 2 for empty and 3
        // for failure.
        mMatterListViewAnimator.setDisplayedChild(1);
    }

    private void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void updateMatterItemListUi(SubmitMatterArg submitMatterArg) {
        mMatterListViewAnimator.setDisplayedChild(0);
        // The first call installs the adapter, and setAdapter binds every row; later calls only
        // notify, since the adapter reads live from the presenter.
        if (mRecyclerView.getAdapter() == null || mItemListAdapter==null) {
            mItemListAdapter = new ItemListAdapter();
            mRecyclerView.setAdapter(mItemListAdapter);
        } else {
            mItemListAdapter.notifyDataSetChanged();
        }
        // The total is the sum of each item's defect count; for example, items with 2, 0 and 3
        // give 5. getRequestMatterList must not return null here.
        int totalDefectItemCount = 0;
        for (ConstructionItem item : submitMatterArg.getRequestMatterList()) {
            int noOfDefects = item.getNoOfDefects();
            totalDefectItemCount += noOfDefects;
        }
        // The format string comes from the lease module's resources and must take a string
        // argument, since the count is passed through String.valueOf.
        String textFormat = getResourceString(com.welbelia.fun.lease.impl.R.string.ful_Total_N);
        String NoOfTotalDefectCount = String.format(textFormat, String.valueOf(totalDefectItemCount));
        mNoOfDefectsTradeTv.setText(NoOfTotalDefectCount);
    }

    @Override
    public void showFailMatterDetailUi() {
        closePage();
    }

    @Override
    public void showItemEditionUi(SubmitMatterArg submitMatterArg, final int itemIndex) {
        // itemIndex must lie within the request list, or get throws before the edition page opens.
        ConstructionItem constructionItem = submitMatterArg.getRequestMatterList().get(itemIndex);

        // Opens the item edition page for a result; on RESULT_OK the item in extra
        // "ARG_ConstructionItem" replaces the one at itemIndex, and other result codes are
        // ignored.
        getContainerView()
                .showConstructionItemEdition(getActivity(), this, getWorkTray(), constructionItem)
                .subscribe(new Action1<Result<ConstructionCreatorMatterEditionFragment>>() {
            @Override
            public void call(Result<ConstructionCreatorMatterEditionFragment> result) {
                switch (result.resultCode()) {
                    case Activity.RESULT_OK:
                        Intent intent = result.data();
                        ConstructionItem constructionItem = (ConstructionItem) intent.getSerializableExtra("ARG_ConstructionItem");
                        // Goes through result.targetUI() rather than the captured fragment, so the
                        // update reaches the instance the result library hands back.
                        result.targetUI().showConstructionItemEditionAfter(itemIndex, constructionItem);
                        break;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

    }

    /**
     * Writes the edited item back in place into the presenter's list and redraws the rows and the
     * total; the list must still hold at least itemIndex + 1 entries.
     */
    private void showConstructionItemEditionAfter(final int itemIndex, ConstructionItem item) {
        SubmitMatterArg submitMatterArg = presenter.getSubmitMatterArg();
        submitMatterArg.getRequestMatterList().set(itemIndex, item);
        updateMatterItemListUi(submitMatterArg);
    }

    @Override
    public boolean onBackPressed() {
        // The presenter is notified first; the base class then decides whether the press is
        // consumed.
        presenter.onBackPressed();
        return super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard from the phone field whenever the page pauses.
        SysRes.showSoftInputOrNot(mTelEt,false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showAddRecordTypeUI() {

    }

    @Override
    public void showRecordEditionUI4TextType() {

    }

    @Override
    public void showLoadingMatterDetailUi() {

    }

    @Override
    public void showMatterEditionUi(boolean isNetwork) {

    }

    @Override
    public void showPictureEditUi(ConstructionItem item, int itemIndex) {

    }

    @Override
    public void showTextItemEditionUi(ConstructionMatter item, int itemIndex) {

    }

    @Override
    public void showSubmitMatterSuccUi(String defectId) {
        boolean isIsFromConDefectDetailPage = getArguments().getBoolean(ARG_IsFromConDefectDetailPage);
        Activity activity = getActivity();
        // RESULT_OK is set before branching, so the caller sees success on both paths.
        activity.setResult(Activity.RESULT_OK);
        if (isIsFromConDefectDetailPage) {
            closePage();
        } else {
            // The staff role from the base class is forwarded so the detail page opens with it.
            String appStaffRole = getAppStaffRole();
            getContainerView().showConstructionDetailPage(
                            getActivity(), this,
                            defectId, appStaffRole)
                    .subscribe(new Action1<Result<ConstructionCreatorMatterEditionFragment>>() {
                @Override
                public void call(Result<ConstructionCreatorMatterEditionFragment> result) {
                    // Whatever result code the detail page returns, its data is handed on, and
                    // this page then finishes with RESULT_OK.
                    result.targetUI().afterShowConstructionDetailPage(result.data());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }

    private void afterShowConstructionDetailPage(Intent data) {
        // When the detail page returns no data, a default Intent with target index 0 is used, so
        // the caller always receives an Intent; this setResult replaces the data-less RESULT_OK
        // set earlier.
        if (data==null){
            data = new Intent();
            data.putExtra("EXTRA_ConDefectListTargetIndex", 0);
        }
        Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK,data);
        closePage();
    }

    @Override
    public void showSelectedLocationImageUiAction(LocationImageBean imageBean) {

    }

    @Override
    public void showLocationImageListUi() {
        // The list child is shown before the check; a null or empty image list returns and leaves
        // the current items untouched.
        mMatterListViewAnimator.setDisplayedChild(0);
        List<LocationImageBean> locationImageBeanList = mLocationImageListPresenter.getLocationImageBeanList();
        if (locationImageBeanList == null || locationImageBeanList.size() <= 0)
            return;
        SubmitMatterArg submitMatterArg = presenter.getSubmitMatterArg();
        // One network picture item is made per location image, copying its URL, name and
        // location-image id; for example, three images give three items, and the whole request
        // list is replaced, dropping earlier items.
        List<ConstructionItem> localMatterList = new ArrayList<>();
        for (LocationImageBean imageBean : locationImageBeanList) {
            String imageUrl = imageBean.getImageUrl();
            String imageName = imageBean.getName();
            String unitManageLocationImageId = imageBean.getUnitManageLocationImageId();

            ConstructionItem item =
                    ConstructionItem.newNetworkPictureInstance(
                            imageUrl,
                            imageName,
                            unitManageLocationImageId);

            localMatterList.add(item);
        }
        submitMatterArg.setRequestMatterList(localMatterList);

        // Asks the presenter to refresh, which redraws the rows from the new list.
        presenter.updateMatterItemList();
    }

    @Override
    public void showLoadingLocationImageListUi() {
        mMatterListViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyLocationImageListUi() {
        // Empty and failed location-image loads only switch the animator child; the item list data
        // is not touched.
        mMatterListViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailLocationImageListUi() {
        mMatterListViewAnimator.setDisplayedChild(3);
    }


    private void initArgs() {
    }

    private void reqDatas() {
    }


    /**
     * Holds the views of one row, looked up once in the constructor, so binding only sets their
     * values.
     */
    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {
        /**
         * 照片缺漏图标
         */
        public ImageView mIv;
        /**
         * 列表项内容文字描述
         */
        public TextView mContentTv;
        /**
         * 位置图片名称
         */
        public TextView mWorkTrayTv;
        /**
         * 大类
         */
        public TextView mSubjectTv;
        /**
         * 缺漏总数
         */
        public TextView mMatterSumTv;
        /**
         * 只有当Iv可见的时候，出现
         */
        private final View mSeparator;
        /**
         * 删除按钮
         */
        public ImageView mDeleteIv;

        public PicturePieceViewHolder(View v) {
            super(v);
            mIv = (ImageView) v.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.Iv_construction_creator_item_matter_edit);
            mContentTv = (TextView) v.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.contentTv_construction_creator_item_matter_edit);
            mWorkTrayTv = (TextView) v.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.workTrayTv_construction_creator_item_matter_edit);
            mSubjectTv =
                    (TextView) v.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SubjectTv_construction_creator_item_matter_edit);
            mMatterSumTv =
                    (TextView) v.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.MatterSumTv_construction_creator_item_matter_edit);
            this.mSeparator = v.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.IvSeparator_construction_creator_item_matter_edit);
            mDeleteIv =
                    (ImageView) v.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.deleteIv_construction_creator_item_matter_edit);

        }

        /**
         * Inflates the row layout with attachToRoot false, as RecyclerView needs to attach rows
         * itself.
         */
        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            int layoutId = com.welbelia.greateagle.ontolo.staff.R.layout.construction_creator_item_piece_edit;
            View itemView = inflater.inflate(layoutId,parent, false);

            return new PicturePieceViewHolder(itemView);
        }
    }

    /**
     * A single view type is used, so every holder comes from PicturePieceViewHolder.newInstance
     * and the cast in onBindViewHolder holds.
     */
    private class ItemListAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = PicturePieceViewHolder.newInstance(mLayoutInflater,parent);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Rows are read by position from the presenter; a null item skips the rest of the
            // binding.
            final ConstructionItem localMatter = presenter.getConstructionMatterItem8position(position);

            if (localMatter==null) return;

            PicturePieceViewHolder pieceViewHolder = (PicturePieceViewHolder)holder;
            OnDebouncedClickListener clickListener
                    = new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time rather than at bind time, so the right
                    // item is deleted after other rows have shifted.
                    presenter.deleteItem8Position(holder.getAdapterPosition());
                }
            };
            pieceViewHolder.mDeleteIv.setOnClickListener(clickListener);


            String locationImageName = localMatter.getLocationImageName();
            pieceViewHolder.mWorkTrayTv.setText(locationImageName);

            // The content text is built from the selected issue beans, or set to null, giving
            // empty text, when none are selected.
            String workIssueBeanItemListString = null;
            ArrayList<WorkTrayBean> selectedMultiWorkIssueBeen
                    = localMatter.getSelectedMultiWorkIssueBeen();

            //选中的缺漏内容
            if (selectedMultiWorkIssueBeen != null) {
                Context context = getContext();
                workIssueBeanItemListString = WorkTrayBean.getItemListString( context, selectedMultiWorkIssueBeen);
            }
            pieceViewHolder.mContentTv.setText(workIssueBeanItemListString);
            WorkIssueBean selectedSubjectBean = localMatter.getSelectedSubjectBean();
            // The subject label and the delete button are both shown only when a subject bean
            // exists.
            boolean subjectBeanNotNull = selectedSubjectBean != null;
            /**
             * 大类
             */
            if (subjectBeanNotNull){
                String title = selectedSubjectBean.getName();
                pieceViewHolder.mSubjectTv.setText(title);
            }

            SysRes.setVisibleOrGone(pieceViewHolder.mSubjectTv, subjectBeanNotNull);
            /**
             * 删除按钮 跟着大类的显示隐藏
             */
            SysRes.setVisibleOrGone(pieceViewHolder.mDeleteIv, subjectBeanNotNull);

            String contentStr = localMatter.getContentStr();
            // The content text is grey #666666 when the item has content text and the lighter
            // #999999 when it is empty.
            String textColor = "#666666";
            if (TextUtils.isEmpty(contentStr)){ textColor = "#999999";}
            int parseColor = Color.parseColor(textColor);
            pieceViewHolder.mContentTv.setTextColor(parseColor);
            int noOfDefectsItem = localMatter.getNoOfDefects();
            String pieceCountString = getString(com.welbelia.greateagle.ontolo.staff.R.string.construction_Total_N);
            // The count text uses construction_Total_N and is hidden when the count is 0; for
            // example, 0 hides it and 4 shows it with "4".
            pieceViewHolder.mMatterSumTv.setText(String.format(pieceCountString, noOfDefectsItem + ""));
            boolean shouldShowItemPieceSum = noOfDefectsItem != 0;
            SysRes.setVisibleOrGone(pieceViewHolder.mMatterSumTv,shouldShowItemPieceSum);

            String localImageUrl = localMatter.getLocalImageUrl();
            // The image and its separator appear together only for picture items, and the image is
            // loaded with all caches disabled.
            boolean isItemOfPicture = localMatter.isPictureItemType();
            //缺漏图标和分隔符 一起显示隐藏 是否照片缺漏
            SysRes.setVisibleOrGone(pieceViewHolder.mIv, isItemOfPicture);
            SysRes.setVisibleOrGone(pieceViewHolder.mSeparator, isItemOfPicture);
            if (isItemOfPicture) {
                String imageUrl2SHow4Edit = localMatter.getImageUrl2SHow4Edit();
                ImageBuilder disableAllCache = new ImageBuilder().disableAllCache();
                ImageView Iv_construction_creator_item_matter_edit = pieceViewHolder.mIv;
                disableAllCache.display(Iv_construction_creator_item_matter_edit,imageUrl2SHow4Edit);
            }
            /**
             * 点击图片 -> 修改具体问题
             */
            View.OnClickListener ivClickListener = null;
            // Non-picture rows get a null listener, which replaces any listener a recycled holder
            // still carried.
            if (isItemOfPicture) {
                ivClickListener =
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int adapterPosition = holder.getAdapterPosition();
                                presenter.editPictureItem8position(adapterPosition);
                            }
                        };
            }

            pieceViewHolder.mIv.setOnClickListener(ivClickListener);

            /**
             * 点击图片列表项=点击图片
             */
            OnDebouncedClickListener listener = new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    int adapterPosition = holder.getAdapterPosition();
                    presenter.editPictureItem8position(adapterPosition);

                }
            };
            // A click on the whole row does the same as an image click, but debounced, and it is
            // set for every item type.
            pieceViewHolder.itemView.setOnClickListener(listener);
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the presenter; the adapter keeps no copy, so
            // notifyDataSetChanged is enough after the presenter's list changes.
            int matterListCount = presenter.getMatterListCount();
            return matterListCount;
        }
    }


    /**
     * Carries the fragment's creation arguments and is Parcelable, so the builder itself can be
     * passed between components.
     */
    public static class Builder extends ConstructionFragmentBuilder<ConstructionCreatorMatterEditionFragment> implements android.os.Parcelable {

        private final String mConDefectId;
        private boolean mIsFromConDefectDetailPage;
        private String mAppStaffRole;
        private String mBuildingName;
        private String mFloorName;
        private String mUnitName;
        private final WorkTrayObj mWorkTrayObj;

        /**
         * The context goes to the base builder; the other values are only stored until create
         * copies them into the Bundle.
         */
        public Builder(Context context, String conDefectId, boolean isFromConDefectDetailPage, String buildingName, String floorName, String unitName, WorkTrayObj workTrayObj, String appStaffRole) {
            super(context);
            this.mAppStaffRole = appStaffRole;
            this.mConDefectId = conDefectId;
            this.mIsFromConDefectDetailPage = isFromConDefectDetailPage;
            this.mBuildingName = buildingName;
            this.mFloorName = floorName;
            this.mUnitName = unitName;
            this.mWorkTrayObj = workTrayObj;
        }

        @Override
        public ConstructionCreatorMatterEditionFragment create() {
            // Keys other than the two constants are literal strings, which any reader of these
            // arguments must spell the same way; the work tray travels as a Serializable.
            ConstructionCreatorMatterEditionFragment fragment = new ConstructionCreatorMatterEditionFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_ConDefectId, mConDefectId);
            bundle.putString("ARG_AppStaffRole", mAppStaffRole);
            bundle.putBoolean(ARG_IsFromConDefectDetailPage, mIsFromConDefectDetailPage);
            bundle.putString("ARG_BuildingName", mBuildingName);
            bundle.putString("ARG_FloorName", mFloorName);
            bundle.putSerializable("ARG_WorkTrayObj", mWorkTrayObj);
            bundle.putString("ARG_UnitName", mUnitName);
            fragment.setArguments(bundle);
            return fragment;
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
            // The write order must match the read order in Builder(Parcel): id, flag, building,
            // floor, unit, tray, role; the flag is written as byte 1 or 0.
            dest.writeString(this.mConDefectId);
            dest.writeByte(this.mIsFromConDefectDetailPage ? (byte) 1 : (byte) 0);
            dest.writeString(this.mBuildingName);
            dest.writeString(this.mFloorName);
            dest.writeString(this.mUnitName);
            dest.writeSerializable(this.mWorkTrayObj);
            dest.writeString(this.mAppStaffRole);
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them; any non-zero flag byte
         * reads as true.
         */
        protected Builder(Parcel in) {
            this.mConDefectId = in.readString();
            this.mIsFromConDefectDetailPage = in.readByte() != 0;
            this.mBuildingName = in.readString();
            this.mFloorName = in.readString();
            this.mUnitName = in.readString();
            this.mWorkTrayObj = (WorkTrayObj) in.readSerializable();
            this.mAppStaffRole = in.readString();
        }

        /**
         * Parcelable requires a static CREATOR field; it rebuilds builders through the Parcel
         * constructor.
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
