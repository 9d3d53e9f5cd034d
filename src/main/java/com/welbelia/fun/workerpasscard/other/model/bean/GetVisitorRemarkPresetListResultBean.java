/*
 * Holds one visitor remark preset entry returned by the server: a result code and message exposed
 * through the ResultType contract, plus the preset's Name, the only field with a setter.
 */
package com.welbelia.fun.workerpasscard.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class GetVisitorRemarkPresetListResultBean implements BaseBuzObjDataManager.ResultType
{
    private int ResultType;
    private String ResultMessage;

    private String Name;

    @Override
    public int getResultType()
    {
        return ResultType;
    }
    @Override
    public String getResultMessage()
    {
        return ResultMessage;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }
}
