package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model;

import android.content.Context;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole.HoaFulRoleHelper;

/**
 * Reads a defect's status (0 to be submitted, 1 to 3 submitted, 4 to be evaluated, 5 to be
 * processed, 6 to be accepted, 7 to be checked, 8 completed) into names and choices.
 */
public class DefectBeanHelper {
    public static <T> T getObj8State(int status, T toBeSubmit, T submitted1, T submitted2, T submitted3,
                                     T processWaiting, T processing, T acceptWaiting, T checkWaiting, T completed) {
        switch (status) {
            case 1: return submitted1;
            case 2: return submitted2;
            case 3: return submitted3;
            case 4: return processWaiting;
            case 5: return processing;
            case 6: return acceptWaiting;
            case 7: return checkWaiting;
            case 8: return completed;
            default: return toBeSubmit;
        }
    }

    public static <T> T getObj8FromType(DefectBean bean, T owner, T customer) {
        return bean.getFromType() == 2 ? customer : owner;
    }

    /**
     * A defect sent back again waits on whoever sent it back (status 5 acceptance, 6 check).
     */
    public static <T> T getObj8ProcessWaitingStatus(DefectBean bean, T processWaiting, T acceptanceBack, T checkBack) {
        if (bean.isAgain()) {
            switch (bean.getFromStatus()) {
                case 5: return acceptanceBack;
                case 6: return checkBack;
                default: return null;
            }
        }
        return processWaiting;
    }

    public static boolean isToBeSubmitState(int status) {
        return status == 0;
    }

    public static boolean isToBeSubmitState(DefectBean bean) {
        return isToBeSubmitState(bean.getStatus());
    }

    public static boolean isProcessingState(DefectBean bean) {
        return getObj8State(bean.getStatus(), false, true, true, true, true, true, true, true, false);
    }

    public static Integer getUnitDefectStatusName(int status) {
        return getObj8State(status, R.string.ful_defect_state_to_be_submitted, R.string.ful_defect_state_submitted,
                R.string.ful_defect_state_submitted, R.string.ful_defect_state_submitted, R.string.ful_defect_state_to_be_evaluated,
                R.string.ful_defect_state_in_progress, R.string.ful_defect_state_to_be_accepted, R.string.ful_defect_state_to_be_checked,
                R.string.ful_defect_state_done);
    }

    public static Integer getOwnerStateName(DefectBean bean) {
        return getUnitDefectStatusName(bean.getStatus());
    }

    public static Integer getRoleStateName(DefectBean bean, String role) {
        return HoaFulRoleHelper.checkIfFulStaff(role) ? getUnitDefectStatusName(bean.getStatus()) : null;
    }

    /**
     * Whether the defect in this status waits on the given role: role 3 evaluates (4), roles 4 to
     * 6 process (5) and roles 8, 14 and 15 accept and check (6, 7).
     */
    public static boolean isIfWaiting(int status, String role) {
        boolean evaluator = "3".equals(role);
        boolean processor = "4".equals(role) || "5".equals(role) || "6".equals(role);
        boolean checker = "8".equals(role) || "14".equals(role) || "15".equals(role);
        return getObj8State(status, false, false, false, false, evaluator, processor, checker, checker, false);
    }

    public static String getMatterSumStr(Context context, DefectBean bean) {
        return getObj8FromType(bean, context.getString(R.string.ful_defect_matter_sum, bean.getMatterSum()), "N/A");
    }

    public static String getEstimatedCompletionTimeText(Context context, String submitFrom, DefectBean bean) {
        if ("1".equals(submitFrom)) {
            return bean.getEstimatedDoneTime().toString("yyyy/MM/dd");
        }
        return getEstimatedCompletionTimeText(context, bean);
    }

    public static String getEstimatedCompletionTimeText(Context context, DefectBean bean) {
        String doneTime = bean.getEstimatedDoneTime().toString("yyyy/MM/dd");
        if (1 == bean.getSubmitKey()) {
            return context.getString(R.string.ful_defect_list_expected_number_days, bean.getEstimatedDoneDays()) + "(" + doneTime + ")";
        }
        return doneTime;
    }

    public static String getEstimatedCompletionTimeTextForOwner(Context context, DefectBean bean) {
        if (1 == bean.getSubmitKey()) {
            return context.getString(R.string.ful_defect_list_expected_number_days, bean.getEstimatedDoneDays());
        }
        return bean.getEstimatedDoneTime().toString("yyyy/MM/dd");
    }
}
