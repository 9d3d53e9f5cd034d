/*
 * Wraps the patrol point task toolbar behind the PatrolPointTaskTitleBarView interface. The
 * constructor binds the title and save views found inside the toolbar. init makes the toolbar
 * title white and resets the bar through renew. The remaining methods show, hide, relabel or add
 * click listeners to those views, and most return this so calls chain, as in init().setTitle(...).
 */
package com.welbelia.fun.patrolTaskImpl;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.patrolTask.patrolPointTask.view.inter.PatrolPointTaskTitleBarView;

/**
 * ToolBar
 *
 */
public class PatrolPointTaskTitleBarManager implements PatrolPointTaskTitleBarView {
    public PatrolPointTaskTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Fills mTitleTv and mSave from the toolbar's children through the matching ViewBinder.
        // Those fields are package-private because the binder assigns them directly, and the
        // toolbar must contain both views.
        ButterKnife.bind(this, mToolbar);
    }

    private Context mContext;
    private Toolbar mToolbar;

    TextView mTitleTv;
    TextView mSave;

    @Override
    public PatrolPointTaskTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(com.welbelia.fun.lease.impl.R.mipmap.pub_back);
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
    public PatrolPointTaskTitleBarManager setTitle(int strId) {
        return setTitle(mContext.getString(strId));
    }

    @Override
    public PatrolPointTaskTitleBarManager setTitle(String title) {
        // Null hides the title view instead of showing blank text; any non-null value makes it
        // visible again.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public PatrolPointTaskTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public PatrolPointTaskTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PatrolPointTaskTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
