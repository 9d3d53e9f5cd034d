/*
 * Extends the item detail contract with these calls: refresh picture editing from an item bean,
 * open a picture editor for one image URL with a result listener, close the page, and show an
 * empty state.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.view.inter;

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.creator.prehandoveritem.presenter.PrehandoverItemEditionPresenter;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemDetailView;

public interface PrehandoverTextItemEditionView extends PrehandoverItemDetailView {

    void updatePictureEditionUi(PrehandoverItemBean preDefectTextObj);

    void showPictureEditUi(String imgUrl, PrehandoverItemEditionPresenter.PictureEditUiListener listener);

    void closePage();

    void showEmptyUI();
}
