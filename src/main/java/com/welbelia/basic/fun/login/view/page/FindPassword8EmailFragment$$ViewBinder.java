/*
 * Wires the email password-reset fragment to its inflated layout: bind stores the account field on
 * the target and sends reset-button clicks to its onClick, and unbind clears that field again.
 */
package com.welbelia.basic.fun.login.view.page;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.greateagle.ontolo.staff.R;

public class FindPassword8EmailFragment$$ViewBinder<T extends FindPassword8EmailFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, so a layout without this field
        // fails at bind time rather than later.
        view = finder.findRequiredView(source, R.id.resetAccountEt_login_fragment_forget_password, "field 'mResetAccountEt'");
        target.mResetAccountEt = finder.castView(view, R.id.resetAccountEt_login_fragment_forget_password, "field 'mResetAccountEt'");
        view = finder.findRequiredView(source, R.id.resetPasswordBtn_login_fragment_forget_password, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mResetAccountEt = null;
    }
}
