/*
 * Generic server reply for GetOtherInfo: a result type, a message and a content string, each
 * filled by Gson from the JSON key with the same name as its field.
 */
package com.welbelia.fun.malfunction.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    /** 結果消息 */
    private String ResultMessage;


    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /** 結果内容 */
    private String Content;


    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }

}
