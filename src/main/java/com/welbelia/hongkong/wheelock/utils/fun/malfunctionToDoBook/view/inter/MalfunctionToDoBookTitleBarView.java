/*
 * Title bar of the to-do book pages. setRightImg returns the bar itself, so calls can be chained.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface MalfunctionToDoBookTitleBarView extends CaBaseTitleBarView<MalfunctionToDoBookTitleBarView> {
    MalfunctionToDoBookTitleBarView setRightImg(int resId);
}
