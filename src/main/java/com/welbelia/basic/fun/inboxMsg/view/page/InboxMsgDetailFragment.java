/*
 * Shows one inbox message: its content, its add date and a button that hands the message to push
 * message handling. The message bean arrives in the fragment's arguments, put there by
 * Builder.create. onViewCreated fills the views from the bean, builds a PushMsgPresenter from its
 * class id, message id and content, and has an InboxMsgOperationPresenter mark the message read as
 * soon as the page opens. Builder is Parcelable so the activity can carry it in its launch intent
 * and rebuild the fragment from it.
 */
package com.welbelia.basic.fun.inboxMsg.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.basic.pub.pushMsg.model.bean.PushMsgBean;
import com.welbelia.basic.pub.pushMsg.presenter.PushMsgPresenter;
import com.welbelia.basic.pub.pushMsg.view.inter.PushMsgView;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgDetailPresenter;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgOperationPresenter;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgFragmentBuilder;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgDetailView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgOperationsView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class InboxMsgDetailFragment extends InboxMsgBaseFragment<InboxMsgDetailView, InboxMsgDetailPresenter> implements InboxMsgDetailView, PushMsgView, InboxMsgOperationsView {
    public static final String PAGE_TAG = InboxMsgDetailFragment.class.getSimpleName();
    public static final String EXTRA_InboxMsgBean = "EXTRA_InboxMsgBean";


    TextView mContentTv;
    TextView mAddTimeTv;
    Button mCheckDetailBtn;


    private PushMsgPresenter mPushMsgPresenter;
    private InboxMsgOperationPresenter mInboxMsgOperationPresenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbox_msg_fragment_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public InboxMsgDetailPresenter createPresenter() {
        // The presenter is given a fixed identifier rather than anything taken from the message
        // bean.
        return new InboxMsgDetailPresenter("15150B3A1F7C8F4F");
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction only needs the bound views and the arguments, so it fills the title, content
        // and date before the presenters below exist.
        uiAction();

        InboxMsgBean inboxMsgBean = (InboxMsgBean) getArguments().getSerializable(EXTRA_InboxMsgBean);
        // The bean's class id is a string that must hold a decimal integer: "12" gives 12, while
        // "12a" makes Integer.parseInt throw NumberFormatException and the page fails to open.
        int nid = Integer.parseInt(inboxMsgBean.getClassID());
        mPushMsgPresenter = new PushMsgPresenter(new PushMsgBean(nid, inboxMsgBean.getMsgID(), inboxMsgBean.getContent()));
        mPushMsgPresenter.attachView(this);
        mInboxMsgOperationPresenter = new InboxMsgOperationPresenter();
        mInboxMsgOperationPresenter.attachView(this);
        // Opening the detail page marks the message read right away, before any button is pressed.
        mInboxMsgOperationPresenter.markReadInboxMsg(inboxMsgBean.getInboxMsgId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Relies on onViewCreated having created mPushMsgPresenter, since it is assigned nowhere
        // else.
        mPushMsgPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initArgs() {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title string comes from the com.welbelia.fun.inboxMsg resource class, while the
        // layout and view ids come from the app's own R.
        mToolBarManager.setTitle(getString(com.welbelia.fun.inboxMsg.R.string.inbox_msg_detail_title));
        InboxMsgBean inboxMsgBean = (InboxMsgBean) getArguments().getSerializable(EXTRA_InboxMsgBean);
        mContentTv.setText(inboxMsgBean.getContent());
        // Formats the add time as year, month and day separated by slashes.
        mAddTimeTv.setText(inboxMsgBean.getAddTime().toString("yyyy/MM/dd"));


    }

    private void setOnInteractListener() {
        mCheckDetailBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Delegates to the push presenter created in onViewCreated, which was built from
                // this message's ids and content.
                mPushMsgPresenter.startHandling4InboxMsg();
            }
        });
    }

    @Override
    public void closePage() {
        // Closing goes through the container's pageBack rather than finishing the activity
        // directly.
        mContainerView.pageBack();
    }

    @Override
    public void showInboxMsgDetailUi() {

    }

    @Override
    public void showLoadingInboxMsgDetailUi() {

    }

    @Override
    public void showFailInboxMsgDetailUi() {

    }

    @Override
    public void showEmptyInboxMsgDetailUi() {

    }


    /**
     * Carries the message bean to the fragment. create stores the bean in the arguments under
     * EXTRA_InboxMsgBean, where onViewCreated and initViews read it back. The Parcelable methods
     * let the builder itself travel as an Intent extra.
     */
    public static class Builder extends InboxMsgFragmentBuilder<InboxMsgDetailFragment> implements Parcelable {
        private InboxMsgBean mInboxMsgBean;

        public Builder(Context context, InboxMsgBean inboxMsgBean) {
            super(context);
            mInboxMsgBean = inboxMsgBean;
        }

        @Override
        public InboxMsgDetailFragment create() {
            InboxMsgDetailFragment fragment = new InboxMsgDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable(EXTRA_InboxMsgBean, mInboxMsgBean);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return InboxMsgDetailFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the bean, as a Serializable, and the Parcel constructor reads it back
            // from the same position; the context is not parceled, which is why the activity
            // supplies it through setContext.
            dest.writeSerializable(this.mInboxMsgBean);
        }

        protected Builder(Parcel in) {
            this.mInboxMsgBean = (InboxMsgBean) in.readSerializable();
        }

        /**
         * Android finds this public static CREATOR field by name when it rebuilds a Builder from a
         * Parcel, such as when the activity reads its intent extra.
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
