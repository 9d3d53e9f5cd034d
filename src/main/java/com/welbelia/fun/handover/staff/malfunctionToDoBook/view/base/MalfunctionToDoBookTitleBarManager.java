/*
 * Wraps the activity's Toolbar: ButterKnife binds the title TextView and right ImageView found
 * inside it, and chainable setters change title text, right image, click listeners and visibility.
 * init must follow construction; it sets a white title colour and then calls renew. renew restores
 * the back icon and hides the right image, and may be called again to reset the bar.
 */
package com.welbelia.fun.handover.staff.malfunctionToDoBook.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.fun.lease.impl.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookTitleBarView;

public class MalfunctionToDoBookTitleBarManager implements MalfunctionToDoBookTitleBarView {

    private Toolbar mToolbar;
    private Context mContext;
    @Bind(R.id.tv_light_bar_title)
    TextView mTitleTv;

    @Bind(R.id.iv_right)
    ImageView mRightIv;

    public MalfunctionToDoBookTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Looks up the @Bind ids inside the toolbar view, so the toolbar layout must contain both
        // tv_light_bar_title and iv_right for binding to succeed.
        ButterKnife.bind(this, toolbar);
    }

    public MalfunctionToDoBookTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    public void renew() {
        mToolbar.setNavigationIcon(R.mipmap.pub_back);
        showSave(false);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public TextView getTitleView() {
        return mTitleTv;
    }

    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    public MalfunctionToDoBookTitleBarManager setTitle(int res) {
        // A resolved resource string is not null, so this overload always shows the title view.
        return setTitle(mContext.getString(res));
    }

    public MalfunctionToDoBookTitleBarManager setTitle(String title) {
        // Null hides the title entirely, while an empty string keeps it visible with no text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }

        return this;
    }

    public MalfunctionToDoBookTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    public MalfunctionToDoBookTitleBarManager showSave(boolean visible) {
        // GONE removes the image from layout rather than only hiding it.
        mRightIv.setVisibility(visible ? View.VISIBLE : View.GONE);

        return this;
    }

    public MalfunctionToDoBookTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mRightIv.setOnClickListener(onClickListener);
        return this;
    }

    public MalfunctionToDoBookTitleBarManager setRightImg(int resId) {
        mRightIv.setImageResource(resId);
        return this;
    }
}
