/*
 * Wraps a Toolbar and looks up its title view and three action text views (submit, confirm, save)
 * once in the constructor. Pages then change each view's visibility, enabled state and click
 * listener through setters that return this, so calls can be chained. init sets the title colour
 * and calls renew, which puts the toolbar back into a default state: back icon, with submit, save
 * and confirm hidden. The lookups assume the toolbar's layout contains every one of these ids.
 */
package com.welbelia.prehandover.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverTitleBarView;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;

/**
 * ToolBar控制器
 *
 */

public class PrehandoverToolBarManager implements PrehandoverTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private final TextView mSubmit;
    private final TextView mConfirmTv;
    private TextView mSave;

    /**
     * All four view lookups happen here, once, so the toolbar must already be inflated. If its
     * layout lacks one of these ids, that field is null and every setter that uses it throws.
     */
    public PrehandoverToolBarManager(Context context, Toolbar toolBar) {
        this.mContext = context;
        this.mToolbar = toolBar;

        this.mTitleTv = (TextView) mToolbar.findViewById(R.id.app_title);
        this.mSubmit = (TextView) mToolbar.findViewById(R.id.submit_prehandover_title_bar);
        this.mConfirmTv = (TextView) mToolbar.findViewById(R.id.Confirm_prehandover_title_bar);
        this.mSave = (TextView) mToolbar.findViewById(R.id.save);
    }


    /**
     * Sets the title colour and then resets the actions through renew. It returns this so a caller
     * can chain straight into setTitle or the show and click setters.
     */
    public PrehandoverToolBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Default state: back icon set, submit, save and confirm hidden, and submit and confirm
     * disabled. Save's enabled flag is not touched here, so a page that shows save should set it
     * explicitly.
     */
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showSubmitTv(false);
        setSubmitEnable(false);
        showSave(false);
        showConfirmTv(false);
        setConfirmEnable(false);
    }

    public TextView getTitleView(){
        return mTitleTv;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * GONE removes the toolbar from layout entirely, so content below it moves up, unlike
     * INVISIBLE, which would keep its space.
     */
    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }


    /**
     * Resolves the string resource through the context and hands it to setTitle(String), so both
     * overloads share the same show and hide handling.
     */
    public PrehandoverToolBarManager setTitle(int resId) {
        String title = mContext.getString(resId);
        return setTitle(title);
    }

    /**
     * A null title hides the title view. Any non-null string, even an empty one, makes it visible
     * and sets the text.
     */
    public PrehandoverToolBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }

        return this;
    }

    public PrehandoverToolBarManager clickTitleTx(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    /**
     * Hiding uses GONE, so neighbouring toolbar items close the gap instead of leaving blank
     * space.
     */
    public PrehandoverToolBarManager showSubmitTv(boolean show) {
        mSubmit.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public PrehandoverToolBarManager setSubmitEnable(boolean enable) {
        mSubmit.setEnabled(enable);
        return this;
    }

    public PrehandoverToolBarManager clickSubmitTv(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
        return this;
    }

    public PrehandoverToolBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public PrehandoverToolBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    public PrehandoverToolBarManager setSaveEnable(boolean enable) {
        mSave.setEnabled(enable);
        return this;
    }

    public PrehandoverToolBarManager showConfirmTv(boolean show) {
        mConfirmTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public PrehandoverToolBarManager setConfirmEnable(boolean enable) {
        mConfirmTv.setEnabled(enable);
        return this;
    }

    public PrehandoverToolBarManager clickConfirmTv(View.OnClickListener listener) {
        mConfirmTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public PrehandoverTitleBarView showFloorPlan(boolean show) {
        return this;
    }

    @Override
    public PrehandoverTitleBarView clickFloorPlan(View.OnClickListener listener) {
        return this;
    }

    @Override
    public PrehandoverTitleBarView showGuidancePage(boolean show) {
        return this;
    }

    @Override
    public PrehandoverTitleBarView clickGuidancePage(View.OnClickListener listener) {
        return this;
    }

    @Override
    public PrehandoverTitleBarView clickTitle(View.OnClickListener listener) {
        return null;
    }
}
