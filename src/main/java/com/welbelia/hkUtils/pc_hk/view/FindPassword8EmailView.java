package com.welbelia.hkUtils.pc_hk.view;

import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

public interface FindPassword8EmailView extends HkBadAuthorityHandlerView {
    void closePage();

    /** The account has no email to send the password to. */
    void showNotProvideEmailUiAction();

    void callPsPhone();
}
