package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A work issue (a malfunction class under a work tray) that an item can be filed under.
 */
public class WorkIssueBean implements Serializable {
    @SerializedName(value = "IssueMalfunctionClassId", alternate = "MalfunctionClassId")
    private String IssueMalfunctionClassId;
    private String Name;

    public String getWorkIssueId() {
        return IssueMalfunctionClassId;
    }

    public String getName() {
        return Name;
    }

    /**
     * The names joined by commas, or the word for issue when there is none.
     */
    public static String getWorkIssueNameListString(Context context, ArrayList<WorkIssueBean> beans) {
        StringBuilder names = new StringBuilder();
        if (beans != null) {
            for (WorkIssueBean bean : beans) {
                names.append(names.length() > 0 ? "," : "").append(bean.getName());
            }
        }
        return names.length() > 0 ? names.toString()
                : context.getString(com.welbelia.hongkong.wheelock.utils.R.string.batch2_Issue);
    }

    public static String getWorkIssueIdListString(ArrayList<WorkIssueBean> beans) {
        ArrayList<String> ids = new ArrayList<>();
        if (beans != null) {
            for (WorkIssueBean bean : beans) {
                ids.add(bean.getWorkIssueId());
            }
        }
        return TextUtils.join(",", ids);
    }
}
