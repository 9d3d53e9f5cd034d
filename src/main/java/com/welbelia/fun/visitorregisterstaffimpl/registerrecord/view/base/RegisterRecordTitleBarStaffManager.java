/*
 * Wraps the register-record toolbar and the title, save, submit, manager, add-record and share
 * views inside it, letting fragments show, hide and attach click listeners through chained calls.
 * The constructor looks up each child view once by ID. init sets the toolbar's title text color
 * and then calls renew, which restores the back navigation icon and hides the five action views.
 * The base fragments call renew in onViewCreated, so a screen switches on only the actions it
 * needs after that.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;

public class RegisterRecordTitleBarStaffManager implements RegisterRecordTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;

    /**
     * The fields below are package-private, so classes in this package can reach the views
     * directly as well as through the methods.
     */
    TextView mTitleTv;//标题

    TextView mSubmitTv;//提交按钮
    TextView mSave;//保存
    TextView mManagerTv;//访客登记管理：首页
    ImageView mAddRecordIv;//新增访客登记记录：列表
    ImageView mShareIv;//分享：列表

    /**
     * The toolbar's layout must contain each ID looked up here; a missing one leaves its field
     * null, and the matching show or click call then throws NullPointerException.
     */
    public RegisterRecordTitleBarStaffManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;

        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_registerrecord_title_bar_staff);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_registerrecord_title_bar_staff);
        mSubmitTv = (TextView) toolbar.findViewById(R.id.submitTv_registerrecord_title_bar_staff);
        mManagerTv = (TextView) toolbar.findViewById(R.id.managerTv_registerrecord_title_bar_staff);
        mAddRecordIv = (ImageView) toolbar.findViewById(R.id.AddRecordIv_registerrecord_title_bar_staff);
        mShareIv = (ImageView) toolbar.findViewById(R.id.shareIv_registerrecord_title_bar_staff);
    }

    @Override
    public RegisterRecordTitleBarStaffManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * renew leaves the title and all click listeners alone; it resets only the navigation icon and
     * the visibility of save, submit, manager, add-record and share.
     */
    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showSubmit(false);
        showManager(false);
        showAddRecord(false);
        showShare(false);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public TextView getTitleView() {
        return mTitleTv;
    }

    @Override
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public RegisterRecordTitleBarStaffManager setTitle(int titleResId) {
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public RegisterRecordTitleBarStaffManager setTitle(String titleStr) {
        if (titleStr == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(titleStr);
        }
        return this;
    }

    @Override
    public RegisterRecordTitleBarStaffManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public TextView getSubmitBtn() {
        return mSubmitTv;
    }

    @Override
    public RegisterRecordTitleBarStaffManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarStaffManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showSubmit(boolean show) {
        mSubmitTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickSubmit(View.OnClickListener onClickListener) {
        mSubmitTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showManager(boolean show) {
        mManagerTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickManager(View.OnClickListener onClickListener) {
        mManagerTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showShare(boolean show) {
        mShareIv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickShare(View.OnClickListener onClickListener) {
        mShareIv.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * This shows the add-record image button; it differs from showAddNewVisitor, which changes no
     * view.
     */
    @Override
    public RegisterRecordTitleBarView showAddRecord(boolean show) {
        mAddRecordIv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickAddRecord(View.OnClickListener onClickListener) {
        mAddRecordIv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickAddNewVisitor(View.OnClickListener onClickListener) {
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickCommit(View.OnClickListener onClickListener) {
        return null;
    }

    @Override
    public RegisterRecordTitleBarView clickDelete(View.OnClickListener onClickListener) {
        return null;
    }

    @Override
    public RegisterRecordTitleBarView showAddNewVisitor(boolean show) {
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showCommit(boolean show) {
        return null;
    }

    @Override
    public RegisterRecordTitleBarView showDelete(boolean show) {
        return null;
    }
}
