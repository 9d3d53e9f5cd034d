/*
 * Callbacks for the outcome of submitting a sign-up: in progress, succeeded, empty or failed.
 */
package com.welbelia.fun.equipmentcheck.news_activity.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface NaActivitySubmitPropertyContentView extends BaseView {
    void showLoadingSubmitPropertyContentUi();

    void showSubmitPropertyContentSuccUi();

    void showEmptySubmitPropertyContentUi();

    void showFailSubmitPropertyContentSuccUi();
}
