package com.welbelia.basic.pub.pushMsg.model.bean;

import java.io.Serializable;

/**
 * A push message: its kind (class id), the message id or content it names, and its alert text.
 */
public class PushMsgBean implements Serializable {
    private final int mClassId;
    private final String mMsgId;
    private final String mAlertStr;

    public PushMsgBean(int classId, String msgId, String alertStr) {
        mClassId = classId;
        mMsgId = msgId;
        mAlertStr = alertStr;
    }

    public int getClassId() {
        return mClassId;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public String getAlertStr() {
        return mAlertStr;
    }
}
