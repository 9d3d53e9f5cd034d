package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter;

public interface MalfunctionToDoBookContainerView {
}
