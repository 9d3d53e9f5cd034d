/*
 * Wraps a Toolbar and the title, submit, confirm and save text views found inside it, and gives
 * callers chainable setters that show, hide, enable and attach click handlers to them. A caller
 * builds it with the toolbar and calls init once, which sets the white title colour and resets
 * state. Later calls to renew put every action view back to hidden. Click handlers are wrapped in
 * OnDebouncedClickListener, so repeated taps are filtered before the caller's listener runs. The
 * floor plan, owner report and guidance methods only return this.
 */
package com.welbelia.fun.handover.staff.followUpList.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulTitleBarView;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class FulToolBarManager implements FulTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;

    private TextView mTitleTv;
    private final TextView mSubmit;
    private final TextView mConfirmTv;
    private TextView mSave;

    /**
     * All four views are looked up once here by id inside the toolbar, so its layout must contain
     * app_title, submit_ful_title_bar, Confirm_ful_title_bar and save. A missing id leaves that
     * field null, and the first setter that touches it throws.
     */
    public FulToolBarManager(Context context, Toolbar toolbar) {
        this.mContext = context;
        this.mToolbar = toolbar;
        mTitleTv = mToolbar.findViewById(R.id.app_title);
        mSubmit = mToolbar.findViewById(R.id.submit_ful_title_bar);
        mConfirmTv = mToolbar.findViewById(R.id.Confirm_ful_title_bar);
        mSave = mToolbar.findViewById(R.id.save);
    }

    @Override
    public FulToolBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.mipmap.pub_back);
        showSubmitTv(false);
        setSubmitEnable(false);
        showSave(false);
        showConfirmTv(false);
        setConfirmEnable(false);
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
    public FulToolBarManager setTitle(int titleRes) {
        return setTitle(mContext.getString(titleRes));
    }

    @Override
    public FulToolBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    /**
     * Unlike the other click setters, this attaches the listener directly, without debouncing, and
     * replaces any listener set before.
     */
    public FulToolBarManager clickTitleTx(View.OnClickListener clickListener) {
        mTitleTv.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public FulToolBarManager showSubmitTv(boolean isShow) {
        mSubmit.setVisibility(isShow ? View.VISIBLE : View.GONE);

        return this;
    }

    @Override
    public FulToolBarManager setSubmitEnable(boolean isEnable) {
        mSubmit.setEnabled(isEnable);

        return this;
    }

    @Override
    public FulToolBarManager clickSubmitTv(final View.OnClickListener clickListener) {
        // Submit passes an explicit 1000 to the debouncer, while save and confirm use its
        // no-argument constructor. The wrapper calls the caller's listener directly, so a null
        // listener only fails when the view is tapped.
        mSubmit.setOnClickListener(new OnDebouncedClickListener(1000) {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                clickListener.onClick(view);
            }
        });

        return this;
    }

    @Override
    public FulToolBarManager showSave(boolean isShow) {
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);

        return this;
    }

    @Override
    public FulToolBarManager clickSave(final View.OnClickListener clickListener) {
        mSave.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                clickListener.onClick(view);
            }
        });

        return this;
    }

    @Override
    public FulToolBarManager showConfirmTv(boolean isShow) {
        mConfirmTv.setVisibility(isShow ? View.VISIBLE : View.GONE);

        return this;
    }

    @Override
    public FulToolBarManager setConfirmEnable(boolean isEnable) {
        mConfirmTv.setEnabled(isEnable);

        return this;
    }

    @Override
    public FulToolBarManager clickConfirmTv(final View.OnClickListener clickListener) {
        mConfirmTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                clickListener.onClick(view);
            }
        });

        return this;
    }

    @Override
    public FulTitleBarView clickFloorPlan(View.OnClickListener clickListener) {
        return this;
    }

    @Override
    public FulTitleBarView clickOwnerReportList(View.OnClickListener clickListener) {
        return this;
    }

    @Override
    public FulTitleBarView clickGuidancePage(View.OnClickListener clickListener) {
        return this;
    }

    @Override
    public FulTitleBarView clickOwnerReportListAll(View.OnClickListener clickListener) {
        return this;
    }

    @Override
    public FulTitleBarView clickTitle(View.OnClickListener clickListener) {

        return null;
    }

    @Override

    public FulTitleBarView showGuidancePage(boolean isShow) {
        return this;
    }

    @Override
    public FulTitleBarView showFloorPlan(boolean isShow) {
        return this;
    }

    @Override
    public FulTitleBarView showOwnerReportList(boolean isShow) {
        return this;
    }

    @Override
    public FulTitleBarView showOwnerReportListAll(boolean isShow) {
        return this;
    }
}
