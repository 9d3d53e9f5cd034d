/*
 * ButterKnife view binder: bind sets the fragment's mRecyclerView from its layout by id, and
 * unbind sets that field back to null.
 */
package com.welbelia.basic.fun.main.view.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class HomeFragmentV2$$ViewBinder<T extends HomeFragmentV2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, naming the field, if the id is missing, so the layout must contain
    // it.
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.funRv_main_fragment_home_v2, "field 'mRecyclerView'"), R.id.funRv_main_fragment_home_v2, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
