/*
 * A work tray's detail page, switched between loading, failed, empty and loaded states.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workTray.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface WorkTrayDetailView extends BaseView {

    void showLoadingWorkTrayDetailUi();

    void showFailWorkTrayDetailUi();

    void showEmptyWorkTrayDetailUi();

    void showWorkTrayDetailUi();
}
