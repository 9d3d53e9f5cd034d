/*
 * Adapts a Toolbar to InboxMsgTitleBarView. The constructor binds the four TextViews from within
 * the toolbar, and init sets white title text and then calls renew. renew puts back the back icon
 * and hides the save, edit and finish actions, so a page starts from that state before showing its
 * own actions. The show, set and click methods return this so that calls can be chained, and they
 * use the bound fields directly, so they rely on the binding having found each view.
 */
package com.welbelia.basic.fun.inboxMsg.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.R;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgTitleBarView;

/**
 * Wraps the inbox activity's toolbar; its title, save, edit and finish views are bound by
 * InboxMsgTitleBarManager$$ViewBinder from inside the toolbar.
 */
public class InboxMsgTitleBarManager implements InboxMsgTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;

    /**
     * These fields are package-private rather than private because ButterKnife's generated binder
     * assigns them directly.
     */
    TextView mTitleTv;
    TextView mSave;
    TextView mEdition;
    TextView mFinish;

    public InboxMsgTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Binding against the toolbar means the ids are looked up among the toolbar's own children
        // only.
        ButterKnife.bind(this, mToolbar);
    }

    @Override
    public InboxMsgTitleBarManager init() {
        // This colours the toolbar's built-in title; mTitleTv is a separate view and is not
        // affected.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Each page starts with the back icon and no action shown.
     */
    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showSave(false);
        showEdition(false);
        showFinish(false);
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
    public InboxMsgTitleBarManager setTitle(int id) {
        // Resolves the string resource and goes through setTitle(String), so a valid id never
        // hides the title.
        return setTitle(mContext.getString(id));
    }

    @Override
    public InboxMsgTitleBarManager setTitle(String title) {
        // A null title hides the view, while an empty string keeps it visible with no text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public InboxMsgTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public InboxMsgTitleBarManager showSave(boolean show) {
        // GONE rather than INVISIBLE, so a hidden action takes no room in the toolbar's layout.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public InboxMsgTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public InboxMsgTitleBarManager showEdition(boolean show) {
        mEdition.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public InboxMsgTitleBarManager showFinish(boolean show) {
        mFinish.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public InboxMsgTitleBarManager clickEdition(View.OnClickListener listener) {
        mEdition.setOnClickListener(listener);
        return this;
    }

    @Override
    public InboxMsgTitleBarManager clickFinish(View.OnClickListener listener) {
        mFinish.setOnClickListener(listener);
        return this;
    }
}
