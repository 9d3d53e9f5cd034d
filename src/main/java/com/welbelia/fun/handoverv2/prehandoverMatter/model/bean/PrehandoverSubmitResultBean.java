/*
 * Holds the reply to a submission: result type, ids and message, plus an unread count and image id
 * that can be overwritten. ResultType, MalfunctionId and MalfunctionClassId have no setters or
 * constructor, so only their defaults or reflection can fill them.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.model.bean;

public class PrehandoverSubmitResultBean {
    public int getResultType() {
        return ResultType;
    }

    public String getMalfunctionId() {
        return MalfunctionId;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.ResultMessage = resultMessage;
    }

    int ResultType;
    String MalfunctionId;

    public int getUnReadMsgCount() {
        return UnReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.UnReadMsgCount = unReadMsgCount;
    }

    public String getMalfunctionImageId() {
        return MalfunctionImageId;
    }

    public void setMalfunctionImageId(String malfunctionImageId) {
        this.MalfunctionImageId = malfunctionImageId;
    }

    private String MalfunctionClassId;

    private String ResultMessage;
    private int UnReadMsgCount;
    private String MalfunctionImageId;

    public String getMalfunctionClassId() {
        return MalfunctionClassId;
    }
}
