/*
 * Fills the four view fields of SignatureActivity from its inflated layout when ButterKnife.bind
 * runs, and clears them again on unbind.
 */
package com.welbelia.fun.malfunction.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welbelia.fun.handover.staff.R;
import com.github.gcacace.signaturepad.views.SignaturePad;

public class SignatureActivity$$ViewBinder<T extends SignatureActivity> implements
		ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView throws when the id is absent from the layout, naming the field in its
		// message, and castView casts the found view to the field's type. Every id here must exist
		// in the layout set in onCreate.
		target.mSignaturePad = (SignaturePad) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.SignaturePad_ot_request_activity_signature, "field 'mSignaturePad'"),
				R.id.SignaturePad_ot_request_activity_signature, "field 'mSignaturePad'");
		target.mClearBtn = (Button) finder.castView(
				(View) finder.findRequiredView(source, R.id.ClearBtn_ot_request_fragment_detail,
						"field 'mClearBtn'"),
				R.id.ClearBtn_ot_request_fragment_detail, "field 'mClearBtn'");
		target.mSubmitBtn = (Button) finder.castView(
				(View) finder.findRequiredView(source, R.id.SubmitBtn_ot_request_fragment_detail,
						"field 'mSubmitBtn'"),
				R.id.SubmitBtn_ot_request_fragment_detail, "field 'mSubmitBtn'");
		target.mBtnLl = (LinearLayout) finder.castView(
				(View) finder.findRequiredView(source, R.id.BtnLl_pub_activity_signature,
						"field 'mBtnLl'"),
				R.id.BtnLl_pub_activity_signature, "field 'mBtnLl'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields drops the activity's references to its views after unbind.
		target.mSignaturePad = null;
		target.mClearBtn = null;
		target.mSubmitBtn = null;
		target.mBtnLl = null;
	}
}
