/*
 * Shows one prehandover matter: its date and time, position and phone number, plus a list of its
 * items (text or picture), each with a state label. The Parcelable Builder carries the defect id
 * and malfunction class id as fragment arguments, and createPresenter builds the presenter from
 * them. After the view is created, uiAction binds views, sets up the toolbar and list, then calls
 * presenter.updateMatterUI. The view callbacks switch the ViewAnimator between loading (0), the
 * list (1) and empty or failed (2). The adapter reads each row and the row count from the
 * presenter, and tapping a row opens PrehandoverItemDetailFragment for that item.
 */
package com.welbelia.prehandover.view.page;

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
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverMatterDetailPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverMatterDetailView;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * 预交接整改记录详情页面
 */
public class PrehandoverMatterDetailFragment extends PrehandoverBaseFragment<PrehandoverMatterDetailView, PrehandoverMatterDetailPresenter<PrehandoverMatterDetailView>> implements PrehandoverMatterDetailView {

    //=== 常量定义区域
    public final static String PAGE_TAG = PrehandoverMatterDetailFragment.class.getSimpleName();
    /**
     * The key text differs from the constant name, but it holds the defect id string; readers and
     * writers both go through the constant.
     */
    public final static String ARG_PreDefectId = "ARG_PreDefectBean";
    public final static String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";

    //=== 变量定义区域
    private RecyclerView mRecyclerView;
    /**
     * Date and time, position and phone views, all filled only by updateMatterInfoUi.
     */
    private TextView mDatetimeTv;
    private TextView mPositionTv;
    private TextView mTelTv;

    /**
     * Children: 0 loading, 1 item list, 2 empty or failed.
     */
    private ViewAnimator mViewAnimator;
    /**
     * Created in findViews from the activity and used by the adapter to inflate rows, so rows can
     * only be built after findViews has run.
     */
    private LayoutInflater mLayoutInflater;

    // 列表适配器对象
    private MatterListAdapter mMatterListAdapter;
    //文本项
    private TextView mTextContentTv;
    //【方法区】==================================================================================<初始化>

    //=== 构造类

    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverMatterDetailFragment> implements Parcelable {

        private String mPreDefectId;
        private String mMalfunctionClassId;

        /**
         * Stores both ids so that create can put them into the fragment arguments.
         */
        public Builder(Context context, String preDefectId, String malfunctionClassId) {
            super(context);
            mPreDefectId = preDefectId;
            mMalfunctionClassId = malfunctionClassId;
        }

        @Override
        public PrehandoverMatterDetailFragment create() {
            PrehandoverMatterDetailFragment lFragment = new PrehandoverMatterDetailFragment();
            Bundle lBundle = new Bundle();
            lBundle.putString(ARG_PreDefectId, mPreDefectId);
            lBundle.putString(ARG_MalfunctionClassId,mMalfunctionClassId);
            lFragment.setArguments(lBundle);
            return lFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        // < Parcelable的方法实现 >

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (defect id, then class id) must match the read order in the Parcel
            // constructor below.
            dest.writeString(mPreDefectId);
            dest.writeString(mMalfunctionClassId);
        }

        /**
         * Restores the builder from a parcel, reading the fields in the order writeToParcel wrote
         * them.
         */
        protected Builder(Parcel in) {
            mPreDefectId = in.readString();
            mMalfunctionClassId = in.readString();
        }

        /**
         * Standard Parcelable factory through which Android recreates Builder instances from a
         * Parcel.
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
    }

    //=== 系统回调方法

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prehandover_fragment_matter_detail, container, false);
    }

    @Override
    public PrehandoverMatterDetailPresenter<PrehandoverMatterDetailView> createPresenter() {
        // Both ids come from the arguments set in Builder.create; without them getArguments is
        // null and this line throws.
        String lPreDefectId = getArguments().getString(ARG_PreDefectId);
        String malfunctionClassId =getArguments().getString(ARG_MalfunctionClassId);
        return new PrehandoverMatterDetailPresenter<>(lPreDefectId,malfunctionClassId);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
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
        // Called after findViews and initUI so every callback it triggers finds the widgets and
        // the list set up.
        presenter.updateMatterUI();
    }

    //=== UI相关的方法 ---------------------------------------------------------------------<初始化>

    private void findViews(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_prehandover_fragment_record_detail);
        mDatetimeTv = (TextView) rootView.findViewById(R.id.datetimeTv_prehandover_fragment_record_detail);
        mPositionTv = (TextView) rootView.findViewById(R.id.positionTv_prehandover_fragment_record_detail);
        mTelTv = (TextView) rootView.findViewById(R.id.telTv_prehandover_fragment_record_detail);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.ViewAnimator_prehandover_fragment_record_detail);
        mLayoutInflater = LayoutInflater.from(getActivity());
        mTextContentTv = (TextView) rootView.findViewById(R.id.textContentTv_prehandover_fragment_record_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    @Override   // (CALL)
    public void showEmptyMatterDetailUI() {
        // Empty and failed loads share child 2.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override   // (CALL)
    public void updateMatterInfoUi(String datetimeStr, String position, String telStr) {
        mDatetimeTv.setText(datetimeStr);
        mPositionTv.setText(position);
        mTelTv.setText(telStr);
    }

    @Override   // (CALL)
    public void showLoadingMatterItemListUi() {
    }

    @Override   // (CALL)
    public void updateMatterItemListUi(PrehandoverMatter matter) {
        // Shows the list child before the rows are (re)bound.
        mViewAnimator.setDisplayedChild(1);
        // The first call creates the adapter and attaches it; later calls only tell the existing
        // adapter to rebind. Rows are read from the presenter rather than from the matter
        // argument.
        if (mRecyclerView.getAdapter() == null || mMatterListAdapter == null) {
            mMatterListAdapter = new MatterListAdapter();
            mRecyclerView.setAdapter(mMatterListAdapter);
        } else {
            mMatterListAdapter.notifyDataSetChanged();
        }
    }

    @Override   // (CALL)
    public void showFailMatterDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override   // (CALL)
    public void showLoadingMatterDetailUi() {
        mViewAnimator.setDisplayedChild(0);
    }

    // -----------------------------------------------------------------------------------<初始化/>
    //【方法区】==================================================================================</>
    //【方法区】==================================================================================<通用方法>

    private void initArgs() {
    }

    private void reqDatas() {
    }

    //【方法区】==================================================================================</>
    //【方法区】==================================================================================<ui相关>

    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.prehandover_pageTitle_record_detail));
        // Vertical list; nested scrolling is off so the RecyclerView does not take part in a
        // parent's nested-scroll handling.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void setOnInteractListener() {
    }
    //【方法区】==================================================================================</>
    //【方法区】==================================================================================<内部类>

    private static class PictureMatterViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIv;
        public TextView mContentTv;
        public TextView mStateTv;

        public PictureMatterViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_prehandover_item_matter);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_prehandover_item_matter);
            mStateTv = (TextView) itemView.findViewById(R.id.positionTv_prehandover_item_matter);
        }

        public static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View rootView = layoutInflater.inflate(R.layout.prehandover_item_fulitem, parent, false);
            return new PictureMatterViewHolder(rootView);
        }
    }

    /**
     * Single view type; each row's data and the item count come from the presenter by adapter
     * position.
     */
    private class MatterListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PictureMatterViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PrehandoverItemBean lPrehandoverItemBean = presenter.getPrehandoverMatterItem8position(position);
            // When the presenter has no item for this position, the row is left unbound.
            if (lPrehandoverItemBean == null)
                return;

            final PictureMatterViewHolder lHolder = (PictureMatterViewHolder) holder;
            // getStateStr returns a string resource id, so setText(int) looks up the label text.
            int stateStrId = presenter.getStateStr(lPrehandoverItemBean);
            lHolder.mStateTv.setText(stateStrId);
            lHolder.mContentTv.setText(lPrehandoverItemBean.getContentStr());

            final String lImageUrl = lPrehandoverItemBean.getImageUrl();
            boolean lIsPictureItemType = lPrehandoverItemBean.isPictureItemType();
            // The image view is shown only for picture items and gone (taking no space) for text
            // items.
            SysRes.setVisibleOrGone(lHolder.mIv, lIsPictureItemType);
            if (lIsPictureItemType) {
                new ImageBuilder().display(lHolder.mIv, lImageUrl);
                lHolder.mIv.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        String localImageUrl = lPrehandoverItemBean.getImageUrl();
                        ArrayList<String> lImageUrls = new ArrayList<>();
                        lImageUrls.add(localImageUrl);
                        ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), lImageUrls, 0);
                    }
                });
            }

            // The position is read at click time because the position passed at bind time can be
            // stale after the data changes. NO_POSITION means the row is being removed or the
            // layout is pending. The item is taken from the presenter's matter list, not from the
            // bind-time bean.
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    int lPosition = lHolder.getAdapterPosition();
                    if (lPosition == RecyclerView.NO_POSITION) return;
                    PrehandoverItemBean item8position = presenter.getPrehandoverMatter().getPrehandoverItems().get(lPosition);
                    new PrehandoverItemDetailFragment.Builder(getActivity(), item8position).display();
                }
            });

        }

        @Override
        public int getItemCount() {
            // Row count comes from the presenter; it bounds the positions passed to
            // getPrehandoverMatterItem8position and to the click lookup.
            int lMatterListCount = presenter.getMatterListCount();
            return lMatterListCount;
        }
    }
}
