/*
 * Wraps the defect toolbar so pages can set its title and show, hide and wire its action buttons
 * through the ConDefectTitleBarView interface. The constructor binds the views from the toolbar
 * through ButterKnife, so the fields are set before any other method runs; init then colours the
 * title and calls renew to reset the bar. Most setters return this so calls can be chained, as in
 * init().setTitle("").
 */
package com.welbelia.fun.construction.handler.defect.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.defect.view.inter.ConDefectTitleBarView;

public class ConDefectTitleBarManager implements ConDefectTitleBarView {
	/**
	 * Package-private so the binder in this package can assign them.
	 */
	TextView mTitleTv;
	View mCreateDefect;
	TextView mSave;
	TextView mCompleteConDefectSubmit;
	TextView mSubmit;
	TextView mRemark;
	TextView mSkip;


	private Context mContext;
	private Toolbar mToolbar;

	public ConDefectTitleBarManager(Context context, Toolbar toolbar) {
		mContext = context;
		mToolbar = toolbar;
		// The toolbar must contain every id the binder looks up, because each lookup is required.
		ButterKnife.bind(this, toolbar);
	}

	@Override
	public ConDefectTitleBarManager init() {
		// setTitleTextColor colours the Toolbar's own title text, not mTitleTv.
		mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
		// Resets the toolbar to its default state: the back icon, with the create, save, submit,
		// remark, skip and complete actions hidden.
		renew();
		return this;
	}

	@Override
	public void renew() {
		// Sets the icon back to pub_back and hides every action button, undoing any show calls
		// made since.
		mToolbar.setNavigationIcon(R.drawable.pub_back);
		showCreateDefect(false);
		showSave(false);
		showSubmit(false);
		showRemark(false);
		showSkip(false);
		showCompleteConDefectSubmit(false);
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
	public ConDefectTitleBarManager setTitle(int id) {
		// Resolves the string resource with the stored context, then applies the same visibility
		// rule as setTitle(String).
		return setTitle(mContext.getString(id));
	}

	/**
	 * set title; a null title hides the title view
	 */
	@Override
	public ConDefectTitleBarManager setTitle(String title) {
		if (title == null) {
			mTitleTv.setVisibility(View.GONE);
		} else {
			mTitleTv.setVisibility(View.VISIBLE);
			mTitleTv.setText(title);
		}
		return this;
	}

	/**
	 * set title is Clickable
	 */
	@Override
	public ConDefectTitleBarManager clickTitle(View.OnClickListener clickListener) {
		mTitleTv.setOnClickListener(clickListener);
		return this;
	}


	@Override
	public ConDefectTitleBarManager showSave(boolean isShow) {
		// GONE rather than INVISIBLE, so a hidden button takes no space in the toolbar.
		mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	public ConDefectTitleBarManager clickSave(View.OnClickListener onClickListener) {
		mSave.setOnClickListener(onClickListener);
		return this;
	}
	@Override
	public ConDefectTitleBarView showCompleteConDefectSubmit(boolean isShow) {
		mCompleteConDefectSubmit.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	public ConDefectTitleBarView clickCompleteConDefectSubmit(View.OnClickListener onClickListener) {
		mCompleteConDefectSubmit.setOnClickListener(onClickListener);
		return this;
	}

	@Override
	public ConDefectTitleBarView showSubmit(boolean isShow) {
		mSubmit.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	public ConDefectTitleBarView clickSubmit(View.OnClickListener onClickListener) {
		mSubmit.setOnClickListener(onClickListener);
		return this;
	}

	@Override
	public ConDefectTitleBarView showRemark(boolean isShow) {
		mRemark.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	public ConDefectTitleBarView clickRemark(View.OnClickListener onClickListener) {
		mRemark.setOnClickListener(onClickListener);
		return this;
	}

	@Override
	public ConDefectTitleBarView showSkip(boolean isShow) {
		mSkip.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	public ConDefectTitleBarView clickSkip(View.OnClickListener onClickListener) {
		mSkip.setOnClickListener(onClickListener);
		return this;
	}

	
	@Override
	public ConDefectTitleBarManager showCreateDefect(boolean isShow) {
		mCreateDefect.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	public ConDefectTitleBarManager clickCreateDefect(View.OnClickListener onClickListener) {
		mCreateDefect.setOnClickListener(onClickListener);
		return this;
	}


	@Override
	public ConDefectTitleBarView setRightImage(int resourceID) {
		// Returns null rather than this, as do clickGetMalfunctionToDoBook and showRightImg, so
		// these calls cannot be chained.
		return null;
	}

	@Override
	public ConDefectTitleBarView clickLocalMatters(View.OnClickListener clickListener) {
		// Does nothing with the listener and returns this; showLocalMatters likewise ignores its
		// flag.
		return this;
	}

	@Override
	public ConDefectTitleBarView clickGetMalfunctionToDoBook(View.OnClickListener onClickListener) {
		return null;
	}

	@Override
	public ConDefectTitleBarView showLocalMatters(boolean isShow) {
		return this;

	}

	@Override
	public ConDefectTitleBarView showRightImg(boolean isShow) {
		return null;

	}

}
