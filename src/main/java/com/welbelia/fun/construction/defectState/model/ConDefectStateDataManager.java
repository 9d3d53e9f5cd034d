package com.welbelia.fun.construction.defectState.model;

import com.welbelia.fun.construction.defectState.model.bean.ConDefectStateBean;
import com.welbelia.fun.construction.defectState.model.defectRole.ConstructionRoleHelper;

import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * The defect states each role works through; they are fixed in the app, not read from the server.
 */
public class ConDefectStateDataManager {
    public static ConDefectStateDataModel sConDefectStateDataModel = new ConDefectStateDataModel();

    public static class ConDefectStateDataModel {

        /**
         * The inspector follows submitted, to-be-evaluated and evaluated sheets, the subcontractor
         * its to-be-processed and processed ones, the check role submitted, to-be-accepted and
         * accepted ones, and anybody else the sheets the owner submitted.
         */
        public Observable<List<ConDefectStateBean>> getConDefectStateListObservable(String appStaffRole) {
            List<ConDefectStateBean> states = ConstructionRoleHelper.getObj8RoleType(appStaffRole,
                    Arrays.asList(ConDefectStateBean.STATE_ConstructionDefect_Submitted,
                            ConDefectStateBean.STATE_ConstructionDefect_toBeEvaluate,
                            ConDefectStateBean.STATE_ConstructionDefect_Evaluated),
                    Arrays.asList(ConDefectStateBean.STATE_Subcontractor_toBeProcessed,
                            ConDefectStateBean.STATE_Subcontractor_Processed),
                    Arrays.asList(ConDefectStateBean.STATE_Check_Submitted,
                            ConDefectStateBean.STATE_Check_toBeAcceptance,
                            ConDefectStateBean.STATE_Check_Accepted),
                    Arrays.asList(ConDefectStateBean.STATE_Owner_Submitted));
            return Observable.just(states);
        }
    }
}
