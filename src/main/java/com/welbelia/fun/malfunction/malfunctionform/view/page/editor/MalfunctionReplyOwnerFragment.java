/*
 * Shows the remark thread of one malfunction record and lets staff post a reply to its owner,
 * either typed or picked from a list of default messages. The detail presenter loads the record
 * and fills the remark list, the submit presenter sends a reply, and the default-list presenter
 * fetches the stock messages; each is attached to this fragment as its view. A successful send
 * clears the input and reloads the detail, so the new remark arrives through the same path as a
 * pull to refresh. The id, staff role and location reach the fragment only through its arguments
 * Bundle, which the nested Builder fills.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.editor;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean.MalfunctionRemark;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MsgNotificationBeanList;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionDetailPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionRemarkListPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.StaffGetMsgNotificationDefaultListPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.SubmitMalfunctionRemarkPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionDetailView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionRemarkListView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.StaffGetMsgNotificationDefaultListView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.SubmitMalfunctionRemarkView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for four presenters: the remark-list presenter made by createPresenter, plus
 * the submit, default-list and detail presenters made in onViewCreated.
 */
public class MalfunctionReplyOwnerFragment extends MalfunctionBaseFragment<MalfunctionRemarkListView, MalfunctionRemarkListPresenter>
        implements SubmitMalfunctionRemarkView, StaffGetMsgNotificationDefaultListView, MalfunctionDetailView
{
    public static final String PAGE_TAG = MalfunctionReplyOwnerFragment.class.getSimpleName();
    /**
     * The key text differs from the constant name, but create and getMalfunctionId both go through
     * this constant, so writer and reader stay matched.
     */
    public static final String ARG_MALFUNCTION_ID = "ARG_MalItemBean";
    public static final String ARG_appStaffRole   = "ARG_appStaffRole";
    public static final String ARG_Location       = "ARG_Location";

    @Override
    protected String getAppStaffRole()
    {
        // Bundle.getString with a default returns "0" both when the key is absent and when the
        // Builder stored null; this role goes to the detail presenter and to every reply.
        return getArguments().getString(ARG_appStaffRole, "0");
    }

    protected String getMalfunctionId()
    {
        // Same fallback rule as the role: a missing or null id becomes "0".
        return getArguments().getString(ARG_MALFUNCTION_ID, "0");
    }

    protected String getLocation()
    {
        // An absent location becomes the empty string, which initViews then swaps for a fallback
        // label.
        return getArguments().getString(ARG_Location, "");
    }

    /**
     * Every view field below stays null until findViews runs from onViewCreated, so nothing
     * earlier in the lifecycle may touch them.
     */
    SwipeRefreshLayout                 mSwipeRefreshLayout;
    RecyclerView                       mRecyclerView;
    ViewAnimator                       mViewAnimator;
    TextView                           mEmptyTv;
    TextView                           mFailTv;
    LinearLayout                       mLocationLl;
    TextView                           mLocationTv;
    EditTextByBytes                    mRemarkEt;
    ImageView                          mSendRemarkIv;
    ImageView                          mMsgNotificationDefaultListIv;
    private MsgNotificationListAdapter mMsgNotificationListAdapter;
    private RecyclerView.LayoutManager mLinearLayoutManager;
    private LayoutInflater                                mLayoutInflater;
    private StaffGetMsgNotificationDefaultListPresenter   msgNotificationDefaultListPresenter;
    private SubmitMalfunctionRemarkPresenter              submitMalfunctionRemarkPresenter;
    private MalfunctionDetailPresenter                    malfunctionDetailPresenter;
    /**
     * Remarks of the last loaded record; the adapter reads this field directly when binding and
     * counting, so reassigning it and notifying is enough to refresh the list.
     */
    private ArrayList<MalfunctionRemark>                  malfunctionRemark;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.malfunction_fragment_reply_owner, container, false);
    }

    @Override
    public MalfunctionRemarkListPresenter createPresenter()
    {
        return new MalfunctionRemarkListPresenter();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // Runs at attach time, before any view exists, so work started here must not touch the
        // view fields.
        dataAction();
    }

    void dataAction()
    {
        initArgs();
        reqDatas();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        msgNotificationDefaultListPresenter = new StaffGetMsgNotificationDefaultListPresenter();
        msgNotificationDefaultListPresenter.attachView(this);
        msgNotificationDefaultListPresenter.getMsgNotificationBeanList();

        submitMalfunctionRemarkPresenter = new SubmitMalfunctionRemarkPresenter();
        submitMalfunctionRemarkPresenter.attachView(this);

        // Built once with the role and id from the arguments; every later refresh reuses these
        // values.
        malfunctionDetailPresenter = new MalfunctionDetailPresenter(getAppStaffRole(), getMalfunctionId());
        malfunctionDetailPresenter.attachView(this);
        malfunctionDetailPresenter.updateMalfunctionDetail();

        // doType 2 is set on the request argument before the default list is requested; with
        // showList false, the reply only enables the picker icon in showMsgNotificationListUi and
        // opens no dialog.
        msgNotificationDefaultListPresenter.getArg().setDoType(2);
        msgNotificationDefaultListPresenter.setShowList(false);
        msgNotificationDefaultListPresenter.reqMsgNotificationDefaultList();

        uiAction();
    }

    void uiAction()
    {
        // getView is non-null here because onCreateView has already returned the inflated layout.
        findViews(getView());

        initUI();

    }

    /**
     * Must run before initUI, which dereferences every field set here.
     */
    private void findViews(View view)
    {
        mSwipeRefreshLayout = view.findViewById(R.id.SwipeRefreshLayout_msg_notification_fragment_list);
        mRecyclerView = view.findViewById(R.id.list_rv_msg_notification_fragment_list);
        mViewAnimator = view.findViewById(R.id.viewAnimator_msg_notification_fragment_list);
        mEmptyTv = view.findViewById(R.id.emptyTv_msg_notification_fragment_list);
        mFailTv = view.findViewById(R.id.failTv_msg_notification_fragment_list);
        mLocationLl = view.findViewById(R.id.LocationLl_msg_notification_fragment_list);
        mLocationTv = view.findViewById(R.id.LocationTv_msg_notification_fragment_list);
        mRemarkEt = view.findViewById(R.id.RemarkEt_msg_notification_fragment_list);
        mSendRemarkIv = view.findViewById(R.id.SendRemarkIv_msg_notification_fragment_list);
        mMsgNotificationDefaultListIv = view.findViewById(R.id.MsgNotificationDefaultListIv_msg_notification_fragment_list);
    }


    private void initUI()
    {
        initViews();
        setOnInteractListener();
    }

    private void initViews()
    {
        getToolBarManager().setTitle(R.string.malfunction_string_11);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);//设置布局管理器

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mLayoutInflater = LayoutInflater.from(getActivity());


        // Caps the remark through the widget's byte limit at 500.
        mRemarkEt.setBytesLimit(500);

        String location = getLocation();
        // Null or empty location shows the fallback string instead.
        if (TextUtils.isEmpty(location))
        {
            mLocationTv.setText(getResourceString(R.string.staff_from));

        }
        else
        {
            mLocationTv.setText(location);
        }
    }

    private void setOnInteractListener()
    {
        // Pull to refresh, the empty text and the fail text all rerun the same detail load; the
        // detail callbacks below stop the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                malfunctionDetailPresenter.updateMalfunctionDetail();
            }
        });

        mEmptyTv.setOnClickListener(new OnDebouncedClickListener()
        {

            @Override
            public void onDebouncedClick(View v)
            {
                super.showMethodPathInLogCat();

                malfunctionDetailPresenter.updateMalfunctionDetail();
            }
        });

        mFailTv.setOnClickListener(new OnDebouncedClickListener()
        {

            @Override
            public void onDebouncedClick(View v)
            {
                super.showMethodPathInLogCat();

                malfunctionDetailPresenter.updateMalfunctionDetail();
            }
        });

        mSendRemarkIv.setOnClickListener(new OnDebouncedClickListener()
        {

            @Override
            public void onDebouncedClick(View v)
            {
                super.showMethodPathInLogCat();

                // Trimmed, so input made only of whitespace is dropped here with no message and no
                // request.
                String text = mRemarkEt.getText().toString().trim();
                if (TextUtils.isEmpty(text))
                {
                    return;
                }

                // On success showSuccMsgNotificationListUi clears the box and reloads the thread.
                submitMalfunctionRemarkPresenter.replyOwner(text, getAppStaffRole(), getMalfunctionId());
            }
        });

        // The picker stays disabled until the first default list arrives and
        // showMsgNotificationListUi enables it.
        mMsgNotificationDefaultListIv.setEnabled(false);
        mMsgNotificationDefaultListIv.setOnClickListener(new OnDebouncedClickListener()
        {

            @Override
            public void onDebouncedClick(View v)
            {
                super.showMethodPathInLogCat();

                // Setting showList first is what makes the following call open the dialog; the
                // earlier automatic fetch ran with it false.
                msgNotificationDefaultListPresenter.setShowList(true);
                showMsgNotificationListUi();
            }
        });
    }

      /*
   初始化数据等
    */

    private void initArgs()
    {


    }

    private void reqDatas()
    {

    }

    /**
     * Success callback of the reply submit despite its name; clearing the box and reloading the
     * detail makes the posted remark appear in the list.
     */
    @Override
    public void showSuccMsgNotificationListUi(MalfunctionServerInterface.SubmitMalfunctionRemarkArg arg, ResultBean result)
    {
        mRemarkEt.setText("");

        malfunctionDetailPresenter.updateMalfunctionDetail();
    }

    /**
     * A failed send leaves the typed text in the box so it can be sent again.
     */
    @Override
    public void showFailMsgNotificationListUi(MalfunctionServerInterface.SubmitMalfunctionRemarkArg arg)
    {

    }

    @Override
    public void showLoadingMsgNotificationListUi()
    {

    }

    /**
     * Enables the picker, copies each default message into an array for the dialog, and opens the
     * dialog only when showList is set; the loading dialog is dismissed either way.
     */
    @Override
    public void showMsgNotificationListUi()
    {
        mMsgNotificationDefaultListIv.setEnabled(true);
        final List<MsgNotificationBeanList> lMsgNotificationDefaultBeanList = msgNotificationDefaultListPresenter.getMsgNotificationBeanList();

        // Items keep the list order, so the dialog's which index maps straight back: tapping the
        // third row gives which 2 and reads list entry 2.
        String[] items = new String[lMsgNotificationDefaultBeanList.size()];
        for (int i = 0; i < lMsgNotificationDefaultBeanList.size(); i++)
        {
            items[i] = lMsgNotificationDefaultBeanList.get(i).getMsgContent();
        }
        if (msgNotificationDefaultListPresenter.isShowList())
        {

            // Row 0 is preselected; a tap copies that message and closes the dialog, while Cancel
            // closes it with the text untouched.
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.malfunction_string_12)
                    .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            String msgContent = lMsgNotificationDefaultBeanList.get(which).getMsgContent();

                            // Clearing then appending replaces whatever was typed with the chosen
                            // message.
                            mRemarkEt.setText("");
                            mRemarkEt.append(msgContent);

                            Runnable showSoftInputTask = new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    SysRes.showSoftInputOrNot(mRemarkEt, true);
                                }
                            };

                            // Handler() binds to the looper of the click thread, and the 300 ms
                            // delay makes the keyboard request run after the dismiss on the next
                            // line.
                            new Handler().postDelayed(showSoftInputTask, 300);
                            dialog.dismiss();
                        }
                    })

                    .setNegativeButton(R.string.util_text_cancel, null)
                    .show();
        }
        dismissLoadingDialog();
    }

    @Override
    public void showSelectedMsgNotificationUiAction(final MsgNotificationBeanList msgNotificationBeanList)
    {
    }

    @Override
    public void showEmptyMsgNotificationListUi()
    {
        // The picker icon is not enabled on this path, so with no default messages it stays
        // disabled.
        showInfo(R.string.msg_notification_No_Useful_Expression);
        dismissLoadingDialog();
    }

    @Override
    public void showFailMsgNotificationListUi()
    {
        dismissLoadingDialog();
    }

    @Override
    public void showMalfunctionDetailUi(MalfunctionBean malfunctionBean)
    {
        // Stops any refresh spinner first, whatever the outcome, then picks the animator child.
        mSwipeRefreshLayout.setRefreshing(false);

        // A null record shows the empty child and keeps the previous remark list in the field.
        if (null != malfunctionBean)
        {
            malfunctionRemark = malfunctionBean.getMalfunctionRemark();

            if (malfunctionRemark.size() > 0)
            {
                // A new adapter is set when none exists or the RecyclerView has none; otherwise
                // the existing one is notified and reads the freshly assigned field.
                if (null == mMsgNotificationListAdapter || null == mRecyclerView.getAdapter())
                {
                    mMsgNotificationListAdapter = new MsgNotificationListAdapter();
                    mRecyclerView.setAdapter(mMsgNotificationListAdapter);
                }
                else
                {
                    mMsgNotificationListAdapter.notifyDataSetChanged();
                }


                // Animator children are used as 0 list, 1 loading, 2 empty, 3 fail, matching the
                // callbacks below.
                mViewAnimator.setDisplayedChild(0);
            }
            else
            {
                mViewAnimator.setDisplayedChild(2);
            }
        }
        else
        {
            mViewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void showLoadingMalfunctionDetailUi()
    {
        // Leaves the refresh spinner as it is; only the result callbacks stop it.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMalfunctionDetailUi()
    {
        mViewAnimator.setDisplayedChild(2);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showFailMalfunctionDetailUi()
    {
        mViewAnimator.setDisplayedChild(3);
        mSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Holds the three argument strings and is Parcelable, so it can be written to and rebuilt from
     * a Parcel; create copies the strings into a fresh fragment's arguments.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionReplyOwnerFragment> implements Parcelable
    {
        private String mMalfunctionId;
        private String mLocation;
        private String appStaffRole;


        public Builder(Context context, String mMalfunctionId, String staffRole, String Location)
        {
            super(context);

            this.mMalfunctionId = mMalfunctionId;
            this.appStaffRole = staffRole;
            this.mLocation = Location;
        }


        @Override
        public MalfunctionReplyOwnerFragment create()
        {
            MalfunctionReplyOwnerFragment fragment = new MalfunctionReplyOwnerFragment();
            Bundle bundle = new Bundle();
            // Keys must match the getters above; a null stored here makes the matching getter
            // return its default.
            bundle.putString(ARG_MALFUNCTION_ID, mMalfunctionId);
            bundle.putString(ARG_appStaffRole, appStaffRole);
            bundle.putString(ARG_Location, mLocation);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public String getPageTag()
        {
            // Same tag for every instance, taken from the fragment's simple class name.
            return PAGE_TAG;
        }


        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Write order id, role, location must match the read order in the Parcel constructor;
            // swapping either side mixes up the fields.
            dest.writeString(this.mMalfunctionId);
            dest.writeString(this.appStaffRole);
            dest.writeString(this.mLocation);
        }

        protected Builder(Parcel in)
        {
            this.mMalfunctionId = in.readString();
            this.appStaffRole = in.readString();
            this.mLocation = in.readString();
        }

        /**
         * Standard Parcelable factory that rebuilds a Builder through the Parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>()
        {
            @Override
            public Builder createFromParcel(Parcel source)
            {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size)
            {
                return new Builder[size];
            }
        };
    }

    /**
     * Inner, not static, because it reads the enclosing fragment's remark list and inflater.
     */
    public class MsgNotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return MsgNotificationVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            final MsgNotificationVh vh = (MsgNotificationVh) holder;
            // Position indexes straight into the fragment's list, the same list getItemCount
            // sizes, so the two stay in step.
            final MalfunctionRemark malfunctionRemark = MalfunctionReplyOwnerFragment.this.malfunctionRemark.get(position);

            String remark = malfunctionRemark.getRemark();
            vh.mTitleTv.setText(remark);

            String staff = malfunctionRemark.getStaff();
            vh.mStaffNameTv.setText(staff);


            // Formats as four-digit year, two-digit month and day separated by slashes, then
            // 24-hour hour and minute separated by a colon.
            String addTimeFormat = malfunctionRemark.getAddTime().toString("yyyy/MM/dd HH:mm");
            vh.mAddTimeTv.setText(addTimeFormat);

            // A row click only logs the method path.
            vh.itemView.setOnClickListener(new OnDebouncedClickListener()
            {
                @Override
                public void onDebouncedClick(View v)
                {
                    super.showMethodPathInLogCat();

                }
            });
        }

        @Override
        public int getItemCount()
        {
            // The adapter is first created only after this field holds a non-empty list, so it is
            // set by the time the count is read.
            return malfunctionRemark.size();
        }
    }

    public static class MsgNotificationVh extends RecyclerView.ViewHolder
    {
        TextView mTitleTv;
        TextView mStaffNameTv;
        TextView mAddTimeTv;

        /**
         * Inflates the row without attaching it, since RecyclerView adds the holder's view itself.
         */
        private static MsgNotificationVh newHolder(LayoutInflater inflater, ViewGroup parent)
        {
            return new MsgNotificationVh(inflater.inflate(R.layout.malfunction_msg_notification_item_list, parent, false));
        }

        /**
         * Looks up the three text views once per holder so every later bind reuses them.
         */
        public MsgNotificationVh(View itemView)
        {
            super(itemView);

            mTitleTv = itemView.findViewById(R.id.titleTv_msg_notification_item_list);
            mStaffNameTv = itemView.findViewById(R.id.StaffNameTv_msg_notification_item_list);
            mAddTimeTv = itemView.findViewById(R.id.AddTimeTv_msg_notification_item_list);
        }
    }
}
