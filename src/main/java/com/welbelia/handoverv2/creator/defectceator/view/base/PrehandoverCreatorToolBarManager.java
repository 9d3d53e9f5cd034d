/*
 * Wraps an app toolbar and its title, submit, confirm, save, guidance and floor-plan controls,
 * finding each view once in the constructor. It exposes chainable show, enable and click setters
 * through PrehandoverTitleBarView. init is meant to run once: it sets a white title colour and
 * calls renew. renew puts the bar back to a base state, with back icon set and actions hidden, so
 * each page turns on only what it needs. Every setter returns this, so calls chain, as in
 * showConfirmTv(false).setConfirmEnable(true).
 */
package com.welbelia.handoverv2.creator.defectceator.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverTitleBarView;
import com.welbelia.handoverv2.creator.R;

public class PrehandoverCreatorToolBarManager implements PrehandoverTitleBarView {
    private Context mContext;

    private Toolbar mToolbar;
    private TextView mTitleTv;
    private final TextView mSubmit;
    private final TextView mConfirmTv;
    private TextView mSave;
    private ImageView mGuidancePage;
    private ImageView mFloorPlan;

    /**
     * The toolbar layout must contain every id looked up here. A missing id leaves its field null,
     * and the matching setter then throws NullPointerException.
     */
    public PrehandoverCreatorToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.app_title);
        mSubmit = (TextView) mToolbar.findViewById(R.id.submit_prehandover_creator_title_bar);
        mConfirmTv = (TextView) mToolbar.findViewById(R.id.Confirm_prehandover_creator_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.save);
        mGuidancePage = (ImageView) mToolbar.findViewById(R.id.GuidancePage_prehandover_creator_title_bar);
        mFloorPlan = (ImageView) mToolbar.findViewById(R.id.FloorPlan_prehandover_creator_title_bar);

    }

    @Override
    public PrehandoverCreatorToolBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // The back icon is set again on every renew, so a page that changed it gets the default
        // back when the bar is reset.
        mToolbar.setNavigationIcon(R.mipmap.pub_back);
        showSubmitTv(false);
        setSubmitEnable(false);
        showSave(false);
        showConfirmTv(false);
        setConfirmEnable(false);
        showGuidancePage(false);
        showFloorPlan(false);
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
    public PrehandoverTitleBarView clickTitle(View.OnClickListener listener) {
        return null;
    }

    /**
     * Resolves the string resource through the context and delegates to the String overload.
     * Resources.getString throws for an unknown id rather than returning null.
     */
    @Override
    public PrehandoverCreatorToolBarManager setTitle(int res) {
        return setTitle(mContext.getString(res));
    }

    @Override
    public PrehandoverCreatorToolBarManager setTitle(String title) {
        // A null title hides the title view. Any non-null title makes it visible again, so a page
        // can restore a title hidden by an earlier page.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    /**
     * Sets the listener straight on the title text and returns this, so it chains like the other
     * setters.
     */
    public PrehandoverCreatorToolBarManager clickTitleTx(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public PrehandoverCreatorToolBarManager showSubmitTv(boolean show) {
        // GONE rather than INVISIBLE, here and in the other show methods, so hidden actions give
        // up their toolbar space.
        mSubmit.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PrehandoverCreatorToolBarManager setSubmitEnable(boolean enable) {
        // Enabled and visible are separate states: enabling does not show the view, and a shown
        // view can stay disabled.
        mSubmit.setEnabled(enable);
        return this;
    }

    @Override
    public PrehandoverCreatorToolBarManager clickSubmitTv(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
        return this;
    }

    @Override
    public PrehandoverTitleBarView showGuidancePage(boolean show) {
        mGuidancePage.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PrehandoverTitleBarView clickGuidancePage(View.OnClickListener listener) {
        mGuidancePage.setOnClickListener(listener);
        return this;
    }

    @Override
    public PrehandoverTitleBarView showFloorPlan(boolean show) {
        mFloorPlan.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PrehandoverTitleBarView clickFloorPlan(View.OnClickListener listener) {
        mFloorPlan.setOnClickListener(listener);
        return this;
    }

    @Override
    public PrehandoverCreatorToolBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PrehandoverCreatorToolBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;

    }

    @Override
    public PrehandoverCreatorToolBarManager setSaveEnable(boolean enable) {
        mSave.setEnabled(enable);
        return this;
    }

    @Override
    public PrehandoverCreatorToolBarManager showConfirmTv(boolean show) {
        mConfirmTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PrehandoverCreatorToolBarManager setConfirmEnable(boolean enable) {
        mConfirmTv.setEnabled(enable);
        return this;
    }

    @Override
    public PrehandoverCreatorToolBarManager clickConfirmTv(View.OnClickListener listener) {
        mConfirmTv.setOnClickListener(listener);
        return this;
    }

}
