/*
 * Wraps an Android Toolbar and the title, submit and save TextViews inside it, with fluent calls
 * that show, hide, enable and set click listeners on them. Construct it with the toolbar, then
 * call init(), which colours the toolbar title white and runs renew() to put the bar into its
 * default state. renew() can be called again later to reset the bar between pages. Most setters
 * return the manager so calls can be chained.
 */
package com.welbelia.fun.handover.creator.followUpList.visitAppointment.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaTitleBarView;

public class VaToolBarManager implements VaTitleBarView {
    private Toolbar mToolbar;
    private Context mContext;
    private TextView mTitleTv;
    private TextView mSave;
    private final TextView mSubmit;

    /**
     * The three child views are looked up once here by id inside the given toolbar, so the toolbar
     * must already contain them. If an id is missing, the field stays null and later calls on it
     * fail.
     */
    public VaToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;

        mTitleTv = (TextView) mToolbar.findViewById(R.id.pageTitle_fua_title_bar);
        mSubmit = (TextView) mToolbar.findViewById(R.id.submit_fua_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.save);

    }

    public VaToolBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Sets the default state: back icon shown, submit hidden and disabled, save hidden. A page
     * that needs submit must call showSubmitTv(true) and setSubmitEnable itself after this runs.
     */
    public void renew() {
        mToolbar.setNavigationIcon(R.mipmap.pub_back);
        showSubmitTv(false);
        setSubmitEnable(false);
        showSave(false);

    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public TextView getTitleView() {
        return mTitleTv;
    }

    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    public VaToolBarManager setTitle(int title) {
        return setTitle(mContext.getString(title));
    }

    /**
     * A null title hides the title view instead of showing blank text. Any non-null string, even
     * an empty one, makes the view visible again.
     */
    public VaToolBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    public VaToolBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    public VaToolBarManager showSubmitTv(boolean show) {
        mSubmit.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public VaToolBarManager setSubmitEnable(boolean enable) {
        mSubmit.setEnabled(enable);
        return this;
    }

    public VaToolBarManager clickSubmitTv(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
        return this;
    }

    public VaToolBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public VaToolBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }


    @Override
    public VaTitleBarView clickReport(View.OnClickListener listener) {

        return this;
    }

    @Override
    public VaTitleBarView showReport(boolean isShow) {

        return this;
    }
}
