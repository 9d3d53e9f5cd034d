/*
 * Fills the three ButterKnife-bound fields of OtRequestTitleBarManager by finding each id under
 * the source view and casting it to the field's type. unbind clears them again.
 */
package com.welbelia.basic.fun.otAircon.view.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class OtRequestTitleBarManager$$ViewBinder<T extends OtRequestTitleBarManager> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent, and the field description is used in the
		// error message.
		view = finder.findRequiredView(source, R.id.titleTv_otRequest_title_bar, "field 'mTitleTv'");
		target.mTitleTv = finder.castView(view, R.id.titleTv_otRequest_title_bar, "field 'mTitleTv'");
		view = finder.findRequiredView(source, R.id.saveTv_otRequest_title_bar, "field 'mSave'");
		target.mSave = finder.castView(view, R.id.saveTv_otRequest_title_bar, "field 'mSave'");
		view = finder.findRequiredView(source, R.id.ApplicationTv_otRequest_title_bar, "field 'mApplication'");
		target.mApplication = finder.castView(view, R.id.ApplicationTv_otRequest_title_bar, "field 'mApplication'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields drops the manager's references to the views, so any later call on
		// them fails until bind runs again.
		target.mTitleTv = null;
		target.mSave = null;
		target.mApplication = null;
	}
}
