/*
 * A BaseView with one extra action, used by its presenter to open the email page.
 */
package com.welbelia.hkUtils.pc_hk.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface ForgetPasswordView extends BaseView {
    void showFindPassword8EmailUiAction();
}
