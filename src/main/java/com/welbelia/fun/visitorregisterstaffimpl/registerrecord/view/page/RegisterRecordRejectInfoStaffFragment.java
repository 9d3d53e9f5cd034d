/*
 * Collects a reject remark for one visitor record and uploads it. The VisitorItem comes from the
 * arguments written by Builder.create. A VisitorManagementListPresenter loads preset phrases that
 * are shown as tags, and tapping a tag appends its text to the remark field. The toolbar's submit
 * button opens a confirm dialog; confirming copies the remark into the VisitorItem, sets data
 * status 3 and ID type 1 on a RegisterRecordCreatorPresenter's upload argument, and uploads it. On
 * success, the activity result is set to RESULT_OK and the page goes back.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page;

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

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementListPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementListView;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.RegisterRecordBaseStaffFragment;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class RegisterRecordRejectInfoStaffFragment extends RegisterRecordBaseStaffFragment implements RegisterRecordCreatorView, VisitorManagementListView {
    public static final String PAGE_TAG = RegisterRecordRejectInfoStaffFragment.class.getSimpleName();
    // 本地变量列表
    private RegisterRecordBean.VisitorItem mVisitorItem;
    /**
     * Uploads the record; its upload argument is filled in req2Comfirm just before the upload.
     */
    private RegisterRecordCreatorPresenter operationPresenter;
    /**
     * Loads the preset reject phrases shown in mFlowLayout.
     */
    private VisitorManagementListPresenter listPresenter;
    private TagFlowLayout mFlowLayout;
    /**
     * Kept so onDestroyView can dismiss it if it is still showing.
     */
    private AlertDialog mDialog;
    // 控件变量列表
    EditTextByBytes remarkEt;
    TextView mUserNameTv;
    TextView infoCountTv;

    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.visitor_reject_info_staff, container, false);
        remarkEt = (EditTextByBytes) view.findViewById(R.id.remarkEt_visitor_reject_info_staff);
        mUserNameTv = (TextView) view.findViewById(R.id.UserNameTv_visitor_reject_info_staff);
        infoCountTv = (TextView) view.findViewById(R.id.infoCountTv_visitor_reject_info_staff);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        operationPresenter = new RegisterRecordCreatorPresenter(false);
        operationPresenter.attachView(this);
        listPresenter = new VisitorManagementListPresenter();
        // Both presenters are attached here and detached in onDestroyView.
        listPresenter.attachView(this);
        // 加载固定的拒绝备注
        listPresenter.updateVisitorManagementList();
        // 初始化展现层数据
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog from outliving the fragment's view.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        operationPresenter.detachView(false);
        listPresenter.detachView(false);
    }



    void dataAction() {
        initArgs();
    }

    private void initArgs() {
        
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        // Unlike the other views, mFlowLayout is looked up here and is only set once uiAction has
        // run.
        mFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        
    }
    @Override
    public void showVisitorManagementListUi() {
        // Each bean's name becomes one tag. mVals is final because the click listener below reads
        // it by position.
        List<VisitorManagementBean> beans = listPresenter.getVisitorManagementBeanList();
        final List<String> mVals = new ArrayList<>();
        for (VisitorManagementBean b : beans) {
            mVals.add(b.getName());
        }

        mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The tag is inflated with mFlowLayout as parent for its layout params but is not
                // attached; the returned view is handed back to the tag layout.
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.visitor_rejectinfo_flowbox_tv_staff,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tag's text is appended rather than replacing the remark, so several phrases
                // can be combined; the text watcher then runs and can enable submit.
                remarkEt.append(mVals.get(position));
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    @Override
    public void showLoadingVisitorManagementListUi() {
        
    }

    @Override
    public void showEmptyVisitorManagementListUi() {
        
    }

    @Override
    public void showFailVisitorManagementListUi() {
        
    }

    @Override
    public void showSelectedVisitorManagementUiAction(VisitorManagementBean visitorManagementBean) {
        
    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg uploadArg) {
        
    }

    @Override
    public void showEstimatedDoneTimeUi(DateTime estimatedDoneTime) {
        
    }

    private void showDialog4() {

        // Only the positive button goes on to req2Comfirm; the negative button has no listener and
        // just closes the dialog.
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

    private void req2Comfirm() {
        // mVisitorItem must be non-null here; the text watcher enables the submit button only when
        // it is set and the remark is not empty.
        mVisitorItem.setRemark(remarkEt.getText().toString());
        operationPresenter.getUploadBuzObjArg().setVisitorItem(mVisitorItem);
        // The item carrying the remark is uploaded together with data status 3 and ID type 1.
        operationPresenter.getUploadBuzObjArg().setDataStatus(3);
        operationPresenter.getUploadBuzObjArg().setIDType(1);
        operationPresenter.uploadEditedRegisterRecord();
    }

    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg, RegisterRecordResultBean registerRecordResultBean) {
        // RESULT_OK is set on the activity before pageBack leaves this page.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {
        
    }

    private void initViews() {
        // Reads back the item that Builder.create stored under the same key.
        mVisitorItem = getArguments().getParcelable("ARG_VisitorItem");
        remarkEt.setMode2CalculateStringLength();
        remarkEt.setBytesLimit(100);

        getToolBarManager().setTitle(getString(R.string.refuse_remark))
                .showSubmit(true)
                .showShare(false)
                .showSave(false)
                .showManager(false);

        // The visitor's name is shown only when an item was passed.
        if(mVisitorItem != null) {
            mUserNameTv.setText(mVisitorItem.getUserName());
            getToolBarManager().getSubmitBtn().setEnabled(true);
        }
        
        // The submit button is enabled only while the remark is not empty and mVisitorItem is set:
        // typing "a" enables it, and deleting it disables it again.
        remarkEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0 && mVisitorItem != null) {
                    getToolBarManager().getSubmitBtn().setEnabled(true);
                } else {
                    getToolBarManager().getSubmitBtn().setEnabled(false);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
            
        });

        // The watcher is already added, so this setText("") runs it with length 0. That overrides
        // the enable above and leaves submit disabled until text is entered.
        remarkEt.setText("");
        remarkEt.setMode2CalculateStringLength();
        // 500 is the limit set last, and the counter text below uses the same 500.
        remarkEt.setBytesLimit(500);

        remarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int left) {
                // Shows the left value over 500; for example, left 480 gives "(480/500)".
                String infoCountStr = "("+left +"/500"+")";
                infoCountTv.setText(infoCountStr);
            }
        });

        // Submit opens the confirm dialog instead of uploading directly.
        getToolBarManager().getSubmitBtn().setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                showDialog4();
            }
        });

    }



    /**
     * Creates the fragment with the VisitorItem in its arguments and can itself be parcelled; only
     * the item is written, not the Context passed to the base builder.
     */
    public static class Builder extends BaseRegisterRecordStaffFragmentBuilder<RegisterRecordRejectInfoStaffFragment> implements Parcelable {
        private RegisterRecordBean.VisitorItem mVisitorItem;
        
        public Builder(Context context, RegisterRecordBean.VisitorItem visitorItem) {
            super(context);
            mVisitorItem = visitorItem;
        }

        public static Builder newAdditionInstance() {
            // Passes a null Context and a null item, so the page opens with no visitor and submit
            // stays disabled.
            return new Builder(null, null);
        }

        @Override
        public RegisterRecordRejectInfoStaffFragment create() {
            RegisterRecordRejectInfoStaffFragment fragment = new RegisterRecordRejectInfoStaffFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("ARG_VisitorItem", mVisitorItem);
            fragment.setArguments(bundle);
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
            dest.writeParcelable(this.mVisitorItem, flags);
        }

        protected Builder(Parcel in) {
            // VisitorItem's class loader is passed so readParcelable can find the item's class; it
            // must read what writeToParcel wrote.
            this.mVisitorItem = in.readParcelable(RegisterRecordBean.VisitorItem.class.getClassLoader());
        }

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
}
