/*
 * Binds the widgets of one matter-list row to a row holder's fields, and clears them again. bind
 * runs from the holder's constructor, so it runs once for each holder. It finds each id inside the
 * row view and casts it to the field's widget type. unbind nulls the same ten fields, so the
 * holder drops its view references.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class ConDefectDetailMatterListFragment$ConDefectVh$$ViewBinder<T extends ConDefectDetailMatterListFragment.ConDefectVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id here belongs to the row layout, so the source passed in must be the inflated row
    // view. A missing id fails at this point with a message naming the field.
    view = finder.findRequiredView(source, R.id.ContainerLl_construction_item_defect_matter, "field 'mContainerLl'");
    target.mContainerLl = (LinearLayout) finder.castView(view, R.id.ContainerLl_construction_item_defect_matter, "field 'mContainerLl'");
    view = finder.findRequiredView(source, R.id.Iv_construction_item_defect_matter, "field 'mIv'");
    target.mIv = (ImageView) finder.castView(view, R.id.Iv_construction_item_defect_matter, "field 'mIv'");
    view = finder.findRequiredView(source, R.id.LocationNameTv_construction_item_defect_matter, "field 'mLocationNameTv'");
    target.mLocationNameTv = (TextView) finder.castView(view, R.id.LocationNameTv_construction_item_defect_matter, "field 'mLocationNameTv'");
    // The WorkTrayTv id feeds mSubjectMalfunctionClassNameTv, which the list adapter fills with
    // the item's subject malfunction class name.
    view = finder.findRequiredView(source, R.id.WorkTrayTv_construction_item_defect_matter, "field 'mSubjectMalfunctionClassNameTv'");
    target.mSubjectMalfunctionClassNameTv = (TextView) finder.castView(view, R.id.WorkTrayTv_construction_item_defect_matter, "field 'mSubjectMalfunctionClassNameTv'");
    view = finder.findRequiredView(source, R.id.contentTv_construction_item_defect_matter, "field 'mContentTv'");
    target.mContentTv = (TextView) finder.castView(view, R.id.contentTv_construction_item_defect_matter, "field 'mContentTv'");
    view = finder.findRequiredView(source, R.id.positionTv_construction_item_defect_matter, "field 'mPositionTv'");
    target.mPositionTv = (TextView) finder.castView(view, R.id.positionTv_construction_item_defect_matter, "field 'mPositionTv'");
    view = finder.findRequiredView(source, R.id.CommentQtyTv_construction_item_defect_matter, "field 'mCommentQtyTv'");
    target.mCommentQtyTv = (TextView) finder.castView(view, R.id.CommentQtyTv_construction_item_defect_matter, "field 'mCommentQtyTv'");
    view = finder.findRequiredView(source, R.id.statusLl_construction_item_defect_matter, "field 'mStatusLl'");
    target.mStatusLl = (LinearLayout) finder.castView(view, R.id.statusLl_construction_item_defect_matter, "field 'mStatusLl'");
    view = finder.findRequiredView(source, R.id.statusIv_construction_item_defect_matter, "field 'mStatusIv'");
    target.mStatusIv = (ImageView) finder.castView(view, R.id.statusIv_construction_item_defect_matter, "field 'mStatusIv'");
    // mStatusCb is bound even though the adapter hides it on every row. Removing the view from the
    // row layout would therefore make this lookup fail.
    view = finder.findRequiredView(source, R.id.statusCb_construction_item_defect_matter, "field 'mStatusCb'");
    target.mStatusCb = (CheckBox) finder.castView(view, R.id.statusCb_construction_item_defect_matter, "field 'mStatusCb'");
  }

  @Override
  public void unbind(T target) {
    target.mContainerLl = null;
    target.mIv = null;
    target.mLocationNameTv = null;
    target.mSubjectMalfunctionClassNameTv = null;
    target.mContentTv = null;
    target.mPositionTv = null;
    target.mCommentQtyTv = null;
    target.mStatusLl = null;
    target.mStatusIv = null;
    target.mStatusCb = null;
  }
}
