package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.presenter;

public class WorkTrayListPresenter {
}
