/*
 * Builds the page for editing the defect items recorded at one position of a unit during
 * prehandover. The nested Builder stores the page's inputs, and it writes them both into the
 * fragment's argument Bundle and into a Parcel. The fragment reads those arguments to create its
 * presenter and fill in the header texts. The item list adapter keeps no list of its own: it asks
 * the presenter for the count and for each row, and it passes row taps back to the presenter by
 * adapter position. A position dialog records the tapped index in a shared field. It then compares
 * place ids and may ask for confirmation before it switches the presenter to the new place.
 */
package com.welbelia.fun.handoverv2.creator.defectCreator.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.basic.fun.locationImage.presenter.LocationImageListPresenter;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverSubmitResultBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.SubmitMatterArg;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.PrehandoverMatterEditionPresenter;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverMatterEditionView;
import com.welbelia.fun.handoverv2.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.handoverv2.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * A view for PrehandoverMatterEditionPresenter. The base class wires the presenter to this view,
 * and the callbacks below receive the results the presenter pushes back.
 */
public class PrehandoverCreatorPositionMatterEditionFragment extends PrehandoverBaseFragment<PrehandoverMatterEditionView, PrehandoverMatterEditionPresenter>
        implements PrehandoverMatterEditionView {

    /**
     * Bundle key for the boolean that Builder.create writes from its isFromPreDefectDetailPage
     * argument.
     */
    public static final String ARG_IsFromPreDefectDetailPage = "ARG_IsFromPreDefectDetailPage";

    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";
    /**
     * The key's text does not match the constant's name, so any code that reads the defect id must
     * use this constant rather than a literal.
     */
    public static final String ARG_PreDefectId = "keyRecordId";
    /**
     * The simple class name, returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = PrehandoverCreatorPositionMatterEditionFragment.class.getSimpleName();

    private ViewAnimator mMatterListViewAnimator;
    private LinearLayout mAddPictureMatterBtn;
    private BottomSelectorPopDialog mBottomSelectorPopDialog;

    /**
     * Collects the page's inputs so that create() can copy them into a new fragment's arguments.
     * Because it is Parcelable, the Builder itself can also be written to and restored from a
     * Parcel.
     */
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverCreatorPositionMatterEditionFragment> implements Parcelable {
        private final String mPreDefectId;
        private boolean mIsFromPreDefectDetailPage;
        private String mBuildingName;
        private String mFloorName;
        private String mUnitName;

        private final WorkTrayObj mWorkTrayObj;
        private String mAppStaffRole;
        private String mUnitInfoId;
        private PrehandoverPlace mPrehandoverPlace;


        /**
         * The parameters map to fields whose names differ: writingImageName becomes mPreDefectId,
         * allWorkTrayBeanList becomes mWorkTrayObj and companyUnitId becomes mUnitInfoId. Nothing
         * is checked for null, so null values are stored and passed on unchanged.
         */
        public Builder(Context context, String writingImageName, boolean isFromPreDefectDetailPage,
                       String companyUnitId, String buildingName, String floorName, String unitName, PrehandoverPlace prehandoverPlace,
                       WorkTrayObj allWorkTrayBeanList, String role) {
            super(context);
            mAppStaffRole = role;
            mPreDefectId = writingImageName;
            mIsFromPreDefectDetailPage = isFromPreDefectDetailPage;
            mBuildingName = buildingName;
            mFloorName = floorName;
            mUnitName = unitName;
            mWorkTrayObj = allWorkTrayBeanList;
            mPrehandoverPlace = prehandoverPlace;
            mUnitInfoId = companyUnitId;

        }

        @Override
        public PrehandoverCreatorPositionMatterEditionFragment create() {
            // Each call returns a new fragment with a fresh Bundle, so a single Builder can
            // produce several independent pages.
            PrehandoverCreatorPositionMatterEditionFragment frg = new PrehandoverCreatorPositionMatterEditionFragment();
            Bundle args = new Bundle();
            args.putString(ARG_PreDefectId, mPreDefectId);
            // These literal keys must be spelled exactly the same wherever they are read.
            // getPrehandoverPlace below, for example, reads "ARG_PrehandoverPlace".
            args.putString("ARG_AppStaffRole", mAppStaffRole);
            args.putBoolean(ARG_IsFromPreDefectDetailPage, mIsFromPreDefectDetailPage);
            args.putString("ARG_BuildingName", mBuildingName);
            args.putString("ARG_FloorName", mFloorName);
            args.putString("ARG_UnitName", mUnitName);
            args.putString("PARAMETER_UnitInfoId", mUnitInfoId);
            // The place and the work tray are stored through Java serialization, so the fragment
            // gets a deserialized copy of each after it is recreated.
            args.putSerializable("ARG_PrehandoverPlace", mPrehandoverPlace);
            args.putSerializable("ARG_WorkTrayObj", mWorkTrayObj);
            frg.setArguments(args);
            return frg;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The fields are written in this order: id, flag, building, floor, unit, tray, role,
            // unit info id, place. Builder(Parcel) must read them in the same order. If a field is
            // added in one place and not the other, every later read is shifted.
            dest.writeString(this.mPreDefectId);
            // The boolean is written as byte 1 or 0, and the reader turns any non-zero byte back
            // into true.
            dest.writeByte(this.mIsFromPreDefectDetailPage ? (byte) 1 : (byte) 0);
            dest.writeString(this.mBuildingName);
            dest.writeString(this.mFloorName);
            dest.writeString(this.mUnitName);
            dest.writeSerializable(this.mWorkTrayObj);
            dest.writeString(this.mAppStaffRole);
            dest.writeString(this.mUnitInfoId);
            dest.writeSerializable(this.mPrehandoverPlace);
        }

        /**
         * Restores the two final fields, mPreDefectId and mWorkTrayObj, together with the rest, in
         * the order writeToParcel used.
         */
        protected Builder(Parcel in) {
            this.mPreDefectId = in.readString();
            this.mIsFromPreDefectDetailPage = in.readByte() != 0;
            this.mBuildingName = in.readString();
            this.mFloorName = in.readString();
            this.mUnitName = in.readString();
            this.mWorkTrayObj = (WorkTrayObj) in.readSerializable();
            this.mAppStaffRole = in.readString();
            this.mUnitInfoId = in.readString();
            this.mPrehandoverPlace = (PrehandoverPlace) in.readSerializable();
        }

        /**
         * The Android Parcelable contract requires a static CREATOR so the framework can rebuild
         * Builders and arrays of them.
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

    /**
     * The index into the presenter's place list that is picked in the position dialog. It is reset
     * to the presenter's current selection each time the dialog opens, and
     * selectPrehandoverPosition reads it later, possibly after a second confirmation dialog.
     */
    int mCheckedTrayItem = 0;

    /**
     * Returns whatever the Builder was given, including null. initUI calls getMatterPlaceName on
     * the result without checking it.
     */
    private PrehandoverPlace getPrehandoverPlace() {
        return (PrehandoverPlace) this.getArguments().getSerializable("ARG_PrehandoverPlace");
    }

    private ItemListAdapter mItemListAdapter;

    private Button mSubmitBtn;
    private Spinner mPositionSp;
    private LocationImageListPresenter mLocationImageListPresenter;
    private RecyclerView mRecyclerView;

    private LayoutInflater mLayoutInflater;
    private Button mAddPointMatter;
    TextView mSubcontractorTv, mTradeTv, mUnitTv;
    TextView mPositionTv;
    TextView mNoOfDefectsTradeTv;
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This method only inflates the layout. All view lookups wait for onViewCreated, which
        // reads the views back through getView().
        return inflater.inflate(R.layout.handoverv2_creator_fragment_add_position_point_matter, container, false);
    }

    @Override
    public PrehandoverMatterEditionPresenter createPresenter() {
        // The arguments must already be set when this runs, which is why create() calls
        // setArguments before returning the fragment. The work tray id comes from the base class.
        String writingImageName = this.getArguments().getString(ARG_PreDefectId);
        return new PrehandoverMatterEditionPresenter(writingImageName, getWorkTrayId());
    }

    @Override
    public void onAttach(Activity activity) {
        // Runs before any view exists, so dataAction must not touch view fields.
        super.onAttach(activity);
        dataAction();
    }
    /**
     * Arguments are prepared before data is requested, so a request can rely on them.
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }
    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }
    /**
     * findViews must run before initUI, which reads the view fields. updatePlace comes last so any
     * callback it triggers finds the UI already initialised.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.updatePlace(); 
    }
    private void reqDatas() {

    }

    /**
     * The ids come from the layout inflated in onCreateView. A missing id leaves a field null, and
     * a view of another type fails the cast with ClassCastException.
     */
    private void findViews(View containerView) {
        mSubmitBtn = (Button) containerView.findViewById(R.id.submitBtn_prehandover_creator_fragment_add_record);
        mPositionSp = (Spinner) containerView.findViewById(R.id.positionSp_prehandover_creator_fragment_add_record); 
        mRecyclerView = (RecyclerView) containerView.findViewById(R.id.rv_prehandover_creator_fragment_add_record); 
        mMatterListViewAnimator = (ViewAnimator) containerView.findViewById(R.id.matterListViewAnimator_prehandover_creator_fragment_add_matter);
        mAddPictureMatterBtn = (LinearLayout) containerView.findViewById(R.id.add_picture_matter_btn_prehandover_creator_fragment_add_record);

        // The adapter's onCreateViewHolder uses this inflater. It is set here, before initViews
        // attaches the adapter, so it is ready by the time rows are created.
        mLayoutInflater = LayoutInflater.from(getActivity());
        mNoOfDefectsTradeTv = (TextView) containerView.findViewById(R.id.NoOfDefectsTradeTv_prehandover_creator_fragment_add_matter);
        mSubcontractorTv = (TextView) containerView.findViewById(R.id.subcontractorTv_prehandover_creator_fragment_add_matter);
        mTradeTv = (TextView) containerView.findViewById(R.id.TradeTv_prehandover_creator_fragment_add_matter); 
        mUnitTv = (TextView) containerView.findViewById(R.id.UnitTv_prehandover_creator_fragment_add_matter);
        mPositionTv = (TextView) containerView.findViewById(R.id.positionSelectTv_prehandover_creator_fragment_add_matter);
        mAddPointMatter = (Button) containerView.findViewById(R.id.prehandover_add_creator_fragment_add_record);
    }
    private void initUI() {
        initViews();
        setOnInteractListener();
        // building, floor and unit address
        mUnitTv.setText(Helper_address.getAddressClerkFormatString(getBuildingName(), getFloorName(), getUnitName()));
        // Shows the name of the place the page was opened for.
        mNoOfDefectsTradeTv.setText(getPrehandoverPlace().getMatterPlaceName());
        // If getWorkTray or either getter throws, the exception is caught. The trade and
        // subcontractor texts then stay as the layout left them, and the rest of the page still
        // loads.
        try {
            WorkTrayObj trayObj = getWorkTray();
            mTradeTv.setText(trayObj.getWorkTrayName());
            mSubcontractorTv.setText(trayObj.getSubContractor());
        } catch (Exception e) {  
        }
    }
    /**
     * Sets the toolbar title and attaches a vertical list. Nested scrolling is off, so the list
     * does not take part in nested scrolling with its parent.
     */
    private void initViews() {
        getToolBarManager().setTitle(com.welbelia.fun.handoverv2.R.string.prehandover_pageTitle_New_Item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mItemListAdapter = new ItemListAdapter();
        mRecyclerView.setAdapter(mItemListAdapter);
    }
    /**
     * Wires up the toolbar actions, then the two add buttons.
     */
    private void setOnInteractListener() {
        //TOOL Bar
        OnDebouncedClickListener finishListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
            }
        };
        // The floor-plan button is configured inside this subscription. Depending on when the user
        // is emitted, its showSubmitTv(false) runs before or after the showSubmitTv(true) below,
        // and whichever runs last decides the submit text's visibility.
        getHandoverV2User()
                .subscribe(new Action1<HandoverV2UserInterface>() {
                    @Override
                    public void call(HandoverV2UserInterface handoverV2User) {
                        final String lFloorPlan = handoverV2User.getHandoverFloorPlan();
                        // The floor plan is shown only when the path passes both the isNotNAstring
                        // check and the non-empty check.
                        boolean isFloorPlanVisible = SysRes.isNotNAstring(lFloorPlan) && !TextUtils.isEmpty(lFloorPlan); 
                        getToolBarManager().showSubmitTv(false).showFloorPlan(isFloorPlanVisible)
                                .clickFloorPlan(new OnDebouncedClickListener() {
                                    @Override
                                    public void onDebouncedClick(View v) {
                                        super.showMethodPathInLogCat();
                                        // The preview gets a one-element list and starts at index
                                        // 0, so only the floor plan is shown, at original size.
                                        ArrayList<String> localPathList = new ArrayList<>();
                                        localPathList.add(lFloorPlan);

                                        ImageModule.getInstance().setShowOriginalImage(true).showMultiImagePreviewPage(getActivity(), localPathList, 0);

                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is only printed. The floor-plan button is then not configured
                        // by this subscription.
                        throwable.printStackTrace();
                    }
                });

        // The submit text's listener only logs its call path. The guidance page is hidden, but it
        // still gets a handler that opens the guidance page through the container view.
        getToolBarManager().showSubmitTv(true).clickSubmitTv(finishListener)
                .showGuidancePage(false).clickGuidancePage(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                getContainerView().showPrehandoverGuidancePage(getActivity());
            }
        });
        mAddPictureMatterBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
            }
        });
        mAddPointMatter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            }
        });
    }

    @Override
    public void updateMatterItemListUi(SubmitMatterArg submitMatterArg) {

    }

    @Override
    public void showPositionUI(ArrayList<PrehandoverPlace> prehandoverPlaceList, Integer selectedPosition) {

    }


    /**
     * Holds no data of its own. getItemCount and onBindViewHolder ask the presenter on every call,
     * so the presenter's list is the only source of rows.
     */
    private class ItemListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every view type gets the same holder and layout.
            return PicturePieceViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // If the presenter has no item for this index, the method returns early. A recycled
            // holder then keeps whatever it showed before.
            PrehandoverItemBean prehandoverItemBean = presenter.getPrehandoverMatterItem8position(position);
            if(prehandoverItemBean == null) {
                return;
            }
            PicturePieceViewHolder vh = (PicturePieceViewHolder) holder;
            vh.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time rather than captured from position. After
                    // rows are inserted or removed, the tap then reaches the row's current index,
                    // which RecyclerView reports as NO_POSITION (-1) while the row is being
                    // removed.
                    presenter.deleteItem8Position(holder.getAdapterPosition());
                }
            });
            vh.mWorkTrayTv.setText(prehandoverItemBean.getLocationImageName());
            ArrayList<WorkTrayBean> workTrayBeanList = prehandoverItemBean.getSelectedMultiWorkIssueBeen();
            // With no tray list, the text is set to null and the content view appears empty.
            String workTrayStr = workTrayBeanList != null ?
                    WorkTrayBean.getItemListString(getContext(), workTrayBeanList) : null;
            vh.mContentTv.setText(workTrayStr);

            WorkIssueBean selectedSubjectBean = prehandoverItemBean.getSelectedSubjectBean();
            // The subject and the delete icon show or hide together. Text is set only when a
            // subject exists, so a recycled row may keep old text, but that text is hidden.
            boolean hasSubjectBean = selectedSubjectBean != null;
            if (hasSubjectBean) {
                vh.mSubjectTv.setText(selectedSubjectBean.getName());
            }
            SysRes.setVisibleOrGone(vh.mSubjectTv, hasSubjectBean);
            SysRes.setVisibleOrGone(vh.mDeleteIv, hasSubjectBean);

            String defectStr = prehandoverItemBean.getContentStr();
            // The color depends on getContentStr, not on the tray text shown. For example, an
            // empty content string gives #999999 and a content string of "crack" gives #666666.
            int appThemeBlack = Color.parseColor(TextUtils.isEmpty(defectStr)? "#999999" : "#666666");
            vh.mContentTv.setTextColor(appThemeBlack);

            // The count is passed to the resource as a string argument. For example, 3 becomes "3"
            // in the total format, and a count of 0 hides the view.
            int matterTotalSum = prehandoverItemBean.getNoOfDefects();
            vh.mMatterSumTv.setText(String.format(getString(com.welbelia.greateagle.ontolo.staff.R.string.prehandover_Total_N), matterTotalSum +"" ));
            SysRes.setVisibleOrGone(vh.mMatterSumTv, matterTotalSum != 0);

            String localImagePath = prehandoverItemBean.getLocalImageUrl();
            // The picture-item flag controls the visibility of both the image and its separator.
            // The image is loaded with all caches disabled, so each bind loads it afresh.
            boolean hasImage2Show = prehandoverItemBean.isPictureItemType();
            SysRes.setVisibleOrGone(vh.mIv, hasImage2Show);
            SysRes.setVisibleOrGone(vh.mSeparator, hasImage2Show);
            if(hasImage2Show) {
                new ImageBuilder().disableAllCache().display(vh.mIv, prehandoverItemBean.getImageUrl2SHow4Edit());
            }
            // Non-picture rows get a null listener. This clears any picture listener left on a
            // recycled holder.
            View.OnClickListener ivClickListener  = hasImage2Show? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.editPictureItem8position(holder.getAdapterPosition());
                }
            } : null;
            vh.mIv.setOnClickListener(ivClickListener);

            // A tap anywhere on the row also asks the presenter to edit the item at its current
            // adapter position.
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    presenter.editPictureItem8position(holder.getAdapterPosition());
                }
            });

        }

        @Override
        public int getItemCount() { 
            // Reads the count from the presenter, so the list shows whatever the presenter holds
            // at layout time.
            return presenter.getMatterListCount();
        }

    }

    /**
     * Static, so it holds no reference to the fragment. It only caches the row's child views.
     */
    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder{

        private final View mSeparator;
        public ImageView mIv;
        public TextView mContentTv;
        public TextView mWorkTrayTv;
        public TextView mSubjectTv;
        public TextView mMatterSumTv;
        public ImageView mDeleteIv;

        public PicturePieceViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_prehandover_creator_item_matter_edit);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_prehandover_creator_item_matter_edit);
            mWorkTrayTv = (TextView) itemView.findViewById(R.id.workTrayTv_prehandover_creator_item_matter_edit);
            mSubjectTv = (TextView) itemView.findViewById(R.id.SubjectTv_prehandover_creator_item_matter_edit);
            mMatterSumTv = (TextView) itemView.findViewById(R.id.MatterSumTv_prehandover_creator_item_matter_edit);
            mSeparator = itemView.findViewById(R.id.IvSeparator_prehandover_creator_item_matter_edit);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_prehandover_creator_item_matter_edit);

        }

        /**
         * Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
         */
        public static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {
            View itemView = layoutInflater.inflate(R.layout.handoverv2_creator_item_piece_edit, parent, false);
            return new PicturePieceViewHolder(itemView);
        }

    }


    /**
     * The presenter is told about the back press first. The base class then decides whether the
     * press was handled.
     */
    @Override
    public boolean onBackPressed() {
        presenter.onBackPressed();
        return super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initArgs() {
    }



    @Override
    public void showMatterEditionUi(boolean updateMode) {

    }

    @Override
    public void showItemEditionUi(SubmitMatterArg submitMatterArg, int editPosition) {

    }

    @Override
    public void showPictureEditUi(PrehandoverItemBean item, int editPosition) {

    }

    @Override
    public void showTextItemEditionUi(MalfunctionClassBean malfunctionClass, int editPosition) {

    }

    @Override
    public void showAddMatterOperationUi(String tabName, String title, String titleHint, PrehandoverMatterEditionPresenter.AddMatterOperationListener matterOperationListener) {

    }

    @Override
    public void showFailMatterDetailUi() {

    }

    @Override
    public void showEmptyMatterDetailUI() {

    }

    @Override
    public void showLoadingMatterDetailUi() {

    }


    @Override
    public void showSubmitMatterSuccUi(SubmitMatterArg submitMatterArg, PrehandoverSubmitResultBean handoverResult) {

    }

    @Override
    public void showRecordEditionUI4TextType() {

    }

    @Override
    public void showUiAction4TelEmpty() {

    }

    @Override
    public void updateMatterInfoUi(String tab, String matterTitle, String placeName) {

    }

    @Override
    public void showPickMultiPictureUi(int maxPictureCount, PrehandoverMatterEditionPresenter.AddPictureListener addPictureListener) {

    }


    @Override
    public void showLoadingMatterItemListUi() {

    }

    @Override
    public void showAddRecordTypeUI() {

    }

    /**
     * With a null or empty place list, no dialog opens. Otherwise the names are copied into an
     * array in list order, so index i in the dialog matches index i in the presenter's list.
     */
    private void showPositionSelectDialog() {
        final ArrayList<PrehandoverPlace> prehandoverPlaceList = presenter.getPrehandoverPlaces();
        if(prehandoverPlaceList == null || prehandoverPlaceList.size() == 0) {
            return;
        }
        String[] locationImageNameList = new String[prehandoverPlaceList.size()];
        for(int i = 0; i < prehandoverPlaceList.size(); i++) {
            locationImageNameList[i] = prehandoverPlaceList.get(i).getMatterPlaceName();
        }

        // The dialog opens with the presenter's current selection checked.
        int initPosition = presenter.getSelectedPrehandoverPosition();
        mCheckedTrayItem = initPosition;
        new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.fun.handoverv2.R.string.prehandover_2)
                .setSingleChoiceItems(locationImageNameList, initPosition, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mCheckedTrayItem starts at initPosition and changes when a row is
                        // tapped, so confirming without a tap keeps the shown selection.
                        mCheckedTrayItem = which;
                    }
                })
                .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //judge position whether Changed...
                        PrehandoverPlace newSelectedPlace = presenter.getPrehandoverPlace8position(mCheckedTrayItem);
                        // If the presenter has no place at the chosen index, the method returns
                        // before dismiss.
                        if (newSelectedPlace == null) {
                            return;
                        }
                        // The current place and the chosen place count as the same only when their
                        // ids are equal.
                        boolean isPositionSame = presenter.getSubmitMatterArg().getMatterPlace().getMatterPlaceId().equals(newSelectedPlace.getMatterPlaceId());

                        // Confirmation is asked only when the presenter reports valid data and the
                        // place actually changes. Otherwise the place is applied at once,
                        // including when the same place is chosen again.
                        if(presenter.isDataValid() && !isPositionSame) {
                            showDialogTip2SwitchPosition(newSelectedPlace);
                        } else {
                            selectPrehandoverPosition(newSelectedPlace);
                        }


                        // The choice dialog closes even while the switch confirmation is open.
                        // That confirmation is a separate dialog.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                .show();
    }

    /**
     * The presenter shows the prompt with a cancel option. Only the positive button applies the
     * new place, and cancelling keeps the current one.
     */
    private void showDialogTip2SwitchPosition(final PrehandoverPlace constructionPlace) {
        presenter.showDialogWithCancel(getString(com.welbelia.fun.handoverv2.R.string.prehandover_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectPrehandoverPosition(constructionPlace);
            }
        });
    }

    /**
     * The presenter is switched by index while the id and name come from constructionPlace. Both
     * match because the dialog resolved the place from the same mCheckedTrayItem.
     */
    private void selectPrehandoverPosition(PrehandoverPlace constructionPlace) {
        presenter.selectPrehandoverPosition(mCheckedTrayItem);
        String matterPlaceId = constructionPlace.getMatterPlaceId();
        mLocationImageListPresenter.updateLocationImageList(matterPlaceId);
        mPositionTv.setText(constructionPlace.getMatterPlaceName());
    }


    /**
     * Delegates navigation back to the hosting container view.
     */
    private void closePage() {
        getContainerView().pageBack();
    }

    /**
     * Replaces the item at editPosition in the presenter's request list. editPosition must be an
     * existing index for the replacement to succeed.
     */
    private void showPrehandoverItemEditionAfter(int editPosition, PrehandoverItemBean item) {
        presenter.getSubmitMatterArg().getRequestMatterList().set(editPosition, item);
    }

}
