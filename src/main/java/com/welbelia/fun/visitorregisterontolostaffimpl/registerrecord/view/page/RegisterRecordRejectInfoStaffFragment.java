/*
 * Shows a page where staff type a reason for rejecting a visitor registration and submit it. The
 * Builder stores the visitor item in the fragment arguments, and initViews reads it back to show
 * the user name and to set up the remark box, the counter and the toolbar submit button. A list
 * presenter loads visitor management entries, and their names become tags that add text to the
 * remark when tapped. Submitting asks for confirmation, then copies the remark into the item,
 * fills the creator presenter's upload argument and uploads it. On success the host activity gets
 * RESULT_OK and the container goes back one page.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementListPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementListView;
import com.welbelia.fun.visitorregisterontolostaffimpl.R;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.RegisterRecordBaseStaffFragment;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 拒绝原因
 */
public class RegisterRecordRejectInfoStaffFragment
        extends RegisterRecordBaseStaffFragment
        implements RegisterRecordCreatorView, VisitorManagementListView
     {
    /**
     * Tag under which the container tracks this page; the Builder returns it from getPageTag.
     */
    public static final String PAGE_TAG = RegisterRecordRejectInfoStaffFragment.class.getSimpleName();
    /**
     * Loads the visitor management entries shown as remark tags; created in onViewCreated and
     * detached in onDestroyView.
     */
    private VisitorManagementListPresenter listPresenter;
    /**
     * Holds the shared upload argument that req2Comfirm fills, and performs the upload; it has the
     * same lifetime as listPresenter.
     */
    private RegisterRecordCreatorPresenter operationPresenter;
    /**
     * Item passed in through the "ARG_VisitorItem" argument. Its remark is overwritten on each
     * submit.
     */
    private RegisterRecordBean.VisitorItem mVisitorItem;
    private TagFlowLayout mFlowLayout;
    private AlertDialog mDialog;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs while attaching, before any view exists, so it can only use arguments and not
        // views.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visitor_reject_info_staff, container, false);

        // These three views are bound here because initViews and the listeners use them later
        // through the fields.
        remarkEt = (EditTextByBytes) view.findViewById(R.id.remarkEt_visitor_reject_info_staff);
        mUserNameTv = (TextView) view.findViewById(R.id.UserNameTv_visitor_reject_info_staff);
        infoCountTv = (TextView) view.findViewById(R.id.infoCountTv_visitor_reject_info_staff);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new presenter pair is made for each view and detached when the view is destroyed, so
        // callbacks do not reach a view that is gone.
        operationPresenter = new RegisterRecordCreatorPresenter(false);
        operationPresenter.attachView(this);
        listPresenter = new VisitorManagementListPresenter();
        listPresenter.attachView(this);
        // The request starts before uiAction. showVisitorManagementListUi fills mFlowLayout, and
        // uiAction is what assigns that field.
        listPresenter.updateVisitorManagementList();
        // getView() is usable here because onCreateView has already returned the inflated layout.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Detaches both presenters created in onViewCreated so they stop calling back into this
        // view.
        operationPresenter.detachView(false);
        listPresenter.detachView(false);
    }

    void dataAction(){
        initArgs();
    }

    void uiAction(){
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }



    /**
     * Builds a new confirmation dialog on every click. Only the positive button sends the upload;
     * cancel just closes it.
     */
    private void showDialog4() {
        mDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.confirm_submit_submit_fragment)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        req2Comfirm();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .create();
        mDialog.show();
    }

    /**
     * Copies the typed remark into the visitor item, puts the item and the fixed status and ID
     * type values on the presenter's shared upload argument, then starts the upload. The result
     * arrives in showUploadEditedRegisterRecordSuccUi.
     */
    private void req2Comfirm() {
        mVisitorItem.setRemark(remarkEt.getText().toString());
        operationPresenter.getUploadBuzObjArg().setVisitorItem(mVisitorItem);
        operationPresenter.getUploadBuzObjArg().setDataStatus(3);
        operationPresenter.getUploadBuzObjArg().setIDType(1);
        operationPresenter.uploadEditedRegisterRecord();
    }

    EditTextByBytes remarkEt;
    TextView mUserNameTv;
    TextView infoCountTv;
    private void initViews() {
        // Returns null when the Builder had no item. In that case the user name stays empty and
        // the submit button is not enabled here.
        mVisitorItem = getArguments().getParcelable("ARG_VisitorItem");
        remarkEt.setMode2CalculateStringLength();
        remarkEt.setBytesLimit(100);
        getToolBarManager()
                .setTitle(getString(R.string.refuse_remark))
                .showSubmit(true)
                .showShare(false)
                .showSave(false)
                .showManager(false);
        if (mVisitorItem != null) {
            mUserNameTv.setText(mVisitorItem.getUserName());
            getToolBarManager().getSubmitBtn().setEnabled(true);
        }
        // Enables submit only while the remark has at least one character. For example, typing "a"
        // enables it and deleting it disables it again.
        remarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && mVisitorItem != null) {
                    getToolBarManager().getSubmitBtn().setEnabled(true);
                } else {
                    getToolBarManager().getSubmitBtn().setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The watcher is added before this reset, so the cleared text passes through it and sets
        // the submit button state.
        remarkEt.setText("");
        remarkEt.setMode2CalculateStringLength();
        // The limit and counting mode are set again after the reset. 500 is the total shown in the
        // counter text.
        remarkEt.setBytesLimit(500);
        remarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int lenLeft) {
                // Formats the remaining allowance as a counter. For example, lenLeft 480 shows
                // "(480/500)".
                infoCountTv.setText("(" + lenLeft + "/" + 500 + ")");
            }
        });

        getToolBarManager().
                getSubmitBtn().setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showDialog4();
            }
        });
    }

     @Override
     public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadBuzObjArg) {

     }

     @Override
     public void showEstimatedDoneTimeUi(DateTime estimatedDoneTime) {

     }

     @Override
     public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadBuzObjArg, RegisterRecordResultBean dtoObj) {
        // Tells the hosting activity that the rejection was saved before leaving this page.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
     }

     @Override
     public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {

     }

     @Override
     public void showVisitorManagementListUi() {
        // Turns each entry into its name only, so each tag shows and inserts just the name.
        List<VisitorManagementBean> visitorManagementBeanList = listPresenter.getVisitorManagementBeanList();
        final List<String> visitorRemarkList = new ArrayList<>();
        for(VisitorManagementBean visitor : visitorManagementBeanList){
            visitorRemarkList.add(visitor.getName());
        }

        // Each tag is inflated from its own layout with mFlowLayout as parent but not attached,
        // since the flow layout adds it itself.
        mFlowLayout.setAdapter(new TagAdapter<String>(visitorRemarkList)
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(
                        R.layout.visitor_rejectinfo_flowbox_tv_staff, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View v, int position, FlowLayout parent) {
                // Appends the tapped name to the end of the remark. For example, after "late " a
                // tap on "Visit" gives "late Visit". The watcher then enables submit.
                remarkEt.append(visitorRemarkList.get(position));
                return true;
            }
        });
     }

     @Override
     public void showEmptyVisitorManagementListUi() {

     }

     @Override
     public void showFailVisitorManagementListUi() {

     }

     @Override
     public void showLoadingVisitorManagementListUi() {

     }

     @Override
     public void showSelectedVisitorManagementUiAction(VisitorManagementBean mSelectedVisitorManagementBean) {

     }

     /**
      * Builds the reject page with the visitor item in its arguments. Only the item is written to
      * a Parcel, not the context.
      */
     public static class Builder extends BaseRegisterRecordStaffFragmentBuilder<RegisterRecordRejectInfoStaffFragment> implements Parcelable {
        private RegisterRecordBean.VisitorItem mVisitorItem;

        public Builder(Context context, RegisterRecordBean.VisitorItem visitorItem) {
            super(context);
            mVisitorItem = visitorItem;
        }

        public static Builder newAdditionInstance() {
            return new Builder((Context) null, null);
        }

        @Override
        public RegisterRecordRejectInfoStaffFragment create() {

            RegisterRecordRejectInfoStaffFragment fragment = new RegisterRecordRejectInfoStaffFragment();

            Bundle args = new Bundle();
            // The key must match the one initViews reads the item back from.
            args.putParcelable("ARG_VisitorItem", mVisitorItem);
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
            // Writes only the visitor item. The Parcel constructor reads it back in the same order
            // with the item class's loader.
            dest.writeParcelable(this.mVisitorItem, flags);
        }

        protected Builder(Parcel in) {
            this.mVisitorItem = in.readParcelable(RegisterRecordBean.VisitorItem.class.getClassLoader());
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


     private void initArgs() {

     }

     private void setOnInteractListener() {

     }
 }
