/*
 * Controls the module's shared toolbar for whichever page is showing. It binds the title and Save
 * views from the toolbar, and pages change the title, the Save button and the toolbar's visibility
 * through chainable calls. renew restores the default state, a back icon with Save hidden; it runs
 * from init and again whenever a page's view is created.
 */
package com.welbelia.basic.fun.msgNotification.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationTitleBarView;

public class MsgNotificationTitleBarManager implements MsgNotificationTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;

    // bound by MsgNotificationTitleBarManager$$ViewBinder
    TextView mTitleTv;
    TextView mSave;


    public MsgNotificationTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Binding must happen here, before any setter, because setTitle and showSave use mTitleTv
        // and mSave; the toolbar is the view searched for them.
        ButterKnife.bind(this, mToolbar);
    }

    @Override
    public MsgNotificationTitleBarManager init() {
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

    /**
     * Resolves the string resource through the stored context, then applies the same rules as the
     * String overload below.
     */
    @Override
    public MsgNotificationTitleBarManager setTitle(int id) {
        return setTitle(mContext.getString(id));
    }

    @Override
    public MsgNotificationTitleBarManager setTitle(String title) {
        // A null title hides the title view; any non-null string, even an empty one, makes it
        // visible with that text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public MsgNotificationTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public MsgNotificationTitleBarManager showSave(boolean flag) {
        mSave.setVisibility(flag ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MsgNotificationTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
