/*
 * Holds static, process-wide defect data models: one main model, a remark model, and one model per
 * defect state created on demand. destroyAllCache resets only the main model.
 */
package com.welbelia.fun.handoverv2.defect.model;

import android.util.SparseArray;

import com.welbelia.fun.handoverv2.defectState.model.bean.PreDefectStateBean;

public class PreDefectDataManager {

    /**
     * 预交付问题Bean最主要缓存对象
     */
    public static PreDefectDataModel sPreDefectDataModel = new PreDefectDataModel();
    /**
     * 预交付问题中各种状态对应的缓存集合。
     */
    private static SparseArray<PreDefectDataModel> sPreDefectDataModelSparseArray = new SparseArray<>();
    /**
     * 预交付问题备注对象
     */
    public static RemarkDataModel sRemarkDataModel = new RemarkDataModel();

    public static void destroyAllCache() {
        sPreDefectDataModel.destroyAllCache();
    }

    /**
     * This is get-or-create keyed by getPreDefectStateId, so every caller asking for the same
     * state id shares one model instance for the life of the process.
     */
    public static PreDefectDataModel getPreDefectDataModel8State(PreDefectStateBean bean) {
        PreDefectDataModel result = sPreDefectDataModelSparseArray.get(bean.getPreDefectStateId());
        if (result == null) {
            result = new PreDefectDataModel();
            sPreDefectDataModelSparseArray.put(bean.getPreDefectStateId(), result);
        }
        return result;
    }
}
