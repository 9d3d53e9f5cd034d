/*
 * Drives the patrol task toolbar through the PatrolTaskTitleBarView interface, with a submit view
 * added to the title and save views. The constructor binds all three from inside the toolbar. init
 * makes the toolbar title white and calls renew, which restores the back icon and hides both save
 * and submit; callers can use renew later to reset the bar. The show, click and enable methods
 * then change single views and return the manager for chaining.
 */
package com.welbelia.fun.patrolTaskImpl;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskTitleBarView;

/**
 * ToolBar
 *
 */
public class PatrolTaskTitleBarManager implements PatrolTaskTitleBarView {
    public PatrolTaskTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Must run before any other method, since all three view fields are null until the
        // ViewBinder assigns them from the toolbar.
        ButterKnife.bind(this, mToolbar);
    }

    private Context mContext;
    private Toolbar mToolbar;

    TextView mTitleTv;
    TextView mSave;
    TextView mSubmit;

    @Override
    public PatrolTaskTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(com.welbelia.fun.lease.impl.R.mipmap.pub_back);
        showSave(false);
        // Submit is hidden along with save, so after a reset neither action shows until a page
        // asks for it.
        showSubmit(false);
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
    public PatrolTaskTitleBarManager setTitle(int patrolTaskId) {
        return setTitle(mContext.getString(patrolTaskId));
    }

    @Override
    public PatrolTaskTitleBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public PatrolTaskTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public PatrolTaskTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PatrolTaskTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public PatrolTaskTitleBarManager showSubmit(boolean show) {
        mSubmit.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PatrolTaskTitleBarManager clickSubmit(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
        return this;
    }

    @Override
    public PatrolTaskTitleBarView setSubmitEnabled(boolean enabled) {
        // Disabling leaves the submit view visible; its visibility is set separately by
        // showSubmit.
        mSubmit.setEnabled(enabled);
        return this;
    }
}
