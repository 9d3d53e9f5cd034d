/*
 * Builds the JSON bodies and request objects for the news and activity calls. An argument object
 * is turned into a JsonObject by Gson in baseJson, and the common fields are added on top. The
 * result is wrapped by request for a single call, or by PageRequest for a paged list, which adds
 * the page fields each time its arguments are read.
 */
package com.welbelia.fun.equipmentcheck.news_activity.model;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.equipmentcheck.EquipmentCheckModule;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Requests of the news and activities: each sends one JsonData argument with the user's token,
 * the client and language types and the request's own fields.
 */
public class NaServerInterface {

    /**
     * The common fields are added after the argument is serialized, and addProperty replaces a
     * member of the same name, so they win over the argument's own fields. A null userToken adds
     * nothing, so the argument's own UserToken survives: NoticeListArg("t", 5) with userToken null
     * still sends UserToken "t". Gson's default leaves null fields out. getEstate() must return an
     * estate, since getAppEstateId() is called on it.
     */
    static JsonObject baseJson(String userToken, int clientType, int languageType, Object arg) {
        JsonObject json = arg == null ? new JsonObject() : new Gson().toJsonTree(arg).getAsJsonObject();
        json.addProperty("Version", "1.0.0");
        json.addProperty("AppEstateId", EquipmentCheckModule.getInstance().getEstate().getAppEstateId());
        if (userToken != null) {
            json.addProperty("UserToken", userToken);
        }
        json.addProperty("ClientType", clientType);
        json.addProperty("LanguageType", languageType);
        return json;
    }

    /**
     * The JsonObject is kept as passed, not copied, and turned into a string on every
     * getHttpRequestArgs call, so later changes to it show up in the request.
     */
    static HttpRequestable request(final String methodName, final JsonObject json) {
        return new HttpRequestable() {
            @Override
            public RequestArg[] getHttpRequestArgs() {
                return new RequestArg[]{new RequestArg("JsonData", json.toString())};
            }

            @Override
            public String getMethodName() {
                return methodName;
            }

            @Override
            public String getTypeTag() {
                return null;
            }
        };
    }

    /** One page of a list; the page and the start time go with the fields of the first page. */
    static class PageRequest extends MutiPageRequester {
        private final String mMethodName;
        private final JsonObject mJson;

        PageRequest(String methodName, JsonObject json) {
            // Page 1 and a fixed start tag go to the base class; getHttpRequestArgs reads them
            // back through getPage and getStartTag.
            super(1, "2015-08-01T00:00:00");
            mMethodName = methodName;
            mJson = json;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Works on a deep copy so the stored base object never gains the paging members and
            // can be shared.
            JsonObject json = mJson.deepCopy();
            json.addProperty("CurrentServerTime", getStartTag());
            json.addProperty("page", getPage());
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /** The news list of one notice type. */
    public static class NoticeListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Field names are the JSON keys Gson writes, so renaming one changes the request.
         */
        String UserToken;
        long NoticeType;

        public NoticeListArg(String userToken, long noticeType) {
            UserToken = userToken;
            NoticeType = noticeType;
        }
    }

    /** The logged-in user's activity orders. */
    public static class GetActiveOrdersListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        String UserToken = "";

        public GetActiveOrdersListArg() {
            // With no logged-in user the exception is only printed, UserToken keeps its initial
            // value, and construction still succeeds.
            try {
                UserToken = AppConfiguration.getInstance().getUserLoginBean().getUserToken();
            } catch (UserNotLoginException e) {
                e.printStackTrace();
            }
        }
    }

    /** The sign-up form (template properties) of an activity. */
    public static class GetTemplatePropertyArg {
        long NoticeId;
        long TemplateId;

        public GetTemplatePropertyArg(long noticeId, long templateId) {
            NoticeId = noticeId;
            TemplateId = templateId;
        }
    }

    /** The ticket types of an activity. */
    public static class GetTicketListArg {
        long NoticeId;

        public GetTicketListArg(long noticeId) {
            NoticeId = noticeId;
        }
    }

    /** One answer of the sign-up form. */
    public static class SubmitPropertyContentUserInfoArg {
        long TemplatePropertyId;
        String Content;

        public SubmitPropertyContentUserInfoArg(long templatePropertyId, String content) {
            TemplatePropertyId = templatePropertyId;
            Content = content;
        }

        public long getTemplatePropertyId() {
            return TemplatePropertyId;
        }

        public String getContent() {
            return Content;
        }
    }

    /** The answers kept as a draft. */
    public static class SavePropertyContentArg {
        ArrayList<SubmitPropertyContentUserInfoArg> ResultData;

        public SavePropertyContentArg(ArrayList<SubmitPropertyContentUserInfoArg> resultData) {
            ResultData = resultData;
        }
    }

    /** A sign-up: the chosen ticket, how many, its price and the answers. */
    public static class SubmitPropertyContentArg {
        long NoticeId;
        long TicketId;
        int Num;
        BigDecimal Price;
        /**
         * Starts as an empty list so answers can be added through getResultData; Price stays null
         * until set, and Gson then leaves it out.
         */
        ArrayList<SubmitPropertyContentUserInfoArg> ResultData = new ArrayList<>();

        public int getNum() {
            return Num;
        }

        public void setNum(int num) {
            Num = num;
        }

        public BigDecimal getPrice() {
            return Price;
        }

        public void setPrice(BigDecimal price) {
            Price = price;
        }

        public ArrayList<SubmitPropertyContentUserInfoArg> getResultData() {
            return ResultData;
        }
    }
}
