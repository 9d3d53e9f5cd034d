/*
 * Marker view type that adds nothing to BaseView.
 */
package com.welbelia.fun.construction.workTrayIssue.workTray.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface WorkTrayOperationsView extends BaseView {
}
