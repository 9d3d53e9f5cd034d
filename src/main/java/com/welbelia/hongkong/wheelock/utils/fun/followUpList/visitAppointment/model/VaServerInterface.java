/*
 * Builds the request payloads for the visit-appointment handover server calls, with one
 * HttpRequestable per remote method and usually a small Arg holder beside it. Most requesters keep
 * a reference to their Arg and serialize it through a one-off Gson serializer into a single JSON
 * string, sent as the "JsonData" parameter. That JSON always starts with a Version string, then
 * the shared fields written by setBaseArguments, then the call-specific fields. getMethodName
 * names the remote method and getTypeTag supplies a tag, so a caller builds an Arg, wraps it with
 * getInstance and passes the requester on. GetHandoverHouseBookedList adds paging through
 * MutiPageRequester. ScoreandoverHouse, GetVaStateList and GetHandoverHouseTips send flat named
 * parameters instead of JsonData.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.VaModule;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Has no fields of its own. Every JsonData requester reads the shared values from the VaModule
 * singleton when getHttpRequestArgs runs, not when the requester is created. A language or estate
 * change made between creating a requester and building its arguments is therefore reflected in
 * what is sent.
 */
public class VaServerInterface {

    /**
     * Adds the fields every JsonData payload shares to the given object in place. Each caller adds
     * Version before calling this, and JsonObject keeps insertion order, so Version leads the JSON
     * text and these five keys follow it.
     */
    private static void setBaseArguments(JsonObject jsonObject){

        // getServerOption() is dereferenced with no check, so VaModule must hold a non-null server
        // option before any JsonData request is built.
        jsonObject.addProperty("MasterSecret", VaModule.getInstance().getServerOption().getMasterSecret());
        jsonObject.addProperty("AppEstateId", VaModule.getInstance().getAppEstateId());
        jsonObject.addProperty("DeviceInfo", VaModule.getInstance().getDeviceInfo());
        // ClientType is always 2 in JsonData payloads. The flat-parameter requesters further down
        // set the same value 2 in their own constructors.
        jsonObject.addProperty("ClientType", 2L);
        jsonObject.addProperty("Language", VaModule.getInstance().getLanguageId());

    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static class GetHandoverHouseBookedReportArg{
        /**
         * The serializer below reads these package-private fields directly and writes each JSON
         * key by hand. Renaming a field therefore does not change the wire format, but renaming a
         * key string does.
         */
        String UserId;
        String UserToken;
        String StartTime;
        String EndTime;

        /**
         * Parameter order is userId, then userToken. Several other Arg constructors in this file
         * take the token first, so check the order at each call site.
         */
        public GetHandoverHouseBookedReportArg(String userId, String userToken, String startTime, String endTime) {
            UserId = userId;
            UserToken = userToken;
            StartTime = startTime;
            EndTime = endTime;
        }
    }
    /**
     * Requests a report of booked handover appointments between StartTime and EndTime. The time
     * strings are passed through exactly as given, with no parsing or range check.
     */
    public static class GetHandoverHouseBookedReport implements HttpRequestable {
        private GetHandoverHouseBookedReportArg mArg;

        /**
         * Each call creates a new requester that holds the arg by reference. Edits made to the arg
         * before getHttpRequestArgs runs change what is sent.
         */
        public static GetHandoverHouseBookedReport getInstance(GetHandoverHouseBookedReportArg arg) {
            return new GetHandoverHouseBookedReport(arg);
        }

        private GetHandoverHouseBookedReport(GetHandoverHouseBookedReportArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A serializer is built and registered on every call, and Gson invokes it from toJson
            // below. The JSON therefore reflects the arg's field values at that moment.
            JsonSerializer<GetHandoverHouseBookedReportArg> customSerializer = new JsonSerializer<GetHandoverHouseBookedReportArg>() {
                @Override
                public JsonElement serialize(final GetHandoverHouseBookedReportArg obj, final Type type,
                                             final JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserId", obj.UserId);
                    jsonObject.addProperty("UserToken", obj.UserToken);
                    jsonObject.addProperty("StartTime", obj.StartTime);
                    jsonObject.addProperty("EndTime", obj.EndTime);

                    return jsonObject;
                }
            };

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson customGson = gsonBuilder
                    .registerTypeAdapter(GetHandoverHouseBookedReportArg.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = customGson.toJson(mArg);
            // The whole payload travels as one parameter named JsonData. For example, with user
            // "u1" it reads
            // {"Version":"1.0.0","MasterSecret":…,"ClientType":2,…,"UserId":"u1",…,"EndTime":…}.
            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            // The tag is the simple class name, which here is the same string as the remote method
            // name below.
            return GetHandoverHouseBookedReport.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            // This string alone selects the remote method, so it must match the server's name
            // exactly, whatever the class is called.
            return "GetHandoverHouseBookedReport";
        }
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static class GetOtherInfoArg{

        /**
         * These are the values GetOtherInfo sends as Type. The constructor stores any int as given
         * and does not check it against the range 1 to 11.
         */
        public static final int TYPE_1_NOTICE_ITEM                          = 1;
        public static final int TYPE_2_ABOUT_ESTATE                         = 2;
        public static final int TYPE_3_ADVICE_FEED_BACK                     = 3;
        public static final int TYPE_4_HOA_FILE                             = 4;
        public static final int TYPE_5_AUTH_OTHER_NOTICE                    = 5;
        public static final int TYPE_6_FREE_PARK_NTOICE                     = 6;
        public static final int TYPE_7_SHUTTLE_BUS_NOTICE                   = 7;
        public static final int TYPE_8_MAL_SUBMIT_NOTICE                    = 8;
        public static final int TYPE_9_HO_KEY_NOTICE                        = 9;
        public static final int TYPE_10_PUT_IN_KEY_BOX_NOTICE               = 10;
        public static final int TYPE_11_APPOINT_HO_KEY                      = 11;//预约领取钥匙说明


        int Type;

        public GetOtherInfoArg(int type) {
            Type = type;
        }
    }
    /**
     * Fetches an informational item chosen by Type. The payload holds only Version, the base
     * fields and Type, with no user id or token.
     */
    public static class GetOtherInfo implements HttpRequestable{

        private GetOtherInfoArg mArg;

        public static GetOtherInfo getInstance(GetOtherInfoArg arg){
            return new GetOtherInfo(arg);
        }

        private GetOtherInfo(GetOtherInfoArg arg){
            mArg = arg;

        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetOtherInfoArg> customSerializer = new JsonSerializer<GetOtherInfoArg>() {
                @Override
                public JsonElement serialize(GetOtherInfoArg getOtherInfoArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    // Type is written as a JSON number. For example, TYPE_11_APPOINT_HO_KEY
                    // produces "Type":11.
                    jsonObject.addProperty("Type", getOtherInfoArg.Type);
                    return jsonObject;
                }
            };

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson customGson = gsonBuilder
                    .registerTypeAdapter(GetOtherInfoArg.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = customGson.toJson(mArg);
            return new RequestArg[] { new RequestArg("JsonData", jsonString) };
        }

        @Override
        public String getTypeTag() {
            return GetOtherInfo.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetOtherInfo";
        }
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    //2.提交预约验房
    public static class BookHandoverHouseArg{
        FulUserInterface mUser;

        public void setUser(FulUserInterface ffUser) {
            mUser = ffUser;
        }

        String UserToken;
        String UserId;
        /**
         * MalfunctionId is private and has no setter, so only the nine-argument constructor can
         * set it. The serializer can still read it because it is nested in the same outer class.
         * An arg filled through the no-arg constructor and the setters sends "MalfunctionId":null.
         */
        private String MalfunctionId;
        String MalfunctionHSDateId;
        String NameOfOwner;
        String ContactTel1;
        String ContactTel2;
        String ContactEmail1;
        String ContactEmail2;

        /**
         * Use this form to fill fields one by one through the setters. Every field left unset is
         * still sent, as JSON null.
         */
        public BookHandoverHouseArg() {
        }

        public BookHandoverHouseArg(String userToken, String userId, String malfunctionId, String malfunctionHSDateId,
                                    String nameOfOwner, String contactTel1, String contactTel2, String contactEmail1, String contactEmail2) {
            UserToken = userToken;
            UserId = userId;
            MalfunctionId = malfunctionId;
            MalfunctionHSDateId = malfunctionHSDateId;
            NameOfOwner = nameOfOwner;
            ContactTel1 = contactTel1;
            ContactTel2 = contactTel2;
            ContactEmail1 = contactEmail1;
            ContactEmail2 = contactEmail2;
        }

        public void setUserToken(String userToken) {
            UserToken = userToken;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public void setMalfunctionHSDateId(String malfunctionHSDateId) {
            MalfunctionHSDateId = malfunctionHSDateId;
        }

        public void setNameOfOwner(String nameOfOwner) {
            NameOfOwner = nameOfOwner;
        }

        public void setContactTel1(String contactTel1) {
            ContactTel1 = contactTel1;
        }

        public void setContactTel2(String contactTel2) {
            ContactTel2 = contactTel2;
        }

        public void setContactEmail1(String contactEmail1) {
            ContactEmail1 = contactEmail1;
        }

        public void setContactEmail2(String contactEmail2) {
            ContactEmail2 = contactEmail2;
        }
    }
    /**
     * Submits a booking with owner name and up to two phones and two emails. It is built from
     * BookHandoverHouseArg, so the Arg name and the requester name differ here.
     */
    public static class SubmitMalfunctionHS implements HttpRequestable {

        private BookHandoverHouseArg mArg;

        public static SubmitMalfunctionHS getInstance(BookHandoverHouseArg arg){
            return new SubmitMalfunctionHS(arg);
        }

        private SubmitMalfunctionHS(BookHandoverHouseArg arg){
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<BookHandoverHouseArg> customSerializer = new JsonSerializer<BookHandoverHouseArg>() {
                @Override
                public JsonElement serialize(final BookHandoverHouseArg obj, final Type type, final JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    // The order of these calls fixes the key order in the JSON. In this payload
                    // UserToken comes before UserId, the reverse of the report request above.
                    jsonObject.addProperty("UserToken", obj.UserToken);
                    jsonObject.addProperty("UserId", obj.UserId);
                    jsonObject.addProperty("MalfunctionId", obj.MalfunctionId);
                    jsonObject.addProperty("MalfunctionHSDateId", obj.MalfunctionHSDateId);
                    jsonObject.addProperty("NameOfOwner", obj.NameOfOwner);
                    jsonObject.addProperty("ContactTel1", obj.ContactTel1);
                    jsonObject.addProperty("ContactTel2", obj.ContactTel2);
                    jsonObject.addProperty("ContactEmail1", obj.ContactEmail1);
                    // The second phone and email are always sent, as null when empty, because
                    // serializeNulls is enabled below.
                    jsonObject.addProperty("ContactEmail2", obj.ContactEmail2);

                    return jsonObject;
                }
            };

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson customGson = gsonBuilder
                    .registerTypeAdapter(BookHandoverHouseArg.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = customGson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            return SubmitMalfunctionHS.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "SubmitMalfunctionHS";
        }
    }

    //3.可预约日期
    public static class GetHandoverHouseDateListArg{
        String UserToken;
        String UserId;

        /**
         * This constructor takes the token first and the user id second.
         */
        public GetHandoverHouseDateListArg(String userToken, String userId) {
            UserToken = userToken;
            UserId = userId;
        }
    }
    /**
     * Asks for the dates open for booking. With token "t" and user "u" the payload is Version, the
     * five base fields, then "UserToken":"t","UserId":"u".
     */
    public static class GetMalfunctionHSDateList implements HttpRequestable {
        private GetHandoverHouseDateListArg mArg;

        public static GetMalfunctionHSDateList getInstance(GetHandoverHouseDateListArg arg){
            return new GetMalfunctionHSDateList(arg);
        }

        private GetMalfunctionHSDateList(GetHandoverHouseDateListArg arg){
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetHandoverHouseDateListArg> customSerializer = new JsonSerializer<GetHandoverHouseDateListArg>() {
                @Override
                public JsonElement serialize(final GetHandoverHouseDateListArg obj, final Type type, final JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", obj.UserToken);
                    jsonObject.addProperty("UserId", obj.UserId);
                    return jsonObject;
                }
            };

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson customGson = gsonBuilder
                    .registerTypeAdapter(GetHandoverHouseDateListArg.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = customGson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            return GetMalfunctionHSDateList.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionHSDateList";
        }
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    //4. 可预约验房时间内的户数
    public static class GetHandoverHouseListArg{
        String UserToken;
        String UserId;
        /**
         * BookDate is a caller-supplied string, and its format is not checked here.
         */
        String BookDate;

        public GetHandoverHouseListArg(String userToken, String userId, String bookDate) {
            UserToken = userToken;
            UserId = userId;
            BookDate = bookDate;
        }
    }
    /**
     * Lists the households for one BookDate. The payload has the same shape as the date-list
     * request, plus BookDate.
     */
    public static class GetMalfunctionHSList implements HttpRequestable {
        private GetHandoverHouseListArg mArg;

        public static GetMalfunctionHSList getInstance(GetHandoverHouseListArg arg){
            return new GetMalfunctionHSList(arg);
        }

        private GetMalfunctionHSList(GetHandoverHouseListArg arg){
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetHandoverHouseListArg> customSerializer = new JsonSerializer<GetHandoverHouseListArg>() {
                @Override
                public JsonElement serialize(final GetHandoverHouseListArg obj, final Type type, final JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", obj.UserToken);
                    jsonObject.addProperty("UserId", obj.UserId);
                    jsonObject.addProperty("BookDate", obj.BookDate);

                    return jsonObject;
                }
            };
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson customGson = gsonBuilder
                    .registerTypeAdapter(GetHandoverHouseListArg.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = customGson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            return GetMalfunctionHSList.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionHSList";
        }
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    //5.取消预约登记/ 户主已入住   （确认完成交楼验房登记）
    public static class CancelBookHandoverHouseArg{
        String UserToken;
        String UserId;
        String MalfunctionHSRecordId;

        /**
         * Parameter order is token, user id, then record id.
         */
        public CancelBookHandoverHouseArg(String userToken, String userId, String malfunctionHSRecordId) {
            UserToken = userToken;
            UserId = userId;
            MalfunctionHSRecordId = malfunctionHSRecordId;
        }
    }
    /**
     * Sends a single MalfunctionHSRecordId. The same request serves both outcomes named in the
     * comment above, since the payload has no field telling them apart.
     */
    public static class CancelMalfunctionHSRecord implements HttpRequestable {
        private CancelBookHandoverHouseArg mArg;

        public static CancelMalfunctionHSRecord getInstance(CancelBookHandoverHouseArg arg) {
            return new CancelMalfunctionHSRecord(arg);
        }

        private CancelMalfunctionHSRecord(CancelBookHandoverHouseArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<CancelBookHandoverHouseArg> customSerializer = new JsonSerializer<CancelBookHandoverHouseArg>() {
                @Override
                public JsonElement serialize(final CancelBookHandoverHouseArg obj, final Type type,
                                             final JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", obj.UserToken);
                    jsonObject.addProperty("UserId", obj.UserId);
                    jsonObject.addProperty("MalfunctionHSRecordId", obj.MalfunctionHSRecordId);
                    return jsonObject;
                }
            };
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson customGson = gsonBuilder
                    .registerTypeAdapter(CancelBookHandoverHouseArg.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = customGson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            return CancelMalfunctionHSRecord.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "CancelMalfunctionHSRecord";
        }
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    //6.预约验房要求设定列表
    public static class GetMalfunctionHSSettingArg{
        String UserToken;
        String UserId;
        String MalfunctionId;

        /**
         * Parameters arrive as userId, userToken, malfunctionId and are assigned by name. The
         * fields are declared in a different order, but no values are swapped.
         */
        public GetMalfunctionHSSettingArg(String userId, String userToken, String malfunctionId) {
            UserToken = userToken;
            UserId = userId;
            MalfunctionId = malfunctionId;
        }
    }
    public static class GetMalfunctionHSSetting implements HttpRequestable {
        private GetMalfunctionHSSettingArg mArg;

        public static GetMalfunctionHSSetting getInstance(GetMalfunctionHSSettingArg arg) {
            return new GetMalfunctionHSSetting(arg);
        }

        private GetMalfunctionHSSetting(GetMalfunctionHSSettingArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetMalfunctionHSSettingArg> customSerializer = new JsonSerializer<GetMalfunctionHSSettingArg>() {
                @Override
                public JsonElement serialize(final GetMalfunctionHSSettingArg obj, final Type type,
                                             final JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    // Only this call declares Version 1.0.1; every other JsonData payload here
                    // sends 1.0.0. Changing one version string does not affect the others.
                    jsonObject.addProperty("Version", "1.0.1");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", obj.UserToken);
                    jsonObject.addProperty("UserId", obj.UserId);
                    jsonObject.addProperty("MalfunctionId", obj.MalfunctionId);
                    return jsonObject;
                }
            };

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson customGson = gsonBuilder
                    .registerTypeAdapter(GetMalfunctionHSSettingArg.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = customGson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            return GetMalfunctionHSSetting.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionHSSetting";
        }
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    //7.预约验房登记列表
    public static class GetHandoverHouseBookedListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg{
        /**
         * SEARCH_TYPE_* values go into SearchType and STATUS_* values go into Status. The
         * constructor and setters accept any int without checking it against these constants.
         */
        public static final int SEARCH_TYPE_0_ALL = 0;
        public static final int SEARCH_TYPE_1_TIME_PERIOD = 1;
        public static final int STATUS_1_CANCEL = 1;
        public static final int STATUS_2_BOOK_SUCC = 2;
        public static final int STATUS_3_HO_COMPLETE = 3;
        String UserToken;
        String UserId;

        int Status;
        int SearchType;

        /**
         * The constructor does not set these, so they stay null until setStartTime or setEndTime
         * is called. Both keys are sent in every case, as null when unset.
         */
        String StartTime;
        String EndTime;

        /**
         * Parameter order is userId, userToken, status, searchType.
         */
        public GetHandoverHouseBookedListArg(String userId, String userToken, int status, int searchType) {
            UserId = userId;
            UserToken = userToken;
            Status = status;
            SearchType = searchType;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public void setSearchType(int searchType) {
            SearchType = searchType;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }
    }
    /**
     * Paged form of the booked-list request. The page counter and start tag come from
     * MutiPageRequester and are read whenever getHttpRequestArgs runs. The payload therefore
     * follows whatever page and tag the superclass holds at that moment.
     */
    public static class GetHandoverHouseBookedList extends MutiPageRequester {
        private GetHandoverHouseBookedListArg mArg;

        public static GetHandoverHouseBookedList getInstance(GetHandoverHouseBookedListArg arg) {
            return new GetHandoverHouseBookedList(arg);
        }

        private GetHandoverHouseBookedList(GetHandoverHouseBookedListArg arg) {
            // Passes page 1 and the fixed text "2000-01-01T00:00:00" to MutiPageRequester. The
            // serializer later sends getStartTag() as CurrentServerTime and the inherited page
            // (getPage) as "page".
            super(1, "2000-01-01T00:00:00");
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetHandoverHouseBookedListArg> customSerializer = new JsonSerializer<GetHandoverHouseBookedListArg>() {
                @Override
                public JsonElement serialize(final GetHandoverHouseBookedListArg obj, final Type type,
                                             final JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserId", obj.UserId);
                    jsonObject.addProperty("UserToken", obj.UserToken);
                    // CurrentServerTime and page come from the superclass state, not from mArg.
                    // Gson calls serialize inside toJson, so they are read at that point.
                    jsonObject.addProperty("CurrentServerTime", getStartTag());
                    // This key is lower-case "page", unlike the capitalized keys around it, and
                    // must stay that way to match the server.
                    jsonObject.addProperty("page", getPage());
                    // Status and SearchType are sent as JSON numbers. For example,
                    // STATUS_2_BOOK_SUCC with SEARCH_TYPE_0_ALL gives "Status":2,"SearchType":0.
                    jsonObject.addProperty("Status", obj.Status);
                    jsonObject.addProperty("SearchType", obj.SearchType);
                    jsonObject.addProperty("StartTime", obj.StartTime);
                    jsonObject.addProperty("EndTime", obj.EndTime);

                    return jsonObject;
                }
            };

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson customGson = gsonBuilder
                    .registerTypeAdapter(GetHandoverHouseBookedListArg.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = customGson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            return GetHandoverHouseBookedList.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetHandoverHouseBookedList";
        }
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static class GetHandoverHouseBookedDetailsArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        String UserToken;
        String UserId;
        String HandoverHouseRecordId;

        /**
         * Parameter order is userId, userToken, then the record id.
         */
        public GetHandoverHouseBookedDetailsArg(String userId, String userToken, String handoverHouseRecordId) {
            UserId = userId;
            UserToken = userToken;
            HandoverHouseRecordId = handoverHouseRecordId;
        }

        @Override
        public String getIdStr() {
            return UserId;
        }
    }
    /**
     * Fetches one booked record by HandoverHouseRecordId. The payload is Version, the base fields,
     * then UserId, UserToken and the record id, in that order.
     */
    public static class GetHandoverHouseBookedDetails implements HttpRequestable {
        private GetHandoverHouseBookedDetailsArg mArg;

        public static GetHandoverHouseBookedDetails getInstance(GetHandoverHouseBookedDetailsArg arg) {
            return new GetHandoverHouseBookedDetails(arg);
        }

        private GetHandoverHouseBookedDetails(GetHandoverHouseBookedDetailsArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetHandoverHouseBookedDetailsArg> customSerializer = new JsonSerializer<GetHandoverHouseBookedDetailsArg>() {
                @Override
                public JsonElement serialize(final GetHandoverHouseBookedDetailsArg obj, final Type type,
                                             final JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserId", obj.UserId);
                    jsonObject.addProperty("UserToken", obj.UserToken);
                    jsonObject.addProperty("HandoverHouseRecordId", obj.HandoverHouseRecordId);

                    return jsonObject;
                }
            };

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson customGson = gsonBuilder
                    .registerTypeAdapter(GetHandoverHouseBookedDetailsArg.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = customGson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            return GetHandoverHouseBookedDetails.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetHandoverHouseBookedDetails";
        }
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static class HandoverHouseBookedArrivedArg {
        String UserToken;
        String UserId;
        String HandoverHouseRecordId;

        public HandoverHouseBookedArrivedArg(String userId, String userToken, String handoverHouseRecordId) {
            UserId = userId;
            UserToken = userToken;
            HandoverHouseRecordId = handoverHouseRecordId;
        }
    }
    /**
     * Sends the same payload shape as the details request, keyed by HandoverHouseRecordId. Only
     * the remote method name below differs.
     */
    public static class HandoverHouseBookedArrived implements HttpRequestable {
        private HandoverHouseBookedArrivedArg mArg;

        public static HandoverHouseBookedArrived getInstance(HandoverHouseBookedArrivedArg arg) {
            return new HandoverHouseBookedArrived(arg);
        }

        private HandoverHouseBookedArrived(HandoverHouseBookedArrivedArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<HandoverHouseBookedArrivedArg> customSerializer = new JsonSerializer<HandoverHouseBookedArrivedArg>() {
                @Override
                public JsonElement serialize(final HandoverHouseBookedArrivedArg obj, final Type type,
                                             final JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserId", obj.UserId);
                    jsonObject.addProperty("UserToken", obj.UserToken);
                    jsonObject.addProperty("HandoverHouseRecordId", obj.HandoverHouseRecordId);

                    return jsonObject;
                }
            };

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson customGson = gsonBuilder
                    .registerTypeAdapter(HandoverHouseBookedArrivedArg.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonString = customGson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getTypeTag() {
            return HandoverHouseBookedArrived.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "HandoverHouseBookedArrived";
        }
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public class GetVaRecordListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }
    /**
     * Like the neighbouring Arg classes, this is a non-static inner class, so creating one needs
     * an enclosing VaServerInterface instance. Both flags it reports are always false.
     */
    public class GetVaRecord4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        @Override
        public boolean isLocalAdditionBuzObj() {
            return false;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }
    public class UploadVaRecordArg implements BaseBuzObjDataManager.UploadBuzObjArg {

    }
    public class ModifyVaRecordArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

    }
    public class DeleteVaRecordArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static class ScoreandoverHouse implements HttpRequestable {

        /**
         * Unlike the JsonData requesters, this one keeps its values in its own fields and sends
         * each as a separate named parameter. There is no Version, MasterSecret, AppEstateId or
         * DeviceInfo, and the caller supplies Language instead of VaModule.
         */
        String userId;
        String HandoverHouseRecordId;
        long  Score;
        String ScoreDetails;
        String UserToken;
        long  ClientType;
        long Language;

        /**
         * ClientType is not a parameter; it is always set to 2, the same value setBaseArguments
         * writes.
         */
        public ScoreandoverHouse(String userId, String handoverHouseRecordId, long score, String scoreDetails, String userToken, long language) {
            this.userId = userId;
            HandoverHouseRecordId = handoverHouseRecordId;
            Score = score;
            ScoreDetails = scoreDetails;
            UserToken = userToken;
            ClientType = 2;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The parameter names are literal strings: lower-case userId, then capitalized names.
            // Score, ClientType and Language are passed as longs, so a score of 5 becomes a Score
            // argument of 5L.
            return new RequestArg[]{
                    new RequestArg("userId",userId ),
                    new RequestArg("HandoverHouseRecordId", HandoverHouseRecordId),
                    new RequestArg("Score",Score),
                    new RequestArg("ScoreDetails", ScoreDetails),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType",ClientType),
                    new RequestArg("Language",Language)
            };

        }

        @Override
        public String getMethodName() {
            return "ScoreandoverHouse";
        }

        @Override
        public String getTypeTag() {
            // Returns null as its type tag, whereas the JsonData requesters return their simple
            // class name.
            return null;
        }
    }

    /**
     * Holds one string, which GetVaStateList sends under the key userId.
     */
    public static class GetVaStateListArg implements BaseBuzObjDataManager.GetBuzObjListArg{

        public String mRepairRole;

        public GetVaStateListArg(String repairRole) {
            mRepairRole = repairRole;
        }
    }
    public static class GetVaStateList implements HttpRequestable {

        private GetVaStateListArg mArg;

        /**
         * Factory that returns the requester typed as HttpRequestable. The public constructor
         * below yields the same state, and the request depends only on arg.
         */
        public static HttpRequestable newInstance(Locale language, GetVaStateListArg arg) {
            return new GetVaStateList(arg);
        }

        public GetVaStateList(GetVaStateListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The only parameter is userId, filled from mRepairRole.
            return new RequestArg[]{
                    new RequestArg("userId", mArg.mRepairRole),
            };

        }

        @Override
        public String getMethodName() {
            // The remote method name is GetNaHistoryList, not the class name. The server call is
            // chosen by this string alone.
            return "GetNaHistoryList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    /**
     * Fetches tips chosen by a numeric Type and sends them as flat parameters, like
     * ScoreandoverHouse. ClientType is fixed at 2 and the caller passes Language.
     */
    public static class GetHandoverHouseTips implements HttpRequestable{

        String userId;
        long  Type;
        String UserToken;
        long  ClientType;
        long Language;

        public GetHandoverHouseTips(String userId, long type, String userToken, long language) {
            this.userId = userId;
            Type = type;
            UserToken = userToken;
            // ClientType is set to 2 here regardless of the arguments.
            ClientType = 2;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Example: new GetHandoverHouseTips("u", 3, "t", 1) yields five separate arguments:
            // userId=u, Type=3, UserToken=t, ClientType=2, Language=1.
            return new RequestArg[]{
                    new RequestArg("userId",userId ),
                    new RequestArg("Type",Type),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType",ClientType),
                    new RequestArg("Language",Language)
            };

        }

        @Override
        public String getMethodName() {
            return "GetHandoverHouseTips";
        }

        @Override
        public String getTypeTag() {
            // Returns null as its type tag, like the other flat-parameter requesters.
            return null;
        }
    }

}
