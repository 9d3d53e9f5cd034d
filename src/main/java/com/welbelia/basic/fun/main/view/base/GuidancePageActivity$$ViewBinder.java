/*
 * Binds GuidancePageActivity's pager field and page indicator field to their views by id, and
 * clears both fields again on unbind.
 */
package com.welbelia.basic.fun.main.view.base;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;
import com.viewpagerindicator.CirclePageIndicator;

public class GuidancePageActivity$$ViewBinder<T extends GuidancePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id, and the quoted field name
    // appears in that error.
    view = finder.findRequiredView(source, R.id.pagerVp_main_fragment_guidance_page, "field 'mPagerVp'");
    target.mPagerVp = (ViewPager) finder.castView(view, R.id.pagerVp_main_fragment_guidance_page, "field 'mPagerVp'");
    view = finder.findRequiredView(source, R.id.indicator_main_fragment_guidance_page, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = (CirclePageIndicator) finder.castView(view, R.id.indicator_main_fragment_guidance_page, "field 'mCirclePageIndicator'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity drop its references to the views.
    target.mPagerVp = null;
    target.mCirclePageIndicator = null;
  }
}
