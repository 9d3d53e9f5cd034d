/*
 * Drives the toolbar of the equipment item pages. The constructor finds the title text and the
 * save, submit and confirm views inside the given toolbar once. After that, the bar shows, hides,
 * titles and wires those views on request. init colours the toolbar title white and then does what
 * renew does, so each page turns on only the buttons it needs. Every setter returns the bar
 * itself, so calls can be chained.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemTitleBarView;
import com.welbelia.greateagle.ontolo.staff.R;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * The equipment item title bar over the activity's toolbar: a title and save, submit and confirm
 * buttons. renew brings back the back icon and hides the buttons until a page shows them.
 */
public class EquipmentItemTitleBarManager implements EquipmentItemTitleBarView {
    private final Context mContext;
    private final Toolbar mToolbar;
    private final TextView mTitleTv;
    private final View mSave;
    private final View mSubmit;
    private final View mConfirm;

    /**
     * The title and the three buttons are looked up inside the toolbar, so its layout must contain
     * those ids; findViewById returns null otherwise, and the later calls on that view would
     * throw.
     */
    public EquipmentItemTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_equipmentitem_title_bar);
        mSave = toolbar.findViewById(R.id.saveTv_equipmentitem_title_bar);
        mSubmit = toolbar.findViewById(R.id.submitTv_equipmentitem_title_bar);
        mConfirm = toolbar.findViewById(R.id.confirmTv_equipmentitem_title_bar);
    }

    @Override
    public EquipmentItemTitleBarView init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showSubmit(false);
        showConfirmTv(false);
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
    public EquipmentItemTitleBarView setTitle(int titleResId) {
        // Resolves the string resource and goes through setTitle(String), so the null-hiding rule
        // applies to both overloads.
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public EquipmentItemTitleBarView setTitle(String title) {
        // A null title hides the text view, while any other string, even an empty one, shows it.
        if (title == null) {
            mTitleTv.setVisibility(GONE);
        } else {
            mTitleTv.setVisibility(VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public EquipmentItemTitleBarView clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public EquipmentItemTitleBarView showSave(boolean show) {
        // GONE, not INVISIBLE, so a hidden button gives up its space in the toolbar; the submit
        // and confirm setters work the same way.
        mSave.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    @Override
    public EquipmentItemTitleBarView clickSave(View.OnClickListener listener) {
        // Each click setter replaces any listener set before on that view.
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public EquipmentItemTitleBarView showSubmit(boolean show) {
        mSubmit.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    @Override
    public EquipmentItemTitleBarView clickSubmit(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
        return this;
    }

    @Override
    public EquipmentItemTitleBarView showConfirmTv(boolean show) {
        mConfirm.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    @Override
    public EquipmentItemTitleBarView clickConfirm(View.OnClickListener listener) {
        mConfirm.setOnClickListener(listener);
        return this;
    }
}
