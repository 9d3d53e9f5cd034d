package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean;

public class WorkTrayBean {
}
