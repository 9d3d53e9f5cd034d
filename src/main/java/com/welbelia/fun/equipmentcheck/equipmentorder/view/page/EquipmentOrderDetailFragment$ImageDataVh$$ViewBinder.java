/*
 * Sets and clears the two views of one picture row, the image and its description text, for the
 * picture holder; the holder's constructor reaches bind through ButterKnife.bind, and both IDs
 * must exist in the row layout or binding throws.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class EquipmentOrderDetailFragment$ImageDataVh$$ViewBinder<T extends com.welbelia.fun.equipmentcheck.equipmentorder.view.page.EquipmentOrderDetailFragment.ImageDataVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The picture view must cast to the holder's ImageView field and the description to its
    // TextView field; unbind nulls both.
    View view;
    view = finder.findRequiredView(source, R.id.picture_iv_image_date_item_list, "field 'mPicture'");
    target.mPicture = finder.castView(view, R.id.picture_iv_image_date_item_list, "field 'mPicture'");
    view = finder.findRequiredView(source, R.id.picture_description_tv_image_date_item_list, "field 'mPictureDescriptionTv'");
    target.mPictureDescriptionTv = finder.castView(view, R.id.picture_description_tv_image_date_item_list, "field 'mPictureDescriptionTv'");
  }

  @Override
  public void unbind(T target) {
    target.mPicture = null;
    target.mPictureDescriptionTv = null;
  }
}
