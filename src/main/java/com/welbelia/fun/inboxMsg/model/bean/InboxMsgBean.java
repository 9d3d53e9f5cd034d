package com.welbelia.fun.inboxMsg.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

import java.io.Serializable;

/**
 * One inbox message as the server sends it (capitalised fields, read by Gson). ClassID is the push
 * class of the message, MsgID the id of the page it leads to and MsgModuleType the module it
 * comes from.
 */
public class InboxMsgBean implements PageBuzObj, Serializable {
    private String InboxMsgId;
    private String ClassID;
    private String MsgID;
    private String MsgModuleType;
    private String Content;
    private String AddTime;
    private boolean IsRead;
    private String CurrentServerTime;

    // local state
    private transient boolean mIsCheckInEditionMode;
    private int mPagination;
    private int mRowNumber;

    public String getInboxMsgId() {
        return InboxMsgId;
    }

    public String getClassID() {
        return ClassID;
    }

    public String getMsgID() {
        return MsgID;
    }

    public String getMsgModuleType() {
        return MsgModuleType;
    }

    public String getContent() {
        return Content;
    }

    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    public boolean isRead() {
        return IsRead;
    }

    public void setRead(boolean read) {
        IsRead = read;
    }

    public boolean isCheckInEditionMode() {
        return mIsCheckInEditionMode;
    }

    public void setCheckInEditionMode(boolean checkInEditionMode) {
        mIsCheckInEditionMode = checkInEditionMode;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return InboxMsgId;
    }
}
