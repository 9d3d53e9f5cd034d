package com.welbelia.utils.serverrequest;

/**
 * One call of the SOAP web service: the method it names and the arguments sent with it.
 */
public interface HttpRequestable {
    RequestArg[] getHttpRequestArgs();

    String getMethodName();

    String getTypeTag();
}
