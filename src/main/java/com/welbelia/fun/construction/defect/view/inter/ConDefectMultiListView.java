/*
 * Paged defect list view whose loading state is told whether this is the first page, whether it is
 * loading and isAll. First-page success is reported through its own method, apart from the list
 * display.
 */
package com.welbelia.fun.construction.defect.view.inter;

import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionUserView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;

public interface ConDefectMultiListView extends BaseView, ConstructionUserView {
    void showLoadingConDefectListUi(boolean isFirstPage, boolean isLoading, boolean isAll);

    void showConDefectListUi();

    void showGetConDefectListFirstPageSuccUi();

    void showFailConDefectListUi();

    void showEmptyConDefectListUi();

    void showSelectedConDefectUiAction(ConDefectBean conDefectBean);
}
