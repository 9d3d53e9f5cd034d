/*
 * Builds the request payload for each remote server method in the handover defect module, with one
 * nested request class per method, usually paired with its own argument holder. When a request's
 * getHttpRequestArgs runs, it registers a new anonymous Gson JsonSerializer for the argument type.
 * That serializer writes Version, then the shared fields from setBaseArguments, then the request's
 * own keys, and the JSON text is returned as one "JsonData" RequestArg. The image upload also
 * attaches the raw file bytes. getMethodName picks the server method, often by isOwnerSide or a
 * DoType. Shared fields and the side flag are read from HandoverV2Module and BaseAppConfiguration
 * while serializing, so both must be set up before any request is built.
 */
package com.welbelia.fun.handoverv2.defect.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.handoverv2.HandoverV2Module;
import com.welbelia.fun.handoverv2.defect.model.bean.PreDefectBean;
import com.welbelia.fun.handoverv2.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.handoverv2.defectState.model.bean.PreDefectStateBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Class Description:
 * DefectServerInterface 1：1对应与服务器上的方法
 */
public class HandoverV2DefectServerInterface {


    //region 常用方法
    private static Integer getLanguageId(Locale language) {
        // Maps a locale to the numeric Language value by passing the three candidate ids 3, 2 and
        // 1 to SysRes.chooseContentAccordingToLanguageMode. SysRes returns whichever candidate
        // matches the locale's language mode, so the mapping itself lives in SysRes and not here.
        return SysRes.chooseContentAccordingToLanguageMode(language, 3, 2, 1);
    }

    /**
     * Read from the module singleton on every call, never cached. getMethodName and
     * getHttpRequestArgs each test it separately, so the method name and the payload shape agree
     * only while the module's side flag stays the same between the two calls.
     */
    private static boolean isOwnerSide() {
        return HandoverV2Module.getInstance().isOwnerSide();
    }

    //endregion

    //region 基础参数方法
    private static String getMasterSecret() {
        // Read from the module's server option each time a payload is serialized. A changed secret
        // therefore reaches the next request without rebuilding any request object.
        return HandoverV2Module.getInstance().getServerOption().getMasterSecret();
    }

    /**
     * The overload used for every payload. It takes BaseAppConfiguration's current language mode,
     * not a locale handed to any newInstance factory, so Language always follows the app-wide
     * setting at serialization time.
     */
    private static Integer getLanguageId() {
        return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        // Needs the module's Context, so HandoverV2Module must already hold a context when any
        // request here is serialized.
        return SysRes.getDeviceInfo(HandoverV2Module.getInstance().getContext());
    }

    private static String getAppEstateId() {
        // Dereferences the module's current estate directly. If no estate is set, getEstate()
        // returns null and this throws a NullPointerException in the middle of serialization.
        return HandoverV2Module.getInstance().getEstate().getAppEstateId();
    }

    /**
     * The shared header for every payload. Each serializer adds Version first and then calls this.
     * Gson's JsonObject keeps insertion order, so the JSON reads Version, MasterSecret,
     * AppEstateId, DeviceInfo, ClientType, Language, then the request's own keys. A later
     * addProperty that reuses one of these names replaces the value written here.
     */
    private static void setBaseArguments(JsonObject object) {
        object.addProperty("MasterSecret", getMasterSecret());
        object.addProperty("AppEstateId", getAppEstateId());
        object.addProperty("DeviceInfo", getDeviceInfoStr());
        // A fixed numeric 2 for every request built in this class, written as a JSON number, not a
        // quoted string.
        object.addProperty("ClientType", 2);
        // Comes from the no-arg overload, so it always reflects the current app language mode
        // rather than any per-request locale.
        object.addProperty("Language", getLanguageId());
    }

    //endregion

    //region 项目接口参数类
    public static class GetHandoverHouseBookedDetailsArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * Package-private so the anonymous serializer in GetHandoverHouseBookedDetails can read
         * them directly. They are set only by the constructor and have no setters.
         */
        String UserId;
        String UserToken;
        String HandoverHouseRecordId;

        public GetHandoverHouseBookedDetailsArg(String userId, String userToken, String handoverHouseRecordId) {
            UserId = userId;
            UserToken = userToken;
            HandoverHouseRecordId = handoverHouseRecordId;
        }

        /**
         * The id string reported to BaseBuzObjDataManager is UserId, not HandoverHouseRecordId, so
         * anything keyed by getIdStr sees the user id for this argument.
         */
        @Override
        public String getIdStr() {
            return UserId;
        }
    }

    public static class GetHandoverHouseBookedDetails implements HttpRequestable {
        private GetHandoverHouseBookedDetailsArg mArg;

        /**
         * Plain factory: each call wraps the argument in a new request. The constructor below is
         * public too, so both ways of creating the request give the same result.
         */
        public static GetHandoverHouseBookedDetails getInstance(GetHandoverHouseBookedDetailsArg arg) {
            return new GetHandoverHouseBookedDetails(arg);
        }

        public GetHandoverHouseBookedDetails(GetHandoverHouseBookedDetailsArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer ignores typeOfSrc and context and builds the object by hand. Only the
            // keys written here are sent, so renaming a field on the argument class never changes
            // the JSON.
            JsonSerializer<GetHandoverHouseBookedDetailsArg> serializer = new JsonSerializer<GetHandoverHouseBookedDetailsArg>() {
                @Override
                public JsonElement serialize(GetHandoverHouseBookedDetailsArg src, Type typeOfSrc, JsonSerializationContext context) {
                    // A new JsonObject is built on every serialization, so calling
                    // getHttpRequestArgs twice gives two independent payloads that read the
                    // argument's current values.
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    object.addProperty("UserId", src.UserId);
                    object.addProperty("UserToken", src.UserToken);
                    object.addProperty("HandoverHouseRecordId", src.HandoverHouseRecordId);
                    return object;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(GetHandoverHouseBookedDetailsArg.class, serializer).serializeNulls()
                    .disableHtmlEscaping().create().toJson(mArg);
            // The server receives one form field named JsonData holding the whole JSON text. There
            // is no separate field per parameter.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            // The tag is the simple class name "GetHandoverHouseBookedDetails", which is the same
            // text getMethodName returns.
            return GetHandoverHouseBookedDetails.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetHandoverHouseBookedDetails";
        }
    }

    /**
     * Booking details for SubmitMalfunctionBook. MalfunctionId can only be supplied through the
     * constructor, while every other field also has a setter, so a form can update contact data
     * after construction and before the request is serialized.
     */
    public static class BookHandoverHouseArg {
        String UserToken;
        String UserId;
        /**
         * Private, yet the serializer reads src.MalfunctionId directly, because nested classes of
         * the same outer class share private access.
         */
        private String MalfunctionId;
        String MalfunctionBookDateId;
        String NameOfOwner;
        String ContactTel1;
        String ContactTel2;
        String ContactEmail1;
        String ContactEmail2;

        public BookHandoverHouseArg(String userToken, String userId, String malfunctionId, String malfunctionBookDateId, String nameOfOwner, String contactTel1, String contactTel2, String contactEmail1, String contactEmail2) {
            UserToken = userToken;
            UserId = userId;
            MalfunctionId = malfunctionId;
            MalfunctionBookDateId = malfunctionBookDateId;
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

        public void setMalfunctionBookDateId(String malfunctionBookDateId) {
            MalfunctionBookDateId = malfunctionBookDateId;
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

    public static class SubmitMalfunctionBook implements HttpRequestable {
        private BookHandoverHouseArg mArg;

        /**
         * The constructor is private, so this factory is the only way to create the request.
         */
        public static SubmitMalfunctionBook getInstance(BookHandoverHouseArg arg) {
            return new SubmitMalfunctionBook(arg);
        }

        private SubmitMalfunctionBook(BookHandoverHouseArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Writes all nine booking fields after the base header. Each is a String, so ids go
            // out as quoted JSON strings, for example "MalfunctionId":"15", and a field left null
            // appears as null.
            JsonSerializer<BookHandoverHouseArg> serializer = new JsonSerializer<BookHandoverHouseArg>() {
                @Override
                public JsonElement serialize(BookHandoverHouseArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    object.addProperty("UserToken", src.UserToken);
                    object.addProperty("UserId", src.UserId);
                    object.addProperty("MalfunctionId", src.MalfunctionId);
                    object.addProperty("MalfunctionBookDateId", src.MalfunctionBookDateId);
                    object.addProperty("NameOfOwner", src.NameOfOwner);
                    object.addProperty("ContactTel1", src.ContactTel1);
                    object.addProperty("ContactTel2", src.ContactTel2);
                    object.addProperty("ContactEmail1", src.ContactEmail1);
                    object.addProperty("ContactEmail2", src.ContactEmail2);
                    return object;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(BookHandoverHouseArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return SubmitMalfunctionBook.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "SubmitMalfunctionBook";
        }

    }

    /**
     * Uploads one image. The file name and bytes are held by
     * MultiImageInterfaces.UploadImageRequestable and set at construction. The server method, the
     * payload keys and the description all switch on isOwnerSide.
     */
    public static class UploadMatterImage extends MultiImageInterfaces.UploadImageRequestable implements HttpRequestableV2 {

        /**
         * Supplies UserToken and UserId when the payload is serialized, so it must be non-null by
         * then.
         */
        UserInterface mUser;
        long ClientType;

        public UploadMatterImage(UserInterface user, String imageFileName, byte[] imageFileBytes) {
            super(imageFileName, imageFileBytes);
            mUser = user;
            ClientType = 2;
        }

        @Override
        public String getMethodName() {
            // The owner side calls "UserUploadFile" and the staff side calls "StaffUploadFile".
            // getHttpRequestArgs repeats the same test to pick the matching payload.
            if (isOwnerSide()) {
                return "UserUploadFile";
            } else {
                return "StaffUploadFile";
            }
        }

        @Override
        public String getMethodDescription() {
            // Returns parameter notes for whichever upload method getMethodName chose, using the
            // same side test. The notes are text only and do not shape the payload.
            if (isOwnerSide()) {
                return "\n" +
                        "     UserToken：\n" +
                        "     UserId：\n" +
                        "     Type：long 1.其他文件上傳 2.修繕文件上傳\n" +
                        "     CurrentFileName：string文件名带后缀名，如1.jpg\n" +
                        "     }\n" +
                        "     currentFileBytes：文件流";
            } else {
                return "\n" +
                        "     \n" +
                                "UserToken：\n" +
                                "UserId：\n" +
                                "CurrentFileName：string文件名带后缀名\n" +
                                "Building：string 座，默認N/A\n" +
                                "Floor：string 樓層，默認N/A\n" +
                                "Unit：string 單位，默認N/A\n" +
                                "FormType：long 1.移交表格-住宅單位 2.移交項目核對表 3.單位裝置及設備核對表 4.交樓及物業管理服務問卷調查 5.移交表格-車位 6.住戶證登記表 7.上傳圖片\n" +
                                " }\n" +
                                "currentFileBytes：文件流\n";

            }
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches return a JsonData field plus a currentFileBytes field. They differ
            // only in the keys inside the JSON.
            if (isOwnerSide()) {
                // The adapter is registered for String.class and triggered by calling toJson on a
                // String. It ignores its src and takes every value from mUser and the inherited
                // image name, so no separate argument class is needed for this request.
                JsonSerializer<String> serializer = new JsonSerializer<String>() {
                    @Override
                    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        object.addProperty("UserToken", mUser.getUserToken());
                        object.addProperty("UserId", mUser.getUserId());
                        object.addProperty("Type", 2); // 2.修繕文件上傳
                        // The name inherited from UploadImageRequestable, fixed when the request
                        // was constructed.
                        object.addProperty("CurrentFileName", getImageFileName());
                        return object;
                    }
                };
                String jsonData = new GsonBuilder().registerTypeAdapter(String.class, serializer).serializeNulls()
                        .disableHtmlEscaping().create().toJson("");
                // The bytes travel as a second request argument under currentFileBytes, outside
                // the JSON text.
                return new RequestArg[]{
                        new RequestArg("JsonData", jsonData),
                        new RequestArg("currentFileBytes", getImageFileBytes()),
                };
            } else {
                // The staff payload drops Type and instead sends Building, Floor and Unit as the
                // literal "N/A", plus FormType.
                JsonSerializer<String> serializer = new JsonSerializer<String>() {
                    @Override
                    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        object.addProperty("UserToken", mUser.getUserToken());
                        object.addProperty("UserId", mUser.getUserId());
                        object.addProperty("CurrentFileName", getImageFileName());
                        object.addProperty("Building", "N/A");
                        object.addProperty("Floor", "N/A");
                        object.addProperty("Unit", "N/A");
                        // Added as the string "7", so it appears in the JSON in quotes, unlike the
                        // owner branch's numeric Type 2.
                        object.addProperty("FormType", "7"); // 7.上傳圖片
                        return object;
                    }
                };
                String jsonData = new GsonBuilder().registerTypeAdapter(String.class, serializer).serializeNulls()
                        .disableHtmlEscaping().create().toJson("");
                return new RequestArg[]{
                        new RequestArg("JsonData", jsonData),
                        new RequestArg("currentFileBytes", getImageFileBytes()),
                };
            }
        }

        @Override
        public String getTypeTag() {
            // Both branches return identical text, so the tag does not actually vary with the
            // side.
            if (isOwnerSide()) {
                return "\n" +
                        "     FileUrl：string 文件路徑";
            } else {
                return "\n" +
                        "     FileUrl：string 文件路徑";
            }
        }
    }

    /**
     * Holds only the user and has no constructor for it. setUser must be called before
     * getHttpRequestArgs, or the serializer's src.mUser.getUserToken() throws a
     * NullPointerException.
     */
    public static class GetStaffInfoListArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }
    }

    public static class GetStaffInfoList implements HttpRequestableV2 {

        private GetStaffInfoListArg mArg;

        public GetStaffInfoList(GetStaffInfoListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetStaffInfoListArg> serializer;
            // The owner payload sends UserToken only, while the staff payload also adds UserId.
            // Both always ask for SearchType 1 and use Version 1.0.0.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetStaffInfoListArg>() {
                    @Override
                    public JsonElement serialize(GetStaffInfoListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        object.addProperty("UserToken", src.mUser.getUserToken());
                        object.addProperty("SearchType", 1); // long 1. Sub-Contractor
                        return object;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetStaffInfoListArg>() {
                    @Override
                    public JsonElement serialize(GetStaffInfoListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "1.0.0");
                        setBaseArguments(object);
                        object.addProperty("UserToken", src.mUser.getUserToken());
                        object.addProperty("UserId", src.mUser.getUserId());
                        object.addProperty("SearchType", 1); // long 1. Sub-Contractor
                        return object;
                    }
                };
            }
            // The chosen serializer is registered for GetStaffInfoListArg, so toJson(mArg) goes
            // through whichever branch was picked above.
            String jsonData = new GsonBuilder().registerTypeAdapter(GetStaffInfoListArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            // Human-readable parameter and result notes for this call. They are not consulted when
            // the payload is built.
            return "四十三、string GetStaffInfoList(string JsonData)\n" +
                    "\n" +
                    "1、作用： 獲取職員列表\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserId：\n" +
                    "UserToken：\n" +
                    "SearchType：long 1. Sub-Contractor\n" +
                    "\n" +
                    "}\n" +
                    "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "Item\n" +
                    "UserId：long 用户ID\n" +
                    "UserDisplayName：string 姓名\n" +
                    "AppStaffMalfunctionClassEntity\n" +
                    "{\n" +
                    "Name：string Subject名稱\n" +
                    "}\n";
        }

        @Override
        public String getMethodName() {
            return "GetStaffInfoList";
        }

        @Override
        public String getTypeTag() {
            // Unlike the requests that return their simple class name, this tag is a block of
            // result-field notes.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "Item\n" +
                    "UserId：long 用户ID\n" +
                    "UserDisplayName：string 姓名\n" +
                    "AppStaffMalfunctionClassEntity\n" +
                    "{\n" +
                    "Name：string Subject名稱\n" +
                    "}\n";
        }
    }

    /**
     * Arguments for UpdateMatter, all fixed at construction with no setters. The last two fields
     * are final, and the serializer reads every field directly.
     */
    public static class UpdateMatterArg {
        private HandoverV2UserInterface mUser;
        private String MatterId; // 事项ID
        private String ContentStr; // 文字
        private String MalfunctionClassId; //  位置ID
        private final String WorkTrayMalfunctionClassId; // 事项类别ID
        /**
         * Several ids joined into one comma-separated string, passed through to the server
         * unchanged.
         */
        private final String IssueMalfunctionClassIdList; // string 每一个以英文逗号隔开

        public UpdateMatterArg(HandoverV2UserInterface user, String matterId, String contentStr, String malfunctionClassId, String workTrayMalfunctionClassId, String issueMalfunctionClassIdList) {
            mUser = user;
            MatterId = matterId;
            ContentStr = contentStr;
            MalfunctionClassId = malfunctionClassId;
            WorkTrayMalfunctionClassId = workTrayMalfunctionClassId;
            IssueMalfunctionClassIdList = issueMalfunctionClassIdList;
        }

        /**
         * Exposes the HandoverV2UserInterface as a plain UserInterface, since the serializer needs
         * only the token and the id.
         */
        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class UpdateMatter implements HttpRequestable {

        private UpdateMatterArg mArg;

        /**
         * Wraps the argument in a new UpdateMatter. The payload's Language still comes from
         * setBaseArguments and the app-wide language mode.
         */
        public static HttpRequestable newInstance(Locale locale, UpdateMatterArg arg) {
            int languageId = getLanguageId(locale);
            return new HandoverV2DefectServerInterface.UpdateMatter(arg);
        }

        public UpdateMatter(UpdateMatterArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // toJson(mArg) passes mArg as src, so reading the user from src and the other fields
            // from mArg reads one and the same object.
            JsonSerializer<UpdateMatterArg> serializer = new JsonSerializer<UpdateMatterArg>() {
                @Override
                public JsonElement serialize(UpdateMatterArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    object.addProperty("UserToken", src.getUser().getUserToken());
                    object.addProperty("UserId", src.getUser().getUserId());
                    // MatterId is sent under the key MalfunctionImageId.
                    object.addProperty("MalfunctionImageId", mArg.MatterId);
                    object.addProperty("ContentStr", mArg.ContentStr);
                    object.addProperty("MalfunctionClassId", mArg.MalfunctionClassId);
                    object.addProperty("WorkTrayMalfunctionClassId", mArg.WorkTrayMalfunctionClassId);
                    object.addProperty("IssueMalfunctionClassIdList", mArg.IssueMalfunctionClassIdList);
                    return object;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(UpdateMatterArg.class, serializer).serializeNulls().disableHtmlEscaping()
                    .create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            // This request supplies no type tag and returns null.
            return null;
        }

        @Override
        public String getMethodName() {
            return "UpdateMatter";
        }
    }

    /**
     * Arguments for StaffUpdateMalfunctionMatter. DoType is fixed at construction and decides both
     * which server method is called and which fields are sent.
     */
    public static class StaffUpdateMalfunctionMatterArg {
        private HandoverV2UserInterface mUser;
        private String MatterId; // 事项ID
        /**
         * 2 selects StaffUpdateMalfunctionV2, and any other value selects
         * StaffUpdateMalfunctionMatter, where the value itself is sent unchanged.
         */
        private int DoType;
        private String MalfunctionClassId; //  位置ID
        private String WorkTrayMalfunctionClassId; // 事项类别ID
        private String IssueMalfunctionClassIdList; // string 每一个以英文逗号隔开
        private String LongLeadItemStatus;
        private String LongLeadItemMalfunctionClassId;
        /**
         * Together with AppStaffMalfunctionClassId, sent only by the DoType 2 payload. The other
         * branch never reads these two fields.
         */
        private String MalfunctionPointId;
        private String AppStaffMalfunctionClassId;

        public StaffUpdateMalfunctionMatterArg(
                HandoverV2UserInterface mUser,
                String matterId,
                int DoType,
                String malfunctionClassId,
                String workTrayMalfunctionClassId,
                String issueMalfunctionClassIdList,
                String LongLeadItemStatus,
                String LongLeadItemMalfunctionClassId,
                String MalfunctionPointId,
                String AppStaffMalfunctionClassId) {
            // Some parameters share their field's name and are assigned with this., others are
            // not, but every parameter ends up in the field that matches it.
            this.mUser = mUser;
            MatterId = matterId;
            this.DoType = DoType;
            MalfunctionClassId = malfunctionClassId;
            WorkTrayMalfunctionClassId = workTrayMalfunctionClassId;
            IssueMalfunctionClassIdList = issueMalfunctionClassIdList;
            this.LongLeadItemStatus = LongLeadItemStatus;
            this.LongLeadItemMalfunctionClassId = LongLeadItemMalfunctionClassId;
            this.MalfunctionPointId = MalfunctionPointId;
            this.AppStaffMalfunctionClassId = AppStaffMalfunctionClassId;

        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class StaffUpdateMalfunctionMatter implements HttpRequestableV2 {

        private StaffUpdateMalfunctionMatterArg mArg;

        /**
         * Creates a request around the argument. Language in the payload follows the app-wide
         * language mode from setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale locale, StaffUpdateMalfunctionMatterArg arg) {
            return new HandoverV2DefectServerInterface.StaffUpdateMalfunctionMatter(arg);
        }

        public StaffUpdateMalfunctionMatter(StaffUpdateMalfunctionMatterArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            // DoType 2 gives "StaffUpdateMalfunctionV2" and DoType 1 gives
            // "StaffUpdateMalfunctionMatter". getHttpRequestArgs repeats this test, and DoType has
            // no setter, so the method name and the payload shape always match.
            if (mArg.DoType == 2) {
                return "StaffUpdateMalfunctionV2";
            } else {
                return "StaffUpdateMalfunctionMatter";
            }
        }

        @Override
        public String getMethodDescription() {

            // Returns notes for whichever method the DoType test selects, as text only.
            if (mArg.DoType == 2) {
                return "三十九、string StaffUpdateMalfunctionV2(string JsonData)\n" +
                        "\n" +
                        "1、作用： 更改修繕狀態（第一、二期）\n" +
                        "\n" +
                        "2、参数：\n" +
                        "JsonData{\n" +
                        "MasterSecret：\n" +
                        "AppEstateId：\n" +
                        "Version：2.0.0\n" +
                        "DeviceInfo：\n" +
                        "ClientType：\n" +
                        "Language：\n" +
                        "UserId：\n" +
                        "UserToken：\n" +
                        "MalfunctionId：long 修繕单ID\n" +
                        "DoType：long   \n" +
                        "1.分配（监督组分配后状态Status变更为4）\n" +
                        "2.處理（事项跟进组，处理完成后状态Status变更为5） \n" +
                        "3.查核通过（查核组，查核通过后状态Status变更为7） \n" +
                        "4.查核不通過(查核组，查核不通過状态Status变更为4)\n" +
                        "5.第二期審閱（監督組審閱后状态Status变更为4）\n" +
                        "6.第二期處理（事项跟进组，处理完成后状态Status变更为5）\n" +
                        "7.第二期查核通过（查核组，查核通过后状态Status变更为7） \n" +
                        "8.第二期查核不通過(查核组，查核不通過状态Status变更为4)\n" +
                        "9.第二期點事項標記\n" +
                        "EstimatedDoneTime：datetime 預計完成時間 當DoType=1/5必傳\n" +
                        "LongItemRemark:string  备注  當DoType=1必傳\n" +
                        "Remark:string  备注  當DoType=5必傳\n" +
                        "MalfunctionPointId：long 點事項ID，當DoType=9必須\n" +
                        "LongLeadItemStatus：long  1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.曾经是紅色被取消5.L被取消 当DoType=9必须\n" +
                        "LongLeadItemMalfunctionClassId：long  类型 当DoType=9必须\n" +
                        "\n" +
                        "AppStaffMalfunctionClassId:long 角色权限组 来源于登录获取的 AppStaffMalfunctionClassEntity (-101.督察组，-100.查核组，>0 事项跟进组，-200監督組（第二期），-201事項跟進組（第二期），-202查核組（第二期）)\n" +
                        "\n" +
                        "}\n";
            } else {

                return "1、作用： 更改事项\n" +
                        "     * 2、参数：\n" +
                        "     * MatterId：long 事项ID\n" +
                        "     * DoType：long 1.更改事项2.更改Long Lead Item\n" +
                        "     * MalfunctionClassId：long 位置ID 当DoType=1必须\n" +
                        "     * WorkTrayMalfunctionClassId：long 事项类别ID当DoType=1必须\n" +
                        "     * IssueMalfunctionClassIdList：string 每一个以英文逗号隔开当DoType=1必须\n" +
                        "     * LongLeadItemStatus：long  1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.增加是紅色被取消5.L被取消 当DoType=2必须\n" +
                        "     * LongLeadItemMalfunctionClassId：long  类型 当DoType=2必须\n" +
                        "     * 3、返回值：\n" +
                        "     * ResultType：long 0.失敗 1.成功 2.位置不存在 3.事项不不存在";
            }

        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<StaffUpdateMalfunctionMatterArg> serializer;
            // Mirrors the test in getMethodName, so the V2 method always receives the V2-shaped
            // payload and the older method the older shape.
            if (mArg.DoType == 2) {
                serializer = new JsonSerializer<StaffUpdateMalfunctionMatterArg>() {
                    @Override
                    public JsonElement serialize(StaffUpdateMalfunctionMatterArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject object = new JsonObject();
                        // The V2 method gets Version 2.0.0, while the other branch sends 1.0.1.
                        object.addProperty("Version", "2.0.0");
                        setBaseArguments(object);
                        object.addProperty("UserToken", src.getUser().getUserToken());
                        object.addProperty("UserId", src.getUser().getUserId());
                        // In this branch MatterId is sent as MalfunctionId, while the other branch
                        // sends the same value as MalfunctionImageId.
                        object.addProperty("MalfunctionId", mArg.MatterId); // long 修繕单ID
                        // The argument's DoType of 2 is never sent. This payload always carries 9,
                        // so on the client 2 only means "use the V2 method with this fixed server
                        // action".
                        object.addProperty("DoType", 9); // 9.第二期點事項標記
                        // These three are sent as empty strings rather than null, so the keys are
                        // present with "" values.
                        object.addProperty("EstimatedDoneTime", ""); // datetime
                        object.addProperty("LongItemRemark", ""); // string
                        object.addProperty("Remark", ""); // string
                        object.addProperty("MalfunctionPointId", mArg.MalfunctionPointId); // long 點事項ID，當DoType=9必須
                        object.addProperty("LongLeadItemStatus", mArg.LongLeadItemStatus); // long 1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.曾经是紅色被取消5.L被取消
                        object.addProperty("LongLeadItemMalfunctionClassId", mArg.LongLeadItemMalfunctionClassId); // long  类型 当DoType=9必须
                        object.addProperty("AppStaffMalfunctionClassId", mArg.AppStaffMalfunctionClassId); // long  角色权限组
                        return object;
                    }
                };
            } else {
                serializer = new JsonSerializer<StaffUpdateMalfunctionMatterArg>() {
                    @Override
                    public JsonElement serialize(StaffUpdateMalfunctionMatterArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject object = new JsonObject();
                        // The older method, with Version 1.0.1. It sends the location, category
                        // and issue ids and passes DoType through, but leaves out
                        // MalfunctionPointId and AppStaffMalfunctionClassId.
                        object.addProperty("Version", "1.0.1");
                        setBaseArguments(object);
                        object.addProperty("UserToken", src.getUser().getUserToken());
                        object.addProperty("UserId", src.getUser().getUserId()); // 用户ID
                        object.addProperty("MalfunctionImageId", mArg.MatterId);
                        // An int field, so it is written as a JSON number such as 1, while the
                        // String ids around it are written in quotes.
                        object.addProperty("DoType", mArg.DoType);
                        object.addProperty("MalfunctionClassId", mArg.MalfunctionClassId);
                        object.addProperty("WorkTrayMalfunctionClassId", mArg.WorkTrayMalfunctionClassId);
                        object.addProperty("IssueMalfunctionClassIdList", mArg.IssueMalfunctionClassIdList);
                        object.addProperty("LongLeadItemStatus", mArg.LongLeadItemStatus); //  long  1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.增加是紅色被取消5.L被取消  当DoType=2必须
                        object.addProperty("LongLeadItemMalfunctionClassId", mArg.LongLeadItemMalfunctionClassId);
                        return object;
                    }
                };
            }

            // Same Gson options as every other request: a null id is sent as JSON null rather than
            // dropped from the object.
            String jsonData = new GsonBuilder().registerTypeAdapter(StaffUpdateMalfunctionMatterArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Arguments for SubmitMalfunctionMatterRemark. The user, the point id and the remark are fixed
     * at construction. Image URLs, the role and the report flag are filled in through setters,
     * which must run before serialization for their values to be sent.
     */
    public static class SubmitMatterRemarkArg {
        private HandoverV2UserInterface mUser;
        private String mMalfunctionPointId;
        private String Remark;
        private String ImageUrlList;
        /**
         * Local paths held for the caller. The payload carries ImageUrlList, not this list.
         */
        private ArrayList<String> LocalImageUrlList;
        private String AppStaffRole;
        /**
         * Defaults to false until setReportQAChb is called, and is sent as the boolean IsReport.
         */
        private boolean isReportQAChb;

        public void setReportQAChb(boolean reportQAChb) {
            isReportQAChb = reportQAChb;
        }

        public ArrayList<String> getLocalImageUrlList() {
            return LocalImageUrlList;
        }

        public void setLocalImageUrlList(ArrayList<String> localImageUrlList) {
            LocalImageUrlList = localImageUrlList;
        }

        public String getImageUrlList() {
            return ImageUrlList;
        }

        public String getAppStaffRole() {
            return AppStaffRole;
        }

        public void setAppStaffRole(String appStaffRole) {
            AppStaffRole = appStaffRole;
        }

        public void setImageUrlList(String imageUrlList) {
            ImageUrlList = imageUrlList;
        }

        public SubmitMatterRemarkArg(HandoverV2UserInterface user, String malfunctionPointId, String remark) {
            mUser = user;
            mMalfunctionPointId = malfunctionPointId;
            Remark = remark;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class SubmitMalfunctionMatterRemark implements HttpRequestable {
        private SubmitMatterRemarkArg mArg;


        /**
         * Wraps the argument in a new request. Language in the payload comes from
         * setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale locale, SubmitMatterRemarkArg arg) {
            int languageId = getLanguageId(locale);
            return new SubmitMalfunctionMatterRemark(arg);
        }

        public SubmitMalfunctionMatterRemark(SubmitMatterRemarkArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<SubmitMatterRemarkArg> serializer = new JsonSerializer<SubmitMatterRemarkArg>() {
                @Override
                public JsonElement serialize(SubmitMatterRemarkArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    // Uses Version 1.0.1. The server method is SubmitMalfunctionPointRemark, as
                    // getMethodName returns, not a method named after this class.
                    object.addProperty("Version", "1.0.1");
                    setBaseArguments(object);
                    object.addProperty("UserToken", src.getUser().getUserToken());
                    object.addProperty("UserId", src.getUser().getUserId());
                    object.addProperty("MalfunctionPointId", mArg.mMalfunctionPointId);
                    object.addProperty("Remark", mArg.Remark);
                    // A single String. If ImageUrlList or AppStaffRole was never set, it goes out
                    // as JSON null because of serializeNulls.
                    object.addProperty("ImageUrlList", mArg.ImageUrlList);
                    object.addProperty("AppStaffRole", mArg.AppStaffRole);
                    object.addProperty("IsReport", mArg.isReportQAChb);
                    return object;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(SubmitMatterRemarkArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "SubmitMalfunctionPointRemark";
        }
    }

    /**
     * Arguments for SubmitMalfunctionRemark. All five fields are set once in the constructor and
     * have no setters.
     */
    public static class SubmitMalfunctionRemarkArg {
        private HandoverV2UserInterface mUser;
        private String PreDefectId;
        private String Remark;
        private boolean ToAll;
        private String AppStaffRole;

        public SubmitMalfunctionRemarkArg(HandoverV2UserInterface user, String preDefectId, String remark, boolean toAll, String appStaffRole) {
            mUser = user;
            PreDefectId = preDefectId;
            AppStaffRole = appStaffRole;
            Remark = remark;
            ToAll = toAll;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class SubmitMalfunctionRemark implements HttpRequestable {
        private SubmitMalfunctionRemarkArg mArg;

        public static HttpRequestable newInstance(Locale language, SubmitMalfunctionRemarkArg submitMalfunctionRemarkArg) {
            int languageId = getLanguageId(language);
            return new SubmitMalfunctionRemark(submitMalfunctionRemarkArg);
        }

        public SubmitMalfunctionRemark(SubmitMalfunctionRemarkArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<SubmitMalfunctionRemarkArg> serializer = new JsonSerializer<SubmitMalfunctionRemarkArg>() {
                @Override
                public JsonElement serialize(SubmitMalfunctionRemarkArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    object.addProperty("UserToken", src.getUser().getUserToken());
                    object.addProperty("UserId", src.getUser().getUserId()); // 用户ID
                    // PreDefectId is sent under the key MalfunctionId.
                    object.addProperty("MalfunctionId", mArg.PreDefectId); // long 修繕单ID
                    object.addProperty("AppStaffRole", mArg.AppStaffRole);
                    object.addProperty("Remark", mArg.Remark); // string
                    // Written as a JSON boolean true or false, never as a string.
                    object.addProperty("ToAll", mArg.ToAll); // bool
                    return object;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(SubmitMalfunctionRemarkArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "SubmitMalfunctionRemark";
        }
    }

    /**
     * Reuses UploadPreDefectArg, so one argument object can back both this check and
     * UploadPreDefect. Here only the user and mPreDefectBean's MalfunctionId are read.
     */
    public static class CheckSubmitMalfunction implements HttpRequestable {
        private UploadPreDefectArg mArg;

        public CheckSubmitMalfunction(UploadPreDefectArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadPreDefectArg> serializer = new JsonSerializer<UploadPreDefectArg>() {
                @Override
                public JsonElement serialize(UploadPreDefectArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    object.addProperty("UserToken", src.getUser().getUserToken());
                    object.addProperty("UserId", src.getUser().getUserId()); // 用户ID
                    // Requires mPreDefectBean to be non-null, otherwise serialization throws a
                    // NullPointerException.
                    object.addProperty("MalfunctionId", mArg.mPreDefectBean.getMalfunctionId()); // long
                    return object;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(UploadPreDefectArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "CheckSubmitMalfunction";
        }
    }

    /**
     * Arguments for UpdatePreDefect. The payload carries the user, PreDefectId, DoType,
     * EstimatedDoneTime, AppStaffMalfunctionClassId, LongItem, LongItemRemark, Remark,
     * LongLeadItemStatus, MalfunctionPointId and UserIdList. Type, mMalfunctionClassIdList,
     * MatterIdList and LongItemIdList are held by the argument but not written by UpdatePreDefect.
     */
    public static class UpdatePreDefectArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private UserInterface mUser;
        private String PreDefectId; // long
        /**
         * Held as an int, so it is written as a JSON number.
         */
        private int DoType; // long   1.分配 2.處理 3.查核通過 4.查核不通過
        private String UserIdList;
        private String Type;
        private DateTime EstimatedDoneTime;
        private String mMalfunctionClassIdList;
        private boolean LongItem;
        private String LongItemRemark;
        /**
         * Copied from LongItemRemark in the constructor, then independent. For example, building
         * with "x" and calling setLongItemRemark("y") leaves LongItemRemark "y" and Remark "x", so
         * setRemark must also be called when both should change.
         */
        private String Remark; // 与LongItemRemark相同
        private String MatterIdList;
        private String LongItemIdList;
        private String AppStaffMalfunctionClassId;
        /**
         * Null until setLongLeadItemStatus is called, and in that case the payload sends null for
         * it.
         */
        private String LongLeadItemStatus; // 1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.曾经是紅色被取消5.L被取消
        private String MalfunctionPointId; // long 點事項ID

        //region Constructor
        public static UpdatePreDefectArg newUpdateStatusInstance(int doType, String preDefectId, String matterIdList, String appStaffMalfunctionClassId) {
            // Leaves the user null, so setUser must be called before UpdatePreDefect serializes
            // the argument. Other defaults: no EstimatedDoneTime (sent as ""), Type "0", empty
            // class and long-item lists, LongItem true, and an empty remark, which also makes
            // Remark empty.
            return new UpdatePreDefectArg(null, preDefectId, doType, null, "0", "", true, "", "", matterIdList, appStaffMalfunctionClassId);
        }

        public void setDoType(int doType) {
            DoType = doType;
        }

        public void setUserIdList(String userIdList) {
            UserIdList = userIdList;
        }

        public void setLongLeadItemStatus(String longLeadItemStatus) {
            LongLeadItemStatus = longLeadItemStatus;
        }

        public void setMalfunctionPointId(String malfunctionPointId) {
            MalfunctionPointId = malfunctionPointId;
        }

        /**
         * Parameter order differs from field order: type comes after estimatedDoneTime but before
         * malfunctionClassIdList, and longItemIdList comes before matterIdList. Callers must
         * follow this order.
         */
        public UpdatePreDefectArg(UserInterface user, String preDefectId, int doType, DateTime estimatedDoneTime, String type, String malfunctionClassIdList, boolean longItem, String longItemRemark, String longItemIdList, String matterIdList, String appStaffMalfunctionClassId) {
            mUser = user;
            PreDefectId = preDefectId;
            DoType = doType;
            EstimatedDoneTime = estimatedDoneTime;
            mMalfunctionClassIdList = malfunctionClassIdList;
            Type = type;
            LongItem = longItem;
            LongItemRemark = longItemRemark;
            // Copies the remark into Remark at construction time only, as the Remark field comment
            // describes.
            Remark = LongItemRemark;
            LongItemIdList = longItemIdList;
            MatterIdList = matterIdList;
            AppStaffMalfunctionClassId = appStaffMalfunctionClassId;
        }
        //endregion

        //region Getter Setter
        public void setLongItemIdList(String longItemIdList) {
            LongItemIdList = longItemIdList;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setEstimatedDoneTime(DateTime estimatedDoneTime) {
            EstimatedDoneTime = estimatedDoneTime;
        }

        public void setMalfunctionClassIdList(String malfunctionClassIdList) {
            mMalfunctionClassIdList = malfunctionClassIdList;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getMalfunctionClassIdList() {
            return mMalfunctionClassIdList;
        }

        public DateTime getEstimatedDoneTime() {
            return EstimatedDoneTime;
        }

        public void setLongItem(boolean longItem) {
            LongItem = longItem;
        }

        public String getLongItemIdList() {
            return LongItemIdList;
        }

        public boolean isLongItem() {
            return LongItem;
        }

        public void setLongItemRemark(String longItemRemark) {
            LongItemRemark = longItemRemark;
        }

        public String getEstimatedDoneTimeStr() {
            // A null time becomes "". Otherwise Joda's DateTime.toString gives ISO-8601 text with
            // milliseconds and a zone offset.
            return EstimatedDoneTime == null ? "" : EstimatedDoneTime.toString();
        }

        public void setRemark(String remark) {
            Remark = remark;
        }
        //endregion
    }

    /**
     * Sends a DoType-driven status change to StaffUpdateMalfunctionV2 with Version 2.0.0. Unlike
     * StaffUpdateMalfunctionMatter, the argument's DoType is passed through as it is.
     */
    public static class UpdatePreDefect implements HttpRequestableV2 {
        private UpdatePreDefectArg mArg;

        /**
         * Wraps the argument in a new request. Language in the payload comes from
         * setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale language, UpdatePreDefectArg arg) {
            int languageId = getLanguageId(language);
            return new UpdatePreDefect(arg);
        }

        public UpdatePreDefect(UpdatePreDefectArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UpdatePreDefectArg> serializer = new JsonSerializer<UpdatePreDefectArg>() {
                @Override
                public JsonElement serialize(UpdatePreDefectArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "2.0.0");
                    setBaseArguments(object);
                    object.addProperty("UserToken", src.getUser().getUserToken());
                    object.addProperty("UserId", src.getUser().getUserId()); // 用户ID
                    // PreDefectId is sent under MalfunctionId.
                    object.addProperty("MalfunctionId", mArg.PreDefectId); // long
                    object.addProperty("DoType", mArg.DoType); // long
                    // An empty string when no time is set, never null, because
                    // getEstimatedDoneTimeStr maps null to "".
                    object.addProperty("EstimatedDoneTime", mArg.getEstimatedDoneTimeStr()); // datetime
                    object.addProperty("AppStaffMalfunctionClassId", mArg.AppStaffMalfunctionClassId); // long  角色权限组
                    object.addProperty("LongItem", mArg.LongItem); // boolean
                    object.addProperty("LongItemRemark", mArg.LongItemRemark); // string
                    object.addProperty("Remark", mArg.Remark); // string
                    // These three are null unless their setters ran before serialization.
                    // serializeNulls still sends the keys, with null values.
                    object.addProperty("LongLeadItemStatus", mArg.LongLeadItemStatus);
                    object.addProperty("MalfunctionPointId", mArg.MalfunctionPointId);
                    object.addProperty("UserIdList", mArg.UserIdList); // string
                    return object;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(UpdatePreDefectArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        /**
         * Notes for this call only. Nothing here affects the payload.
         */
        @Override
        public String getMethodDescription() {
            return "     1、作用： 更改修繕狀態\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MalfunctionId：long 修繕单ID\n" +
                    "     DoType：long   \n" +
                    "     1.分配（监督组分配后状态Status变更为4）\n" +
                    "     2.處理（事项跟进组，处理完成后状态Status变更为5） \n" +
                    "     3.查核通过（查核组，查核通过后状态Status变更为7） \n" +
                    "     4.查核不通過(查核组，查核不通過状态Status变更为4)\n" +
                    "\n" +
                    "     EstimatedDoneTime：datetime 預計完成時間 當DoType=1必傳\n" +
                    "     AppStaffMalfunctionClassId:long 角色权限组 来源于登录获取的 AppStaffMalfunctionClassEntity (-101.督察组，-100.查核组，>0 事项跟进组)";
        }

        @Override
        public String getMethodName() {
            return "StaffUpdateMalfunctionV2";
        }

        @Override
        public String getTypeTag() {
            // The tag holds result-code notes rather than a class name.
            return "\n" +
                    "     * ResultType：long 0.失敗 1.成功 2.當前狀態不滿足更改 3.沒有操作當前狀態的權限4.还未到可提交钥匙期5. 有未通過的item，請先處理";
        }
    }

    /**
     * Arguments for DeletePreDefect. Only the user and MalfunctionImageIdList are sent. The other
     * public fields are not written by its serializer.
     */
    public static class DeletePreDefectArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private UserInterface mUser;
        public String mMalfunctionId; // long 修繕单ID
        public String mMalfunctionPointId; // long 點事項ID
        public String MatterIdList; //string 每一个以英文逗号隔开
        public String MalfunctionImageIdList; //string 每一個 MalfunctionImageId以英文逗號隔開
        public long mDoType;

        public void setMalfunctionImageIdList(String malfunctionImageIdList) {
            MalfunctionImageIdList = malfunctionImageIdList;
        }

        public void setmMalfunctionId(String mMalfunctionId) {
            this.mMalfunctionId = mMalfunctionId;
        }

        /**
         * The given id is stored both as mMalfunctionPointId and as MalfunctionImageIdList. The
         * list sent is that single id until setMalfunctionImageIdList replaces it, for example
         * with "11,12".
         */
        public DeletePreDefectArg(UserInterface user, String mMalfunctionPointId) {
            mUser = user;
            this.mMalfunctionPointId = mMalfunctionPointId;
            this.MalfunctionImageIdList = mMalfunctionPointId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Sends a delete to the server method DeleteMatter with Version 2.0.0.
     */
    public static class DeletePreDefect implements HttpRequestableV2 {
        private DeletePreDefectArg mArg;
        private String UserToken;
        private String userId;
        private int Language;

        /**
         * Converts the locale to a language id and keeps it in the Language field. The Language
         * key in the payload still comes from setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale language, DeletePreDefectArg arg) {
            int languageId = getLanguageId(language);
            return new DeletePreDefect(languageId, arg);
        }


        public DeletePreDefect(int language, DeletePreDefectArg arg) {
            mArg = arg;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeletePreDefectArg> serializer = new JsonSerializer<DeletePreDefectArg>() {
                @Override
                public JsonElement serialize(DeletePreDefectArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "2.0.0");
                    setBaseArguments(object);
                    object.addProperty("UserToken", src.getUser().getUserToken());
                    object.addProperty("UserId", src.getUser().getUserId());

                    // Comma-separated ids, sent as one quoted string.
                    object.addProperty("MalfunctionImageIdList", mArg.MalfunctionImageIdList);
                    return object;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(DeletePreDefectArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "九、string DeleteMatter(string JsonData)\n" +
                    "\n" +
                    "1、作用： 刪除事項\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "MalfunctionImageIdList：string 每一個 MalfunctionImageId以英文逗號隔開\n" +
                    "\n" +
                    "}\n";
        }

        @Override
        public String getMethodName() {
            return "DeleteMatter";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long  0.失敗 1.成功  \n";
        }
    }

    public static class ModifyPreDefectArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private PreDefectBean mPreDefectBean;

        public ModifyPreDefectArg(UserInterface user, PreDefectBean preDefectBean) {

        }

        public PreDefectBean getPreDefectBean() {
            return mPreDefectBean;
        }
    }

    // 十一、string SubmitMalfunction(string JsonData)
    public static class UploadPreDefectArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        //region Member Var
        private UserInterface mUser;
        /**
         * Supplies the MalfunctionId for both UploadPreDefect and CheckSubmitMalfunction, so it
         * must be non-null before either request is serialized.
         */
        private PreDefectBean mPreDefectBean;
        private int SubmitKey;// 1.預約交鑰匙2.放進鑰匙箱
        private long DoType = 2; // 默认为2
        private String PreHandoverFloorPlan;// 樓層結構圖路徑
        /**
         * Stored and read back through its getter and setter. No request in this class serializes
         * it.
         */
        private ResultTypeBean mCheckResult;
        /**
         * A local file path kept apart from PreHandoverFloorPlan, which is the value actually sent
         * to the server.
         */
        private String mPreHandoverFloorPlanLocalPath;
        //endregion

        //region Constructor && Initialized
        public UploadPreDefectArg(UserInterface user, PreDefectBean predefectBean, int submitKey) {
            mUser = user;
            mPreDefectBean = predefectBean;
            SubmitKey = submitKey;
        }
        //endregion

        //region Getter && Setter

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setPreDefectBean(PreDefectBean preDefectBean) {
            mPreDefectBean = preDefectBean;
        }

        public String getPreHandoverFloorPlan() {
            return PreHandoverFloorPlan;
        }

        public void setPreHandoverFloorPlan(String preHandoverFloorPlan) {
            PreHandoverFloorPlan = preHandoverFloorPlan;
        }

        public long getDoType() {
            return DoType;
        }

        public void setDoType(long doType) {
            DoType = doType;
        }


        public int getSubmitKey() {
            return SubmitKey;
        }

        /**
         * Returns this so the call can be chained after construction.
         */
        public UploadPreDefectArg setSubmitKey(int submitKey) {
            SubmitKey = submitKey;
            return this;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setCheckResult(ResultTypeBean checkResult) {
            mCheckResult = checkResult;
        }

        public ResultTypeBean getCheckResult() {
            return mCheckResult;
        }

        public void setPreHandoverFloorPlanLocalPath(String preHandoverFloorPlan) {
            mPreHandoverFloorPlanLocalPath = preHandoverFloorPlan;
        }

        /**
         * Wraps the local path in a new list on each call. "/a.png" yields ["/a.png"], while null
         * or "" yields an empty list rather than a list holding an empty entry.
         */
        public ArrayList<String> getPreHandoverFloorPlanLocalPath() {

            ArrayList<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(mPreHandoverFloorPlanLocalPath)) {
                list.add(mPreHandoverFloorPlanLocalPath);
            }
            return list;

        }
        //endregion
    }

    /**
     * Submits the finished repair to SubmitMalfunction with Version 2.0.0, reading the same
     * argument object that CheckSubmitMalfunction uses.
     */
    public static class UploadPreDefect implements HttpRequestableV2 {
        private UploadPreDefectArg mArg;


        public UploadPreDefect(UploadPreDefectArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadPreDefectArg> serializer = new JsonSerializer<UploadPreDefectArg>() {
                @Override
                public JsonElement serialize(UploadPreDefectArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "2.0.0");
                    setBaseArguments(object);
                    object.addProperty("UserToken", src.getUser().getUserToken());
                    object.addProperty("UserId", src.getUser().getUserId());
                    object.addProperty("MalfunctionId", mArg.mPreDefectBean.getMalfunctionId());
                    // SubmitKey is sent as a number. DoType is 2 unless setDoType changed it.
                    object.addProperty("SubmitKey", mArg.SubmitKey);
                    object.addProperty("DoType", mArg.getDoType());
                    // The same floor-plan string is sent under both PreHandoverFloorPlan and
                    // HandoverFloorPlan. If it was never set, both keys carry null.
                    object.addProperty("PreHandoverFloorPlan", mArg.getPreHandoverFloorPlan());
                    object.addProperty("HandoverFloorPlan", mArg.getPreHandoverFloorPlan());

                    return object;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(UploadPreDefectArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return
                    " 十一、string SubmitMalfunction(string JsonData)\n" +
                            "\n" +
                            "1、作用：完成修繕\n" +
                            "\n" +
                            "2、参数：\n" +
                            "JsonData{\n" +
                            "MasterSecret：\n" +
                            "AppEstateId：\n" +
                            "Version：\n" +
                            "DeviceInfo：\n" +
                            "ClientType：\n" +
                            "Language：\n" +
                            "UserToken：\n" +
                            "UserId：\n" +
                            "MalfunctionId：long 執修單ID\n" +
                            "SubmitKey：long 1.預約交鑰匙2.放進鑰匙箱\n" +
                            "HandoverFloorPlan：string 標點后結構圖\n" +
                            "\n" +
                            "}\n";
        }

        @Override
        public String getMethodName() {
            return "SubmitMalfunction";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long  0.失敗 1.成功  2.保存失敗，已超過限期\n";
        }
    }


    /**
     * Arguments for GetPreDefectDetail. The constructor takes no user, so setUser must run before
     * the request is serialized.
     */
    public static class GetPreDefectDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private UserInterface mUser;
        private String MalfunctionId; // string
        private String AppStaffRole;

        public UserInterface getUser() {
            return mUser;
        }

        public String getAppStaffRole() {
            return AppStaffRole;
        }

        public String getMalfunctionId() {
            return MalfunctionId;
        }

        public void setMalfunctionId(String malfunctionId) {
            MalfunctionId = malfunctionId;
        }

        public GetPreDefectDetailArg(String malfunctionId, String appStaffRole) {
            MalfunctionId = malfunctionId;
            AppStaffRole = appStaffRole;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        @Override
        public String getIdStr() {
            // The malfunction id also serves as the id string for BaseBuzObjDataManager.
            return MalfunctionId;
        }
    }

    public static class GetPreDefectDetail implements HttpRequestableV2 {
        //region --------------Constructor && Initialized---------------
        private GetPreDefectDetailArg mArg;

        public static HttpRequestable newInstance(Locale language, GetPreDefectDetailArg arg) {
            return new GetPreDefectDetail(arg);
        }

        public GetPreDefectDetail(GetPreDefectDetailArg arg) {
            mArg = arg;
        }


        //endregion

        //region --------------Override HttpRequestableV2 Methods---------------
        @Override
        public String getMethodName() {
            // The owner side calls GetMalfunctionDetails and the staff side calls
            // StaffGetMalfunctionDetails.
            return HandoverV2DefectServerInterface.isOwnerSide() ? "GetMalfunctionDetails" :  "StaffGetMalfunctionDetails";
        }

        @Override
        public String getMethodDescription() {
            // Picks the notes with the same side test as getMethodName, as text only.
            return HandoverV2DefectServerInterface.isOwnerSide() ?
                    "1、作用：獲取執修單詳細\n" +
                            "\n" +
                            "2、参数：\n" +
                            "JsonData{\n" +
                            "UserToken：\n" +
                            "UserId：\n" +
                            "MalfunctionId：long 執修單ID\n" +
                            "}\n" : "十五、string StaffGetMalfunctionDetails(string JsonData)\n" +
                    "\n" +
                    "1、作用： 修繕詳情\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserId：\n" +
                    "UserToken：\n" +
                    "MalfunctionId：long 修繕ID\n" +
                    "AppStaffRole：long 2. 交樓組 3.審閱組 4.事項跟進組5.查核組 6.覆檢組13.新增事項組 14.業主覆檢組\n" +
                    "}\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // One payload for both sides. AppStaffRole is sent even on the owner side, as null
            // when the argument was built with none.
            JsonSerializer<GetPreDefectDetailArg> serializer = new JsonSerializer<GetPreDefectDetailArg>() {
                @Override
                public JsonElement serialize(GetPreDefectDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "2.0.0");
                    setBaseArguments(object);
                    object.addProperty("UserToken", src.getUser().getUserToken());
                    object.addProperty("UserId", src.getUser().getUserId());
                    object.addProperty("MalfunctionId", mArg.MalfunctionId);
                    object.addProperty("AppStaffRole", mArg.AppStaffRole);
                    return object;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(GetPreDefectDetailArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getTypeTag() {
            // Notes on the returned detail fields. They are not used in building the request.
            return
                    " 3、返回值：\n" +
                            "StateCode：int, 状态码\n" +
                            "StateMsg：string 状态信息\n" +
                            "-------------------------------------------------------------------------------------\n" +
                            "MalfunctionId：long 執修單ID\n" +
                            "FromType：long 类型 1.普通（有事项） 2.PDF（有PDF）\n" +
                            "MalfunctionNo：string 執修單號（對內）\n" +
                            "UnitMalfunctionNo：string 執修單號（對外）\n" +
                            "Status：long  0.待提交 1. 待確認交匙方式 2.待交鑰匙 3.待審閱 4.處理中 5.待查核 6.待覆檢 7.已完成8.業主已覆檢\n" +
                            "MalfunctionPhase：long 第幾期\n" +
                            "DaysRemaining：long 提交剩餘天數\n" +
                            "SubmitKey：long 0.未選擇1.預約交鑰匙2.放進鑰匙箱\n" +
                            "IsFromStaff：bool 是否來自職員提交\n" +
                            "IsSignature：bool 是否已簽署\n" +
                            "Signature：string 簽署圖片，當IsSignature=true存在\n" +
                            "SignatureTime：datetime 簽署時間，當IsSignature=true存在\n" +
                            "EstimatedDoneTime：datetime 預計完成時間\n" +
                            "EstimatedDoneDays：long 預計完成天數 當SubmitKey=1存在\n" +
                            "Remark：string 覆檢組備註\n" +
                            "NameOfOwner：string 业主姓名\n" +
                            "Email：string 电邮\n" +
                            "MobilePhone：string 电话\n" +
                            "AddTime：datetime 提交時間/最後保存時間\n" +
                            "CurrentServerTime：datetime 當前服務器時間\n" +
                            "PDFUrl：string 文件地址 当FromType=2存在\n" +
                            "HandoverFloorPlan：string 標點后結構圖\n" +
                            "\n" +
                            "MalfunctionPDF\n" +
                            "{\n" +
                            "PDFUrl：string 文件地址\n" +
                            "Remark：string 备注\n" +
                            "AddTime：datetime 添加时间\n" +
                            "}\n" +
                            "MalfunctionClass\n" +
                            "{\n" +
                            "MalfunctionClassId：long 位置ID\n" +
                            "Name：string 位置\n" +
                            "TempMalfunctionPoint\n" +
                            "{\n" +
                            "PointName：string 點名稱\n" +
                            "MatterList\n" +
                            "{\n" +
                            "MalfunctionImageId：long 對應ID\n" +
                            "WorkTrayMalfunctionClassId：long 事项类别ID\n" +
                            "WorkTrayMalfunctionClassName：string 事项类别\n" +
                            "TypeMalfunctionClassId：long 事項類型ID\n" +
                            "TypeMalfunctionClassName：string 事項類型\n" +
                            "IssueMalfunctionClassIdList：string 每一个以英文逗号隔开\n" +
                            "IssueMalfunctionClassNameList：string 每一个以英文逗号隔开\n" +
                            "PointLocation：string 點坐標\n" +
                            "PointName：string 點名稱\n" +
                            "PointImage：string 標點后結構圖\n" +
                            "MalfunctionImageNo：string 編號\n" +
                            "\n"+
                            "LongLeadItemStatus：long 1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.增加是紅色被取消5.L被取消\n" +
                            "LongLeadItemMalfunctionClassId：long Long Lead Item類型 默认为0代表没有选择\n" +
                            "LongLeadItemMalfunctionClassName：string 名称\n" +
                            "Type：long 1.圖文 2.文字\n" +
                            "ContentStr：string 文字\n" +
                            "Status：long 状态：1.正常2.覆檢不通过3.覆检不通过 4.Long Lead Item 5.曾是2/3/4\n" +
                            "AddTime：datetime 添加時間\n" +
                            "HasRemark：bool 是否有备注\n" +
                            "NoOfDefects： int 缺陷数量\n" +
                            "SubContractor：string  SubContractor 信息\n" +
                            "ImageList\n" +
                            "{\n" +
                            "ImageUrl：string 圖片路徑\n" +
                            "}\n" +
                            "\n" +
                            "}\n" +
                            "}\n" +
                            "}\n" +
                            "\n" +
                            "Building：string 座\n" +
                            "Floor：string 樓層\n" +
                            "Unit：string 單位\n" +
                            "IsAgain：bool 是否再次處理\n" +
                            "FromStatus：long 從哪一個狀態打回 與Status定義一致\n" +
                            "當Status>3\n" +
                            "Type：long 對應type\n" +
                            "TypeName：string 對應type\n" +
                            "LongItem：bool 對應longitem\n" +
                            "LongItemIdList：string  每一個MalfunctionClassId逗號隔開\n" +
                            "LongItemNameList：string  每一個名稱逗號隔開\n" +
                            "LongItemRemark：string 備註\n" +
                            "MalfunctionClassIdList：string 事項類別，每一個MalfunctionClassId逗號隔開\n" +
                            "MalfunctionClassNameList：string事項類別，每一個名稱逗號隔開\n" +
                            "AssessmentTime：datetime 審閱時間\n" +
                            "AssessmentStaff：string 審閱職員\n" +
                            "當Status>4\n" +
                            "ActualCompletionTime：datetime 實際完成時間\n" +
                            "CompletionStaff：string 處理職員\n" +
                            "當Status>5\n" +
                            "AcceptanceTime：datetime 查核時間\n" +
                            "AcceptanceStaff：string 查核職員\n" +
                            "當Status>6\n" +
                            "AuditTime：datetime 覆檢時間\n" +
                            "AuditStaff：string 覆檢職員\n" +
                            "當Status>7\n" +
                            "OwnerAuditTime：datetime 業主覆檢時間\n" +
                            "MalfunctionBook：{\n" +
                            "MalfunctionBookId：bigint 唯一ID\n" +
                            "MalfunctionId：long 所属修繕单\n" +
                            "MalfunctionBookDateId：bigint 对应交楼日期ID\n" +
                            "BookDate：datetime 预约日期\n" +
                            "StartTime：datetime 开始时间\n" +
                            "EndTime：datetime 结束时间\n" +
                            "BookTime：datetime 預約時間\n" +
                            "BookType：long 預約方式：1.App預約 2.後台預約 3.電話預約\n" +
                            "NameOfOwner：string 業主姓名\n" +
                            "ContactTel1：string 聯絡電話1\n" +
                            "ContactTel2：string 聯絡電話2\n" +
                            "ContactEmail1：string 電郵地址1\n" +
                            "ContactEmail2：string 電郵地址2\n" +
                            "Status：long 預約狀態：1.取消預約 2.預約成功 \n" +
                            "Building：string 座\n" +
                            "Floor：string 楼层\n" +
                            "Unit：string 单位\n" +
                            "}\n" +
                            "MalfunctionHSRecord：{\n" +
                            "MalfunctionHSRecordId：bigint 唯一ID\n" +
                            "MalfunctionId：long 所属修繕单\n" +
                            "MalfunctionHSDateId：bigint 对应交楼日期ID\n" +
                            "BookDate：datetime 预约日期\n" +
                            "StartTime：datetime 开始时间\n" +
                            "EndTime：datetime 结束时间\n" +
                            "BookTime：datetime 預約時間\n" +
                            "BookType：long 預約方式：1.App預約 2.後台預約 3.電話預約\n" +
                            "NameOfOwner：string 業主姓名\n" +
                            "ContactTel1：string 聯絡電話1\n" +
                            "ContactTel2：string 聯絡電話2\n" +
                            "ContactEmail1：string 電郵地址1\n" +
                            "ContactEmail2：string 電郵地址2\n" +
                            "Status：long 預約狀態：1.取消預約 2.預約成功 \n" +
                            "Building：string 座\n" +
                            "Floor：string 楼层\n" +
                            "Unit：string 单位\n" +
                            "}\n";
        }
        //endregion
    }
    //endregion

    //region GetPreDefectMultiList
    public static class GetPreDefectMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Filter state for GetMultiPreDefectList. Only the staff payload reads the filters; the
         * owner payload uses just the user.
         */
        private HandoverV2UserInterface mUser;

        public HandoverV2UserInterface getUser() {
            return mUser;
        }

        public void setUser(HandoverV2UserInterface user) {
            mUser = user;
        }

        public void setSearchType(int searchType) {
            SearchType = searchType;
        }

        public void setBuilding(String building) {
            Building = building;
        }

        public void setFloor(String floor) {
            Floor = floor;
        }

        public void setUnit(String unit) {
            Unit = unit;
        }

        public void setWorkTradeMalfunctionClassId(String workTradeMalfunctionClassId) {
            WorkTradeMalfunctionClassId = workTradeMalfunctionClassId;
        }

        /**
         * Parses the stored string. Integer.parseInt throws NumberFormatException for null, "" or
         * non-numeric text, and all of these map to -1. So "12" gives 12, "abc" gives -1, and a
         * value too big for int, such as "3000000000", also gives -1.
         */
        public int getIssueMalfunctionClassId() {
            try {
                return Integer.parseInt(IssueMalfunctionClassId);
            } catch (NumberFormatException ex) {
                return -1;
            }
        }

        private int SearchType;
        private String Building;
        private String Floor;
        private String Unit;

        /**
         * Same parsing rule: the short constructor's "0" gives 0, and anything unparsable gives
         * -1.
         */
        public int getSubjectMalfunctionClassId() {
            try {
                return Integer.parseInt(SubjectMalfunctionClassId);
            } catch (NumberFormatException ex) {
                return -1;
            }
        }

        private String SubjectMalfunctionClassId;

        /**
         * Same rule: the short constructor's "-1" gives -1, and an unparsable id also ends up as
         * -1.
         */
        public int getWorkTradeMalfunctionClassId() {
            try {
                return Integer.parseInt(WorkTradeMalfunctionClassId);
            } catch (NumberFormatException ex) {
                return -1;
            }

        }

        private String WorkTradeMalfunctionClassId;
        private String IssueMalfunctionClassId;

        private String AppStaffMalfunctionClassId;

        public void setSubjectMalfunctionClassId(String subjectMalfunctionClassId) {
            SubjectMalfunctionClassId = subjectMalfunctionClassId;
        }

        public void setIssueMalfunctionClassId(String issueMalfunctionClassId) {
            IssueMalfunctionClassId = issueMalfunctionClassId;
        }


        /**
         * Final, and read only by the staff payload through getPreDefectStateId. A null state bean
         * throws there.
         */
        private final PreDefectStateBean mStateBean;

        /**
         * Defaults: no user, so setUser is required. SearchType is 0, and building, floor and unit
         * are blank, so they are sent as "N/A". The work-trade id is "-1" and the subject and
         * issue ids are "0".
         */
        public GetPreDefectMultiListArg(PreDefectStateBean stateBean, String appStaffMalfunctionClassId) {
            this(null, stateBean, 0, "", "", "", "-1", appStaffMalfunctionClassId, "0", "0");
        }

        /**
         * The workTrayMalfunctionClassId parameter is stored in the field
         * WorkTradeMalfunctionClassId.
         */
        public GetPreDefectMultiListArg(HandoverV2UserInterface user, PreDefectStateBean stateBean,
                                        int searchType, String building, String floor, String unit, String workTrayMalfunctionClassId,
                                        String appStaffMalfunctionClassId, String subjectMalfunctionClassId, String issueMalfunctionClassId) {

            SubjectMalfunctionClassId = subjectMalfunctionClassId;
            IssueMalfunctionClassId = issueMalfunctionClassId;
            WorkTradeMalfunctionClassId = workTrayMalfunctionClassId;
            AppStaffMalfunctionClassId = appStaffMalfunctionClassId;
            mUser = user;
            mStateBean = stateBean;
            SearchType = searchType;
            Building = building;
            Floor = floor;
            Unit = unit;
        }

        /**
         * null or "" becomes "N/A", so the short constructor's "" is sent as "N/A". Floor and Unit
         * below follow the same rule.
         */
        public String getBuilding() {
            return !TextUtils.isEmpty(Building) ? Building : "N/A";
        }

        public String getFloor() {
            return !TextUtils.isEmpty(Floor) ? Floor : "N/A";
        }

        public String getUnit() {
            return !TextUtils.isEmpty(Unit) ? Unit : "N/A";
        }
    }

    /**
     * A paged list request. MutiPageRequester holds the page number and start tag, and both are
     * read while serializing, so each payload reflects the requester's current page state.
     */
    public static class GetMultiPreDefectList extends MutiPageRequester implements HttpRequestableV2 {
        private GetPreDefectMultiListArg mArg;

        /**
         * Starts at page 1 with a fixed start-tag string.
         */
        public static MutiPageRequester getInstance(GetPreDefectMultiListArg arg, Locale language) {
            return new HandoverV2DefectServerInterface.GetMultiPreDefectList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiPreDefectList(String startTag, int page, GetPreDefectMultiListArg arg) {
            // The superclass takes the page first and the start tag second, the reverse of this
            // constructor's order.
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            // The owner side calls GetMalfunctionList and the staff side calls
            // StaffGetMalfunctionListV2.
            return isOwnerSide() ? "GetMalfunctionList" : "StaffGetMalfunctionListV2";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetPreDefectMultiListArg> serializer;
            // The owner payload carries only the user, the start tag and the page. The staff
            // payload adds the role, the state and every filter.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetPreDefectMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetPreDefectMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "2.0.0");
                        setBaseArguments(object);
                        object.addProperty("UserToken", src.getUser().getUserToken());
                        object.addProperty("UserId", src.getUser().getUserId());

                        // The start tag is sent as CurrentServerTime and the page number under the
                        // lowercase key "page".
                        object.addProperty("CurrentServerTime", getStartTag());
                        object.addProperty("page", getPage());
                        return object;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetPreDefectMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetPreDefectMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject object = new JsonObject();
                        object.addProperty("Version", "2.0.0");
                        setBaseArguments(object);
                        object.addProperty("UserToken", src.getUser().getUserToken());
                        object.addProperty("UserId", src.getUser().getUserId());
                        object.addProperty("CurrentServerTime", getStartTag());
                        object.addProperty("page", getPage());
                        object.addProperty("AppStaffMalfunctionClassId", src.AppStaffMalfunctionClassId);// long  角色权限组
                        // Comes from the state bean given at construction, which must therefore be
                        // non-null on the staff side.
                        object.addProperty("SearchStatus", src.mStateBean.getPreDefectStateId()); // long
                        object.addProperty("SearchType", src.SearchType); // long 0.全部 1.按照單位
                        object.addProperty("Building", src.getBuilding()); // string 座 默認N/A 當SearchType=1必傳
                        object.addProperty("Floor", src.getFloor());// string 樓層 默認N/A 當SearchType=1必傳
                        object.addProperty("Unit", src.getUnit());// string 單位 默認N/A 當SearchType=1必傳
                        // These three go out as ints after parsing, so "-1" becomes -1, and an
                        // unparsable id such as "abc" also becomes -1.
                        object.addProperty("WorkTradeMalfunctionClassId", src.getWorkTradeMalfunctionClassId()); // long  WorkTradeId，当传递-1时表示全部
                        object.addProperty("SubjectMalfunctionClassId", src.getSubjectMalfunctionClassId());// long  SubjectId 默认传递0
                        object.addProperty("IssueMalfunctionClassId", src.getIssueMalfunctionClassId());// long IssueId 默认传递0

                        return object;
                    }
                };
            }
            // Registered for GetPreDefectMultiListArg, so toJson(mArg) uses whichever branch was
            // chosen above.
            String jsonData = new GsonBuilder().registerTypeAdapter(GetPreDefectMultiListArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            // Parameter notes only; they do not affect the payload.
            return "     1、作用： 獲取修繕列表\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     AppStaffMalfunctionClassId:long 角色权限组 来源于登录获取的 AppStaffMalfunctionClassEntity (-101.督察组，-100.查核组，>0 事项跟进组)\n" +
                    "     SearchStatus：long \n" +
                    "     1.未提交（-101督察组） 、已提交（-100.查核组） 、待处理（事项跟进组）\n" +
                    "     2.已提交（-101督察组）、待查核（-100.查核组）、已处理（事项跟进组）\n" +
                    "     3.已分配（-101督察组）、已查核（-100.查核组）\n" +
                    "\n" +
                    "     SearchType：long 0.全部 1.按照單位\n" +
                    "     Building：string 座 當SearchType=1必傳 默認N/A\n" +
                    "     Floor：string 樓層 當SearchType=1必傳 默認N/A\n" +
                    "     Unit：string 單位 當SearchType=1必傳 默認N/A\n" +
                    "\n" +
                    "     WorkTradeMalfunctionClassId: long  WorkTradeId，当传递-1时表示全部\n" +
                    "SubjectMalfunctionClassId:long  SubjectId 默认传递0\n" +
                    "IssueMalfunctionClassId：long IssueId 默认传递0\n" +
                    "\n" +
                    "     }";
        }

        @Override
        public String getTypeTag() {
            // Notes on the returned list fields. They do not shape the request.
            return
                    "MalfunctionId：long 執修單ID\n" +
                            "FromType：long 类型 1.普通（有事项） 2.PDF\n" +
                            "MalfunctionNo：long 執修單號\n" +
                            "Status：long  0.待提交 1.已提交 2.待交鑰匙 3.待審閱 4.處理中 5.待查核 6.待覆檢 7.已完成\n" +
                            "MalfunctionPhase：long 第幾期\n" +
                            "DaysRemaining：long 提交剩餘天數\n" +
                            "SubmitKey：long 0.未選擇1.預約交鑰匙2.放進鑰匙箱\n" +
                            "EstimatedDoneTime：datetime 預計完成時間\n" +
                            "EstimatedDoneDays：long 預計完成天數 當SubmitKey=1存在\n" +
                            "Remark：string 覆檢組備註\n" +
                            "AddTime：datetime 提交時間/最後保存時間\n" +
                            "CurrentServerTime：datetime 當前服務器時間\n" +
                            "PDFUrl：string 文件地址 当FromType=2存在\n" +
                            "MalfunctionPDF\n" +
                            "{\n" +
                            "PDFUrl：string 文件地址\n" +
                            "Remark：string 备注\n" +
                            "AddTime：datetime 添加时间\n" +
                            "}\n" +
                            "MalfunctionClass\n" +
                            "{\n" +
                            "MalfunctionClassId：long 位置ID\n" +
                            "Name：string 位置\n" +
                            "MatterList\n" +
                            "{\n" +
                            "MatterId：long 對應ID\n" +
                            "WorkTrayMalfunctionClassId：long 事项类别ID\n" +
                            "WorkTrayMalfunctionClassName：string 事项类别\n" +
                            "IssueMalfunctionClassIdList：string 每一个以英文逗号隔开\n" +
                            "IssueMalfunctionClassNameList：string 每一个以英文逗号隔开\n" +
                            "LongLeadItemStatus：long 1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.增加是紅色被取消5.L被取消\n" +
                            "LongLeadItemMalfunctionClassId：long Long Lead Item類型 默认为0代表没有选择\n" +
                            "LongLeadItemMalfunctionClassName：string 名称\n" +
                            "Type：long 1.圖文 2.文字\n" +
                            "ImageUrl：string 圖片路徑\n" +
                            "ContentStr：string 文字\n" +
                            "Status：long 状态：1.正常2.覆檢不通过3.覆检不通过 4.Long Lead Item 5.曾是2/3/4\n" +
                            "AddTime：datetime 添加時間\n" +
                            "HasRemark：bool 是否有备注\n" +
                            "NoOfDefects： int 缺陷数量（当<0时表示该字段不存在）\n" +
                            "SubContractor：string  SubContractor 信息\n" +
                            "}\n" +
                            "}\n" +
                            "\n" +
                            "Building：string 座\n" +
                            "Floor：string 樓層\n" +
                            "Unit：string 單位\n" +
                            "IsAgain：bool 是否再次處理\n" +
                            "FromStatus：long 從哪一個狀態打回 與Status定義一致\n" +
                            "當Status>3\n" +
                            "Type：long 對應type\n" +
                            "TypeName：string 對應type\n" +
                            "LongItem：bool 對應longitem\n" +
                            "LongItemIdList：string  每一個MalfunctionClassId逗號隔開\n" +
                            "LongItemNameList：string  每一個名稱逗號隔開\n" +
                            "LongItemRemark：string 備註\n" +
                            "MalfunctionClassIdList：string 事項類別，每一個MalfunctionClassId逗號隔開\n" +
                            "MalfunctionClassNameList：string事項類別，每一個名稱逗號隔開\n" +
                            "AssessmentTime：datetime 審閱時間\n" +
                            "AssessmentStaff：string 審閱職員\n" +
                            "當Status>4\n" +
                            "ActualCompletionTime：datetime 實際完成時間\n" +
                            "CompletionStaff：string 處理職員\n" +
                            "當Status>5\n" +
                            "AcceptanceTime：datetime 查核時間\n" +
                            "AcceptanceStaff：string 查核職員\n" +
                            "當Status>6\n" +
                            "AuditTime：datetime 覆檢時間\n" +
                            "AuditStaff：string 覆檢職員\n";
        }
    }
    //endregion

}
