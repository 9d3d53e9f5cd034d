/*
 * Fragment for adding or editing an inbox message, keyed by an optional message id. Builder.create
 * puts the id into the fragment's arguments, and createPresenter reads it back to build an
 * InboxMsgEditorPresenter. Once the view exists, uiAction binds the views, sets the toolbar title
 * and asks the presenter to update the editor.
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

import butterknife.ButterKnife;

import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgEditorPresenter;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgFragmentBuilder;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgEditorView;
import com.welbelia.greateagle.ontolo.staff.R;

public class InboxMsgEditorFragment extends InboxMsgBaseFragment<InboxMsgEditorView, InboxMsgEditorPresenter> implements InboxMsgEditorView {
    public static final String PAGE_TAG = InboxMsgEditorFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbox_msg_item_list, container, false);
        return view;
    }

    @Override
    public InboxMsgEditorPresenter createPresenter() {
        // Depends on Builder.create having set the arguments, since getArguments returns null on a
        // fragment built without them; a null id reaches the presenter as the addition case.
        String inboxMsgId = getArguments().getString(Builder.ARG_InboxMsgId);
        return new InboxMsgEditorPresenter(inboxMsgId);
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
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Runs last, so the presenter's update reaches a view that is already bound and titled.
        presenter.updateInboxMsgEditor();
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
        mToolBarManager.setTitle("Test");
    }


    private void setOnInteractListener() {

    }

    @Override
    public void closePage() {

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

    @Override
    public void showInboxMsgModificationUi(InboxMsgServerInterface.UploadInboxMsgArg arg) {

    }

    @Override
    public void showInboxMsgAdditionUi() {

    }


    public static class Builder extends InboxMsgFragmentBuilder<InboxMsgEditorFragment> implements Parcelable {

        /**
         * The arguments key is shared by create, which writes the id, and createPresenter, which
         * reads it.
         */
        public static final String ARG_InboxMsgId = "ARG_InboxMsgId";
        private String mInboxMsgId; //为空时，则为添加；不为空时，则为编辑

        public Builder(Context context, String inboxMsgId) {
            super(context);
            mInboxMsgId = inboxMsgId;
        }

        public static Builder newAdditionInstance() {
            // The Parcel constructor reads nothing from a null argument, so this builder keeps
            // mInboxMsgId null and has no context; create then stores a null id, which putString
            // accepts.
            return new Builder((Parcel) null);
        }

        @Override
        public InboxMsgEditorFragment create() {
            InboxMsgEditorFragment fragment = new InboxMsgEditorFragment();
            Bundle args = new Bundle();
            args.putString(Builder.ARG_InboxMsgId, mInboxMsgId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return InboxMsgEditorFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mInboxMsgId);
        }

        protected Builder(Parcel in) {
            if (in != null) {
                mInboxMsgId = in.readString();
            }
        }

        /**
         * Android finds this public static CREATOR field by name when it rebuilds a Builder from a
         * Parcel.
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
