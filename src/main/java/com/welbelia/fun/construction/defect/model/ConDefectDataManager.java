/*
 * Static caches of defect data models: one shared model, one model per defect state id kept in a
 * SparseArray, and a remark model. destroyAllCache clears only the shared model and leaves the
 * per-state models and the remark model in place.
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
    }






    //按状态id取得缓存的ConDefectDataModel，没有则新建
    public static ConDefectDataModel getConDefectDataModel8State(ConDefectStateBean conDefectStateBean){
        // Beans with the same state id share one model. This class never removes entries, so each
        // model stays for the life of the process.
        ConDefectDataModel conDefectDataModel = sConDefectDataModelSparseArray.get(conDefectStateBean.getConDefectStateId());
        if (conDefectDataModel==null){
            conDefectDataModel=new ConDefectDataModel();
            sConDefectDataModelSparseArray.put(conDefectStateBean.getConDefectStateId(),conDefectDataModel);
        }
        return conDefectDataModel;
    }

}
