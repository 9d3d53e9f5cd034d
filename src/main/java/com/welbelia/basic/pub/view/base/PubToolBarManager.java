/*
 * Wraps a Toolbar whose layout holds a title text, integer-rule, delete and icon images, submit
 * and save texts, and a favourite checkbox; the constructor looks each one up once. Callers
 * construct the manager, call init once to set a white title colour and reset the widgets, then
 * chain show, click and set calls, each returning this. renew puts back the back navigation icon
 * and hides the optional controls, so the same toolbar can be reconfigured for another page.
 */
package com.welbelia.basic.pub.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.utils.imageUtils.ImageBuilder;

public class PubToolBarManager {
    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private final ImageView mIntegerRules;
    private final ImageView mDelete;
    private final TextView mSubmit;
    private final CheckBox mFavouriteCb;
    private ImageView mIconImg;
    private TextView mSave;

    public PubToolBarManager(Context context, Toolbar tb) {
        mContext = context;
        mToolbar = tb;
        // The ids come from several modules' R classes, and the toolbar layout must contain each
        // one; a missing id leaves its field null, and later calls on that field throw
        // NullPointerException.
        mTitleTv = (TextView) mToolbar.findViewById(R.id.pageTitleTv_pub_title_bar);
        mIntegerRules = (ImageView) mToolbar.findViewById(R.id.integer_rule);
        mDelete = (ImageView) mToolbar.findViewById(R.id.delete_estate);
        mSubmit = (TextView) mToolbar.findViewById(com.welbelia.fun.basemoudle.R.id.submit);
        mSave = (TextView) mToolbar.findViewById(com.welbelia.basic.fun.R.id.save);
        mFavouriteCb = (CheckBox) mToolbar.findViewById(R.id.favouriteTb_pub_title_bar);
        mIconImg = (ImageView) mToolbar.findViewById(R.id.iconImgIv_pub_title_bar);

    }

    public PubToolBarManager init() {
        // Colours the Toolbar's own title rather than mTitleTv, then resets the controls through
        // renew.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Hides the delete, submit, save, integer-rule and favourite controls, but leaves the title
     * text and the icon image as they are, so callers reset those themselves.
     */
    public void renew() {
        mToolbar.setNavigationIcon(com.welbelia.utils.R.drawable.pub_back);
        showDeleteImg(false);
        showSubmit(false);
        showSave(false);
        showIntegerRuleImg(false);
        showFavourite(false);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public TextView getTitleView() {
        return mTitleTv;
    }

    /**
     * Same effect as show(); show() also returns this for chaining.
     */
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    public PubToolBarManager show() {
        mToolbar.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Only hides the toolbar; the manager and its listeners stay usable, and show() brings the
     * toolbar back.
     */
    public void removeToolBarManager() {
        mToolbar.setVisibility(View.GONE);
    }

    public PubToolBarManager setTitle(int titleResId) {
        // A string resource lookup doesn't return null, so this overload always makes the title
        // visible.
        return setTitle(mContext.getString(titleResId));
    }

    public PubToolBarManager setTitle(String title) {
        // A null title hides the view instead of showing blank text; any non-null value makes it
        // visible and sets the text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    public PubToolBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    public PubToolBarManager showIntegerRuleImg(boolean isShow) {
        // Like every show* method here, true maps to VISIBLE and false to GONE, so a hidden
        // control takes no layout space.
        mIntegerRules.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager clickIntegerRuleImg(View.OnClickListener listener) {
        mIntegerRules.setOnClickListener(listener);
        return this;
    }

    public PubToolBarManager showDeleteImg(boolean isShow) {
        mDelete.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager clickDeleteImg(View.OnClickListener listener) {
        mDelete.setOnClickListener(listener);
        return this;
    }

    public PubToolBarManager showSubmit(boolean isShow) {
        mSubmit.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager clickSubmit(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
        return this;
    }

    public PubToolBarManager showSave(boolean isShow) {
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }


    public PubToolBarManager showFavourite(boolean isShow) {
        mFavouriteCb.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager toggleFavourite(CompoundButton.OnCheckedChangeListener listener) {
        mFavouriteCb.setOnCheckedChangeListener(listener);
        return this;
    }

    public PubToolBarManager setFavouriteChecked(boolean isShow) {
        // CompoundButton.setChecked calls the listener registered through toggleFavourite whenever
        // the state changes, so setting the initial state after registering the listener fires it.
        mFavouriteCb.setChecked(isShow);
        return this;
    }

    public PubToolBarManager showIconImg(boolean isShow) {
        mIconImg.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager setIconImg(String iconUrl) {
        // Hands loading of the URL into mIconImg to ImageBuilder; visibility is controlled
        // separately by showIconImg.
        new ImageBuilder().display(mIconImg, iconUrl);
        return this;
    }
}
