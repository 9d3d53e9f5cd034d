package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.view.inter;

public interface WorkTrayListView {
}
