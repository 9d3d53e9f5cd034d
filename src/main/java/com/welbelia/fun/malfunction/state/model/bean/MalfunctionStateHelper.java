/*
 * Turns a malfunction state into display text. One path reads the label resource stored on a
 * MalfunctionStateBean. The other maps a numeric report status and a role string to a label: it
 * first builds two candidate resource ids with getObj8MalfunctionuestState, one coarse and one
 * detailed, then lets MalfunctionRoleHelper.getObj8RoleType pick one for the role.
 * getObj8MalfunctionuestState is generic, so the same status switch can select a value of any
 * type.
 */
package com.welbelia.fun.malfunction.state.model.bean;

import android.content.Context;

import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRoleHelper;
import com.welbelia.fun.repairreport.R;

public class MalfunctionStateHelper {

    /**
     * The result comes only from the bean's label resource; the state id read into state plays no
     * part in it.
     */
    public static String getRepairStateName(MalfunctionStateBean repairStateBean, Context context) {
        int state = repairStateBean.getMalfunctionStateId();
        return context.getString(repairStateBean.getStateNameResId());
    }

    public static String getRepairStateName(Context context, String roleType, int stateId) {
        // Coarse table: processing, checking and returned all collapse to the submitted label, and
        // both signed states to finished.
        Integer roleType_staffXXX = getObj8MalfunctionuestState(stateId,
                R.string.malfunction_unable_process,/*无法办理*/
                R.string.malfunction_cancel,/*已撤销*/
                R.string.malfunction_submitted,/*已提交*/
                R.string.malfunction_submitted,/*处理中*/
                R.string.malfunction_submitted,/*待查核*/
                R.string.malfunction_submitted,/*已退回*/
                R.string.malfunction_finished,/*已结案*/
                R.string.malfunction_finished,/*已结案*/
                R.string.repairreport_1/*待确认*/);

        // Detailed table with a distinct label for each working state.
        Integer roleType_staff5_6 = getObj8MalfunctionuestState(stateId,
                R.string.malfunction_unable_process,/*无法办理*/
                R.string.malfunction_cancel,/*已撤销*/
                R.string.malfunction_submitted,/*已提交*/
                R.string.malfunction_under_processing,/*处理中*/
                R.string.malfunction_under_check,/*待查核*/
                R.string.malfunction_checked_failed,/*已退回*/
                R.string.malfunction_unsigned,/*待签核*/
                R.string.malfunction_signed,/*已结案*/
                R.string.repairreport_1/*待确认*/);

        // The tenant slot gets the coarse table and all seven staff slots get the detailed one. A
        // role string that matches no case also gets the coarse table, because getObj8RoleType
        // defaults to its tenant argument. Example: stateId 5 with role "2005" gives
        // malfunction_unsigned, while with "Tenant" it gives malfunction_finished. The cast
        // unboxes the chosen Integer into the resource id.
        return context.getString((int) MalfunctionRoleHelper.getObj8RoleType(roleType,
                roleType_staffXXX,
                roleType_staff5_6,
                roleType_staff5_6,
                roleType_staff5_6,
                roleType_staff5_6,
                roleType_staff5_6,
                roleType_staff5_6,
                roleType_staff5_6));

    }

    /**
     * Returns one of nine arguments chosen by report status code -1 to 7. Any other code, e.g. 8
     * or -2, falls to default and gets the same value as -1. Arguments come back exactly as given,
     * so a null argument is returned as null.
     */
    public static <T> T getObj8MalfunctionuestState(int state,
                                        T roleType_Unable_Process,/*无法办理*/
                                        T roleType_Cancel,/*已撤销*/
                                        T roleType_Submitted,/*已提交*/
                                        T roleType_Processing,/*处理中*/
                                        T roleType_Under_Checking,/*待查核*/
                                        T roleType_Check_Failed,/*已退回*/
                                        T roleType_Not_Signed,/*甲方未确认*/
                                        T roleType_Signed,/*甲方已确认*/
                                        T roleType_waiting_confirm/*待确认*/) {
        T returnVal;
        switch (state) {

            case MalfunctionStateBean.STATE_Not_Submitted:
                returnVal = roleType_Unable_Process;
                break;

            case MalfunctionStateBean.STATE_Cancel:
                returnVal = roleType_Cancel;
                break;

            case MalfunctionStateBean.STATE_Submitted:
                returnVal = roleType_Submitted;
                break;

            case MalfunctionStateBean.STATE_Under_Processing:
                returnVal = roleType_Processing;
                break;

            case MalfunctionStateBean.STATE_Under_Check:
                returnVal = roleType_Under_Checking;
                break;

            case MalfunctionStateBean.STATE_Check_Failed:
                returnVal = roleType_Check_Failed;
                break;

            case MalfunctionStateBean.STATE_Not_Signed:
                returnVal = roleType_Not_Signed;
                break;

            case MalfunctionStateBean.STATE_Signed:
                returnVal = roleType_Signed;
                break;
            case MalfunctionStateBean.STATE_7_toBePay:
                returnVal = roleType_waiting_confirm;
                break;

            default:
                returnVal = roleType_Unable_Process;
                break;
        }

        return returnVal;
    }

}
