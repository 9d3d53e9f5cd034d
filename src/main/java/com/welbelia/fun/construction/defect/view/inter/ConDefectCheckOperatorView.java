/*
 * View for submitting a check: supplies the user, reports submit success and can close its page.
 */
package com.welbelia.fun.construction.defect.view.inter;

import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionUserView;
import com.welbelia.utils.mvp.BaseView;

public interface ConDefectCheckOperatorView extends BaseView, ConstructionUserView {
    void showSubmitCheckSuccUi();

    void closePage();
}
