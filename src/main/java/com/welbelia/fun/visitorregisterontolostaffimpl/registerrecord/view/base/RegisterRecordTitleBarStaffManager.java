/*
 * Wraps a Toolbar whose layout holds a title text and five optional action views (save, submit,
 * manager, add-record, share) and implements RegisterRecordTitleBarView on top of it. The
 * constructor looks up all six child views once. init() sets the white title color and calls
 * renew(), which restores the back icon and hides every action. Fragments then show the actions
 * they need and attach click listeners through methods that mostly return this for chaining.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregisterontolostaffimpl.R;

public class RegisterRecordTitleBarStaffManager implements RegisterRecordTitleBarView{

	/**
	 * Child views of mToolbar, found once in the constructor; the show methods toggle their
	 * visibility and the click methods set their listeners.
	 */
	TextView mTitleTv;
	TextView mSave;
	TextView mSubmitTv;
	TextView mManagerTv;
	ImageView mAddRecordIv;
	ImageView mShareIv;

	private Context mContext;
	private Toolbar mToolbar;

	/**
	 * findViewById searches only the toolbar's own view tree, so the toolbar must already be
	 * inflated with these ids; an id that is not found leaves its field null.
	 */
	public RegisterRecordTitleBarStaffManager(Context context,Toolbar toolbar){
		this.mContext = context;
		this.mToolbar = toolbar;
		this.mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_registerrecord_title_bar_staff);
		this.mSave = (TextView) mToolbar.findViewById(R.id.saveTv_registerrecord_title_bar_staff);
		this.mSubmitTv = (TextView) mToolbar.findViewById(R.id.submitTv_registerrecord_title_bar_staff);
		this.mManagerTv = (TextView) mToolbar.findViewById(R.id.managerTv_registerrecord_title_bar_staff);
		this.mAddRecordIv = (ImageView) mToolbar.findViewById(R.id.AddRecordIv_registerrecord_title_bar_staff);
		this.mShareIv = (ImageView) mToolbar.findViewById(R.id.shareIv_registerrecord_title_bar_staff);
	}
	
	/**
	 * Calls renew() itself, so after init the bar is in the same default state that the base
	 * fragments restore in onViewCreated.
	 */
	@Override
	public RegisterRecordTitleBarStaffManager init(){
		mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
		renew();
		return this;
	}
	
	@Override
	public void renew(){
		mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
		
		showSave(false);
		showSubmit(false);
		showManager(false);
		showAddRecord(false);
		showShare(false);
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
		// GONE frees the toolbar's layout space as well as hiding it; showToolBarView reverses
		// this.
		mToolbar.setVisibility(View.GONE);
	}

	@Override
	public RegisterRecordTitleBarStaffManager setTitle(int resId) {
		// Resolves the string resource and goes through the String overload, so the null rule
		// there applies as well.
		return setTitle(mContext.getString(resId));
	}

	@Override
	public RegisterRecordTitleBarStaffManager setTitle(String title) {
		// A null title hides the TextView instead of showing empty text; for example
		// setTitle(null) gives GONE, while setTitle("") gives VISIBLE with no text.
		if(title == null){
			mTitleTv.setVisibility(View.GONE);
		}else{
			mTitleTv.setVisibility(View.VISIBLE);
			mTitleTv.setText(title);
		}
		return this;
	}

	@Override
	public RegisterRecordTitleBarStaffManager clickTitle(
			android.view.View.OnClickListener l) {
		// Replaces any earlier listener on the title; passing null removes it.
		mTitleTv.setOnClickListener(l);
		return this;
	}

	@Override
	public TextView getSubmitBtn() {
		return mSubmitTv;
	}

	@Override
	public RegisterRecordTitleBarStaffManager showSave(boolean isShow) {
		// Each show method maps true to VISIBLE and false to GONE, so a hidden action takes no
		// space in the bar.
		mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	public RegisterRecordTitleBarStaffManager clickSave(
			android.view.View.OnClickListener l) {
		mSave.setOnClickListener(l);
		return this;
	}

	@Override
	public RegisterRecordTitleBarView showSubmit(boolean isShow) {
		mSubmitTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	public RegisterRecordTitleBarView clickSubmit(android.view.View.OnClickListener l) {
		mSubmitTv.setOnClickListener(l);
		return this;
	}

	@Override
	public RegisterRecordTitleBarView showManager(boolean isShow) {
		mManagerTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	public RegisterRecordTitleBarView clickManager(android.view.View.OnClickListener l) {
		mManagerTv.setOnClickListener(l);
		return this;
	}

	@Override
	public RegisterRecordTitleBarView showShare(boolean isShow) {
		mShareIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	public RegisterRecordTitleBarView clickShare(android.view.View.OnClickListener l) {
		mShareIv.setOnClickListener(l);
		return this;
	}

	@Override
	public RegisterRecordTitleBarView showAddRecord(boolean isShow) {
		mAddRecordIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	public RegisterRecordTitleBarView clickAddRecord(android.view.View.OnClickListener l) {
		mAddRecordIv.setOnClickListener(l);
		return this;
	}

	/**
	 * This toolbar has no view for adding a new visitor, so this pair does nothing and only
	 * returns this, which keeps chained calls working.
	 */
	@Override
	public RegisterRecordTitleBarView showAddNewVisitor(boolean isShow) {
		return this;
	}

	@Override
	public RegisterRecordTitleBarView clickAddNewVisitor(android.view.View.OnClickListener l) {
		return this;
	}

	@Override
	public RegisterRecordTitleBarView showCommit(boolean isShow) {
		return null;
	}

	@Override
	public RegisterRecordTitleBarView clickCommit(android.view.View.OnClickListener l) {
		return null;
	}

	@Override
	public RegisterRecordTitleBarView showDelete(boolean isShow) {
		return null;
	}

	@Override
	public RegisterRecordTitleBarView clickDelete(android.view.View.OnClickListener l) {
		return null;
	}
}
