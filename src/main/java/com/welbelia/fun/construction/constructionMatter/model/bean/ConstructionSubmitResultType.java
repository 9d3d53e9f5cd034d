package com.welbelia.fun.construction.constructionMatter.model.bean;

/**
 * Answer of SubmitMatterByStaff and SubmitTextMatter: ResultType 0 failed, 1 succeeded, 2 save
 * failed with uploaded matters not handled, 3 work tray id does not match the sheet's; MalfunctionId
 * is the repair sheet the matters belong to.
 */
public class ConstructionSubmitResultType {
    private int ResultType;
    private String MalfunctionId;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getMalfunctionId() {
        return MalfunctionId;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
