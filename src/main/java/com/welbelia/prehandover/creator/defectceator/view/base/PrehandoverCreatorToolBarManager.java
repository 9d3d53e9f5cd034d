/*
 * Wraps a Toolbar together with the title, submit, confirm, save, guidance and floor-plan views
 * inside it, and exposes their visibility, enabled state and click listeners through the title bar
 * interface. Every child view is looked up once in the constructor, so the Toolbar layout must
 * contain all these ids, or later calls on the missing view fail with a NullPointerException. init
 * turns the title text white and then calls renew, which restores the default state: the back icon
 * is shown and every action view is hidden. Most setters return the manager so calls can be
 * chained.
 */
package com.welbelia.prehandover.creator.defectceator.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverTitleBarView;
import com.welbelia.kdc.uppereast.fun.prehandover.R;

public class PrehandoverCreatorToolBarManager implements PrehandoverTitleBarView {
    /**
     * Submit and confirm are final and are assigned only once, in the constructor; the other views
     * are plain fields set at the same point.
     */
    private final TextView mConfirmTv;
    private final TextView mSubmit;
    private TextView mSave;
    private TextView mTitleTv;
    private Context mContext;
    private Toolbar mToolbar;
    private ImageView mGuidancePage;

    /**
     * The lookups search within the given Toolbar, not the whole Activity, so each view must be a
     * descendant of it.
     */
    public PrehandoverCreatorToolBarManager(Context context, Toolbar toolBar) {
        mContext = context;
        mToolbar = toolBar;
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

        // Calling renew here means a newly initialised bar starts with every action hidden instead
        // of whatever the layout declares.
        renew();

        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.mipmap.pub_back); // 设置navigation 即返回按钮图标
        // Submit and confirm are hidden and also disabled. Save is only hidden, so it keeps
        // whatever enabled state it had before.
        showSubmitTv(false).setSubmitEnable(false);
        showSave(false);
        showConfirmTv(false).setConfirmEnable(false);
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
    public PrehandoverCreatorToolBarManager setTitle(int resId) {
        // Resolves the resource to a string and delegates, so the same visibility rule applies to
        // both overloads.
        return setTitle(mContext.getString(resId));
    }

    @Override
    public PrehandoverCreatorToolBarManager setTitle(String title) {
        // A null title hides the TextView entirely. Any non-null string, including an empty one,
        // makes it visible again.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public PrehandoverTitleBarView clickTitle(View.OnClickListener clickListener) {
        return null;
    }

    /**
     * Attaches the listener straight to the title TextView and returns the manager, so it can be
     * chained with the other setters.
     */
    public PrehandoverCreatorToolBarManager clickTitleTx(View.OnClickListener clickListener) {
        mTitleTv.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public PrehandoverCreatorToolBarManager showSubmitTv(boolean isVisible) {
        mSubmit.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PrehandoverCreatorToolBarManager setSubmitEnable(boolean isEnable) {
        mSubmit.setEnabled(isEnable);
        return this;
    }

    @Override
    public PrehandoverCreatorToolBarManager clickSubmitTv(View.OnClickListener clickListener) {
        mSubmit.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public PrehandoverTitleBarView showGuidancePage(boolean isVisible) {
        mGuidancePage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PrehandoverTitleBarView clickGuidancePage(View.OnClickListener clickListener) {
        mGuidancePage.setOnClickListener(clickListener);
        return this;
    }


    /**
     * Declared here, but assigned with the other views in the constructor before renew can use it.
     */
    private ImageView mFloorPlan;

    @Override
    public PrehandoverTitleBarView showFloorPlan(boolean isVisible) {
        mFloorPlan.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PrehandoverTitleBarView clickFloorPlan(View.OnClickListener clickListener) {
        mFloorPlan.setOnClickListener(clickListener);
        return this;
    }


    @Override
    public PrehandoverCreatorToolBarManager showSave(boolean isVisible) {
        mSave.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PrehandoverCreatorToolBarManager clickSave(View.OnClickListener clickListener) {
        mSave.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public PrehandoverCreatorToolBarManager setSaveEnable(boolean isEnable) {
        mSave.setEnabled(isEnable);
        return this;
    }

    @Override
    public PrehandoverCreatorToolBarManager showConfirmTv(boolean isVisible) {
        mConfirmTv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PrehandoverCreatorToolBarManager setConfirmEnable(boolean isEnable) {
        mConfirmTv.setEnabled(isEnable);
        return this;
    }

    @Override
    public PrehandoverCreatorToolBarManager clickConfirmTv(View.OnClickListener clickListener) {
        mConfirmTv.setOnClickListener(clickListener);
        return this;
    }

}
