/*
 * Builds the HTTP request objects for remark operations. Each Arg class carries caller input, and
 * each HttpRequestable turns that input into a server method name and an array of RequestArg pairs
 * for the shared request layer. Gson, often with a JsonSerializer registered for one class, turns
 * the argument into the JSON string that becomes one of those pairs. Static helpers at the top
 * read values every request needs from the PrehandoverModule singleton and the app configuration.
 * The remark data manager chooses which factory to call, and each factory resolves the language id
 * once from the locale it is given.
 */
package com.welbelia.fun.prehandover.defect.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.prehandover.PrehandoverModule;
import com.welbelia.fun.prehandover.defect.model.bean.RemarkBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class RemarkServerInterface {
    private static Integer getLanguageId(Locale languageMode) {
        // The id is one of three fixed integers, picked by SysRes from the locale; the factories
        // store it and send it as the Language argument.
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    private static String getMasterSecret() {
        return PrehandoverModule.getInstance().getServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        // Unlike the overload above, this reads the app-wide locale, so the Language inside
        // setBaseArguments' JSON follows global configuration rather than the locale passed to a
        // factory.
        Locale languageLocale = BaseAppConfiguration.getInstance().getLanguageMode();
        return getLanguageId(languageLocale);
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(PrehandoverModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return PrehandoverModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the shared keys to the given object in place; GetRemarkList calls it after adding
     * Version and before the user-specific keys, and the keys appear in the JSON in that insertion
     * order.
     */
    private static void setBaseArguments(JsonObject args) {
        args.addProperty("MasterSecret", getMasterSecret());
        args.addProperty("AppEstateId", getAppEstateId());
        args.addProperty("DeviceInfo", getDeviceInfoStr());
        args.addProperty("ClientType", 2);
        args.addProperty("Language", getLanguageId());
    }



    /****************************************************************************/
    /*********************************上传意见***********************************/
    /****************************************************************************/
    /**
     * ************** 上传意见历史接口 ***************
     * @Path UploadNaHistory
     * @Argument   userId:登录账号
     * @Argument   UserToken:用户令牌
     * @Argument   ClientType:客户端类型，安卓为2
     * @Argument   Language:语言
     */
    public static class UploadRemarkArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private RemarkBean mRemarkBean;

        public UploadRemarkArg(RemarkBean remarkBean) {
        }

        public UploadRemarkArg(String estateId) {
        }

        public UserInterface getUser() {
            // newAdditionInstance reads the user id and token from this object to fill the
            // request's credential arguments.
            return mUser;
        }

        public RemarkBean getRemarkBean() {
            return mRemarkBean;
        }
    }

    /****************************************************************************/
    /*********************************修改意见***********************************/
    /****************************************************************************/
    /**
     * ************** 修改意见历史接口 ***************
     * @Path UploadNaHistory
     * @Argument   userId:登录账号
     * @Argument   UserToken:用户令牌
     * @Argument   ClientType:客户端类型，安卓为2
     * @Argument   Language:语言
     */
    public static class ModifyRemarkArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private RemarkBean mRemarkBean;

        public ModifyRemarkArg(UserInterface user, RemarkBean remarkBean) {
        }

        public RemarkBean getRemarkBean() {
            return mRemarkBean;
        }
    }

    public static class UploadRemark implements HttpRequestable {
        private String userId;
        private String UserToken;
        private int Language;
        private String JsonData;

        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadRemarkArg uploadRemarkArg) {
            // Resolved from the passed locale, unlike setBaseArguments, which uses the app-wide
            // locale.
            int languageId = getLanguageId(languageMode);
            JsonSerializer<UploadRemarkArg> serializer = new JsonSerializer<UploadRemarkArg>() {
                @Override
                public JsonElement serialize(UploadRemarkArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject args = new JsonObject();
                    return args;
                }
            };
            // registerTypeAdapter binds the serializer to exactly UploadRemarkArg, so Gson writes
            // whatever the serializer returns instead of the object's fields; serializeNulls keeps
            // null members as JSON null.
            String jsonStr = new GsonBuilder().registerTypeAdapter(UploadRemarkArg.class, serializer).serializeNulls().create().toJson(uploadRemarkArg);
            return new UploadRemark(uploadRemarkArg.getUser().getUserId(), uploadRemarkArg.getUser().getUserToken(), languageId, jsonStr);
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyRemarkArg modifyRemarkArg) {
            int languageId = getLanguageId(languageMode);
            JsonSerializer<ModifyRemarkArg> serializer = new JsonSerializer<ModifyRemarkArg>() {
                @Override
                public JsonElement serialize(ModifyRemarkArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject args = new JsonObject();
                    return args;
                }
            };
            // Same pattern as the addition path: the registered serializer alone decides the JSON
            // body that is sent under mArg.
            String jsonStr = new GsonBuilder().registerTypeAdapter(ModifyRemarkArg.class, serializer).serializeNulls().create().toJson(modifyRemarkArg);
            return new UploadRemark(user.getUserId(), user.getUserToken(), languageId, jsonStr);
        }

        /**
         * The values are stored as given and go unchanged into getHttpRequestArgs, so the JSON is
         * fixed when the request object is built.
         */
        public UploadRemark(String userId, String userToken, int languageId, String jsonData) {
            this.JsonData = jsonData;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serialized body is sent under the key mArg next to separate credential,
            // ClientType and Language pairs; ClientType is always the literal 2.
            RequestArg[] args = new RequestArg[]{new RequestArg("mArg", JsonData), new RequestArg("userId", userId), new RequestArg("UserToken", UserToken), new RequestArg("ClientType", 2), new RequestArg("Language", Language)};
            return args;
        }

        @Override
        public String getMethodName() {
            return "UploadNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /****************************************************************************/
    /********************************删除意见历史接口********************************/
    /****************************************************************************/
    /**
     * ************** 删除意见历史接口 ***************
     * @Path DeleteNaHistory
     * @Argument   userId:登录账号
     * @Argument   UserToken:用户令牌
     * @Argument   ClientType:客户端类型，安卓为2
     * @Argument   Language:语言
     */
    public static class DeleteRemarkArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteRemarkArg(String appNaHistoryId) {
        }
    }

    public static class DeleteRemark implements HttpRequestable {
        private String userId;
        private String UserToken;
        private int Language;
        private DeleteRemarkArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, DeleteRemarkArg getEstateListArg) {
            // The language id is computed here and stored; the delete request takes no user, so
            // only Language and the argument are set by this path.
            int languageId = getLanguageId(languageMode);
            return new DeleteRemark(languageId, getEstateListArg);
        }

        public DeleteRemark(int languageId, DeleteRemarkArg arg) {
            mArg = arg;
            Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Serialized on every call with plain reflective Gson, with no adapter registered, so
            // the output mirrors DeleteRemarkArg's fields; serializeNulls writes null fields
            // rather than dropping them.
            String jsonData = new GsonBuilder().serializeNulls().create().toJson(mArg);
            // Body goes under the key jsonData, a different key from the mArg used by
            // UploadRemark, and is followed by the same credential and client pairs.
            RequestArg[] args = new RequestArg[]{new RequestArg("jsonData", jsonData), new RequestArg("userId", userId), new RequestArg("UserToken", UserToken), new RequestArg("ClientType", 2), new RequestArg("Language", Language)};
            return args;
        }

        @Override
        public String getMethodName() {
            return "DeleteNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /****************************************************************************/
    /********************************意见详情 ********************************/
    /****************************************************************************/
    /**
     * ************** 获取意见历史详情接口 ***************
     * @Path GetEstateList
     * @Argument   AppMerchantId:意见id
     */
    public static class GetRemarkDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mRemarkId;

        public GetRemarkDetailArg(String remarkId) {
            mRemarkId = remarkId;
        }

        public String getRemarkId() {
            return mRemarkId;
        }

        @Override
        public String getIdStr() {
            return mRemarkId;
        }
    }

    public static class GetRemarkDetail implements HttpRequestable {
        private GetRemarkDetailArg mArg;

        /**
         * languageMode is ignored; the detail request carries only the remark id.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetRemarkDetailArg getEstateListArg) {
            return new GetRemarkDetail(getEstateListArg);
        }

        public GetRemarkDetail(GetRemarkDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The only argument is the remark id, sent under AppMerchantId; no credentials or
            // language are added.
            RequestArg[] args = new RequestArg[]{new RequestArg("AppMerchantId", mArg.getRemarkId())};
            return args;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetRemarkDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        /**
         * Never set by the constructor; only isSaveLocalInDisk writes it.
         */
        private boolean mIsSaveLocalInDisk;

        public GetRemarkDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Overwritten with false on every call, so this always returns false, whatever the
            // field held before.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /****************************************************************************/
    /*********************************查询意见历史接口********************************/
    /****************************************************************************/

    /**
     * ************** 查询意见历史接口 ***************
     * @Path GetMalfunctionRemarkList
     * @Argument   Version:版本号
     * @Argument   MasterSecret:超级密码
     * @Argument   AppEstateId:项目id
     * @Argument   DeviceInfo:设备信息
     * @Argument   ClientType:客户端类型，安卓为2
     * @Argument   Language:语言
     * @Argument   UserToken:用户令牌
     * @Argument   UserId:用户id
     * @Argument   MalfunctionId:预交楼缺陷id
     * @Argument   AppStaffRole:员工角色
     */
    public static class GetRemarkListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;

        /**
         * The role and defect id are stored in private fields that GetRemarkList's serializer
         * reads directly, which works because both classes are nested in the same outer class.
         */
        public GetRemarkListArg(UserInterface user, String appStaffRole, String preDefectId) {
            mUser = user;
            AppStaffRole = appStaffRole;
            mPreDefectId = preDefectId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        private String AppStaffRole;
        private String mPreDefectId;

    }

    public static class GetRemarkList implements HttpRequestable {

        private GetRemarkListArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetRemarkListArg getBuzObjListArg) {
            return new GetRemarkList(getBuzObjListArg);
        }

        public GetRemarkList(GetRemarkListArg args) {
            mArg = args;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A new serializer and Gson are created on each call, so changes to the argument's
            // user before sending are reflected in the JSON.
            JsonSerializer<GetRemarkListArg> serializer = new JsonSerializer<GetRemarkListArg>() {
                @Override
                public JsonElement serialize(GetRemarkListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject args = new JsonObject();
                    args.addProperty("Version", "1.0.0");
                    // setBaseArguments goes between Version and the user fields; moving it changes
                    // key order but not content.
                    setBaseArguments(args);
                    // getUser must not return null here, or serialization throws before any
                    // request is made.
                    args.addProperty("UserToken", src.getUser().getUserToken());
                    args.addProperty("UserId", src.getUser().getUserId());
                    // Reads mArg rather than src; both refer to the same object because toJson
                    // below is given mArg.
                    args.addProperty("MalfunctionId", mArg.mPreDefectId);
                    args.addProperty("AppStaffRole", mArg.AppStaffRole);
                    return args;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(GetRemarkListArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            // The whole payload, credentials included, travels in the single JsonData pair, unlike
            // the upload and delete requests, which send credentials as separate pairs.
            RequestArg[] args = new RequestArg[]{new RequestArg("JsonData", jsonData)};
            return args;
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionRemarkList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Holds only an id; GetMultiRemarkList sends it as the request's sole argument.
     */
    public static class GetRemarkMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mRemarkId;

        public GetRemarkMultiListArg(String remarkId) {
            mRemarkId = remarkId;
        }

        public String getRemarkId() {
            return mRemarkId;
        }
    }

    public static class GetMultiRemarkList extends MutiPageRequester {

        private GetRemarkMultiListArg mArg;

        public static MutiPageRequester getInstance(GetRemarkMultiListArg getMultiNoteListArg, Locale languageMode) {
            // languageMode is ignored, and every instance starts at page 1 with a fixed start-time
            // string, whatever page the caller asked for.
            return new GetMultiRemarkList("2015-08-01T00:00:00", 1, getMultiNoteListArg);
        }

        public GetMultiRemarkList(String startTimeStr, int pageNo, GetRemarkMultiListArg arg) {
            // The superclass takes page number first and start time second, the reverse of this
            // constructor's parameter order.
            super(pageNo, startTimeStr);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Only the id is sent here; the page number and start time are held by the superclass
            // and are not added to this array.
            RequestArg[] args = new RequestArg[]{new RequestArg("AppMerchantId", mArg.getRemarkId())};
            return args;
        }

        /**
         * 返回网络请求方法名称。 <br>
         * @return 网络请求方法名称
         */
        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        /**
         * 返回消息模块分类。<br>
         * @return 消息模块分类
         */
        @Override
        public String getTypeTag() {
            return null;
        }

    }
}
