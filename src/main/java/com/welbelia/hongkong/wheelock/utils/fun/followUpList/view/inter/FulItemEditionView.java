/*
 * Item edition view: adds a picture editor that reports back through the presenter's listener, and
 * refreshes the picture or text edition UI from a FulItem.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemEditionPresenter;

public interface FulItemEditionView extends FulEditView {
    void showPictureEditUi(String imageUrl, FulItemEditionPresenter.PictureEditUiListener listener);

    void updatePictureEditionUi(FulItem fulItem);

    void updateTextEditionUi(FulItem fulItem);
}
