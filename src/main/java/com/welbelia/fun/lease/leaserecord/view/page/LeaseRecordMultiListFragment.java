/*
 * Shows lease records as a paged, pull-to-refresh list driven by a LeaseRecordMultiListPresenter
 * that holds the data. onViewCreated creates the presenter, attaches this fragment as its view,
 * wires the views and asks for the first page. The presenter then calls the show...Ui methods,
 * which switch a ViewAnimator between list, loading, empty and fail panels. The adapter reads its
 * count and rows straight from the presenter, so redrawing means notifying the adapter, not
 * passing it data. Scrolling to the end loads the next page; a swipe, a tap on the empty or fail
 * text, or an OK return from the detail page reloads the first page.
 */
package com.welbelia.fun.lease.leaserecord.view.page;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordMultiListView;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordMultiListPresenter;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.BaseLeaseRecordFragmentBuilder;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.LeaseRecordBaseFragment;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 列表式借用记录.
 */

public class LeaseRecordMultiListFragment extends LeaseRecordBaseFragment implements LeaseRecordMultiListView {
    /**
     * Returned by Builder.getPageTag, so the builder and the fragment report the same tag.
     */
    public static final String PAGE_TAG = LeaseRecordMultiListFragment.class.getSimpleName();

    TextView mFailTv;
    TextView mEmptyTv;
    /**
     * Child indices used below are 0 for the list, 1 for loading, 2 for empty and 3 for fail, so
     * the layout's child order must match.
     */
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * A new presenter is made in each onViewCreated and detached in onDestroyView, so it is null
     * before the first view exists.
     */
    private LeaseRecordMultiListPresenter mLeaseRecordMultiListPresenter;
    /**
     * Kept as a field because the scroll listener asks it for visible and total item counts.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set in initViews and used by the adapter's onCreateViewHolder; the adapter is created only
     * in showLeaseRecordListUi, after this is set.
     */
    private LayoutInflater mLayoutInflater;
    private LeaseRecordListAdapter mLeaseRecordListAdapter;

    public LeaseRecordMultiListFragment() {
    }

    /**
     * Makes the fragment and can be written to a Parcel. Only mProductClassId is written and read
     * back, so writeToParcel and the Parcel constructor must keep the same fields in the same
     * order.
     */
    public static class Builder extends BaseLeaseRecordFragmentBuilder<LeaseRecordMultiListFragment> implements Parcelable{
        private String mProductClassId;

        public Builder(Context ctx, String productClassId){
            super(ctx);
            this.mProductClassId=productClassId;
        }

        @Override
        public LeaseRecordMultiListFragment create() {
            LeaseRecordMultiListFragment recordMultiListFragment = new LeaseRecordMultiListFragment();
            Bundle b = new Bundle();
            // The product class id is the only argument the fragment gets.
            b.putString("", mProductClassId);
            recordMultiListFragment.setArguments(b);
            return recordMultiListFragment;
        }

        @Override
        public String getPageTag() {
            return LeaseRecordMultiListFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mProductClassId);
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
            this.mProductClassId = in.readString();
        }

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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so initArgs cannot touch views.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.leaserecord_fragment_list, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is attached before uiAction, and uiAction runs before reLoadFirstPage, so
        // the views are found before any presenter callback uses them.
        this.mLeaseRecordMultiListPresenter = LeaseRecordMultiListPresenter.newClientInstance();
        this.mLeaseRecordMultiListPresenter.attachView(this);

        uiAction();
        this.mLeaseRecordMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the presenter decide on each resume whether the list needs reloading.
        this.mLeaseRecordMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated, so callbacks stop reaching views that are gone.
        this.mLeaseRecordMultiListPresenter.detachView(false);
    }

    void dataAction(){
        initArgs();
    }

    void uiAction(){
        // getView() is non-null here because onViewCreated runs after onCreateView has returned
        // the view.
        findViews(getView());
        initUI();
    }

    private void findViews(View v) {
        this.mFailTv = (TextView) v.findViewById(R.id.failTv_leaserecord_fragment_list);
        this.mEmptyTv = (TextView) v.findViewById(R.id.emptyTv_leaserecord_fragment_list);
        this.mViewAnimator = (ViewAnimator) v.findViewById(R.id.viewAnimator_leaserecord_fragment_list);
        this.mRecyclerView = (RecyclerView) v.findViewById(R.id.list_rv_leaserecord_fragment_list);
        this.mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.SwipeRefreshLayout_leaserecord_fragment_list);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Sets the title and hides the rent-info and save items that other pages of the same
        // toolbar show.
        getToolBarManager().setTitle(R.string.leaserecord_borrowing_history)
                .showRentInfo(false)
                .showSave(false);

        this.mLinearLayoutManager = new LinearLayoutManager(getActivity());
        this.mRecyclerView.setLayoutManager(this.mLinearLayoutManager);
        this.mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        this.mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener(){
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mLeaseRecordMultiListPresenter.reLoadFirstPage();
            }
        });
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger paging.
                if(dy>0){
                    // Requests the next page once the last item is on screen. For example, with 10
                    // items, first visible position 6 and 4 children on screen, 6 + 4 >= 10 fires.
                    // It can fire again on each later downward scroll event while the end stays
                    // visible.
                    if((mLinearLayoutManager.getChildCount()+mLinearLayoutManager.findFirstVisibleItemPosition())>=mLinearLayoutManager.getItemCount()){
                        mLeaseRecordMultiListPresenter.loadNextPage();
                    }
                }
            }
        });


        this.mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeaseRecordMultiListPresenter.reLoadFirstPage();
            }
        });
        this.mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeaseRecordMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    private void initArgs() {
    }

    @Override
    public void showLeaseRecordListUi() {
        // Reuses the adapter only if the RecyclerView still holds one. After the view is rebuilt
        // the new RecyclerView has none, so a fresh adapter is made and set.
        if (this.mLeaseRecordListAdapter != null && this.mRecyclerView.getAdapter() != null) {
            this.mLeaseRecordListAdapter.notifyDataSetChanged();
        } else {
            this.mLeaseRecordListAdapter = new LeaseRecordListAdapter();
            this.mRecyclerView.setAdapter(this.mLeaseRecordListAdapter);
        }
        // Always shows the list panel, whether the adapter was new or notified.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingLeaseRecordListUi(boolean loading, boolean firstTake, boolean loadMore) {
        // loading=false leaves the panel unchanged; a later show...Ui call chooses it.
        if (loading)
            mViewAnimator.setDisplayedChild(1);

        // Stops the swipe spinner whenever this is not the first load, so a user-started refresh
        // ends its animation.
        if (!firstTake)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyLeaseRecordListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailLeaseRecordListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedLeaseRecordUiAction(LeaseRecordBean leaseRecordBean) {
        // Opens the detail page and waits for its result. Only RESULT_OK reloads the list; any
        // other code does nothing, and errors are only printed.
        getContainerView()
                .showLeaseRecordDetailPage(getActivity(), LeaseRecordMultiListFragment.this, leaseRecordBean.getLeaseRecordId())
                .subscribe(new Action1<Result<LeaseRecordMultiListFragment>>() {
                    @Override
                    public void call(Result<LeaseRecordMultiListFragment> fragmentResult) {
                        if(fragmentResult.resultCode()==Activity.RESULT_OK){
                            // Reloads through the fragment the result hands back instead of a
                            // captured this.
                            fragmentResult.targetUI().actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void actFromDetailPage(){
        this.mLeaseRecordMultiListPresenter.reLoadFirstPage();
    }

    /**
     * Caches the row's views so binding does not search the layout each time.
     */
    static class LeaseRecordVh extends RecyclerView.ViewHolder {
        TextView mAppointmentTimeTv;
        TextView mBookedStatusTv;
        TextView mNameTv;
        TextView mRentTimeTv;
        ImageView mQrCodeIv;
        ImageView mIconIv;

        LeaseRecordVh(View v) {
            super(v);
            mAppointmentTimeTv = (TextView) v.findViewById(R.id.appointment_time_tv_leaserecord_item_list);
            mBookedStatusTv = (TextView) v.findViewById(R.id.booked_status_tv_leaserecord_item_list);
            mIconIv = (ImageView) v.findViewById(R.id.icon_iv_lease_record_list);
            mNameTv = (TextView) v.findViewById(R.id.name_tv_leaserecord_item_list);
            mQrCodeIv = (ImageView) v.findViewById(R.id.qr_code_iv_leaserecord_item_list);
            mRentTimeTv = (TextView) v.findViewById(R.id.rent_time_tv_leaserecord_item_list);
        }

        private static LeaseRecordVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new LeaseRecordVh(inflater.inflate(R.layout.leaserecord_item_list, parent, false));
        }
    }

    public class LeaseRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return LeaseRecordVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LeaseRecordVh leaseRecordVh = (LeaseRecordVh) holder;
            // Rows are fetched from the presenter by position, so the count in getItemCount and
            // these lookups must come from the same list.
            final LeaseRecordBean recordBean = mLeaseRecordMultiListPresenter.getLeaseRecordBean8Position(position);
            leaseRecordVh.mAppointmentTimeTv.setText(recordBean.getAddTime().toString("yyyy/MM/dd HH:mm"));
            new ImageBuilder().display(leaseRecordVh.mIconIv, recordBean.getClassImageURL());

            //设置状态 文字颜色
            Integer resId = recordBean.<Integer>getObj8DataStatus(R.style.Ca_TextView_Selected,
                    R.style.Ca_TextView_Selected, R.style.Ca_TextView_Selected, R.style.Ca_TextView_Selected,
                    R.style.lease_textview_red, R.style.lease_textview_red);
            leaseRecordVh.mBookedStatusTv.setTextAppearance(leaseRecordVh.itemView.getContext(), resId);

            //设置状态
            Integer stringId = recordBean.<Integer>getObj8DataStatus(R.string.leaserecord_reserved,
                    R.string.leaserecord_waiting_for_return, R.string.leaserecord_returned,
                    R.string.leaserecord_cancelled, R.string.No_Show_and_Cancelled, R.string.leaserecord_1);

            // Turns the chosen string id into text for the status view.
            String status = getResourceString(stringId);

            leaseRecordVh.mBookedStatusTv.setText(status);
            leaseRecordVh.mNameTv.setText(recordBean.getProductClassName());

            // Compares only the calendar day. On the same day the end shows just HH:mm, giving
            // "yyyy/MM/dd HH:mm-HH:mm". Otherwise both ends carry a full date.
            if (recordBean.getStartTime().toString("yyyy/MM/dd").equals(recordBean.getEndTime().toString("yyyy/MM/dd"))) {
                leaseRecordVh.mRentTimeTv.setText(recordBean.getStartTime().toString("yyyy/MM/dd HH:mm") + "-"
                        + recordBean.getEndTime().toString("HH:mm"));
            } else {
                leaseRecordVh.mRentTimeTv.setText(recordBean.getStartTime().toString("yyyy/MM/dd HH:mm") + "-"
                        + recordBean.getEndTime().toString("yyyy/MM/dd HH:mm"));
            }

            // A row tap opens the detail page with the reservation record id. Unlike
            // showSelectedLeaseRecordUiAction, it does not subscribe to the result, so a return
            // from here does not reload the list.
            leaseRecordVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    getContainerView()
                            .showLeaseRecordDetailPage(getActivity(), LeaseRecordMultiListFragment.this, String.valueOf(recordBean.getReservationRecordId()));
                }
            });

            // The small QR image opens a larger copy of the same QR content in a dialog.
            leaseRecordVh.mQrCodeIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    //二维码
                    showQrLargerDialog(recordBean.getQRCode());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Size comes from the presenter, so notifyDataSetChanged after the presenter's list
            // changes is enough to refresh.
            return mLeaseRecordMultiListPresenter.getLeaseRecordListSize();
        }
    }

    private void showQrLargerDialog(String s) {
        // Inflated with no parent because the dialog supplies the container.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.lease_dialog_show_qrcode_larger, null, false);
        ImageView qr_code__larger_iv = (ImageView) dialogView.findViewById(R.id.qr_code__larger_iv);
        LinearLayout dismiss_ll_dialog_time_select = (LinearLayout) dialogView.findViewById(R.id.dismiss_ll_dialog_time_select);

        // 代入二维码内容
        qr_code__larger_iv.setImageBitmap(QrHelper.createQrBitmap(s));

        // Not cancelable, so Back or an outside tap will not close it. The dismiss layout's click
        // is the only way out.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(dialogView)
                .show();

        dismiss_ll_dialog_time_select.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
