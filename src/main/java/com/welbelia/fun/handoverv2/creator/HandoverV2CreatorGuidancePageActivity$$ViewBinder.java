/*
 * Fills the guidance activity's three view fields from the layout by id and clears them again on
 * unbind. findRequiredView fails with the given field description when an id is missing, and
 * castView converts the view to the field's type. The back view needs no cast because its field is
 * a plain View.
 */
package com.welbelia.fun.handoverv2.creator;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.handoverv2.creator.R;
import com.viewpagerindicator.CirclePageIndicator;

public class HandoverV2CreatorGuidancePageActivity$$ViewBinder<T extends HandoverV2CreatorGuidancePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backView_prehandover_creator_fragment_guidance_page, "field 'mBackView'");
    target.mBackView = view;
    view = finder.findRequiredView(source, R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
    target.mPagerVp = finder.castView(view, R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
    view = finder.findRequiredView(source, R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = finder.castView(view, R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views, so the activity no longer
    // holds them once it is unbound.
    target.mBackView = null;
    target.mPagerVp = null;
    target.mCirclePageIndicator = null;
  }
}
