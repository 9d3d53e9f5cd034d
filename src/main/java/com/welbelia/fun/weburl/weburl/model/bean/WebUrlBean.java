/*
 * Holds one web URL record with its id, name, URL and server time, plus row and pagination numbers
 * that are set through the PageBuzObj setters. The PageBuzObj getters expose the id as getIdStr
 * and the server time as getStartTag, so paging keys come from those two fields.
 */
package com.welbelia.fun.weburl.weburl.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class WebUrlBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "0";
    private String WebUrlId, Name, CurrentServerTime;
    private int mRowNumber;
    private int mPagination;
    private String WebUrl;

    public String getWebUrl() {
        return WebUrl;
    }

    public WebUrlBean() {
    }

    /**
     * Used by the list presenter's default creator to build placeholder items with only an id and
     * a name; URL and server time stay null.
     */
    public WebUrlBean(String idStr, String name) {
        this.WebUrlId = idStr;
        this.Name = name;
    }

    public static WebUrlBean newAdditionInstance() {
        return new WebUrlBean();
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getWebUrlId() {
        return WebUrlId;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }


    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    /**
     * The server time doubles as the start tag, so it is null for beans built by either
     * constructor.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return WebUrlId;
    }
}
