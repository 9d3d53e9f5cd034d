/*
 * One view for the news home page, joining the banner, news detail and activity detail callbacks
 * with the RcProm list callbacks: shown, loading with its three flags, empty, failed and a row
 * selected.
 */
package com.welbelia.fun.equipmentcheck.news_activity.view.inter;

import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaListBean;
import com.welbelia.utils.mvp.BaseView;

public interface NaMultiListView extends NaHomeBannerListView, NaDetailView, NaActivityDetailView {
    void showRcPromListUi();

    void showLoadingRcPromListUi(boolean isFirstLoad, boolean isLoading, boolean isReachEnd);

    void showEmptyRcPromListUi();

    void showFailRcPromListUi();

    void showSelectedRcPromUiAction(NaListBean naListBean);
}
