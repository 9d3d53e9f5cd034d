/*
 * Binds the shared title bar contract to itself, so chained setters return this type.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface WorkerPassCardTitleBarView extends CaBaseTitleBarView<WorkerPassCardTitleBarView> {
}
