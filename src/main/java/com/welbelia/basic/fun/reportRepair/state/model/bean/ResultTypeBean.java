/*
 * Holds a result type code; type has no setter here, so it reads 0 unless assigned from outside
 * the constructor.
 */
package com.welbelia.basic.fun.reportRepair.state.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * 语句执行结果类型数据
 */
public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {

    /**
     * 类型
     */
    private int type;

    public int getType() {
        return type;
    }

}
