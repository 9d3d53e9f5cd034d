/*
 * Shows one construction record's detail: a header with datetime, position and phone, and a list
 * of its matter items. The detail presenter is built from the two argument strings the Builder
 * stores. It drives the page through the view callbacks, where a ViewAnimator switches between
 * loading (child 0), the list (child 1) and fail or empty (child 2). A second presenter handles
 * deleting an item; it is attached only while the views exist, and a successful delete asks the
 * detail presenter to refresh. Analytics page tracking runs in onResume and onPause.
 */
package com.welbelia.fun.construction.creator.defectCreator.view.page;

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

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionMatterDetailPresenter;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionBaseFragment;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionFragmentBuilder;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionMatterDetailView;
import com.welbelia.fun.construction.defect.model.ConDefectBeanHelper;
import com.welbelia.fun.construction.defect.presenter.ConDefectDeleteOperatorPresenter;
import com.welbelia.fun.construction.defect.view.inter.ConDefectDeleteOperatorView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

public class ConstructionCreatorMatterDetailFragment extends ConstructionBaseFragment<ConstructionMatterDetailView,
        ConstructionMatterDetailPresenter<ConstructionMatterDetailView>>
        implements ConstructionMatterDetailView, ConDefectDeleteOperatorView {

    public static final String PAGE_TAG = ConstructionCreatorMatterDetailFragment.class.getSimpleName();
    /**
     * Argument keys written by Builder.create and read back in createPresenter; both sides must
     * use these same constants.
     */
    public static final String ARG_ConDefectId = "ARG_ConDefectId";
    public static final String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";
    private RecyclerView mRecyclerView;
    private TextView mDatetimeTv;
    private TextView mPositionTv;
    private TextView mTelTv;
    private ViewAnimator mViewAnimator;
    private LayoutInflater mLayoutInflater;
    private TextView mTextContentTv;
    private MatterListAdapter mMatterListAdapter;
    /**
     * Created in createPresenter together with the detail presenter, but bound to this view only
     * between onViewCreated and onDestroyView.
     */
    private ConDefectDeleteOperatorPresenter mConDefectDeleteOperatorPresenter;
    /**
     * Set to true only by actAfterItemMatterChange; once true, an empty item list closes the page
     * instead of showing an empty list.
     */
    private boolean mIsActAfterItemMatterChange;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.construction_creator_fragment_matter_detail, container, false);
    }

    @Override
    public ConstructionMatterDetailPresenter<ConstructionMatterDetailView> createPresenter() {
        // Relies on arguments set by Builder.create; without them getArguments() returns null and
        // this line throws.
        String conDefectId = getArguments().getString(ARG_ConDefectId);
        String malfunctionClassId = getArguments().getString(ARG_MalfunctionClassId);
        mConDefectDeleteOperatorPresenter = new ConDefectDeleteOperatorPresenter();
        return new ConstructionMatterDetailPresenter<>(conDefectId, malfunctionClassId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * Runs at attach time, before any view exists, so the steps it calls must not touch the view
     * fields filled by findViews.
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Must follow uiAction: the presenter's callbacks write into fields that findViews fills,
        // and would hit nulls if called earlier.
        presenter.updateMatterUI();
        mConDefectDeleteOperatorPresenter.attachView(this);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated, so the delete presenter is bound only while this
        // view hierarchy exists.
        mConDefectDeleteOperatorPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_construction_creator_fragment_record_detail);
        mDatetimeTv = (TextView) view.findViewById(R.id.datetimeTv_construction_creator_fragment_record_detail);
        mPositionTv = (TextView) view.findViewById(R.id.positionTv_construction_creator_fragment_record_detail);
        mTelTv = (TextView) view.findViewById(R.id.telTv_construction_creator_fragment_record_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_construction_creator_fragment_record_detail);
        // Kept for the adapter, which inflates every row with it in onCreateViewHolder.
        mLayoutInflater = LayoutInflater.from(getActivity());
        mTextContentTv = (TextView) view.findViewById(R.id.textContentTv_construction_creator_fragment_record_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
    }

    private void initViews() {
        getToolBarManager().setTitle(getString(com.welbelia.fun.construction.R.string.construction_pageTitle_record_detail));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initArgs() {
    }

    private void reqDatas() {

    }

    @Override
    public void showLoadingMatterDetailUi() {
        // Child indices: 0 loading, 1 list, 2 shared by the fail and empty states.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void updateMatterInfoUi(String datetime, String position, String tel) {
        mDatetimeTv.setText(datetime);
        mPositionTv.setText(position);
        mTelTv.setText(tel);
    }

    @Override
    public void showLoadingMatterItemListUi() {
    }

    @Override
    public void showFailMatterDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showEmptyMatterDetailUI() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void updateMatterItemListUi(ConstructionMatter constructionMatter) {
        // After returning from an item detail with RESULT_OK the flag is true; if the presenter
        // then reports 0 items the page goes back rather than showing an empty list. A delete from
        // this page alone never sets the flag, so an emptied list stays on child 1 with no rows.
        if (presenter.getMatterListCount() == 0 && mIsActAfterItemMatterChange) {
            getContainerView().pageBack();
            return;
        }
        mViewAnimator.setDisplayedChild(1);
        // A fresh adapter is set on each update; it holds no data and reads the count and items
        // from the presenter when asked.
        mMatterListAdapter = new MatterListAdapter();
        mRecyclerView.setAdapter(mMatterListAdapter);
    }

    private class MatterListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same holder and layout; there is one view type.
            return PictureMatterViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // A null item returns early, so the row is left unbound.
            ConstructionItem constructionMatterItem = presenter.getConstructionMatterItem8position(position);
            if (constructionMatterItem == null) {
                return;
            }
            final PictureMatterViewHolder pictureHolder = (PictureMatterViewHolder) holder;
            pictureHolder.mWorkTrayTv.setText(constructionMatterItem.getLocationName());//位置
            pictureHolder.mSubjectTv.setText(constructionMatterItem.getSubjectMalfunctionClassName());//专业
            pictureHolder.mContentTv.setText(constructionMatterItem.getIssueMalfunctionClassNameList());//故障类别
            String imageUrl = constructionMatterItem.getImageUrl();
            boolean pictureVisible = constructionMatterItem.isPictureItemType();
            // The image and its separator are shown or hidden together, based on the item's
            // picture type.
            SysRes.setVisibleOrGone(pictureHolder.mIv, pictureVisible);
            SysRes.setVisibleOrGone(pictureHolder.IvSeparator, pictureVisible);
            if (pictureVisible) {
                new ImageBuilder().display(pictureHolder.mIv, imageUrl);
                // The preview listener is set only for picture rows; on rows whose image is gone
                // it is never reached.
                pictureHolder.mIv.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        //预览图片
                        int adapterPosition = pictureHolder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        String imageUrl = presenter.getConstructionMatter().getMatterList().get
                                (adapterPosition).getImageUrl();
                        ArrayList<String> imageUrlList = new ArrayList<>();
                        imageUrlList.add(imageUrl);
                        // Previews a one-element list, starting at index 0.
                        ImageModule.getInstance()
                                .showMultiImagePreviewPage(getActivity(), imageUrlList, 0);
                    }
                });
            }
            // Only the first of the eight state flags is true, so the delete icon shows only for
            // the status that ConDefectBeanHelper maps to that first slot.
            boolean hasDeleteRights = ConDefectBeanHelper.getObj8State(presenter.getConstructionMatter()
                    .getStatus(), true, false, false, false, false, false, false, false);
            SysRes.setVisibleOrGone(pictureHolder.mDeleteIv, hasDeleteRights);//显示删除按钮
            // The listener is set on every row, but it can only be clicked when the icon is
            // visible.
            pictureHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    //删除隐患
                    ConstructionItem constructionMatterItem = presenter.getConstructionMatterItem8position(holder
                            .getAdapterPosition());
                    if (constructionMatterItem == null) {
                        return;
                    }
                    // On success the delete presenter calls showDeleteMattersSuccUi, which reloads
                    // the list.
                    mConDefectDeleteOperatorPresenter.deleteMatters(constructionMatterItem);

                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so it matches the items returned by
            // getConstructionMatterItem8position for positions 0 to count-1.
            return presenter.getMatterListCount();
        }

    }

    /**
     * Holds the views of one row; each is looked up once in the constructor and reused when the
     * row is recycled.
     */
    private static class PictureMatterViewHolder extends RecyclerView.ViewHolder {
        ImageView mIv;
        private final View IvSeparator;
        private TextView mWorkTrayTv;
        private TextView mSubjectTv;
        TextView mContentTv;
        private final ImageView mDeleteIv;

        PictureMatterViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_construction_creator_item_matter);
            IvSeparator = itemView.findViewById(R.id.IvSeparator_construction_creator_item_matter);
            mWorkTrayTv = (TextView) itemView.findViewById(R.id.workTrayTv_construction_creator_item_matter);
            mSubjectTv = (TextView) itemView.findViewById(R.id.SubjectTv_construction_creator_item_matter);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_construction_creator_item_matter);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_construction_creator_item_matter);
        }

        static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View itemView = inflater.inflate(R.layout.construction_creator_item_fulitem, parent,
                    false);
            return new PictureMatterViewHolder(itemView);
        }
    }

    @Override
    public void showDeleteMattersSuccUi() {
        // Reloads through the presenter, which calls back into the list and header methods;
        // mIsActAfterItemMatterChange is left as it was.
        presenter.updateMatterUI();
    }

    /**
     * Opens the item detail page and listens for its result; only RESULT_OK continues, on the
     * fragment instance given by result.targetUI().
     */
    private void startConstructionItemDetailV2(ConstructionItem constructionMatterItem) {
        getContainerView().showConstructionItemDetailV2(getActivity(), this, constructionMatterItem)
                .subscribe(new Action1<Result<ConstructionCreatorMatterDetailFragment>>() {
                    @Override
                    public void call(Result<ConstructionCreatorMatterDetailFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().actAfterItemMatterChange();
                        }
                    }
                });
    }

    /**
     * The flag is set before the reload so that an empty result closes the page. Setting RESULT_OK
     * on the activity passes the change on to whatever opened this page.
     */
    private void actAfterItemMatterChange() {
        mIsActAfterItemMatterChange = true;
        presenter.updateMatterUI();
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    /**
     * Parcelable so the page can be described and rebuilt from a Parcel; create() puts the two ids
     * into the fragment's arguments.
     */
    public static class Builder extends ConstructionFragmentBuilder<ConstructionCreatorMatterDetailFragment>
            implements Parcelable {
        private String mConDefectId;
        private String mMalfunctionClassId;

        public Builder(Context context, String conDefectId, String malfunctionClassId) {
            super(context);
            this.mConDefectId = conDefectId;
            this.mMalfunctionClassId = malfunctionClassId;
        }

        @Override
        public ConstructionCreatorMatterDetailFragment create() {
            ConstructionCreatorMatterDetailFragment fragment = new ConstructionCreatorMatterDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_ConDefectId, mConDefectId);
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
            // The write order must match the read order in Builder(Parcel): first the defect id,
            // then the malfunction class id.
            dest.writeString(this.mConDefectId);
            dest.writeString(this.mMalfunctionClassId);
        }

        protected Builder(Parcel in) {
            this.mConDefectId = in.readString();
            this.mMalfunctionClassId = in.readString();
        }

        /**
         * Required by the Parcelable contract; it rebuilds a Builder through the Parcel
         * constructor.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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

    @Override
    public void onResume() {
        super.onResume();
        // The page name must be the same string that onPause passes to onPageEnd, so that start
        // and end pair up in analytics.
        MobclickAgent.onPageStart("记录详情");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page period opened in onResume, using the same name.
        MobclickAgent.onPageEnd("记录详情");
        MobclickAgent.onPause(getActivity());
    }
}
