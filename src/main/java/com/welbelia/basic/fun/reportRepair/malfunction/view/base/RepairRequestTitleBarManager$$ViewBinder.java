/*
 * Binds the title text, save text and history image fields of RepairRequestTitleBarManager to
 * views found by id in the given source, which the manager passes as its toolbar. findRequiredView
 * fails when an id is absent and castView checks each view's type, so a layout without these three
 * views fails at bind time. unbind sets the fields back to null.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class RepairRequestTitleBarManager$$ViewBinder<T extends RepairRequestTitleBarManager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTv_repairRequest_title_bar, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.titleTv_repairRequest_title_bar, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.saveTv_repairRequest_title_bar, "field 'mSave'");
    target.mSave = (TextView) finder.castView(view, R.id.saveTv_repairRequest_title_bar, "field 'mSave'");
    view = finder.findRequiredView(source, R.id.HistoryTv_repairRequest_title_bar, "field 'mHistory'");
    target.mHistory = (ImageView) finder.castView(view, R.id.HistoryTv_repairRequest_title_bar, "field 'mHistory'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mSave = null;
    target.mHistory = null;
  }
}
