/*
 * Shows the message notifications for one building, floor and unit address, lets staff post a new
 * remark, and lets them fill the remark box from a list of stock phrases. Builder stores the three
 * address strings as fragment arguments. createPresenter reads them back to make the list
 * presenter and an editor presenter, plus a presenter for the stock phrases. The list presenter
 * owns the rows: the adapter asks it for the count and for each item, and it reports state through
 * the show* callbacks, which pick a ViewAnimator child. The two extra presenters are attached in
 * onViewCreated after the views are bound, and detached in onDestroyView.
 */
package com.welbelia.basic.fun.msgNotification.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.msgNotification.model.MsgNotificationServerInterface;
import com.welbelia.basic.fun.msgNotification.model.bean.MsgNotificationBean;
import com.welbelia.basic.fun.msgNotification.model.bean.ResultBean;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model.bean.MsgNotificationDefaultBean;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.presenter.MsgNotificationDefaultListPresenter;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.view.inter.MsgNotificationDefaultListView;
import com.welbelia.basic.fun.msgNotification.presenter.MsgNotificationEditorPresenter;
import com.welbelia.basic.fun.msgNotification.presenter.MsgNotificationMultiListPresenter;
import com.welbelia.basic.fun.msgNotification.view.base.MsgNotificationBaseFragment;
import com.welbelia.basic.fun.msgNotification.view.base.MsgNotificationFragmentBuilder;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationEditorView;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationMultiListView;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.List;

public class MsgNotificationMultiListFragment extends

        MsgNotificationBaseFragment<MsgNotificationMultiListView, MsgNotificationMultiListPresenter>
        implements MsgNotificationMultiListView, MsgNotificationEditorView, MsgNotificationDefaultListView

{


    /**
     * Returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = MsgNotificationMultiListFragment.class.getSimpleName();

    /**
     * Holds the address strings until create() puts them into a new fragment's arguments; being
     * Parcelable lets the builder itself be written to a Parcel and rebuilt.
     */
    public static class Builder extends MsgNotificationFragmentBuilder<MsgNotificationMultiListFragment> implements Parcelable {

        private String mBuilding, mFloor, mUnit;

        public Builder(Context context, String building, String floor, String unit) {
            super(context);
            mBuilding = building;
            mFloor = floor;
            mUnit = unit;
        }

        @Override
        public MsgNotificationMultiListFragment create() {
            final MsgNotificationMultiListFragment page = new MsgNotificationMultiListFragment();
            final Bundle args = new Bundle();
            // The Bundle is stored by reference, so strings put after setArguments are still seen
            // by the fragment.
            page.setArguments(args);
            args.putString(ARG_Building, mBuilding);
            args.putString(ARG_Floor, mFloor);
            args.putString(ARG_Unit, mUnit);
            return page;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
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

        /**
         * Writes building, floor, unit in that order; Builder(Parcel) must read them back in the
         * same order, or the fields end up swapped.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mBuilding);
            dest.writeString(this.mFloor);
            dest.writeString(this.mUnit);
        }

        /**
         * Leaves all three address fields null; create() then stores null strings, which getString
         * later returns as null.
         */
        public Builder() {
        }

        protected Builder(Parcel in) {
            this.mBuilding = in.readString();
            this.mFloor = in.readString();
            this.mUnit = in.readString();
        }

        /**
         * Zero means the parcel carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * The three keys are shared by Builder.create, createPresenter and initViews.
     */
    public static final String ARG_Building = "ARG_Building";
    public static final String ARG_Floor = "ARG_Floor";
    public static final String ARG_Unit = "ARG_Unit";

    /**
     * Package-private rather than private because the generated ViewBinder assigns these fields
     * directly; they are non-null only between bind and onDestroyView.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    TextView mLocationTv;
    EditTextByBytes mRemarkEt;
    ImageView mSendRemarkIv;
    ImageView mMsgNotificationDefaultListIv;

    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    /**
     * A new adapter replaces this one each time showMsgNotificationListUi runs.
     */
    private MsgNotificationListAdapter mMsgNotificationListAdapter;
    private MsgNotificationDefaultListPresenter mMsgNotificationDefaultListPresenter;
    private MsgNotificationEditorPresenter mMsgNotificationEditorPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.msg_notification_fragment_list, container, false);
        // findViews binds the same view again in onViewCreated; binding twice just reassigns the
        // same fields.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Needs arguments set by Builder.create; without them getArguments() returns null and this
     * throws. As a side effect it also sets the two extra presenter fields that onViewCreated and
     * onDestroyView rely on.
     */
    @Override
    public MsgNotificationMultiListPresenter createPresenter() {
        String building = getArguments().getString(ARG_Building);
        String floor = getArguments().getString(ARG_Floor);
        String unit = getArguments().getString(ARG_Unit);

        mMsgNotificationEditorPresenter = new MsgNotificationEditorPresenter(building, floor, unit);
        mMsgNotificationDefaultListPresenter = new MsgNotificationDefaultListPresenter();
        return new MsgNotificationMultiListPresenter(building, floor, unit);
    }

    /**
     * Runs dataAction each time the fragment is attached, before any view exists.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }


    /**
     * The views are bound, listeners set and the first page requested before the two extra
     * presenters are attached.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        mMsgNotificationEditorPresenter.attachView(this);
        mMsgNotificationDefaultListPresenter.attachView(this);
    }

    /**
     * The view fields become null here. The two extra presenters are detached too, so a later
     * callback from them would find no view fields to use.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mMsgNotificationEditorPresenter.detachView(false);
        mMsgNotificationDefaultListPresenter.detachView(false);
    }

    /**
     * initUI has to run before the first load, because the list callbacks use mRecyclerView,
     * mViewAnimator and the inflater that initViews sets up.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.reLoadFirstPage();
    }

    /**
     * Runs on every resume, including the first one. Whether a reload follows is decided inside
     * checkRefresh.
     */
    @Override
    public void onResume() {
        super.onResume();

        presenter.checkRefresh();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * The layout manager is set here, before any adapter is attached in showMsgNotificationListUi.
     */
    private void initViews() {
        getToolBarManager().setTitle(com.welbelia.fun.repairreport.R.string.msg_notification_title);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.basic.fun.R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
        mRemarkEt.setBytesLimit(500);

        String building = getArguments().getString(ARG_Building);
        String floor = getArguments().getString(ARG_Floor);
        String unit = getArguments().getString(ARG_Unit);

        // The location label is built from the same three argument strings that the presenters
        // received.
        mLocationTv.setText(Helper_address.getAddressClerkFormatString(building, floor, unit));
    }

    private void setOnInteractListener() {
        // A pull, or a tap on the empty or failure text, all restart loading from the first page.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });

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

        // The remark is trimmed first, so input made only of spaces becomes "" and no request is
        // sent. The box is not cleared here; showAddMsgNotificationSuccUi clears it after the post
        // succeeds.
        mSendRemarkIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String remark = mRemarkEt.getText().toString().trim();
                if (TextUtils.isEmpty(remark))
                    return;
                mMsgNotificationEditorPresenter.AddMsgNotification(remark);
            }
        });

        // The phrase list comes back through showLoadingMsgNotificationDefaultListUi followed by
        // the list, empty or failure callback.
        mMsgNotificationDefaultListIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mMsgNotificationDefaultListPresenter.updateMsgNotificationDefaultList();
            }
        });
    }

    /**
     * Static, so it holds no reference to the fragment; its three text views are set by the
     * generated binder inside the constructor.
     */
    public static class MsgNotificationVh extends RecyclerView.ViewHolder {

        TextView mTitleTv;
        TextView mStaffNameTv;
        TextView mAddTimeTv;

        /**
         * attachToRoot is false because RecyclerView attaches the row itself.
         */
        private static MsgNotificationVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.msg_notification_item_list, parent, false);
            return new MsgNotificationVh(view);
        }

        public MsgNotificationVh(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindTo(MsgNotificationBean msgNotificationBean) {

        }

    }

    /**
     * An inner class, so it can read the fragment's presenter and mLayoutInflater; it stores no
     * rows itself.
     */
    public class MsgNotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MsgNotificationVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates MsgNotificationVh.
            final MsgNotificationVh lHolder = (MsgNotificationVh) holder;
            MsgNotificationBean msgNotificationBean = presenter.getMsgNotificationBean8Position(position);

            lHolder.mTitleTv.setText(msgNotificationBean.getMsgContent());
            String staffNameChi = msgNotificationBean.getStaffNameChi();

            lHolder.mStaffNameTv.setText(staffNameChi);
            // The add time is formatted with the pattern "yyyy/MM/dd HH:mm".
            String addTime = msgNotificationBean.getAddTime().toString("yyyy/MM/dd HH:mm");
            lHolder.mAddTimeTv.setText(addTime);

            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // getAdapterPosition is read at click time, so it reflects the row's current
                    // place after inserts or removals; it returns -1 while the row is being
                    // removed, and that value is passed on unchanged.
                    presenter.selectMsgNotification(lHolder.getAdapterPosition());
                }
            });

        }

        @Override
        public int getItemCount() {
            // Both the count and each row come from the presenter, so they stay in step only while
            // its list is unchanged between calls.
            return presenter.getMsgNotificationBeanListSize();
        }
    }


    /**
     * ViewAnimator children are addressed by index: 0 list, 1 loading, 2 empty, 3 failure.
     * Reordering the children in the layout changes what each call shows.
     */
    @Override
    public void showMsgNotificationListUi() {
        mMsgNotificationListAdapter = new MsgNotificationListAdapter();
        mRecyclerView.setAdapter(mMsgNotificationListAdapter);
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * Only a pull-to-refresh load switches to the loading child. Any load that is not load-more
     * stops the swipe spinner. For example, pullToRefresh false and isLoadMore false keeps the
     * current child and just stops the spinner.
     */
    @Override
    public void showLoadingMsgNotificationListUi(boolean pullToRefresh, boolean isLoadMore, boolean reLoading) {
        if (pullToRefresh) {
            mViewAnimator.setDisplayedChild(1);
        }

        if (!isLoadMore) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void showEmptyMsgNotificationListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMsgNotificationListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    private void actFromDetailPage() {
        presenter.reLoadFirstPage();
    }

    @Override
    public void showSelectedMsgNotificationUiAction(MsgNotificationBean msgNotificationBean) {
    }

    /**
     * After a successful post the box is emptied and the list is reloaded from the first page.
     */
    @Override
    public void showAddMsgNotificationSuccUi(MsgNotificationServerInterface.UploadMsgNotificationArg uploadArg, ResultBean result) {
        mRemarkEt.setText("");
        presenter.reLoadFirstPage();
    }

    @Override
    public void showAddMsgNotificationFailUi(MsgNotificationServerInterface.UploadMsgNotificationArg uploadArg) {

    }

    /**
     * The phrases are copied into an array in list order, and item 0 starts checked. Picking an
     * item replaces the remark text, posts the keyboard request to run 300 ms later, and dismisses
     * the dialog. The Cancel button has no listener, so it only closes the dialog. The loading
     * dialog is closed once this one is shown.
     */
    @Override
    public void showMsgNotificationDefaultListUi() {
        List<MsgNotificationDefaultBean> msgNotificationDefaultBeanList = mMsgNotificationDefaultListPresenter.getMsgNotificationDefaultBeanList();

        String[] contents = new String[msgNotificationDefaultBeanList.size()];
        for (int i = 0; i < msgNotificationDefaultBeanList.size(); i++) {
            contents[i] = msgNotificationDefaultBeanList.get(i).getMsgContent();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.fun.repairreport.R.string.msg_notification_please_select_a_Useful_Expression)
                .setSingleChoiceItems(contents, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String msgContent = mMsgNotificationDefaultListPresenter.getMsgNotificationDefaultBean8Position(which).getMsgContent();
                        mRemarkEt.setText("");
                        mRemarkEt.append(msgContent);

                        // 延迟弹出软键盘
                        Runnable showKeyboardTask = new Runnable() {
                            @Override
                            public void run() {
                                SysRes.showSoftInputOrNot(mRemarkEt, true);
                            }
                        };
                        Handler handler = new Handler();
                        // The keyboard request runs after the dialog.dismiss() call below, because
                        // it is posted with a delay rather than run at once.
                        handler.postDelayed(showKeyboardTask, 300);

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null);
        builder.show();
        dismissLoadingDialog();
    }

    @Override
    public void showSelectedMsgNotificationDefaultUiAction(MsgNotificationDefaultBean msgNotificationDefaultBean) {

    }

    @Override
    public void showLoadingMsgNotificationDefaultListUi() {
        // Paired with dismissLoadingDialog in the list, empty and failure callbacks.
        showLoadingDialog(false);
    }

    @Override
    public void showEmptyMsgNotificationDefaultListUi() {
        // Shows a notice that there are no stock phrases, then closes the loading dialog.
        showInfo(com.welbelia.fun.repairreport.R.string.msg_notification_No_Useful_Expression);
        dismissLoadingDialog();
    }

    @Override
    public void showFailMsgNotificationDefaultListUi() {
        // On failure the loading dialog is closed and nothing else is shown.
        dismissLoadingDialog();
    }

    @Override
    public void showMsgNotificationEditorUI(MsgNotificationServerInterface.UploadMsgNotificationArg uploadArg) {

    }

    private void initArgs() {

    }
}
