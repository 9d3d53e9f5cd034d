/*
 * Wires the left-menu fragment's view fields to views found by ID in the given source, and clears
 * them again. bind looks up all eight views as required, so a missing ID makes ButterKnife fail
 * with the quoted field description. The five typed fields also go through castView, which reports
 * a view of the wrong class with that same description. unbind sets all eight fields back to null.
 */
package com.welbelia.basic.fun.main.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class MenuLeftFragment$$ViewBinder<T extends MenuLeftFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The three entries typed as plain View skip castView, since findRequiredView already
        // returns a View.
        target.mContactUs = (View) finder.findRequiredView(source, R.id.contactUsLl_main_fragment_left_menu, "field 'mContactUs'");
        target.mSetting = (View) finder.findRequiredView(source, R.id.setting_main_fragment_left_menu, "field 'mSetting'");
        target.mLogout = (View) finder.findRequiredView(source, R.id.logoutTv_main_fragment_left_menu, "field 'mLogout'");
        target.mUserAvatarIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.userAvatarIv_main_fragment_left_menu, "field 'mUserAvatarIv'"), R.id.userAvatarIv_main_fragment_left_menu, "field 'mUserAvatarIv'");
        target.mUserNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.userNameTv_main_fragment_left_menu, "field 'mUserNameTv'"), R.id.userNameTv_main_fragment_left_menu, "field 'mUserNameTv'");
        target.mQaLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.QaLl_main_fragment_left_menu, "field 'mQaLl'"), R.id.QaLl_main_fragment_left_menu, "field 'mQaLl'");
        target.mContactFormLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ContactFormLl_main_fragment_left_menu, "field 'mContactFormLl'"), R.id.ContactFormLl_main_fragment_left_menu, "field 'mContactFormLl'");
        target.mRegulationPolicyLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.RegulationPolicyLl_main_fragment_left_menu, "field 'mRegulationPolicyLl'"), R.id.RegulationPolicyLl_main_fragment_left_menu, "field 'mRegulationPolicyLl'");
    }

    @Override
    public void unbind(T target) {
        // ButterKnife.unbind in onDestroyView lands here, so the fragment stops holding views from
        // a destroyed layout.
        target.mContactUs = null;
        target.mSetting = null;
        target.mLogout = null;
        target.mUserAvatarIv = null;
        target.mUserNameTv = null;
        target.mQaLl = null;
        target.mContactFormLl = null;
        target.mRegulationPolicyLl = null;
    }
}
