/*
 * Carries one integer result type for the ResultType interface; no code here assigns it.
 */
package com.welbelia.fun.construction.defectState.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int type;

    public int getType() {
        return type;
    }
}
