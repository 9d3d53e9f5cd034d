/*
 * Shows a matter's remarks as a vertical list, each remark with a four-column grid of its images,
 * lets the user tick images and, on confirm, opens the report-to-owner page. Two presenters share
 * the matter id: the remark-list presenter supplies rows by position, and the ops presenter owns
 * which images are selected and is asked by every image cell and by the confirm button.
 * onCreateView binds the widgets, onViewCreated builds and attaches both presenters, then
 * initialises the UI, then requests the list, whose result returns through the show*Ui callbacks.
 * A result of RESULT_OK from the ops page marks the host activity OK, clears the ops cache and
 * pages back.
 */
package com.welbelia.fun.handover.staff.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.FulReportOwnerOpsPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulReportOwnerOpsView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatterRemarkBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterRemarkListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterRemarkListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 上报工程报修图片 选择 UI
 */
public class FulReportOwnerPicSelectFragment extends FulBaseFragment
        implements FulItemDetailView, FulMatterRemarkListView, FulReportOwnerOpsView {
    /**
     * Returned by Builder.getPageTag as the page's identifier.
     */
    public static final String PAGE_TAG = FulReportOwnerPicSelectFragment.class.getSimpleName();
    public static final String ARG_FulItem = "ARG_FulItem";
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";
    /**
     * Child indexes used by the show*Ui callbacks: 0 is the list, 1 is loading (also used by
     * showTextItemUi), 2 is empty, 3 is failure.
     */
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    RecyclerView mRecyclerView;
    Button mConfirmBtn;
    /**
     * Source of the outer list: getItemCount and onBindViewHolder both read it, so its size and
     * its by-position lookup must describe the same list.
     */
    private FulMatterRemarkListPresenter mFulMatterRemarkListPresenter;
    /**
     * Holds image-selection state shared by the image cells, the confirm button and the ops page
     * opened on confirm.
     */
    private FulReportOwnerOpsPresenter mFulReportOwnerOpsPresenter;
    /**
     * Assigned in initViews and used by RemarkListAdapter to inflate rows; onViewCreated runs
     * initUI before requesting the list, so it is set before any row is created.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Created lazily by showFulMatterRemarkListUi, and created again when the RecyclerView has
     * lost its adapter.
     */
    private RemarkListAdapter mRemarkListAdapter;


    public FulReportOwnerPicSelectFragment() {
    }

    ///////////////////////////////////////////////////////////////////////////
    //// LifeCycle


    void dataAction() {
        // Runs from onAttach, before any view exists, so nothing here may touch widgets or
        // presenters.
        initArgs();
        reqDatas();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Only inflates and binds widgets; the presenters do not exist yet, so no presenter callback
     * can arrive before onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate
        View view = inflater.inflate(R.layout.ful_fragment_report_owner_pic_select, container, false);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_ful_fragment_report_owner_pic_select);
        mFailTv = (TextView) view.findViewById(R.id.failTv_ful_fragment_report_owner_pic_select);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_ful_fragment_report_owner_pic_select);
        mConfirmBtn = (Button) view.findViewById(R.id.ConfirmBtn_ful_fragment_report_owner_pic_select);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_ful_fragment_report_owner_pic_select);
        // ret
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters below: presenters are built and attached before uiAction, because the
        // confirm listener uses the ops presenter, and the list request comes last so its
        // callbacks find the adapter's inflater and widgets ready.
        super.onViewCreated(view, savedInstanceState);
        // data
        final String matterId = getMatterId();
        mFulMatterRemarkListPresenter = new FulMatterRemarkListPresenter(matterId);
        // The list presenter is switched to its filter mode by passing true, before the view is
        // attached or any list is requested.
        mFulMatterRemarkListPresenter.setIfFilterNoImages(true);
        // Gets the same matter id as the list presenter plus the staff role, so both presenters
        // work on one matter.
        mFulReportOwnerOpsPresenter = new FulReportOwnerOpsPresenter(getAppStaffRole(),matterId);
        // attach
        mFulMatterRemarkListPresenter.attachView(this);
        mFulReportOwnerOpsPresenter.attachView(this);
        // act
        uiAction();
        // Result comes back through showLoading/show/showEmpty/showFail FulMatterRemarkListUi.
        updateFulMatterRemarkList();
    }

    private void updateFulMatterRemarkList() {
        mFulMatterRemarkListPresenter.updateFulMatterRemarkList1();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dettach
        mFulMatterRemarkListPresenter.detachView(false);
        mFulReportOwnerOpsPresenter.detachView(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public boolean onBackPressed() {
        // Leaving by back discards the ops presenter's cached state; commitReportOwnerSucc does
        // the same on success, so both exits clear it.
        mFulReportOwnerOpsPresenter.clearCache();
        return super.onBackPressed();
    }


    //////////////////////////////////////////////////////////////////
    //// Init


    private void findViews(View vRoot) {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initArgs() {

    }

    private void reqDatas() {
    }


    private void initViews(){
        getToolBarManager().setTitle(R.string.ful_defect_matter_detail_btn_Report_to_Owner);
        mLayoutInflater = LayoutInflater.from(getActivity());
        // The outer list is a plain vertical list; each row nests its own grid set up in
        // onBindViewHolder.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 为 所有 widgets 设置 事件监听器
     * 监听器 最后 统一 设置
     */
    private void setOnInteractListener() {
        // showFulMatterRemarkListUi sets this button's enabled state on every refresh from whether
        // any image is selected.
        mConfirmBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showFulReportOwnerOps();
            }
        });
    }

    /**
     * Confirms the selection with the ops presenter, then opens the report-to-owner page with this
     * fragment as the result target.
     */
    private void showFulReportOwnerOps() {
        // Called before the next page opens, so the presenter's state for that page is settled
        // first.
        mFulReportOwnerOpsPresenter.onPicSelectConfirm();
        mFulReportOwnerOpsPresenter.getArg().getReportOwnerImage();
        final String matterId = getMatterId();
        // The page is opened with the same staff role and matter id this fragment was built with;
        // its outcome arrives as a Result carrying the target fragment.
        getContainerView().showFulReportOwnerOps(getActivity(),FulReportOwnerPicSelectFragment.this,getAppStaffRole(),matterId).subscribe(
                new Action1<Result<FulReportOwnerPicSelectFragment>>() {
                    @Override
                    public void call(Result<FulReportOwnerPicSelectFragment> result) {
                        // Only RESULT_OK commits; any other code leaves this page open with the
                        // selection unchanged.
                        if( result.resultCode() == Activity.RESULT_OK) {
                            // Acts on the fragment delivered with the result rather than on the
                            // captured outer reference.
                            final FulReportOwnerPicSelectFragment targetUI = result.targetUI();
                            targetUI.commitReportOwnerSucc();
                        }
                    }
                }
                , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Failures are only printed; the user sees no message and stays on this
                        // page.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Sets the activity result before clearing the cache and paging back, so whoever opened the
     * host sees RESULT_OK once the page is gone.
     */
    private void commitReportOwnerSucc() {
        getActivity().setResult(Activity.RESULT_OK);
        mFulReportOwnerOpsPresenter.clearCache();
        getContainerView().pageBack();
    }


    @Override
    public void showTextItemUi(String text) {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showPictureItemUi(FulItem fulItem) {
    }

    /////////////////////////////////////////////////////////////////////////////////
    //// Interface - {@link FulMatterRemarkListView} mFulMatterRemarkListPresenter


    @Override
    public void showLoadingFulMatterRemarkListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    /**
     * A new adapter is built on first show or when the RecyclerView has none; otherwise every row
     * is rebound, and each rebind builds a fresh image adapter, so one image toggle redraws all
     * grids.
     */
    @Override
    public void showFulMatterRemarkListUi() {
        if (mRemarkListAdapter == null || mRecyclerView.getAdapter() == null) {
            mRemarkListAdapter = new RemarkListAdapter();
            mRecyclerView.setAdapter(mRemarkListAdapter);
        } else {
            mRemarkListAdapter.notifyDataSetChanged();
        }
        boolean anyImageSelected = mFulReportOwnerOpsPresenter.isAnyImageSelected();
        // Recomputed on every refresh, including after each image tap, so the button follows the
        // current selection.
        mConfirmBtn.setEnabled(anyImageSelected);
        // The list child is shown only after the adapter and button state are updated.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showEmptyFulMatterRemarkListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailFulMatterRemarkListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

////////////////////////////////////////////////////////////////////////
//// Interface - {@link FulItemDetailView}


    @Override
    public void showSelectedFulMatterRemarkUiAction(FulMatterRemarkBean fulMatterRemarkBean) {

    }

    @Override
    public void showEmptyUI() {
    }


    @Override
    public void closePage() {

    }

    @Override
    public void showReportOwnerFailUi() {
    }

    @Override
    public void showReportOwnerSuccUi() {
    }

    /////////////////////////////////////////////////////////////////////////////////////
    //// RecyclerView - Adapter & ViewHolder


    private class RemarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use the inflater from initViews; the single view type means viewType is
            // ignored.
            return RemarkVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RemarkVh vh = (RemarkVh) holder;
            // Position indexes straight into the presenter's list, which must not change between
            // getItemCount and this call.
            FulMatterRemarkBean fulMatterRemarkBean = mFulMatterRemarkListPresenter.getFulMatterRemarkBean8Position(position);
            vh.mTitleTv.setText(fulMatterRemarkBean.getRemark());
            // Joins the Chinese and English names with a slash, for example "A" and "B" give
            // "A/B"; string concatenation turns a null part into the text "null".
            String unSortName = fulMatterRemarkBean.getStaffNameChi() + "/" + fulMatterRemarkBean.getStaffNameEng();
            vh.mStaffRoleNameTv.setText(unSortName);
            // The staff-number view receives the same joined name as the role/name view.
            vh.mStaffNumTv.setText(unSortName);
            // 24-hour pattern with minutes and no seconds.
            vh.mAddTimeTv.setText(fulMatterRemarkBean.getAddTime().toString("yyyy/MM/dd HH:mm"));
            final ArrayList<FulMatterRemarkBean.MalfunctionImageRemarkImage> malfunctionImageRemarkImages = fulMatterRemarkBean.getMalfunctionImageRemarkImage();
            // Four images per grid row, so a remark with six images shows a full row of four and a
            // second row of two.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            vh.mImgRv.setLayoutManager(gridLayoutManager);
            // Stops the inner grid from taking part in nested scrolling, so scrolling is left to
            // the outer list.
            vh.mImgRv.setNestedScrollingEnabled(false);
            // The adapter keeps this remark's image list by reference, so clicks index the same
            // list that was bound.
            RvImgAdapter rvImgAdapter = new RvImgAdapter(getActivity(), malfunctionImageRemarkImages);
            vh.mImgRv.setAdapter(rvImgAdapter);
        }

        @Override
        public int getItemCount() {
            return mFulMatterRemarkListPresenter.getFulMatterRemarkListSize();
        }
    }

    public static class RemarkVh extends RecyclerView.ViewHolder {


        TextView mStaffNumTv;
        TextView mStaffRoleNameTv;
        TextView mAddTimeTv;
        RecyclerView mImgRv;
        TextView mTitleTv;

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row itself.
         */
        private static RemarkVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.ful_defect_item_pic_select, parent, false);
            return new RemarkVh(view);
        }

        public RemarkVh(View itemView) {
            super(itemView);
            mStaffNumTv = (TextView) itemView.findViewById(R.id.staffNumTv_ful_defect_item_pic_select);
            mStaffRoleNameTv = (TextView) itemView.findViewById(R.id.staffRoleNameTv_ful_defect_item_pic_select);
            mAddTimeTv = (TextView) itemView.findViewById(R.id.addTimeTv_ful_defect_item_pic_select);
            mImgRv = (RecyclerView) itemView.findViewById(R.id.ImgRv_ful_defect_item_pic_select);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_ful_defect_item_pic_select);
        }

    }



    ///////////////////////////////////////////////////////////////////////
    //  RvImgAdapter

    public class RvImgAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private final ArrayList<FulMatterRemarkBean.MalfunctionImageRemarkImage> mImageBeans;

        /**
         * Stores the given list reference, not a copy.
         */
        public RvImgAdapter(Context context, ArrayList<FulMatterRemarkBean.MalfunctionImageRemarkImage> imageBeans) {
            mContext = context;
            mImageBeans = imageBeans;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return NmMessageImgHolder.newNmMessageImgHolder(parent, mContext);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            NmMessageImgHolder nmMessageImgHolder = (NmMessageImgHolder) holder;
            FulMatterRemarkBean.MalfunctionImageRemarkImage ImageBean = mImageBeans.get(position);
            // The high-resolution URL is loaded; one placeholder drawable serves for loading,
            // failure and an empty URL.
            String imageUrl = ImageBean.getHighImageUrl();
            new ImageBuilder().setImageResOnLoading(R.drawable.loading_bg_cn_1_1)
                    .setImageResOnFail(R.drawable.loading_bg_cn_1_1)
                    .setImageResForEmptyUri(R.drawable.loading_bg_cn_1_1)
                    .display(nmMessageImgHolder.mNmMessageImg, imageUrl);
            // Selection is read from the presenter on every bind rather than kept in the holder,
            // so a recycled cell always shows the presenter's state.
            final boolean remarkImageSelected = mFulReportOwnerOpsPresenter.isRemarkImageSelected(ImageBean);
            nmMessageImgHolder.mCbIv.setImageResource(remarkImageSelected ? R.drawable.btn_selected : R.drawable.btn_unselected);
            // The gray overlay is visible only for selected images and gone otherwise, matching
            // the check icon.
            SysRes.setVisibleOrGone(nmMessageImgHolder.mGrayBg,remarkImageSelected);
            nmMessageImgHolder.mNmMessageImg.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Looks the image up by the holder's adapter position at click time instead of
                    // the bound position, since the cell may have been rebound to another index.
                    FulMatterRemarkBean.MalfunctionImageRemarkImage remarkImage = mImageBeans.get(holder.getAdapterPosition());
                    // The ops presenter owns the selection; the full refresh afterwards redraws
                    // check marks, overlays and the confirm button.
                    mFulReportOwnerOpsPresenter.onRemarkImageSelected(remarkImage);
                    showFulMatterRemarkListUi();
                }
            });
        }

        @Override
        public int getItemCount() {
            // One cell per image of this remark; an empty image list gives an empty grid.
            return mImageBeans.size();
        }


    }

    /**
     * Holds the image, its check icon and a gray overlay that marks selection.
     */
    private static class NmMessageImgHolder extends RecyclerView.ViewHolder {
        private final ImageView mNmMessageImg;
        ImageView mCbIv;
        View mGrayBg;

        private static NmMessageImgHolder newNmMessageImgHolder(ViewGroup parent, Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.ful_item_report_pic_select, parent, false);
            return new NmMessageImgHolder(context, view);
        }


        public NmMessageImgHolder(Context context, View itemView) {
            super(itemView);
            mNmMessageImg = (ImageView) itemView.findViewById(R.id.iv_ful_item_report_pic_select);
            mCbIv = (ImageView) itemView.findViewById(R.id.cb_ful_item_report_pic_select);
            mGrayBg =  itemView.findViewById(R.id.grayBg_ful_item_report_pic_select);
        }
    }




    //////////////////////////////////////////////////////////////////////
    //// Builder


    public static class Builder extends FulFragmentBuilder<FulReportOwnerPicSelectFragment>
            implements Parcelable {

        /**
         * Together with mAppStaffRole this is all the builder carries; both are written to the
         * fragment's arguments in create and to the parcel.
         */
        private String mMatterId;
        private String mAppStaffRole;

        /**
         * Matter id and role are stored as given, with no check for null.
         */
        public Builder(Context context,String appStaffRole, String matterId) {
            super(context);
            this.mAppStaffRole = appStaffRole;
            this.mMatterId = matterId;
        }


        @Override
        public FulReportOwnerPicSelectFragment create() {

            FulReportOwnerPicSelectFragment pageUI = new FulReportOwnerPicSelectFragment();

            Bundle bundle = new Bundle();
            // The matter id is stored under the literal key "ARG_MalfunctionImageId", so anything
            // reading it back must use that same string.
            bundle.putString("ARG_MalfunctionImageId", mMatterId);
            // The role uses the ARG_AppStaffRole constant.
            bundle.putString(ARG_AppStaffRole, mAppStaffRole);
            pageUI.setArguments(bundle);

            return pageUI;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flags are zero.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is matter id then role; the parcel constructor must read in that same
            // order or the two values swap.
            dest.writeString(this.mMatterId);
            dest.writeString(this.mAppStaffRole);
        }

        protected Builder(Parcel in) {
            // Mirrors writeToParcel's order: matter id first, then role.
            this.mMatterId = in.readString();
            this.mAppStaffRole = in.readString();
        }

        /**
         * Required by Parcelable so the builder can be rebuilt from a parcel via the protected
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
