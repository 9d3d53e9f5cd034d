package com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;

import org.joda.time.DateTime;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * The older SOAP calls of the wheelock repair report pages, sent from their background tasks.
 */
public class MalfunctionUtilsClass {
    private static final String TAG = "MalfunctionUtilsClass";
    private static final int TIMEOUT = 30000;

    /**
     * Sends each value under the key at the same position to the repair reports' service. The
     * envelope's bodyIn stays null when no answer came (no network, a fault).
     */
    public static SoapSerializationEnvelope webserviceRequest(String methodName, String[] keys, String[] values) {
        ServerOption option = MalfunctionModule.getInstance().getBgServerOption();
        SoapObject request = new SoapObject(ServerRequest.NAMESPACE, methodName);
        for (int i = 0; i < keys.length && i < values.length; i++) {
            request.addProperty(keys[i], values[i]);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            new HttpTransportSE(option.getWebserviceUrl(), TIMEOUT)
                    .call(ServerRequest.NAMESPACE + option.getRemoteInterface() + "/" + methodName, envelope);
        } catch (IOException | XmlPullParserException e) {
            Log.w(TAG, methodName, e);
        }
        if (!(envelope.bodyIn instanceof SoapObject)) {
            envelope.bodyIn = null;
        }
        return envelope;
    }

    /**
     * The repair report that GetMalfunctionDetail answers for the values (type, userId,
     * malfunctionId, UserToken); null when none came.
     */
    public static JsonObject getMalfunctionDetail(String... values) {
        String methodName = "GetMalfunctionDetail";
        String[] keys = {"type", "userId", "malfunctionId", "UserToken"};
        SoapObject o = (SoapObject) webserviceRequest(methodName, keys, values).bodyIn;
        try {
            String data = ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()
                    .call(o.getPropertyAsString(methodName + "Result"));
            return JsonParser.parseString(data).getAsJsonObject();
        } catch (RuntimeException e) {
            Log.w(TAG, methodName, e);
            return null;
        }
    }

    /** The text of a field of the record, "" when it has none. */
    public static String text(JsonObject record, String field) {
        return record.has(field) && !record.get(field).isJsonNull() ? record.get(field).getAsString() : "";
    }

    /** The field's time as "yyyy-MM-dd HH:mm", or "" when it has none. */
    public static String time(JsonObject record, String field) {
        String time = text(record, field);
        return time.isEmpty() ? "" : new DateTime(time).toString("yyyy-MM-dd HH:mm");
    }

    /** Closes the page that the task ran for. */
    public static void finishParentActivity(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
