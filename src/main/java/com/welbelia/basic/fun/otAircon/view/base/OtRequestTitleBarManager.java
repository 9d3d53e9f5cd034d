/*
 * Wraps the activity's toolbar and the title text, save text and application image inside it, and
 * gives both title bar interfaces fluent show, hide and click methods. The constructor binds the
 * three views with ButterKnife, so it must run before any method that touches them. init sets the
 * white title colour and then calls renew, which resets the toolbar to the back icon with save and
 * application hidden. Fragments then switch on only what their page needs.
 */
package com.welbelia.basic.fun.otAircon.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.basic.fun.R;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestTitleBarView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter.OtReqStateTitleBarView;

public class OtRequestTitleBarManager implements OtRequestTitleBarView, OtReqStateTitleBarView {


    private Toolbar mToolbar;
    @Bind(R.id.titleTv_otRequest_title_bar)
    TextView mTitleTv;
    @Bind(R.id.saveTv_otRequest_title_bar)
    TextView mSave;
    @Bind(R.id.ApplicationTv_otRequest_title_bar)
    ImageView mApplication;
    private Context mContext;




    public OtRequestTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Looks the bound ids up inside the toolbar's own view tree rather than the whole activity
        // layout.
        ButterKnife.bind(this, toolbar);
    }

    public OtRequestTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Can be called again to undo a previous page's save and application settings without
     * rebuilding the manager.
     */
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showSave(false);
        showApplication(false);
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
    public OtRequestTitleBarManager setTitle(int resId) {
        return setTitle(mContext.getString(resId));
    }

    @Override
    public OtRequestTitleBarManager setTitle(String title) {
        // Null hides the title view entirely instead of showing blank text; any other string makes
        // it visible again.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public OtRequestTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public OtRequestTitleBarManager showSave(boolean isShow) {
        // GONE removes the view from layout, so the neighbouring toolbar views take up its space.
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public OtRequestTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public OtRequestTitleBarView showApplication(boolean isShow) {
        mApplication.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public OtRequestTitleBarView clickApplilcation(View.OnClickListener onClickListener) {
        mApplication.setOnClickListener(onClickListener);
        return this;
    }




}
