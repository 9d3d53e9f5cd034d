package com.welbelia.fun.construction.workTrayIssue.workIssue.model.bean;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.prehandover.workTrayIssue.workIssue.model.bean.WorkIssueObj;
import com.welbelia.fun.construction.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One issue (defect kind) of a work tray, as GetMalfunctionClass lists it under IssueClass.
 */
public class WorkIssueBean implements Serializable, WorkIssueObj {
    private String MalfunctionClassId;
    private String Name;

    public WorkIssueBean() {
    }

    public WorkIssueBean(String workIssueId, String workIssueName) {
        MalfunctionClassId = workIssueId;
        Name = workIssueName;
    }

    /**
     * The subject chosen for a matter, kept as the matter's selected subject.
     */
    public WorkIssueBean(SubjectBean subjectBean) {
        this(subjectBean.getSubjectId(), subjectBean.getName());
    }

    /**
     * The names joined with commas, or the "all" text when nothing is selected.
     */
    public static String getWorkIssueNameListString(Context context, ArrayList<WorkIssueBean> workIssueBeanList) {
        StringBuilder sb = new StringBuilder();
        if (workIssueBeanList != null) {
            for (WorkIssueBean bean : workIssueBeanList) {
                if (sb.length() > 0) sb.append(",");
                sb.append(bean.getName());
            }
        }
        return sb.length() == 0 ? context.getString(R.string.ful_defect_list_all) : sb.toString();
    }

    /**
     * The ids of the selected trays joined with English commas, e.g. "12,15"; "" for none.
     */
    public static String getWorkIssueIdListString(ArrayList<WorkTrayBean> workTrayBeanList) {
        StringBuilder sb = new StringBuilder();
        if (workTrayBeanList != null) {
            for (WorkTrayBean bean : workTrayBeanList) {
                if (sb.length() > 0) sb.append(",");
                sb.append(bean.getWorkTrayId());
            }
        }
        return sb.toString();
    }

    public String getWorkIssueId() {
        return MalfunctionClassId;
    }

    public String getName() {
        return Name;
    }
}
