/*
 * Shows a screen for editing a prehandover matter at one position: a header with the unit address,
 * place, work tray and subcontractor, and a list of matter items whose data the adapter reads from
 * the presenter on every bind. Builder puts the page's inputs into the fragment's arguments
 * Bundle, and createPresenter, initUI and getPrehandoverPlace read them back. At attach,
 * dataAction runs; once the view exists, uiAction looks up the views, fills the header, wires the
 * toolbar and buttons, then asks the presenter to update the place. A position picker lets the
 * user switch place, asking first when the presenter reports data that the switch would affect.
 * The view-interface callbacks at the end have empty bodies in this class.
 */
package com.welbelia.fun.prehandover.creator.defectCreator.view.page;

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
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverSubmitResultBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverUserInterface;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.SubmitMatterArg;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverMatterEditionPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverMatterEditionView;
import com.welbelia.fun.prehandover.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.functions.Action1;

public class PrehandoverCreatorPositionMatterEditionFragment extends PrehandoverBaseFragment<PrehandoverMatterEditionView, PrehandoverMatterEditionPresenter> implements PrehandoverMatterEditionView {
    /**
     * Tag that Builder.getPageTag reports for this page.
     */
    public static final String PAGE_TAG = PrehandoverCreatorPositionMatterEditionFragment.class.getSimpleName();
    public static final String ARG_IsFromPreDefectDetailPage = "ARG_IsFromPreDefectDetailPage";
    /**
     * Argument key under which Builder.create stores the record id and createPresenter reads it
     * back; the key text differs from the constant's name.
     */
    public static final String ARG_PreDefectId = "keyRecordId";
    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";
    private LayoutInflater mLayoutInflater;
    private Button mSubmitBtn;
    private Spinner mPositionSp;
    private RecyclerView mRecyclerView;
    private ViewAnimator mMatterListViewAnimator;
    private LinearLayout mAddPictureMatterBtn;
    private ItemListAdapter mItemListAdapter;
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    /**
     * Row index last tapped in the position dialog; confirming a position and
     * selectPrehandoverPosition both read it, so it must still match the place being switched to.
     */
    int mCheckedTrayItem = 0;
    private LocationImageListPresenter mLocationImageListPresenter;

    TextView mTradeTv;
    TextView mSubcontractorTv;
    TextView mUnitTv;
    TextView mPositionTv;
    LinearLayout mPositionLl;
    TextView mNoOfDefectsTradeTv;
    private Button mAddPointMatter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.prehandover_creator_fragment_add_position_point_matter, container, false);
    }

    @Override
    public PrehandoverMatterEditionPresenter createPresenter() {
        // getArguments() is null unless setArguments was called, as Builder.create does, so
        // building this fragment another way makes this line throw.
        String preDefectId = getArguments().getString(ARG_PreDefectId);
        return new PrehandoverMatterEditionPresenter(preDefectId, getWorkTrayId());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs at attach, before onCreateView, so the steps it starts may use the arguments but
        // not the views.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() already returns the inflated layout here, so uiAction can look up views in it.
        uiAction();
    }

    void uiAction() {
        // Views must be looked up before initUI, which writes to them, and before the presenter is
        // asked to update the place.
        findViews(getView());
        initUI();
        presenter.updatePlace();
    }

    private void findViews(View v) {

        mSubmitBtn = (Button) v.findViewById(com.welbelia.handoverv2.creator.R.id.submitBtn_prehandover_creator_fragment_add_record);
        mPositionSp = (Spinner) v.findViewById(com.welbelia.handoverv2.creator.R.id.positionSp_prehandover_creator_fragment_add_record);
        mRecyclerView = (RecyclerView) v.findViewById(com.welbelia.handoverv2.creator.R.id.rv_prehandover_creator_fragment_add_record);
        mMatterListViewAnimator = (ViewAnimator) v.findViewById(com.welbelia.handoverv2.creator.R.id.matterListViewAnimator_prehandover_creator_fragment_add_matter);
        mAddPictureMatterBtn = (LinearLayout) v.findViewById(com.welbelia.handoverv2.creator.R.id.add_picture_matter_btn_prehandover_creator_fragment_add_record);
        // Kept for the adapter, which inflates item rows with it in onCreateViewHolder.
        mLayoutInflater = LayoutInflater.from(getActivity());
        mNoOfDefectsTradeTv = (TextView) v.findViewById(com.welbelia.handoverv2.creator.R.id.NoOfDefectsTradeTv_prehandover_creator_fragment_add_matter);
        mSubcontractorTv = (TextView) v.findViewById(com.welbelia.handoverv2.creator.R.id.subcontractorTv_prehandover_creator_fragment_add_matter);
        mTradeTv = (TextView) v.findViewById(com.welbelia.handoverv2.creator.R.id.TradeTv_prehandover_creator_fragment_add_matter);
        mUnitTv = (TextView) v.findViewById(com.welbelia.handoverv2.creator.R.id.UnitTv_prehandover_creator_fragment_add_matter);
        mPositionTv = (TextView) v.findViewById(com.welbelia.handoverv2.creator.R.id.positionSelectTv_prehandover_creator_fragment_add_matter);
        mAddPointMatter = (Button) v.findViewById(com.welbelia.handoverv2.creator.R.id.prehandover_add_creator_fragment_add_record);

    }


    //----------------背景動作
    private void initArgs() {

    }

    private void reqDatas() {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();

        // Building, floor and unit names come from the base class and are joined into one address
        // line by Helper_address.
        mUnitTv.setText(Helper_address.getAddressClerkFormatString(getBuildingName(), getFloorName(), getUnitName()));
        // Throws if the place argument is null, since getPrehandoverPlace returns whatever Builder
        // stored.
        mNoOfDefectsTradeTv.setText(getPrehandoverPlace().getMatterPlaceName());
        // Any exception from reading the work tray or its fields is caught and dropped, so the
        // trade and subcontractor labels keep their layout text when no tray is available.
        try {
            WorkTrayObj workTrayObj = getWorkTray();
            mTradeTv.setText(workTrayObj.getWorkTrayName());
            mSubcontractorTv.setText(workTrayObj.getSubContractor());
        } catch (Exception e) {

        }

    }

    private PrehandoverPlace getPrehandoverPlace() {
        // Reads the same key that Builder.create writes with putSerializable; the cast returns
        // null when the argument was null or absent.
        return (PrehandoverPlace) getArguments().getSerializable("ARG_PrehandoverPlace");
    }

    private void initViews() {
        getToolBarManager().setTitle(com.welbelia.fun.prehandover.R.string.prehandover_pageTitle_New_Item);


        //填充Item列表
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list does not take part in nested scrolling with a
        // scrolling parent layout.
        mRecyclerView.setNestedScrollingEnabled(false);
        mItemListAdapter = new ItemListAdapter();
        // The adapter holds no data of its own; every count and row comes from the presenter.
        mRecyclerView.setAdapter(mItemListAdapter);
    }


    private void setOnInteractListener() {
        // Its only action is logging the call path.
        OnDebouncedClickListener submitClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
            }
        };


        // The first callback handles the emitted user and the second only prints the stack trace
        // of an error, so a failed lookup leaves the toolbar as the later lines set it.
        getPrehandoverUser().subscribe(new Action1<PrehandoverUserInterface>() {
            @Override
            public void call(PrehandoverUserInterface puser) {
                String lFloorPlan = puser.getFloorPlan();
                // A floor plan counts only when SysRes accepts the string and it is non-empty;
                // only then is the floor plan button shown.
                boolean hasFloorPlan = SysRes.isNotNAstring(lFloorPlan) && !TextUtils.isEmpty(lFloorPlan);

                // This hides the submit text, while the chain after the subscription shows it;
                // which call wins depends on whether the user is emitted before or after that
                // chain runs.
                getToolBarManager().showSubmitTv(false).showFloorPlan(hasFloorPlan).clickFloorPlan(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();

                        // The preview takes a list, so the single floor plan is wrapped in one,
                        // opened at index 0 and shown at original size.
                        ArrayList<String> strings = new ArrayList<String>();
                        strings.add(lFloorPlan);
                        ImageModule.getInstance().setShowOriginalImage(true).showMultiImagePreviewPage(getActivity(), strings, 0);

                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();

            }
        });


        // Shows the submit text with the logging listener, hides the guidance button but still
        // wires its click to the container's guidance page.
        getToolBarManager().showSubmitTv(true).clickSubmitTv(submitClickListener).showGuidancePage(false).clickGuidancePage(new OnDebouncedClickListener() {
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


        // Uses Butter Knife's debouncing listener, whose doClick here has no body, so taps on this
        // button have no effect.
        mAddPointMatter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

            }
        });

    }

    private void showPositionSelectDialog() {
        ArrayList<PrehandoverPlace> constructionPlaces = presenter.getPrehandoverPlaces();
        // A null or empty place list returns without showing anything.
        if (constructionPlaces == null || constructionPlaces.size() == 0) {
            return;
        }
        // Row labels follow the presenter's list order, so the index the dialog reports is an
        // index into that same list.
        String[] items = new String[constructionPlaces.size()];
        for (int indexItem = 0; indexItem < constructionPlaces.size(); indexItem++) {
            items[indexItem] = constructionPlaces.get(indexItem).getMatterPlaceName();
        }
        // Marks the presenter's current position as checked when the dialog opens.
        int selectedIndex = presenter.getSelectedPrehandoverPosition();

        new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.fun.prehandover.R.string.prehandover_2)
                .setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a tapped row updates this; confirming without a tap uses the value
                        // held before, which is 0 on a new fragment or the last confirmed row.
                        mCheckedTrayItem = which;
                    }
                })
                //1.设置确定按钮
                .setPositiveButton(com.welbelia.fun.prehandover.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null place returns before the switch, leaving position and dialog
                        // state unchanged.
                        PrehandoverPlace constructionPlace = presenter.getPrehandoverPlace8position(mCheckedTrayItem);
                        if (constructionPlace == null) {
                            return;
                        }


                        // Matches places by id, not by list index.
                        boolean isSamePosition = presenter.getSubmitMatterArg().getMatterPlace().getMatterPlaceId().equals(constructionPlace.getMatterPlaceId());

                        // Switches at once when the presenter has no valid data to lose or the
                        // same place was picked; for example, with items at place A, picking A
                        // switches directly and picking B first asks through
                        // showDialogTip2SwitchPosition.
                        if (!presenter.isDataValid() || isSamePosition) {//當mMatterList無內容，不會彈出提示框
                            selectPrehandoverPosition(constructionPlace);
                        } else {
                            showDialogTip2SwitchPosition(constructionPlace);
                        }
                        dialog.dismiss();
                    }
                })
                //2.设置取消按钮
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                .show();

    }

    private void showDialogTip2SwitchPosition(final PrehandoverPlace constructionPlace) {
        // Only the confirming listener given here switches position; the dialog's other button
        // leaves the current place in effect.
        presenter.showDialogWithCancel(getString(com.welbelia.fun.prehandover.R.string.prehandover_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectPrehandoverPosition(constructionPlace);
            }
        });
    }


    private void selectPrehandoverPosition(PrehandoverPlace prehandoverPlace) {
        // The presenter switches by the index in mCheckedTrayItem, while the id and label below
        // come from the place object, so both must refer to the same row of the presenter's place
        // list.
        presenter.selectPrehandoverPosition(mCheckedTrayItem);

        String matterPlaceId = prehandoverPlace.getMatterPlaceId();
        // Asks the location image presenter to reload its images for the new place's id.
        mLocationImageListPresenter.updateLocationImageList(matterPlaceId);
        mPositionTv.setText(prehandoverPlace.getMatterPlaceName());
    }

    private void closePage() {
        // Leaves this page through the container's back navigation.
        getContainerView().pageBack();
    }


    private void showPrehandoverItemEditionAfter(int position, PrehandoverItemBean prehandoverItemBean) {
        // Replaces the item at position in the request list in place; a position outside the list
        // makes set throw.
        presenter.getSubmitMatterArg().getRequestMatterList().set(position, prehandoverItemBean);

    }

    @Override
    public boolean onBackPressed() {

        // The presenter is told first, then the base class decides whether the back press was
        // handled.
        presenter.onBackPressed();

        return super.onBackPressed();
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
    }


    /**
     * Rows are bound straight from the presenter by adapter position, so its list and
     * getMatterListCount must agree.
     */
    private class ItemListAdapter extends RecyclerView.Adapter {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PicturePieceViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // A null item returns before any binding, so a recycled holder keeps the text and
            // listeners of the row it showed before.
            final PrehandoverItemBean itemBean = presenter.getPrehandoverMatterItem8position(position);
            if (itemBean == null) {
                return;
            }

            PicturePieceViewHolder viewHolder = (PicturePieceViewHolder) holder;
            viewHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // Reads the position at click time, not the bound one, so a click still
                    // targets the right item after earlier rows were added or removed.
                    presenter.deleteItem8Position(holder.getAdapterPosition());
                }
            });
            viewHolder.mWorkTrayTv.setText(itemBean.getLocationImageName());
            ArrayList<WorkTrayBean> selectedMultiWorkIssueBeen = itemBean.getSelectedMultiWorkIssueBeen();
            // Stays null when no work trays were chosen, which leaves the content text empty.
            String prehandoverTitleStr = null;
            if (selectedMultiWorkIssueBeen != null) {
                prehandoverTitleStr = WorkTrayBean.getItemListString(getContext(), selectedMultiWorkIssueBeen);

            }
            viewHolder.mContentTv.setText(prehandoverTitleStr);
            WorkIssueBean selectedSubjectBean = itemBean.getSelectedSubjectBean();
            boolean hasSelectedSubject = selectedSubjectBean != null;
            if (hasSelectedSubject) {
                viewHolder.mSubjectTv.setText(selectedSubjectBean.getName());
            }
            // Subject label and delete icon are shown together, only when a subject is selected,
            // so items without one cannot be deleted from the row.
            SysRes.setVisibleOrGone(viewHolder.mSubjectTv, hasSelectedSubject);
            SysRes.setVisibleOrGone(viewHolder.mDeleteIv, hasSelectedSubject);

            // The colour depends on getContentStr while the text shown is the work tray summary:
            // lighter grey when the content string is empty, darker grey otherwise.
            String colorStr = TextUtils.isEmpty(itemBean.getContentStr()) ? "#999999" : "#666666";
            viewHolder.mContentTv.setTextColor(Color.parseColor(colorStr));
            int noOfDefects = itemBean.getNoOfDefects();
            // The count is put into the format string as text, e.g. 3 defects becomes "3"; the
            // label is hidden when the count is 0.
            viewHolder.mMatterSumTv.setText(String.format(getString(com.welbelia.greateagle.ontolo.staff.R.string.prehandover_Total_N), noOfDefects + ""));
            SysRes.setVisibleOrGone(viewHolder.mMatterSumTv, noOfDefects != 0);
            String showImageUrl = itemBean.getLocalImageUrl();
            boolean isPictureItemType = itemBean.isPictureItemType();

            // Image and separator appear only for picture items.
            SysRes.setVisibleOrGone(viewHolder.mIv, isPictureItemType);
            SysRes.setVisibleOrGone(viewHolder.mSeparator, isPictureItemType);

            if (isPictureItemType) {
                // All caching is disabled, so each bind loads the edit image from its address
                // again.
                new ImageBuilder().disableAllCache().display(viewHolder.mIv, itemBean.getImageUrl2SHow4Edit());
            }
            // Non-picture rows set a null listener, which clears any image listener left on a
            // recycled holder by a picture row.
            View.OnClickListener listener = isPictureItemType ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.editPictureItem8position(holder.getAdapterPosition());
                }

            } : null;

            viewHolder.mIv.setOnClickListener(listener);

            // The whole row opens the picture editor through the presenter whatever the item type,
            // using the position at click time.
            viewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    presenter.editPictureItem8position(holder.getAdapterPosition());

                }
            });


        }


        @Override
        public int getItemCount() {
            // Count comes from the presenter, so the list shows as many rows as the presenter's
            // matter list.
            return presenter.getMatterListCount();
        }
    }

    /**
     * Looks up each row view once when the holder is made, so binds do not search the row layout
     * again.
     */
    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIv;
        public TextView mContentTv;
        public TextView mWorkTrayTv;
        public TextView mSubjectTv;
        public TextView mMatterSumTv;
        private final View mSeparator;
        public ImageView mDeleteIv;

        public PicturePieceViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(com.welbelia.handoverv2.creator.R.id.Iv_prehandover_creator_item_matter_edit);
            mContentTv = (TextView) itemView.findViewById(com.welbelia.handoverv2.creator.R.id.contentTv_prehandover_creator_item_matter_edit);
            mWorkTrayTv = (TextView) itemView.findViewById(com.welbelia.handoverv2.creator.R.id.workTrayTv_prehandover_creator_item_matter_edit);
            mSubjectTv = (TextView) itemView.findViewById(com.welbelia.handoverv2.creator.R.id.SubjectTv_prehandover_creator_item_matter_edit);
            mMatterSumTv = (TextView) itemView.findViewById(com.welbelia.handoverv2.creator.R.id.MatterSumTv_prehandover_creator_item_matter_edit);
            mSeparator = itemView.findViewById(com.welbelia.handoverv2.creator.R.id.IvSeparator_prehandover_creator_item_matter_edit);
            mDeleteIv = (ImageView) itemView.findViewById(com.welbelia.handoverv2.creator.R.id.deleteIv_prehandover_creator_item_matter_edit);

        }

        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View rootView = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.prehandover_creator_item_piece_edit, parent, false);
            return new PicturePieceViewHolder(rootView);
        }
    }

    /**
     * Holds the page inputs; create turns them into the fragment's arguments, and Parcelable lets
     * the builder itself be saved and restored.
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
         * Context goes to the base builder only and is not part of the parcelled state.
         */
        public Builder(Context context, String preDefectId, boolean mIsFromPreDefectDetailPage, String unitInfoId, String buildingName, String floorName, String unitName, PrehandoverPlace prehandoverPlace, WorkTrayObj workTrayObj, String appStaffRole) {
            super(context);
            this.mAppStaffRole = appStaffRole;
            this.mPreDefectId = preDefectId;
            this.mIsFromPreDefectDetailPage = mIsFromPreDefectDetailPage;
            this.mBuildingName = buildingName;
            this.mFloorName = floorName;
            this.mUnitName = unitName;
            this.mWorkTrayObj = workTrayObj;
            this.mPrehandoverPlace = prehandoverPlace;
            this.mUnitInfoId = unitInfoId;
        }

        @Override
        public PrehandoverCreatorPositionMatterEditionFragment create() {
            PrehandoverCreatorPositionMatterEditionFragment defectCreatorFragment = new PrehandoverCreatorPositionMatterEditionFragment();
            Bundle args = new Bundle();
            // Arguments are stored under the keys this class and its base read back; the place and
            // work tray are stored by Java serialization.
            args.putString(ARG_PreDefectId, mPreDefectId);
            args.putString("ARG_AppStaffRole", mAppStaffRole);
            args.putBoolean(ARG_IsFromPreDefectDetailPage, mIsFromPreDefectDetailPage);
            args.putString("ARG_BuildingName", mBuildingName);
            args.putString("ARG_FloorName", mFloorName);
            args.putString("ARG_UnitName", mUnitName);
            args.putString("PARAMETER_UnitInfoId", mUnitInfoId);
            args.putSerializable("ARG_PrehandoverPlace", mPrehandoverPlace);
            args.putSerializable("ARG_WorkTrayObj", mWorkTrayObj);

            defectCreatorFragment.setArguments(args);
            return defectCreatorFragment;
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
            // Fields are written in a fixed order that Builder(Parcel) reads in exactly the same
            // order; the flag is stored as one byte, 1 for true and 0 for false.
            dest.writeString(this.mPreDefectId);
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
         * Must read in the order writeToParcel writes; reordering either side would assign values
         * to the wrong fields.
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
         * Required by Parcelable to rebuild builders and builder arrays from a Parcel.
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
     * Callbacks from here to the end implement PrehandoverMatterEditionView; their bodies are
     * empty in this class, so presenter calls to them change nothing on this screen.
     */
    @Override
    public void showSubmitMatterSuccUi(SubmitMatterArg submitMatterArg, PrehandoverSubmitResultBean resultBean) {

    }

    @Override
    public void showItemEditionUi(SubmitMatterArg submitMatterArg, int position) {

    }

    @Override
    public void showTextItemEditionUi(PrehandoverMatter prehandoverMatter, int position) {

    }

    @Override
    public void showPictureEditUi(final PrehandoverItemBean item, final int position) {

    }

    @Override
    public void updateMatterItemListUi(SubmitMatterArg submitMatterArg) {

    }

    @Override
    public void showMatterEditionUi(boolean mMatterEditionVisible) {

    }

    @Override
    public void showLoadingMatterItemListUi() {

    }

    @Override
    public void showEmptyMatterDetailUI() {

    }

    @Override
    public void showFailMatterDetailUi() {

    }

    @Override
    public void showAddRecordTypeUI() {

    }

    @Override
    public void showPositionUI(ArrayList<PrehandoverPlace> constructionPlaceList, Integer position) {

    }

    @Override
    public void showLoadingMatterDetailUi() {

    }

    @Override
    public void updateMatterInfoUi(String prehandoverTrayTitle, String positionTitle, String prehandoverRecordTypeTitle) {

    }

    @Override
    public void showPickMultiPictureUi(int numberItem, final PrehandoverMatterEditionPresenter.AddPictureListener listener) {


    }

    @Override
    public void showAddMatterOperationUi(String weatherConditionTitleStr, String tempuratureTitleStr, String mobileNoTitleStr, final PrehandoverMatterEditionPresenter.AddMatterOperationListener listener) {

    }

    @Override
    public void showUiAction4TelEmpty() {
    }

    @Override
    public void showRecordEditionUI4TextType() {

    }
}
