/*
 * Wraps the lease-record toolbar and its title, save and product-info views behind
 * LeaseRecordTitleBarView. init colours the toolbar title white and calls renew, which restores
 * the back icon and hides the save and product-info views. Pages call renew for each new view and
 * then set up the bar through setters that return this, so the calls can be chained.
 */
package com.welbelia.fun.leasestaffimpl.leaserecord.view.base;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordTitleBarView;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class LeaseRecordTitleBarManager implements LeaseRecordTitleBarView {

     /**
      * These package-private views are looked up by ID in the constructor, so they are filled
      * after the ButterKnife.bind call whatever that binds.
      */
     TextView mTitleTv;
     TextView mSave;
     View     mLeaseRecord;
     View     mProductInfo;

    private Toolbar mToolbar;
    private Context mContext;

    public LeaseRecordTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // The explicit findViewById calls that follow assign all four views from the toolbar's own
        // hierarchy.
        ButterKnife.bind(this, toolbar);
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_leaserecord_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_leaserecord_title_bar);
        mLeaseRecord = toolbar.findViewById(R.id.LeaseRecordTv_leaseproduct_title_bar);
        mProductInfo = toolbar.findViewById(R.id.product_info_tv_leaserecord_title_bar);
    }

    @Override
    public LeaseRecordTitleBarManager init() {
        // Resolves the colour through the Context given to the constructor, then applies the
        // default state through renew.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Restores the default state: the back icon is shown and both optional actions are hidden
        // until a page turns them on.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showRentInfo(false);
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
    public LeaseRecordTitleBarManager setTitle(@StringRes int titleResID) {
        // Resolves the string resource through the stored Context and then follows the same null
        // and visibility rule as the String overload.
        return setTitle(mContext.getString(titleResID));
    }

    @Override
    public LeaseRecordTitleBarManager setTitle(String title) {
        // A null title hides the view instead of showing empty text; any non-null string, even an
        // empty one, makes it visible.
        if (title == null) {
            mTitleTv.setVisibility(GONE);
        } else {
            mTitleTv.setVisibility(VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public LeaseRecordTitleBarManager clickTitle(View.OnClickListener l) {
        mTitleTv.setOnClickListener(l);
        return this;
    }


    @Override
    public LeaseRecordTitleBarManager showSave(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden save action takes no space in the bar.
        mSave.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    @Override
    public LeaseRecordTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public LeaseRecordTitleBarView showRentInfo(boolean isShow) {
        // The rent-info methods control the product-info view, not mLeaseRecord.
        mProductInfo.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    @Override
    public LeaseRecordTitleBarView clickRentInfo(View.OnClickListener listener) {
        mProductInfo.setOnClickListener(listener);
        return this;
    }

}
