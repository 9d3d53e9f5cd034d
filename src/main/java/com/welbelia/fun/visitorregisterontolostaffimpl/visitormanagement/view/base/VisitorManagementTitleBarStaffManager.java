/*
 * Controls the Toolbar for visitor management staff pages: a title view, a save view and a manage
 * view found inside it by ID. init sets a white title colour and calls renew, which each page
 * triggers again through the base fragments to restore the back icon and hide save. The setters
 * return this so that calls can be chained. A null title hides the title view instead of showing
 * empty text.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.visitormanagement.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementTitleBarView;
import com.welbelia.fun.visitorregisterontolostaffimpl.R;

/**工具条的具体实现**/
public class VisitorManagementTitleBarStaffManager implements VisitorManagementTitleBarView {
    private Toolbar mToolbar;
    private Context mContext;
    TextView mTitleTv, mSave,mManager;

    /**
     * The three views are looked up once here, so the Toolbar must already contain those IDs.
     */
    public VisitorManagementTitleBarStaffManager(Context context, Toolbar toolbar) {
        this.mContext = context;
        this.mToolbar = toolbar;
        mTitleTv =
                ((TextView) mToolbar.findViewById(R.id.titleTv_visitormanagement_title_bar_staff));
        mSave =
                ((TextView) mToolbar.findViewById(R.id.saveTv_visitormanagement_title_bar_staff));
        mManager =
                ((TextView) mToolbar.findViewById(R.id.manageTv_visitormanagement_title_bar_staff));
    }

    @Override
    public VisitorManagementTitleBarStaffManager init() {
        // Sets the Toolbar's own title colour; the separate title TextView keeps the colour from
        // its layout.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Restores the back icon and hides save, so a page starts with save hidden unless it shows
        // it again.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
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
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public TextView getSave() {
        return null;
    }

    @Override
    public VisitorManagementTitleBarStaffManager setTitle(int strId) {
        // Resolves the string resource and uses the String overload, so both overloads handle
        // visibility the same way.
        return setTitle(mContext.getString(strId));
    }


    @Override
    public VisitorManagementTitleBarStaffManager setTitle(String title) {
        // null hides the title view; any other value, even an empty string, shows it.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public VisitorManagementTitleBarStaffManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public VisitorManagementTitleBarStaffManager showSave(boolean show) {
        // GONE rather than INVISIBLE, so a hidden save view takes no space in the toolbar.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public VisitorManagementTitleBarStaffManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public VisitorManagementTitleBarView showManager(boolean show) {
        // Hides or shows the manage view the same way as showSave; returns the interface type so
        // calls can be chained.
        mManager.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public VisitorManagementTitleBarView clickManager(View.OnClickListener listener) {
        mManager.setOnClickListener(listener);
        return this;
    }
}
