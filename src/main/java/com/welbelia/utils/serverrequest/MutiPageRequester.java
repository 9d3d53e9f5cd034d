package com.welbelia.utils.serverrequest;

/**
 * A request for one page of a list: the page number and the start tag (the server time the
 * paging started from) are sent with it. The paging code moves it on with setPage; the start tag
 * stays the same across pages.
 */
public abstract class MutiPageRequester implements HttpRequestable {
    private int mPage;
    private String mStartTag;

    public MutiPageRequester(int page, String startTag) {
        mPage = page;
        mStartTag = startTag;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public String getStartTag() {
        return mStartTag;
    }
}
