package com.welbelia.utils.serverrequest;

/**
 * A request that also describes the remote method it calls.
 */
public interface HttpRequestableV2 extends HttpRequestable {
    String getMethodDescription();
}
