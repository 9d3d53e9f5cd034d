/*
 * Holds one default message notification: its body text, its id and a server time. It exposes them
 * through the paging interface, so a list model can page over these records. Pagination and row
 * number are the only fields with setters.
 */
package com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

/**
 * Class:消息通告默认数据
 */
public class MsgNotificationDefaultBean implements PageBuzObj
{
    /**
     * The value is the shared prefix plus the class suffix, which gives
     * "LOCAL_ADDITION_ID_MsgNotificationDefault".
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID" + "_MsgNotificationDefault";

    //消息正文
    private String MsgContent;
    //默认消息id
    private String MsgNotificationDefaultId;

    //目前的服务器时间
    private String CurrentServerTime;

    public String getMsgContent()
    {
        return MsgContent;
    }

    public String getCurrentServerTime()
    {
        return CurrentServerTime;
    }

    public String getMsgNotificationDefaultId()
    {
        return MsgNotificationDefaultId;
    }

    @Override
    public int getPagination()
    {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination)
    {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber()
    {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber)
    {
        this.mRowNumber = rowNumber;
    }

    private int mPagination;
    private int mRowNumber;


    /**
     * The paging start tag is the server time held with this record, not its id.
     */
    @Override
    public String getStartTag()
    {
        return CurrentServerTime;
    }

    /**
     * The id string that the paging interface sees is the default message id.
     */
    @Override
    public String getIdStr()
    {
        return MsgNotificationDefaultId;
    }

    /**
     * Returns a bean with every field unset: the strings are null, and pagination and row number
     * are 0.
     */
    public static MsgNotificationDefaultBean newAdditionInstance()
    {
        return new MsgNotificationDefaultBean();
    }

}
