package com.welbelia.basic.fun.unitInfo.searchType.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.unitInfo.searchType.model.bean.SearchTypeBean;

public interface SearchTypeListView extends UserBadAuthorityView<UserInterface> {
    /** The list of this search type (1: hot case, 2: malfunction status, 3: key holder) is loaded. */
    void showSearchTypeListUi(int searchType);

    void showEmptySearchTypeListUi();

    void showFailSearchTypeListUi();

    void showSelectedSearchTypeUiAction(SearchTypeBean searchTypeBean);
}
