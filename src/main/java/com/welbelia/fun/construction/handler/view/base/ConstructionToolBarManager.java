/*
 * Wraps the activity's toolbar and the views found inside it: title, submit, confirm and save.
 * Pages show, hide, enable and wire these views through one chainable interface. init sets the
 * title colour and then renew. renew puts the toolbar back to its base state, so buttons a
 * previous page turned on are hidden again.
 */
package com.welbelia.fun.construction.handler.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionTitleBarView;
import com.welbelia.greateagle.ontolo.staff.R;

public class ConstructionToolBarManager implements ConstructionTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private final TextView mSubmit;
    private final TextView mConfirmTv;
    private TextView mSave;


    /**
     * The toolbar must already contain all four ids, because each view is looked up once here and
     * used by the methods below.
     */
    public ConstructionToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.app_title);
        mSubmit = (TextView) mToolbar.findViewById(R.id.submit_construction_title_bar);
        mConfirmTv = (TextView) mToolbar.findViewById(R.id.Confirm_construction_title_bar);
        mSave = (TextView) mToolbar.findViewById(com.welbelia.fun.construction.R.id.save);
    }

    @Override
    public  ConstructionToolBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Base state: back icon set, the submit, save and confirm views hidden, and submit and confirm
     * disabled. A page that needs a button must both show it and, for submit or confirm, enable
     * it.
     */
    @Override
    public void renew() {
        mToolbar.setNavigationIcon(com.welbelia.fun.construction.R.drawable.pub_back);
        showSubmitTv(false);
        setSubmitEnable(false);
        showSave(false);
        showConfirmTv(false);
        setConfirmEnable(false);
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
     * Resolves the string resource through the stored context and then applies the same null rule
     * as the String overload.
     */
    @Override
    public ConstructionToolBarManager setTitle(int titleResId) {
        return setTitle(mContext.getString(titleResId));
    }

    /**
     * A null title hides the title view. Any other value, including an empty string, shows it with
     * that text.
     */
    @Override
    public ConstructionToolBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    public ConstructionToolBarManager clickTitleTx(View.OnClickListener l) {
        mTitleTv.setOnClickListener(l);
        return this;
    }

    /**
     * Hidden views use GONE, so they take no space in the toolbar layout.
     */
    @Override
    public ConstructionToolBarManager showSubmitTv(boolean isVisible) {
        mSubmit.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ConstructionToolBarManager setSubmitEnable(boolean isEnable) {
        mSubmit.setEnabled(isEnable);
        return this;
    }

    @Override
    public ConstructionToolBarManager clickSubmitTv(View.OnClickListener l) {
        mSubmit.setOnClickListener(l);
        return this;
    }
    @Override
    public ConstructionToolBarManager showSave(boolean isVisible) {
        mSave.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }
    @Override
    public ConstructionToolBarManager clickSave(View.OnClickListener l) {
        mSave.setOnClickListener(l);
        return this;

    }

    @Override
    public ConstructionToolBarManager showConfirmTv(boolean isVisible) {
        mConfirmTv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ConstructionToolBarManager setConfirmEnable(boolean isEnable) {
        mConfirmTv.setEnabled(isEnable);
        return this;
    }

    @Override
    public ConstructionToolBarManager clickConfirmTv(View.OnClickListener l) {
        mConfirmTv.setOnClickListener(l);
        return this;
    }


    /**
     * Does nothing except return this, so a chain of calls can continue.
     */
    @Override
    public ConstructionTitleBarView clickFloorPlan(View.OnClickListener l) {
        return this;
    }

    @Override
    public ConstructionTitleBarView clickTitle(View.OnClickListener l) {
        return null;
    }

    /**
     * Does nothing except return this, so a chain of calls can continue.
     */
    @Override
    public ConstructionTitleBarView showFloorPlan(boolean isShow) {
        return this;
    }


    @Override
    public ConstructionTitleBarView showGuidancePage(boolean isShow) {
        return this;
    }

    @Override
    public ConstructionTitleBarView clickGuidancePage(View.OnClickListener listener) {
        return this;
    }

}
