/*
 * View for status changes: success reports the new status as an int, and the view can also open
 * the check submission and close its page.
 */
package com.welbelia.fun.construction.defect.view.inter;

import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionUserView;
import com.welbelia.utils.mvp.BaseView;

public interface ConDefectUpdateStatusOperatorView extends BaseView, ConstructionUserView {
    void showUpdateStatusSuccUi(int status);

    void closePage();

    void showSubmitCheckUi();
}
