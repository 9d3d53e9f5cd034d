/*
 * Links the back view, the ViewPager and the circle indicator of FulGuidancePageCreatorActivity to
 * their fields when ButterKnife.bind runs, and clears them on unbind.
 */
package com.welbelia.fun.handover.creator.followUpList;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;
import com.viewpagerindicator.CirclePageIndicator;

public class FulGuidancePageCreatorActivity$$ViewBinder<T extends FulGuidancePageCreatorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.backView_ful_fragment_guidance_page, "field 'mBackView'");
    target.mBackView = view;
    // These ids come from com.welbelia.handoverv2.creator.R, so the inflated layout must contain
    // them.
    view = finder.findRequiredView(source, com.welbelia.handoverv2.creator.R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
    // castView also fails if the found view is not a ViewPager.
    target.mPagerVp = (ViewPager) finder.castView(view, com.welbelia.handoverv2.creator.R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
    view = finder.findRequiredView(source, com.welbelia.handoverv2.creator.R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = (CirclePageIndicator) finder.castView(view, com.welbelia.handoverv2.creator.R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the activity drop its view references after unbinding.
    target.mBackView = null;
    target.mPagerVp = null;
    target.mCirclePageIndicator = null;
  }
}
