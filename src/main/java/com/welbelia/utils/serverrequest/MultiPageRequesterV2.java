package com.welbelia.utils.serverrequest;

/**
 * A page request that also describes the remote method it calls.
 */
public abstract class MultiPageRequesterV2 extends MutiPageRequester implements HttpRequestableV2 {
    public MultiPageRequesterV2(int page, String startTag) {
        super(page, startTag);
    }
}
