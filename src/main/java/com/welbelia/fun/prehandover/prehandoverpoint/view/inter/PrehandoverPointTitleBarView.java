package com.welbelia.fun.prehandover.prehandoverpoint.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Title bar of the pre-handover point pages: a title and a save button.
 */
public interface PrehandoverPointTitleBarView extends CaBaseTitleBarView<PrehandoverPointTitleBarView> {
}
