/*
 * Empty marker view for work tray operations, adding nothing to BaseView.
 */
package com.welbelia.fun.prehandover.workTrayIssue.workTray.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface WorkTrayOperationsView extends BaseView {
}
