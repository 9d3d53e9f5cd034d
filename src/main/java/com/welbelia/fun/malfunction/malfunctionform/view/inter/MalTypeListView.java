package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

/**
 * Shows the three malfunction type slots (class, location, type) and their classes.
 */
public interface MalTypeListView extends UserBadAuthorityView<UserInterface> {

    void showLoadingMalTypeListUi();

    void showMalTypeListUi(int typePosition);

    void showEmptyMalTypeListUi();

    void showFailMalTypeListUi();
}
