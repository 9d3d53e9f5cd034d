/*
 * Callbacks for the property list screen: loading, list, empty and failed states, plus a selected
 * property. Through UserBadAuthorityView it also gives MyPropertyListPresenter the logged-in user
 * via showUserLoginUiAction.
 */
package com.welbelia.basic.fun.myproperty.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.myproperty.model.bean.MyPropertyBean;

public interface MyPropertyListView extends UserBadAuthorityView<UserInterface> {
    void showMyPropertyListUi();

    void showSelectedMyPropertyUiAction(MyPropertyBean selectedData);

    void showLoadingMyPropertyListUi();

    void showEmptyMyPropertyListUi();

    void showFailMyPropertyListUi();
}
