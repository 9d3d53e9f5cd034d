/*
 * Binds the ten widget fields of one list row holder from an inflated row layout, and unbinds
 * them. The row holder's constructor calls ButterKnife.bind on itself, which runs this bind before
 * the constructor reads the default text colors and arrow drawable. Those reads depend on every
 * lookup having succeeded. Each field is resolved by resource id and checked against its declared
 * widget type. A missing id makes findRequiredView fail with the quoted field name. unbind nulls
 * the same ten fields.
 */
package com.welbelia.basic.fun.otAircon.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class OtRequestMultiListFragment$OtRequestVh$$ViewBinder<T extends OtRequestMultiListFragment.OtRequestVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Three of the lookups are title labels whose original colors the holder saves; one is the
    // layout wrapping the acknowledger row, which is hidden as a whole.
    View view;
    view = finder.findRequiredView(source, R.id.title_tv_ot_request_item_list, "field 'mTitleTv'");
    target.mTitleTv = finder.<TextView>castView(view, R.id.title_tv_ot_request_item_list, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.NoTv_ot_request_item_list, "field 'mNoTv'");
    target.mNoTv = finder.<TextView>castView(view, R.id.NoTv_ot_request_item_list, "field 'mNoTv'");
    view = finder.findRequiredView(source, R.id.AddTimeTitleTv_ot_request_item_list, "field 'mAddTimeTitleTv'");
    target.mAddTimeTitleTv = finder.<TextView>castView(view, R.id.AddTimeTitleTv_ot_request_item_list, "field 'mAddTimeTitleTv'");
    view = finder.findRequiredView(source, R.id.AddTimeTv_ot_request_item_list, "field 'mAddTimeTv'");
    target.mAddTimeTv = finder.<TextView>castView(view, R.id.AddTimeTv_ot_request_item_list, "field 'mAddTimeTv'");
    view = finder.findRequiredView(source, R.id.TimeTitleTv_ot_request_item_list, "field 'mTimeTitleTv'");
    target.mTimeTitleTv = finder.<TextView>castView(view, R.id.TimeTitleTv_ot_request_item_list, "field 'mTimeTitleTv'");
    view = finder.findRequiredView(source, R.id.ServiceTimeTv_ot_request_item_list, "field 'mServiceTimeTv'");
    target.mServiceTimeTv = finder.<TextView>castView(view, R.id.ServiceTimeTv_ot_request_item_list, "field 'mServiceTimeTv'");
    view = finder.findRequiredView(source, R.id.AcknowledgeByLl_ot_request_item_list, "field 'mAcknowledgeByLl'");
    target.mAcknowledgeByLl = finder.<LinearLayout>castView(view, R.id.AcknowledgeByLl_ot_request_item_list, "field 'mAcknowledgeByLl'");
    view = finder.findRequiredView(source, R.id.AcknowledgeByTitleTv_ot_request_item_list, "field 'mAcknowledgeByTitleTv'");
    target.mAcknowledgeByTitleTv = finder.<TextView>castView(view, R.id.AcknowledgeByTitleTv_ot_request_item_list, "field 'mAcknowledgeByTitleTv'");
    view = finder.findRequiredView(source, R.id.AcknowledgeByTv_ot_request_item_list, "field 'mAcknowledgeByTv'");
    target.mAcknowledgeByTv = finder.<TextView>castView(view, R.id.AcknowledgeByTv_ot_request_item_list, "field 'mAcknowledgeByTv'");
    // The arrow is bound last and its drawable is read right after binding, so it must be present
    // in every row layout.
    view = finder.findRequiredView(source, R.id.ArrowIv_ot_request_item_list, "field 'mArrowIv'");
    target.mArrowIv = finder.<ImageView>castView(view, R.id.ArrowIv_ot_request_item_list, "field 'mArrowIv'");
  }

  /**
   * Nothing in the row holder calls this, so a holder's views stay referenced while the holder
   * lives.
   */
  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mNoTv = null;
    target.mAddTimeTitleTv = null;
    target.mAddTimeTv = null;
    target.mTimeTitleTv = null;
    target.mServiceTimeTv = null;
    target.mAcknowledgeByLl = null;
    target.mAcknowledgeByTitleTv = null;
    target.mAcknowledgeByTv = null;
    target.mArrowIv = null;
  }
}
