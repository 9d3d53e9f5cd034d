package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean;

import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A work tray (trade) that an item is handed to, with the issues under it (the server's fields).
 */
public class WorkTrayBean implements Serializable {
    private String MalfunctionClassId;
    private String Name;
    private ArrayList<WorkIssueBean> IssueClass;

    public String getWorkTrayId() {
        return MalfunctionClassId;
    }

    public String getName() {
        return Name;
    }

    public ArrayList<WorkIssueBean> getWorkIssue() {
        return IssueClass;
    }
}
