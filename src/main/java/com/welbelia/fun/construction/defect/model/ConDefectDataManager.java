/*
 * Static caches of defect data models: one shared model, one model per defect state id kept in a
 * SparseArray, and a remark model. destroyAllCache clears the shared model and the per-state models
 * and replaces the remark model.
 */
package com.welbelia.fun.construction.defect.model;

import android.util.SparseArray;

import com.welbelia.fun.construction.defectState.model.bean.ConDefectStateBean;

public class ConDefectDataManager {
    public static ConDefectDataModel sConDefectDataModel = new ConDefectDataModel();
    private static SparseArray<ConDefectDataModel> sConDefectDataModelSparseArray = new SparseArray<>();
    public static RemarkDataModel sRemarkDataModel = new RemarkDataModel();


    public static void destroyAllCache(){
        sConDefectDataModel.destroyAllCache();
        for (int i = 0; i < sConDefectDataModelSparseArray.size(); i++) {
            sConDefectDataModelSparseArray.valueAt(i).destroyAllCache();
        }
        sConDefectDataModelSparseArray.clear();
        sRemarkDataModel = new RemarkDataModel();
    }






    //按状态id取得缓存的ConDefectDataModel，没有则新建
    public static ConDefectDataModel getConDefectDataModel8State(ConDefectStateBean conDefectStateBean){
        // Beans with the same state id share one model. Entries are removed only by destroyAllCache,
        // so each model stays until then.
        ConDefectDataModel conDefectDataModel = sConDefectDataModelSparseArray.get(conDefectStateBean.getConDefectStateId());
        if (conDefectDataModel==null){
            conDefectDataModel=new ConDefectDataModel();
            sConDefectDataModelSparseArray.put(conDefectStateBean.getConDefectStateId(),conDefectDataModel);
        }
        return conDefectDataModel;
    }

}
