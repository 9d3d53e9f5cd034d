/*
 * Builds the server requests for equipment task states: adding or modifying a state, fetching one
 * state, listing inspection items by equipment class (single or paged), and deleting. Each Arg
 * class carries ids, a user or flags. Its request class turns that Arg into an array of RequestArg
 * values plus a server method name. List requests build a JsonData object through a Gson with a
 * custom serializer registered for the Arg type. That object merges values read from the
 * EquipmentClassModule singleton at call time with the user and class id held by the Arg. Upload
 * and delete requests send userId, UserToken, ClientType and Language as separate arguments next
 * to the serialized Arg.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskstate.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentcheck.equipmentclass.EquipmentClassModule;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.bean.EquipmentTaskStateBean;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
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
 * Holds no state of its own. Its private static helpers read the EquipmentClassModule singleton
 * each time they run, so the values they supply follow the module's current estate, context and
 * language at the moment a request's arguments are built.
 */
public class EquipmentTaskStateServerInterface {

    /**
     * Turns a locale into the numeric Language value sent with requests by passing LanguageHelper
     * the candidate values 1, 1, 1 and 2. The result is a boxed Integer, so callers that assign it
     * to int unbox it.
     */
    private static Integer getLanguageId(Locale locale) {
        return LanguageHelper.chooseContentAccordingToLanguageMode(locale, 1, 1, 1, 2);
    }

    private static boolean isOwnerSide() {
        return EquipmentClassModule.getInstance().isOwnerSide();
    }

    /**
     * Used inside the list serializers. It takes the locale from the module's current language
     * mode rather than from a Locale supplied by a caller, so list requests follow the module
     * setting.
     */
    private static Integer getLanguageId() {
        Locale locale = EquipmentClassModule.getInstance().getLanguageMode();
        return getLanguageId(locale);
    }

    /**
     * Device text comes from SysRes using the context held by the module, so the module must
     * already have a context when a list request builds its body.
     */
    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(EquipmentClassModule.getInstance().getContext());
    }

    /**
     * Goes through getEstate(), so an estate must be set on the module first; if getEstate()
     * returns null this call throws NullPointerException.
     */
    private static String getAppEstateId(){
        return EquipmentClassModule.getInstance().getEstate().getAppEstateId();
    }

    private static void setBaseArguments(JsonObject object) {
        object.addProperty("AppEstateId", getAppEstateId());
        object.addProperty("DeviceInfo", getDeviceInfoStr());
        object.addProperty("ClientType", 2);
        object.addProperty("Language", getLanguageId());
    }


    /**
     * Argument for the modification factory of UploadEquipmentCheckState. It exposes the task
     * state bean through getEquipmentCheckStateBean and carries no user, which is why that factory
     * takes the user as a separate parameter.
     */
    public static class ModifyEquipmentCheckStateArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private EquipmentTaskStateBean mEquipmentTaskStateBean;

        public ModifyEquipmentCheckStateArg(UserInterface user, EquipmentTaskStateBean equipmentTaskStateBean) {
        }

        public EquipmentTaskStateBean getEquipmentCheckStateBean() {
            return mEquipmentTaskStateBean;
        }
    }

    /**
     * Argument for adding a task state. newAdditionInstance reads the user's id and token from
     * getUser(), so getUser() must return a non-null user before that factory is called.
     */
    public static class UploadEquipmentCheckStateArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private UserInterface mUser;
        private EquipmentTaskStateBean mEquipmentTaskStateBean;

        public UserInterface getUser() {
            return mUser;
        }

        public UploadEquipmentCheckStateArg(String id) {
        }

        public UploadEquipmentCheckStateArg(EquipmentTaskStateBean equipmentTaskStateBean) {
        }

        public EquipmentTaskStateBean getEquipmentCheckStateBean() {
            return mEquipmentTaskStateBean;
        }
    }

    /**
     * One request class serves both addition and modification. The two factories differ only in
     * where the user comes from and both end in the same constructor, so the server method and the
     * argument list are the same for both.
     */
    public static class UploadEquipmentCheckState implements HttpRequestable {
        private String UserToken;
        private String userId;
        private int Language;
        private String JsonData;

        /**
         * Language comes from the caller's locale. A Gson with a serializer registered for the Arg
         * type is built on every call, so gson.toJson(arg) goes through that serializer instead of
         * reflecting over the Arg's fields. serializeNulls keeps null members in what it writes.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadEquipmentCheckStateArg arg) {
            int languageId = getLanguageId(locale);
            JsonSerializer<UploadEquipmentCheckStateArg> ser = new JsonSerializer<UploadEquipmentCheckStateArg>() {
                @Override
                public JsonElement serialize(UploadEquipmentCheckStateArg src, Type typeOfSrc, JsonSerializationContext context) {
                    return new JsonObject();
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadEquipmentCheckStateArg.class, ser).serializeNulls().create();
            String jsonData = gson.toJson(arg);
            // User id and token are read from the Arg's own user here, while
            // newModificationInstance takes them from its user parameter.
            return new UploadEquipmentCheckState(arg.getUser().getUserId(), arg.getUser().getUserToken(), languageId, jsonData);
        }

        /**
         * Same steps as newAdditionInstance: resolve the language from the locale, serialize the
         * Arg through a registered serializer, and pass the JSON to the shared constructor. The
         * only difference is that the user comes in as an explicit parameter.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale locale, ModifyEquipmentCheckStateArg arg) {
            int languageId = getLanguageId(locale);
            JsonSerializer<ModifyEquipmentCheckStateArg> ser = new JsonSerializer<ModifyEquipmentCheckStateArg>() {
                @Override
                public JsonElement serialize(ModifyEquipmentCheckStateArg src, Type typeOfSrc, JsonSerializationContext context) {
                    return new JsonObject();
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(ModifyEquipmentCheckStateArg.class, ser).serializeNulls().create();
            String jsonData = gson.toJson(arg);
            return new UploadEquipmentCheckState(user.getUserId(), user.getUserToken(), languageId, jsonData);
        }

        /**
         * Stores JSON that has already been serialized. getHttpRequestArgs does not serialize the
         * Arg again, so changes made to the Arg after construction do not reach the request.
         */
        public UploadEquipmentCheckState(String userId, String userToken, int langId, String jsonData) {
            JsonData = jsonData;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = langId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serialized Arg travels under the key mArg. ClientType is the fixed value 2 and
            // Language is the id the factory resolved.
            return new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "UploadNaHistory";
        }

        public String getTypeTag() {
            return null;
        }
    }

    /**
     * getIdStr and getEquipmentCheckStateId return the same stored id. The field is final, so one
     * Arg instance always refers to one id.
     */
    public static class GetEquipmentCheckStateDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mEquipmentCheckStateId;

        public GetEquipmentCheckStateDetailArg(String estateId) {
            mEquipmentCheckStateId = estateId;
        }

        public String getEquipmentCheckStateId() {
            return mEquipmentCheckStateId;
        }

        @Override
        public String getIdStr() {
            return mEquipmentCheckStateId;
        }
    }

    /**
     * Keeps a reference to the Arg and reads its id only when getHttpRequestArgs runs.
     */
    public static class GetEquipmentCheckStateDetail implements HttpRequestable {


        private GetEquipmentCheckStateDetailArg mArg;

        /**
         * The locale is not read, and this request sends no Language argument.
         */
        public static HttpRequestable newInstance(Locale locale, GetEquipmentCheckStateDetailArg arg) {
            return new GetEquipmentCheckStateDetail(arg);
        }

        public GetEquipmentCheckStateDetail(GetEquipmentCheckStateDetailArg tar) {
            mArg = tar;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The id is the only argument and is sent under the key AppMerchantId.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getEquipmentCheckStateId())
            };
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        public String getTypeTag() {
            return null;
        }
    }

    /**
     * The constructor only records whether the object being edited was added locally. The
     * disk-saving flag is not taken from the constructor.
     */
    public static class GetEquipmentCheckStateDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetEquipmentCheckStateDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always returns false, because the field is overwritten with false just before it is
         * read, so no earlier assignment can change the answer.
         */
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    //////////////////////////////////  get Equipment Check State list ////////////////////

    public static class GetEquipmentCheckStateListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        /**
         * Must be set through setUser before the list request builds its arguments, because the
         * serializer reads the user's token and id from it.
         */
        private UserInterface mUser;
        private final String mEquipmentCheckStateId;
        /**
         * Sent as EIEquipmentClassId. A null value stays in the JSON as an explicit null because
         * the Gson is built with serializeNulls.
         */
        private String EIEquipmentClassId;

        public String getEIEquipmentClassId() {
            return EIEquipmentClassId;
        }

        public void setEIEquipmentClassId(String EIEquipmentClassId) {
            this.EIEquipmentClassId = EIEquipmentClassId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public GetEquipmentCheckStateListArg(String equipmentCheckStateId) {
            mEquipmentCheckStateId = equipmentCheckStateId;
        }

        public String getEquipmentCheckStateId() {
            return mEquipmentCheckStateId;
        }
    }



    /**
     * Sends a single argument, JsonData, whose content is rebuilt by a custom serializer on every
     * getHttpRequestArgs call, so module settings and Arg fields are read at send time rather than
     * at construction.
     */
    public static class GetEquipmentCheckStateList implements HttpRequestableV2 {

        private GetEquipmentCheckStateListArg mArg;

        /**
         * The locale is ignored. The Language inside JsonData comes from the module setting
         * through getLanguageId().
         */
        public static HttpRequestable newInstance(Locale locale, GetEquipmentCheckStateListArg arg) {
            return new GetEquipmentCheckStateList(arg);
        }

        public GetEquipmentCheckStateList(GetEquipmentCheckStateListArg tar) {
            mArg = tar;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer writes the body by hand instead of reflecting over the Arg, which
            // fixes the key names exactly: Version, then estate, device, client type and language
            // from the module, then first-page values, then the user's token and id and the class
            // id.
            JsonSerializer<GetEquipmentCheckStateListArg> argSer = new JsonSerializer<GetEquipmentCheckStateListArg>() {
                @Override
                public JsonElement serialize(GetEquipmentCheckStateListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject data = new JsonObject();

                    /*
                        JsonData{
                            MasterSecret：
                            AppEstateId：
                            Version：
                            DeviceInfo：
                            ClientType：
                            Language：
                            UserId：
                            UserToken：

                            EIEquipmentClassId：long  设备类型子项ID【默认传递0】

                            page：long  页码【當EIEquipmentId=0 時存在】
                            CurrentServerTime：datetime  获取首页第一条数据的时间【當EIEquipmentId=0 時存在】

                    }
                     */
                    data.addProperty("Version", "1.0.0");
                    data.addProperty("AppEstateId", getAppEstateId());
                    data.addProperty("DeviceInfo", getDeviceInfoStr());
                    data.addProperty("ClientType", 2);
                    data.addProperty("Language", getLanguageId());
                    // Fixed first-page values: page is 1 and CurrentServerTime is a constant
                    // timestamp, so each call asks for the same starting page.
                    data.addProperty("page", 1);
                    data.addProperty("CurrentServerTime", "2015-08-01T00:00:00");

                    // src.getUser() must be non-null here, or serialization throws
                    // NullPointerException. setUser has to run on the Arg before this request is
                    // sent.
                    data.addProperty("UserToken", src.getUser().getUserToken());
                    data.addProperty("UserId", src.getUser().getUserId());
                    // addProperty with a String writes the class id as a JSON string, for example
                    // "12" rather than 12. A null id becomes JsonNull.
                    data.addProperty("EIEquipmentClassId", src.getEIEquipmentClassId());
                    return data;
                }
            };
            Gson defGson = new GsonBuilder().registerTypeAdapter(GetEquipmentCheckStateListArg.class, argSer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = defGson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodName() {
            // Uses the same server method name as GetMultiEquipmentCheckStateList.
            return "GetEIEItemList";
        }

        @Override
        public String getMethodDescription() {
            return "三、string GetEIEItemList(string JsonData)\n" +
                    "     1、作用：  根據設備ID 獲取設備 例檢子項\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserId：\n" +
                    "     UserToken：\n" +
                    "\n" +
                    "     EIEquipmentClassId：long  設備類型子項ID【默認傳遞0】\n" +
                    "\n" +
                    "     page：long  頁碼【當EIEquipmentId=0 時存在】\n" +
                    "     CurrentServerTime：datetime  獲取首頁第一條數據的時間【當EIEquipmentId=0 時存在】\n" +
                    "\n" +
                    "     }";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\t\n" +
                    "     EIEquipmentItemId: long ID\n" +
                    "     EIEquipmentClassId：long 對應设备类型子項ID\n" +
                    "     TemplateId：long  模版ID\n" +
                    "     Name：\"檢查指標1 \" string  标题名称 \n" +
                    "     Descri:\" 外觀有無損壞\" string  内容描述\n" +
                    "     CheckStatusName：\"例检情况\" string 例检情况\n" +
                    "     CheckStatus:int  例檢状态：0.无，1.正常，2.异常\n" +
                    "\n" +
                    "\n" +
                    "     ELETemplatePropertyEntity\n" +
                    "     ---------------------\n" +
                    "     [\n" +
                    "     {\n" +
                    "     \"TemplatePropertyId\": 1, \n" +
                    "     \"TemplateId\": 1, \n" +
                    "     \"Property\": \"20180517214920175\", \n" +
                    "     \"PropertyName\": \"其他情況\", \n" +
                    "     \"Content\": \"\", \n" +
                    "     \"PropertyType\": \"Checkbox\",  string属性类型：文本框Text、电邮Email、联络方式Telphone,文本域 TextArea，单选项 Radio,多选项 Checkbox，复输入框OpinionsText, 图片类型ImgURL\n" +
                    "\n" +
                    "     \"AreaOrdersIndex\": 1, \n" +
                    "     \"OrdersIndex\": 2, \n" +
                    "     \"RequiredNeed\": true, \n" +
                    "     \"LimitedLength\": 9999, \n" +
                    "     \"CurrentServerTime\": \"2018-05-17T21:50:28\", \n" +
                    "     \"ImageUrl\": \"\", \n" +
                    "     \"DefaultTableProperty\": \"\", \n" +
                    "     \"ItemList\": [\n" +
                    "     {\n" +
                    "     \"TemplatePropertyId\": 3, \n" +
                    "     \"Property\": \"保質期內\", \n" +
                    "     \"PropertyName\": \"保質期內\", \n" +
                    "     \"Content\": \"\", \n" +
                    "     \"PropertyType\": \"Checkbox\", \n" +
                    "     \"AreaOrdersIndex\": 1, \n" +
                    "     \"OrdersIndex\": 1, \n" +
                    "     \"RequiredNeed\": false, \n" +
                    "     \"LimitedLength\": 99, \n" +
                    "     \"ParentTemplatePropertyId\": 1, \n" +
                    "     \"DefaultTableProperty\": \"Rows1\"\n" +
                    "     },";
        }
    }

    /**
     * Mirrors GetEquipmentCheckStateListArg field for field but implements the multi-list
     * interface, so the paged requester can take it. The same rule applies: setUser must run
     * before the request builds its body.
     */
    public static class GetEquipmentCheckStateMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private UserInterface mUser;
        private final String mEquipmentCheckStateId;
        private String EIEquipmentClassId;

        public String getEIEquipmentClassId() {
            return EIEquipmentClassId;
        }

        public void setEIEquipmentClassId(String EIEquipmentClassId) {
            this.EIEquipmentClassId = EIEquipmentClassId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public GetEquipmentCheckStateMultiListArg(String equipmentCheckStateId) {
            mEquipmentCheckStateId = equipmentCheckStateId;
        }

        public String getEquipmentCheckStateId() {
            return mEquipmentCheckStateId;
        }
    }

    /**
     * Paged version of the item-list request. The page number and date version are passed up to
     * MutiPageRequester through super(page, dateVersion), and this class supplies only the method
     * name and the JsonData body.
     */
    public static class GetMultiEquipmentCheckStateList extends MutiPageRequester {

        private GetEquipmentCheckStateMultiListArg mArg;

        /**
         * Starts from page 1 with a fixed date version. The locale is not read.
         */
        public static MutiPageRequester getInstance(GetEquipmentCheckStateMultiListArg arg, Locale locale) {
            return new GetMultiEquipmentCheckStateList("2015-08-01T00:00:00", 1, arg);
        }

        /**
         * The superclass receives the values in the order (page, dateVersion), the reverse of this
         * constructor's parameters.
         */
        public GetMultiEquipmentCheckStateList(String dateVersion, int page, GetEquipmentCheckStateMultiListArg tar) {
            super(page, dateVersion);
            mArg = tar;
        }

        /**
         * Private copy of the outer base-argument helper. It fills AppEstateId, DeviceInfo,
         * ClientType and Language from the module at call time.
         */
        private static void setBaseArguments(JsonObject object) {
            object.addProperty("AppEstateId", getAppEstateId());
            object.addProperty("DeviceInfo", getDeviceInfoStr());
            object.addProperty("ClientType", 2);
            object.addProperty("Language", getLanguageId());
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The body carries Version, the base arguments, the user's token and id, and the class
            // id. Unlike GetEquipmentCheckStateList, the serializer adds no page or
            // CurrentServerTime keys itself.
            JsonSerializer<GetEquipmentCheckStateMultiListArg> argSer = new JsonSerializer<GetEquipmentCheckStateMultiListArg>() {
                @Override
                public JsonElement serialize(GetEquipmentCheckStateMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject data = new JsonObject();
                    data.addProperty("Version", "1.0.0");
                    GetMultiEquipmentCheckStateList.setBaseArguments(data);
                    // Requires setUser to have been called on the Arg, exactly as in the
                    // single-list request; otherwise serialization throws NullPointerException.
                    data.addProperty("UserToken", src.getUser().getUserToken());
                    data.addProperty("UserId", src.getUser().getUserId());
                    data.addProperty("EIEquipmentClassId", src.getEIEquipmentClassId());
                    return data;
                }
            };
            // Built with the same options as the single-list Gson, so nulls are written and HTML
            // characters are left unescaped.
            Gson defGson = new GsonBuilder().registerTypeAdapter(GetEquipmentCheckStateMultiListArg.class, argSer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = defGson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodName() {
            return "GetEIEItemList";
        }

        public String getTypeTag() {
            return null;
        }
    }

    /**
     * DeleteEquipmentCheckState serializes this Arg with plain reflection-based Gson and no custom
     * serializer, so its JSON is made from whatever instance fields the class declares.
     */
    public static class DeleteEquipmentCheckStateArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteEquipmentCheckStateArg(String id) {
        }
    }

    /**
     * Holds the Arg and the language id. The Arg is turned into JSON only when getHttpRequestArgs
     * runs.
     */
    public static class DeleteEquipmentCheckState implements HttpRequestable {

        private String UserToken;
        private String userId;
        private int Language;
        private DeleteEquipmentCheckStateArg mArg;


        /**
         * Language is resolved from the caller's locale when the request is created, unlike the
         * list requests, which read the module setting while serializing.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteEquipmentCheckStateArg arg) {
            int languageId = getLanguageId(locale);
            return new DeleteEquipmentCheckState(languageId, arg);
        }

        public DeleteEquipmentCheckState( int langId, DeleteEquipmentCheckStateArg tarArg) {
            mArg = tarArg;
            Language = langId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A new Gson with serializeNulls is created on each call and no adapter is registered,
            // so fields are read by reflection. The JSON goes under the lowercase key jsonData,
            // while the list requests use JsonData.
            String jsonData = new GsonBuilder().serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("jsonData", jsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteNaHistory";
        }

        public String getTypeTag() {
            return null;
        }


    }


}
