/*
 * Binds the guidance page's back view, pager and page indicator to the activity's fields by
 * resource id, and clears those fields on unbind.
 */
package com.welbelia.fun.prehandover.creator;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.handoverv2.creator.R;
import com.viewpagerindicator.CirclePageIndicator;

public class PrehandoverCreatorGuidancePageActivity$$ViewBinder<T extends PrehandoverCreatorGuidancePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent from the inflated
    // layout, so a layout change shows up as soon as the page opens.
    view = (View) finder.findRequiredView(source, R.id.backView_prehandover_creator_fragment_guidance_page, "field 'mBackView'");
    target.mBackView = view;
    view = (View) finder.findRequiredView(source, R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
    // castView converts the found view to the field's type and reports the same field description
    // if the view is not a ViewPager.
    target.mPagerVp = (ViewPager) finder.castView(view, R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
    view = (View) finder.findRequiredView(source, R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = (CirclePageIndicator) finder.castView(view, R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'");
  }

  @Override public void unbind(T target) {
    // Dropping the references lets the views be released once the activity no longer needs them.
    target.mBackView = null;
    target.mPagerVp = null;
    target.mCirclePageIndicator = null;
  }
}
