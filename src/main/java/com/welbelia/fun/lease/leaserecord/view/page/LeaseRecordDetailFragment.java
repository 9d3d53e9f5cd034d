/*
 * Shows the details of one lease record and lets the user cancel a reservation. The Builder puts
 * the record id into the arguments, and onViewCreated builds a detail presenter from that id plus
 * an operation presenter, attaches this fragment to both, binds the views and asks for the detail.
 * The detail presenter calls back into showLeaseRecordDetailUi, which copies the bean into
 * lLeaseRecordBean and fills the views. The status code then picks which panel is visible: QR
 * code, item list or cancel time. The cancel button goes through the operation presenter, and a
 * successful edit reloads the detail. The inner adapter lists borrowed items straight from the
 * presenter's current bean.
 */
package com.welbelia.fun.lease.leaserecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordDetailView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordOperationsView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordDetailPresenter;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordOperationPresenter;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.BaseLeaseRecordFragmentBuilder;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.LeaseRecordBaseFragment;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.page.AutoLinearLayoutManager;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import skin.support.content.res.SkinCompatResources;

/**
 * Use the {@link Builder} to create this Fragment
 */
public class LeaseRecordDetailFragment extends LeaseRecordBaseFragment implements LeaseRecordDetailView,
                                                                                  LeaseRecordOperationsView {
    public static final String PAGE_TAG = LeaseRecordDetailFragment.class.getSimpleName();

    /**
     * Created in onViewCreated from the id argument; it also feeds the list adapter, which reads
     * the bean from it on every bind.
     */
    private LeaseRecordDetailPresenter   mLeaseRecordDetailPresenter;
    /**
     * Handles the cancel-booking request; its success and failure come back through the
     * LeaseRecordOperationsView methods.
     */
    private LeaseRecordOperationPresenter   mLeaseRecordOperationPresenter;

    LinearLayout     mNeedReturnLl;

    RecyclerView     mLeaseRecordRv;

    /**
     * Kept across refreshes so a later detail update only notifies it rather than building a new
     * one.
     */
    private LeaseRecordReturnedListAdapter mLeaseRecordReturnedListAdapter;
    LinearLayout     mBookedLl;

    TextView         mCancelBookingBtn;

    ImageView mQrcodeIv;

    View             mQrcodeLl;

    TextView         mContactTv;

    TextView         mBorrowserTv;

    TextView         mUnitTv;

    LinearLayout     mCancelLl;

    TextView         mCancelTimeTv;

    TextView         mSubmitTv;

    TextView         mNoTv;

    TextView         mStatusTv;

    TextView         mRentTimeTv;

    TextView         mCountTv;

    TextView         mNameTv;

    ImageView mIconIv;
    private TextView         mStatusTitle;

    TextView         mFailTv;

    TextView         mEmptyTv;

    ViewAnimator     mViewAnimator;

    TextView         mBorrowTimeTv;

    TextView         mReturnTimeTv;

    /**
     * Set in initViews and used by the adapter to inflate rows, so rows can only be built after
     * uiAction has run.
     */
    private LayoutInflater   mLayoutInflater;
    /**
     * Null until showLeaseRecordDetailUi runs; the rent-info and cancel click handlers read it, so
     * they need the detail to have loaded first.
     */
    private LeaseRecordBean lLeaseRecordBean;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before the view exists; initArgs has an empty body.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.leaserecord_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the id that Builder.create stored under the same key.
        String lLeaseRecordId = this.getArguments().getString("ARG_LeaseRecordId");
        mLeaseRecordDetailPresenter = new LeaseRecordDetailPresenter(lLeaseRecordId);
        mLeaseRecordOperationPresenter = new LeaseRecordOperationPresenter();
        // Both presenters are attached before uiAction and the detail request, so any callback
        // they make has a view to call.
        mLeaseRecordOperationPresenter.attachView(this);
        mLeaseRecordDetailPresenter.attachView(this);
        // findViews must run before the detail request, because showLeaseRecordDetailUi writes
        // into the views it looks up.
        uiAction();
        mLeaseRecordDetailPresenter.updateLeaseRecordDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both presenters are detached here.
        mLeaseRecordDetailPresenter.detachView(false);
        mLeaseRecordOperationPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Looks up every widget in the inflated detail layout by id and casts each one to its widget
     * type; a missing id leaves that field null.
     */
    private void findViews(View view) {
        mNeedReturnLl = (LinearLayout) view.findViewById(R.id.need_return_ll_leaserecord_fragment_detail);
        mLeaseRecordRv = (RecyclerView) view.findViewById(R.id.lease_record_rv_leaserecord_fragment_detail);
        mBookedLl = (LinearLayout) view.findViewById(R.id.booked_ll_leaserecord_fragment_detail);
        mCancelBookingBtn = (TextView) view.findViewById(R.id.cancel_booking_btn_leaserecord_fragment_detail);
        mQrcodeIv = (ImageView) view.findViewById(R.id.qrcode_iv_leaserecord_fragment_detail);
        mQrcodeLl = view.findViewById(R.id.qrcodeLl_leaserecord_fragment_detail);
        mContactTv = (TextView) view.findViewById(R.id.contact_tv_leaserecord_fragment_detail);
        mBorrowserTv = (TextView) view.findViewById(R.id.borrowser_tv_leaserecord_fragment_detail);
        mUnitTv = (TextView) view.findViewById(R.id.unit_tv_leaserecord_fragment_detail);
        mCancelLl = (LinearLayout) view.findViewById(R.id.cancel_ll_leaserecord_fragment_detail);
        mCancelTimeTv = (TextView) view.findViewById(R.id.cancel_time_tv_leaserecord_fragment_detail);
        mSubmitTv = (TextView) view.findViewById(R.id.submit_tv_leaserecord_fragment_detail);
        mNoTv = (TextView) view.findViewById(R.id.no_tv_leaserecord_fragment_detail);
        mStatusTv = (TextView) view.findViewById(R.id.status_tv_leaserecord_fragment_detail);
        mRentTimeTv = (TextView) view.findViewById(R.id.rent_time_tv_leaserecord_fragment_detail);
        mCountTv = (TextView) view.findViewById(R.id.count_tv_leaserecord_fragment_detail);
        mNameTv = (TextView) view.findViewById(R.id.name_tv_leaserecord_fragment_detail);
        mIconIv = (ImageView) view.findViewById(R.id.icon_iv_leaserecord_fragment_detail);
        mStatusTitle = (TextView) view.findViewById(R.id.status_title_tv_leaserecord_fragment_detail);
        mFailTv = (TextView) view.findViewById(R.id.failTv_leaserecord_fragment_detail);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_leaserecord_fragment_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_leaserecord_fragment_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar's rent-info button opens the record's class content as HTML, using the bean
        // loaded by the latest detail update.
        getToolBarManager()
                .setTitle(getResources().getString(R.string.leaserecord_detail))
                .showRentInfo(true)
                .clickRentInfo(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        if (lLeaseRecordBean == null) {
                            return;
                        }
                        getContainerView().openHtmlContent(lLeaseRecordBean.getClassContent(), getString(
                                R.string.lease_client_rent_description));
                    }
                });

        // Taken from the fragment's context and kept for the adapter's onCreateViewHolder.
        mLayoutInflater = LayoutInflater.from(getContext());
    }

    private void setOnInteractListener() {
        // Sends the reservation record id to the operation presenter. On success
        // showEditLeaseRecordSuccUi reloads the detail, so the panels follow the new status.
        mCancelBookingBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mLeaseRecordOperationPresenter
                        .editLeaseRecord(lLeaseRecordBean.getReservationRecordId());
            }
        });
    }

    private void initArgs() {
    }

    @Override
    public void showLeaseRecordDetailUi() {
        // Keeps its own reference so the click handlers use the bean from the latest update.
        lLeaseRecordBean = mLeaseRecordDetailPresenter.getLeaseRecordBean();
        mNameTv.setText(lLeaseRecordBean.getProductClassName());
        new ImageBuilder()
                .display(mIconIv, lLeaseRecordBean.getClassImageURL());
        //同一天 yy/mm/dd hh:mm-hh:mm
        //不同天 yy/mm/dd hh:mm-yy/mm/dd hh:mm
        if (lLeaseRecordBean.getStartTime()
                .toString("yyyy/MM/dd")
                .equals(lLeaseRecordBean.getEndTime()
                        .toString("yyyy/MM/dd"))) {
            // Same calendar day, so the end shows only its time. A start at 09:00 and end at 11:30
            // give the start date with " 09:00- 11:30"; the end pattern's leading space puts a
            // space after the dash.
            mRentTimeTv.setText(lLeaseRecordBean.getStartTime()
                    .toString("yyyy/MM/dd HH:mm") + "-"+lLeaseRecordBean.getEndTime()
                    .toString(" HH:mm"));
        } else {
            // Different days, so both ends carry their full date and time.
            mRentTimeTv.setText(lLeaseRecordBean.getStartTime()
                    .toString("yyyy/MM/dd HH:mm") + "-"+lLeaseRecordBean.getEndTime()
                    .toString("yyyy/MM/dd HH:mm"));
        }
        mNoTv.setText(lLeaseRecordBean.getReservationNo());
        mSubmitTv.setText(lLeaseRecordBean.getAddTime()
                .toString("yyyy/MM/dd HH:mm"));
        final String lUnitString = Helper_Address.getAddressFormatString(getActivity(),
                lLeaseRecordBean.getBuilding(),
                lLeaseRecordBean.getFLOOR(),
                lLeaseRecordBean.getUnit()

        );
        mUnitTv.setText(lUnitString);
        mBorrowserTv.setText(lLeaseRecordBean.getUserName());
        mContactTv.setText(lLeaseRecordBean.getUserTelphone());
        // Appending "" turns the number into a string; passing an int to setText would be read as
        // a resource id.
        mCountTv.setText(lLeaseRecordBean.getNum() + "");
        // Maps the status code to its label: 1 waiting for return, 2 returned, 3 cancelled, 4
        // no-show and cancelled, 5 the leaserecord_1 string, and 0 or any other value reserved.
        mStatusTv.setText(getObj8DataStatus(lLeaseRecordBean.getDataStatus()
                , getResourceString(R.string.leaserecord_reserved)
                , getResourceString(R.string.leaserecord_waiting_for_return)
                , getResourceString(R.string.leaserecord_returned)
                , getResourceString(R.string.leaserecord_cancelled)
                , getResourceString(R.string.No_Show_and_Cancelled)
                , getResourceString(R.string.leaserecord_1)
                ,mStatusTv
        ));
        // The bean picks a colour resource id for its own status, and SkinCompatResources resolves
        // that id into an actual colour value under the current skin.
        final Integer i = lLeaseRecordBean.getObj8DataStatus(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.red, R.color.red);
        final int color = SkinCompatResources.getColor(getContext(),i);
        mStatusTv.setTextColor(color);
        // Set on every detail update, before the adapter may be attached in the status switch.
        mLeaseRecordRv.setLayoutManager(new AutoLinearLayoutManager(getContext()));
        // The QR code area is hidden when the module runs on the platform checked by
        // is4MtrPlatform, and shown otherwise.
        SysRes.setVisibleOrGone(mQrcodeLl, !LeaseModule.getInstance().is4MtrPlatform());
        // Chooses the visible panel by status: 0 shows the booked panel with a QR code, 1 and 2
        // show the item list, 3 and 4 show the cancel time. Status 5 or any other value leaves the
        // panels as they were.
        switch (lLeaseRecordBean.getDataStatus()) {
            case 0: {
                // The QR image is built from the record's QRCode string each time a reserved
                // record is shown.
                final Bitmap bitmap = QrHelper.createQrBitmap(lLeaseRecordBean.getQRCode());
                mQrcodeIv.setImageBitmap(bitmap);
                mBookedLl.setVisibility(View.VISIBLE);
                mNeedReturnLl.setVisibility(View.GONE);
                break;
            }
            case 1:{
                mStatusTitle.setText(getString(R.string.lease_client_Items_to_be_returned));
                mBookedLl.setVisibility(View.GONE);
                mNeedReturnLl.setVisibility(View.VISIBLE);
                /**
                 * 待归还
                 */
                if (mLeaseRecordReturnedListAdapter != null && mLeaseRecordRv.getAdapter() != null) {
                    mLeaseRecordReturnedListAdapter.notifyDataSetChanged();
                } else {
                    mLeaseRecordReturnedListAdapter = new LeaseRecordReturnedListAdapter();
                    mLeaseRecordRv.setAdapter(mLeaseRecordReturnedListAdapter);
                }
                break;
            }
            case 2:{
                mStatusTitle.setText(getString(R.string.lease_client_items_returned));
                mBookedLl.setVisibility(View.GONE);
                mNeedReturnLl.setVisibility(View.VISIBLE);
                // Same reuse rule as status 1; only the title text differs.
                if (mLeaseRecordReturnedListAdapter != null && mLeaseRecordRv.getAdapter() != null) {
                    mLeaseRecordReturnedListAdapter.notifyDataSetChanged();
                } else {
                    mLeaseRecordReturnedListAdapter = new LeaseRecordReturnedListAdapter();
                    mLeaseRecordRv.setAdapter(mLeaseRecordReturnedListAdapter);
                }
                break;
            }
            case 3:
            case 4:{
                // Statuses 3 and 4 share this branch, and both use the record's cancel time.
                mCancelTimeTv.setText(lLeaseRecordBean.getCancelTime()
                        .toString("yyyy/MM/dd HH:mm"));
                mCancelLl.setVisibility(View.VISIBLE);
                mBookedLl.setVisibility(View.GONE);
                mNeedReturnLl.setVisibility(View.GONE);
                break;
            }
        }

    }

    @Override
    public void showEditLeaseRecordSuccUi(LeaseRecordServerInterface.EditLeaseRecordArg editLeaseRecordArg,ResultBean resultBean) {
        // Reloads the record so the status, colour and panels show the change just made.
        mLeaseRecordDetailPresenter.updateLeaseRecordDetail();
    }

    @Override
    public void showEditLeaseRecordFailUi(LeaseRecordServerInterface.EditLeaseRecordArg editLeaseRecordArg) {

    }

    @Override
    public void showLoadingLeaseRecordDetailUi() {
    }

    @Override
    public void showEmptyLeaseRecordDetailUi() {
    }

    @Override
    public void showFailLeaseRecordDetailUi() {
    }


    /**
     * Generic picker that returns one of six values for a status code; the same ordering could
     * serve strings, colours or ids. The TextView argument is not read.
     */
    public <T> T getObj8DataStatus(int dataStatus,
                                   T reserved,
                                   T waitingForReturn,
                                   T returned,
                                   T cancelled,
                                   T noShowAndCancelled,
                                   T lDefault,
                                   TextView view
    ) {
        switch (dataStatus) {
            case 1:
                return waitingForReturn;
            case 2:
                return returned;
            case 3:
                return cancelled;
            case 4:
                return noShowAndCancelled;
            case 5:
                return lDefault;
            // Status 0 and any unlisted code such as 6 or -1 fall here and get the reserved value.
            default:
                return reserved;

        }
    }

    /**
     * Lists the borrowed items of the bean the detail presenter currently holds. Its count and
     * rows both read that bean, so notifyDataSetChanged is enough after an update.
     */
    public class LeaseRecordReturnedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return LeaseRecordReturnedVh.newHolder(mLayoutInflater,
                    parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            final LeaseRecordReturnedVh viewHolder = (LeaseRecordReturnedVh) vh;
            // Position indexes the bean's borrow record list; the count from
            // getBorrowRecordEntitySize has to match that list's size.
            final LeaseRecordBean.BorrowRecord lBorrowRecord = mLeaseRecordDetailPresenter.getLeaseRecordBean()
                    .getBorrowRecordEntity()
                    .get(position);

            new ImageBuilder()
                    .display(viewHolder.mIconIv,
                            lBorrowRecord.getImageURL());

            final String productName = lBorrowRecord.getName();
            viewHolder.mNameTv.setText(productName);

            final String borrowTimeString = lBorrowRecord.getBorrowTime()
                    .toString("yyyy/MM/dd HH:mm");
            viewHolder.mBorrowTimeTv.setText(borrowTimeString);
            //该物品是否是已经归还的
            final boolean giveBack = lBorrowRecord.isIsGiveBack();
            // Returned items show the return time row and selected style; items not yet returned
            // hide that row and use the red style. Both branches set every field, since recycled
            // holders keep the previous row's state.
            if (giveBack == true) {
                viewHolder.mStatusTv.setText(getResources().getString(R.string
                        .lease_record_returned));
                viewHolder.mStatusTv.setTextAppearance(viewHolder.itemView.getContext(), R.style.Ca_TextView_Selected);
                final String returnTimeString = lBorrowRecord.getGiveBackTime()
                        .toString("yyyy/MM/dd HH:mm");
                viewHolder.mReturnTimeTv.setText(returnTimeString);
                viewHolder.mReturnTimeTv.setVisibility(View.VISIBLE);
                viewHolder.mReturnTimeLl.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mStatusTv.setText(getResources().getString(R.string
                        .leaserecord_to_be_returned));
                viewHolder.mReturnTimeTv.setVisibility(View.GONE);
                viewHolder.mReturnTimeLl.setVisibility(View.GONE);
                viewHolder.mStatusTv.setTextAppearance(viewHolder.itemView.getContext(), R.style.lease_textview_red);
            }
        }

        @Override
        public int getItemCount() {
            // Read fresh on every call, so the count follows whatever bean the presenter holds
            // now.
            return mLeaseRecordDetailPresenter.getLeaseRecordBean().getBorrowRecordEntitySize();
        }
    }

    /**
     * Holds the widgets of one borrowed-item row, looked up once when the row is inflated.
     */
    static class LeaseRecordReturnedVh extends RecyclerView.ViewHolder {

        TextView  mStatusTv;
        TextView  mNameTv;
        TextView  mReturnTimeTv;

        LinearLayout mReturnTimeLl;
        TextView     mBorrowTimeTv;
        ImageView   mIconIv;


        LeaseRecordReturnedVh(View itemView) {
            super(itemView);
            mStatusTv = (TextView) itemView.findViewById(R.id.status_tv_lease_record_returned_list);
            mNameTv = (TextView) itemView.findViewById(R.id.name_tv_lease_record_returned_list);
            mIconIv = (ImageView) itemView.findViewById(R.id.icon_iv_lease_record_list);
            mReturnTimeTv = (TextView) itemView.findViewById(R.id.return_time_tv_lease_record_returned_list);
            mBorrowTimeTv = (TextView) itemView.findViewById(R.id.borrow_time_tv_lease_record_returned_list);
            mReturnTimeLl = (LinearLayout) itemView.findViewById(R.id.return_time_Ll_lease_record_returned_list);
        }

        private static LeaseRecordReturnedVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflates without attaching to the parent, because the RecyclerView adds the row view
            // itself.
            return new LeaseRecordReturnedVh(inflater.inflate(R.layout.lease_record_returned_list, parent, false));
        }
    }


    /**
     * Makes the detail fragment and can travel inside a Parcel, carrying only the record id.
     */
    public static class Builder extends BaseLeaseRecordFragmentBuilder<LeaseRecordDetailFragment> implements Parcelable {
        private String mLeaseRecordId;


        public Builder(Context context, String lLeaseRecordId) {
            super(context);
            this.mLeaseRecordId = lLeaseRecordId;
        }

        protected Builder(Parcel in) {
            // Reads the id in the same order writeToParcel writes it, so an unparcelled Builder
            // creates a fragment for the same record.
            mLeaseRecordId = in.readString();
        }

        @Override
        public LeaseRecordDetailFragment create() {
            LeaseRecordDetailFragment fragment = new LeaseRecordDetailFragment();
            Bundle args = new Bundle();
            // The key must match the one read in onViewCreated.
            args.putString("ARG_LeaseRecordId", mLeaseRecordId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mLeaseRecordId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable factory, needed for Android to rebuild a Builder from a Parcel; it delegates
         * to the Parcel constructor.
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
}
