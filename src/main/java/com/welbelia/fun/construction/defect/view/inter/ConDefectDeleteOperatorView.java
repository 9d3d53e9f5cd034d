/*
 * View for deleting matters: supplies the construction user, shows delete success and can close
 * its page.
 */
package com.welbelia.fun.construction.defect.view.inter;

import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionUserView;
import com.welbelia.utils.mvp.BaseView;

public interface ConDefectDeleteOperatorView extends BaseView, ConstructionUserView {
    void showDeleteMattersSuccUi();

    void closePage();
}
