/*
 * Collects the contact details (name, phone number, email, salutation) for a new malfunction
 * report and submits it through the presenter. Builder.create stores an UploadMalfunctionArg in
 * the arguments, and createPresenter reads it back to build the presenter. After the views are
 * bound and the listeners installed, presenter.updateMalfunctionEditor runs;
 * showMalfunctionEditor1Ui is the view callback that fills the fields from an arg. Each edit is
 * pushed into the presenter, and the submit controls are re-enabled from
 * presenter.isCanSubmitEnable. A successful upload opens the detail page, and back press returns
 * the presenter's current arg to the hosting activity.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.UploadMalfunctionArg;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean.MalItemBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.MalfunctionEditor3Presenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalItemListView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditor3View;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRole;
import com.welbelia.fun.malfunction.state.view.page.MalfunctionStateListFragment;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 维修系统->新增->填写联系人信息
 */

public class MalfunctionEditor2Fragment extends MalfunctionBaseFragment<MalfunctionEditor3View, MalfunctionEditor3Presenter> implements MalfunctionEditor3View {
    /**
     * Key shared by the fragment arguments (written in Builder.create, read in createPresenter)
     * and by the back-press result intent.
     */
    public static final String ARG_UploadMalfunctionArg = "ARG_UploadMalfunctionArg";

    /**
     * Returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = MalfunctionEditor2Fragment.class.getSimpleName();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        //Screen Content
        return inflater.inflate(R.layout.malfunction_fragment_editor2, container, false);
    }


    @Override
    public MalfunctionEditor3Presenter createPresenter() {
        // Requires arguments set by Builder.create; the cast relies on this key holding an
        // UploadMalfunctionArg.
        UploadMalfunctionArg malfunctionArg = (UploadMalfunctionArg) getArguments().getSerializable(MalfunctionEditor2Fragment.ARG_UploadMalfunctionArg);
        return new MalfunctionEditor3Presenter(malfunctionArg);
    }

    @Override
    public void onDestroyView() {
        // Hides the soft keyboard for each input while the views still exist, before super tears
        // the view down.
        SysRes.showSoftInputOrNot(mContactNameEt, false);
        SysRes.showSoftInputOrNot(mContactNumberEt, false);
        SysRes.showSoftInputOrNot(mContactEmailAddressEt, false);
        super.onDestroyView();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists, so nothing on this path may touch the view
        // fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    /**
     * 请求相关的数据
     */
    private void reqDatas() {

    }


    /**
     * 初始化相关的参数
     */
    private void initArgs() {

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        // Order matters: fields are bound first, initUI then installs listeners, and the presenter
        // refresh runs last. Text that showMalfunctionEditor1Ui sets therefore reaches installed
        // listeners; at least the email TextWatcher fires on setText and re-evaluates the submit
        // state.
        findViews(getView());
        initUI();
        this.presenter.updateMalfunctionEditor();
    }

    /**
     * 控件的findView操作
     */
    private void findViews(View parentView) {
        // Each cast must match the widget type declared in the layout, or findViews throws
        // ClassCastException.
        mContactNumberEt = (EditTextByBytes) parentView.findViewById(R.id.mContactNumberEt_malfunction_fragment_editor2);
        mContactNameEt = (EditTextByBytes) parentView.findViewById(R.id.mContactNameEt_malfunction_fragment_editor2);
        mContactEmailAddressEt = (EditText) parentView.findViewById(R.id.mContactEmailAddressEt_malfunction_fragment_editor2);
        mSirIv = (ImageView) parentView.findViewById(R.id.mSirIv_malfunction_fragment_editor2);
        mMadamIv = (ImageView) parentView.findViewById(R.id.mMadamIv_malfunction_fragment_editor2);
        mSirLl = (LinearLayout) parentView.findViewById(R.id.mSirLl_malfunction_fragment_editor2);
        mMadamLl = (LinearLayout) parentView.findViewById(R.id.mMadamLl_malfunction_fragment_editor2);
        mCommitBtn = (Button) parentView.findViewById(R.id.commitBtn_malfunction_fragment_list);
        mIfNeedReplyLy = (LinearLayout) parentView.findViewById(R.id.if_need_reply_ly_malfunction_fragment_editor2);
        mIfNeedReplyCb = (CheckBox) parentView.findViewById(R.id.if_need_reply_cb_malfunction_fragment_editor2);
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        initViews(getView());
        setOnInteractListener();
    }

    private void initViews(View parentView) {
        getToolBarManager().setTitle(R.string.malfunction_contact_info);
        // Limits are counted in bytes by EditTextByBytes, not in characters: 40 bytes for the name
        // and 15 for the number.
        this.mContactNameEt.setBytesLimit(40);
        this.mContactNumberEt.setBytesLimit(15);
    }

    /**
     * 设置提交按钮的使能状态
     */
    private void setSubmitBtn() {
        // One presenter decision drives both submit controls, so the toolbar entry and the bottom
        // button always agree.
        boolean canSubmitEnable = presenter.isCanSubmitEnable();
        mToolBarManager.enableSubmit(canSubmitEnable);
        this.mCommitBtn.setEnabled(canSubmitEnable);
    }

    /**
     * 设置交互监听事件
     */
    private void setOnInteractListener() {
        // A resource flag chooses where submit lives. When it is true, the toolbar entry is shown
        // and the bottom button is hidden below. When it is false, the button is shown and gets
        // its own listener.
        boolean showSubmit = getResources().getBoolean(R.bool.if_show_submit_on_tool_bar);
        getToolBarManager().showSubmitTv(showSubmit).clickSubmitTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                presenter.uploadAdditionMalfunction4Gv();
            }
        });
        SysRes.setVisibleOrGone(mCommitBtn, !showSubmit);
        if (!showSubmit) {
            // The listener is only attached when the button is visible; both submit paths call the
            // same presenter upload.
            mCommitBtn.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    presenter.uploadAdditionMalfunction4Gv();
                }
            });
        }

        mSirLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // The presenter is updated first, then the icons are redrawn to match the chosen
                // salutation.
                presenter.changeContactSalutation(MalfunctionBean.SALUTATION_SIR);
                setSalutationView(MalfunctionBean.SALUTATION_SIR);
            }
        });
        mMadamLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                presenter.changeContactSalutation(MalfunctionBean.SALUTATION_MADAM);
                setSalutationView(MalfunctionBean.SALUTATION_MADAM);
            }
        });

        mContactNameEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int bytes) {
                // Sends the full current text, not the byte count passed in, and then refreshes
                // submit enablement.
                presenter.changeContactName(mContactNameEt.getText().toString());
                setSubmitBtn();
            }
        });
        mContactNumberEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int bytes) {
                presenter.changeContactNumber(mContactNumberEt.getText().toString());
                setSubmitBtn();
            }
        });
        mContactEmailAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged is used, so the presenter sees the final text of each
                // edit.
                presenter.changeContactEmailAddress(s.toString());
                setSubmitBtn();
            }
        });

        // A resource flag decides whether the reply row is shown at all.
        boolean showNeedReply = getResources().getBoolean(R.bool.if_show_need_reply_ly);
        SysRes.setVisibleOrGone(mIfNeedReplyLy, showNeedReply);
    }

    @Override
    public boolean onBackPressed() {
        // Sets RESULT_OK with the presenter's current arg, so the caller can recover the entered
        // contact data even when the user leaves by back.
        Intent intent = new Intent();
        intent.putExtra(MalfunctionEditor2Fragment.ARG_UploadMalfunctionArg, presenter.getUploadBuzObjArg());
        getActivity().setResult(Activity.RESULT_OK, intent);
        return super.onBackPressed();
    }

    /**
     * Holds the arg used to build the fragment and is Parcelable, so the builder itself can be
     * passed in a Parcel. The arg travels as a Serializable.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionEditor2Fragment> implements Parcelable {
        private UploadMalfunctionArg mArg;

        public Builder(final Context context, UploadMalfunctionArg mArg) {
            super(context);
            this.mArg = mArg;
        }

        @Override
        public MalfunctionEditor2Fragment create() {
            MalfunctionEditor2Fragment editorFragment = new MalfunctionEditor2Fragment();
            Bundle bundle = new Bundle();
            // Stored under the same key that createPresenter reads.
            bundle.putSerializable(MalfunctionEditor2Fragment.ARG_UploadMalfunctionArg, this.mArg);
            editorFragment.setArguments(bundle);
            return editorFragment;
        }

        @Override
        public String getPageTag() {
            return MalfunctionEditor2Fragment.PAGE_TAG;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay symmetrical with the Parcel constructor, which reads back exactly one
            // Serializable.
            dest.writeSerializable(this.mArg);
        }

        protected Builder(Parcel in) {
            this.mArg = (UploadMalfunctionArg) in.readSerializable();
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


    //##########################################
    ImageView mSirIv; //先生图标
    ImageView mMadamIv;//女士图标

    Button mCommitBtn;//提交按钮

    EditTextByBytes mContactNumberEt;//联系方式-数字/字符的手机号
    EditText mContactEmailAddressEt;//联系邮箱
    EditTextByBytes mContactNameEt;//联系名称
    LinearLayout mSirLl;//先生布局
    LinearLayout mMadamLl;//女士布局

    LinearLayout mIfNeedReplyLy;//是否需要回复
    CheckBox mIfNeedReplyCb;//是否需要回复

    /**
     * Each icon is decided independently by equals on the constant, so a null or unknown
     * salutation deselects both. For example, SALUTATION_MADAM gives sir false and madam true.
     */
    private void setSalutationView(String salutationType) {
        boolean sirSelect = MalfunctionBean.SALUTATION_SIR.equals(salutationType);
        mSirIv.setSelected(sirSelect);
        boolean madamSelect = MalfunctionBean.SALUTATION_MADAM.equals(salutationType);
        mMadamIv.setSelected(madamSelect);
    }

    @Override
    protected String getAppStaffRole() {
        // This role is passed on to the detail page and the state list page opened from here.
        return MalfunctionRole.ROLE_TYPE_Staff_1_Malfunction;
    }

    @Override
    public void showMalfunctionEditor1Ui(UploadMalfunctionArg uploadBuzObjArg) {
        String contactName = uploadBuzObjArg.getContactName();
        // Clearing and then appending leaves the cursor at the end of the text. Empty values leave
        // the field untouched rather than blanking it.
        if (!TextUtils.isEmpty(contactName)) {
            mContactNameEt.setText("");
            mContactNameEt.append(contactName);
        }
        String contactNumber = uploadBuzObjArg.getContactNumber();
        if (!TextUtils.isEmpty(contactNumber)) {
            // The number is only filled when it is non-empty and SysRes.isNotNAstring also accepts
            // it.
            if (SysRes.isNotNAstring(contactNumber)) {
                mContactNumberEt.setText("");
                mContactNumberEt.append(contactNumber);
            }
        }
        String contactSalutation = uploadBuzObjArg.getContactSalutation();
        // Always applied, so a missing salutation resets both icons to unselected.
        setSalutationView(contactSalutation);
        String contactEmailAddress = uploadBuzObjArg.getContactEmailAddress();
        if (!TextUtils.isEmpty(contactEmailAddress)) {
            mContactEmailAddressEt.setText("");
            mContactEmailAddressEt.append(contactEmailAddress);
        }
    }

    @Override
    public void action4submitSucc(ResultBean res) {
        // On success, the malfunction module is left first, then the detail page is opened for the
        // id returned by the server.
        String malfunctionId = res.getMalfunctionId();
        getContainerView().exsitMalfunctionModule();
        getContainerView().showMalfunctionDetailPage(getContext(), this, malfunctionId, getAppStaffRole());
    }


    @Override
    public void closePage() {

        // Opens the state list for the same role through backIfExistInstack before display.
        MalfunctionStateListFragment.Builder builder = new MalfunctionStateListFragment.Builder(getActivity(), getAppStaffRole());
        builder.backIfExistInstack().display();
    }


    /**
     * This page handles only contact data, so these MalfunctionEditor3View callbacks do nothing
     * here.
     */
    @Override
    public void action4saveSucc() {

    }

    @Override
    public void showItemEditionUi(int position, MalItemBean bean) {

    }


    @Override
    public void showMalItemAdditionUi(boolean if2ShowAtFirstItem) {

    }

    @Override
    public void showPickMultiPictureUi(int additionCount, MalItemListView.AddPictureListener listener) {

    }

    @Override
    public void showPictureEditUi(String imgFilePath) {

    }

    @Override
    public void updateMalItemListUi() {

    }

    @Override
    public void showEditor2Page(String roleState) {

    }
}
