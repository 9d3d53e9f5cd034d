/*
 * Drives the equipment order pages' toolbar through the shared title bar interface. The
 * constructor finds the title and save views inside the given toolbar once. init then colours the
 * toolbar title white and calls renew, which resets the back icon and hides save. Setters return
 * this so that calls can be chained.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderTitleBarView;
import com.welbelia.greateagle.ontolo.staff.R;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * The equipment order title bar over the activity's toolbar (shared by the check state pages): a
 * title and a save button. renew brings back the back icon and hides save.
 */
public class EquipmentOrderTitleBarManager implements EquipmentOrderTitleBarView {
    /**
     * The title and save views are looked up only in the constructor, so the toolbar's layout must
     * already hold both ids, or later calls on them fail with a null pointer.
     */
    private final Context mContext;
    private final Toolbar mToolbar;
    private final TextView mTitleTv;
    private final View mSave;

    public EquipmentOrderTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_equipmentroder_title_bar);
        mSave = toolbar.findViewById(R.id.saveTv_equipmentroder_title_bar);
    }

    @Override
    public EquipmentOrderTitleBarView init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // Starts from the same state as every later renew, so a fresh bar shows no save button.
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Each page is expected to call renew when it takes the bar, and a page that needs save
        // must call showSave(true) afterwards, since renew always hides it.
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
        mToolbar.setVisibility(VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        mToolbar.setVisibility(GONE);
    }

    @Override
    public EquipmentOrderTitleBarView setTitle(int titleResId) {
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public EquipmentOrderTitleBarView setTitle(String title) {
        // A null title hides the title view, while an empty string keeps it visible with no text.
        if (title == null) {
            mTitleTv.setVisibility(GONE);
        } else {
            mTitleTv.setVisibility(VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public EquipmentOrderTitleBarView clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public EquipmentOrderTitleBarView showSave(boolean show) {
        // GONE rather than INVISIBLE, so the hidden save button takes no space in the toolbar.
        mSave.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    @Override
    public EquipmentOrderTitleBarView clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
