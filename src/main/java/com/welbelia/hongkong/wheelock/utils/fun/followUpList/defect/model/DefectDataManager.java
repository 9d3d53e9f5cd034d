package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model;

import android.util.SparseArray;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;

/**
 * The defect data models: one shared model, and one for each state list so that each state
 * keeps its own pages.
 */
public class DefectDataManager {
    public static DefectDataModel sDefectDataModel = new DefectDataModel();
    private static SparseArray<DefectDataModel> sDefectDataModelSparseArray = new SparseArray<>();

    public static void destroyAllCache() {
        sDefectDataModel.destroyAllCache();
        sDefectDataModelSparseArray.clear();
    }

    public static DefectDataModel getRepairDataModel8State(RepairStateBean stateBean) {
        DefectDataModel model = sDefectDataModelSparseArray.get(stateBean.getId());
        if (model == null) {
            model = new DefectDataModel();
            sDefectDataModelSparseArray.put(stateBean.getId(), model);
        }
        return model;
    }
}
