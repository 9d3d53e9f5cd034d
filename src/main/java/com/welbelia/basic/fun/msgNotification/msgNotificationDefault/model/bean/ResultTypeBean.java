/*
 * Carries the integer type code that the data manager's ResultType contract reads through getType.
 * There is no setter, so a new instance reports 0.
 */
package com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * Class:默认消息类型
 */
public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
  //类型码
  private int type;

  public int getType() {
    return type;
  }
}
