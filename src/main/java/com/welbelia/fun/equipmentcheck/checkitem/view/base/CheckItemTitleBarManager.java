/*
 * Wraps the check-item toolbar. It binds the title and save TextViews once in the constructor,
 * then offers chainable setters that return this. init() sets the toolbar's own title colour and
 * applies the defaults. renew() restores the back icon and hides save, and the base fragments call
 * it each time a view is created.
 */
package com.welbelia.fun.equipmentcheck.checkitem.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemTitleBarView;
import com.welbelia.utils.R;

public class CheckItemTitleBarManager implements CheckItemTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;
    // Bound by CheckItemTitleBarManager$$ViewBinder
    TextView mTitleTv;
    TextView mSave;

    public CheckItemTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Binding against the toolbar means both TextViews must be found inside it; ButterKnife
        // throws here otherwise.
        ButterKnife.bind(this, toolbar);
    }

    @Override
    public CheckItemTitleBarManager init() {
        // This colours the Toolbar's built-in title, not mTitleTv.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // The drawable comes from com.welbelia.utils.R, not the app's R.
        getToolbar().setNavigationIcon(R.drawable.pub_ic_back);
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
    public CheckItemTitleBarManager setTitle(int stringRes) {
        // A resolved string resource is not null, so this overload always leaves the title
        // visible.
        return setTitle(mContext.getString(stringRes));
    }

    @Override
    public CheckItemTitleBarManager setTitle(String text) {
        // Null hides the title view; an empty string keeps it visible but blank.
        if (text == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(text);
        }
        return this;
    }

    @Override
    public CheckItemTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public CheckItemTitleBarManager showSave(boolean show) {
        // GONE rather than INVISIBLE, so a hidden save button takes no layout space.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CheckItemTitleBarManager clickSave(View.OnClickListener click) {
        mSave.setOnClickListener(click);
        return this;
    }
}
