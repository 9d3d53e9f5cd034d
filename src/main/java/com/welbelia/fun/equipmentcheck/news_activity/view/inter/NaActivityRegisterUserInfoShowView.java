/*
 * Load-state callbacks for showing a sign-up's user-info list, combined with the submission
 * callbacks so one view answers both.
 */
package com.welbelia.fun.equipmentcheck.news_activity.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface NaActivityRegisterUserInfoShowView extends BaseView, NaActivitySubmitPropertyContentView {
    void showLoadingRegisterUserInfoListUi();

    void showRegisterUserInfoListUi();

    void showEmptyRegisterUserInfoListUi();

    void showFailRegisterUserInfoListUi();
}
