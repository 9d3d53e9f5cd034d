/*
 * Manages a title bar by wrapping an Android Toolbar and the title and action views inside it,
 * which the constructor looks up once by id. Pages call init once and later renew to reset the
 * bar, then switch individual actions on with show* calls and attach handlers with click* calls.
 * The show and click methods return this so a page can chain them. getToolbar, getTitleView and
 * getSubmitBtn expose the raw views for changes this class does not cover.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;

/**
 * 通行记录的title bar管理器。
 */

public class RegisterRecordTitleBarManager implements RegisterRecordTitleBarView {
	/**
	 * Used to read the title colour resource and to turn title resource ids into strings.
	 */
	private Context    mContext;
	private Toolbar    mToolbar;
	/**
	 * Every view below is looked up in the constructor only; if the toolbar layout lacks one of
	 * these ids, findViewById returns null and the matching show or click method throws
	 * NullPointerException.
	 */
	private TextView   mTitleTv;
	private TextView   mSave;
	private TextView   mSubmitTv;
	private TextView   mManagerTv;
	private TextView   mAddNewVisitorTv;
	private ImageView  mShareIv;
	private ImageView  mDeleteIv;
	ImageView  mAddRecordIv;


    /**
     * The toolbar passed in must already hold the registerrecord_title_bar child views, since they
     * are bound here and never looked up again.
     */
    public RegisterRecordTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = ((TextView) mToolbar.findViewById(R.id.titleTv_registerrecord_title_bar));
        mSave = ((TextView) mToolbar.findViewById(R.id.saveTv_registerrecord_title_bar));
        mSubmitTv = ((TextView) mToolbar.findViewById(R.id.submitTv_registerrecord_title_bar));
        mManagerTv = ((TextView) mToolbar.findViewById(R.id.managerTv_registerrecord_title_bar));
        mAddNewVisitorTv = ((TextView) mToolbar.findViewById(R.id.addNewVisitorTv_registerrecord_title_bar));
        mShareIv = ((ImageView) mToolbar.findViewById(R.id.shareIv_registerrecord_title_bar));
        mDeleteIv = (ImageView) mToolbar.findViewById(R.id.deleteIv_registerrecord_title_bar);
        mAddRecordIv = (ImageView) mToolbar.findViewById(R.id.AddRecordIv_registerrecord_title_bar);
    }

	@Override
	public RegisterRecordTitleBarManager init() {
        // Colours the Toolbar's own title text, which is separate from mTitleTv.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));

		// Puts the bar into its reset state before it is first used.
		renew();
        return this;
	}

	@Override
    public void renew() {
        // Restores the back icon and hides all seven action views; the title text and any click
        // listeners set earlier are left as they were.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showAddNewVisitor(false);
        showSubmit(false);
        showManager(false);
        showAddRecord(false);
        showShare(false);
        showDelete(false);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public TextView      getTitleView() {
       	return mTitleTv;
    }

    @Override
	public void 		 showToolBarView() {
		mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
	public void 		 dismissToolBarView() {
		// GONE also frees the toolbar's space in the layout, which INVISIBLE would not.
		mToolbar.setVisibility(View.GONE);
    }

    @Override
	public RegisterRecordTitleBarManager setTitle(int titleRes) {
		// Resolves the resource through the context and uses the String overload, so the same null
		// and visibility rules apply.
		return setTitle(mContext.getString(titleRes));
    }

    @Override
    public RegisterRecordTitleBarManager setTitle(String title) {
        // A null title hides the title view; an empty string keeps it visible with no text.
        if (null == title) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }
    @Override
	public RegisterRecordTitleBarManager clickTitle(View.OnClickListener clickListener) {
		// Passing null removes a listener set earlier.
		mTitleTv.setOnClickListener(clickListener);
    	return this;
    }

	@Override
	public TextView getSubmitBtn() {
		return mSubmitTv;
	}

    @Override
    public RegisterRecordTitleBarManager showSave(boolean visible) {
		// Each show* method uses GONE rather than INVISIBLE when hiding, so a hidden action takes
		// up no room in the bar.
		mSave.setVisibility(visible ? View.VISIBLE : View.GONE);
    	return this;
    }

    @Override
	public RegisterRecordTitleBarManager clickSave(View.OnClickListener clickListener) {
		mSave.setOnClickListener(clickListener);
    	return this;
    }

	@Override
	public RegisterRecordTitleBarView showSubmit(boolean visible) {
		mSubmitTv.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	public RegisterRecordTitleBarView clickSubmit(View.OnClickListener clickListener) {
		mSubmitTv.setOnClickListener(clickListener);
		return this;
	}

	@Override
	public RegisterRecordTitleBarView showAddNewVisitor(boolean visible) {
		mAddNewVisitorTv.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	public RegisterRecordTitleBarView clickAddNewVisitor(View.OnClickListener clickListener) {
		mAddNewVisitorTv.setOnClickListener(clickListener);
		return this;
	}

    @Override
    public RegisterRecordTitleBarView showManager(boolean visible) {
        mManagerTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickManager(View.OnClickListener clickListenerNullAble) {
        mManagerTv.setOnClickListener(clickListenerNullAble);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showShare(boolean visible) {
        mShareIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickShare(View.OnClickListener clickListenerNullAble) {
        mShareIv.setOnClickListener(clickListenerNullAble);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showAddRecord(boolean visible) {
        mAddRecordIv.setVisibility(visible? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickAddRecord(View.OnClickListener clickListenerNullAble) {
        mAddRecordIv.setOnClickListener(clickListenerNullAble);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showDelete(boolean visible) {
        mDeleteIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickDelete(View.OnClickListener clickListenerNullAble) {
        mDeleteIv.setOnClickListener(clickListenerNullAble);
        return this;
    }

	@Override
	public RegisterRecordTitleBarView showCommit(boolean visible) {
		return null;
	}

	@Override
	public RegisterRecordTitleBarView clickCommit(View.OnClickListener listener) {
		return null;
	}
}
