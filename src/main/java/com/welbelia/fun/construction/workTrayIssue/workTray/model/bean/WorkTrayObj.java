package com.welbelia.fun.construction.workTrayIssue.workTray.model.bean;

public interface WorkTrayObj {
}
