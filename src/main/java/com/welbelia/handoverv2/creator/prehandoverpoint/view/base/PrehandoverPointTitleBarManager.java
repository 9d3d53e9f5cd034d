/*
 * Wraps the activity toolbar for pre-handover point pages and holds its title and save text views.
 * The constructor looks both views up inside the toolbar. init sets the title colour and applies
 * the default state, and renew restores that default (back icon, save hidden) each time a page is
 * created. Setters return this so calls can be chained.
 */
package com.welbelia.handoverv2.creator.prehandoverpoint.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.handoverv2.prehandoverpoint.view.inter.PrehandoverPointTitleBarView;
import com.welbelia.handoverv2.creator.R;

public class PrehandoverPointTitleBarManager implements PrehandoverPointTitleBarView {

    private Context mContext;
    private Toolbar mToolbar;

    TextView mTitleTv;
    TextView mSave;


    public PrehandoverPointTitleBarManager(Context context, Toolbar toolbar) {
        this.mContext = context;
        this.mToolbar = toolbar;

        // The toolbar layout must contain both ids; otherwise these fields are null and later
        // title or save calls throw.
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_prehandoverpoint_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_prehandoverpoint_title_bar);
    }

    @Override
    public PrehandoverPointTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();

        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.btn_back);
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
    public PrehandoverPointTitleBarManager setTitle(int id) {
        // Resolves the resource id to a string and reuses the String overload, so an unknown id
        // throws Resources.NotFoundException.
        return setTitle(mContext.getString(id));
    }

    @Override
    public PrehandoverPointTitleBarManager setTitle(String title) {
        // A null title hides the view instead of showing empty text; a later non-null title makes
        // it visible again.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }

        return this;
    }

    @Override
    public PrehandoverPointTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public PrehandoverPointTitleBarManager showSave(boolean isShow) {
        // Uses GONE rather than INVISIBLE, so a hidden save button takes no toolbar space.
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PrehandoverPointTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

}
