/*
 * Binds a picture row's single ImageView, found by id in the inflated item view, into the holder's
 * lImageView field, and clears that field on unbind; PictureVh's constructor triggers bind.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.page;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class MalfunctionDetailFragment$PictureAdapter$PictureVh$$ViewBinder<T extends MalfunctionDetailFragment.PictureAdapter.PictureVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_repair_item_picture, "field 'lImageView'");
    target.lImageView = finder.castView(view, R.id.iv_repair_item_picture, "field 'lImageView'");
  }

  @Override
  public void unbind(T target) {
    target.lImageView = null;
  }
}
