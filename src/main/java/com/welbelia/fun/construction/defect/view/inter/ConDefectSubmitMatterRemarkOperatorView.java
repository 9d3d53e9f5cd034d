/*
 * View for remark and matter changes: separate callbacks for submitting, failing or updating a
 * remark and for changing the position class or long-lead item.
 */
package com.welbelia.fun.construction.defect.view.inter;

import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionUserView;
import com.welbelia.utils.mvp.BaseView;

public interface ConDefectSubmitMatterRemarkOperatorView extends BaseView, ConstructionUserView {
    void showSubmitMatterRemarkSuccUi();

    void showSubmitMatterRemarkFailUi();

    void showUpdateMatterRemarkSuccUi();

    void showChangePositionClassSuccUi();

    void showChangeLongLeadItemSuccUi();
}
