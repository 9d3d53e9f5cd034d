package com.welbelia.basic.fun.unitInfo.searchType.model.bean;

/**
 * One choice of a search type list: its key and the name shown.
 */
public class SearchTypeBean {
    private int StrKey;
    private String StrValue;

    public int getStrKey() {
        return StrKey;
    }

    public String getStrValue() {
        return StrValue;
    }
}
