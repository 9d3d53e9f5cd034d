/*
 * A marker view for work tray operations; it adds nothing to BaseView.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workTray.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface WorkTrayOperationsView extends BaseView {
}
