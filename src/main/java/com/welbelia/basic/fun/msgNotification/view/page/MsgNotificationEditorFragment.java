/*
 * Page for editing or adding a notification, built like the detail page. A Builder puts a
 * notification id into the arguments, and createPresenter reads it back to build the presenter.
 * Once the views are bound and the toolbar has a title, uiAction asks the presenter to update the
 * editor. newAdditionInstance makes a Builder that has no id.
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

import com.welbelia.basic.fun.msgNotification.model.MsgNotificationServerInterface;
import com.welbelia.basic.fun.msgNotification.model.bean.ResultBean;
import com.welbelia.basic.fun.msgNotification.presenter.MsgNotificationEditorPresenter;
import com.welbelia.basic.fun.msgNotification.view.base.MsgNotificationBaseFragment;
import com.welbelia.basic.fun.msgNotification.view.base.MsgNotificationFragmentBuilder;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationEditorView;

/**
 * 消息通知编辑与新增页
 */
public class MsgNotificationEditorFragment extends MsgNotificationBaseFragment<MsgNotificationEditorView, MsgNotificationEditorPresenter>
        implements MsgNotificationEditorView {

    /**
     * Page Tag
     */
    public static final String PAGE_TAG = MsgNotificationEditorFragment.class.getSimpleName();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to container here, because the fragment manager adds the
        // returned view.
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.msg_notification_item_list, container, false);
    }

    @Override
    public MsgNotificationEditorPresenter createPresenter() {
        // This reads the key declared on Builder, whose text matches the detail page's key. The
        // arguments must come from Builder.create, or getArguments() returns null and this line
        // throws.
        String expenseId = getArguments().getString(Builder.ARG_MsgNotificationId);
        return new MsgNotificationEditorPresenter(expenseId, "", "");
    }

    /**
     * onAttach 中调用 {@link #dataAction()}
     *
     * @param activity {@inheritDoc}
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction follows super, and because attach comes before view creation, it finishes
        // before uiAction runs.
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
        // Unlike the detail page, the presenter call sits inside uiAction after binding and
        // initUI, so the views exist before any editor callback.
        uiAction();
    }

    void uiAction() {
        // getView() returns the view from onCreateView, which the fragment stores before
        // onViewCreated is called.
        findViews(getView());
        initUI();
        presenter.updateMsgNotificationEditor();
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
    public void showMsgNotificationEditorUI(MsgNotificationServerInterface.UploadMsgNotificationArg props) {

    }

    @Override
    public void showAddMsgNotificationFailUi(MsgNotificationServerInterface.UploadMsgNotificationArg props) {

    }

    @Override
    public void showAddMsgNotificationSuccUi(MsgNotificationServerInterface.UploadMsgNotificationArg props, ResultBean result) {

    }


    /**
     * Parcelable carrier of the notification id for this page. CREATOR and the Parcel constructor
     * rebuild it from what writeToParcel wrote.
     */
    public static class Builder extends MsgNotificationFragmentBuilder<MsgNotificationEditorFragment> implements Parcelable {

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
        /**
         * Holds the same string as the detail page's ARG_MsgNotificationId, but it is declared
         * here on the Builder.
         */
        public static final String ARG_MsgNotificationId = "ARG_MsgNotificationId";

        private String mMsgNotificationId;

        public Builder(Context context, String msgNotificationId) {
            super(context);
            mMsgNotificationId = msgNotificationId;
        }

        /**
         * The single null argument can only match the one-parameter Parcel constructor, which
         * skips the read and leaves the id null. create() then stores a null id.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null);
        }

        @Override
        public MsgNotificationEditorFragment create() {
            MsgNotificationEditorFragment fragment = new MsgNotificationEditorFragment();
            Bundle args = new Bundle();
            // The id is stored under the key that createPresenter reads; for a Builder from
            // newAdditionInstance, the value is null.
            args.putString(ARG_MsgNotificationId, mMsgNotificationId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the id is written, and the Parcel constructor reads it back in the same order.
            dest.writeString(mMsgNotificationId);
        }

        protected Builder(Parcel in) {
            // The null check lets newAdditionInstance pass null without any parcel read.
            if (in != null) {
                mMsgNotificationId = in.readString();
            }
        }
    }



}
