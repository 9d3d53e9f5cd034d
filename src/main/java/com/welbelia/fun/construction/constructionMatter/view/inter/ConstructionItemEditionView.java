/*
 * Adds editing to the item detail view: it opens a picture editor that answers through the
 * presenter's PictureEditUiListener, refreshes text or picture edits, and reports a saved item.
 */
package com.welbelia.fun.construction.constructionMatter.view.inter;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionItemEditionPresenter;

public interface ConstructionItemEditionView extends ConstructionItemDetailView {
    void showPictureEditUi(String picturePath, ConstructionItemEditionPresenter.PictureEditUiListener pictureEditUiListener);

    void updateTextEditionUi(ConstructionItem constructionItem);

    void updatePictureEditionUi(ConstructionItem constructionItem);

    void showSaveItemSucc(ConstructionItem constructionItem);
}
