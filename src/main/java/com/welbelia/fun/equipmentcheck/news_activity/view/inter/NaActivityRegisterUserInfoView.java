/*
 * Load-state callbacks for the sign-up user-info form, plus the submission and saving callbacks,
 * so one view handles filling, submitting and saving.
 */
package com.welbelia.fun.equipmentcheck.news_activity.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface NaActivityRegisterUserInfoView extends BaseView, NaActivitySubmitPropertyContentView, NaSavePropertyContentView {
    void showLoadingRegisterUserInfoListUi();

    void showRegisterUserInfoListUi();

    void showEmptyRegisterUserInfoListUi();

    void showFailRegisterUserInfoListUi();
}
