/*
 * Builds the request arguments for remote calls about equipment inspection task items: submitting
 * a finished inspection, editing, deleting, fetching one item's detail, and loading item lists in
 * one page or many pages. Each nested request class keeps an argument object. When
 * getHttpRequestArgs runs, it uses Gson to turn that object into one or more named RequestArg
 * strings. A JsonSerializer is picked at that moment by isOwnerSide(). Every serializer writes a
 * Version field and then the shared fields from setBaseArguments, which reads the EQTaskItemModule
 * singleton. So the module's estate, server option, context and language must be in place before
 * any request is serialized.
 */
package com.welbelia.fun.equipmentinspection.eqtaskitem.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentinspection.eqtaskitem.EQTaskItemModule;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.EQTaskItemBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQEquipmentItemEntity;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds only static helpers and nested request and argument classes. Each helper reads the
 * EQTaskItemModule singleton again on every call, so the values in a payload reflect module state
 * when getHttpRequestArgs runs, not when the request object was created.
 */
public class EQTaskItemServerInterface {

    /**
     * Passes the locale and three fixed candidate values to
     * SysRes.chooseContentAccordingToLanguageMode and returns its result unchanged.
     * DeleteEQTaskItem.newInstance unboxes this Integer into an int, so there the result must be
     * non-null.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode , 3 , 2 , 1);
    }

    /**
     * Asked again on every getHttpRequestArgs call. It picks which of the two serializers in each
     * request class is used.
     */
    private static boolean isOwnerSide() {
        return EQTaskItemModule.getInstance().isOwnerSide();
    }

    /**
     * Dereferences the module's background server option, so that option must be set before any
     * request is serialized.
     */
    private static String getMasterSecret() {
        return EQTaskItemModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode rather than any Locale passed to a factory method,
     * so the Language field follows the module setting.
     */
    private static Integer getLanguageId() {
        return getLanguageId(EQTaskItemModule.getInstance().getLanguageMode());
    }

    /**
     * Device info is built from the module's Context, which therefore must be non-null when a
     * request is serialized.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(EQTaskItemModule.getInstance().getContext());
    }

    /**
     * Requires the module's estate to be set; a missing estate fails here, during serialization.
     */
    private static String getAppEstateId() {
        return EQTaskItemModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Appends the five fields shared by every request to the given object. Callers add Version
     * first, and Gson's JsonObject keeps insertion order, so each payload starts
     * {"Version":"1.0.0","MasterSecret":…,"AppEstateId":…,"DeviceInfo":…,"ClientType":2,"Language":…},
     * followed by any request-specific fields.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }


    /**
     * Request that submits one inspected piece of equipment. Unlike the other requests here, it
     * returns two named arguments: a JSON object with the header and identifiers, and a JSON array
     * with one entry per inspected item.
     */
    public static class UploadEQTaskItem implements HttpRequestableV2{

        /**
         * Both serializers built in getHttpRequestArgs read this same argument object.
         */
        private final UploadEQTaskItemArg mArg;

        public UploadEQTaskItem(UploadEQTaskItemArg uploadEQTaskItemArg) {
            this.mArg = uploadEQTaskItemArg;
        }

        /**
         * The locale parameter is not read. The Language field is filled from the module when
         * getHttpRequestArgs runs.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode,
                                                       UploadEQTaskItemArg uploadEQTaskItemArg) {
            return new UploadEQTaskItem(uploadEQTaskItemArg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The owner-side branch writes only Version and the base fields. The other branch also
            // writes user token, user id, equipment info id, IdFlag and OperationTime taken from
            // the argument.
            JsonSerializer<UploadEQTaskItemArg> serializer = null ;

            if (isOwnerSide()) {
                serializer = new JsonSerializer<UploadEQTaskItemArg>() {

                    @Override
                    public JsonElement serialize(UploadEQTaskItemArg src, Type typeOfSrc, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<UploadEQTaskItemArg>() {

                    @Override
                    public JsonElement serialize(UploadEQTaskItemArg src, Type typeOfSrc, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        // These values come straight from the argument's fields. Because of
                        // serializeNulls below, a field that was never set, such as OperationTime
                        // without a setOperationTime call, is written as JSON null rather than
                        // left out.
                        jsonObject.addProperty("UserToken", src.mUserToken);
                        jsonObject.addProperty("UserId", src.mUserId);
                        jsonObject.addProperty("EQEquipmentInfoId", src.EQEquipmentInfoId);
                        jsonObject.addProperty("IdFlag", src.IdFlag);
                        jsonObject.addProperty("OperationTime", src.OperationTime);

                        return jsonObject;
                    }
                };
            }

            String jsonData = new GsonBuilder().registerTypeAdapter(UploadEQTaskItemArg.class,
                    serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            // This serializer reads mArg directly instead of src. Because toJson is called with
            // mArg, both refer to the same object. The bean and its item list must be non-null; an
            // empty list gives "[]".
            JsonSerializer<UploadEQTaskItemArg> serializer1 = new JsonSerializer<UploadEQTaskItemArg>(){
                @Override
                public JsonElement serialize(UploadEQTaskItemArg src, Type typeOfSrc, JsonSerializationContext context) {

                    JsonArray jsonArray = new JsonArray();

                    ArrayList<EQEquipmentItemEntity> eqTaskRecordItemEntities = mArg.
                            mEQTaskItemBean.getEQEquipmentItemEntity();

                    // One JSON object per equipment item, in list order. For example, two items
                    // where only the first is abnormal give
                    // [{"EQEquipmentItemId":…,"IsAbnormal":1,…},{"EQEquipmentItemId":…,"IsAbnormal":0,…}].
                    for (int i = 0; i < eqTaskRecordItemEntities.size(); i ++) {
                        JsonObject entityJsonObject = new JsonObject();

                        entityJsonObject.addProperty("EQEquipmentItemId",eqTaskRecordItemEntities.get(i).getEQEquipmentItemId());
                        // The boolean is sent as a number: true becomes 1 and false becomes 0.
                        entityJsonObject.addProperty("IsAbnormal", eqTaskRecordItemEntities.get(i).isAbnormal() ? 1 : 0);
                        entityJsonObject.addProperty("AttachFieldsContent", eqTaskRecordItemEntities.get(i).getAttachFieldsContent());
                        // The key text is sent exactly as written, so changing its spelling
                        // changes the request. The value is whatever getSubmitImageUrl returns.
                        entityJsonObject.addProperty("AbnormalImgeList",eqTaskRecordItemEntities.get(i).getSubmitImageUrl());
                        entityJsonObject.addProperty("AbnormalDescription",eqTaskRecordItemEntities.get(i).getDescription());

                        jsonArray.add(entityJsonObject);
                    }

                    return jsonArray;
                }
            };

            String submitFormJsonData = new GsonBuilder().registerTypeAdapter(UploadEQTaskItemArg.class,
                    serializer1).serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            // The array is built in this order: "JsonData" first, then "SubmitFormJsonData".
            RequestArg[] requestArgs = new RequestArg[2];
            requestArgs[0] = new RequestArg("JsonData", jsonData);
            requestArgs[1] = new RequestArg("SubmitFormJsonData",submitFormJsonData);

            return requestArgs;
        }

        /**
         * Name of the remote method this request calls.
         */
        @Override
        public String getMethodName() {
            return "SubmitEQTask";
        }

        /**
         * Returns human-readable text about the parameters. getHttpRequestArgs does not read it,
         * so editing it does not change the payload.
         */
        @Override
        public String getMethodDescription() {
            return "1、作用：提交、上載 設備例檢任務\n" +
                    "2.參數\n" +
                    "\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\t\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "\n" +
                    "EQEquipmentInfoId：long 例檢設備ID【默認傳遞0，當大於0時表示查詢詳情信息】\n" +
                    "IdFlag：string 例檢唯一標識\n" +
                    "}\n" +
                    "\n" +
                    "SubmitFormJsonData：\n" +
                    "[\n" +
                    "    {\n" +
                    "        \"EQEquipmentItemId\": 0, long 例檢設備指標項ID\n" +
                    "        \"IsAbnormal\": 0, long 是否異常，0.無異常，1.異常\n" +
                    "        \"AbnormalDescription\": null, string 異常描述，默認傳遞空值字符串\n" +
                    "        \"AbnormalImgeList\": null string 異常上載圖片，多個之間以“,”分割\n" +
                    "    }\n" +
                    "]\n";

        }

        /**
         * Unlike most classes here, which return null, this returns descriptive text about the
         * response shape.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "{\n" +
                    "    \"StateList\": [\n" +
                    "        {\n" +
                    "            \"StateCode\": 1001, \n" +
                    "            \"StateMsg\": \"成功\"\n" +
                    "        }\n" +
                    "    ], \n" +
                    "    \"ResultData\": { \n" +
                    "        \"ResultType\": 1,  long  1. 成功，0.不成功\n" +
                    "        \"ResultMessage\": \"不存在，請配置提示語\",\n" +
                    "    }\n" +
                    "}\n" +
                    "\n" +
                    "可能存在指标项更改的情况\n" +
                    "{\n" +
                    "    \"StateList\": [\n" +
                    "        {\n" +
                    "            \"StateCode\": 2009數值改變，1003參數錯誤，2005信息不完整，2001 數據異常，2007 數據重複操作\t\n" +
                    "            \"StateMsg\":  2009數值改變，1003參數錯誤，2005信息不完整，2001 數據異常，2007 數據重複操作\n" +
                    "        }\n" +
                    "    ], \n" +
                    "    \"ResultData\": { \n" +
                    "        \"ResultType\": 0,  long  1. 成功，0.不成功 【僅當為StateCode =1001 成功時可使用】\n" +
                    "        \"ResultMessage\": \"\",\n" +
                    "    }\n" +
                    "}";
        }
    }

    /**
     * Carries everything an upload needs: two identifiers, the inspection bean, an operation time
     * and the user's id and token. Only the two identifiers and the bean are written to a Parcel.
     * After a parcel round trip, OperationTime, user id and user token are null and must be set
     * again before the request is serialized.
     */
    public static class UploadEQTaskItemArg implements BaseBuzObjDataManager.UploadBuzObjArg , Parcelable {

        private String EQEquipmentInfoId;    //例检设备ID，
        private String IdFlag;    //例检唯一标识 string
        private String OperationTime;    //操作时间
        /**
         * Its equipment item list is the sole source of the SubmitFormJsonData array.
         */
        private EQTaskItemBean mEQTaskItemBean;
        /**
         * Set by setUserId or setUser; written as UserId in the non-owner payload.
         */
        private String mUserId;
        /**
         * Set by setUserToken or setUser; written as UserToken in the non-owner payload.
         */
        private String mUserToken;


        /**
         * The only way OperationTime is assigned; neither constructor sets it.
         */
        public void setOperationTime(String operationTime) {
            OperationTime = operationTime;
        }

        /**
         * Leaves OperationTime, user id and user token null until their setters are called.
         */
        public UploadEQTaskItemArg(String EQEquipmentInfoId, String idFlag,
                                   EQTaskItemBean eqTaskItemBean) {
            this.EQEquipmentInfoId = EQEquipmentInfoId;
            this.IdFlag = idFlag;
            mEQTaskItemBean = eqTaskItemBean;
        }

        public void setUserId(String userId) {
            this.mUserId = userId;
        }

        public void setUserToken(String userToken) {
            this.mUserToken = userToken;
        }

        /**
         * Copies the two values at call time. Later changes inside the user object are not seen by
         * this argument.
         */
        public void setUser(UserInterface user) {
            this.mUserId = user.getUserId();
            this.mUserToken = user.getUserToken();
        }

        public String getEQEquipmentInfoId() {
            return EQEquipmentInfoId;
        }

        public void setEQEquipmentInfoId(String EQEquipmentInfoId) {
            this.EQEquipmentInfoId = EQEquipmentInfoId;
        }

        public String getIdFlag() {
            return IdFlag;
        }

        public EQTaskItemBean getEQTaskItemBean() {
            return mEQTaskItemBean;
        }

        public String getUserId() {
            return mUserId;
        }

        public String getUserToken() {
            return mUserToken;
        }

        public void setEQTaskItemBean(EQTaskItemBean EQTaskItemBean) {
            this.mEQTaskItemBean = EQTaskItemBean;
        }

        /**
         * The write order (two strings, then the bean) must match the read order in the Parcel
         * constructor below; otherwise fields are read into the wrong slots.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(EQEquipmentInfoId);
            dest.writeString(IdFlag);
            dest.writeParcelable(mEQTaskItemBean, flags);
        }

        /**
         * Reads in the same order writeToParcel wrote. The bean is read with its own class loader
         * so its Creator can be found.
         */
        protected UploadEQTaskItemArg(Parcel in) {
            EQEquipmentInfoId = in.readString();
            IdFlag = in.readString();
            mEQTaskItemBean = in.readParcelable(EQTaskItemBean.class.getClassLoader());
        }

        /**
         * Android looks up this static CREATOR to rebuild instances from a Parcel.
         */
        public static final Creator<UploadEQTaskItemArg> CREATOR = new Creator<UploadEQTaskItemArg>() {
            @Override
            public UploadEQTaskItemArg createFromParcel(Parcel in) {
                return new UploadEQTaskItemArg(in);
            }

            @Override
            public UploadEQTaskItemArg[] newArray(int size) {
                return new UploadEQTaskItemArg[size];
            }
        };

        /**
         * Zero, because no file descriptors are written to the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Request for editing a task item. It sends a single "JsonData" argument.
     */
    public static class EditEQTaskItem implements HttpRequestableV2 {
        /**
         * Read only inside getHttpRequestArgs, by the serializer Gson applies to it.
         */
        private EditEQTaskItemArg mArg;

        public EditEQTaskItem(EditEQTaskItemArg eventTaskBean) {
            this.mArg = eventTaskBean;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches build the same object, including user token and id read from mUser.
            // setUser must be called on the argument first, or serialization hits a null user.
            JsonSerializer<EditEQTaskItemArg> serializer = null;

            if (isOwnerSide()) {
                serializer = new JsonSerializer<EditEQTaskItemArg>() {

                    @Override
                    public JsonElement serialize(EditEQTaskItemArg src, Type typeOfSrc, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());

                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<EditEQTaskItemArg>() {

                    @Override
                    public JsonElement serialize(EditEQTaskItemArg src, Type typeOfSrc, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());

                        return jsonObject;
                    }
                };
            }

            // Same Gson settings as the other requests: registered adapter, nulls kept, no HTML
            // escaping.
            String json = new GsonBuilder().registerTypeAdapter(EditEQTaskItemArg.class,
                    serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            RequestArg[]  requestArgs = new RequestArg[1];
            requestArgs[0] = new RequestArg("JsonData", json);

            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "EditEQTaskItem";
        }

        @Override
        public String getMethodDescription() {
            return "EQTaskItem編輯或更改";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Holds only the user. The constructor's string argument is not stored, so the serialized
     * payload carries no item identifier.
     */
    public static class EditEQTaskItemArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public EditEQTaskItemArg(String idEventTask) {
        }

        /**
         * Must be called before EditEQTaskItem serializes this argument, because both of its
         * serializers dereference the user.
         */
        public void setUser(UserInterface user) {
            this.mUser = user;
        }
    }

    /**
     * Request for deleting a task item. Both serializer branches write only Version and the base
     * fields, so the payload is the same on either side.
     */
    public static class DeleteEQTaskItem implements HttpRequestableV2 {
        private DeleteEQTaskItemArg mArg;

        /**
         * Stores the converted language id in the Language field. getHttpRequestArgs does not read
         * that field, because the payload's Language comes from setBaseArguments.
         */
        public DeleteEQTaskItem(int languageId, DeleteEQTaskItemArg eventTaskArg) {
            this.mArg = eventTaskArg;
            this.Language = languageId;
        }

        /**
         * Converts the locale to a language id with getLanguageId before building the request.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeleteEQTaskItemArg arg) {
            int languageId = getLanguageId(languageMode);
            return new DeleteEQTaskItem(languageId,arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteEQTaskItemArg> serializer = null;

            if (isOwnerSide()) {
                serializer = new JsonSerializer<DeleteEQTaskItemArg>() {

                    @Override
                    public JsonElement serialize(DeleteEQTaskItemArg src, Type typeOfSrc, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<DeleteEQTaskItemArg>() {

                    @Override
                    public JsonElement serialize(DeleteEQTaskItemArg src, Type typeOfSrc, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            // The argument object adds nothing here; Gson outputs only what the registered
            // serializer builds.
            String json = new GsonBuilder().registerTypeAdapter(DeleteEQTaskItemArg.class,
                    serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            RequestArg[]  requestArgs = new RequestArg[1];
            requestArgs[0] = new RequestArg("JsonData", json);

            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "DeleteEQTaskItem";
        }

        @Override
        public String getMethodDescription() {
            return "EQTaskItem删除";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        private String UserToken;

        private String userId;

        private int Language;
    }

    /**
     * Carries no state; the constructor's string argument is not stored.
     */
    public static class DeleteEQTaskItemArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteEQTaskItemArg(String idEventTask) {
        }

    }

    /**
     * Request that fetches the detail of one inspection task item. The non-owner branch adds the
     * user and three identifiers to the base fields.
     */
    public static class GetEQTaskItemDetail implements HttpRequestableV2 {
        private GetEQTaskItemDetailArg mArg;

        public GetEQTaskItemDetail(GetEQTaskItemDetailArg eventTaskDetailArg) {
            this.mArg = eventTaskDetailArg;
        }

        /**
         * The locale parameter is not read; the language comes from the module at serialization
         * time.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetEQTaskItemDetailArg changeEventTaskStatusBean) {
            return new GetEQTaskItemDetail(changeEventTaskStatusBean);
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The owner-side serializer writes only Version and the base fields. The other branch
            // needs setUser to have been called on the argument, since it dereferences mUser.
            JsonSerializer<GetEQTaskItemDetailArg> serializer = null;

            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetEQTaskItemDetailArg>() {

                    @Override
                    public JsonElement serialize(GetEQTaskItemDetailArg src, Type typeOfSrc, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetEQTaskItemDetailArg>() {

                    @Override
                    public JsonElement serialize(GetEQTaskItemDetailArg src, Type typeOfSrc, JsonSerializationContext context) {

                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("EQEquipmentInfoId", src.EQEquipmentInfoId);
                        jsonObject.addProperty("IdFlag", src.IdFlag);
                        // Sent even when null. serializeNulls keeps it in the payload as
                        // "EQTaskRecordId":null.
                        jsonObject.addProperty("EQTaskRecordId", src.EQTaskRecordId);

                        return jsonObject;
                    }
                };
            }

            String json = new GsonBuilder().registerTypeAdapter(GetEQTaskItemDetailArg.class,
                    serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            RequestArg[]  requestArgs = new RequestArg[1];
            requestArgs[0] = new RequestArg("JsonData", json);

            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "GetEQTaskDetails";
        }

        /**
         * Parameter description text only; not used in building the payload.
         */
        @Override
        public String getMethodDescription() {
            return "二、string GetEQTaskDetails(string JsonData)\n" +
                    "1、作用：根據例檢設備ID及標籤信息，獲取指標列表\n" +
                    "2.參數\n" +
                    "\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "\n" +
                    "EQEquipmentInfoId：long 例檢設備ID\n" +
                    "IdFlag：string 例檢設備標籤信息\n" +
                    "}";
        }

        /**
         * Returns a text sample of the response shape; it has no effect on the request.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "成功時：\n" +
                    "{\n" +
                    "    \"StateList\": [\n" +
                    "        {\n" +
                    "          \"StateCode\": 1001,  int 状态码\n" +
                    "            \"StateMsg\": \"成功\" string 状态信息\n" +
                    "        }\n" +
                    "    ], \n" +
                    "    \"ResultData\": {\n" +
                    "        \"EQTaskRecordId\": 0, long 例檢任務記錄ID\n" +
                    "       \"EQEquipmentInfoId\": 4, long 例檢設備ID\n" +
                    "       \"Name\": \"照明燈2-每週四、五從17:30開始\", string 例檢設備名稱 \n" +
                    "        \"IdFlag\": \"1_2_3|4|4,5||17:30_84_4_201901031730\", string 例檢設備標籤信息\n" +
                    "       \"Building\": \"1\", string 樓座信息\n" +
                    "       \"Floor\": \"2\", string 樓層信息\n" +
                    "       \"Unit\": \"B\",  string 單元信息\n" +
                    "        \"EQCycleId\": 3, long 週期ID\n" +
                    "        \"EQCycleName\": \"每週四、五從17:30開始\",  string 週期名稱\n" +
                    "        \"EQProjectId\": 1, long 例檢項目ID\n" +
                    "        \"EQProjectName\": \"供電\", string 例檢項目名稱\n" +
                    "        \"EQEquipmentId\": 2, long 設備類型ID\n" +
                    "        \"EQEquipmentName\": \"照明燈\", string 設備類型名稱\n" +
                    "        \"RefNo\": null,  string 編號【僅當例檢完成后存在】\n" +
                    "        \"AssignStaffUserId\": 84, long 分配職員ID\n" +
                    "        \"StaffUserName\": \"陳大文\", string 分配職員名稱\n" +
                    "        \"CheckingTime\": null,  datetime 例檢時間【僅當例檢完成后存在】\n" +
                    "        \"EQEquipmentItemEntity\": [   //指標列表【僅當該任務例檢未完成時存在,請注意判斷該對象是否為空 以及是否為空對象】\n" +
                    "            {\n" +
                    "                  \"EQEquipmentItemId\": 5, long 指標ID\n" +
                    "                \"Name\": \"外觀\", string 指標名稱\n" +
                    "                \"Content\": \"外表銹蝕\" string 指標判斷基準內容【富文本內容】\n" +
                    "            }\n" +
                    "        ]\n" +
                    "     \"EQTaskRecordItemEntity\": [  //指標檢查項詳情【僅當例檢完成后存在,請注意判斷該對象是否為空 以及是否為空對象】\n" +
                    "            {\n" +
                    "                \"EQTaskRecordItemId\": 0, long 例檢指標項ID\n" +
                    "                \"Name\": \"\", string 例檢指標項名稱\n" +
                    "                \"Status\": 0, long 例檢指標項狀態：0.未處理(默认，若當前項為異常，此時0表示該項為異常項，且未進行處理） 1.已報修，2.已處理，3.已正常\n" +
                    "                \"IsAbnormal\": false, bool  true 異常，false 無異常\n" +
                    "                \"AbnormalDescription\": \"\", string 異常說明\n" +
                    "                \"AbnormalImgeList\": null string 異常圖片，多個之間英文半角\",\"分割\n" +
                    "            }\n" +
                    "        ]\n" +
                    "    }\n" +
                    "}";
        }
    }

    /**
     * Holds the user and three string identifiers that the detail request sends. The fields are
     * declared at the end of the class.
     */
    public static class GetEQTaskItemDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        public GetEQTaskItemDetailArg(String EQEquipmentInfoId, String IdFlag, String EQTaskRecordId) {
            this.EQEquipmentInfoId = EQEquipmentInfoId;
            this.IdFlag = IdFlag;
            this.EQTaskRecordId = EQTaskRecordId;
        }

        /**
         * Returns the equipment info id, the same value as getIdStr and getEQEquipmentInfoId.
         */
        public String getEQTaskItemId() {
            return EQEquipmentInfoId;
        }

        /**
         * Gives the equipment info id as the object's id string required by the GetBuzObjDetailArg
         * interface.
         */
        @Override
        public String getIdStr() {
            return EQEquipmentInfoId;
        }

        /**
         * Must be called before a non-owner GetEQTaskItemDetail request is serialized.
         */
        public void setUser(UserInterface user) {
            this.mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public String getEQEquipmentInfoId() {
            return EQEquipmentInfoId;
        }

        public void setEQEquipmentInfoId(String EQEquipmentInfoId) {
            this.EQEquipmentInfoId = EQEquipmentInfoId;
        }

        public String getIdFlag() {
            return IdFlag;
        }

        public void setIdFlag(String idFlag) {
            this.IdFlag = idFlag;
        }

        public String getEQTaskRecordId() {
            return EQTaskRecordId;
        }

        public void setEQTaskRecordId(String EQTaskRecordId) {
            this.EQTaskRecordId = EQTaskRecordId;
        }

        private UserInterface mUser;
        private String EQEquipmentInfoId;
        private String IdFlag;
        private String EQTaskRecordId;
    }

    /**
     * Argument passed when a task item is opened for editing. It reports whether the item was
     * added locally and whether to keep it on disk.
     */
    public static class GetEQTaskItemDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;
        public GetEQTaskItemDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Resets the field to false on every call, so this always returns false whatever value the
         * field held before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Multi-page list request. Page number and start tag live in MultiPageRequesterV2 and are read
     * through getPage and getStartTag during serialization, so each call sends the superclass's
     * current paging state.
     */
    public static class GetMultiEQTaskItemList extends MultiPageRequesterV2 {

        private GetEQTaskItemMultiListArg mArg;
        /**
         * The superclass constructor takes the page first and the time string second, the reverse
         * of this constructor's order.
         */
        public GetMultiEQTaskItemList(String currentServerTime, int page, GetEQTaskItemMultiListArg arg) {
            super(page , currentServerTime);
            this.mArg = arg;
        }

        /**
         * Always starts at page 1 with a fixed start timestamp. The locale parameter is not read.
         */
        public static MutiPageRequester getInstance(GetEQTaskItemMultiListArg arg, Locale
                languageMode) {

            MultiPageRequesterV2 multiPageRequester = new GetMultiEQTaskItemList("2015-08-01T00:00:00", 1, arg);

            return multiPageRequester;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Both branches produce the same object: Version, the base fields, then
            // CurrentServerTime and a lowercase "page" key.
            final JsonSerializer<GetEQTaskItemMultiListArg> serializer = isOwnerSide() ?
                    new JsonSerializer<GetEQTaskItemMultiListArg>() {
                @Override
                public JsonElement serialize(GetEQTaskItemMultiListArg arg, Type type,
                                             JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    // On the first request from getInstance, this sends the fixed start timestamp
                    // with page 1. Later values depend on how the superclass updates its paging
                    // state.
                    jsonObject.addProperty("CurrentServerTime", getStartTag());
                    jsonObject.addProperty("page", getPage());

                    return jsonObject;
                }
            } : new JsonSerializer<GetEQTaskItemMultiListArg>() {
                @Override
                public JsonElement serialize(GetEQTaskItemMultiListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {

                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("Version","1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("CurrentServerTime", getStartTag());
                    jsonObject.addProperty("page",getPage());

                    return jsonObject;
                }
            };

            // The argument's own item id is not in the payload; the serializer builds the whole
            // object from the base fields and paging state.
            String json = new GsonBuilder().registerTypeAdapter(GetEQTaskItemMultiListArg.class, serializer).serializeNulls()
                    .disableHtmlEscaping().create().toJson(mArg);

            RequestArg[] requestArgs = new RequestArg[1];
            requestArgs[0] = new RequestArg("JsonData", json);

            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "GetEQTaskItemList";
        }

        @Override
        public String getMethodDescription() {
            return "EQTaskItem多页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * Stores one item id string that is fixed at construction and exposed by getEQTaskItemId. The
     * list serializers do not write it.
     */
    public static class GetEQTaskItemMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mEQTaskItemId;
        public GetEQTaskItemMultiListArg(String EQTaskItemId) {
            this.mEQTaskItemId = EQTaskItemId;
        }
        public String getEQTaskItemId() {
            return mEQTaskItemId;
        }
    }

    /**
     * Single-page list request. It calls the same remote method name as the multi-page variant but
     * sends no paging fields.
     */
    public static class GetEQTaskItemList implements HttpRequestableV2 {

        private GetEQTaskItemListArg mArg;

        public GetEQTaskItemList(GetEQTaskItemListArg arg) {
            this.mArg = arg;
        }

        /**
         * The locale parameter is not read; the language comes from the module at serialization
         * time.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetEQTaskItemListArg arg){

            return new GetEQTaskItemList(arg);
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Both branches write only Version and the base fields, so owner and non-owner
            // payloads are the same.
            JsonSerializer<GetEQTaskItemListArg> serializer = isOwnerSide() ? new JsonSerializer
                    <GetEQTaskItemListArg>() {
                @Override
                public JsonElement serialize(GetEQTaskItemListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    return jsonObject;
                }
            } : new JsonSerializer<GetEQTaskItemListArg>() {
                @Override
                public JsonElement serialize(GetEQTaskItemListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("Version","1.0.0");
                    setBaseArguments(jsonObject);

                    return jsonObject;
                }
            };

            String json = new GsonBuilder().registerTypeAdapter(GetEQTaskItemListArg.class,
                    serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            RequestArg[] requestArgs = new RequestArg[1];
            requestArgs[0] = new RequestArg("JsonData", json);

            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "GetEQTaskItemList";
        }

        @Override
        public String getMethodDescription() {
            return "EQTaskItem单页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Empty argument; the request builds its payload from module state alone.
     */
    public static class GetEQTaskItemListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public GetEQTaskItemListArg() {
        }
    }


}
