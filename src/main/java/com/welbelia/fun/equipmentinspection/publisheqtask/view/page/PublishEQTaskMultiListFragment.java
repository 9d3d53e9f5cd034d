/*
 * Shows a paged, pull-to-refresh list of published equipment inspection tasks, and lets the user
 * open a task's detail page or, from the toolbar, the creator page. The fragment acts as a passive
 * view: a presenter created in onViewCreated owns the loaded list and calls back the show methods,
 * which switch a ViewAnimator among list, loading, empty and failure children. The adapter reads
 * both its item count and each item straight from that presenter, so it holds no data of its own.
 * Views are bound with ButterKnife once the view exists, and are unbound, with the presenter
 * detached, in onDestroyView.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.equipmentinspection.publisheqtask.model.bean.PublishEQTaskBean;
import com.welbelia.fun.equipmentinspection.publisheqtask.presenter.PublishEQTaskMultiListPresenter;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.base.PublishEQTaskBaseFragment;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.base.PublishEQTaskBaseFragmentBuilder;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskMultiListView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 重复任务列表页
 */
public class PublishEQTaskMultiListFragment extends PublishEQTaskBaseFragment implements PublishEQTaskMultiListView {

    /**
     * This is the simple class name, returned by the Builder as the page's tag.
     */
    public static final String PAGE_TAG = PublishEQTaskMultiListFragment.class.getSimpleName();

    /**
     * It is created in onViewCreated, so every listener and callback that uses it assumes the view
     * has already been created.
     */
    private PublishEQTaskMultiListPresenter mPublishEQTaskMultiListPresenter;
    /**
     * These are package-private so the generated binder can assign them. They are null before bind
     * and again after onDestroyView.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    private LinearLayoutManager mLinearLayoutManager;
    private PublishEQTaskListAdapter mPublishEQTaskListAdapter;
    private LayoutInflater mLayoutInflater;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This runs before any view exists, so only argument handling can happen here.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.equipment_publisheqtask_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached before uiAction and the first load because load results come
        // back through this view's show methods, which need bound views.
        mPublishEQTaskMultiListPresenter = new PublishEQTaskMultiListPresenter("15150B3A1F7C8F4F");
        mPublishEQTaskMultiListPresenter.attachView(this);
        uiAction();
        mPublishEQTaskMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded from the first page each time the fragment resumes, so changes made
        // on other screens appear on return.
        mPublishEQTaskMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the view references, and the presenter is detached because a new one is
        // created with the next view.
        ButterKnife.unbind(this);
        mPublishEQTaskMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is non-null here because uiAction runs from onViewCreated, after onCreateView
        // has returned the view.
        findViews(getView());
        initUI();
    }

    private void findViews(View fragmentView) {
        ButterKnife.bind(this, fragmentView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .setTitle(R.string.publisheqtask_title_list)
                .showPublishTask(true)
                .clickPublishTask(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // The creator page is opened with this fragment passed as the page that
                        // launched it.
                        getContainerView().showPublishEQTaskCreatorPage(requireContext(), PublishEQTaskMultiListFragment.this);
                    }
                });
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.pc_hk.R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL );
        mRecyclerView.addItemDecoration(dividerItemDecoration );
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts loading from the first page. The spinner is cleared later, in
                // showLoadingPublishEQTaskListUi.
                mPublishEQTaskMultiListPresenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is requested only while scrolling down with the last item reached.
                // For example, 5 visible rows starting at position 15 of 20 items give 5 + 15 >=
                // 20. Repeated scroll events can call loadNextPage more than once, so the
                // presenter has to deal with repeats.
                if (dy > 0 &&
                        mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                    mPublishEQTaskMultiListPresenter.loadNextPage();
                }
            }
        });
        // Tapping the empty text or the failure text retries the first-page load.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPublishEQTaskMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPublishEQTaskMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    private void initArgs() {

    }

    @Override
    public void showPublishEQTaskListUi() {
        // A new adapter is made when none exists or when the RecyclerView has none, which is the
        // case after the view is recreated. Otherwise the existing adapter is simply told that the
        // presenter's list changed.
        if (mPublishEQTaskListAdapter == null || mRecyclerView.getAdapter() == null) {
            mPublishEQTaskListAdapter = new PublishEQTaskListAdapter();
            mRecyclerView.setAdapter(mPublishEQTaskListAdapter);
        } else {
            mPublishEQTaskListAdapter.notifyDataSetChanged();
        }
        // Child 0 holds the list. The methods below use children 1, 2 and 3 for loading, empty and
        // failure.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingPublishEQTaskListUi(boolean isChange, boolean isFirstLoading, boolean hasItem8CurOperate) {
        // isChange switches to the loading child. When isFirstLoading is false, the
        // pull-to-refresh spinner is turned off.
        if (isChange) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isFirstLoading) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyPublishEQTaskListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailPublishEQTaskListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedPublishEQTaskUiAction(PublishEQTaskBean publishEQTaskBean) {
        // Opens the detail page for the task's id and waits for its result.
        getContainerView()
                .showPublishEQTaskDetailPage(getActivity(), this, publishEQTaskBean.getPublishEQTaskId())
                .subscribe(new Action1<Result<PublishEQTaskMultiListFragment>>() {
                    @Override
                    public void call(Result<PublishEQTaskMultiListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // The reload goes through the fragment carried by the result, not the
                            // captured instance. Any result code other than RESULT_OK leaves the
                            // list unchanged.
                            result.targetUI().actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void actFromDetailPage() {
        mPublishEQTaskMultiListPresenter.reLoadFirstPage();
    }

    // unit 非空显示 楼栋_层数_单元；否则 floor 非空显示 楼栋_层数；否则只显示 楼栋
    public String budlingFloorUnitStr(String building,String floor,String unit){
        // For example, building "A", floor "3" and unit "" give "A_3". Unit "2" gives "A_3_2" even
        // when the floor is empty, which produces "A__2".
        String building_floor_unit = String.format("%s_%s_%s", building,floor,unit);
        String building_floor = String.format("%s_%s", building,floor);
        String building_only = String.format("%s", building);
        if (!unit.isEmpty()){
            return building_floor_unit;
        }else if (!floor.isEmpty()){
            return  building_floor;
        }
        return building_only;
    }

    /**
     * The adapter has no list of its own. Its count and rows always come from the presenter, so it
     * shows whatever the presenter currently holds.
     */
    public class PublishEQTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PublishEQTaskVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PublishEQTaskVh vh = (PublishEQTaskVh) holder;

            // The row position is used directly as the presenter's list index, so this lookup and
            // getItemCount must read the same list.
            PublishEQTaskBean publishEQTaskBean = mPublishEQTaskMultiListPresenter.getPublishEQTaskBean8Position(position);

            vh.nameTv.setText(String.format("%s", publishEQTaskBean.getName()));
            vh.cyclerTv.setText(String.format("%s", publishEQTaskBean.getEQCycleName()));
            vh.PositionTv.setText(budlingFloorUnitStr(publishEQTaskBean.getBuilding(), publishEQTaskBean.getFloor(), publishEQTaskBean.getUnit()));
            String time = publishEQTaskBean.getAddTime();
            // Joda parses the string as an ISO date-time and throws IllegalArgumentException if
            // the text is not in that form.
            DateTime dateTime = new DateTime(time);
            // The newline in the pattern puts the date and the time on separate lines.
            vh.timeTv.setText(dateTime.toString("yyyy-MM-dd\nHH:mm:ss"));
            vh.EquipmentNameTv.setText(publishEQTaskBean.getStaffUserName());
        }

        @Override
        public int getItemCount() {
            return mPublishEQTaskMultiListPresenter.getPublishEQTaskListSize();
        }
    }

    /**
     * This holder is static, so it keeps no reference to the fragment. The fragment's inflater is
     * passed in through newHolder.
     */
    static class PublishEQTaskVh extends RecyclerView.ViewHolder {

        TextView nameTv;
        TextView timeTv;
        TextView PositionTv;
        TextView cyclerTv;
        TextView EquipmentNameTv;

        PublishEQTaskVh(View itemView) {
            super(itemView);
            // This bind reaches the generated row binder, which fills the five text fields.
            ButterKnife.bind(this, itemView);
        }

        private static PublishEQTaskVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new PublishEQTaskVh(layoutInflater.inflate(R.layout.equipment_publisheqtask_item_list, parent, false));
        }
    }

    /**
     * The Builder creates this page and supplies its tag. It is Parcelable so it can be passed in
     * a Bundle or Intent.
     */
    public static class Builder extends PublishEQTaskBaseFragmentBuilder<PublishEQTaskMultiListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public PublishEQTaskMultiListFragment create() {
            PublishEQTaskMultiListFragment fragment = new PublishEQTaskMultiListFragment();
            // The fragment gets an empty Bundle as its arguments because the page takes no
            // parameters.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Nothing is written, so a parceled Builder carries no state, and the Parcel constructor
         * below reads nothing back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Builder(Parcel in) {
        }

        /**
         * This is the Parcelable factory that rebuilds a Builder from a parcel or makes an array
         * of Builders.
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
