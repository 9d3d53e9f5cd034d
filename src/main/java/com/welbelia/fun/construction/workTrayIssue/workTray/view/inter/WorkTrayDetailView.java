/*
 * Declares the callbacks a work tray detail view shows for its loading, failure, content and empty
 * states.
 */
package com.welbelia.fun.construction.workTrayIssue.workTray.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface WorkTrayDetailView extends BaseView {
    void showLoadingWorkTrayDetailUi();
    void showFailWorkTrayDetailUi();
    void showWorkTrayDetailUi();
    void showEmptyWorkTrayDetailUi();

}
