/*
 * Serializable holder of a defect PDF's add time, URL and remark, all stored and returned as plain
 * strings with no parsing.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean;

import java.io.Serializable;

/**
 * A PDF report attached to a defect.
 */
public class DefectPdfBean implements Serializable {
    private String AddTime;
    private String PDFUrl;
    private String Remark;

    public String getAddTime() {
        return AddTime;
    }

    public String getPDFUrl() {
        return PDFUrl;
    }

    public String getRemark() {
        return Remark;
    }
}
