/*
 * Shows one notification's detail. Its Builder puts the notification id into the fragment
 * arguments, where createPresenter reads it to build the presenter, and the Builder can itself be
 * parceled. Once the view exists, the fragment binds its views, sets the toolbar title and then
 * asks the presenter to update the detail.
 */
package com.welbelia.basic.fun.msgNotification.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.msgNotification.presenter.MsgNotificationDetailPresenter;
import com.welbelia.basic.fun.msgNotification.view.base.MsgNotificationBaseFragment;
import com.welbelia.basic.fun.msgNotification.view.base.MsgNotificationFragmentBuilder;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationDetailView;

/**
 * 消息通知详情页
 */
public class MsgNotificationDetailFragment extends MsgNotificationBaseFragment<MsgNotificationDetailView, MsgNotificationDetailPresenter>
        implements MsgNotificationDetailView {

    /**
     * 消息通知id
     */
    public static final String ARG_MsgNotificationId = "ARG_MsgNotificationId";

    /**
     * Page Tag
     */
    public static final String PAGE_TAG = MsgNotificationDetailFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The false argument keeps the view unattached to container, because the fragment manager
        // adds the returned view itself.
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.msg_notification_item_list, container, false);
    }

    @Override
    public MsgNotificationDetailPresenter createPresenter() {
        // This needs the arguments set by Builder.create: getArguments() is null for a fragment
        // made any other way, and this line would then throw.
        String expenseId = getArguments().getString(ARG_MsgNotificationId);
        return new MsgNotificationDetailPresenter(expenseId);
    }

    /**
     * onAttach 中调用 {@link #dataAction()}
     *
     * @param activity {@inheritDoc}
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This runs after super, and attach comes before view creation, so argument setup finishes
        // before any view work.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * onViewCreated 中调用 {@link #uiAction()}
     *
     * @param view               {@inherit}
     * @param savedInstanceState {@inherit}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound and the UI is set up before the presenter is asked for the detail, so
        // any show callback it triggers finds bound views.
        uiAction();
        presenter.updateMsgNotificationDetail();
    }

    void uiAction() {
        // getView() returns the view from onCreateView here, since the fragment stores that view
        // before calling onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle("Test");
    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }

    @Override
    public void showMsgNotificationDetailUi() {
    }

    @Override
    public void showEmptyMsgNotificationDetailUi() {
    }

    @Override
    public void showLoadingMsgNotificationDetailUi() {
    }

    @Override
    public void showFailMsgNotificationDetailUi() {
    }

    /**
     * Carries the notification id from the caller to the fragment. As a Parcelable it can travel
     * in a Bundle or Intent and be rebuilt through CREATOR.
     */
    public static class Builder extends MsgNotificationFragmentBuilder<MsgNotificationDetailFragment> implements Parcelable {

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        private String mMsgNotificationId;

        public Builder(Context context, String msgNotificationId) {
            super(context);
            mMsgNotificationId = msgNotificationId;
        }

        @Override
        public MsgNotificationDetailFragment create() {
            MsgNotificationDetailFragment fragment = new MsgNotificationDetailFragment();
            Bundle args = new Bundle();
            // The id is stored under the key that createPresenter reads, so the presenter gets
            // this id; a null id is stored as null.
            args.putString(ARG_MsgNotificationId, mMsgNotificationId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            // Every Builder of this type gives the same tag, the simple class name
            // MsgNotificationDetailFragment.
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the id is written, and the Parcel constructor must read the fields back in this
            // same order.
            dest.writeString(mMsgNotificationId);
        }

        protected Builder(Parcel in) {
            mMsgNotificationId = in.readString();
        }
    }


}
