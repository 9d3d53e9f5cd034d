/*
 * Connects the detail fragment's view fields to the widgets of its inflated layout, and later
 * releases them. The bind method finds each widget by its resource id under a source, casts it to
 * the field's type and stores it straight into the fragment's field. The unbind method sets the
 * same eighteen fields back to null. Binding needs the layout to exist already, and the two
 * methods must cover the same fields so that no widget stays referenced.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

/**
 * The type parameter lets one binder serve the fragment or any subclass of it. The fields it
 * writes cannot be private, because this separate class assigns them.
 */
public class WorkerPassCardDetailFragment$$ViewBinder<T extends com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.page.WorkerPassCardDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each widget is looked up through the finder. A missing id or a widget of the wrong type stops
   * binding with an error whose text names the field given as the last argument. Fields bound
   * before the failing one stay bound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view only until it is cast and stored, so it is reused for every
    // field.
    View view;
    // Every field uses the same pair of calls. Here the required lookup returns the raw view for
    // the animator id, and the cast turns it into a ViewAnimator before it is stored in the
    // fragment.
    view = finder.findRequiredView(source, R.id.viewAnimator_workerpasscard_fragment_detial, "field 'viewAnimator'");
    target.viewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_workerpasscard_fragment_detial, "field 'viewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_workerpasscard_fragment_detial, "field 'emptyTv'");
    target.emptyTv = (TextView) finder.castView(view, R.id.emptyTv_workerpasscard_fragment_detial, "field 'emptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_workerpasscard_fragment_detial, "field 'failTv'");
    target.failTv = (TextView) finder.castView(view, R.id.failTv_workerpasscard_fragment_detial, "field 'failTv'");
    view = finder.findRequiredView(source, R.id.nameTv_workerpasscard_fragment_detial, "field 'nameTv'");
    target.nameTv = (TextView) finder.castView(view, R.id.nameTv_workerpasscard_fragment_detial, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.StatusTv_workerpasscard_fragment_detail, "field 'StatusTv'");
    target.StatusTv = (TextView) finder.castView(view, R.id.StatusTv_workerpasscard_fragment_detail, "field 'StatusTv'");
    view = finder.findRequiredView(source, R.id.CompanyTv_workerpasscard_fragment_detail, "field 'CompanyTv'");
    target.CompanyTv = (TextView) finder.castView(view, R.id.CompanyTv_workerpasscard_fragment_detail, "field 'CompanyTv'");
    view = finder.findRequiredView(source, R.id.workercardTv_workerpasscard_fragment_detail, "field 'workercardTv'");
    target.workercardTv = (TextView) finder.castView(view, R.id.workercardTv_workerpasscard_fragment_detail, "field 'workercardTv'");
    view = finder.findRequiredView(source, R.id.ValidationTv_workerpasscard_fragment_detail, "field 'ValidationTv'");
    target.ValidationTv = (TextView) finder.castView(view, R.id.ValidationTv_workerpasscard_fragment_detail, "field 'ValidationTv'");
    view = finder.findRequiredView(source, R.id.AccessibleTowerTv_workerpasscard_fragment_detail, "field 'AccessibleTowerTv'");
    target.AccessibleTowerTv = (TextView) finder.castView(view, R.id.AccessibleTowerTv_workerpasscard_fragment_detail, "field 'AccessibleTowerTv'");
    view = finder.findRequiredView(source, R.id.WorkerPassClassNameTv_workerpasscard_fragment_detail, "field 'WorkerPassClassNameTv'");
    target.WorkerPassClassNameTv = (TextView) finder.castView(view, R.id.WorkerPassClassNameTv_workerpasscard_fragment_detail, "field 'WorkerPassClassNameTv'");
    view = finder.findRequiredView(source, R.id.AccessReasonNameTv_workerpasscard_fragment_detail, "field 'AccessReasonNameTv'");
    target.AccessReasonNameTv = (TextView) finder.castView(view, R.id.AccessReasonNameTv_workerpasscard_fragment_detail, "field 'AccessReasonNameTv'");
    view = finder.findRequiredView(source, R.id.DescriptionTv_workerpassrecord_fragment_detail, "field 'DescriptionTv'");
    target.DescriptionTv = (TextView) finder.castView(view, R.id.DescriptionTv_workerpassrecord_fragment_detail, "field 'DescriptionTv'");
    // The two rows are bound as LinearLayout so that the fragment can show or hide each row as a
    // whole, apart from the text views.
    view = finder.findRequiredView(source, R.id.NotMatchedLL_workerpasscard_fragment_detail, "field 'NotMatchedLL'");
    target.NotMatchedLL = (LinearLayout) finder.castView(view, R.id.NotMatchedLL_workerpasscard_fragment_detail, "field 'NotMatchedLL'");
    view = finder.findRequiredView(source, R.id.NotMatchedTv_workerpasscard_fragment_detail, "field 'NotMatchedTv'");
    target.NotMatchedTv = (TextView) finder.castView(view, R.id.NotMatchedTv_workerpasscard_fragment_detail, "field 'NotMatchedTv'");
    view = finder.findRequiredView(source, R.id.ConfirmPassTv_workerpasscard_fragment_detail, "field 'ConfirmPassTv'");
    target.ConfirmPassTv = (TextView) finder.castView(view, R.id.ConfirmPassTv_workerpasscard_fragment_detail, "field 'ConfirmPassTv'");
    view = finder.findRequiredView(source, R.id.ExpiredPassLL_workerpasscard_fragment_detail, "field 'ExpiredPassLL'");
    target.ExpiredPassLL = (LinearLayout) finder.castView(view, R.id.ExpiredPassLL_workerpasscard_fragment_detail, "field 'ExpiredPassLL'");
    view = finder.findRequiredView(source, R.id.ExpiredPassTv_workerpasscard_fragment_detail, "field 'ExpiredPassTv'");
    target.ExpiredPassTv = (TextView) finder.castView(view, R.id.ExpiredPassTv_workerpasscard_fragment_detail, "field 'ExpiredPassTv'");
    view = finder.findRequiredView(source, R.id.RejectTv_workerpasscard_fragment_detail, "field 'RejectTv'");
    target.RejectTv = (TextView) finder.castView(view, R.id.RejectTv_workerpasscard_fragment_detail, "field 'RejectTv'");
  }

  /**
   * Clears every field that bind set, in the same order, so the fragment keeps no widget after its
   * views are gone.
   */
  @Override
  public void unbind(T target) {
    target.viewAnimator = null;
    target.emptyTv = null;
    target.failTv = null;
    target.nameTv = null;
    target.StatusTv = null;
    target.CompanyTv = null;
    target.workercardTv = null;
    target.ValidationTv = null;
    target.AccessibleTowerTv = null;
    target.WorkerPassClassNameTv = null;
    target.AccessReasonNameTv = null;
    target.DescriptionTv = null;
    target.NotMatchedLL = null;
    target.NotMatchedTv = null;
    target.ConfirmPassTv = null;
    target.ExpiredPassLL = null;
    target.ExpiredPassTv = null;
    target.RejectTv = null;
  }
}
