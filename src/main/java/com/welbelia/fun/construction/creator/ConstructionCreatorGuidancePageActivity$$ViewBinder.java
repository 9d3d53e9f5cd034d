/*
 * Connects the guidance page's back view, pager and page indicator when ButterKnife.bind runs, and
 * clears them on unbind so the activity no longer holds the views.
 */
package com.welbelia.fun.construction.creator;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;
import com.viewpagerindicator.CirclePageIndicator;

public class ConstructionCreatorGuidancePageActivity$$ViewBinder<T extends ConstructionCreatorGuidancePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout; the back view keeps its plain View type, so it needs no cast.
    view = finder.findRequiredView(source, R.id.backView_construction_creator_fragment_guidance_page, "field 'mBackView'");
    target.mBackView = view;
    // The pager and indicator ids come from a different R class than the back view's id, yet all
    // three are looked up in the same source.
    view = finder.findRequiredView(source, com.welbelia.handoverv2.creator.R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
    target.mPagerVp = finder.castView(view, com.welbelia.handoverv2.creator.R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
    view = finder.findRequiredView(source, com.welbelia.handoverv2.creator.R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = finder.castView(view, com.welbelia.handoverv2.creator.R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'");
  }

  @Override public void unbind(T target) {
    target.mBackView = null;
    target.mPagerVp = null;
    target.mCirclePageIndicator = null;
  }
}
