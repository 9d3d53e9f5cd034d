package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model;

import android.content.Context;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole.HoaFulRoleHelper;

/**
 * Reads a defect's status into names and choices, as the pages read it: 0 to be submitted, 1 the
 * follow-up way to confirm, 2 to be followed up (keys), 3 to be evaluated, 4 to be processed (or
 * sent back by acceptance, FromStatus 5, or check, FromStatus 6), 5 to be accepted, 6 to be
 * checked, 7 owner review, 8 completed (then signed).
 */
public class DefectBeanHelper {
    public static <T> T getObj8State(int status, T toBeSubmit, T followUpWay, T followUpWaiting, T evaluateWaiting,
                                     T processWaiting, T acceptWaiting, T checkWaiting, T ownerReview, T completed) {
        switch (status) {
            case 1: return followUpWay;
            case 2: return followUpWaiting;
            case 3: return evaluateWaiting;
            case 4: return processWaiting;
            case 5: return acceptWaiting;
            case 6: return checkWaiting;
            case 7: return ownerReview;
            case 8: return completed;
            default: return toBeSubmit;
        }
    }

    public static <T> T getObj8FromType(DefectBean bean, T owner, T customer) {
        return bean.getFromType() == DefectBean.FROM_TYPE_Pdf ? customer : owner;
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
                R.string.ful_defect_state_submitted, R.string.ful_defect_state_to_be_evaluated, R.string.ful_defect_state_in_progress,
                R.string.ful_defect_state_to_be_accepted, R.string.ful_defect_state_to_be_checked, R.string.ful_owner_review,
                R.string.ful_defect_state_done);
    }

    public static Integer getOwnerStateName(DefectBean bean) {
        return getUnitDefectStatusName(bean.getStatus());
    }

    public static Integer getRoleStateName(DefectBean bean, String role) {
        return HoaFulRoleHelper.checkIfFulStaff(role) ? getUnitDefectStatusName(bean.getStatus()) : null;
    }

    /**
     * Whether the defect in this status waits on the given role: 15 confirms the follow-up way (1),
     * 8 follows up (2) and gets the owner's signature (8), 3 evaluates (3), 4 processes (4), 5
     * accepts (5), 6 checks (6) and 14 takes the owner's review (7).
     */
    public static boolean isIfWaiting(int status, String role) {
        return getObj8State(status, false, "15".equals(role), "8".equals(role), "3".equals(role), "4".equals(role),
                "5".equals(role), "6".equals(role), "14".equals(role), "8".equals(role));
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
