/*
 * Callbacks for the four states of a work tray detail page: loading, shown, empty and failed.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface WorkTrayDetailView extends BaseView {
    void showLoadingWorkTrayDetailUi();

    void showWorkTrayDetailUi();

    void showEmptyWorkTrayDetailUi();

    void showFailWorkTrayDetailUi();
}
