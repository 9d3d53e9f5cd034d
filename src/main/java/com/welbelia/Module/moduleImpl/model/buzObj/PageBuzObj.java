package com.welbelia.Module.moduleImpl.model.buzObj;

/**
 * An item of a paged list: the page it came on and its row there are written by
 * MultiPageBuzObjDataSet; the start tag (the server time the paging started from) and the id come
 * from the item's data.
 */
public interface PageBuzObj {
    int getPagination();

    void setPagination(int pagination);

    int getRowNumber();

    void setRowNumber(int rowNumber);

    String getStartTag();

    String getIdStr();
}
