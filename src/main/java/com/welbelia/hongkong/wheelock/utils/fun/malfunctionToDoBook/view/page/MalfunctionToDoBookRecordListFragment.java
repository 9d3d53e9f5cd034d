package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.page;

public class MalfunctionToDoBookRecordListFragment {
}
