/*
 * getPreDefectStateListObservable picks one of four fixed state lists by staff role and wraps it
 * in an Observable.
 */
package com.welbelia.fun.handoverv2.defectState.model;

import com.welbelia.fun.handoverv2.defectState.model.bean.PreDefectStateBean;
import com.welbelia.fun.prehandover.defectState.model.defectRole.PrehandoverRoleHelper;

import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * The defect states (tabs of the defect list) that a role works through; they are fixed in the
 * app, so no server call is made.
 */
public class PreDefectStateDataModel {

    public Observable<List<PreDefectStateBean>> getPreDefectStateListObservable(String appStaffRole) {
        // The lists reach PrehandoverRoleHelper.getObj8RoleType in the order monitoring group,
        // subcontractor, check, owner. Each of the first three holds steps 1 to 3 of its group,
        // and the owner list holds only STATE_Owner_Submitted. The helper decides which list a
        // role string picks.
        List<PreDefectStateBean> states = PrehandoverRoleHelper.getObj8RoleType(appStaffRole,
                Arrays.asList(PreDefectStateBean.STATE_MonitoringGroup_1_NotSubmitted,
                        PreDefectStateBean.STATE_MonitoringGroup_2_Submitted,
                        PreDefectStateBean.STATE_MonitoringGroup_3_HasBeenReviewed),
                Arrays.asList(PreDefectStateBean.STATE_Subcontractor_1_Submitted,
                        PreDefectStateBean.STATE_Subcontractor_2_ToBeProcessed,
                        PreDefectStateBean.STATE_Subcontractor_3_Processed),
                Arrays.asList(PreDefectStateBean.STATE_Check_1_Submitted,
                        PreDefectStateBean.STATE_Check_2_ToBeCheck,
                        PreDefectStateBean.STATE_Check_3_Checked),
                Arrays.asList(PreDefectStateBean.STATE_Owner_Submitted));
        // Observable.just emits the chosen list once on subscribe and then completes, so
        // subscribers get it right away.
        return Observable.just(states);
    }
}
