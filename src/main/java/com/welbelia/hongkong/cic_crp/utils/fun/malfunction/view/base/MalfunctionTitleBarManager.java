/*
 * Wraps a Toolbar whose layout holds a title TextView and a save TextView, looked up once by id in
 * the constructor, and exposes fluent setters that return this so a page can chain its setup.
 * init() and renew() reset only the navigation icon and hide the save button; the title text and
 * the click listeners stay as the last page left them until they are set again. Showing and hiding
 * use GONE, so a hidden bar or save button takes no room in the layout.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionTitleBarView;

/**
 * Drives MalfunctionActivity's toolbar: the title and the save button. renew() puts back the bare
 * bar with the back arrow before the next page sets it up.
 */
public class MalfunctionTitleBarManager implements MalfunctionTitleBarView<MalfunctionTitleBarManager> {
    private final Context mContext;
    private final Toolbar mToolbar;
    private final TextView mTitleTv;
    private final TextView mSaveTv;

    public MalfunctionTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Both views must exist inside the given toolbar's layout; otherwise these fields are null
        // and the setters that use them fail.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_malfunction_title_bar);
        mSaveTv = (TextView) toolbar.findViewById(R.id.saveTv_malfunction_title_bar);
    }

    @Override
    public MalfunctionTitleBarManager init() {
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
    public MalfunctionTitleBarManager setTitle(int titleResId) {
        // Resolves the string resource through the stored Context and hands it to
        // setTitle(String).
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public MalfunctionTitleBarManager setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager showSave(boolean show) {
        mSaveTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager clickSave(View.OnClickListener listener) {
        mSaveTv.setOnClickListener(listener);
        return this;
    }
}
