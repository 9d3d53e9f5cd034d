/*
 * Shows the inbox notification list in a pull-to-refresh RecyclerView with paging, an edit mode
 * for bulk mark-read or delete, and per-row swipe actions. Paging, edit state, check flags and the
 * message list live in the list presenter. The fragment only renders what that presenter reports
 * through the show callbacks, flipping a ViewAnimator between the list, loading, empty and failure
 * pages. Mark-read and delete requests go to a separate operation presenter, whose success
 * callbacks reload the first page. showSelectedInboxMsgUiAction marks an opened message read and
 * hands it to a push-message presenter.
 */
package com.welbelia.basic.fun.inboxMsg.view.page;

import android.app.Activity;
import android.content.Context;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.basic.pub.pushMsg.model.bean.PushMsgBean;
import com.welbelia.basic.pub.pushMsg.presenter.PushMsgPresenter;
import com.welbelia.basic.pub.pushMsg.view.inter.PushMsgView;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgMultiListPresenter;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgOperationPresenter;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgFragmentBuilder;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgMultiListView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgOperationsView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/**
 * <pre>
 *     描述   : 通知列表fragment
 * </pre>
 */
public class InboxMsgMultiListFragment extends InboxMsgBaseFragment<InboxMsgMultiListView, InboxMsgMultiListPresenter>
        implements InboxMsgMultiListView, InboxMsgOperationsView, PushMsgView {

    /**
     * The simple class name, returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = InboxMsgMultiListFragment.class.getSimpleName();

    /**
     * Set in initViews and used by the adapter to inflate rows. onViewCreated runs initViews
     * before the first load, so it is ready before any holder is created.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Created in createPresenter together with the list presenter, attached in onViewCreated and
     * detached in onDestroyView.
     */
    private InboxMsgOperationPresenter mInboxMsgOperationPresenter;
    private LinearLayoutManager mLinearLayoutManager;
    private InboxMsgListAdapter mInboxMsgListAdapter;

    /**
     * Assigned by the view binder and nulled on unbind. They are package-private so the binder in
     * the same package can set them.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    Button mMarkReadBtn;
    Button mDeleteBtn;
    LinearLayout mOperationBtnsLy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.inbox_msg_fragment_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This runs before any view exists, so dataAction must not touch the bound view fields.
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction runs first so the layout manager, row inflater and listeners exist before the
        // first page load reports back.
        uiAction();
        presenter.reLoadFirstPage();
        // attachView needs createPresenter to have already created mInboxMsgOperationPresenter.
        // After this call the operation results reach this fragment.
        mInboxMsgOperationPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, including the first one right after onViewCreated.
        presenter.checkRefresh();
    }

    @Override
    public InboxMsgMultiListPresenter createPresenter() {
        // The operation presenter is created here as a side effect, next to the list presenter
        // that is returned.
        mInboxMsgOperationPresenter = new InboxMsgOperationPresenter();
        return new InboxMsgMultiListPresenter("INBOX_APP_ID_PLACEHOLDER");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every view field. The operation presenter is detached right after, so
        // its results stop reaching this view.
        ButterKnife.unbind(this);
        mInboxMsgOperationPresenter.detachView(false);
    }

    private void initArgs() {

    }

    @Override
    public void closePage() {

    }

    void uiAction() {
        findViews(this.getView());
        initUI();
    }

    void dataAction() {
        initArgs();
    }


    private void findViews(View v) {
        ButterKnife.bind(this, v);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(com.welbelia.fun.inboxMsg.R.string.inbox_msg_title);
        // The toolbar buttons, operation bar and swipe-to-refresh start out matching whatever edit
        // mode the presenter already holds.
        updateToolBtns(presenter.isInEditionMode());
        // The scroll listener's paging check reads this same manager, so it must remain the
        // RecyclerView's layout manager.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.basic.fun.R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }


    private void updateToolBtns(boolean isInEditionMode) {
        // Exactly one of edit and finish is shown: edit outside edit mode, finish inside it.
        getToolBarManager().showEdition(!isInEditionMode)
                .showFinish(isInEditionMode)
                .clickFinish(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        // Each toggle stores the mode in the presenter and re-runs this method to
                        // swap the buttons and the bulk bar. It then redraws the list so rows show
                        // or hide their checkboxes.
                        presenter.setInEditionMode(false);
                        updateToolBtns(false);
                        showInboxMsgListUi();
                    }
                })
                .clickEdition(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        presenter.setInEditionMode(true);
                        updateToolBtns(true);
                        showInboxMsgListUi();
                    }
                });
        // The bulk bar is visible only in edit mode. Pull-to-refresh is turned off there, so
        // pulling the list cannot reload it while messages are being checked.
        SysRes.setVisibleOrGone(mOperationBtnsLy, isInEditionMode);
        mSwipeRefreshLayout.setEnabled(!isInEditionMode);
    }


    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count; dy is positive when the content moves up.
                if (dy > 0) {
                    // The check is true once the last item is on screen. For example, with 20
                    // items, first visible index 15 and 5 visible children, 15 + 5 = 20 >= 20, so
                    // loadNextPage is called. It can fire on every further scroll event while the
                    // end stays visible.
                    if (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition()
                            >= mLinearLayoutManager.getItemCount()) {
                        presenter.loadNextPage();
                    }
                }
            }
        });
        // The empty and failure pages both act as retry buttons that reload from the first page.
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
        mDeleteBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // An empty or null id string gets a toast asking the user to select notifications,
                // and no delete request is sent.
                String targetId = presenter.getTargetIdListStr();
                if (TextUtils.isEmpty(targetId)) {
                    Toast.Short(getActivity(), R.string.inbox_mag_select_notifications_toast);
                } else {
                    mInboxMsgOperationPresenter.deleteInboxMsg(targetId);
                }
            }
        });
        mMarkReadBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String targetId = presenter.getTargetIdListStr();
                if (TextUtils.isEmpty(targetId)) {
                    Toast.Short(getActivity(), R.string.inbox_mag_select_notifications_toast);
                } else {
                    mInboxMsgOperationPresenter.markReadInboxMsg(targetId);
                }
            }
        });
        mInboxMsgOperationPresenter.setListener(new InboxMsgOperationPresenter.Listener() {
            @Override
            public void deleteInboxMsgSucc(String msgId) {
                // Results can arrive after the fragment has been removed. isAdded is then false,
                // and the reload is skipped.
                if (!InboxMsgMultiListFragment.this.isAdded()) {
                    return;
                }
                if (presenter != null) {
                    // A successful operation reloads from page one, replacing the whole list
                    // instead of patching the single changed row.
                    presenter.reLoadFirstPage();
                }
            }

            @Override
            public void markReadInboxMsgSucc(String msgId) {
                if (!InboxMsgMultiListFragment.this.isAdded()) {
                    return;
                }
                if (presenter != null) {
                    presenter.reLoadFirstPage();
                }
            }
        });
    }

    @Override
    public void showInboxMsgListUi() {
        // Child 0 is the list page; loading uses 1, empty uses 2 and failure uses 3. The
        // ViewAnimator's child order in the layout must match these indices.
        mViewAnimator.setDisplayedChild(0);
        // This only shows or hides the toolbar buttons and relies on the click listeners that
        // updateToolBtns already set. It restores them after the empty and failure pages have
        // hidden both.
        getToolBarManager().showEdition(!presenter.isInEditionMode()).showFinish(presenter.isInEditionMode());
        // A new adapter is made when none exists or the RecyclerView has none. This happens, for
        // example, after the view is recreated, because the new RecyclerView starts without an
        // adapter.
        if (mInboxMsgListAdapter != null && mRecyclerView.getAdapter() != null) {
            mInboxMsgListAdapter.notifyDataSetChanged();
        } else {
            mInboxMsgListAdapter = new InboxMsgListAdapter();
            mRecyclerView.setAdapter(mInboxMsgListAdapter);
        }
    }

    @Override
    public void showLoadingInboxMsgListUi(boolean isShowAdded, boolean isLoadMore, boolean isSwipeRefresh) {
        // When isShowAdded is false, the current page stays visible while loading.
        if (isShowAdded) {
            mViewAnimator.setDisplayedChild(1);
        }
        // For every call except a load-more, the pull-to-refresh spinner is stopped.
        if (!isLoadMore) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyInboxMsgListUi() {
        // Both toolbar buttons are hidden, so edit mode cannot be entered from the toolbar while
        // the empty page shows.
        getToolBarManager().showEdition(false).showFinish(false);
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailInboxMsgListUi() {
        getToolBarManager().showEdition(false).showFinish(false);
        // The failure page hides both toolbar buttons in the same way as the empty page.
        mViewAnimator.setDisplayedChild(3);
    }


    @Override
    public void showSelectedInboxMsgUiAction(InboxMsgBean inboxMsgBean) {
        // An unread message is flagged read locally and the list is redrawn before the server
        // call. The row therefore fades at once, before markReadInboxMsg reports success.
        if (!inboxMsgBean.isRead()) {
            inboxMsgBean.setRead(true);
            showInboxMsgListUi();
            mInboxMsgOperationPresenter.markReadInboxMsg(inboxMsgBean.getInboxMsgId());
        }
        // getClassID must hold a decimal integer; otherwise parseInt throws NumberFormatException
        // before the push presenter is built.
        int moduleType = Integer.parseInt(inboxMsgBean.getClassID());
        mPushMsgPresenter = new PushMsgPresenter(new PushMsgBean(moduleType, inboxMsgBean.getMsgID(), inboxMsgBean.getContent()));
        // The push presenter is attached, run and detached in a row, so this fragment is its view
        // only while startHandling4InboxMsg runs.
        mPushMsgPresenter.attachView(this);
        mPushMsgPresenter.startHandling4InboxMsg();
        mPushMsgPresenter.detachView(false);
    }

    /**
     * Replaced for each opened message, so it holds the one for the most recent message.
     */
    private PushMsgPresenter mPushMsgPresenter;


    public class InboxMsgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All rows share one layout, so viewType is not consulted.
            return InboxMsgVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final InboxMsgVh itemHolder = (InboxMsgVh) holder;
            // Rows read directly from the presenter's list, which keeps positions consistent with
            // getItemCount.
            final InboxMsgBean inboxMsgBean = presenter.getInboxMsgBean8Position(position);
            itemHolder.mTitleTv.setText(getModuleNameResId(inboxMsgBean));
            itemHolder.mContentTv.setText(inboxMsgBean.getContent());
            // The add time is formatted as year/month/day followed by 24-hour hours and minutes.
            itemHolder.mAddTimeTv.setText(inboxMsgBean.getAddTime().toString("yyyy/MM/dd HH:mm"));
            final int iconResId = getModuleIconResId(inboxMsgBean);
            new ImageBuilder().display(itemHolder.mModuleIconIv, iconResId);

            boolean isInEditionMode = presenter.isInEditionMode();
            // Swiping a row to reveal its actions is disabled in edit mode, where the checkbox
            // takes over.
            itemHolder.mSwipeMenuLayout.setIos(!isInEditionMode).setSwipeEnable(!isInEditionMode);

            SysRes.setVisibleOrGone(itemHolder.mCheckBox, isInEditionMode);
            if (isInEditionMode) {
                // The checkbox is set from the bean's stored flag, so a recycled holder does not
                // carry over another row's check state. Toggles write back to the bean at the
                // holder's current position.
                itemHolder.mCheckBox.setChecked(inboxMsgBean.isCheckInEditionMode());
                itemHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        presenter.getInboxMsgBean8Position(itemHolder.getAdapterPosition()).setCheckInEditionMode(isChecked);
                    }
                });
            }
            // The click handlers look up the bean by getAdapterPosition at click time, not by the
            // bound position, because rows can move after binding. The swipe menu is closed first.
            itemHolder.mMarkReadBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    itemHolder.mSwipeMenuLayout.smoothClose();
                    InboxMsgBean inboxMsgBean = presenter.getInboxMsgBean8Position(itemHolder.getAdapterPosition());
                    mInboxMsgOperationPresenter.markReadInboxMsg(inboxMsgBean.getInboxMsgId());
                }
            });
            itemHolder.mDeleteBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    itemHolder.mSwipeMenuLayout.smoothClose();
                    InboxMsgBean inboxMsgBean = presenter.getInboxMsgBean8Position(itemHolder.getAdapterPosition());
                    mInboxMsgOperationPresenter.deleteInboxMsg(inboxMsgBean.getInboxMsgId());
                }
            });

            // Read rows hide their mark-read action and are drawn at half opacity.
            SysRes.setVisibleOrGone(itemHolder.mMarkReadBtn, !inboxMsgBean.isRead());
            itemHolder.mContent4ShowLl.setAlpha(inboxMsgBean.isRead() ? 0.5f : 1.0f);
            itemHolder.mContentLl.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // In edit mode, a tap flips the checkbox and the bean's flag together. Outside
                    // edit mode, the tap selects the message through the presenter.
                    if (presenter.isInEditionMode()) {
                        boolean isChecked = !itemHolder.mCheckBox.isChecked();
                        itemHolder.mCheckBox.setChecked(isChecked);
                        presenter.getInboxMsgBean8Position(itemHolder.getAdapterPosition()).setCheckInEditionMode(isChecked);

                    } else {
                        presenter.selectInboxMsg(itemHolder.getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Maps the module type to a title string, with arguments in getObj8ModuleType's parameter
         * order. For example, "ReportRepair" yields malfunction_repair_report, and an unknown type
         * yields the fourth argument, home_Contrator.
         */
        private Integer getModuleNameResId(InboxMsgBean inboxMsgBean) {
            return getObj8ModuleType(inboxMsgBean.getMsgModuleType(),
                    com.welbelia.fun.lease.impl.R.string.home_handover_appointment_staff,
                    com.welbelia.fun.lease.impl.R.string.home_Contrator,
                    com.welbelia.fun.lease.impl.R.string.home_handover_appointment_staff,
                    com.welbelia.fun.lease.impl.R.string.home_Contrator,
                    R.string.equipment_check,
                    com.welbelia.fun.repairreport.R.string.malfunction_repair_report,
                    com.welbelia.fun.inboxMsg.R.string.inbox_moduleType_System_Notice,
                    com.welbelia.fun.patrolTask.R.string.task_manager,
                    R.string.visitor_record_main_register);
        }

        // Picks the value that belongs to the message's module type; unknown types fall back to the fourth value.
        public <T> T getObj8ModuleType(String moduleType, T handoverObj, T followUpObj, T shopObj, T defaultObj,
                                       T equipmentObj, T repairObj, T purchaseObj, T patrolObj, T visitorObj) {
            // A switch on a String throws NullPointerException when moduleType is null. Each
            // "Clerk" variant returns the same value as its plain counterpart.
            switch (moduleType) {
                case "cardappClerkHandoverAppointment":
                    return handoverObj;
                case "cardappClerkFollowUpList":
                    return followUpObj;
                case "cardappHandoverAppointment":
                    return handoverObj;
                case "cardappFollowUpList":
                    return followUpObj;
                case "goShopEcommerce":
                    return shopObj;
                case "EquipmentInspection":
                    return equipmentObj;
                case "ReportRepairClerk":
                case "ReportRepair":
                    return repairObj;
                case "PurchaseRequestAppPage.MODULE_NAME":
                    return purchaseObj;
                case "EPatrol":
                    return patrolObj;
                case "VisitorRegister":
                    return visitorObj;
                default:
                    return defaultObj;
            }
        }


        /**
         * Uses the same mapping for the row icon, with T inferred as Integer and unboxed to int.
         * For example, "EPatrol" picks message_ic_10.
         */
        private int getModuleIconResId(InboxMsgBean inboxMsgBean) {
            return getObj8ModuleType(inboxMsgBean.getMsgModuleType(),
                    R.drawable.message_ic_1,
                    R.drawable.message_ic_3,
                    R.drawable.message_ic_1,
                    R.drawable.message_ic_1,
                    R.drawable.message_ic_3,
                    R.drawable.message_ic_malfunction,
                    R.drawable.message_ic_8,
                    com.welbelia.hongkong.cic_crp.utils.R.drawable.message_ic_10,
                    R.drawable.messege_visitor_ic);
        }


        @Override
        public int getItemCount() {
            // The count comes from the presenter, so notifyDataSetChanged always redraws whatever
            // list the presenter currently holds.
            return presenter.getInboxMsgBeanListCount();
        }


    }

    /**
     * Static, so a holder keeps no reference to the fragment. Its fields are filled by its own
     * view binder.
     */
    public static class InboxMsgVh extends RecyclerView.ViewHolder {

        SwipeMenuLayout mSwipeMenuLayout;
        CheckBox mCheckBox;
        TextView mTitleTv;
        TextView mContentTv;
        ImageView mModuleIconIv;
        TextView mAddTimeTv;
        TextView mMarkReadBtn;
        TextView mDeleteBtn;
        LinearLayout mContentLl;
        LinearLayout mContent4ShowLl;

        private static InboxMsgVh newHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            // attachToRoot is false because RecyclerView attaches row views itself.
            return new InboxMsgVh(layoutInflater.inflate(R.layout.inbox_msg_item_list, viewGroup, false));
        }

        public InboxMsgVh(View parentView) {
            super(parentView);
            // Binding in the constructor resolves each holder's views once, and recycled holders
            // reuse them.
            ButterKnife.bind(this, parentView);
        }

        public void bindTo(InboxMsgBean bean) {

        }

    }

    /**
     * Creates the fragment and supplies its page tag. As a Parcelable it carries no fields:
     * writeToParcel writes nothing and the Parcel constructor reads nothing.
     */
    public static class Builder
            extends InboxMsgFragmentBuilder<InboxMsgMultiListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public InboxMsgMultiListFragment create() {
            // Each call returns a new fragment with an empty arguments Bundle.
            InboxMsgMultiListFragment fragment = new InboxMsgMultiListFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads nothing, matching writeToParcel, which writes nothing.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Required by Parcelable. It rebuilds a Builder through the Parcel constructor, or
         * allocates an array of nulls of the requested size.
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
