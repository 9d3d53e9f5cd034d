/*
 * A CaBaseTitleBarView typed to itself, adding no members.
 */
package com.welbelia.fun.equipmentcheck.checkitem.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface CheckItemTitleBarView extends CaBaseTitleBarView<CheckItemTitleBarView> {
}
