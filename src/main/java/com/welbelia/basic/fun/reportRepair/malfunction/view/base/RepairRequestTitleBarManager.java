/*
 * Drives the toolbar shared by the repair request pages and serves both the malfunction and the
 * repair state title bar interfaces. The constructor binds the title, save and history views
 * inside the toolbar. init sets a white title color and the default state, and renew brings that
 * state back whenever a page's view is destroyed. Setters return the manager, so pages can chain
 * the title, button visibility and click listeners.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.reportRepair.malfunction.view.inter.MalfunctionTitleBarView;
import com.welbelia.basic.fun.reportRepair.state.view.inter.RepairReqStateTitleBarView;

public class RepairRequestTitleBarManager implements MalfunctionTitleBarView,RepairReqStateTitleBarView {
	private Context mContext;
	private Toolbar mToolbar;
	// Bound by RepairRequestTitleBarManager$$ViewBinder
	TextView mTitleTv;           //中间标题
	TextView mSave;             //清空按钮
	ImageView mHistory;            //报修

	@Override
	public void showToolBarView() {
		mToolbar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void dismissToolBarView() {
		mToolbar.setVisibility(View.GONE);
	}
	
	/**
	 * Binding has to happen here, before any setter runs, since every setter uses the bound views.
	 */
	public RepairRequestTitleBarManager(Context context, Toolbar toolbar) {
		mContext = context;
		mToolbar = toolbar;
		ButterKnife.bind(this, mToolbar);
	}
	
	@Override
	public RepairRequestTitleBarManager init(){
		mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
		renew();
		return this;
	}
	
	@Override
	public void renew() {
		// renew leaves the title and the history icon untouched; pages set those themselves.
		mToolbar.setNavigationIcon(R.drawable.pub_back);
		showSave(false);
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
	public RepairRequestTitleBarManager setTitle(int titleId) {
		// Resolves the string resource, then takes the same path as the string overload.
		return setTitle(mContext.getString(titleId));
	}
	
	@Override
	public RepairRequestTitleBarManager setTitle(String title) {
		// A null title hides the view; any other string, including an empty one, shows it.
		if(title == null){
			mTitleTv.setVisibility(View.GONE);
		}else{
			mTitleTv.setVisibility(View.VISIBLE);
			mTitleTv.setText(title);
		}
		return this;
	}
	
	@Override
	public RepairRequestTitleBarManager clickTitle(View.OnClickListener onClickListener) {
		mTitleTv.setOnClickListener(onClickListener);
		return this;
	}

	@Override
	public RepairRequestTitleBarManager showSave(boolean isShow) {
		mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}
	@Override
	public RepairRequestTitleBarManager clickSave(View.OnClickListener onClickListener) {
		mSave.setOnClickListener(onClickListener);
		return this;
	}

	@Override
	public MalfunctionTitleBarView showHistory(boolean isShow) {
		mHistory.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	public MalfunctionTitleBarView clickHistory(View.OnClickListener onClickListener) {
		mHistory.setOnClickListener(onClickListener);
		return this;
	}
	
}
