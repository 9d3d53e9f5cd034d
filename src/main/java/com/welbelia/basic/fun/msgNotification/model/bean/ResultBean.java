/*
 * Carries the server's result code and message for an operation, read-only, to meet the data
 * manager's ResultType contract.
 */
package com.welbelia.basic.fun.msgNotification.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType{

	private int ResultType;
	private String ResultMessage;
	
	public int getResultType() {
		return ResultType;
	}

	public String getResultMessage() {
		return ResultMessage;
	}
}
