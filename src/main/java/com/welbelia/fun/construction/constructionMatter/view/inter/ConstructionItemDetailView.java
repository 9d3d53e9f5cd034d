/*
 * Callbacks for a construction item screen to show a text or picture item, an empty state, or
 * close itself.
 */
package com.welbelia.fun.construction.constructionMatter.view.inter;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.utils.mvp.BaseView;

public interface ConstructionItemDetailView extends BaseView {

    void showTextItemUi(String userText);

    void showPictureItemUi(ConstructionItem constructionItem);

    void showEmptyUI();

    void closePage();
}
