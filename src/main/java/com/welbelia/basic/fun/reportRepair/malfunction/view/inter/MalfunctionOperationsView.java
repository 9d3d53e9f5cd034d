/*
 * Marker view for malfunction operations; adds nothing beyond BaseView.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionOperationsView extends BaseView {
}
