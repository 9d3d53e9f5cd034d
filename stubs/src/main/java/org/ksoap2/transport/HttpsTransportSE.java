/*
 * Stand-in for ksoap2-android (no registry serves it): HttpTransportSE over HTTPS to host, port
 * and file.
 */
package org.ksoap2.transport;

import java.io.IOException;

public class HttpsTransportSE extends HttpTransportSE {
    public HttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + file, timeout);
    }

    @Override
    public ServiceConnectionSE getServiceConnection() throws IOException {
        if (connection == null) {
            connection = new HttpsServiceConnectionSE(url, timeout);
        }
        return connection;
    }
}
