/*
 * A view contract that adds no callbacks to BaseView.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface WorkIssueOperationsView extends BaseView {
}
