/*
 * Wires the login fragment's eight view fields to the views in its inflated layout: bind looks up
 * each required id in source, casts it to the field's type and assigns it, and unbind sets all
 * eight back to null in the same order. No click listeners are attached here; the fragment sets
 * those itself.
 */
package com.welbelia.basic.fun.login.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws if its id is missing from source, so a layout lacking any of these
        // views fails here during binding.
        view = finder.findRequiredView(source, R.id.username, "field 'mEditUserName'");
        target.mEditUserName = finder.castView(view, R.id.username, "field 'mEditUserName'");
        view = finder.findRequiredView(source, R.id.password, "field 'mEditPassWord'");
        target.mEditPassWord = finder.castView(view, R.id.password, "field 'mEditPassWord'");
        view = finder.findRequiredView(source, R.id.logoutTv_login_fragment_main, "field 'mBtnLogin'");
        // The login button field is a plain View, so it is assigned without castView.
        target.mBtnLogin = view;
        view = finder.findRequiredView(source, R.id.login_close_image, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.login_close_image, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.forget_password, "field 'mForgetPassword'");
        target.mForgetPassword = finder.castView(view, R.id.forget_password, "field 'mForgetPassword'");
        view = finder.findRequiredView(source, R.id.remember_username, "field 'mRememberUserName'");
        target.mRememberUserName = finder.castView(view, R.id.remember_username, "field 'mRememberUserName'");
        view = finder.findRequiredView(source, R.id.remember_password, "field 'mRememberPassWord'");
        target.mRememberPassWord = finder.castView(view, R.id.remember_password, "field 'mRememberPassWord'");
        view = finder.findRequiredView(source, R.id.login_tips, "field 'mLoginTipsTv'");
        target.mLoginTipsTv = finder.castView(view, R.id.login_tips, "field 'mLoginTipsTv'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every reference lets the detached views be collected while the fragment
        // instance itself stays alive.
        target.mEditUserName = null;
        target.mEditPassWord = null;
        target.mBtnLogin = null;
        target.mImageView = null;
        target.mForgetPassword = null;
        target.mRememberUserName = null;
        target.mRememberPassWord = null;
        target.mLoginTipsTv = null;
    }
}
