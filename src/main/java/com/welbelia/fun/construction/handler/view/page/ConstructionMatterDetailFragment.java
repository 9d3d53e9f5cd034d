/*
 * Shows the detail of one construction matter: a header with date-time, position and phone number,
 * and below it a list of the matter's items, each with a state, text and an optional picture. The
 * nested Builder puts two ids into the fragment's argument bundle, and createPresenter reads them
 * back to build the presenter. Once the view exists, uiAction looks up the views, sets up the list
 * and then asks the presenter to update the UI. The view-interface methods swap the ViewAnimator
 * between loading (child 0), content (child 1) and fail-or-empty (child 2) and fill in the header
 * and list. The adapter reads every item and the count straight from the presenter, so the list
 * always shows the presenter's current data.
 */
package com.welbelia.fun.construction.handler.view.page;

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
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class ConstructionMatterDetailFragment extends ConstructionBaseFragment<ConstructionMatterDetailView, ConstructionMatterDetailPresenter<ConstructionMatterDetailView>> implements
        ConstructionMatterDetailView {
    /**
     * Tag built from the class's simple name; Builder.getPageTag returns it so the page is
     * registered under a fixed name.
     */
    public static final String PAGE_TAG = ConstructionMatterDetailFragment.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private TextView mDatetimeTv;
    private TextView mPositionTv;
    private TextView mTelTv;
    private TextView mTextContentTv;
    private ViewAnimator mViewAnimator;
    private LayoutInflater mLayoutInflater;


    /**
     * Bundle keys written by Builder.create and read by createPresenter; both sides use these
     * constants, so the string values only need to be unique.
     */
    public static final String ARG_ConDefectId = "ARG_ConDefectBean";
    public static final String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_fragment_matter_detail, container, false);
    }

    @Override
    public ConstructionMatterDetailPresenter<ConstructionMatterDetailView> createPresenter() {
        // getArguments() is null unless the fragment came from Builder.create (or had setArguments
        // called), so building the fragment any other way fails here.
        String constructionId = getArguments().getString(ARG_ConDefectId);
        String malfunctionClassId = getArguments().getString(ARG_MalfunctionClassId);
        return new ConstructionMatterDetailPresenter<ConstructionMatterDetailView>(constructionId, malfunctionClassId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before onCreateView, so nothing reached from here may touch the
        // view fields, which are still null.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Must come after findViews and initUI, because the view callbacks the presenter drives
        // write straight into the view fields and the RecyclerView.
        presenter.updateMatterUI();
    }

    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.rv_construction_fragment_record_detail);

        mDatetimeTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.datetimeTv_construction_fragment_record_detail);
        mPositionTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.positionTv_construction_fragment_record_detail);
        mTelTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.telTv_construction_fragment_record_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.ViewAnimator_construction_fragment_record_detail);

        // Kept for the adapter, which inflates every row with this inflater in onCreateViewHolder.
        mLayoutInflater = LayoutInflater.from(getActivity());

        mTextContentTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.textContentTv_construction_fragment_record_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(getString(com.welbelia.fun.construction.R.string.construction_pageTitle_record_detail));

        // A vertical LinearLayoutManager lays out one item per row, top to bottom.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //使RecyclerView不能滑动
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    private void setOnInteractListener() {

    }

    @Override
    public void updateMatterInfoUi(String datetime, String position, String tel) {
        mDatetimeTv.setText(datetime);
        mPositionTv.setText(position);
        mTelTv.setText(tel);
    }

    @Override
    public void updateMatterItemListUi(ConstructionMatter constructionMatter) {
        // Child 1 of the ViewAnimator is the content panel; switching to it also hides the loading
        // panel.
        mViewAnimator.setDisplayedChild(1);
        // The first call creates the adapter and attaches it; later calls only ask it to rebind.
        // The constructionMatter argument is not read, because the adapter pulls its items from
        // the presenter.
        if (mRecyclerView.getAdapter() != null && mMatterListAdapter != null) {
            mMatterListAdapter.notifyDataSetChanged();
        } else {
            mMatterListAdapter = new MatterListAdapter();
            mRecyclerView.setAdapter(mMatterListAdapter);
        }
    }

    @Override
    public void showLoadingMatterDetailUi() {
        // Child 0 is the loading panel.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingMatterItemListUi() {

    }

    @Override
    public void showFailMatterDetailUi() {
        // Child 2 is shared by the failure and empty states, so they look the same.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showEmptyMatterDetailUI() {
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * Created lazily by updateMatterItemListUi and reused after that.
     */
    private MatterListAdapter mMatterListAdapter;

    private class MatterListAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same holder type; getItemViewType is not overridden.
            return PictureMatterViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The presenter looks up the item by adapter position; a null result makes the bind
            // return early, so none of the row's fields or listeners are set.
            final ConstructionItem constructionItem = presenter.getConstructionMatterItem8position(position);
            if (constructionItem == null) {
                return;
            }

            final PictureMatterViewHolder pictureHolder = (PictureMatterViewHolder) holder;

            // getStateStr returns an int, so setText(int) treats it as a string resource id, not
            // as text to show.
            int str8state = presenter.getStateStr(constructionItem);
            pictureHolder.mStateTv.setText(str8state);

            pictureHolder.mContentTv.setText(constructionItem.getContentStr());

            String imageUrl = constructionItem.getImageUrl();

            final boolean isPictureItemType = constructionItem.isPictureItemType();
            // The image view is shown only for picture items and set to GONE otherwise, so
            // text-only rows keep no blank gap.
            SysRes.setVisibleOrGone(pictureHolder.mIv, isPictureItemType);
            if (isPictureItemType) {
                /**
                 * 获取图片
                 */
                new ImageBuilder().display(pictureHolder.mIv, imageUrl);

                /**
                 * 监听图片item点击事件
                 */
                pictureHolder.mIv.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        String Url = constructionItem.getImageUrl();
                        // The preview takes a list, so the single URL is wrapped in a one-element
                        // list and index 0 opens that image.
                        ArrayList<String> Url8list = new ArrayList<String>();
                        Url8list.add(Url);
                        ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), Url8list, 0);
                    }
                });
            }

            /**
             * 监听照片或纯文字类型维修单的item点击事件
             */
            pictureHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read when the click happens, not taken from the bind, so it
                    // points at the item now in that slot even if the list shifted after binding.
                    int adapterPosition = pictureHolder.getAdapterPosition();
                    // This reads from the matter's list directly rather than through
                    // getConstructionMatterItem8position, so the index has to be valid for
                    // getMatterList().
                    ConstructionItem builderItem = presenter.getConstructionMatter().getMatterList().get(adapterPosition);

                    new ConstructionItemDetailFragment.Builder(getActivity(), builderItem).display();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Comes from the presenter on each layout pass, so it must agree with the list that
            // getConstructionMatterItem8position indexes.
            return presenter.getMatterListCount();
        }
    }

    /**
     * Static, so it holds no reference to the fragment; the fragment's inflater is passed in
     * through newInstance.
     */
    private static class PictureMatterViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIv;
        public TextView mContentTv;
        public TextView mStateTv;

        public PictureMatterViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.Iv_construction_item_matter);
            mContentTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.contentTv_construction_item_matter);
            mStateTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.positionTv_construction_item_matter);
        }

        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup viewGroup) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent is still
            // passed so the row's layout params come from it.
            View rootView = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_item_fulitem, viewGroup, false);
            return new PictureMatterViewHolder(rootView);
        }
    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    /**
     * Carries the two ids needed to build the fragment and is Parcelable so it can be passed
     * along. Only these two strings are written to a Parcel; anything held by the superclass from
     * the Context constructor is not.
     */
    public static class Builder extends ConstructionFragmentBuilder<ConstructionMatterDetailFragment> implements Parcelable {

        private String mConDefectId;
        private String mMalfunctionClassId;

        public Builder(Context context, String consturctionId, String malfunctionClassId) {
            super(context);
            mConDefectId = consturctionId;
            mMalfunctionClassId = malfunctionClassId;
        }

        @Override
        public ConstructionMatterDetailFragment create() {
            // The ids go into the argument bundle instead of fields, so they survive the fragment
            // being recreated and createPresenter can read them later.
            ConstructionMatterDetailFragment fragment = new ConstructionMatterDetailFragment();
            Bundle arguments = new Bundle();
            arguments.putString(ARG_ConDefectId, mConDefectId);
            arguments.putString(ARG_MalfunctionClassId, mMalfunctionClassId);

            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // 0 means the Parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in Builder(Parcel): the defect id first,
            // then the malfunction class id.
            dest.writeString(this.mConDefectId);
            dest.writeString(this.mMalfunctionClassId);
        }


        protected Builder(Parcel in) {
            // Uses the superclass's no-argument constructor, so no Context is available after a
            // Builder is rebuilt from a Parcel.
            super();

            this.mConDefectId = in.readString();
            this.mMalfunctionClassId = in.readString();
        }

        /**
         * Parcelable needs this static CREATOR field so the system can rebuild a Builder, or an
         * array of them, from a Parcel.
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
