/*
 * Marks the toolbar type the state pages drive, using the shared CaBaseTitleBarView operations.
 */
package com.welbelia.fun.malfunction.state.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface MalfunctionStateTitleBarView<V extends MalfunctionStateTitleBarView>
        extends CaBaseTitleBarView<V> {
}
