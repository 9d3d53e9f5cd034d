/*
 * Binds CaBaseTitleBarView's type parameter to this interface and adds no members.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface WorkerPassRecordTitleBarView extends CaBaseTitleBarView<WorkerPassRecordTitleBarView> {
}
