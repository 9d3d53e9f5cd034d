/*
 * Shows the log of one malfunction as a swipe-refreshable list inside a ViewAnimator that switches
 * between the list, loading and empty panels. The presenter is built from the staff role and the
 * id under ARG_MALFUNCTION_ID, and it holds the MalfunctionBean. RecordListAdapter reads the log
 * list from that bean on every count and bind, so the presenter's bean is the shared state.
 * updateMalfunctionDetail is called after the views are found, on every resume, on swipe refresh
 * and on taps of the empty or fail text. The show callbacks then pick the animator child, stop the
 * spinner and refresh the adapter. Each log status becomes a title string through getObj8State.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.malfunctionremark;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionLogBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionDetailPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionDetailView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

public class MalfunctionRecordFragment
        extends MalfunctionBaseFragment<MalfunctionDetailView, MalfunctionDetailPresenter>
        implements MalfunctionDetailView {

    public static final String PAGE_TAG = MalfunctionRecordFragment.class.getSimpleName();
    /**
     * Argument key written by Builder.create and read by getMalfunctionId. Callers must go through
     * the Builder for the presenter to get an id.
     */
    public static final String ARG_MALFUNCTION_ID = "argMalfunctionId";
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    private RecyclerView mRecycleView;
    private SwipeRefreshLayout mSwipeRefreshLayout;


    private RecordListAdapter mRecordListAdapter;
    private LayoutInflater mLayoutInflater;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.malfunction_fragment_malfunction_record, container, false);
    }


    @Override
    public MalfunctionDetailPresenter createPresenter() {
        // Reads the arguments when the presenter is created, so the arguments must already be set
        // or getArguments returns null and this throws.
        String mMalfunctionId = getMalfunctionId();
        return new MalfunctionDetailPresenter(getAppStaffRole(), mMalfunctionId);
    }


    private String getMalfunctionId() {
        return getArguments().getString(ARG_MALFUNCTION_ID);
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
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // onResume also calls updateMalfunctionDetail and runs after onViewCreated, so the first
        // display asks for the detail twice.
        presenter.updateMalfunctionDetail();

    }

    private void findViews(View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_detail);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_malfunction_fragment_detail);
        mFailTv = (TextView) view.findViewById(R.id.failTv_malfunction_fragment_detail);

        mRecycleView = (RecyclerView) view.findViewById(R.id.list_rv_ful_defect_fragment_remark_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_ful_defect_fragment_remark_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // A RecyclerView lays out no rows until it has a layout manager, so it is set here before
        // any adapter is attached.
        mRecycleView.setLayoutManager(linearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // onCreateViewHolder uses this inflater. It is set here in uiAction, before the first
        // request that can lead to an adapter being attached.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initUI() {
        initViews(getView());
        setOnInteractListener();
    }


    private void initArgs() {
    }


    private void reqDatas() {
    }

    private void initViews(View view) {
    }

    private void go2CommentListPage() {
        MalfunctionBean malfunctionBean = presenter.getMalfunctionBean();
        // Passes the bean currently held by the presenter, which can still be null if no load has
        // finished.
        getContainerView().showMalfunctionRemarkList(getActivity(),this,malfunctionBean, getAppStaffRole());

    }

    private void setOnInteractListener() {
        // One debounced listener serves both texts, so tapping either the empty or the fail
        // message reloads the detail.
        OnDebouncedClickListener onDebouncedClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.updateMalfunctionDetail();
            }
        };

        mEmptyTv.setOnClickListener(onDebouncedClickListener);
        mFailTv.setOnClickListener(onDebouncedClickListener);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner started by this gesture is stopped in the success, empty and fail
                // callbacks.
                presenter.updateMalfunctionDetail();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so the log reflects the latest server state
        // whenever the page comes back to the front.
        presenter.updateMalfunctionDetail();
    }

    @Override
    public void showMalfunctionDetailUi(MalfunctionBean mMalfunctionBean) {
        getToolBarManager().setTitle(R.string.malfunction_item_detail);
        // Set on every successful load, so the remark button and its click handler are bound again
        // each time.
        getToolBarManager().showRemark(true).clickRemark(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                go2CommentListPage();
            }
        });
        mSwipeRefreshLayout.setRefreshing(false);
        // Checks the presenter's bean, not the parameter. An empty log shows child 2, the same
        // panel the empty and fail callbacks use, and otherwise child 0 shows the list.
        if (presenter.getMalfunctionBean().getMalfunctionLog().size() == 0)
            mViewAnimator.setDisplayedChild(2);
        else
            mViewAnimator.setDisplayedChild(0);


        // Same reuse rule as the state pager: notify only if this adapter is still attached to the
        // current RecyclerView, otherwise attach a new one.
        if (null != mRecordListAdapter && null != mRecycleView.getAdapter()) mRecordListAdapter.notifyDataSetChanged();
        else{
            mRecordListAdapter = new RecordListAdapter();
            mRecycleView.setAdapter(mRecordListAdapter);
        }
    }

    @Override
    public void showEmptyMalfunctionDetailUi() {
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showLoadingMalfunctionDetailUi() {
        // Child 1 is the loading panel. The swipe spinner is left as it is.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showFailMalfunctionDetailUi() {
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(2);
    }


    public static class RecordVh extends RecyclerView.ViewHolder {


        LinearLayout mReasonLL;
        TextView mTitleTv;
        TextView mAddTimeTv;
        TextView mStaffRoleNameTv;
        TextView mReasonTv;


        private static RecordVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflated against the parent for layout params but not attached; the RecyclerView
            // attaches it.
            View view = inflater.inflate(R.layout.malfunction_item_record, parent, false);
            return new RecordVh(view);
        }


        public RecordVh(View itemView) {
            super(itemView);

            mReasonLL = (LinearLayout) itemView.findViewById(R.id.reasonLL_prehandover_defect_item_remark);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_prehandover_defect_item_remark);
            mAddTimeTv = (TextView) itemView.findViewById(R.id.addTimeTv_prehandover_defect_item_remark);
            mStaffRoleNameTv = (TextView) itemView.findViewById(R.id.staffRoleNameTv_prehandover_defect_item_remark);
            mReasonTv = (TextView) itemView.findViewById(R.id.reasonTv_prehandover_defect_item_remark);
        }
    }


    /**
     * Picks the value matching a log status; null for an unknown status.
     */
    public static <T> T getObj8State(int recordState, T cancel, T waitConfirm, T waitRepair, T rectifySuspension, T rectifyInProgress, T rectified, T close, T btnRectified, T rectifyStop) {

        // Status maps to argument position, for example 5 returns rectified and -1 returns
        // rectifyStop, while 8 or -2 fall through to null.
        switch (recordState) {

            case 0:
                return cancel;
            case 1:
                return waitConfirm;
            case 2:
                return waitRepair;
            case 3:
                return rectifySuspension;
            case 4:
                return rectifyInProgress;
            case 5:
                return rectified;
            case 6:
                return close;
            case 7:
                return btnRectified;
            case -1:
                return rectifyStop;

        }

        return null;

    }

    public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RecordVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            RecordVh recordVh = (RecordVh) vh;

            // The entry comes straight from the presenter's current log list at this holder's
            // layout position, so the list must not change without a notify.
            MalfunctionLogBean mMalfunctionLogBean = presenter.getMalfunctionBean().getMalfunctionLog().get(vh.getLayoutPosition());
            // The nine strings follow getObj8State's parameter order, for example status 0 gives
            // util_text_cancel and 7 gives malfunction_btn_Rectified. An unknown status gives
            // null, which a TextView shows as empty text.
            recordVh.mTitleTv.setText(getObj8State(mMalfunctionLogBean.getStatus(),
                    getResourceString(R.string.util_text_cancel),
                    getResourceString(R.string.malfunction_submitted),
                    getResourceString(R.string.Follow_up),
                    getResourceString(R.string.malfunction_Rectified),
                    getResourceString(R.string.malfunction_btn_check_failed),
                    getResourceString(R.string.malfunction_btn_check_passed),
                    getResourceString(R.string.Signed),
                    getResourceString(R.string.malfunction_btn_Rectified),
                    getResourceString(R.string.malfunction_unable_process)
            ));

            // Joda DateTime turns the add time into a date in the default time zone, shown as
            // year/month/day hour:minute to minute precision.
            recordVh.mAddTimeTv.setText(new DateTime(mMalfunctionLogBean.getAddTime()).toString("yyyy/MM/dd HH:mm"));
            recordVh.mStaffRoleNameTv.setText(mMalfunctionLogBean.getOperationUserName());
            // the cancel reason is only shown for cancelled entries
            SysRes.setVisibleOrGone(recordVh.mReasonLL, mMalfunctionLogBean.getStatus() == 0);
            // The reason is set even when its row is hidden, so a recycled row never keeps another
            // entry's reason.
            recordVh.mReasonTv.setText(mMalfunctionLogBean.getCancelReason());

        }

        @Override
        public int getItemCount() {
            // Counted live from the presenter's bean, which must already be loaded before the
            // adapter is attached or this throws.
            return presenter.getMalfunctionBean().getMalfunctionLog().size();
        }
    }


    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionRecordFragment> implements Parcelable {

        private String mMalfunctionId ;
        private String mAppRole;

        public Builder(Context context, String mMalfunctionId, String appRole) {
            super(context);
            this.mMalfunctionId = mMalfunctionId;
            this.mAppRole = appRole;
        }



        @Override
        public MalfunctionRecordFragment create() {
            MalfunctionRecordFragment fragment = new MalfunctionRecordFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MALFUNCTION_ID, mMalfunctionId);
            // Same "appStaffRole" key the state list builder uses, so getAppStaffRole finds the
            // role in either fragment.
            args.putString("appStaffRole", mAppRole);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as id then role, and the Parcel constructor reads them back in that order.
            // That is the reverse of the state list Builder, but each pair matches itself.
            dest.writeString(mMalfunctionId);
            dest.writeString(mAppRole);
        }

        protected Builder(Parcel in) {
            this.mMalfunctionId = in.readString();
            this.mAppRole = in.readString();

        }

        @Override
        public int describeContents() {
            return 0;
        }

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
