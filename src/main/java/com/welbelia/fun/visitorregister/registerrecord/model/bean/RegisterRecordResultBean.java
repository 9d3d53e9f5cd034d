/*
 * Holds a registration result: a result code and message exposed through
 * BaseBuzObjDataManager.ResultType, along with the QR code string, key id, web URL, register
 * number and bar code. QRCodeStr, KeyId, ResultType and ResultMessage have getters only, while the
 * m-prefixed first user name and the start and end times are filled by setters. Serializable
 * covers every field, since Joda DateTime is itself serializable.
 */
package com.welbelia.fun.visitorregister.registerrecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * 访客机体创建结果
 */
public class RegisterRecordResultBean implements BaseBuzObjDataManager.ResultType,Serializable{

    private String QRCodeStr;
    private String KeyId;
    private int ResultType;
    private String ResultMessage;
    private String QRCodeWebURL;
    private String VisitorRegisterNo;
    private String BarCode;
    private String mFirstUserName;
    /**
     * The visit's start and end are kept as DateTime objects, unlike RegisterRecordBean, which
     * stores times as strings.
     */
    private DateTime mStartDateTime;
    private DateTime mEndDateTime;

    public String getQRCodeStr() {
        return QRCodeStr;
    }


    public String getKeyId() {
        return KeyId;
    }

    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }

    public String getQRCodeWebURL() {
        return QRCodeWebURL;
    }

    public void setQRCodeWebURL(String QRCodeWebURL) {
        this.QRCodeWebURL = QRCodeWebURL;
    }

    public String getVisitorRegisterNo() {
        return VisitorRegisterNo;
    }

    public void setVisitorRegisterNo(String VisitorRegisterNo) {
        this.VisitorRegisterNo = VisitorRegisterNo;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String BarCode) {
        this.BarCode = BarCode;
    }

    public String getFirstUserName() {
        return mFirstUserName;
    }

    public void setFirstUserName(String mFirstUserName) {
        this.mFirstUserName = mFirstUserName;
    }

    public DateTime getStartDateTime() {
        return mStartDateTime;
    }

    public void setStartDateTime(DateTime mStartDateTime) {
        this.mStartDateTime = mStartDateTime;
    }

    public DateTime getEndDateTime() {
        return mEndDateTime;
    }

    public void setEndDateTime(DateTime mEndDateTime) {
        this.mEndDateTime = mEndDateTime;
    }
}
