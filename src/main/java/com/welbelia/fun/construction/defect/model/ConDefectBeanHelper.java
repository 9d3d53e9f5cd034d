/*
 * Maps a defect bean's numeric status to display values, mostly string resource ids, for each
 * role. Almost every method passes its candidates to getObj8State, which picks one for status 1 to
 * 7 and falls back to its first candidate for any other status. Some candidates are chosen first
 * from the bean's again flag and fromStatus, or from its submitKey or fromType. Results can be
 * null where a role has no name for a status.
 */
package com.welbelia.fun.construction.defect.model;

import android.content.Context;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defectState.model.defectRole.ConstructionRoleHelper;

public class ConDefectBeanHelper {
    /**
     * fromType 2 selects customerC; any other value, including 0, selects ownerC.
     */
    public static <T> T getObj8FromType(ConDefectBean bean, T ownerC, T customerC) {
        if (bean.getFromType() == ConDefectBean.FROM_TYPE_Pdf) {
            return customerC;
        }
        return ownerC;
    }


    //按角色返回当前状态对应的状态名
    public static Integer getRoleStateName(ConDefectBean conDefectBean8Main, String role) {
        // All three role names are computed before the role picks one. The fourth candidate handed
        // to ConstructionRoleHelper is null, so the result may be null.
        return ConstructionRoleHelper.getObj8RoleType(role, getAssessmentTeamStateName(conDefectBean8Main),
                getContratorStateName(conDefectBean8Main), getPmCheckerStateName(conDefectBean8Main), null);
    }

    public static Integer getOwnerStateName(ConDefectBean conDefectBean8Main) {
        // submitKey 1 picks the awaiting-entry name and any other value picks the key-waiting
        // name, and that choice fills the status 1 and 2 slots. For example, status 2 with
        // submitKey 0 gives SubmitKeyWaiting, status 5 gives Processing, and status 0 or 8 falls
        // back to SubmitWaiting.
        int neeToPayAgainName = 1 ==
                conDefectBean8Main.getSubmitKey() ? R.string.construction_defect_State_AwaitingToEnterTheUnit : R.string.construction_defect_State_SubmitKeyWaiting;
        return getObj8State(conDefectBean8Main.getStatus(), R.string.construction_defect_State_SubmitWaiting,
                neeToPayAgainName, neeToPayAgainName,
                R.string.construction_defect_state_EvaluateWaiting, R.string.construction_defect_state_Processing,
                R.string.construction_defect_state_Processing,
                R.string.construction_defect_state_Processing,
                R.string.construction_defect_State_CompletionOver);
    }

    public static Integer getAssessmentTeamStateName(ConDefectBean conDefectBean8Main) {
        // Returns null for status 0 or an unknown status, SubmitOver for 1 and 2, EvaluateWaiting
        // for 3, and EvaluateOver for 4 to 7.
        return getObj8State(conDefectBean8Main.getStatus(), null,
                R.string.construction_defect_state_SubmitOver, R.string.construction_defect_state_SubmitOver,
                R.string.construction_defect_state_EvaluateWaiting, R.string.construction_defect_state_EvaluateOver,
                R.string.construction_defect_state_EvaluateOver,
                R.string.construction_defect_state_EvaluateOver,
                R.string.construction_defect_state_EvaluateOver);
    }

    public static Integer getContratorStateName(ConDefectBean conDefectBean8Main) {
        // Only the status 4 slot depends on the rework flag. Statuses 1 to 3 give SubmitOver, 5
        // gives AcceptanceWaiting, 6 gives AcceptanceThrough, 7 gives CheckThrough, and any other
        // status gives null.
        Integer underTheReviewName = getObj8ProcessWaitingStatus(conDefectBean8Main, R.string.construction_defect_state_ProcessWaiting, R.string.construction_defect_state_AcceptanceNoThrough, R.string.construction_defect_state_CheckNoThrough);
        return getObj8State(conDefectBean8Main.getStatus(), null, R.string.construction_defect_state_SubmitOver, R.string.construction_defect_state_SubmitOver,
                R.string.construction_defect_state_SubmitOver,
                underTheReviewName, R.string.construction_defect_state_AcceptanceWaiting,
                R.string.construction_defect_state_AcceptanceThrough, R.string.construction_defect_state_CheckThrough);
    }

    public static <T> T getObj8ProcessWaitingStatus(ConDefectBean conDefectBean8Main, T processWaiting, T secondly, T pmChecker) {
        // For a repeated pass the choice follows the status it came back from: fromStatus 5 gives
        // secondly, 6 gives pmChecker, and any other fromStatus gives null rather than
        // processWaiting.
        if (conDefectBean8Main.isAgain()) {
            switch (conDefectBean8Main.getFromStatus()) {
                case ConDefectBean.DEFECT_STATE_toBeAcceptance:
                    return secondly;
                case ConDefectBean.DEFECT_STATE_toBeCheck:
                    return pmChecker;
            }
            return null;
        }
        return processWaiting;
    }

    public static Integer getPmCheckerStateName(ConDefectBean conDefectBean8Main) {
        // Unlike getObj8ProcessWaitingStatus, a repeated pass with a fromStatus other than 5 or 6
        // keeps SubmitOver here instead of becoming null. For example, status 4 with again set and
        // fromStatus 6 gives CheckNoThrough, while status 6 gives CheckWaiting.
        Integer statusName = R.string.construction_defect_state_SubmitOver;
        if (conDefectBean8Main.isAgain()) {
            switch (conDefectBean8Main.getFromStatus()) {
                case ConDefectBean.DEFECT_STATE_toBeAcceptance:
                    statusName = R.string.construction_defect_state_AcceptanceNoThrough;
                    break;
                case ConDefectBean.DEFECT_STATE_toBeCheck:
                    statusName = R.string.construction_defect_state_CheckNoThrough;
                    break;
            }
        }
        return getObj8State(conDefectBean8Main.getStatus(), null, R.string.construction_defect_state_SubmitOver, R.string.construction_defect_state_SubmitOver, R.string.construction_defect_state_SubmitOver,
                statusName, R.string.construction_defect_state_AcceptanceWaiting,
                R.string.construction_defect_state_CheckWaiting, R.string.construction_defect_state_CheckThrough);
    }

    public static Integer getHpmlCheckerStateName(ConDefectBean conDefectBean8Main) {

        // Here fromStatus 5 leaves SubmitOver, and only fromStatus 6 changes the status 4 name.
        // Status 5 also gives SubmitOver, 6 gives CheckWaiting and 7 gives CheckOver.
        Integer hpmlCheckerStateName = R.string.construction_defect_state_SubmitOver;
        if (conDefectBean8Main.isAgain()) {
            switch (conDefectBean8Main.getFromStatus()) {
                case ConDefectBean.DEFECT_STATE_toBeAcceptance:
                    hpmlCheckerStateName = R.string.construction_defect_state_SubmitOver;
                    break;
                case ConDefectBean.DEFECT_STATE_toBeCheck:
                    hpmlCheckerStateName = R.string.construction_defect_state_CheckNoThrough;
                    break;
            }
        }
        return getObj8State(conDefectBean8Main.getStatus(), null, R.string.construction_defect_state_SubmitOver, R.string.construction_defect_state_SubmitOver,
                R.string.construction_defect_state_SubmitOver,
                hpmlCheckerStateName, R.string.construction_defect_state_SubmitOver,
                R.string.construction_defect_state_CheckWaiting, R.string.construction_defect_state_CheckOver);
    }


    public static String getMatterSumStr(Context context, ConDefectBean conDefectBean8Main) {
        // The formatted sum is built first, even when fromType 2 then selects N/A instead.
        return getObj8FromType(conDefectBean8Main, String.format(context.getString(R.string.construction_defect_RefSum2), conDefectBean8Main.getMatterSum()), "N/A");
    }

    public static boolean isIfWaiting(int ownerState, String role) {
        // The result is true only for status 2 or 3 with role "-101", for status 4 when
        // ConstructionRoleHelper treats the role as a subcontractor, or for status 5 with role
        // "-100"; every other status gives false. For example, ownerState 5 with role "-100" gives
        // true, and the same role at status 2 gives false.
        boolean maintainerName = "-101".equals(role);
        boolean eqRole = ConstructionRoleHelper.isRoleConstruction1Subcontractor(role);
        boolean mana2ProName = "-100".equals(role);
        Boolean no = false;
        return getObj8State(ownerState, no, no, maintainerName, maintainerName, eqRole, mana2ProName, no, no).booleanValue();
    }


    public static String getEstimatedCompletionTimeText(Context context, String submitFrom, ConDefectBean conDefectBean8Main) {
        // submitFrom "1" shows only the date. Any other value, including null, goes to the text
        // based on submitKey.
        if ("1".equals(submitFrom)) {
            return conDefectBean8Main.getEstimatedDoneTime().toString("yyyy/MM/dd");
        }
        return getEstimatedCompletionTimeText(context, conDefectBean8Main);
    }



    public static String getEstimatedCompletionTimeText(Context context, ConDefectBean conDefectBean8Main) {
        // The estimated done time must be non-null because it is formatted before submitKey is
        // checked. With submitKey 1 the result is the days text followed by the date in
        // parentheses; with any other submitKey it is just the date.
        String submitTime = conDefectBean8Main.getEstimatedDoneTime().toString("yyyy/MM/dd");
        if (1 == conDefectBean8Main.getSubmitKey()) {
            String submitTime2 = conDefectBean8Main.getEstimatedDoneTime().toString("yyyy/MM/dd");
            return String.format(context.getString(R.string.construction_defect_list_expected_number_days), conDefectBean8Main.getEstimatedDoneDays()) +
                    "(" + submitTime2 + ")";
        }
        return submitTime;
    }


    public static String getEstimatedCompletionTimeTextForOwner(Context context, ConDefectBean conDefectBean8Main) {
        String submitTime = conDefectBean8Main.getEstimatedDoneTime().toString("yyyy/MM/dd");
        // Same choice as getEstimatedCompletionTimeText, except that with submitKey 1 the owner
        // sees only the days text, without the date.
        if (1 == conDefectBean8Main.getSubmitKey()) {
            conDefectBean8Main.getEstimatedDoneTime().toString("yyyy/MM/dd");
            return String.format(context.getString(R.string.construction_defect_list_expected_number_days), conDefectBean8Main.getEstimatedDoneDays());
        }
        return submitTime;
    }

    /**
     * Picks by status: 1 gives nextWaiting, 2 acceptWaiting, 3 nextAcceptWaiting, 4 auditWaiting,
     * 5 develWaiting, 6 done and 7 close. Status 0, a negative status or any status above 7 keeps
     * wait; for example, status 4 returns auditWaiting.
     */
    public static <T> T getObj8State(int status, T wait, T nextWaiting, T acceptWaiting, T nextAcceptWaiting, T auditWaiting, T develWaiting, T done, T close) {
        T returnValue = wait;
        switch (status) {
            case 1:
                returnValue = nextWaiting;
                break;
            case 2:
                returnValue = acceptWaiting;
                break;
            case 3:
                returnValue =nextAcceptWaiting;
                break;
            case 4:
                returnValue = auditWaiting;
                break;
            case 5:
                returnValue = develWaiting;
                break;
            case 6:
                returnValue = done;
                break;
            case 7:
                returnValue = close;
                break;
        }
        return returnValue;
    }
}
