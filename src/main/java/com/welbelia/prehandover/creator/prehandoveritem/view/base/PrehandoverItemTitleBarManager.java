/*
 * Wraps the toolbar shared by pre-handover item screens and exposes its title text and save button
 * through chainable setters. The constructor looks both views up by id inside the toolbar, so the
 * toolbar layout must contain them. init applies a white title colour once. renew, which the item
 * base fragments call on each view creation, restores the back icon and hides save.
 */
package com.welbelia.prehandover.creator.prehandoveritem.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemTitleBarView;
import com.welbelia.fun.prehandover.R;

public class PrehandoverItemTitleBarManager implements PrehandoverItemTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;

    TextView mTitleTv;

    TextView mSave;

    public PrehandoverItemTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;

        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_prehandoveritem_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_prehandoveritem_title_bar);

        ButterKnife.bind(this, mToolbar);
    }

    @Override
    public PrehandoverItemTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));

        renew();

        return this;
    }

    /**
     * Puts the toolbar back to its default state, with the back navigation icon and save hidden,
     * so a screen shows save only after it asks for it.
     */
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
     * The id must name a string resource; it is resolved through the stored context and passed to
     * setTitle(String).
     */
    @Override
    public PrehandoverItemTitleBarManager setTitle(int resID) {
        return setTitle(mContext.getString(resID));
    }

    /**
     * A null title hides the title view instead of showing empty text; any non-null title, even an
     * empty one, makes it visible again.
     */
    @Override
    public PrehandoverItemTitleBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public PrehandoverItemTitleBarManager clickTitle(View.OnClickListener clickListener) {
        mTitleTv.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public PrehandoverItemTitleBarManager showSave(boolean isShow) {
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PrehandoverItemTitleBarManager clickSave(View.OnClickListener clickListener) {
        mSave.setOnClickListener(clickListener);
        return this;
    }
}
