/*
 * Wraps a Toolbar whose layout holds a title text, three text actions and a right-hand image,
 * looking each child up once by id in the constructor and then switching their visibility and
 * click listeners. init colors the Toolbar's own title and calls renew, which sets the back
 * navigation icon and hides the save and complete-submit actions; a page can call renew again to
 * put the bar back in that state. Most methods return this so calls chain, as the fragments do
 * with setTitle. Several show and click methods for actions that have no view here leave the bar
 * unchanged.
 */
package com.welbelia.fun.construction.creator.defect.view.base;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.construction.defect.view.inter.ConDefectTitleBarView;
import com.welbelia.greateagle.ontolo.staff.R;

public class ConDefectCreatorTitleBarManager implements ConDefectTitleBarView {

    /**
     * Used to resolve string ids and colors; it is held for as long as this manager lives.
     */
    private Context mContext;
    private Toolbar mToolbar;

    /**
     * These views are found once in the constructor; findViewById returns null when the toolbar
     * layout lacks the id, and any later call on that field would then throw NullPointerException.
     */
    TextView mTitleTv;
    TextView mSave, mCompleteConDefectSubmit, mSubmit;
    ImageView mImageView;

    /**
     * Precondition: the toolbar must already contain the repair title bar children, because every
     * lookup happens here and is never repeated.
     */
    public ConDefectCreatorTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;

        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_repair_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_repair_title_bar);
        mCompleteConDefectSubmit = (TextView) mToolbar.findViewById(R.id.CompleteDefectSubmitTv_repair_title_bar);
        mSubmit = (TextView)mToolbar.findViewById(R.id.SubmitTv_repair_title_bar);
        mImageView = (ImageView)mToolbar.findViewById(R.id.right_iv_repair_title_bar);
    }

    @Override
    public ConDefectCreatorTitleBarManager init() {
        // Colors the Toolbar's built-in title, which is separate from mTitleTv; getColor(int) is
        // the single-argument Resources form.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // renew does not change mSubmit or mImageView, so their visibility and image stay the same
        // across renew calls.
        mToolbar.setNavigationIcon(com.welbelia.fun.lease.impl.R.mipmap.pub_back);
        showSave(false);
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
    public ConDefectCreatorTitleBarManager setTitle(@StringRes int titleResId) {
        // Resolves the id and delegates, so a resource title follows the same visibility rules as
        // a string title.
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public ConDefectCreatorTitleBarManager setTitle(String title) {
        // A null title hides the title view rather than showing it with no text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public ConDefectCreatorTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public ConDefectCreatorTitleBarManager showSave(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden action takes up no space in the bar.
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ConDefectCreatorTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public ConDefectTitleBarView showCompleteConDefectSubmit(boolean isShow) {
        mCompleteConDefectSubmit.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ConDefectTitleBarView clickCompleteConDefectSubmit(View.OnClickListener listener) {
        mCompleteConDefectSubmit.setOnClickListener(listener);
        return this;
    }

    @Override
    public ConDefectTitleBarView showSubmit(boolean isShow) {
        mSubmit.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ConDefectTitleBarView clickSubmit(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
        return this;
    }

    @Override
    public ConDefectTitleBarView clickGetMalfunctionToDoBook(View.OnClickListener listener) {
        // This image view is also the target of showRightImg and setRightImage, so all three calls
        // act on the same view.
        mImageView.setOnClickListener(listener);
        return this;
    }

    @Override
    public ConDefectTitleBarView showRightImg(boolean isShow) {
        mImageView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ConDefectTitleBarView setRightImage(int imgRes) {
        mImageView.setImageResource(imgRes);
        return this;
    }

    @Override
    public ConDefectTitleBarView clickCreateDefect(View.OnClickListener listener) {
        return this;
    }

    @Override
    public ConDefectTitleBarView clickLocalMatters(View.OnClickListener listener) {
        // Accepts the listener without attaching it to any view and returns this.
        return this;
    }

    @Override
    public ConDefectTitleBarView clickRemark(View.OnClickListener listener) {
        return this;
    }

    @Override
    public ConDefectTitleBarView clickSkip(View.OnClickListener listener) {
        return this;
    }

    @Override
    public ConDefectTitleBarView showCreateDefect(boolean isShow) {
        return this;
    }

    @Override
    public ConDefectTitleBarView showLocalMatters(boolean isShow) {
        return this;
    }

    @Override
    public ConDefectTitleBarView showRemark(boolean isShow) {
        return this;
    }

    @Override
    public ConDefectTitleBarView showSkip(boolean isShow) {
        return this;
    }
}
