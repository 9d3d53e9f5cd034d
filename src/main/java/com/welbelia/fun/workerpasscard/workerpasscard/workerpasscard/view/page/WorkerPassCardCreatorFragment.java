/*
 * Lets the user enter a reason for a worker pass card operation and submit it, with preset remarks
 * offered as tappable tags. The Builder stores the card id and an operation type in the fragment
 * arguments. On view creation the fragment binds its views, attaches an operation presenter and a
 * preset-remark presenter, writes the type into the presenter's edit argument, and requests the
 * preset list. Tapping a tag appends its name to the reason field, which is capped at 500 bytes.
 * Saving with a non-empty reason opens a confirm dialog, and confirming puts the reason into the
 * same edit argument and starts the operation. On success the fragment opens the pass record list
 * and closes its activity.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.workerpasscard.other.model.OtherServerInterface;
import com.welbelia.fun.workerpasscard.other.model.bean.GetVisitorRemarkPresetListResultBean;
import com.welbelia.fun.workerpasscard.other.presenter.GetVisitorRemarkPresetListPresenter;
import com.welbelia.fun.workerpasscard.other.view.inter.GetVisitorRemarkPresetListView;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardServerInterface;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean.ResultBean;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.presenter.WorkerPassCardOperationPresenter;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.base.BaseWorkerPassCardFragmentBuilder;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.base.WorkerPassCardBaseFragment;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardOperationsView;
import com.welbelia.fun.workerpasscard.workerpassrecord.impl.WorkerPassRecordActivity;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.EditTextByBytes;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class WorkerPassCardCreatorFragment extends WorkerPassCardBaseFragment implements WorkerPassCardOperationsView, GetVisitorRemarkPresetListView{
    
    /**
     * Keys under which Builder.create stores the card id and operation type. The fragment reads
     * them back in onViewCreated, initViews and the success callback.
     */
    public static final String ARG_WorkerPassCardId = "ARG_WorkerPassCardId";
    public static final String ARG_DoType = "ARG_DoType";
    public static final String PAGE_TAG = WorkerPassCardCreatorFragment.class.getSimpleName();

    /**
     * The three view fields are assigned by the generated ViewBinder and set back to null when the
     * fragment is unbound in onDestroyView.
     */
    com.zhy.view.flowlayout.TagFlowLayout mFlowLayout;
    EditTextByBytes mReasonEt;
    TextView countTv;

    private WorkerPassCardOperationPresenter mOperationPresenter;
    /**
     * Owned by mOperationPresenter. Its type is set once in onViewCreated, and its reason is set
     * in req2Comfirm just before the operation call.
     */
    private WorkerPassCardServerInterface.EditWorkerPassCardArg editWorkerPassCardArg;
    private GetVisitorRemarkPresetListPresenter mGetVisitorRemarkPresetListPresenter;

    /**
     * Captured when Save is clicked, not when the dialog is confirmed. Text typed while the dialog
     * is showing is therefore not submitted.
     */
    private String reason;


    /**
     * Parcelable, so the builder can be passed in a Bundle or Intent and rebuilt through CREATOR.
     */
    public static class Builder extends BaseWorkerPassCardFragmentBuilder<WorkerPassCardCreatorFragment> implements Parcelable {
        private String mWorkerPassCardId;
        private int DoType;


        public Builder(Context context, String WorkerPassCardId, int doType) {
            super(context);
            this.mWorkerPassCardId = WorkerPassCardId;
            this.DoType=doType;
        }

        private Builder() {
        }

        /**
         * Uses the private no-arg constructor, so the id stays null and DoType stays 0. The
         * resulting page therefore takes the non-2 title branch in initViews.
         */
        public static Builder newAdditionInstance() {
            Builder instance = new Builder();
            return instance;
        }

        @Override
        public WorkerPassCardCreatorFragment create() {
            WorkerPassCardCreatorFragment instance = new WorkerPassCardCreatorFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_WorkerPassCardId, mWorkerPassCardId);
            bundle.putInt(ARG_DoType, DoType);
            instance.setArguments(bundle);
            return instance;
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
            dest.writeString(this.mWorkerPassCardId);
            dest.writeInt(this.DoType);
        }

        protected Builder(Parcel in) {
            this.mWorkerPassCardId = in.readString();
            this.DoType = in.readInt();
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
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the three ids that the ViewBinder looks up as required.
        return inflater.inflate(R.layout.workerpasscard_item_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments set by Builder.create, because getArguments() is dereferenced here
        // without a check.
        String mWorkerPassCardId =  getArguments().getString(ARG_WorkerPassCardId);
        mOperationPresenter = new WorkerPassCardOperationPresenter(mWorkerPassCardId);
        initGetVisitorRemarkPresetListPresenter();
        // Views are bound before the preset request is sent, so mFlowLayout and mReasonEt exist by
        // the time showGetVisitorRemarkPresetListSuccUi fills them.
        uiAction();
        mOperationPresenter.attachView(this);
        // Takes the presenter's own argument object, so setting the type here reaches the request
        // that OperationWorkerPassCard sends later.
        editWorkerPassCardArg=mOperationPresenter.getEditWorkerPassCardArg();
        int doType=  getArguments().getInt(ARG_DoType);
        editWorkerPassCardArg.setDoType(doType);
        mGetVisitorRemarkPresetListPresenter.GetVisitorRemarkPresetList();
    }

    @Override
    public void onDestroyView() {
        // Unbinds the views and then detaches both presenters with false.
        super.onDestroyView();
        ButterKnife.unbind(this);
        mOperationPresenter.detachView(false);
        detachGetVisitorRemarkPresetListPresenter();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // findViews
        findViews(getView());
        // set view items
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        int doType=  getArguments().getInt(ARG_DoType);
        // A type of 2 selects the NotMatched title, and any other value, including the 0 from
        // newAdditionInstance, selects the ExpiredPass title.
        String title = doType==2 ? getString(com.welbelia.fun.workerpasscard.R.string.workerpasscard_NotMatched):getString(R.string.workerpasscard_ExpiredPass);
        getToolBarManager().setTitle(title);
        // DebouncingOnClickListener ignores repeat taps that arrive in quick succession. An empty
        // reason shows a prompt and never opens the dialog.
        getToolBarManager().showSave(true).clickSave(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                reason = mReasonEt.getText().toString();
                if (!TextUtils.isEmpty(reason)) {
                    showDialog4();
                } else {
                    showInfo(R.string.please_add_reason);
                }
            }
        });


        mReasonEt.setMode2CalculateStringLength();
        // The limit here must match the 500 shown in the counter text below.
        mReasonEt.setBytesLimit(500);
        mReasonEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int countOfByte) {
                // The counter text reads "(<count>/500)", for example 37 counted bytes display as
                // "(37/500)".
                String etText = "(" + countOfByte + "/" + 500 + ")";
                countTv.setText(etText);
            }
        });
    }

    private AlertDialog mDialog;
    /**
     * The dialog is built once and reused on later saves. Confirm calls req2Comfirm, and Cancel
     * has no listener, so it only dismisses the dialog.
     */
    private void showDialog4() {
        if (mDialog == null) {
            mDialog =  new AlertDialog.Builder(getContext())
                    .setTitle(R.string.confirm_submit)
                    .setPositiveButton(com.welbelia.fun.workerpasscard.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            req2Comfirm();
                        }
                    })

                    .setNegativeButton(com.welbelia.fun.workerpasscard.R.string.util_text_cancel, null)
                    .create();
        }

        mDialog.show();
    }

    /**
     * Submits the reason captured at the last Save click together with the type set in
     * onViewCreated.
     */
    private void req2Comfirm(){
        editWorkerPassCardArg.setReason(reason);
        mOperationPresenter.OperationWorkerPassCard();
    }

    private void initArgs() {

    }

    private void setOnInteractListener(){

    }

    @Override
    public void showEditWorkerPassCardSuccUi(WorkerPassCardServerInterface.EditWorkerPassCardArg arg, ResultBean resultBean) {
        String mWorkerPassCardId =  getArguments().getString(ARG_WorkerPassCardId);
        WorkerPassRecordActivity.startWorkerPassRecordListPage(getActivity(), mWorkerPassCardId, 2);
        getActivity().finish();
        getContainerView().goBackPage(2);
    }

    @Override
    public void showEditWorkerPassCardFailUi(WorkerPassCardServerInterface.EditWorkerPassCardArg arg) {

    }

    private void initGetVisitorRemarkPresetListPresenter() {
        mGetVisitorRemarkPresetListPresenter = new GetVisitorRemarkPresetListPresenter();
        mGetVisitorRemarkPresetListPresenter.attachView(this);
    }

    private void detachGetVisitorRemarkPresetListPresenter(){
        mGetVisitorRemarkPresetListPresenter.detachView(false);
    }

    @Override
    public void showGetVisitorRemarkPresetListSuccUi(OtherServerInterface.GetVisitorRemarkPresetListArg arg, ArrayList<GetVisitorRemarkPresetListResultBean> resultBean) {
        // Names are kept in server order. Because the list is final and captured by the click
        // listener, a tag's position maps to the same name it displays.
        final ArrayList<String> datas = new ArrayList<String>();
        for (GetVisitorRemarkPresetListResultBean data:resultBean){
            datas.add(data.getName());
        }

        mFlowLayout.setAdapter(new TagAdapter<String>(datas)
        {

            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                // The view is inflated against mFlowLayout so it gets that parent's layout params.
                // attachToRoot is false because TagFlowLayout adds the returned view itself.
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.workerpasscard_remark_flowbox_tv_staff,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                // Appends the tag name directly after the existing text with no separator, so
                // tapping "A" then "B" yields "AB".
                mReasonEt.append(datas.get(position));
                return true;
            }
        });

    }

    @Override
    public void showGetVisitorRemarkPresetListFailUi(OtherServerInterface.GetVisitorRemarkPresetListArg arg) {

    }


}
