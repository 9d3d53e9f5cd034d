/*
 * Shows a paged list of check items with pull-to-refresh, load-more on scroll, a QR-scan entry and
 * a link to check records. Builder passes a staff role through the arguments. onCreateView reads
 * the role and binds the views, and onViewCreated creates a CheckItemMultiListPresenter, wires the
 * listeners and loads the first page. The presenter owns the list data. The adapter reads the item
 * count and each bean from it, and the presenter drives the ViewAnimator through the show
 * callbacks. Tapping a row opens the equipment order creator. showSelectedCheckItemUiAction opens
 * a detail page and reloads the list when that page returns RESULT_OK.
 */
package com.welbelia.fun.equipmentcheck.checkitem.view.page;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.equipmentcheck.checkitem.model.bean.CheckItemBean;
import com.welbelia.fun.equipmentcheck.checkitem.presenter.CheckItemMultiListPresenter;
import com.welbelia.fun.equipmentcheck.checkitem.view.base.BaseCheckItemFragmentBuilder;
import com.welbelia.fun.equipmentcheck.checkitem.view.base.CheckItemBaseFragment;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemMultiListView;
import com.welbelia.fun.equipmentcheck.equipmentorder.impl.EquipmentOrderActivity;
import com.welbelia.fun.qrScanner.view.page.QrCodeResultCustomActivity;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class CheckItemMultiListFragment extends CheckItemBaseFragment implements CheckItemMultiListView {
    public static final String PAGE_TAG = CheckItemMultiListFragment.class.getSimpleName();
    /**
     * Bundle key that Builder.create writes the role under and onCreateView reads it from.
     */
    public static final String Extra_AppStaff_Role = "Extra_AppStaff_Role";

    /**
     * Filled in onCreateView and passed on to the check-record page.
     */
    String lAppStaffRole;


    /**
     * Carries the staff role into the fragment. The role is also written to a parcel, so a builder
     * restored from a parcel keeps it.
     */
    public static class Builder extends com.welbelia.fun.equipmentcheck.checkitem.view.base.BaseCheckItemFragmentBuilder<CheckItemMultiListFragment> implements Parcelable {
        private String lAppStaffRole;

        public Builder(Context context, String pAppStaffRole) {
            super(context);
            lAppStaffRole = pAppStaffRole;
        }

        @Override
        public CheckItemMultiListFragment create() {
            CheckItemMultiListFragment lCheckItemFragment01 = new CheckItemMultiListFragment();

            Bundle lBundle = new Bundle();

            // Only the role is placed in the arguments. The presenter is built later with a fixed
            // "0".
            lBundle.putString(Extra_AppStaff_Role, lAppStaffRole);
            lCheckItemFragment01.setArguments(lBundle);
            return lCheckItemFragment01;
        }

        @Override
        public String getPageTag() {
            return CheckItemMultiListFragment.PAGE_TAG;
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(lAppStaffRole);
        }

        /**
         * Reads back the single string written by writeToParcel, in the same order.
         */
        protected Builder(Parcel in) {
            lAppStaffRole = in.readString();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // View Life
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lView = inflater.inflate(R.layout.checkitem_fragment_list, container, false);
        // Throws NullPointerException if the fragment was created without Builder.create, since
        // the arguments would be null.
        lAppStaffRole = getArguments().getString(Extra_AppStaff_Role);
        ButterKnife.bind(this, lView);
        return lView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching before uiAction and reLoadFirstPage lets the presenter's show callbacks reach
        // this view during the first load.
        mCheckItemMultiListPresenter = new CheckItemMultiListPresenter("0");
        mCheckItemMultiListPresenter.attachView(this);
        uiAction();
        mCheckItemMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Listeners or callbacks that run after this point would see
        // null views.
        ButterKnife.unbind(this);
        mCheckItemMultiListPresenter.detachView(false);
    }

    ///////////////////////////////////////////////////////////////////////////
    // UI Action
    ///////////////////////////////////////////////////////////////////////////
    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        // bind View by ButterKnife
        ButterKnife.bind(this, rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.equipment_check_item));

        // The same LinearLayoutManager is kept in a field because the scroll listener queries it
        // for positions.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.pc_hk.R.color.colorAccent);

        // The adapter's onCreateViewHolder uses this inflater, so initViews must run before the
        // adapter is created in showCheckItemListUi.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // A pull gesture reloads from the first page. showLoadingCheckItemListUi is where the
        // spinner is turned off.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCheckItemMultiListPresenter.reLoadFirstPage();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count. The next page is requested once the visible
                // children reach the end of the list. With 20 items, first visible position 14 and
                // 6 children on screen, 6 + 14 = 20 >= 20, so loadNextPage is called.
                if (dy > 0) {
                    if (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition()
                            >= mLinearLayoutManager.getItemCount()) {
                        mCheckItemMultiListPresenter.loadNextPage();
                    }
                }
            }
        });

        // Tapping the empty or failure message retries by reloading the first page.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckItemMultiListPresenter.reLoadFirstPage();
            }
        });

        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckItemMultiListPresenter.reLoadFirstPage();
            }
        });

        // The debounced listener keeps a quick double tap from starting the scanner twice.
        mScanQrCode.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                QrCodeResultCustomActivity.startQrScanner(getActivity());
            }
        });

        mCheckRecordLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Passes the role read from the arguments, which may be null if the Builder was
                // given null.
                EquipmentOrderActivity.startEquipmentCheckStateList(getContext(), lAppStaffRole, "0");
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // ButterKnife View
    ///////////////////////////////////////////////////////////////////////////
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    View mScanQrCode;
    LinearLayout mCheckRecordLl;
    SwipeRefreshLayout mSwipeRefreshLayout;

    ///////////////////////////////////////////////////////////////////////////
    //
    //                       Over Ride
    //
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void showLoadingCheckItemListUi(boolean pIsOnTrue, boolean pIsForRefresh, boolean pHasItemList) {
        // Switches to child 1 only when pIsOnTrue is set. The ViewAnimator children are used as 0
        // for the list, 1 for loading, 2 for empty and 3 for failure, and all four show methods
        // rely on that order.
        if (pIsOnTrue) {
            mViewAnimator.setDisplayedChild(1);
        }

        // Stops the swipe spinner unless this loading state belongs to a pull-to-refresh.
        if (!pIsForRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showFailCheckItemListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showEmptyCheckItemListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showCheckItemListUi() {
        // Reuses the adapter when it exists and is still set on the RecyclerView, and only
        // notifies it. Otherwise it creates one, for example on the first load or after the view
        // was recreated.
        if (mCheckItemListAdapter != null && mRecyclerView.getAdapter() != null) {
            mCheckItemListAdapter.notifyDataSetChanged();
        } else {
            mCheckItemListAdapter = new CheckItemListAdapter();
            mRecyclerView.setAdapter(mCheckItemListAdapter);
        }
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showSelectedCheckItemUiAction(final CheckItemBean pItem) {
        // Opens the detail page for the item's id. The result arrives as an Rx stream of Result
        // objects, whose targetUI is the fragment instance the result is delivered to.
        getContainerView().showCheckItemDetailPage(getActivity(), this, pItem.getCheckItemId())
                .subscribe(new Action1<Result<CheckItemMultiListFragment>>() {
                    @Override
                    public void call(final Result<CheckItemMultiListFragment> pResult) {
                        // Only RESULT_OK triggers a reload. Any other code leaves the list as it
                        // is, and errors are only printed.
                        if (pResult.resultCode() == Activity.RESULT_OK) {
                            pResult.targetUI().actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pThrowable) {
                        pThrowable.printStackTrace();
                    }
                });
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    //                        Initiate
    //
    ///////////////////////////////////////////////////////////////////////////
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    private CheckItemListAdapter mCheckItemListAdapter;

    ///////////////////////////////////////////////////////////////////////////
    //
    //                      内部自包含 U I
    //
    ///////////////////////////////////////////////////////////////////////////
    public class CheckItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same holder type, so viewType is ignored.
            return CheckItemVh.newHolder(mLayoutInflater, parent);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            CheckItemVh lHolder = (CheckItemVh) holder;
            // Each bind fetches the bean from the presenter, so the rows always mirror the
            // presenter's current list.
            final CheckItemBean lItem = mCheckItemMultiListPresenter.getCheckItemBean8Position(position);
            lHolder.mTitleTv.setText(lItem.getName());
            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the order creator with the item's equipment id as a string, followed
                    // by two empty strings.
                    EquipmentOrderActivity.startEquipmentOrderCreatorPage(getActivity(), String.valueOf(lItem.getEIEquipmentId()), "", "");
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the presenter. After the presenter's data changes,
            // notifyDataSetChanged in showCheckItemListUi keeps the count and the rows consistent.
            return mCheckItemMultiListPresenter.getCheckItemListSize();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 内部 V H
    ///////////////////////////////////////////////////////////////////////////
    static class CheckItemVh extends RecyclerView.ViewHolder {
        ImageView mIv;
        LinearLayout mParentLl;
        TextView mTitleTv;

        /**
         * Binds the holder's fields through the matching view binder as soon as the item view
         * exists.
         */
        CheckItemVh(final View pItemView) {
            super(pItemView);
            ButterKnife.bind(this, pItemView);
        }

        private static CheckItemVh newHolder(LayoutInflater pInflater, ViewGroup parent) {
            View itemView = pInflater.inflate(R.layout.checkitem_item_list, parent, false);
            return new CheckItemVh(itemView);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //                      外部开放 U I
    //
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Called from the RxJava activity-result callback of the detail page
     */
    private void actFromDetailPage() {
        // Reloads from the first page, so changes made on the detail page show up in the list.
        mCheckItemMultiListPresenter.reLoadFirstPage();
    }


    ///////////////////////////////////////////////////////////////////////////
    // stuff while init
    ///////////////////////////////////////////////////////////////////////////
    private void initArgs() {
    }

    /**
     * Created in onViewCreated. The listeners, adapter and onDestroyView all dereference it.
     */
    private CheckItemMultiListPresenter mCheckItemMultiListPresenter;
}
