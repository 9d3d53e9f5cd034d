/*
 * Wraps a Toolbar and three TextViews inside it (title, submit and save) behind the
 * FoaTitleBarView calls, so pages can drive the bar through chained setters that return this. The
 * child views are looked up once in the constructor. init() applies the white title color and then
 * calls renew(). renew() puts the bar back in its default state: back icon, submit hidden and
 * disabled, save hidden.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaTitleBarView;

public class FoaToolBarManager implements FoaTitleBarView {

    private Context mContext;
    private Toolbar mToolbar;

    private TextView mTitleTv;
    private final TextView mSubmit;
    private TextView mSave;

    /**
     * findViewById searches only this toolbar's own children, so the title, submit and save ids
     * must be part of the layout inside this toolbar. A missing id leaves its field null, and
     * later calls on that field throw.
     */
    public FoaToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar=toolbar;

        mTitleTv = (TextView) mToolbar.findViewById(R.id.pageTitle_fua_title_bar);
        mSubmit = (TextView) mToolbar.findViewById(R.id.submit_fua_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.save);
    }

    /**
     *  初始化UI（之后所有步骤都能调用）
     */
    @Override
    public FoaToolBarManager init() {
        // Only init() sets the title color; renew() leaves it alone, so a bar that is only renewed
        // keeps the color it already had.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));

        renew();

        return this;
    }

    /**
     *  重置UI（之后所有步骤都能调用，{@link #init()} 会初始化）
     */
    @Override
    public void renew() {
        // Hiding and disabling submit are separate steps here. A page that later shows submit must
        // also enable it before it can be tapped, because a disabled view does not deliver clicks.
        mToolbar.setNavigationIcon(R.mipmap.pub_back);

        showSubmitTv(false);
        setSubmitEnable(false);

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


    /*
        基本
     */
    @Override
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }


    /*
        Title
     */
    @Override
    public FoaToolBarManager setTitle(int resId) {
        // Resolves the string resource and reuses the String overload, so the null rule below
        // applies to both overloads.
        return setTitle(mContext.getString(resId));
    }

    @Override
    public FoaToolBarManager setTitle(String title) {
        // A null title hides the view entirely instead of showing blank text. Any non-null title
        // makes the view visible again.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);

        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public FoaToolBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    /*
        Submit
     */
    @Override
    public FoaToolBarManager showSubmitTv(boolean enable) {
        // The flag controls only visibility. GONE also frees the space the button took, and
        // whether the button can be tapped is set separately by setSubmitEnable.
        mSubmit.setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public FoaToolBarManager setSubmitEnable(boolean enable) {
        mSubmit.setEnabled(enable);
        return this;
    }

    @Override
    public FoaToolBarManager clickSubmitTv(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
        return this;
    }


    /*
        Save
     */
    @Override
    public FoaToolBarManager showSave(boolean enable) {
        // As with submit, the flag only switches between VISIBLE and GONE.
        mSave.setVisibility(enable ?View.VISIBLE:View.GONE);
        return this;
    }

    @Override
    public FoaToolBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public FoaTitleBarView showReport(boolean enable) {
        return this;
    }

    @Override
    public FoaTitleBarView clickReport(View.OnClickListener listener) {
        return this;
    }

}
