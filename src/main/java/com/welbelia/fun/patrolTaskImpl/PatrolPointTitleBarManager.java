/*
 * Controls the patrol point toolbar through the PatrolPointTitleBarView interface. The constructor
 * binds the title and save views inside the toolbar. init sets a white title colour and calls
 * renew, which restores the back icon and hides the save view. The other methods toggle
 * visibility, set text or attach listeners, and setters return this so calls chain.
 */
package com.welbelia.fun.patrolTaskImpl;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.patrolTask.patrolPoint.view.inter.PatrolPointTitleBarView;

/**
 * ToolBar
 *
 */
public class PatrolPointTitleBarManager implements PatrolPointTitleBarView {
    public PatrolPointTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Binding must happen before any setter, since mTitleTv and mSave stay null until the
        // ViewBinder assigns them from the toolbar's children.
        ButterKnife.bind(this, mToolbar);
    }

    private Context mContext;
    private Toolbar mToolbar;

    TextView mTitleTv;
    TextView mSave;

    @Override
    public PatrolPointTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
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
    public PatrolPointTitleBarManager setTitle(int strId) {
        // The int is resolved as a string resource id, and the text then goes through the string
        // overload.
        return setTitle(mContext.getString(strId));
    }

    @Override
    public PatrolPointTitleBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public PatrolPointTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public PatrolPointTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PatrolPointTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
