/*
 * Shows one handover record's detail page: a date, position and phone header above a list of
 * matter items, each with optional picture preview and a delete icon. The detail presenter is
 * built from two ids carried in the fragment arguments, which the nested Builder writes and can
 * itself be parcelled. Once the view exists, presenter.updateMatterUI() is called, and the
 * presenter answers through the view callbacks, which switch a ViewAnimator between loading, list
 * and failure children. A second presenter for deletes is attached and detached with the view. An
 * item change reported back with RESULT_OK refreshes the list and marks the activity result OK for
 * its caller.
 */
package com.welbelia.prehandover.creator.defectceator.prehandoverMatter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectDeleteOperatorPresenter;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectDeleteOperatorView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverMatterDetailPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverMatterDetailView;
import com.welbelia.kdc.uppereast.fun.prehandover.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

/** 交接记录详情页 */
public class PrehandoverCreatorMatterDetailFragment extends PrehandoverBaseFragment<PrehandoverMatterDetailView, PrehandoverMatterDetailPresenter<PrehandoverMatterDetailView>> implements PrehandoverMatterDetailView, PreDefectDeleteOperatorView {

    /**
     * Tag the Builder reports through getPageTag to identify this page.
     */
    public final static String PAGE_TAG = PrehandoverCreatorMatterDetailFragment.class.getSimpleName();
    /**
     * Argument keys that create() writes and createPresenter() reads back; both sides must use
     * these same constants.
     */
    public final static String ARG_PreDefectId = "ARG_PreDefectId";
    public final static String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";

    ///Presenters///////////
    private PreDefectDeleteOperatorPresenter mPreDefectDeleteOperatorPresenter;
    ///Presenters///////////

    ///UI引用///////////
    private RecyclerView mRecyclerView;
    private TextView mDatetimeTv;
    private TextView mPositionTv;
    private TextView mTelTv;
    private ViewAnimator mViewAnimator;
    private LayoutInflater mLayoutInflater;
    private TextView mTextContentTv;
    ///UI引用///////////

    ///Models//////////
    private MatterListAdapter mMatterListAdapter;
    ///Models//////////

    ///状态记录///////////
    private boolean mIsActAfterItemMatterChange;
    ///状态记录///////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prehandover_creator_fragment_matter_detail, container, false);
    }

    @Override
    public PrehandoverMatterDetailPresenter<PrehandoverMatterDetailView> createPresenter() {
        // The ids come only from the arguments set in Builder.create(); a fragment made without
        // that Bundle has no arguments to read here.
        String preDefectId = getArguments().getString(ARG_PreDefectId);
        String malfunctionClassId = getArguments().getString(ARG_MalfunctionClassId);
        // The delete presenter is made beside the main presenter but only attached to this view
        // later, in onViewCreated.
        mPreDefectDeleteOperatorPresenter = new PreDefectDeleteOperatorPresenter();
        return new PrehandoverMatterDetailPresenter<>(preDefectId, malfunctionClassId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before updateMatterUI runs, because the presenter's callbacks write
        // straight into these fields.
        uiAction();
        presenter.updateMatterUI();
        // Attach paired with the detach in onDestroyView, so the delete presenter only holds this
        // view while it exists.
        mPreDefectDeleteOperatorPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPreDefectDeleteOperatorPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_prehandover_creator_fragment_record_detail);
        mDatetimeTv = (TextView) rootView.findViewById(R.id.datetimeTv_prehandover_creator_fragment_record_detail);
        mPositionTv = (TextView) rootView.findViewById(R.id.positionTv_prehandover_creator_fragment_record_detail);
        mTelTv = (TextView) rootView.findViewById(R.id.telTv_prehandover_creator_fragment_record_detail);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.ViewAnimator_prehandover_creator_fragment_record_detail);
        // Kept for the adapter, which inflates every row with this inflater.
        mLayoutInflater = LayoutInflater.from(getActivity());
        mTextContentTv = (TextView) rootView.findViewById(R.id.textContentTv_prehandover_creator_fragment_record_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.prehandover_pageTitle_record_detail));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Stops the list from handling nested scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void updateMatterInfoUi(String datetime, String position, String tel) {
        mDatetimeTv.setText(datetime);
        mPositionTv.setText(position);
        mTelTv.setText(tel);
    }

    /**
     * An empty list only closes the page once mIsActAfterItemMatterChange is set, so a first visit
     * with zero items still shows the list child. Example: the last item is removed in the item
     * detail page, which returns RESULT_OK; actAfterItemMatterChange sets the flag and refreshes,
     * the count is 0, and the page goes back.
     */
    @Override
    public void updateMatterItemListUi(PrehandoverMatter matter) {
        //Act :if first enter,should keep in current ui
        if (presenter.getMatterListCount() == 0 && mIsActAfterItemMatterChange) {
            getContainerView().pageBack();
            return;
        }
        // Child 1 of the ViewAnimator is the list; 0 is loading and 2 is shared by failure and
        // empty.
        mViewAnimator.setDisplayedChild(1);
        // A new adapter is set on every refresh, so rows are rebuilt from the presenter's current
        // data rather than notified of changes.
        mMatterListAdapter = new MatterListAdapter();
        mRecyclerView.setAdapter(mMatterListAdapter);
    }

    @Override
    public void showLoadingMatterDetailUi() {
        // Child 0 holds the loading view while the detail request runs.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingMatterItemListUi() {

    }

    @Override
    public void showFailMatterDetailUi() {
        // Failure and empty both land on child 2, so they look the same to the user.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showEmptyMatterDetailUI() {
        mViewAnimator.setDisplayedChild(2);
    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    private void setOnInteractListener() {

    }

    /**
     * Opens the item detail page and listens for its result; the callback works on the UI instance
     * that Result hands back, not on a captured this.
     */
    private void startPrehandoverItemDetailV2(PrehandoverItemBean matterItem) {
        getContainerView()
                .showPrehandoverItemDetailV2(getActivity(), this, matterItem)
                .subscribe(new Action1<Result<PrehandoverCreatorMatterDetailFragment>>() {
                    @Override
                    public void call(Result<PrehandoverCreatorMatterDetailFragment> result) {
                        //if back from item detail with RESULT_OK
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // Only RESULT_OK leads to a refresh; a cancelled or other result
                            // leaves the list as it is.
                            result.targetUI().actAfterItemMatterChange();
                        }
                    }
                });
    }

    /**
     * Order matters: the flag is set before the refresh so that updateMatterItemListUi can close
     * the page if the list is now empty.
     */
    private void actAfterItemMatterChange() {
        mIsActAfterItemMatterChange = true;
        presenter.updateMatterUI();
        //notify the calling page that the matters changed
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void showDeleteMattersSuccUi() {
        // A successful delete refreshes through the same updateMatterUI path; the flag is not set
        // here, so an empty list stays on screen.
        presenter.updateMatterUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page and session tracking; each start here is paired with the end in onPause.
        MobclickAgent.onPageStart("记录详情");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("记录详情");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Holds the views of one matter row; static, so it keeps no reference to the fragment.
     */
    private static class PictureMatterViewHolder extends RecyclerView.ViewHolder {

        private final View IvSeparator;
        private final ImageView mDeleteIv;
        ImageView mIv;
        private TextView mWorkTrayTv;
        private TextView mSubjectTv;
        TextView mContentTv;

        PictureMatterViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_prehandover_creator_item_matter);
            IvSeparator = itemView.findViewById(R.id.IvSeparator_prehandover_creator_item_matter);
            mWorkTrayTv = (TextView) itemView.findViewById(R.id.workTrayTv_prehandover_creator_item_matter);
            mSubjectTv = (TextView) itemView.findViewById(R.id.SubjectTv_prehandover_creator_item_matter);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_prehandover_creator_item_matter);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_prehandover_creator_item_matter);
        }

        /**
         * Inflates the row with the parent only for layout params; the RecyclerView attaches it
         * itself.
         */
        static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {
            View rootView = layoutInflater.inflate(R.layout.prehandover_creator_item_fulitem, parent, false);
            return new PictureMatterViewHolder(rootView);
        }
    }

    /**
     * Inner class so every bind reads the live matter data from the fragment's presenter instead
     * of keeping its own copy.
     */
    private class MatterListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PictureMatterViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            // Binding is skipped when the presenter returns no item for this position.
            final PrehandoverItemBean matterItem = presenter.getPrehandoverMatterItem8position(position);
            if (matterItem == null) {
                return;
            }
            final PictureMatterViewHolder matterHolder = (PictureMatterViewHolder) viewHolder;
            matterHolder.mWorkTrayTv.setText(matterItem.getLocationName());
            matterHolder.mSubjectTv.setText(matterItem.getSubjectMalfunctionClassName());
            matterHolder.mContentTv.setText(matterItem.getIssueMalfunctionClassNameList());
            final String imageUrl = matterItem.getImageUrl();
            boolean displayImageLL = matterItem.isPictureItemType();
            // Image and separator are shown only for picture-type items and set to GONE otherwise,
            // so a recycled row never keeps the layout of a picture row.
            SysRes.setVisibleOrGone(matterHolder.mIv, displayImageLL);
            SysRes.setVisibleOrGone(matterHolder.IvSeparator, displayImageLL);
            if (displayImageLL) {
                new ImageBuilder().display(matterHolder.mIv, imageUrl);
                matterHolder.mIv.setOnClickListener(new OnDebouncedClickListener() {

                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        // Uses the image url of the item bound to this row.
                        ArrayList<String> imageUrlList = new ArrayList<>();
                        imageUrlList.add(imageUrl);
                        // The preview gets a one-element list and starts at index 0, so only the
                        // tapped picture is shown.
                        ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imageUrlList, 0);
                    }
                });
            }
            //delete item matter
            boolean isVisible = PreDefectBeanHelper.getObj8State(presenter.getPrehandoverMatter().getStatus(), true, false, false, false, false);
            // Visibility comes from the matter status via getObj8State, with only the first of the
            // five flags passed as true.
            SysRes.setVisibleOrGone(matterHolder.mDeleteIv, isVisible);
            matterHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {

                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
    }
            });
        }

        @Override
        public int getItemCount() {
            // Same count that updateMatterItemListUi checks for zero before choosing to close the
            // page.
            return presenter.getMatterListCount();
        }
    }

    /**
     * Parcelable so the page request can travel in a Bundle or Intent and be rebuilt later;
     * create() turns the two ids into fragment arguments.
     */
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverCreatorMatterDetailFragment> implements Parcelable {

        private String mPreDefectId;
        private String mMalfunctionClassId;

        public Builder(Context context, String preDefectId, String malfunctionClassId) {
            super(context);
            mPreDefectId = preDefectId;
            mMalfunctionClassId = malfunctionClassId;
        }

        @Override
        public PrehandoverCreatorMatterDetailFragment create() {
            PrehandoverCreatorMatterDetailFragment fragment = new PrehandoverCreatorMatterDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_PreDefectId, mPreDefectId);
            args.putString(ARG_MalfunctionClassId, mMalfunctionClassId);
            fragment.setArguments(args);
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
            // Write order must match the read order in the Parcel constructor: PreDefectId first,
            // then MalfunctionClassId.
            dest.writeString(this.mPreDefectId);
            dest.writeString(this.mMalfunctionClassId);
        }

        /**
         * Rebuilds only the two ids from the parcel; it does not take the Context that the other
         * constructor passes to super.
         */
        protected Builder(Parcel in) {
            this.mPreDefectId = in.readString();
            this.mMalfunctionClassId = in.readString();
        }

        /**
         * Standard Parcelable factory used by the framework to rebuild Builder instances and
         * arrays.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
