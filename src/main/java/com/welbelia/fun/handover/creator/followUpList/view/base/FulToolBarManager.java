/*
 * Wraps a toolbar layout and gives chained control over its title and its optional action views:
 * submit, confirm, save, guidance page, floor plan and two owner report entries. The constructor
 * looks up every widget once inside the passed toolbar, so that toolbar's layout must contain all
 * these ids or later calls on a missing view throw a NullPointerException. init sets the title
 * colour and then calls renew, which hides every action view and disables the submit and confirm
 * views; a screen then switches on only what it needs. Most setters return this so calls can be
 * chained.
 */
package com.welbelia.fun.handover.creator.followUpList.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulTitleBarView;

public class FulToolBarManager implements FulTitleBarView {

    private Toolbar mToolbar;
    private final TextView mSubmit;
    private Context mContext;
    private TextView mTitleTv;
    private final TextView mOwnerReportListAll;
    private final View mOwnerReportList;
    private final TextView mConfirmTv;
    private TextView mSave;
    private ImageView mGuidancePage;
    private ImageView mFloorPlan;

    /**
     * The context is used only for resources: the white title colour and the string ids passed to
     * setTitle(int).
     */
    public FulToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.app_title);
        mSubmit = (TextView) mToolbar.findViewById(R.id.submit_ful_title_bar);
        mOwnerReportListAll = (TextView) mToolbar.findViewById(R.id.OwnerReportListAll_ful_title_bar);
        // Kept as a plain View, so only its visibility and click listener are ever set, never
        // text.
        mOwnerReportList = mToolbar.findViewById(R.id.OwnerReportList_ful_title_bar);
        mConfirmTv = (TextView) mToolbar.findViewById(R.id.Confirm_ful_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.save);
        mGuidancePage = (ImageView) mToolbar.findViewById(R.id.GuidancePage_ful_title_bar);
        mFloorPlan = (ImageView) mToolbar.findViewById(R.id.FloorPlan_ful_title_bar);
    }

    /**
     * Not supported here; the listener is ignored and null is returned.
     */
    @Override
    public FulTitleBarView clickTitle(View.OnClickListener onClickListener) {
        return null;
    }

    @Override
    public FulToolBarManager init() {
        // The colour is set once here rather than in renew, so later renew calls leave it
        // unchanged.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Resets the bar to its base state: the back icon is set and all action views are hidden.
     * Submit and confirm are also disabled, so a screen that shows them must call
     * setSubmitEnable(true) or setConfirmEnable(true). The title and click listeners are not
     * touched, so listeners set by an earlier screen stay attached to the hidden views.
     */
    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.mipmap.pub_back);
        showSubmitTv(false);
        setSubmitEnable(false);
        showSave(false);
        showConfirmTv(false);
        setConfirmEnable(false);
        showGuidancePage(false);
        showFloorPlan(false);
        showOwnerReportListAll(false);
        showOwnerReportList(false);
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
    public FulToolBarManager setTitle(int title) {
        // The id is turned into text first, so this overload always takes the visible branch of
        // setTitle(String).
        return setTitle(mContext.getString(title));
    }

    /**
     * null hides the title view and any other string, even an empty one, shows it. For example,
     * setTitle(null) leaves the title GONE until a later non-null call.
     */
    @Override
    public FulToolBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    /**
     * This method is not part of FulTitleBarView, so a caller holding only the interface type
     * cannot reach it.
     */
    public FulToolBarManager clickTitleTx(View.OnClickListener listener){
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public FulToolBarManager showSubmitTv(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden action view takes no space in the toolbar.
        mSubmit.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public FulToolBarManager setSubmitEnable(boolean enable) {
        // Enabled state is separate from visibility: a hidden view keeps whatever enabled value
        // was last set.
        mSubmit.setEnabled(enable);
        return this;
    }

    @Override
    public FulToolBarManager clickSubmitTv(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
        return this;
    }

    @Override
    public FulTitleBarView showOwnerReportList(boolean isShow) {
        mOwnerReportList.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public FulTitleBarView showOwnerReportListAll(boolean isShow) {
        mOwnerReportListAll.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public FulTitleBarView showGuidancePage(boolean isShow) {
        mGuidancePage.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public FulTitleBarView clickOwnerReportListAll(View.OnClickListener listener) {
        mOwnerReportListAll.setOnClickListener(listener);
        return this;
    }

    @Override
    public FulTitleBarView clickOwnerReportList(View.OnClickListener listener) {
        mOwnerReportList.setOnClickListener(listener);
        return this;
    }

    @Override
    public FulTitleBarView clickGuidancePage(View.OnClickListener listener) {
        mGuidancePage.setOnClickListener(listener);
        return this;
    }

    @Override
    public FulTitleBarView showFloorPlan(boolean isShow) {
        mFloorPlan.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public FulTitleBarView clickFloorPlan(View.OnClickListener listener) {
        mFloorPlan.setOnClickListener(listener);
        return this;
    }

    @Override
    public FulToolBarManager showSave(boolean show) {
        mSave.setVisibility(show?View.VISIBLE:View.GONE);
        return this;
    }

    @Override
    public FulToolBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public FulToolBarManager showConfirmTv(boolean isShow) {
        mConfirmTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public FulToolBarManager setConfirmEnable(boolean enable) {
        mConfirmTv.setEnabled(enable);
        return this;
    }

    @Override
    public FulToolBarManager clickConfirmTv(View.OnClickListener listener) {
        mConfirmTv.setOnClickListener(listener);
        return this;
    }
}
