/*
 * Shows a paged, pull-to-refresh list of visitor registration records of every status, and lets
 * the user open, delete or show the QR code of each one. onCreateView binds the views, and
 * onViewCreated builds a list presenter and a delete presenter, attaches this fragment to both,
 * wires the listeners and asks for the first page. The list presenter holds the records and calls
 * back into the show* methods, which switch the ViewAnimator between list (0), loading (1), empty
 * (2) and fail (3). The adapter reads its size and items straight from that presenter.
 * Pull-to-refresh, tapping the empty or fail text, an OK result from the detail page and a
 * successful delete all reload from the first page.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordDeletePresenter;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordMultiListPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDeleteView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordMultiListView;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 多筆(無關狀態) 歷史造訪紀錄 list
 */
public class RegisterRecordMultiListFragment extends RegisterRecordBaseFragment
        implements RegisterRecordMultiListView, RegisterRecordDeleteView {
    /**
     * The simple class name, which Builder.getPageTag returns as this page's tag.
     */
    public static final String PAGE_TAG = RegisterRecordMultiListFragment.class.getSimpleName();

    /**
     * These five views are bound once in onCreateView, then used by the listeners in
     * setOnInteractListener and by the presenter callbacks.
     */
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Holds the record list; the adapter keeps no copy and asks this presenter for the count and
     * for each item by position.
     */
    private RegisterRecordMultiListPresenter mRegisterRecordMultiListPresenter;
    private RegisterRecordDeletePresenter mDeletePresenter;
    /**
     * Stays null until the first showRegisterRecordListUi call creates it and sets it on the
     * RecyclerView.
     */
    private RegisterRecordListAdapter mRegisterRecordListAdapter;
    /**
     * Kept as a field because the scroll listener reads its child count, first visible position
     * and item count.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set in initViews and used by onCreateViewHolder, so initViews must run before the adapter
     * first lays out rows.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * dataAction runs here, at attach time, before any view exists, so it must not touch the view
     * fields.
     */
    @Override
    public void onAttach(Activity activity) {
        //****************************************
        // onAttach before onCreate
        //****************************************
        super.onAttach(activity);

        dataAction();
    }

    @Nullable @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater
                .inflate(R.layout.visitor_registerrecord_fragment_list, container, false);

        //****************************************
        // 全域變數
        //****************************************
        mFailTv = (TextView) view.findViewById(R.id.failTv_registerrecord_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_registerrecord_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_registerrecord_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_registerrecord_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_registerrecord_fragment_list);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The application type comes from the base fragment and is handed both to the list
        // presenter and to the detail page.
        int applicationType = getApplicationType();
        mRegisterRecordMultiListPresenter = new RegisterRecordMultiListPresenter(applicationType);
        // Both presenters are attached before uiAction and before the first load is requested.
        mRegisterRecordMultiListPresenter.attachView(this);

        mDeletePresenter = new RegisterRecordDeletePresenter();
        mDeletePresenter.attachView(this);

        uiAction();

        // The first load is requested last, once initViews has set the layout manager and
        // adapter-related fields the callbacks depend on.
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();


        // onResume also runs after the first onViewCreated, so the presenter always exists by this
        // point.
        mRegisterRecordMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both presenters are detached here; onViewCreated builds new presenters when the
        // view is created again.
        mRegisterRecordMultiListPresenter.detachView(false);
        mDeletePresenter.detachView(false);
    }

    //****************************************
    // data
    //****************************************
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordMultiListFragment>
            implements Parcelable {
        /**
         * The one value this builder carries; it ends up in the fragment arguments and in the
         * parcel.
         */
        private int mApplicationType;

        /**
         * Leaves mApplicationType at 0 and does not call the context constructor of the base
         * builder.
         */
        public Builder() {
        }

        public Builder(Context context, int applicationType) {
            super(context);
            mApplicationType = applicationType;
        }

        @Override
        public RegisterRecordMultiListFragment create() {
            final RegisterRecordMultiListFragment fragment = new RegisterRecordMultiListFragment();
            final Bundle bundle = new Bundle();

            // Stored under the key "ARG_ApplicationType" in a fresh Bundle for each fragment that
            // create builds.
            bundle.putInt("ARG_ApplicationType", mApplicationType);

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        //----------------------------------------------
        // for 放入 Bundle
        //----------------------------------------------
        @Override public int describeContents() {
            // Returns 0 because the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Only the application type is written; the Parcel constructor reads back the same single
         * int, so any field added later must be written and read in the same order.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.mApplicationType);
        }

        /**
         * Rebuilds the builder from a parcel; the base builder is created through its no-argument
         * constructor.
         */
        protected Builder(Parcel in) {
            this.mApplicationType = in.readInt();
        }

        /**
         * The CREATOR field that Parcelable requires so a Builder can be read back out of a
         * Bundle.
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

    void dataAction() {
        //-------------
        // args
        //-------------
        initArgs();
    }

    /**
     * getView() returns the view from onCreateView here because uiAction is only called from
     * onViewCreated.
     */
    void uiAction() {
        findViews(getView());

        initUI();
    }

    private void findViews(View view) {

    }

    private void initArgs() {

    }

    private void initUI() {
        initViews();

        setOnInteractListener();
    }

    /**
     * The toolbar only shows the title; save, manager, share and submit actions are all hidden on
     * this page.
     */
    private void initViews() {
        getToolBarManager()
                .setTitle(R.string.visitor_record_main_record)
                .showSave(false)
                .showManager(false)
                .showShare(false)
                .showSubmit(false)
        ;

        //*******************************************************
        // RecyclerView
        //*******************************************************
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // A vertical linear layout is needed before the RecyclerView can lay out any rows.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        //*******************************************************
        // SwipeRefreshLayout
        //*******************************************************
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        //*******************************************************
        // SwipeRefreshLayout
        //*******************************************************
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture starts the spinner, and showLoadingRegisterRecordListUi leaves it
                // running because that load is manual.
                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });

        //*******************************************************
        // RecyclerView
        //*******************************************************
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Asks for the next page once the last row is in view. With 10 items, first visible
            // position 4 and 6 rows on screen, 6 + 4 >= 10 fires. This happens on every downward
            // scroll event while the end is visible, so loadNextPage can be called many times in a
            // row.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page when scrolled down to the end of the list
                if (dy > 0 && (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount())) {
                    mRegisterRecordMultiListPresenter.loadNextPage();
                }
            }
        });

        //*******************************************************
        // TextView
        //*******************************************************
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // The empty and the fail text both act as retry buttons and reload from the first
                // page.
                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    //*******************************************************
    // recyclerview
    //*******************************************************
    @Override
    public void showRegisterRecordListUi(RegisterRecordServerInterface.GetRegisterRecordMultiListArg arg) {
        //---------------------
        // 可能均是 get or load
        //---------------------
        if (mRegisterRecordListAdapter != null && mRecyclerView.getAdapter() != null) {
            // The whole list is refreshed because a callback can follow either a first-page load
            // or an appended page.
            mRegisterRecordListAdapter.notifyDataSetChanged();
        }
        else {
            // Reached on the first result, or when the RecyclerView no longer has an adapter.
            mRegisterRecordListAdapter = new RegisterRecordListAdapter();
            mRecyclerView.setAdapter(mRegisterRecordListAdapter);
        }

        // Child 0 is the list; it is shown even if the list was already visible.
        mViewAnimator.setDisplayedChild(0);

    }

    @Override
    public void showLoadingRegisterRecordListUi(boolean isFirst, boolean isManual, boolean isPulling) {
        //---------------------
        // animator
        //---------------------
        if (isFirst) {
            // Only a first-page load switches to the loading child; later pages keep the list on
            // screen.
            mViewAnimator.setDisplayedChild(1);
        }

        //---------------------
        // SwipeRefreshLayout
        //---------------------
        if (!isManual) {
            // Loads not started by a pull stop the refresh spinner; manual loads leave it as the
            // gesture set it.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyRegisterRecordListUi() {
        // Child 2 is the empty state, whose text reloads the first page when tapped.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRegisterRecordListUi() {
        // Child 3 is the failure state, whose text also reloads the first page.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedRegisterRecordUiAction(final RegisterRecordBean registerRecordBean) {
        // Opens the detail page for this record's key id and emits a Result when that page
        // returns. result.targetUI() is used instead of this, so the reload runs on the fragment
        // instance the result library hands back.
        getContainerView().showRegisterRecordDetailPage(getActivity(), this, registerRecordBean.getKeyId(), false, getApplicationType())
                .subscribe(new Action1<Result<RegisterRecordMultiListFragment>>() {
                    @Override
                    public void call(Result<RegisterRecordMultiListFragment> result) {
                        // Only RESULT_OK reloads; any other result code leaves the list as it is.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            //---------------------------
                            // 更新
                            //---------------------------
                            result.targetUI().actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from opening the detail page are only printed; the list state
                        // does not change.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Private and reached only through result.targetUI() after the detail page returns OK.
     */
    private void actFromDetailPage() {
        //---------------------------
        // 更新
        //---------------------------
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    //****************************************
    // delete
    //****************************************
    @Override
    public void showDeleteRegisterRecordSuccUi(RegisterRecordServerInterface.DeleteRegisterRecordArg arg, RegisterRecordResultBean registerRecordResultBean) {
        //---------------------------
        // 更新
        //---------------------------
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showDeleteRegisterRecordFailUi(RegisterRecordServerInterface.DeleteRegisterRecordArg arg) {
    }

    //****************************************
    // adapter
    //****************************************
    public class RegisterRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * There is only one view type, so every row is a RegisterRecordVh.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterRecordVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only ever returns RegisterRecordVh.
            final RegisterRecordVh holder = (RegisterRecordVh) viewHolder;
            // The item is fetched from the presenter on every bind. The QR and delete listeners
            // capture it, so they act on the record bound here, while the row click reads the
            // position again when clicked.
            final RegisterRecordBean item = mRegisterRecordMultiListPresenter.getRegisterRecordBean8Position(position);

            //****************************************
            // 左右滑開菜單 IOS 阻塞式 (可不設)
            //****************************************
            holder.mSwipeMenuLayout
                    .setIos(true)               //IOS 阻塞式 (可不設)
                    .setSwipeEnable(true);      //可以滑動


            holder.mNameTv.setText(item.getUserName());

            holder.mStatusTv.setText(item.getCurrentStatusDesc(getActivity()));
            // The status colour depends on whether the record has expired.
            holder.mStatusTv.setTextColor(item.getDataStatusColor(item.isExpired()));
            holder.mTimeTv.setText(item.getVisitorStart_EndTime());


            holder.mQRCodeIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Opens the enlarged QR dialog from the item's QR string, web URL, bar code
                    // and user name.
                    RegisterRecordDetailFragment.showQrLargerDialog(getActivity(), item.getQRCodeStr(), item.getQRCodeWebURL(), item.getBarCode(), item.getUserName(), false);
                }
            });
            // Visibility is set on every bind because recycled holders keep the state of the row
            // they showed before.
            SysRes.setVisibleOrGone(holder.mQRCodeIv, item.isShowQrCodeOrShare());

            holder.registerrecordLL.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // getAdapterPosition gives the holder's current position when clicked, which
                    // can differ from the position it was bound at. It is RecyclerView.NO_POSITION
                    // when the holder has no position.
                    int adapterPosition = holder.getAdapterPosition();
                    mRegisterRecordMultiListPresenter.selectRegisterRecord(adapterPosition);
                }
            });

            //****************************************
            // onclick 己-刪除
            //****************************************
            holder.mDeleteBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    //*************************
                    // 注意, SwipeMenuLayout
                    //*************************
                    holder.mSwipeMenuLayout.smoothClose();

                    // The listener deletes by the key id captured at bind time. A success reaches
                    // showDeleteRegisterRecordSuccUi, which reloads the first page.
                    mRegisterRecordMultiListPresenter.showDialog("確認刪除？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDeletePresenter.DeleteRegisterRecord(item.getKeyId());
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count is always the presenter's current list size, so notifyDataSetChanged
            // picks up pages the presenter has added.
            return mRegisterRecordMultiListPresenter.getRegisterRecordListSize();
        }
    }

    /**
     * Caches the row's views once per holder so binding does not repeat findViewById.
     */
    static class RegisterRecordVh extends RecyclerView.ViewHolder {
        TextView mTimeTv;
        TextView mNameTv;
        SwipeMenuLayout mSwipeMenuLayout;
        TextView mDeleteBtn;
        /**
         * The row container whose click selects the record through the presenter.
         */
        private final LinearLayout registerrecordLL;
        TextView mStatusTv;
        /**
         * Kept as a plain View because the code only sets its click listener and visibility.
         */
        View mQRCodeIv;

        RegisterRecordVh(View itemView) {
            super(itemView);
            mTimeTv = (TextView) itemView.findViewById(R.id.timeTv_registerrecord_fragment_list_item);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv_registerrecord_fragment_list_item);
            mSwipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.SwipeMenuLayout_inbox_msg_item_list);
            mDeleteBtn = (TextView) itemView.findViewById(R.id.DeleteBtn_inbox_msg_item_list);
            registerrecordLL = (LinearLayout) itemView.findViewById(R.id.registerrecordLL_fragment_list_item);
            mStatusTv = (TextView) itemView.findViewById(R.id.statusTv_registerrecord_fragment_list_item);
            mQRCodeIv = itemView.findViewById(R.id.codeIv_registerrecord_fragment_list_item);
        }

        /**
         * Inflates with the parent but without attaching, so the row gets the RecyclerView's
         * layout params while RecyclerView adds it itself.
         */
        private static RegisterRecordVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.registerrecord_fragment_list_item, parent, false);
            return new RegisterRecordVh(view);
        }
    }
}
