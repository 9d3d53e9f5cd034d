package com.welbelia.utils.serverrequest;

/**
 * A request for one page of a list: the page number and the start tag (the server time the
 * paging started from) are sent with it. The paging code moves it on with setPage; the start tag
 * stays the same across pages.
 */
public abstract class MutiPageRequester implements HttpRequestable {
    protected int page;
    protected String dtNow;

    public MutiPageRequester(int page, String startTag) {
        this.page = page;
        dtNow = startTag;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getStartTag() {
        return dtNow;
    }
}
