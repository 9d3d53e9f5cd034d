/*
 * Drives the toolbar that the inspection task pages share, behind the EquipmentTaskTitleBarView
 * interface. The constructor finds the title and the four action views inside the given toolbar
 * once and keeps them. The other methods return those views, or change their visibility, text or
 * click listener. Setters return this same instance, so a page can chain them. A page calls init
 * or renew before anything else, and then shows only the actions it needs.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTaskTitleBarView;
import com.welbelia.greateagle.ontolo.staff.R;

/**
 * The toolbar of the inspection task pages: back icon, title, save, and the record, scan and
 * equipment information buttons that a page shows when it needs them.
 */
public class EquipmentTaskTitleBarManager implements EquipmentTaskTitleBarView {

    /**
     * Used only to resolve title string resources in setTitle(int).
     */
    private final Context mContext;
    private final Toolbar mToolbar;
    private final TextView mTitleTv;
    private final View mSave;
    private final View mRecordTv;
    private final View mScan;
    private final View mEqInfoTv;

    /**
     * The toolbar must contain views with these five ids, because each one is looked up here once
     * and reused by every later call.
     */
    public EquipmentTaskTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_equipmenttask_title_bar);
        mSave = toolbar.findViewById(R.id.saveTv_equipmenttask_title_bar);
        mRecordTv = toolbar.findViewById(R.id.recordTv_equipmenttask_title_bar);
        mScan = toolbar.findViewById(R.id.scanTv_equipmenttask_title_bar);
        mEqInfoTv = toolbar.findViewById(R.id.eqInfoTv_equipmenttask_title_bar);
    }

    @Override
    public EquipmentTaskTitleBarView init() {
        // Returns the manager after the reset, so a new manager can be built, reset and chained in
        // one expression.
        renew();
        return this;
    }

    /** Back icon, and every button hidden until the page shows it. */
    @Override
    public void renew() {
        mToolbar.setNavigationIcon(com.welbelia.utils.R.drawable.pub_ic_back);
        // Each show method returns this, which lets the four resets run in one chained statement.
        showSave(false).showRecordTv(false).showScan(false).showEqInfoTv(false);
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
        // GONE rather than INVISIBLE, so the toolbar also gives up its space in the layout.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public EquipmentTaskTitleBarView setTitle(int titleResId) {
        // Resolves the resource with the stored context and then goes through setTitle(String), so
        // the same null and visibility rules apply.
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public EquipmentTaskTitleBarView setTitle(String title) {
        // A null title hides the view completely, while an empty string still shows it with no
        // text.
        mTitleTv.setVisibility(title == null ? View.GONE : View.VISIBLE);
        mTitleTv.setText(title);
        return this;
    }

    @Override
    public EquipmentTaskTitleBarView clickTitle(View.OnClickListener listener) {
        // Passing null drops the earlier listener. renew never touches listeners, so a listener
        // set before a reset stays until it is replaced.
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public EquipmentTaskTitleBarView showSave(boolean show) {
        // Hidden buttons use GONE, so the visible ones close up instead of leaving gaps in the
        // bar.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public EquipmentTaskTitleBarView clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public EquipmentTaskTitleBarView showEqInfoTv(boolean show) {
        mEqInfoTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public EquipmentTaskTitleBarView clickEqInfoTv(View.OnClickListener listener) {
        mEqInfoTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public EquipmentTaskTitleBarView showRecordTv(boolean show) {
        mRecordTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public EquipmentTaskTitleBarView clickRecordTv(View.OnClickListener listener) {
        mRecordTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public EquipmentTaskTitleBarView showScan(boolean show) {
        mScan.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public EquipmentTaskTitleBarView clickScan(View.OnClickListener listener) {
        mScan.setOnClickListener(listener);
        return this;
    }
}
