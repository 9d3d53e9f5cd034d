/*
 * Stand-in for ksoap2-android (no registry serves it): writes a SOAP 1.1 or 1.2 envelope around
 * the output SoapObject and reads the response body into bodyIn (a SoapObject, or a SoapFault).
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class SoapSerializationEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;
    private static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

    public int version;
    public boolean dotNet;
    public String encodingStyle;
    public Object bodyOut;
    public Object bodyIn;
    boolean base64;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public byte[] createRequestData() {
        SoapObject body = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"")
                .append(version == VER12 ? ENV12 : ENV11).append('"');
        if (encodingStyle != null) {
            sb.append(" v:encodingStyle=\"").append(escape(encodingStyle)).append('"');
        }
        sb.append("><v:Header /><v:Body>");
        String tag = dotNet ? body.name : "n0:" + body.name;
        sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(body.namespace)).append("\">");
        for (PropertyInfo p : body.properties) {
            sb.append('<').append(p.name);
            Object v = p.value;
            if (v == null) {
                sb.append(" i:nil=\"true\" />");
                continue;
            }
            String text;
            String type;
            if (v instanceof byte[]) {
                if (!base64) {
                    throw new RuntimeException("Cannot serialize: " + v);
                }
                text = Base64.getEncoder().encodeToString((byte[]) v);
                type = "base64Binary";
            } else {
                // A nested SoapObject, or any other value, is written as its toString() text under
                // a string type, while the library writes a nested SoapObject as child elements.
                text = v.toString();
                type = v instanceof Integer ? "int" : v instanceof Long ? "long"
                        : v instanceof Boolean ? "boolean" : v instanceof Number ? "double" : "string";
            }
            if (!dotNet || v instanceof byte[]) {
                sb.append(" i:type=\"d:").append(type).append('"');
            }
            sb.append('>').append(escape(text)).append("</").append(p.name).append('>');
        }
        sb.append("</").append(tag).append("></v:Body></v:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads a response envelope; bodyIn becomes the first element of its Body. */
    public void parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, "UTF-8");
        bodyIn = null;
        boolean inBody = false;
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (!inBody) {
                inBody = "Body".equals(parser.getName());
            } else if ("Fault".equals(parser.getName())) {
                bodyIn = readFault(parser);
                return;
            } else {
                bodyIn = readElement(parser);
                return;
            }
        }
    }

    private static Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        boolean nil = "true".equals(parser.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "nil"));
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        String namespace = parser.getNamespace();
        String name = parser.getName();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                object.addProperty(childName, readElement(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (object != null) {
            return object;
        }
        // An element with only text comes back as a plain String, or as null when xsi:nil is true,
        // while the library gives SoapPrimitive objects; attributes are dropped in every case.
        return nil ? null : text.toString();
    }

    /**
     * A SOAP 1.2 fault also lands in a plain SoapFault, unlike the library's SoapFault12 with
     * separate Code, Subcode and Reason. Here a Subcode's Value is read after the Code's Value, so
     * it replaces it in faultcode.
     */
    private static SoapFault readFault(XmlPullParser parser) throws XmlPullParserException, IOException {
        String code = null;
        String reason = null;
        int depth = parser.getDepth();
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("faultcode".equals(name) || "Value".equals(name)) {
                code = parser.nextText();
            } else if ("faultstring".equals(name) || "Text".equals(name)) {
                reason = parser.nextText();
            }
        }
        return new SoapFault(code, reason);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\r", "&#13;");
    }
}
