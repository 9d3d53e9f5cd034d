/*
 * Lets the user type a reason for rejecting an OT request and submit it to
 * OtOpsBsmRejectPresenter. The Builder puts the request id into the fragment's arguments, and
 * createPresenter reads it back to build the presenter. Once the view exists, uiAction sets the
 * toolbar title, a 500 limit on the reason field, a submit action, a watcher that enables the
 * button and a character counter. A call to showRejectedDetailUiAction, or a confirmed exit from
 * the quit dialog shown on back with text entered, leaves the page. onDestroyView stores the
 * scroll offset in the arguments and then releases the dialog and the views.
 */
package com.welbelia.basic.fun.otAircon.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtOpsBsmRejectPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsBsmRejectView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * Also implements OtOpsBsmRejectView, whose showRejectedDetailUiAction callback closes the page.
 */
public class OtBsmRejectEditorFragment extends OtRequestBaseFragment<OtOpsBsmRejectView, OtOpsBsmRejectPresenter>
            implements OtOpsBsmRejectView{

    // ---------------------- ARGS ------------------------------------------- //
    //region ARGS
    public static final String PAGE_TAG = OtBsmRejectEditorFragment.class.getSimpleName();
    /**
     * Argument key written by Builder.create and read by createPresenter.
     */
    public static final String ARG_OtRequestId = "ARG_OtRequestId";


    /**
     * Carries only the request id; being Parcelable, it can be stored and later rebuilt into the
     * same fragment.
     */
    public static class Builder extends OtRequestFragmentBuilder<OtBsmRejectEditorFragment> implements Parcelable {

        private String mOtRequestId;

        public Builder(Context context, String otRequestId) {
            super(context);
            mOtRequestId = otRequestId;
        }

        /**
         * Each call makes a new fragment whose arguments hold only the request id; a null id is
         * stored as null and reaches the presenter unchanged.
         */
        @Override public OtBsmRejectEditorFragment create() {
            OtBsmRejectEditorFragment fragment = new OtBsmRejectEditorFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_OtRequestId, mOtRequestId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override public String getPageTag() {
            return PAGE_TAG;
        }
        // parcel
        @Override public int describeContents() {return 0;}
        /**
         * Writes only the id; Builder(Parcel) must read fields back in the same order.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mOtRequestId);

        }
        /**
         * Sets no context, because this constructor relies on the base class's no-argument
         * constructor.
         */
        protected Builder(Parcel in) {
            mOtRequestId = in.readString();
        }
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override public Builder createFromParcel(Parcel source) {return new Builder(source);}
            @Override public Builder[] newArray(int size) {return new Builder[size];}
        };

    }



    private void initArgs(){

    }
    //endregion -------------------------------------------------------------- //


    public static final String KEY_NestedScrollViewScrollY = "KEY_NestedScrollViewScrollY";


    // ---------------------- UI --------------------------------------------- //
    //region UI
    // Views are assigned by OtBsmRejectEditorFragment$$ViewBinder
    EditTextByBytes mReasonEt;
    /**
     * Shows the live counter in the form "n/500".
     */
    TextView mDescriptionTipsTv;
    /**
     * Enabled or disabled only by the text watcher; before the first edit it keeps the state set
     * in the layout.
     */
    Button mSubmitBtn;
    NestedScrollView mSv;


    //endregion -------------------------------------------------------------- //



    // ======== BACK ========================================================= //
    //[100]重写退出编辑的逻辑
    private AlertDialog mExistDialog;

    // ------------------------- LIFECYCLE -------------------------------------- //
    //region LIFECYCLE
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        //[9]参数赋值
        initArgs();

    }

    /**
     * Inflates with attachToRoot false because the fragment manager attaches the view, then binds
     * so the fields exist before onViewCreated.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.ot_request_fragment_editor_reject, container, false);
        // uiAction binds again through findViews on the same view returned here, which reassigns
        // the same fields.
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * getArguments() is null unless arguments were set, so the fragment must come from
     * Builder.create for this call to work.
     */
    @Override public OtOpsBsmRejectPresenter createPresenter() {
        String otRequestId = getArguments().getString(ARG_OtRequestId);
        return new OtOpsBsmRejectPresenter(otRequestId);
    }

    /**
     * super runs first; uiAction needs getView(), which is non-null here because onCreateView
     * returned a view.
     */
    @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * The offset is read before super and unbind, while mSv is still assigned; the arguments
     * bundle outlives the view, so the offset is kept.
     */
    @Override public void onDestroyView() {
        //[0]NestedScrollView滚动状态
        getArguments().putInt(KEY_NestedScrollViewScrollY, mSv.getScrollY());

        // Dismissing here keeps the dialog from outliving the view; nulling it makes
        // showDialog4Exist build a new one next time.
        if (mExistDialog != null) {
            mExistDialog.dismiss();
            mExistDialog = null;
        }

        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    //endregion -------------------------------------------------------------- //



    // ------------------------------------------------------------------------ //
    // ---------------------- UI ACTION -------------------------------------- //
    //region UI ACTION


    /**
     * 总体初始化
     */
    void uiAction() {

        findViews(getView());
        initUI();


    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * 详细初始化
     */
    private void initUI() {
        //[6]初始化UI
        initViews();
        //[8]设置事件监听逻辑
        setOnInteractListener();
    }

    /**
     * [6]初始化View
     */
    private void initViews() {
        //[0]工具栏标题
        getToolBarView().setTitle(com.welbelia.thailand.cic_asp.utils.R.string.otRequest_Feedback);
        //[1]输入框字数限制
        mReasonEt.setMode2CalculateStringLength();
        // The limit of 500 matches the "/500" shown by the counter listener.
        mReasonEt.setBytesLimit(500);
    }


    /**
     * [8]设置事件监听逻辑
     */
    private void setOnInteractListener() {


        //[0]提交按钮事件监听
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            // Sends the trimmed text, so "  ok  " is submitted as "ok"; the button is enabled only
            // while the trimmed text is non-empty.
            @Override public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // 数据装载
                String reason = getMessage();
                //数据驱动逻辑
                presenter.bsmReject(reason);
            }
        });

        //[1]输入监听(用于判别是否可点击提交按钮)
        mReasonEt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}
            @Override public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}

            // Checks after each edit; typing "   " trims to empty and disables the button, and any
            // visible character enables it.
            @Override public void afterTextChanged(final Editable s) {
                //验证是是否有字符输入
                boolean canSubmit = !TextUtils.isEmpty(getMessage());
                mSubmitBtn.setEnabled(canSubmit);
            }
        });


        //[2]字数监听
        mReasonEt.setListener(new EditTextByBytes.Listener() {
            // Formats the count passed by EditTextByBytes, e.g. 12 becomes "12/500".
            @Override public void onTextChange(final int editSource) {
                String descriptionTip = editSource + "/500";
                mDescriptionTipsTv.setText(descriptionTip);
            }
        });


    }

    //endregion




    // ------------------------------------------------------------------------ //
    //region MV ACTION

    //region V CALL BACK ================================================================================ //
    @Override public void showRejectedDetailUiAction() {
        //退出
        getContainerView().pageBack();
    }


    //endregion



    @Override public void onPause() {
        super.onPause();
    }


    //endregion -------------------------------------------------------------- //





    // ------------------------------------------------------------------------ //
    // ---------------------- 回退监听 --------------------------------------- //
    //region 回退监听

    //重写(onBackPressed 点击顶部头退出时的逻辑)
    //region 点击全局返回按钮|主动回调

    @Override public boolean onBackPressed() {
        // 注意按返回健目标editText可能有输入焦点,隐藏输入法
        SysRes.showSoftInputOrNot(mReasonEt, false);
        // The keyboard is hidden first in every case; with no trimmed text, the base class handles
        // back, otherwise the dialog asks before discarding input.
        if (TextUtils.isEmpty(getMessage())) {
            return super.onBackPressed();
        }
        showDialog4Exist();
        // Returning true consumes the back press, so the page stays until the user confirms.
        return true;
    }

    private String getMessage() {
        // Trimming means input of only whitespace counts as empty, both for enabling submit and
        // for back handling.
        return mReasonEt.getText().toString().trim();
    }

    /**
     * 显示是否退出弹窗
     */
    private void showDialog4Exist() {
        // Built on first use and reused on later back presses; the negative button has no listener
        // and just closes the dialog.
        if(mExistDialog == null){
            mExistDialog = new AlertDialog.Builder(getContext())
                    .setTitle(com.welbelia.basic.fun.R.string.utils_Quit_this_edit)
                    .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override public void onClick(final DialogInterface dialogInterface, final int i) {
                            req2ConfirmExist();
                        }
                    })
                    .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                    .create()
            ;
        }

        mExistDialog.show();

    }

    private void req2ConfirmExist() {
        // Leaves through the same pageBack used after a finished rejection, but without submitting
        // the reason.
        getContainerView().pageBack();
    }

    //endregion

    //endregion -------------------------------------------------------------- //



}
