/*
 * Wraps a toolbar whose layout holds a title text and six action views (create defect, save,
 * complete-and-submit, submit, remark, skip), and exposes them through the PreDefectTitleBarView
 * interface. The constructor looks up every view once. Callers then call init, which makes the
 * toolbar title white and runs renew to hide every action. After that, a page shows only the
 * actions it needs with the show methods and attaches handlers with the click methods. Setters
 * such as setTitle, showSave and clickSave return this, so calls can be chained.
 */
package com.welbelia.prehandover.defect.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.prehandover.defect.view.inter.PreDefectTitleBarView;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;

public class PreDefectTitleBarManager implements PreDefectTitleBarView {

    private Context mContext;
    private Toolbar mToolbar;

    TextView  mTitleTv;

    /**
     * Held as a plain View, unlike the other actions, because only its visibility and click
     * handler are ever set.
     */
    View      mCreateDefect;
    TextView  mSave;
    TextView  mCompletePreDefectSubmit;
    TextView  mSubmit;
    TextView  mRemark;
    TextView  mSkip;

    /**
     * Each view is looked up by id inside the toolbar, so the toolbar must already contain the
     * defect title bar layout. A missing id leaves that field null, and the first show or click
     * call on it then fails.
     */
    public PreDefectTitleBarManager(Context mContext, Toolbar mToolbar) {
        this.mContext = mContext;
        this.mToolbar = mToolbar;

        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_defect_title_bar);
        mCreateDefect = mToolbar.findViewById(R.id.CreateDefectTv_defect_title_bar);
        mSave =  (TextView) mToolbar.findViewById(R.id.saveTv_defect_title_bar);
        mCompletePreDefectSubmit =  (TextView) mToolbar.findViewById(R.id.CompleteDefectSubmitTv_defect_title_bar);
        mSubmit = (TextView) mToolbar.findViewById(R.id.SubmitTv_defect_title_bar);
        mRemark = (TextView) mToolbar.findViewById(R.id.RemarkTv_defect_title_bar);
        mSkip = (TextView) mToolbar.findViewById(R.id.SkipTv_defect_title_bar);
    }

    @Override
    public PreDefectTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showCreateDefect(false);
        showSave(false);
        showSubmit(false);
        showRemark(false);
        showSkip(false);

        showCompletePreDefectSubmit(false);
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
    public PreDefectTitleBarManager setTitle(int resid) {
        return setTitle(mContext.getString(resid));
    }

    @Override
    public PreDefectTitleBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public PreDefectTitleBarManager clickTitle(View.OnClickListener clickListener) {
        mTitleTv.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public PreDefectTitleBarManager showSave(boolean b) {
        // Passing false uses GONE rather than INVISIBLE, so the hidden action takes no space and
        // the remaining actions close up. Every other show method here follows the same rule.
        mSave.setVisibility(b ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PreDefectTitleBarManager clickSave(View.OnClickListener clickListener) {
        mSave.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public PreDefectTitleBarView showCompletePreDefectSubmit(boolean b) {
        mCompletePreDefectSubmit.setVisibility(b ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PreDefectTitleBarView clickCompletePreDefectSubmit(View.OnClickListener clickListener) {
        mCompletePreDefectSubmit.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public PreDefectTitleBarView showSubmit(boolean b) {
        mSubmit.setVisibility(b ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PreDefectTitleBarView clickSubmit(View.OnClickListener clickListener) {
        mSubmit.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public PreDefectTitleBarView showRemark(boolean b) {
        mRemark.setVisibility(b ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PreDefectTitleBarView clickRemark(View.OnClickListener clickListener) {
        mRemark.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public PreDefectTitleBarView showSkip(boolean b) {
        mSkip.setVisibility(b ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PreDefectTitleBarView clickSkip(View.OnClickListener clickListener) {
        mSkip.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public PreDefectTitleBarView showLocalMatters(boolean b) {
        return this;
    }

    @Override
    public PreDefectTitleBarView clickLocalMatters(View.OnClickListener clickListener) {
        return this;
    }

    @Override
    public PreDefectTitleBarManager showCreateDefect(boolean b) {
        mCreateDefect.setVisibility(b ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PreDefectTitleBarManager clickCreateDefect(View.OnClickListener clickListener) {
        mCreateDefect.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public PreDefectTitleBarView showRightImg(boolean b) {
        return null;
    }

    @Override
    public PreDefectTitleBarView setRightImage(int resId) {
        return null;
    }

    @Override
    public PreDefectTitleBarView clickGetMalfunctionToDoBook(View.OnClickListener clickListener) {
        return null;
    }
}
