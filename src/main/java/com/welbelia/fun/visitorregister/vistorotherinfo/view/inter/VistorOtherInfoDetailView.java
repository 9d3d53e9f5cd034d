/*
 * The four screen states that the presenter switches the other-info detail page between.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface VistorOtherInfoDetailView extends BaseView {
    void showLoadingVistorOtherInfoDetailUi();

    void showVistorOtherInfoDetailUi();

    void showEmptyVistorOtherInfoDetailUi();

    void showFailVistorOtherInfoDetailUi();
}
