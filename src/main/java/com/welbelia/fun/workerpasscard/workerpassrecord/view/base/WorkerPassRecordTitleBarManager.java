/*
 * Holds the record module's Toolbar and the title and save text views inside it, with chainable
 * setters for pages. init sets the title colour to white and then resets the bar the same way
 * renew does; the base fragment calls renew whenever a page's view is created.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.view.base;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.workerpasscard.R;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordTitleBarView;

/**
 * The toolbar of WorkerPassRecordActivity: back icon, title and a save text button.
 */
public class WorkerPassRecordTitleBarManager implements WorkerPassRecordTitleBarView {
    private final Context mContext;
    private final Toolbar mToolbar;
    private final TextView mTitleTv;
    private final TextView mSave;

    public WorkerPassRecordTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // The toolbar layout must contain both ids, or these fields are null and later calls fail.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_workerpassrecord_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_workerpassrecord_title_bar);
    }

    @Override
    public WorkerPassRecordTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // Resetting at setup too gives the first page the same back icon and hidden save button as
        // later pages.
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Each page starts with the back icon and without the save button.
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
        // GONE removes the bar from layout; showToolBarView restores it.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public WorkerPassRecordTitleBarManager setTitle(@StringRes int titleResID) {
        // A resolved string is never null, so this path always makes the title visible.
        return setTitle(mContext.getString(titleResID));
    }

    @Override
    public WorkerPassRecordTitleBarManager setTitle(String title) {
        // A null title hides the view; an empty one keeps it visible and blank.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public WorkerPassRecordTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public WorkerPassRecordTitleBarManager showSave(boolean show) {
        // Hidden with GONE so the title can use the freed space.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public WorkerPassRecordTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
