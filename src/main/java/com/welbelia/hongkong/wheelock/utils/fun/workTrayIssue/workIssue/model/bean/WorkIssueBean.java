package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean;

public class WorkIssueBean {
}
