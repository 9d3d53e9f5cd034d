/*
 * Marker view adding no callbacks of its own to BaseView.
 */
package com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface WorkTrayOperationsView extends BaseView {
}
