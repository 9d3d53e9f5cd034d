package com.welbelia.utils.mvp.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.functions.Func1;

/**
 * Reads the state of a server answer, {"StateList":[{"StateCode":..,"StateMsg":..}],"ResultData":..}:
 * success (1001) hands on ResultData as JSON text, any other code becomes an ErrorCodeException
 * with that status and data, an answer in another form a ServerResultFormatException.
 */
public class ServerResultErrorCodePreHandler {
    public static final int STATE_CODE_SUCCESS = 1001;
    /** Nothing (more) to list. */
    public static final int STATE_CODE_NO_DATA = 2003;

    public static Func1<String, String> createPreHandleErrorcodeFunc() {
        return new Func1<String, String>() {
            @Override
            public String call(String rawResult) {
                JsonObject answer;
                RequestStatus status;
                try {
                    answer = JsonParser.parseString(rawResult).getAsJsonObject();
                    JsonObject state = answer.getAsJsonArray("StateList").get(0).getAsJsonObject();
                    JsonElement msg = state.get("StateMsg");
                    status = new RequestStatus(state.get("StateCode").getAsInt(),
                            msg == null || msg.isJsonNull() ? null : msg.getAsString());
                } catch (RuntimeException e) {
                    throw new ServerResultFormatException(rawResult, e);
                }
                String data = dataText(answer.get("ResultData"));
                if (status.getStateCode() != STATE_CODE_SUCCESS) {
                    throw new ErrorCodeException(status, data);
                }
                return data;
            }
        };
    }

    /** A JSON string is handed on as its text, an object or array as JSON, null as null. */
    private static String dataText(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
            return data.getAsString();
        }
        return data.toString();
    }
}
