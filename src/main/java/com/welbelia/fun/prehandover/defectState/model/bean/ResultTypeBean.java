/*
 * Carries an integer result type for BaseBuzObjDataManager through its ResultType interface.
 */
package com.welbelia.fun.prehandover.defectState.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {

    private int type;

    public int getType() {
        return type;
    }
}
