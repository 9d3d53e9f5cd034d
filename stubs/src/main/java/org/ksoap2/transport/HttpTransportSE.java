/*
 * Stand-in for ksoap2-android (no registry serves it): POSTs an envelope to the service URL
 * (SOAPAction header for SOAP 1.1, action in the content type for 1.2) and parses the answer
 * into the envelope's bodyIn.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
    protected String url;
    protected int timeout;
    protected ServiceConnectionSE connection;
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /** The connection the next call uses; it is made here, so the caller can set it up first. */
    public ServiceConnectionSE getServiceConnection() throws IOException {
        if (connection == null) {
            connection = new ServiceConnectionSE(url, timeout);
        }
        return connection;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.createRequestData();
        ServiceConnectionSE conn = getServiceConnection();
        connection = null;
        try {
            if (envelope.version == SoapSerializationEnvelope.VER12) {
                conn.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
            } else {
                conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
                conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            }
            if (debug) {
                requestDump = new String(request, StandardCharsets.UTF_8);
            }
            OutputStream os = conn.openOutputStream();
            os.write(request);
            os.close();
            int code = conn.getResponseCode();
            InputStream is = conn.openInputStream();
            if (is == null) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) {
                bos.write(buf, 0, n);
            }
            is.close();
            if (debug) {
                responseDump = bos.toString("UTF-8");
            }
            if (code >= 400 && code != 500) {
                throw new IOException("HTTP " + code);
            }
            envelope.parse(new ByteArrayInputStream(bos.toByteArray()));
        } finally {
            conn.disconnect();
        }
    }
}
