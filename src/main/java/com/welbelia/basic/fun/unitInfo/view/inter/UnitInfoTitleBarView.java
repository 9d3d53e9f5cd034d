package com.welbelia.basic.fun.unitInfo.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface UnitInfoTitleBarView extends CaBaseTitleBarView<UnitInfoTitleBarView> {
    /** Shows the unit's hot case mark (0: none). */
    UnitInfoTitleBarView setHotCase(int isHotCase);
}
