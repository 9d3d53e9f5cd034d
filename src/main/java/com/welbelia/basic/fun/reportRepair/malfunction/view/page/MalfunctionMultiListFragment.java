/*
 * Shows a paged list of malfunction reports for one repair-request state, switching a ViewAnimator
 * between list, loading, empty and failure screens. The Builder puts a RepairReqStateBean into the
 * fragment arguments, and createPresenter reads it back to build the presenter, which owns the
 * data. Once the view exists, the views are bound, the listeners are set up and the first page is
 * requested; the presenter then calls back the show methods, while the adapter reads items and the
 * count straight from the presenter. Pull-to-refresh and taps on the empty or failure text reload
 * page one, scrolling to the end requests the next page, and every resume asks the presenter to
 * check for a refresh.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.basic.fun.reportRepair.malfunction.presenter.MalfunctionMultiListPresenter;
import com.welbelia.basic.fun.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.basic.fun.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.basic.fun.reportRepair.malfunction.view.inter.MalfunctionMultiListView;
import com.welbelia.basic.fun.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class MalfunctionMultiListFragment
        extends MalfunctionBaseFragment<MalfunctionMultiListView,MalfunctionMultiListPresenter>
        implements MalfunctionMultiListView {

    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = MalfunctionMultiListFragment.class.getSimpleName();
    /**
     * The five view fields are package-private so the ViewBinder in this package can assign them
     * in bind and null them in unbind.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    private LinearLayoutManager mLinearLayoutManager;
    private MalfunctionListAdapter mMalfunctionListAdapter;
    private LayoutInflater mLayoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.repair_request_fragment_list, container, false);
    }

    @Override
    public MalfunctionMultiListPresenter createPresenter() {
        // Depends on the arguments set by Builder.create; a fragment built any other way has no
        // arguments, and this call would run on a null Bundle.
        final RepairReqStateBean lReqStateBean = (RepairReqStateBean)getArguments()
                .getSerializable(Builder.ARG_State);
        return new MalfunctionMultiListPresenter(lReqStateBean);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }
    void dataAction(){
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * Binding comes first, then the layout manager and listeners, and only then the first load, so
     * the presenter's callbacks into the show methods find the fields and layout manager ready.
     */
    void uiAction(){
        findViews(getView());
        initUI();
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one just after the initial load, and leaves it
        // to the presenter to decide whether the data needs reloading.
        presenter.checkRefresh();
    }

    private void findViews(View lView) {
        ButterKnife.bind(this,lView);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.basic.fun.R.color.colorAccent);

        // Kept for the adapter, which inflates each row through MalfunctionVh.newHolder.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener(){
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load the next page once scrolling down reaches the end of the list
                if(dy > 0){
                    // Visible row count plus the first visible index is compared with the total.
                    // For example, with 20 items, first visible index 14 and 6 rows on screen, 6 +
                    // 14 >= 20, so loadNextPage is called. Every further downward scroll event at
                    // the end calls it again.
                    if(mLinearLayoutManager.getChildCount() + mLinearLayoutManager
                            .findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()){
                        presenter.loadNextPage();
                    }
                }
            }
        });
        // The empty and failure texts both act as retry buttons that reload page one.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showMalfunctionListUi() {
        // ViewAnimator child indexes used by the show methods: 0 list, 1 loading, 2 empty, 3
        // failure.
        mViewAnimator.setDisplayedChild(0);
        // The adapter is reused only while it is still attached. After the view is recreated, the
        // new RecyclerView has no adapter, so a fresh adapter is created and set, which also draws
        // the current data.
        if (mMalfunctionListAdapter != null && mRecyclerView.getAdapter() != null) {
            mMalfunctionListAdapter.notifyDataSetChanged();
        } else {
            mMalfunctionListAdapter = new MalfunctionListAdapter();
            mRecyclerView.setAdapter(mMalfunctionListAdapter);
        }
    }

    @Override
    public void showLoadingMalfunctionListUi(boolean pIsShow, boolean pIsAsRefresh, boolean pIsLoadRefresh) {
        // pIsShow switches to the loading screen. pIsAsRefresh false stops the swipe spinner,
        // while true leaves the spinner as it is.
        if(pIsShow){
            mViewAnimator.setDisplayedChild(1);
        }
        if(!pIsAsRefresh){
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedMalfunctionUiAction(MalfunctionBean pMalfunctionBean) {
        // Opens the detail page for the chosen malfunction, passing only its id.
        MalfunctionDetailFragment.Builder builder = new MalfunctionDetailFragment.Builder(getActivity(),pMalfunctionBean.getMalfunctionId());
        builder.display();
    }

    private void initArgs(){

    }

    /**
     * Holds no data of its own: the item count and each row's bean come from the presenter, so
     * notifyDataSetChanged after the presenter changes is enough to redraw.
     */
    public class MalfunctionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MalfunctionVh.newHolder(mLayoutInflater,parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MalfunctionVh lHolder = (MalfunctionVh) holder;
            // The adapter position is used directly as an index into the presenter's list.
            final MalfunctionBean malfunctionBean = presenter.getMalfunctionBean8Position(position);
            lHolder.mAddTimeTv.setText(malfunctionBean.getAddTime().toString("yyyy/MM/dd"));
            lHolder.mTypeTv.setText(malfunctionBean.getMalfunctionTypeName());
            lHolder.mCategoryTv.setText(malfunctionBean.getMalfunctionClassName());
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Reads the holder's adapter position at click time, not the position it was
                    // bound with, so the right item is chosen even if rows have shifted since
                    // binding.
                    presenter.selectMalfunction(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getMalfunctionBeanListCount();
        }
    }

    public static class MalfunctionVh extends RecyclerView.ViewHolder{
        TextView mAddTimeTv;
        TextView mTypeTv;
        TextView mCategoryTv;

        /**
         * Inflates with attachToRoot false because RecyclerView adds the row itself; the parent is
         * still passed so the row's layout params are applied.
         */
        private static MalfunctionVh newHolder(LayoutInflater pLayoutInflater ,ViewGroup pViewGroup){
            return new MalfunctionVh(pLayoutInflater.inflate(R.layout.repair_request_item_list,
                pViewGroup,
                false));
        }

        public MalfunctionVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Creates the fragment for one state. create stores the state bean as a Serializable under
     * ARG_State, the same key createPresenter reads.
     */
    public static class Builder
    extends MalfunctionFragmentBuilder<MalfunctionMultiListFragment>
    implements Parcelable{

        private RepairReqStateBean mStateBean;
        public static final String ARG_State = "ARG_State";

        public Builder(Context context,RepairReqStateBean pStateBean){
            super(context);
            mStateBean = pStateBean;
        }

        @Override
        public MalfunctionMultiListFragment create() {
            MalfunctionMultiListFragment lFragment = new MalfunctionMultiListFragment();
            Bundle lBundle = new Bundle();
            lBundle.putSerializable(ARG_State,mStateBean);
            lFragment.setArguments(lBundle);
            return lFragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public Builder(){

        }

        protected Builder(Parcel in) {

        }

        /**
         * Rebuilds a Builder from a Parcel through the protected Parcel constructor.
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
}
