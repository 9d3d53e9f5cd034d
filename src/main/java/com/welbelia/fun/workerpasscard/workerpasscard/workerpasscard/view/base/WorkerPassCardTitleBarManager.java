/*
 * Wraps the module's Toolbar and two text views found inside it, giving pages a chainable way to
 * set the title, show a save button and attach click listeners. init applies the white title
 * colour once and then does the same reset as renew, which the base fragment calls for every new
 * page.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.base;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.workerpasscard.R;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardTitleBarView;

/**
 * The toolbar of WorkerPassCardActivity: back icon, title and a save text button.
 */
public class WorkerPassCardTitleBarManager implements WorkerPassCardTitleBarView {
    private final Context mContext;
    private final Toolbar mToolbar;
    private final TextView mTitleTv;
    private final TextView mSave;

    public WorkerPassCardTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Both views are looked up by id inside the toolbar, so its layout must contain them or
        // later calls hit null.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_workerpasscard_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_workerpasscard_title_bar);
    }

    @Override
    public WorkerPassCardTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // The reset runs at setup as well, so the first page also starts with the back icon and a
        // hidden save button.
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
        // GONE hides the whole bar and frees its space; showToolBarView brings it back.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public WorkerPassCardTitleBarManager setTitle(@StringRes int titleResID) {
        // A string resource gives a non-null title, so this overload always shows the title view.
        return setTitle(mContext.getString(titleResID));
    }

    @Override
    public WorkerPassCardTitleBarManager setTitle(String title) {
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
    public WorkerPassCardTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public WorkerPassCardTitleBarManager showSave(boolean show) {
        // GONE rather than INVISIBLE, so the hidden button takes no room in the toolbar.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public WorkerPassCardTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
