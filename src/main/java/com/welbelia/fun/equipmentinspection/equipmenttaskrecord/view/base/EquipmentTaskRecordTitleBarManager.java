/*
 * Wraps the shared Toolbar of the equipment task record screens and lets each fragment set its
 * title, back icon and optional save button. The constructor binds the title and save TextViews
 * out of the toolbar. init applies the white title color once, and renew restores the default
 * state each time a fragment's view is created. Setters return this so calls can be chained.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.base;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordTitleBarView;
import com.welbelia.utils.R;

/**
 * 通用ToolBar
 * 用于统一各个fragment的toolbar，功能有：<br/>
 * 1.返回按钮图标为@drawable/pub_ic_back<br/>
 * 2.右边第一个文字按钮可设置成【搜索】/【确认】这类
 *
 */
public class EquipmentTaskRecordTitleBarManager implements EquipmentTaskRecordTitleBarView {

    private Context mContext;

    private Toolbar mToolbar;

    /**
     * Package-private so the ButterKnife binder in this package can assign it; null until the
     * constructor's bind runs.
     */
    TextView mTitleTv;




    TextView mSave;


    /**
     * The toolbar must contain both bound views, since the binder requires them.
     */
    public EquipmentTaskRecordTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        ButterKnife.bind(this, mToolbar);
    }

    @Override
    public EquipmentTaskRecordTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Default state: back icon shown and save button hidden. A fragment that needs saving must
     * call showSave(true) after this.
     */
    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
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
    public EquipmentTaskRecordTitleBarManager setTitle(@StringRes int stringRses) {
        return setTitle(mContext.getString(stringRses));
    }

    /**
     * A null title hides the view rather than showing empty text; any non-null string, even an
     * empty one, makes it visible.
     */
    @Override
    public EquipmentTaskRecordTitleBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public EquipmentTaskRecordTitleBarManager clickTitle(View.OnClickListener clickTitleListener) {
        mTitleTv.setOnClickListener(clickTitleListener);
        return this;
    }

    @Override
    public EquipmentTaskRecordTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public EquipmentTaskRecordTitleBarManager clickSave(View.OnClickListener clickSaveListener) {
        mSave.setOnClickListener(clickSaveListener);
        return this;
    }

}
