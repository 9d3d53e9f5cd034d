/*
 * Gson fills the private fields directly by their exact names, so each field name must match the
 * server's JSON key; a renamed field stays at its default (0, false or null). There are no
 * setters, so callers only read an instance. The getters hand the values back unchanged, except
 * that getMalfunctionNo reads ReportRepairNo, and the seven name getters pick one of three
 * language variants through SysRes by the given locale. ImageList and AudioList are kept as single
 * strings, not parsed lists.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.bean;

import com.welbelia.utils.resource.SysRes;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * One repair report as the wheelock detail page reads it (Gson, the server's field names): its
 * times as the server's text, the names in the three languages.
 */
public class MalfunctionBean {
    private int ResultType;
    /**
     * Booleans the JSON lacks stay false, as IsManager does here.
     */
    private boolean IsManager;
    private boolean IsSystemScore;
    private boolean ShowBookTime;
    private int Score;
    private int MClassify;
    private int PositionType;
    private String ReportRepairNo, ContactName, RoomNo, Contact, AddTime, BookTime, URemark, SRemark, DRemark, ImageList, AudioList;
    /**
     * BigDecimal keeps the money amounts exact; Gson reads them from JSON numbers or numeric
     * strings, and an absent amount stays null.
     */
    private BigDecimal Price, LaborCost, MaterialCost;
    private String ClerkUserSimChiName, ClerkUserChiName, ClerkUserEngName;
    private String MTypeSimChiName, MTypeChiName, MTypeEngName;
    private String MClassifySimChiName, MClassifyChiName, MClassifyEngName;
    private String MCategorySimChiName, MCategoryChiName, MCategoryEngName;
    private String UserSimChiName, UserChiName, UserEngName;
    private String ServiceUserSimChiName, ServiceUserChiName, ServiceUserEngName;
    private String DirectorUserSimChiName, DirectorUserChiName, DirectorUserEngName;

    public int getResultType() {
        return ResultType;
    }

    public boolean isManager() {
        return IsManager;
    }

    public boolean isSystemScore() {
        return IsSystemScore;
    }

    public boolean isShowBookTime() {
        return ShowBookTime;
    }

    public int getScore() {
        return Score;
    }

    public int getMClassify() {
        return MClassify;
    }

    public int getPositionType() {
        return PositionType;
    }

    /**
     * The getter's name differs from the JSON key: the value comes from ReportRepairNo.
     */
    public String getMalfunctionNo() {
        return ReportRepairNo;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getRoomNo() {
        return RoomNo;
    }

    public String getContact() {
        return Contact;
    }

    public String getAddTime() {
        return AddTime;
    }

    public String getBookTime() {
        return BookTime;
    }

    public String getURemark() {
        return URemark;
    }

    public String getSRemark() {
        return SRemark;
    }

    public String getDRemark() {
        return DRemark;
    }

    public String getImageList() {
        return ImageList;
    }

    public String getAudioList() {
        return AudioList;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public BigDecimal getLaborCost() {
        return LaborCost;
    }

    public BigDecimal getMaterialCost() {
        return MaterialCost;
    }

    /**
     * SysRes gets the simplified Chinese, Chinese and English variants in that order and chooses
     * by the locale; every name getter below follows the same pattern.
     */
    public String getClerkUserName8LanguageMode(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, ClerkUserSimChiName, ClerkUserChiName, ClerkUserEngName);
    }

    public String getMTypeName8LanguageMode(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, MTypeSimChiName, MTypeChiName, MTypeEngName);
    }

    public String getMClassifyName8LanguageMode(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, MClassifySimChiName, MClassifyChiName, MClassifyEngName);
    }

    public String getMCategoryName8LanguageMode(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, MCategorySimChiName, MCategoryChiName, MCategoryEngName);
    }

    public String getUserName8LanguageMode(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, UserSimChiName, UserChiName, UserEngName);
    }

    public String getServiceUserName8LanguageMode(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, ServiceUserSimChiName, ServiceUserChiName, ServiceUserEngName);
    }

    public String getDirectorUserName8LanguageMode(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, DirectorUserSimChiName, DirectorUserChiName, DirectorUserEngName);
    }
}
