/*
 * Turns a defect bean's numeric status, source type, submit key and resubmission flags into the
 * string resource IDs and texts shown for each role. Almost every lookup goes through
 * getObj8State, a switch that picks one of five candidates for status 2, 4, 5, 7 or anything else,
 * so callers list their candidates in that order. Role-specific names are computed here and handed
 * to PrehandoverRoleHelper with the role name. The date helpers format the estimated completion
 * time as yyyy/MM/dd text.
 */
package com.welbelia.fun.handoverv2.defect.model;

import android.content.Context;

import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defectState.model.defectRole.PrehandoverRoleHelper;

public class PreDefectBeanHelper {


    /**
     * fromType 2 selects obj2; every other value, including 0, selects obj1.
     */
    public static <T> T getObj8FromType(PreDefectBean bean, T obj1, T obj2) {
        return bean.getFromType() == PreDefectBean.FROM_TYPE_Pdf ? obj2 : obj1;
    }


    /**
     * 从预交付内容获取state的显示内容
     *
     * @param bean
     * @return
     */
    public static Integer getRoleStateName(PreDefectBean bean, String rolename) {
        // All three role names are computed before the call whatever the role, and null is passed
        // as the fourth option.
        return PrehandoverRoleHelper.getObj8RoleType(
                rolename,
                getAssessmentTeamStateName(bean),
                getContratorStateName(bean),
                getPmCheckerStateName(bean), null);
    }

    public static Integer getOwnerStateName(PreDefectBean bean) {

        // For status 2 the owner sees AwaitingToEnterTheUnit when submitKey is 1 and
        // SubmitKeyWaiting otherwise. Statuses other than 2, 4, 5 and 7 fall to SubmitWaiting.
        int submitWaitingStr = bean.getSubmitKey() == 1
                ? R.string.prehandover_defect_State_AwaitingToEnterTheUnit
                : R.string.prehandover_defect_State_SubmitKeyWaiting;

        return getObj8State(bean.getStatus(),
                R.string.prehandover_defect_State_SubmitWaiting,
                submitWaitingStr,
                R.string.prehandover_defect_state_EvaluateWaiting,
                R.string.prehandover_defect_state_Processing,
                R.string.prehandover_defect_State_CompletionOver);

    }

    /**
     * Returns null for any status outside 2, 4, 5 and 7; statuses 5 and 7 both map to
     * EvaluateOver.
     */
    public static Integer getAssessmentTeamStateName(PreDefectBean bean) {
        return getObj8State(bean.getStatus(),
                null,
                R.string.prehandover_defect_state_SubmitOver,
                //评估中
                R.string.prehandover_defect_state_EvaluateWaiting,
                R.string.prehandover_defect_state_EvaluateOver,
                R.string.prehandover_defect_state_EvaluateOver);
    }


    public static Integer getContratorStateName(PreDefectBean bean) {

        Integer processWaitingStr = getObj8ProcessWaitingStatus(bean,
                R.string.prehandover_defect_state_ProcessWaiting,
                R.string.prehandover_defect_state_AcceptanceNoThrough,
                R.string.prehandover_defect_state_CheckNoThrough);

        // A resubmitted bean always shows its per-origin waiting state (AcceptanceNoThrough for an
        // unknown origin) whatever its status, because this check runs before the status switch.
        if (bean.isAgain()) return processWaitingStr != null ? processWaitingStr : R.string.prehandover_defect_state_AcceptanceNoThrough;
        return getObj8State(bean.getStatus(),
                null,
                R.string.prehandover_defect_state_SubmitOver,
                //处理中
                R.string.prehandover_defect_state_ProcessWaiting,
                R.string.prehandover_defect_state_ProcessOver,
                R.string.prehandover_defect_state_AcceptanceThrough);

    }

    /**
     * Not resubmitted gives obj_0. Resubmitted gives obj_5 for fromStatus 5, obj_6 for 6, and null
     * for any other fromStatus.
     */
    public static <T> T getObj8ProcessWaitingStatus(PreDefectBean bean, T obj_0, T obj_5, T obj_6) {

        if (bean.isAgain())
            switch (bean.getFromStatus()) {
                case 5:
                    return obj_5;
                case 6://未检查通过
                    return obj_6;
                default:
                    return null;
            }
        return obj_0;
    }

    public static Integer getPmCheckerStateName(PreDefectBean bean) {
        // Only a resubmission from status 5 is overridden; a resubmission from any other
        // fromStatus falls through to the normal status mapping.
        if (bean.isAgain()) {
            switch (bean.getFromStatus()) {
                case 5:
                    return R.string.prehandover_defect_state_AcceptanceNoThrough;
            }
        }

        return getObj8State(bean.getStatus(),
                null,
                R.string.prehandover_defect_state_SubmitOver,
                R.string.prehandover_defect_state_SubmitOver,
                R.string.prehandover_defect_state_ProcessOver,
                R.string.prehandover_defect_state_AcceptanceThrough);
    }


    public static Integer getHpmlCheckerStateName(PreDefectBean bean) {
        // Same shape as the PM checker mapping but without the resubmission check: status 5 reads
        // CheckWaiting and 7 reads CheckOver.
        return getObj8State(bean.getStatus(),
                null,
                R.string.prehandover_defect_state_SubmitOver,
                R.string.prehandover_defect_state_SubmitOver,
                //待检查
                R.string.prehandover_defect_state_CheckWaiting,
                // 已检查
                R.string.prehandover_defect_state_CheckOver);
    }


    public static String getMatterSumStr(Context mContext, PreDefectBean bean) {

        // Both candidates are built before the choice, so the formatted count string is created
        // even when fromType 2 returns N/A.
        return getObj8FromType(bean,
                String.format(mContext.getString(R.string.prehandover_defect_RefSum2), bean.getMatterSum()),
                "N/A");
    }


    public static boolean isIfWaiting(int status, String mCurrentUserRole) {
        boolean personChecked = "-201".equals(mCurrentUserRole);
        boolean hasSublimit = "-200".equals(mCurrentUserRole);
        boolean hpmChecked = "-202".equals(mCurrentUserRole);
        // Each waiting status belongs to one role: status 2 waits only for -200, 4 only for -201
        // and 5 only for -202, while 7 or any other status never waits. For example, status 4 with
        // role -200 returns false.
        return getObj8State(status, false, hasSublimit, personChecked, hpmChecked, false);
    }


    public static String getEstimatedCompletionTimeText(Context mContext, String roleName, PreDefectBean bean) {
        // Follow-up roles get the bare date; every other role goes through the submit-key rule of
        // the two-argument overload.
        return PrehandoverRoleHelper.isRolePrehandover2FollowUp(roleName) ? bean.getEstimatedDoneTime().toString("yyyy/MM/dd")
                : getEstimatedCompletionTimeText(mContext, bean);
    }


    public static String getEstimatedCompletionTimeText(Context mContext, PreDefectBean bean) {
        String base = bean.getEstimatedDoneTime().toString("yyyy/MM/dd");
        // With a submitKey other than 1 the result is the plain date. With 1 it is the days text
        // formatted from getEstimatedDoneDays, followed by the date in parentheses. A null
        // estimated time throws here.
        if (bean.getSubmitKey() != 1)
            return base;

        String endDateText = bean.getEstimatedDoneTime().toString("yyyy/MM/dd");
        String formatTxt = mContext.getString(R.string.prehandover_defect_list_expected_number_days);
        formatTxt = String.format(formatTxt, bean.getEstimatedDoneDays());
        return formatTxt + "(" + endDateText + ")";
    }

    /**
     * Unlike the general overload, submitKey 1 yields only the formatted days text, without the
     * date.
     */
    public static String getEstimatedCompletionTimeTextForOwner(Context mContext, PreDefectBean bean) {
        String base = bean.getEstimatedDoneTime().toString("yyyy/MM/dd");
        if (bean.getSubmitKey() != 1)
            return base;

        String endDateText = bean.getEstimatedDoneTime().toString("yyyy/MM/dd");
        String formatTxt = mContext.getString(R.string.prehandover_defect_list_expected_number_days);
        formatTxt = String.format(formatTxt, bean.getEstimatedDoneDays());
        return formatTxt;
    }


    /**
     * The same rule for a bare status, such as an item's.
     */
    public static Boolean isInToBeSubmit(int status) {
        return getObj8State(status, true, false, false, false, false);
    }

    public static Boolean isInToBeSubmit(PreDefectBean preDefectBean) {
        if (preDefectBean == null)
            return false;

        // A null bean gives false. Any status outside 2, 4, 5 and 7 counts as awaiting submission,
        // so status 1 gives true and status 2 gives false.
        return getObj8State(preDefectBean.getStatus(), true, false, false, false, false);
    }

    /**
     * obj9 starts as noneObj, so an unmatched stateKey returns it, and each case breaks, so
     * exactly one candidate is chosen. For example, stateKey 5 returns obj5 and stateKey 3 returns
     * noneObj.
     */
    /**
     * The same choice for a state the server sends as text; text that is no number picks noneObj.
     */
    public static <T> T getObj8State(String stateKey, T noneObj, T obj2, T obj4, T obj5, T obj7) {
        try {
            return getObj8State(Integer.parseInt(stateKey), noneObj, obj2, obj4, obj5, obj7);
        } catch (NumberFormatException e) {
            return noneObj;
        }
    }

    public static <T> T getObj8State(int stateKey, T noneObj, T obj2, T obj4, T obj5, T obj7) {
        T obj9 = noneObj;
        switch (stateKey) {
            case 2:
                obj9 = obj2;
                break;
            case 4:
                obj9 = obj4;
                break;
            case 5:
                obj9 = obj5;
                break;
            case 7:
                obj9 = obj7;
                break;
        }
        return obj9;
    }

}
