/*
 * Stand-in for ksoap2-android (no registry serves it): an HTTPS connection whose socket factory
 * the caller may set (e.g. to trust its own certificate).
 */
package org.ksoap2.transport;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpsServiceConnectionSE extends ServiceConnectionSE {
    public HttpsServiceConnectionSE(String url, int timeout) throws IOException {
        super(url, timeout);
    }

    public void setSSLSocketFactory(SSLSocketFactory factory) {
        ((HttpsURLConnection) connection).setSSLSocketFactory(factory);
    }
}
