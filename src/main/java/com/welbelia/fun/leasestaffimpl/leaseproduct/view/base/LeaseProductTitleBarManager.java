/*
 * Wraps a toolbar whose layout holds a title text and three optional buttons, found once by id in
 * the constructor. init colours the toolbar title white and resets the bar, and renew can be
 * called again whenever a new page takes the bar over. The setters return the manager itself so a
 * page can chain them, e.g. setTitle(...).showSave(true).clickSave(listener).
 */
package com.welbelia.fun.leasestaffimpl.leaseproduct.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductTitleBarView;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * The lease product title bar over the activity's toolbar: a title, a save button, a button to
 * the lease records and a product information button. renew brings back the back icon and hides
 * the buttons until a page shows them.
 */
public class LeaseProductTitleBarManager implements LeaseProductTitleBarView {
    private final Context mContext;
    private final Toolbar mToolbar;
    private final TextView mTitleTv;
    private final TextView mSave;
    private final View mLeaseRecord;
    private final View mProductInfo;

    public LeaseProductTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // The toolbar's layout must contain these four ids; a missing one leaves its field null,
        // and the matching show or click call then throws.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_leaseproduct_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_leaseproduct_title_bar);
        mLeaseRecord = toolbar.findViewById(R.id.LeaseRecordTv_leaseproduct_title_bar);
        mProductInfo = toolbar.findViewById(R.id.product_info_tv_leaseproduct_title_bar);
    }

    @Override
    public LeaseProductTitleBarView init() {
        // This colours the Toolbar's built-in title; mTitleTv is a separate view and is not
        // recoloured here.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // init reuses renew, so a fresh bar and a reused one start in the same state.
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showLeaseRecord(false);
        showProductInfo(false);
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
        mToolbar.setVisibility(VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        mToolbar.setVisibility(GONE);
    }

    @Override
    public LeaseProductTitleBarView setTitle(int titleResId) {
        // The id is resolved to text and handled by the String overload; getString throws
        // Resources.NotFoundException for an unknown id.
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public LeaseProductTitleBarView setTitle(String title) {
        // A null title hides the view instead of showing empty text; an empty string still leaves
        // it visible with nothing in it.
        if (title == null) {
            mTitleTv.setVisibility(GONE);
        } else {
            mTitleTv.setVisibility(VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public LeaseProductTitleBarView clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public LeaseProductTitleBarView showSave(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden button frees its space in the bar.
        mSave.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    @Override
    public LeaseProductTitleBarView clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public LeaseProductTitleBarView showLeaseRecord(boolean isShow) {
        mLeaseRecord.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    @Override
    public LeaseProductTitleBarView clickLeaseRecord(View.OnClickListener listener) {
        mLeaseRecord.setOnClickListener(listener);
        return this;
    }

    @Override
    public LeaseProductTitleBarView showProductInfo(boolean isShow) {
        mProductInfo.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    @Override
    public LeaseProductTitleBarView clickProductInfo(View.OnClickListener listener) {
        mProductInfo.setOnClickListener(listener);
        return this;
    }
}
