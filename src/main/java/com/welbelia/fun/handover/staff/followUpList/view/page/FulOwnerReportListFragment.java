/*
 * Shows the owner reports attached to a follow-up item: each remark is drawn as a row with its
 * text, staff name, time and a three-column grid of images, and tapping an image opens a
 * multi-image preview. The item and staff role reach the fragment through the arguments Bundle
 * that the nested Builder fills; the Builder is Parcelable so it can be carried between
 * components. After attach, onViewCreated builds the presenter from the matter id, then finds the
 * views and fills the list. A ViewAnimator switches between list, loading, empty and fail states.
 * Toolbar actions open dialogs through the container view and react to their returned Result.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulReportOwnerOpsView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.RvImageInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 错误制品, 车主报告页面
 */
public class FulOwnerReportListFragment extends FulBaseFragment
        implements FulItemDetailView, FulReportOwnerOpsView {

    /**
     * Page tag is the simple class name; Builder.getPageTag returns it so the container can
     * identify this page.
     */
    public static final String PAGE_TAG = FulOwnerReportListFragment.class.getSimpleName();
    /**
     * Keys for the arguments Bundle written in Builder.create: the FulItem goes in as a
     * Serializable and the staff role as a String.
     */
    public static final String ARG_FulItem = "ARG_FulItem";
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
                R.layout.ful_fragment_owner_report_list, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before onCreateView and onViewCreated, so nothing reached from
        // dataAction may touch the views.
        dataAction();
    }

    void dataAction(){
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String matterId;
        // The matter id keys the presenter; the presenter is attached to this fragment as its
        // FulItemDetailView before the UI is built.
        matterId = getMatterId();
        mFulItemDetailViewFulItemDetailPresenter
                = new FulItemDetailPresenter<FulItemDetailView>(matterId, 0);
        mFulItemDetailViewFulItemDetailPresenter.attachView(this);
        // uiAction reads getView(), which is non-null only once onCreateView has returned, which
        // is why it runs here and not in onAttach.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void uiAction() {
        // Must run before initUI, because initViews and the show* methods dereference
        // mRecyclerView and mViewAnimator.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_ful_fragment_owner_report_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_ful_fragment_owner_report_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_ful_fragment_owner_report_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_ful_fragment_owner_report_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The submit text is hidden but its debounced click handler is still registered; a click
        // logs the method path and opens the picture-type selection.
        getToolBarManager().setTitle(R.string.ful_defect_matter_detail_1)
                .showSubmitTv(false).clickSubmitTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showFulReportOwner();
            }
                });

        // Cached for RemarkListAdapter.onCreateViewHolder, so it has to be set before any adapter
        // is attached to the RecyclerView.
        mLayoutInflater = LayoutInflater.from(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        ArrayList<FulItem.AfterMalfunctionImageRemark> mList = getFulItem().getAfterMalfunctionImageRemark();
        // A null or empty remark list shows the empty child (index 2); otherwise the list child
        // (index 0) is shown.
        if (mList != null && mList.size() > 0) {
            showOwnerReportListUi(mList);
        } else {
            showEmptyOwnerReportListUi();
        }
    }

    /**
     * 弹出拍摄照片类型选择
     */
    private void showFulReportOwner() {
        // The container returns an observable of Result; targetUI() hands back the fragment
        // instance the result is delivered to, rather than the captured this.
        String matterId = getFulItem().getMatterId();
        getContainerView().showFulReportOwnerPicSelect(
                getActivity(), this, getAppStaffRole(), matterId)
                .subscribe(new Action1<Result<FulOwnerReportListFragment>>() {
                    @Override
                    public void call(Result<FulOwnerReportListFragment> r) {
                        // Only RESULT_OK triggers a UI update; a cancelled result is ignored, and
                        // errors are just printed.
                        if (r.resultCode() == Activity.RESULT_OK) {
                            r.targetUI().showSubmitMatterRemarkSuccUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    private void setOnInteractListener() {
        // The save button's debounced click only logs the method path.
        getToolBarManager().clickSave(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
            }
        });
    }

    /**
     * 弹出拍摄选项
     */
    private void showFulReportOwnerOps() {
        // On RESULT_OK from the options dialog, commitReportOwnerSucc is called on the delivered
        // fragment instance.
        String matterId = getMatterId();
        getContainerView().showFulReportOwnerOps(
                getActivity(), this, getAppStaffRole(), matterId)
                .subscribe(new Action1<Result<FulOwnerReportListFragment>>() {
                    @Override
                    public void call(Result<FulOwnerReportListFragment> r) {
                        if (r.resultCode() == Activity.RESULT_OK) {
                            r.targetUI().commitReportOwnerSucc();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void commitReportOwnerSucc() {
        // The result is set on the host activity before the page is popped, so whoever started the
        // activity sees RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void showTextItemUi(String text) {
        // The text argument is not displayed; this only switches to child index 1, the same child
        // the loading state uses.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showPictureItemUi(FulItem fulItem) {
        //do nothing...
    }

    @Override
    public void closePage() {
        //do nothing...
    }

    /**
     * Child indices used in this class are 0 list, 1 loading, 2 empty, 3 fail; they must match the
     * child order in the layout.
     */
    public void showLoadingOwnerReportListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    public void showOwnerReportListUi(ArrayList<FulItem.AfterMalfunctionImageRemark> mList) {
        // A new adapter is built when none exists or the RecyclerView has none. An existing
        // adapter keeps the list it was built with and is only told to redraw.
        if (mRemarkListAdapter == null || mRecyclerView.getAdapter() == null) {
            mRemarkListAdapter = new RemarkListAdapter(mList);
            mRecyclerView.setAdapter(mRemarkListAdapter);
        } else {
            mRemarkListAdapter.notifyDataSetChanged();
        }
        // The list child is shown in both branches.
        mViewAnimator.setDisplayedChild(0);
    }
    @Override
    public void showEmptyUI() {

    }

    public void showEmptyOwnerReportListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    public void showFailOwnerReportListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    @Override
    public void showReportOwnerSuccUi() {

    }

    @Override
    public void showReportOwnerFailUi() {

    }

    private void showSubmitMatterRemarkSuccUi() {

    }
    ViewAnimator mViewAnimatorFulFragmentOwnerReportList;
    RecyclerView mListRvFulFragmentOwnerReportList;
    TextView mEmptyTvFulFragmentOwnerReportList;
    TextView mFailTvFulFragmentOwnerReportList;
    private LayoutInflater mLayoutInflater;

    private FulItemDetailPresenter<FulItemDetailView> mFulItemDetailViewFulItemDetailPresenter;
    /**
     * Filled by findViews; these stay null until onViewCreated has run.
     */
    RecyclerView mRecyclerView;
    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;
    /**
     * Created lazily by showOwnerReportListUi and reused on later calls.
     */
    private RemarkListAdapter mRemarkListAdapter;

    /**
     * Grid adapter for one remark's images. Each cell loads the item's high-resolution URL through
     * ImageBuilder, using the same placeholder for loading, failure and an empty URI.
     */
    public class RvImgAdapter extends RecyclerView.Adapter {
        public RvImgAdapter(Context context, ArrayList<RvImageInterface> strings, onImageListRvItemClickListener onImageListRvItemClickListener) {
            mContext = context;
            mImageBeans = strings;
            mListener = onImageListRvItemClickListener;
        }

        private Context mContext;
        private final ArrayList<RvImageInterface> mImageBeans;
        private onImageListRvItemClickListener mListener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return NmMessageImgHolder.newNmMessageImgHolder(parent, mContext);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only ever returns NmMessageImgHolder.
            final NmMessageImgHolder imgHolder = (NmMessageImgHolder) holder;

            final String pictureUrl;
            pictureUrl = mImageBeans.get(position).getHighImageUrl();
            new ImageBuilder()
                    .setImageResOnLoading(R.drawable.loading_bg_cn_1_1)
                    .setImageResOnFail(R.drawable.loading_bg_cn_1_1)
                    .setImageResForEmptyUri(R.drawable.loading_bg_cn_1_1)
                    .display(imgHolder.mNmMessageImg, pictureUrl);
            // The click passes the bound item and its bind-time position to the listener; with a
            // null listener the tap only logs.
            imgHolder.mNmMessageImg.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    if (mListener != null) {
                        mListener.onImageItemClick(mImageBeans.get(position), position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Item count is the size of the list passed to the constructor; the list is not
            // null-checked.
            return mImageBeans.size();
        }
    }

    private static class NmMessageImgHolder extends RecyclerView.ViewHolder {
        private final ImageView mNmMessageImg;

        /**
         * Inflating against the parent gives the cell the parent's layout params, while
         * attachToRoot false leaves attaching to the RecyclerView.
         */
        private static NmMessageImgHolder newNmMessageImgHolder(ViewGroup parent, Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.ful_item_report_list_rv_img, parent, false);
            return new NmMessageImgHolder(context, v);
        }

        public NmMessageImgHolder(Context context, View view) {
            super(view);
            mNmMessageImg = (ImageView) view.findViewById(R.id.iv_ful_item_report_list_rv_img);
        }
    }

    static class RemarkVh extends RecyclerView.ViewHolder {
        /**
         * Inflates with the inflater passed in, which RemarkListAdapter supplies from the
         * fragment's cached mLayoutInflater.
         */
        private static RemarkVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new RemarkVh(layoutInflater
                    .inflate(R.layout.ful_defect_item_owner_report, parent, false));
        }

        TextView mStaffNumTv;
        TextView mStaffRoleNameTv;
        TextView mAddTimeTv;
        RecyclerView mImgRv;
        TextView mTitleTv;

        public RemarkVh(View view) {
            super(view);
            mStaffNumTv = (TextView) view.findViewById(R.id.staffNumTv_ful_defect_item_owner_report);
            mStaffRoleNameTv = (TextView) view.findViewById(R.id.staffRoleNameTv_ful_defect_item_owner_report);
            mAddTimeTv = (TextView) view.findViewById(R.id.addTimeTv_ful_defect_item_owner_report);
            mImgRv = (RecyclerView) view.findViewById(R.id.ImgRv_ful_defect_item_owner_report);
            mTitleTv = (TextView) view.findViewById(R.id.title_tv_ful_defect_item_owner_report);
        }
    }

    private class RemarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private RemarkListAdapter(ArrayList<FulItem.AfterMalfunctionImageRemark> mAfterMalfunctionImageRemark) {
            this.mAfterMalfunctionImageRemark = mAfterMalfunctionImageRemark;
        }

        private ArrayList<FulItem.AfterMalfunctionImageRemark> mAfterMalfunctionImageRemark;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RemarkVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Binds one remark: the title is the remark text, and the staff name is the Chinese
            // and English names joined by a slash, for example "A/B".
            RemarkVh remarkVh = (RemarkVh) holder;
            final FulItem.AfterMalfunctionImageRemark afterMalfunctionImageRemark = mAfterMalfunctionImageRemark.get(position);
            remarkVh.mTitleTv.setText(afterMalfunctionImageRemark.getRemark());
            String staffName = afterMalfunctionImageRemark
                    .getStaffNameChi() + "/" + afterMalfunctionImageRemark.getStaffNameEng();
            remarkVh.mStaffRoleNameTv.setText(staffName);
            remarkVh.mStaffNumTv.setText(staffName);
            // The add time is formatted as year/month/day followed by 24-hour hours and minutes.
            remarkVh.mAddTimeTv.setText(afterMalfunctionImageRemark.getAddTime().toString("yyyy/MM/dd HH:mm"));
            final ArrayList<RvImageInterface> mImageBeans = afterMalfunctionImageRemark.getRvImageList();

            // Every bind installs a new three-column grid, so seven images lay out as rows of 3, 3
            // and 1. Nested scrolling is off so the inner grid moves with the outer list instead
            // of scrolling on its own.
            remarkVh.mImgRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            remarkVh.mImgRv.setNestedScrollingEnabled(false);

            final onImageListRvItemClickListener onRvImgAdapter = new onImageListRvItemClickListener() {
                @Override
                public void onImageItemClick(RvImageInterface imageBean, int position1) {
                    // The remark is looked up by the holder's position at click time, not the
                    // position captured at bind time, so the tap follows the row if the list has
                    // shifted since binding.
                    int adapterPosition = holder.getAdapterPosition();
                    FulItem.AfterMalfunctionImageRemark afterMalfunctionImageRemark1 =
                            mAfterMalfunctionImageRemark.get(adapterPosition);

                    // The preview is built from the remark's getAfterMalfunctionImage URLs, while
                    // the grid shows getRvImageList items. position1 is the tapped grid index and
                    // is used as the start index into srcList, so tapping the third thumbnail
                    // opens the preview at srcList index 2.
                    ArrayList<String> srcList = new ArrayList<>();
                    for (FulItem.AfterMalfunctionImage image : afterMalfunctionImageRemark1.getAfterMalfunctionImage()) {
                        srcList.add(image.getImageUrl());
                    }
                    ImageModule.getInstance()
                            .showMultiImagePreviewPage(getActivity(), srcList, position1);
                }
            };

            // Each bind creates a fresh grid adapter and click listener for that row's images,
            // replacing whatever the recycled holder showed before.
            RvImgAdapter rvImgAdapter = new RvImgAdapter(getActivity(), mImageBeans, onRvImgAdapter);
            remarkVh.mImgRv.setAdapter(rvImgAdapter);
        }

        @Override
        public int getItemCount() {
            return mAfterMalfunctionImageRemark.size();
        }
    }

    /**
     * Carries the FulItem and staff role until create() puts them into a new fragment's arguments.
     * Being Parcelable lets the Builder itself be written to a Parcel and rebuilt.
     */
    public static class Builder extends FulFragmentBuilder<FulOwnerReportListFragment>
            implements Parcelable {
        public static final Parcelable.Creator<Builder> CREATOR =
                new Parcelable.Creator<Builder>() {
                    @Override
                    public Builder createFromParcel(Parcel source) {
                        return new Builder(source);
                    }

                    @Override
                    public Builder[] newArray(int size) {
                        return new Builder[size];
                    }
                };

        /**
         * The context goes only to the base builder; the role and item are kept for create() and
         * writeToParcel.
         */
        public Builder(Context context, String staffRole, FulItem fulItem) {
            super(context);
            mAppStaffRole = staffRole;
            mFulItem = fulItem;
        }

        @Override
        public FulOwnerReportListFragment create() {
            // Every call builds a new fragment with its own Bundle holding the item under
            // ARG_FulItem and the role under ARG_AppStaffRole.
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_FulItem, mFulItem);
            bundle.putString(ARG_AppStaffRole, mAppStaffRole);
            FulOwnerReportListFragment fulOwnerReportListFragment = new FulOwnerReportListFragment();
            fulOwnerReportListFragment.setArguments(bundle);
            return fulOwnerReportListFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is FulItem then role; Builder(Parcel) reads them back in the same order,
            // and the two must stay in step.
            dest.writeSerializable(mFulItem);
            dest.writeString(mAppStaffRole);
        }

        protected Builder(Parcel in) {
            mFulItem = (FulItem) in.readSerializable();
            mAppStaffRole = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because the Parcel holds no file descriptors.
            return 0;
        }

        private String mAppStaffRole;
        private FulItem mFulItem;
    }
}
