/*
 * Holds one affected work-tray issue as a paged list item: an id and name set by the two-argument
 * constructor, plus a server time and paging fields. The PageBuzObj methods expose the id as the
 * item id and the server time as the start tag, and let the paging framework store the pagination
 * and row numbers. Two static helpers join a list of beans into comma-separated names for display
 * or comma-separated ids.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.bean;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.hongkong.cic_crp.utils.R;

import java.util.ArrayList;

/**
 * 受影响工作盘的bean
 */
public class WorkIssueBean implements PageBuzObj {

    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_WorkIssue";

    private String IssueMalfunctionClassId;
    private String Name;
    private String WorkTrayId;
    //服务器时间戳
    private String CurrentServerTime;
    //加载更多的指定字段
    private int mPagination;
    private int mRowNumber;

    public WorkIssueBean() {
    }

    public WorkIssueBean(String issueMalfunctionClassId, String name){
        IssueMalfunctionClassId = issueMalfunctionClassId;
        Name = name;
    }



    /**
     * 将WorkIssue集合转化为String给显示出来
     */
    public static String getWorkIssueNameListString(Context context, ArrayList<WorkIssueBean> WorkIssueBeen) {
        StringBuilder stringBuilder = new StringBuilder();
        for (WorkIssueBean WorkIssue : WorkIssueBeen) {
            stringBuilder.append(WorkIssue.getName());
            stringBuilder.append(",");
        }
        String res = stringBuilder.toString();
        // An empty builder means the list had no items, so a localized placeholder string is
        // returned. Otherwise the trailing comma is cut: names A and B build "A,B," and return
        // "A,B".
        if (TextUtils.isEmpty(res)) {
            return context.getString(R.string.batch2_Issue);
        } else {
            return res.substring(0, res.length() - 1);
        }
    }


    /**
     * 将WorkIssue集合的id转化为以逗号分隔的String
     */
    public static String getWorkIssueIdListString(ArrayList<WorkIssueBean> WorkIssueBeen) {
        StringBuilder stringBuilder = new StringBuilder();
        for (WorkIssueBean WorkIssue : WorkIssueBeen) {
            stringBuilder.append(WorkIssue.getWorkIssueId());
            stringBuilder.append(",");
        }
        String res = stringBuilder.toString();
        // Unlike the name helper, an empty list gives an empty string here, not a placeholder. Ids
        // 3 and 7 build "3,7," and return "3,7".
        if (TextUtils.isEmpty(res)) {
            return "";
        } else {
            return res.substring(0, res.length() - 1);
        }
    }

    public String getWorkIssueId() {
        return IssueMalfunctionClassId;
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int Pagination) {
        mPagination = Pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int RowNumber) {
        mRowNumber = RowNumber;
    }

    @Override
    public String getStartTag() {
        // The server timestamp serves as the paging start tag.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // The same IssueMalfunctionClassId field backs both getWorkIssueId and this framework id.
        return IssueMalfunctionClassId;
    }


    /**
     * Returns a bean whose id is the local addition id; its name and server time are null.
     */
    public static WorkIssueBean newAdditionInstance() {
        WorkIssueBean bean = new WorkIssueBean();
        bean.IssueMalfunctionClassId = ID_LOCAL_ADDITION;

        return bean;
    }

}
