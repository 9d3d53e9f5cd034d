/*
 * Connects MainActivity's five view fields to views in the inflated layout by id, and clears them
 * again. bind looks up each required view, then casts it to the field's declared type; unbind sets
 * every field back to null. MainActivity reaches this binder through ButterKnife.bind, so its
 * fields stay null until that call.
 */
package com.welbelia.basic.fun.main.view.base;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent, and the quoted field name is passed so the
        // error can name the field.
        View view;
        view = finder.findRequiredView(source, R.id.SettingIv_main_fragment_home, "field 'mSettingIv'");
        target.mSettingIv = finder.castView(view, R.id.SettingIv_main_fragment_home, "field 'mSettingIv'");

        // The InboxMsgRl view is bound to the field mInboxMsgLl, whose type is RelativeLayout, so
        // the layout view must be castable to that type.
        view = finder.findRequiredView(source, R.id.InboxMsgRl_main_fragment_home, "field 'mInboxMsgLl'");
        target.mInboxMsgLl = finder.castView(view, R.id.InboxMsgRl_main_fragment_home, "field 'mInboxMsgLl'");

        view = finder.findRequiredView(source, R.id.ScanIv_main_fragment_home, "field 'mScanIv'");
        target.mScanIv = finder.castView(view, R.id.ScanIv_main_fragment_home, "field 'mScanIv'");

        view = finder.findRequiredView(source, R.id.InboxMsgTv_main_fragment_home, "field 'mInboxMsgTv'");
        target.mInboxMsgTv = finder.castView(view, R.id.InboxMsgTv_main_fragment_home, "field 'mInboxMsgTv'");

        view = finder.findRequiredView(source, R.id.BottomNavigationView_main_activity_main, "field 'mBottomNavigationView'");
        target.mBottomNavigationView = finder.castView(view, R.id.BottomNavigationView_main_activity_main, "field 'mBottomNavigationView'");
    }

    /**
     * After unbind, any use of these fields in MainActivity meets null, so nothing may touch them
     * afterwards.
     */
    @Override
    public void unbind(T target) {
        target.mSettingIv = null;
        target.mInboxMsgLl = null;
        target.mScanIv = null;
        target.mInboxMsgTv = null;
        target.mBottomNavigationView = null;
    }
}
