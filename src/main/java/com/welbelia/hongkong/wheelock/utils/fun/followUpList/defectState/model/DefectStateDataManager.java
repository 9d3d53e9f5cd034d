package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;

import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * The state tabs of the defect lists, which depend on the staff role alone.
 */
public class DefectStateDataManager {
    public static final DefectStateDataModel sDefectStateDataModel = new DefectStateDataModel();

    public static class DefectStateDataModel {
        public Observable<List<RepairStateBean>> getRepairStateListObservable(String appStaffRole) {
            return Observable.just(Arrays.asList(RepairStateBean.getStates8Role(appStaffRole)));
        }
    }
}
