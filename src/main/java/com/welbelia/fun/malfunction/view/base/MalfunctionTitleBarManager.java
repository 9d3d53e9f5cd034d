/*
 * Wraps a Toolbar and the text buttons found inside it. Each setter returns this, so pages can
 * chain calls. Every show* method goes through one helper that toggles a view between VISIBLE and
 * GONE. renew hides all optional buttons and re-enables submit, so settings left by one page do
 * not carry over to the next. The title text and click listeners are left as they are.
 */
package com.welbelia.fun.malfunction.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionTitleBarView;
import com.welbelia.fun.malfunction.state.view.inter.MalfunctionStateTitleBarView;
import com.welbelia.fun.repairreport.R;

/**
 * Drives MalfunctionActivity's toolbar for the malfunction and state pages. renew() puts it back
 * to a bare title bar with a back arrow before each page sets what it shows.
 */
public class MalfunctionTitleBarManager implements MalfunctionTitleBarView<MalfunctionTitleBarManager>,
        MalfunctionStateTitleBarView<MalfunctionTitleBarManager> {

    /**
     * Used only to resolve string resource ids in setTitle(int).
     */
    private final Context mContext;
    private final Toolbar mToolbar;
    private final TextView mTitleTv;
    private final View mBackIv;
    private final TextView mSaveTv;
    private final TextView mHistoryTv;
    private final TextView mMyListTv;
    private final TextView mNextTv;
    private final TextView mRemarkTv;
    private final TextView mSubmitTv;
    private final TextView mConfirmTv;

    public MalfunctionTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_malfunction_title_bar);
        // A plain View found in the toolbar layout, separate from the navigation icon that renew
        // sets.
        mBackIv = toolbar.findViewById(R.id.backIv_malfunction_title_bar);
        mSaveTv = (TextView) toolbar.findViewById(R.id.saveTv_malfunction_title_bar);
        mHistoryTv = (TextView) toolbar.findViewById(R.id.historyTv_malfunction_title_bar);
        mMyListTv = (TextView) toolbar.findViewById(R.id.myListTv_malfunction_title_bar);
        mNextTv = (TextView) toolbar.findViewById(R.id.nextTv_malfunction_title_bar);
        mRemarkTv = (TextView) toolbar.findViewById(R.id.remarkTv_malfunction_title_bar);
        mSubmitTv = (TextView) toolbar.findViewById(R.id.submitTv_malfunction_title_bar);
        // Each view is looked up once here. An id missing from the toolbar layout leaves its field
        // null, and the matching method would then throw.
        mConfirmTv = (TextView) toolbar.findViewById(R.id.confirmTv_malfunction_title_bar);
    }

    @Override
    public MalfunctionTitleBarManager init() {
        // Resets the bar and returns this, so init can start a chain of calls.
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Restores the back arrow icon first, because a page may have changed or cleared it.
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        // setSubmitEnable(true) is part of the reset, so a page that disabled submit does not
        // leave it disabled for the next page.
        showSave(false).showHistory(false).showMyList(false).showNext(false).showRemark(false).showSubmitTv(false).setSubmitEnable(true).showConfirmTv(false);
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
        // GONE removes the whole toolbar from layout, not just its content.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public MalfunctionTitleBarManager setTitle(int titleResId) {
        // Resolves the string and then uses the String overload, so both overloads end in the same
        // setText.
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public MalfunctionTitleBarManager setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager showSave(boolean show) {
        return show(mSaveTv, show);
    }

    @Override
    public MalfunctionTitleBarManager clickSave(View.OnClickListener listener) {
        mSaveTv.setOnClickListener(listener);
        return this;
    }

    /**
     * The title bar's own back button.
     */
    public MalfunctionTitleBarManager setBackListener(View.OnClickListener listener) {
        // This listener goes on mBackIv, not on the Toolbar's navigation icon, which this class
        // gives no listener.
        mBackIv.setOnClickListener(listener);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager showHistory(boolean isShow) {
        return show(mHistoryTv, isShow);
    }

    @Override
    public MalfunctionTitleBarManager clickHistory(View.OnClickListener onClickListener) {
        mHistoryTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager showMyList(boolean isShow) {
        return show(mMyListTv, isShow);
    }

    @Override
    public MalfunctionTitleBarManager clickMyList(View.OnClickListener onClickListener) {
        mMyListTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager showNext(boolean isShow) {
        return show(mNextTv, isShow);
    }

    @Override
    public MalfunctionTitleBarManager clickNext(View.OnClickListener onClickListener) {
        mNextTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager showRemark(boolean isShow) {
        return show(mRemarkTv, isShow);
    }

    @Override
    public MalfunctionTitleBarManager clickRemark(View.OnClickListener onClickListener) {
        mRemarkTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager showSubmitTv(boolean isShow) {
        return show(mSubmitTv, isShow);
    }

    @Override
    public MalfunctionTitleBarManager clickSubmitTv(View.OnClickListener onClickListener) {
        mSubmitTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager setSubmitEnable(boolean enable) {
        // Changes only the enabled state; the button's visibility is left as it is.
        mSubmitTv.setEnabled(enable);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager enableSubmit(boolean enable) {
        // Another name for setSubmitEnable with the same effect.
        return setSubmitEnable(enable);
    }

    @Override
    public MalfunctionTitleBarManager showConfirmTv(boolean isShow) {
        return show(mConfirmTv, isShow);
    }

    @Override
    public MalfunctionTitleBarManager clickConfirmTv(View.OnClickListener onClickListener) {
        mConfirmTv.setOnClickListener(onClickListener);
        return this;
    }

    private MalfunctionTitleBarManager show(View view, boolean show) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the toolbar.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }
}
