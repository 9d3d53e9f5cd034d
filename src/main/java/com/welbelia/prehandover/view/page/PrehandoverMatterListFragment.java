/*
 * Shows the list of matters for one malfunction. The malfunction id and class id are read from the
 * fragment arguments that the nested Builder sets, and are handed to the list presenter. Once the
 * view exists, a second presenter decides which of three page states applies, and each state
 * callback asks the list presenter to refresh. The presenter answers through updateMatterList or
 * showEmptyUI, which switch the ViewAnimator and stop the refresh spinner. The adapter pulls every
 * row from the presenter by position, and clicks go back to the presenter, which calls the
 * fragment to open the add, edit or detail pages or the edit/delete selector.
 */
package com.welbelia.prehandover.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverMatterListPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverStateHandlePresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.PrehandoverStateHandleView;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverMatterListView;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class PrehandoverMatterListFragment extends PrehandoverBaseFragment<PrehandoverMatterListView, PrehandoverMatterListPresenter>
        implements PrehandoverMatterListView, PrehandoverStateHandleView {
    /**
     * Returned by Builder.getPageTag, so every page built through Builder carries this simple
     * class name as its tag.
     */
    public static final String PAGE_TAG = PrehandoverMatterListFragment.class.getSimpleName();


    /**
     * Bundle keys written by Builder.create and read back in createPresenter; both sides must use
     * these constants, or the presenter receives null ids.
     */
    public static final String ARG_MalfunctionId = "ARG_MalfunctionId";
    public static final String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";


    /**
     * Set in findViews from the hosting activity and used by the adapter to inflate rows, so no
     * row may be created before uiAction has run.
     */
    private LayoutInflater mLayoutInflater;


    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ViewAnimator mViewAnimator;
    /**
     * Built lazily by updateMatterList and cleared in onDestroyView, so a recreated view gets a
     * fresh adapter attached to its new RecyclerView.
     */
    private RecordListAdapter mRecordListAdapter;


    private Button mAddNewMattersBtn;
    /**
     * Kept between calls so showRecordOperationSelectUi can tell whether a selector is still on
     * screen.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;


    /**
     * Only decides which page state applies; it is created and attached for each new view in
     * onViewCreated and detached in onDestroyView.
     */
    private PrehandoverStateHandlePresenter mPrehandoverStateHandlePresenter;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.prehandover_fragment_record_list, container, false);
    }

    @Override
    public PrehandoverMatterListPresenter createPresenter() {
        // Reads the two ids that Builder.create stored; a key absent from the bundle yields null,
        // which is passed on unchanged.
        String MalfunctionId = getArguments().getString(ARG_MalfunctionId);
        String MalfunctionClassId=getArguments().getString(ARG_MalfunctionClassId);

        return new PrehandoverMatterListPresenter(MalfunctionId,MalfunctionClassId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before onCreateView, so nothing reached from dataAction may touch a
        // view.
        dataAction();
    }

    /**
     * 初始化数据
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPrehandoverStateHandlePresenter = new PrehandoverStateHandlePresenter();
        mPrehandoverStateHandlePresenter.attachView(this);

        // Views must be found before handlePrehandoverState runs, because its callbacks change
        // button visibility and trigger list updates that use these views.
        uiAction();

        mPrehandoverStateHandlePresenter.handlePrehandoverState();
    }

    @Override
    public void onDestroyView() {
        // Detaching before the views go away keeps state callbacks from reaching a fragment that
        // has no views.
        mPrehandoverStateHandlePresenter.detachView(false);
        super.onDestroyView();
        // Dropping the adapter makes the next updateMatterList build and attach a new one instead
        // of notifying an adapter that belonged to the destroyed RecyclerView.
        mRecordListAdapter = null;
    }


    /**
     * 初始化界面
     */
    void uiAction() {
        findViews(getView());

        initUI();
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_prehandover_fragment_record_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_prehandover_fragment_record_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_prehandover_fragment_record_list);

        mAddNewMattersBtn = (Button) view.findViewById(R.id.Add_New_matters_btn_prehandover_fragment_record_list);

        // The inflater comes from the activity rather than from a parent view; it is used only for
        // the row layouts.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.hkUtils_home_title_follow_up_list));
        // A vertical linear layout is needed before any adapter is set, or the RecyclerView lays
        // out no rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setOnInteractListener() {
        //新增

        mAddNewMattersBtn.setOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The presenter decides what adding means and answers through showAddNewRecordUi
                // with the malfunction id.
                presenter.addNewRecord();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh only asks the presenter to reload; the spinner is stopped later
                // in updateMatterList or showEmptyUI, whichever the presenter calls.
                presenter.updateMatterListUI();
            }
        });
    }

    /**
     * 显示可浏览可提交的界面逻辑
     */
    @Override
    public void showUiAction4BrowsableAndSubmittableState() {
        //显示“+添加事项”按钮
        SysRes.setVisibleOrGone(mAddNewMattersBtn, true);
        // Only this state makes the add button visible; the two other states leave its visibility
        // as the layout sets it, and the list is refreshed after the button is shown.
        presenter.updateMatterListUI();
    }

    /**
     * 显示可浏览但不可提交的界面逻辑
     */
    @Override
    public void showUiAction4BrowsableButUnSubmittableState() {
        // setPrehandoverUnAbleCommitMatter returns the presenter, so the flag is already set when
        // the chained refresh runs.
        presenter.setPrehandoverUnAbleCommitMatter(true)
        .updateMatterListUI();
    }

    /**
     * 显示闭关界面逻辑
     */
    @Override
    public void showUiAction4CloseState() {
        // The closed state takes the same path as browsable-but-unsubmittable: the commit flag is
        // set to true, then the list is refreshed.
        presenter.setPrehandoverUnAbleCommitMatter(true)
                .updateMatterListUI();
    }



    /**
     * Carries the two ids used to build the fragment; create copies them into the argument bundle
     * that createPresenter reads.
     */
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverMatterListFragment> implements Parcelable {
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
        private String MalfunctionId;
        private String MalfunctionClassId;

        public Builder(Context context , String MalfunctionId,String MalfunctionClassId) {
            super(context);
            this.MalfunctionId = MalfunctionId;
            this.MalfunctionClassId=MalfunctionClassId;
        }

        @Override
        public PrehandoverMatterListFragment create() {
            PrehandoverMatterListFragment fragment = new PrehandoverMatterListFragment();
            Bundle args = new Bundle();
            args.putString(PrehandoverMatterListFragment.ARG_MalfunctionId, MalfunctionId);
            args.putString(PrehandoverMatterListFragment.ARG_MalfunctionClassId, MalfunctionClassId);
            // The arguments must be set here, before the fragment is attached, since
            // createPresenter reads them and getArguments only returns what was set.
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    @Override
    public void closePage() {
        getActivity().onBackPressed();
    }

    @Override
    public void showRecordOperationSelectUi(
            String title,
            String operationTip1,
            String operationTip2,
            String operationTip3,
            final PrehandoverMatterListPresenter.RecordOperationSelectListener selectListener) {
        //避免对话框的重复显示
        if (mBottomSelectorPopDialog != null && mBottomSelectorPopDialog.isShowing()) {
            // Returns while a selector is still showing, so repeated taps cannot stack dialogs.
            return;
        } else {
            // The button order set here fixes the mapping in onBtnItemClick: index 0 means edit
            // and any other index means delete.
            String[] operationTips = new String[]{operationTip1,operationTip2};
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), operationTips, Color.parseColor("#1CBECF"));
            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                @Override
                public void onBtnItemClick(int position) {
                    // Only position 0 is treated as edit; every other position reports delete to
                    // the presenter's listener.
                    if (position == 0) {
                        selectListener.selectEdit();
                    } else {
                        selectListener.selectDelete();
                    }
                }

                @Override
                public void onCancelBtnClick() {
                    // Cancel is reported as well, so the presenter learns that the selection ended
                    // without a choice.
                    selectListener.selectCancel();
                }
            }).show();
        }
    }

    /**
     * 跳转至添加新记录的页面
     */
    @Override
    public void showAddNewRecordUi(String MalfunctionId) {
        // Opens the edition page with the malfunction id and the flag false.
        new PrehandoverMatterEditionFragment.Builder(getActivity(),MalfunctionId,false)
                .display();
    }

    /**
     * 显示事项编辑UI
     */
    @Override
    public void showMatterEditUi(PrehandoverMatter PrehandoverMatter) {
        // Opens the same edition page as adding does, but with the matter's own id in place of the
        // malfunction id, and the same false flag.
        new PrehandoverMatterEditionFragment.Builder(getActivity(),PrehandoverMatter.getMatterId(),false)
                .display();
    }

    /**
     * 更新记录List显示
     */
    @Override
    public void updateMatterList() {
        // Child 2 of the ViewAnimator holds the list and child 1 the empty view (see showEmptyUI);
        // these indexes follow the child order of the layout.
        mViewAnimator.setDisplayedChild(2);
        mSwipeRefreshLayout.setRefreshing(false);

        // Both checks are needed: after onDestroyView the field is null while a new RecyclerView
        // has no adapter, and either case leads to a new adapter being attached.
        if (mRecyclerView.getAdapter() != null && mRecordListAdapter != null) {
            mRecordListAdapter.notifyDataSetChanged();
        } else {
            mRecordListAdapter = new RecordListAdapter();
            mRecyclerView.setAdapter(mRecordListAdapter);
        }
    }

    @Override
    public void showEmptyUI() {
        // Shows the empty child and stops the spinner, keeping any existing adapter for the next
        // non-empty update.
        mViewAnimator.setDisplayedChild(1);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 跳转至记录详情
     */
    @Override
    public void show2RecordDetailUi(PrehandoverMatter PrehandoverMatter) {
        //显示详情页面
        new PrehandoverMatterDetailFragment.Builder(getActivity(),PrehandoverMatter.getMatterId(),PrehandoverMatter.getMatterPlaceId())
                .display();
    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    /**
     * Holds no data of its own; count, view type and content are all asked from the presenter, so
     * notifyDataSetChanged in updateMatterList is what makes changes in the presenter's list
     * appear.
     */
    private class RecordListAdapter extends RecyclerView.Adapter {


        @Override
        public int getItemViewType(int position) {
            // The matter's detail type serves directly as the view type: 2 gives a text row and
            // any other value gives a picture row.
            PrehandoverMatter PrehandoverMatter = presenter.getRecord8Position(position);
            int matterDetailType = PrehandoverMatter.getMatterDetailType();
            return matterDetailType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 类型2为文字事项
            if (viewType == 2) {
                // Rows are inflated with mLayoutInflater, which findViews sets before any adapter
                // exists.
                return TextRecordViewHolder.newInstance(mLayoutInflater, parent);
            } else {
                return PictureRecordViewHolder.newInstance(mLayoutInflater, parent);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Row numbers are shown as position plus one, so the first row reads "1" and the fifth
            // reads "5".
            PrehandoverMatter PrehandoverMatter = presenter.getRecord8Position(position);
            // Reads holder.getAdapterPosition at click time rather than the bound position, so a
            // click still selects the right matter after rows move without a rebind.
            OnDebouncedClickListener onDebouncedClickListener = new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    //事项点击
                    int position = holder.getAdapterPosition();
                    presenter.selectMatter8position(position);
                }
            };

            //时间显示
            String datetimeStr = presenter.getDatetimeStr(PrehandoverMatter);

            //序号显示
            String numberStr = (position + 1) + "";

            // Uses the same rule as onCreateViewHolder, so the cast below matches the holder type
            // that was created.
            if (getItemViewType(position) == 2) {
                //文字显示
                final TextRecordViewHolder holder4Text = (TextRecordViewHolder) holder;
                //事项名称
                holder4Text.mPositionTv.setText(PrehandoverMatter.getMatterPlaceName());

                //事项内容
                holder4Text.mContentTv.setText(PrehandoverMatter.getTextDetail());

                //事项进度
                String matterListCountStr = presenter.getMatterListCountStr(PrehandoverMatter);
                // Hides the count line when the presenter returns an empty or null string, and
                // shows it otherwise.
                SysRes.setVisibleOrGone(holder4Text.mMatterListCountTv, !TextUtils.isEmpty(matterListCountStr));
                holder4Text.mMatterListCountTv.setText(matterListCountStr);

                //状态(已处理/待处理)
                String dealMatterCountStr = presenter.getDealMatterListCountStr(PrehandoverMatter);
                holder4Text.mStateTv.setText(dealMatterCountStr);

                //数字状态颜色区分
                int stateColorId = PrehandoverMatter.isUnSubmitted() ?
                        R.color.red : R.color.colorAccent;
                // Unsubmitted matters show the state text in red and the others in the accent
                // color; picture rows put the same color on the count text instead.
                holder4Text.mStateTv.setTextColor(getResources().getColor(stateColorId));
                //事项时间
                holder4Text.mDatetimeTv.setText(datetimeStr);

                // The listener is set again on every bind because the holder may be reused for
                // another matter.
                holder4Text.itemView.setOnClickListener(onDebouncedClickListener);

                //序号显示
                holder4Text.mNumberTv.setText(numberStr);
            } else {
                //图片显示
                PictureRecordViewHolder holder4Picture = (PictureRecordViewHolder) holder;

                //事项名称
                holder4Picture.mPositionTv.setText(PrehandoverMatter.getMatterPlaceName());

                //事项进度颜色区分
                int countColorId = PrehandoverMatter.isUnSubmitted() ?
                        R.color.red : R.color.colorAccent;
                holder4Picture.mMatterListCountTv.setTextColor(getResources().getColor(countColorId));

                //事项进度
                String matterListCountStr = presenter.getMatterListCountStr(PrehandoverMatter);
                holder4Picture.mMatterListCountTv.setText(matterListCountStr);
                // Visibility is set on every bind, since a recycled row may carry the visibility
                // left by the previous matter.
                SysRes.setVisibleOrGone(holder4Picture.mMatterListCountTv, !TextUtils.isEmpty(matterListCountStr));

                //处理进度(已处理/待处理)
                holder4Picture.mDealMatterListCountTv.setText(presenter.getDealMatterListCountStr(PrehandoverMatter));

                //事项时间
                holder4Picture.mDatetimeTv.setText(datetimeStr);

                //显示图片
                String matterImageUrl = PrehandoverMatter.getMatterImageUrl();
                // The image is requested again on every bind, so a recycled row does not keep the
                // picture of the previous matter.
                new ImageBuilder().display(holder4Picture.mIv, matterImageUrl);

                holder4Picture.itemView.setOnClickListener(onDebouncedClickListener);

                //序号显示
                holder4Picture.mNumberTv.setText(numberStr);
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes from the presenter, so it always matches the list that
            // getRecord8Position reads.
            return presenter.getRecordListCount();
        }
    }

    /**
     * Looks up the row's views once at creation, so binding only sets text, color and listener.
     */
    private static class TextRecordViewHolder extends RecyclerView.ViewHolder {
        //位置
        public TextView mPositionTv;
        //序号
        public TextView mNumberTv;
        //事项内容
        public TextView mContentTv;
        //事项进度(n条)
        public TextView mMatterListCountTv;
        // 状态(已处理/待处理)
        public TextView mStateTv;

        public TextView mDatetimeTv;

        public TextRecordViewHolder(View itemView) {
            super(itemView);
            mPositionTv = (TextView) itemView.findViewById(R.id.PositionTv_prehandover_item_text_matter);
            mNumberTv = (TextView) itemView.findViewById(R.id.numberTv_prehandover_item_text_matter);
            mContentTv = (TextView) itemView.findViewById(R.id.ContentTv_prehandover_item_text_record);
            mMatterListCountTv = (TextView) itemView.findViewById(R.id.MatterListCountTv_prehandover_item_text_record);
            mStateTv = (TextView) itemView.findViewById(R.id.StateTv_prehandover_item_text_record);
            mDatetimeTv = (TextView) itemView.findViewById(R.id.DatetimeTv_prehandover_item_text_record);
        }

        /**
         * Passing the parent gives the row its layout parameters; attachToRoot is false because
         * the RecyclerView adds rows itself.
         */
        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.prehandover_item_text_matter, parent, false);
            RecyclerView.ViewHolder holder = new TextRecordViewHolder(itemView);
            return holder;
        }
    }

    /**
     * Picture row holder; it differs from the text row in having an image and a separate count of
     * handled matters instead of content and state text.
     */
    private static class PictureRecordViewHolder extends RecyclerView.ViewHolder {
        //位置
        public TextView mPositionTv;
        //序号
        public TextView mNumberTv;
        //图片
        public ImageView mIv;
        // 事项进度(n条)
        public TextView mMatterListCountTv;
        // 处理进度(已处理/待处理)
        public TextView mDealMatterListCountTv;

        public TextView mDatetimeTv;

        public PictureRecordViewHolder(View itemView) {
            super(itemView);
            mPositionTv = (TextView) itemView.findViewById(R.id.PositionTv_prehandover_item_picture_record);
            mNumberTv = (TextView) itemView.findViewById(R.id.NumberTv_prehandover_item_picture_record);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_prehandover_item_picture_record);
            mMatterListCountTv = (TextView) itemView.findViewById(R.id.MatterListCountTv_prehandover_item_picture_record);
            mDealMatterListCountTv = (TextView) itemView.findViewById(R.id.DealMatterListCountTv_prehandover_item_picture_record);
            mDatetimeTv = (TextView) itemView.findViewById(R.id.DatetimeTv_prehandover_item_picture_record);
        }

        /**
         * Inflated without attaching for the same reason as the text row; the RecyclerView places
         * the view.
         */
        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.prehandover_item_picture_matter, parent, false);
            RecyclerView.ViewHolder holder = new PictureRecordViewHolder(itemView);
            return holder;
        }
    }


}
