package com.welbelia.utils.serverrequest;

import android.util.Log;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * The shared client of the SOAP web service: sends one HttpRequestable (its method under the
 * namespace http://tempuri.org/, its RequestArgs as the method's parameters) to the service that a
 * ServerOption names, and hands back the method's result string ("<Method>Result").
 */
public class ServerRequest {
    public static final String NAMESPACE = "http://tempuri.org/";
    private static final String TAG = "ServerRequest";
    private static ServerRequest sInstance;
    private ServerRequestConfiguration mConfiguration = new ServerRequestConfiguration(false, null);

    public static synchronized ServerRequest getInstance() {
        if (sInstance == null) {
            sInstance = new ServerRequest();
        }
        return sInstance;
    }

    public void init(ServerRequestConfiguration configuration) {
        mConfiguration = configuration;
    }

    /**
     * Blocks until the service answers, at most timeoutMs milliseconds. A null option means the
     * configured default one. Network failures, SOAP faults and answers without the result throw
     * IOException.
     */
    public String request(ServerOption option, HttpRequestable requestable, int timeoutMs) throws IOException {
        if (option == null) {
            option = mConfiguration.getDefaultServerOption();
        }
        String method = requestable.getMethodName();
        SoapObject soapObject = new SoapObject(NAMESPACE, method);
        RequestArg[] args = requestable.getHttpRequestArgs();
        if (args != null) {
            for (RequestArg arg : args) {
                soapObject.addProperty(arg.getName(), arg.getValue());
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        new MarshalBase64().register(envelope);
        HttpTransportSE transport = new HttpTransportSE(option.getWebserviceUrl(), timeoutMs);
        transport.debug = mConfiguration.isLogMode();
        try {
            transport.call(NAMESPACE + option.getRemoteInterface() + "/" + method, envelope);
        } catch (XmlPullParserException e) {
            throw new IOException("bad answer to " + method, e);
        } finally {
            if (transport.debug) {
                Log.d(TAG, method + " -> " + transport.requestDump + "\n<- " + transport.responseDump);
            }
        }
        if (envelope.bodyIn instanceof SoapFault) {
            throw (SoapFault) envelope.bodyIn;
        }
        if (!(envelope.bodyIn instanceof SoapObject)) {
            throw new IOException("no answer to " + method);
        }
        SoapObject response = (SoapObject) envelope.bodyIn;
        try {
            return response.getPropertyAsString(method + "Result");
        } catch (RuntimeException e) {
            throw new IOException("no result in answer to " + method, e);
        }
    }
}
