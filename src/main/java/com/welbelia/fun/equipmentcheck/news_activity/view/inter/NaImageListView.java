/*
 * Callbacks for the four load states of an image list: loading, shown, empty and failed.
 */
package com.welbelia.fun.equipmentcheck.news_activity.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface NaImageListView extends BaseView {
    void showLoadingImageListUi();

    void showImageListUi();

    void showEmptyImageListUi();

    void showFailImageListUi();
}
