/*
 * Screen states driven by LocationImageListPresenter (list, loading, empty and failed), plus an
 * action that shows one selected picture.
 */
package com.welbelia.basic.fun.locationImage.view.inter;

import com.welbelia.basic.fun.locationImage.model.bean.LocationImageBean;
import com.welbelia.utils.mvp.BaseView;

public interface LocationImageListView extends BaseView {
    void showLocationImageListUi();

    void showSelectedLocationImageUiAction(LocationImageBean locationImageBean);

    void showLoadingLocationImageListUi();

    void showEmptyLocationImageListUi();

    void showFailLocationImageListUi();
}
