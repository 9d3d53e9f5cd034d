/*
 * Base view for showing one follow-up item as a picture or as text, with an empty state and page
 * closing; the item detail and edition views extend it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;

public interface FulEditView extends UserBadAuthorityView<UserInterface> {
    void showEmptyUI();

    void showPictureItemUi(FulItem fulItem);

    void showTextItemUi(String text);

    void closePage();
}
