/*
 * Wraps a Toolbar and three TextViews found inside it (title, save, submit), so a page can drive
 * its title bar through the PatrolTaskTitleBarView interface. The constructor looks up the child
 * views once. init() then turns the toolbar title colour white and calls renew(), which hides both
 * action buttons. The title, show and click setters return the manager itself, so calls chain, as
 * in showSubmit(true).clickSubmit(listener).
 */
package com.welbelia.fun.patrolTask.patrolTask.view.page;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskTitleBarView;

public class PatrolImageTitleBarManager implements PatrolTaskTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;
    TextView mTitleTv;
    TextView mSave;
    TextView mSubmit;


    /**
     * Child views are searched only inside the given toolbar, so its layout must contain all three
     * ids or later calls on the missing view will fail.
     */
    public PatrolImageTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_task_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_task_title_bar);
        mSubmit = (TextView) toolbar.findViewById(R.id.Submit_task_title_bar);
    }

    @Override
    public PatrolImageTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Returns the bar to its default state with save and submit hidden; the title text and any
     * click listeners stay as they were.
     */
    @Override
    public void renew() {
        showSave(false);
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

    /**
     * Resolves the string resource and delegates to setTitle(String), so both overloads share the
     * same visibility handling.
     */
    @Override
    public PatrolImageTitleBarManager setTitle(int titleResId) {
        return setTitle(mContext.getString(titleResId));
    }

    /**
     * A null title hides the title view entirely rather than showing empty text; any non-null
     * value makes it visible again.
     */
    @Override
    public PatrolImageTitleBarManager setTitle(String titleText) {
        if (titleText == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(titleText);
        }
        return this;
    }

    @Override
    public PatrolImageTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public PatrolImageTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PatrolImageTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public PatrolImageTitleBarManager showSubmit(boolean show) {
        mSubmit.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PatrolImageTitleBarManager clickSubmit(View.OnClickListener onClickListener) {
        mSubmit.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Only changes whether submit reacts to clicks; its visibility is controlled separately by
     * showSubmit.
     */
    @Override
    public PatrolTaskTitleBarView setSubmitEnabled(boolean enabled) {
        mSubmit.setEnabled(enabled);
        return this;
    }
}
