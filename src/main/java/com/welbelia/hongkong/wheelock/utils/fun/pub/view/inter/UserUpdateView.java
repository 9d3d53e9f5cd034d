/*
 * Narrows the basic module's user update view to this package, adding no methods.
 */
package com.welbelia.hongkong.wheelock.utils.fun.pub.view.inter;

import com.welbelia.Module.bean.UserInterface;

public interface UserUpdateView<T extends UserInterface> extends com.welbelia.basic.pub.view.inter.UserUpdateView<T> {
}
