/*
 * Adapts a Toolbar layout to the PreDefectTitleBarView interface. The constructor looks up the
 * title, save, complete-submit, submit and right-image views inside the toolbar, and each show or
 * click method sets visibility or a listener on one of them. Methods return this so calls can be
 * chained after init(), which sets the title colour and applies the default state through renew().
 * Actions this toolbar has no view for do nothing.
 */
package com.welbelia.prehandover.creator.defect.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.prehandover.defect.view.inter.PreDefectTitleBarView;
import com.welbelia.kdc.uppereast.fun.prehandover.R;

public class PreDefectCreatorTitleBarManager implements PreDefectTitleBarView {
    TextView mTitleTv;
    TextView mSave;
    TextView mCompletePreDefectSubmit;
    TextView mSubmit;
    ImageView mImageView;

    private Toolbar mToolbar;
    private Context mContext;

    /**
     * Each id must exist in the toolbar's layout; a missing one leaves its field null, and the
     * methods that use it will then throw.
     */
    public PreDefectCreatorTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_repair_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_repair_title_bar);
        mCompletePreDefectSubmit = (TextView) mToolbar.findViewById(R.id.CompleteDefectSubmitTv_repair_title_bar);
        mSubmit = (TextView) mToolbar.findViewById(R.id.SubmitTv_repair_title_bar);
        mImageView = (ImageView) mToolbar.findViewById(R.id.right_iv_repair_title_bar);
    }

    /**
     * The title colour is set only here; renew() can be called again later to reset the navigation
     * icon and hide save and complete-submit without repeating it.
     */
    @Override
    public PreDefectCreatorTitleBarManager init(){
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();

        return this;
    }

    @Override
    public void renew() {
        // Only save and complete-submit are reset; submit and the right image keep whatever
        // visibility they already had.
        mToolbar.setNavigationIcon(R.mipmap.pub_back);
        showSave(false);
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
    public void showToolBarView(){mToolbar.setVisibility(View.VISIBLE);}

    @Override
    public void dismissToolBarView(){mToolbar.setVisibility(View.GONE);}

    @Override
    public PreDefectCreatorTitleBarManager setTitle(int titleId) {
        return setTitle(mContext.getString(titleId));
    }

    /**
     * null hides the title view instead of showing empty text, and a later non-null title makes it
     * visible again.
     */
    @Override
    public PreDefectCreatorTitleBarManager setTitle(String title) {
        if(title == null){
            mTitleTv.setVisibility(View.GONE);
        }else{
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public PreDefectCreatorTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public PreDefectCreatorTitleBarManager showSave(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden button gives up its space in the toolbar.
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PreDefectCreatorTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public PreDefectTitleBarView showCompletePreDefectSubmit(boolean isShow) {
        mCompletePreDefectSubmit.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PreDefectTitleBarView clickCompletePreDefectSubmit(View.OnClickListener onClickListener) {
        mCompletePreDefectSubmit.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public PreDefectTitleBarView showSubmit(boolean isShow) {
        mSubmit.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }

    @Override
    public PreDefectTitleBarView clickSubmit(View.OnClickListener onClickListener) {
        mSubmit.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public PreDefectTitleBarView clickGetMalfunctionToDoBook(View.OnClickListener onClickListener) {
        mImageView.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public PreDefectTitleBarView showRightImg(boolean isShow) {
        mImageView.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }

    @Override
    public PreDefectTitleBarView setRightImage(int resId) {
        mImageView.setImageResource(resId);
        return this;
    }

    /**
     * Sets no listener, as no view backs this action, and returns this like the other methods so a
     * call chain can continue after it.
     */
    @Override
    public PreDefectTitleBarView clickCreateDefect(View.OnClickListener onClickListener) {
        return this;
    }

    /**
     * No view backs this action, so the listener is ignored and this is returned to keep chaining
     * working.
     */
    @Override
    public PreDefectTitleBarView clickLocalMatters(View.OnClickListener onClickListener) {
        return this;
    }

    @Override
    public PreDefectTitleBarView clickRemark(View.OnClickListener onClickListener) {
        return this;
    }

    @Override
    public PreDefectTitleBarView clickSkip(View.OnClickListener onClickListener) {
        return this;
    }

    /**
     * Like clickCreateDefect, this does nothing and returns this.
     */
    @Override
    public PreDefectTitleBarView showCreateDefect(boolean isShow) {
        return this;
    }

    @Override
    public PreDefectTitleBarView showLocalMatters(boolean isShow) {
        return this;
    }

    @Override
    public PreDefectTitleBarView showRemark(boolean isShow) {
        return this;
    }

    @Override
    public PreDefectTitleBarView showSkip(boolean isShow) {
        return this;
    }
}
