/*
 * Callbacks for the four load states of an activity order detail, with the image list callbacks
 * inherited from NaImageListView.
 */
package com.welbelia.fun.equipmentcheck.news_activity.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface NaActivityOrderDetailView extends BaseView, NaImageListView {
    void showLoadingNaActivityOrderDetailUi();

    void showNaActivityOrderDetailUi();

    void showEmptyNaActivityOrderDetailUi();

    void showFailNaActivityOrderDetailUi();
}
