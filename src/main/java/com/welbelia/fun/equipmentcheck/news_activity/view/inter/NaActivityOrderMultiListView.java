/*
 * Callbacks for the activity order list: shown, loading with first-load, in-progress and
 * end-reached flags, empty, failed, and an order tapped.
 */
package com.welbelia.fun.equipmentcheck.news_activity.view.inter;

import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaActivityOrderListBean;
import com.welbelia.utils.mvp.BaseView;

public interface NaActivityOrderMultiListView extends BaseView {
    void showSampleListUi();

    void showLoadingSampleListUi(boolean isFirstLoad, boolean isLoading, boolean isReachEnd);

    void showEmptySampleListUi();

    void showFailSampleListUi();

    void showSelectedSampleUiAction(NaActivityOrderListBean naActivityOrderListBean);
}
