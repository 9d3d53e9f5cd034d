/*
 * Drives the custom views inside the activity's toolbar for the defect pages. init looks up the
 * title TextView and the action TextViews (save, complete, submit, remark, skip) in the toolbar
 * and resets them through renew. The show methods switch each view between VISIBLE and GONE, and
 * the click methods attach listeners, most of them returning this for chaining. init must run
 * before any other method, since the TextView fields stay null until then.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairTitleBarView;

public class DefectTitleBarManager implements RepairTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;
    TextView mTitleTv;
    TextView mSave;
    TextView mCompleteDefectSubmit;
    TextView mSubmit;
    TextView mRemark;
    TextView mSkip;

    public DefectTitleBarManager   (Context context, Toolbar toolbar)
    {
        this.mContext = context;
        this.mToolbar = toolbar;

    }
    @Override
    public DefectTitleBarManager init()
    {
        // Sets the toolbar's built-in title color to white. The visible title text itself is
        // mTitleTv, set through setTitle.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        mTitleTv =mToolbar.findViewById(R.id.titleTv_repair_title_bar);
        mSave =mToolbar.findViewById(R.id.saveTv_repair_title_bar);
        mCompleteDefectSubmit =mToolbar.findViewById(R.id.CompleteDefectSubmitTv_repair_title_bar);
        mSubmit = mToolbar.findViewById(R.id.SubmitTv_repair_title_bar);
        mRemark =mToolbar.findViewById(R.id.RemarkTv_repair_title_bar);
        mSkip =mToolbar.findViewById(R.id.SkipTv_repair_title_bar);
        // Resets the toolbar to its default state as part of init, so a freshly created manager
        // shows no action buttons.
        renew();
        return this;
    }
    @Override
    public void renew() {
        // Restores the back icon and hides save, submit, remark, skip and complete.
        mToolbar .setNavigationIcon(R.mipmap.pub_back);
        showSave(false);
        showSubmit(false);
        showRemark(false);
        showSkip(false);
        showCompleteDefectSubmit(false);
    }
    @Override
    public Toolbar getToolbar()
    {
        return mToolbar;
    }

    @Override
    public TextView getTitleView()
    {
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
    public DefectTitleBarManager setTitle(int title)
    {
        // Resolves the string resource id first, then goes through the String overload so the null
        // and visibility handling stays in one place.
        return setTitle(mContext.getString(title));
    }
    @Override
    public DefectTitleBarManager setTitle(String title)
    {
        // Null hides the title view entirely; any non-null text, including an empty string, shows
        // it.
        if(title == null)
        {
            mTitleTv.setVisibility(View.GONE);

        }else
        {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }

        return this;
    }
    @Override
    public DefectTitleBarManager clickTitle(View.OnClickListener onClickListener)
    {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public DefectTitleBarManager showSave(boolean isShow)
    {
        // Uses GONE rather than INVISIBLE, so a hidden action takes no space in the toolbar and
        // the others shift into its place.
        mSave.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }
    @Override
    public DefectTitleBarManager clickSave(View.OnClickListener onClickListener)
    {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public RepairTitleBarView showCompleteDefectSubmit(boolean isShow)
    {
        // Same VISIBLE/GONE toggle as showSave, but it returns the interface type, so a chain
        // continuing from here only sees RepairTitleBarView methods.
        mCompleteDefectSubmit.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }
    @Override
    public RepairTitleBarView clickCompleteDefectSubmit(View.OnClickListener onClickListener)
    {
        mCompleteDefectSubmit.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public RepairTitleBarView showSubmit(boolean isShow)
    {
        mSubmit.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }
    @Override
    public RepairTitleBarView clickSubmit(View.OnClickListener onClickListener)
    {
        mSubmit.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public RepairTitleBarView showRemark(boolean isShow)
    {
        mRemark.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }
    @Override
    public RepairTitleBarView clickRemark(View.OnClickListener onClickListener)
    {
        mRemark.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public RepairTitleBarView showSkip(boolean isShow)
    {
        mSkip.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }
    @Override
    public RepairTitleBarView clickSkip(View.OnClickListener onClickListener)
    {
        mSkip.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public RepairTitleBarView clickGetMalfunctionToDoBook(View.OnClickListener onClickListener) {
        return null;
    }

    @Override
    public RepairTitleBarView clickLocalMatters(View.OnClickListener onClickListener) {
        return this;
    }

    @Override
    public RepairTitleBarView setRightImage(int resId) {
        return null;
    }

    @Override
    public RepairTitleBarView showLocalMatters(boolean isShow) {
        return this;
    }

    @Override
    public RepairTitleBarView showRightImg(boolean isShow) {
        return null;
    }
}
