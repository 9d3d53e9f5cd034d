/*
 * Builds the request payloads for the prehandover matter server calls. Each nested class supplies
 * a server method name and its request arguments, and some also supply a type tag and a
 * description. Most of them assemble one JSON object inside a custom Gson serializer, start it
 * with the shared base arguments read from the PrehandoverModule singleton and the app
 * configuration, and send it as a single JsonData argument. The module's owner-side flag is read
 * each time a request is built, so it can switch the method name or the payload shape. Text-matter
 * submission sends flat named arguments instead, and image upload adds the raw file bytes as a
 * second argument.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.prehandover.PrehandoverModule;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.SubmitMatterArg;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class PrehandoverServerInterface {
    /**
     * Read on every call and never cached, so GetMatterDetail and SubmitMatterByStaff follow the
     * module's side at the moment a request is built, not when the object was constructed.
     */
    private static boolean isOwnerSide(){
        return PrehandoverModule.getInstance().isOwnerSide();
    }
    private static String getMasterSecret() {
        return PrehandoverModule.getInstance().getServerOption().getMasterSecret();
    }

    private static String getAppEstateId() {
        return PrehandoverModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Reads the app-wide language mode from BaseAppConfiguration at call time, so a request built
     * after a language switch carries the new value.
     */
    private static Integer getLanguageId() {
        return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }

    /**
     * SysRes picks one of the three boxed values 3, 2 or 1 according to the given locale; which
     * locale maps to which value is decided inside SysRes.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode,
                Integer.valueOf(3),
                Integer.valueOf(2),
                Integer.valueOf(1));
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(PrehandoverModule.getInstance().getContext());
    }

    /**
     * Adds the five fields every JSON request here shares. Callers add Version first and then call
     * this, and because JsonObject keeps insertion order the output starts with Version followed
     * by these fields. All values are read fresh from the module singleton, so the module must be
     * set up before any request is built.
     */
    private static void setBaseArguments(JsonObject result) {
        result.addProperty("MasterSecret", getMasterSecret());
        result.addProperty("AppEstateId", getAppEstateId());
        result.addProperty("DeviceInfo", getDeviceInfoStr());
        // Always the literal 2 here; the ClientType fields stored by the request classes are never
        // read when building these JSON payloads.
        result.addProperty("ClientType", Integer.valueOf(2));
        result.addProperty("Language", getLanguageId());
    }

    /**
     * 提交執修單
     */
    public static class SubmitMatter implements HttpRequestableV2 {
        /**
         * Holds every value of the submission; it is read only when getHttpRequestArgs serializes
         * it, so later changes to the arg before that call still reach the request.
         */
        private final SubmitMatterArg mArg;

        public SubmitMatter(SubmitMatterArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer receives mArg and builds the whole JSON object by hand instead of
            // letting Gson reflect over SubmitMatterArg, so only the keys listed below are sent,
            // in this order.
            JsonSerializer customSerializer = new JsonSerializer<SubmitMatterArg>() {
                @Override
                public JsonElement serialize(SubmitMatterArg obj,
                                             Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject result = new JsonObject();
                    result.addProperty("Version", "2.0.0");
                    setBaseArguments(result);
                    result.addProperty("UserToken", obj.getUserToken());
                    result.addProperty("UserId", obj.getUserId());

                    result.addProperty("MalfunctionId", obj.getMalfunctionId());
                    // Fixed at 2, so every submission from this class uses the second-phase field
                    // set described in getMethodDescription.
                    result.addProperty("DoType", Integer.valueOf(2));
                    result.addProperty("MalfunctionClassId", obj.getMalfunctionClassId());
                    result.addProperty("MalfunctionImageId", obj.getMalfunctionImageId());
                    result.addProperty("PointLocation", obj.getPointLocation());
                    result.addProperty("PointName", obj.getPointName());
                    // This top-level WorkTrayMalfunctionClassId comes from
                    // getWorkTrayMalfunctionClassId, while each item below takes its own copy from
                    // getmWorkTrayId.
                    result.addProperty("WorkTrayMalfunctionClassId", obj.getWorkTrayMalfunctionClassId());
                    result.addProperty("IssueMalfunctionClassIdList", obj.getIssueMalfunctionClassIdList());
                    result.addProperty("ContentStr", obj.getContentStr());
                    result.addProperty("UnitInfoId", obj.getUnitInfoId());
                    JsonArray matterList = new JsonArray();

                    // getRequestMatterList must not return null, because the enhanced for loop
                    // would throw; an empty list still sends RequestMatterList as an empty array.
                    for (PrehandoverItemBean m : obj.getRequestMatterList()) {
                        JsonObject itemJson = new JsonObject();
                        // Every item gets the same value from the arg's getmWorkTrayId rather than
                        // from the item itself, so all matters in one submission carry one work
                        // tray class id.
                        itemJson.addProperty("WorkTrayMalfunctionClassId", obj.getmWorkTrayId());
                        itemJson.addProperty("IssueMalfunctionClassIdList", m.getIssueMalfunctionClassIdList());
                        itemJson.addProperty("Type", Integer.valueOf(m.getItemType()));
                        itemJson.addProperty("ImageUrl", m.getImageUrl());
                        itemJson.addProperty("ContentStr", m.getContentStr());
                        itemJson.addProperty("NoOfDefects", Integer.valueOf(m.getNoOfDefects()));
                        // The value comes from getSubjectMalfunctionClassId2 and is boxed as a
                        // Long, so it is written as a JSON number.
                        itemJson.addProperty("SubjectMalfunctionClassId", Long.valueOf(m.getSubjectMalfunctionClassId2()));
                        itemJson.addProperty("UnitManageLocationImageId", m.getUnitManageLocationImageId());
                        matterList.add(itemJson);
                    }
                    result.add("RequestMatterList", matterList);
                    return result;
                }
            };
            // serializeNulls keeps keys whose value is null, such as an unset PointName, as JSON
            // null instead of dropping them; disableHtmlEscaping leaves characters like <, > and =
            // in tokens and text as they are.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(SubmitMatterArg.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // With one item in the list, for example, the output has the top-level keys from
            // Version to UnitInfoId followed by RequestMatterList holding one object with eight
            // keys.
            String gsonStr = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", gsonStr)};
        }

        @Override
        public String getTypeTag() {
            // Returns readable text about the response fields, listing ResultType codes 0 to 3
            // together with ResultMessage, MalfunctionId and MalfunctionImageId; nothing here
            // parses it.
            return "\nResultType：long  0.失敗 1.成功 2.保存失敗，已上傳事項未被處理，3.当前worktrayId 与已有事项WorktrayId 不匹配\n" +
                    "ResultMessage：string 提示語\n\n" +
                    "MalfunctionId：long 所屬執修單ID\n" +
                    "MalfunctionImageId：long 位置點ID";
        }

        @Override
        public String getMethodName() {
            // SubmitMatterByStaff returns the same method name, so both classes call one server
            // method with different payloads.
            return "SubmitMatterByStaff";
        }

        @Override
        public String getMethodDescription() {
            // Readable text about the method and its JsonData parameters, including which fields
            // apply when DoType is 1 or 2; the serializer above always sends DoType 2.
            return "1、作用：职员端保存事項（第一、二期）\n" +
                    "（第一期注意，当为在现成的执修单上添加事项，则当前事项WorkTrayMalfunctionClassId需与已有的事项WorkTrayMalfunctionClassId一致，若当前执修单无事项，则可以重新选择WorkTrayMalfunctionClassId）\n\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：2.0.0\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "MalfunctionId:long 执修单ID，默认传递0首次提交\n" +
                    "DoType：long 1.第一期 2.第二期\n\n" +
                    "RequestMatterList\n" +
                    "{\n" +
                    "WorkTrayMalfunctionClassId：long 事项类别ID ，當DoType=2為0\n" +
                    "IssueMalfunctionClassIdList：string 每一个以英文逗号隔开 （即对应Issue数据），當DoType=2為N/A\n" +
                    "Type：long 1.圖文 2.文字，當DoType=2為0\n" +
                    "ImageUrl：string 圖片路徑\n" +
                    "ContentStr：string 文字，當DoType=2為N/A\n" +
                    "NoOfDefects:int 缺陷数量，當DoType=2為0\n" +
                    "SubjectMalfunctionClassId：long Subject数据对应的ID ，當DoType=2為0\n" +
                    "UnitManageLocationImageId：long 位置图片ID【默认传递0】，當DoType=2為0\n" +
                    "}\n" +
                    "MalfunctionClassId：long 位置ID，当DoType=1/2必须\n" +
                    "MalfunctionImageId：long 位置点ID，默认0，当DoType=2必须\n" +
                    "PointLocation：string 點坐標，当DoType=2必须\n" +
                    "PointName：string 點名稱，当DoType=2必须\n" +
                    "WorkTrayMalfunctionClassId：long 事項類別，当DoType=2必须\n" +
                    "IssueMalfunctionClassIdList：string 事項狀態，每一個以英文逗號隔開，当DoType=2必须\n" +
                    "ContentStr：string 描述，当DoType=2必须\n\n" +
                    "}";
        }
    }

    /**
     * 获取执修单位置分類清單
     */
    public static class GetMatterPlaceList implements HttpRequestable {
        /**
         * userId is captured by the serializer below. ClientType and Language are stored, but the
         * JSON takes both from setBaseArguments.
         */
        String userId;
        String UserToken;
        long ClientType;
        long Language;

        public GetMatterPlaceList(String userId, String UserToken, long Language) {
            this.userId = userId;
            this.UserToken = UserToken;
            ClientType = 2L;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Registered for String.class, so toJson(UserToken) hands the token to this serializer
            // as userToken, and the whole request is built around it. If UserToken is null, Gson
            // writes the literal null without calling the serializer, so none of these fields are
            // sent.
            JsonSerializer customSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String userToken,
                                             Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject result = new JsonObject();
                    result.addProperty("Version", "1.0.0");
                    setBaseArguments(result);
                    result.addProperty("UserToken", userToken);
                    result.addProperty("UserId", userId);
                    result.addProperty("Type", Integer.valueOf(2));//限制返回类型為事項位置
                    return result;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // The token is the root object being serialized; every other field reaches the JSON
            // through the serializer's captured state.
            String gsonStr = gson.toJson(UserToken);
            return new RequestArg[]{new RequestArg("JsonData", gsonStr)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            // GetPrehandoverTagList calls the same server method; this class pins Type to 2, while
            // that one sends the type given by its caller.
            return "GetMalfunctionClass";
        }
    }

    /**
     * 获取执修单
     */
    public static class GetMatterDetail implements HttpRequestable {
        String userId;
        String UserToken;
        long ClientType;
        long Language;
        /**
         * Both ids are kept as strings and written as JSON strings, so an id of 42, for example,
         * goes out as "42" and not as a number.
         */
        private String MalfunctionId;
        private String MalfunctionClassId;

        public GetMatterDetail(String userId, String UserToken, long Language, String MalfunctionId, String MalfunctionClassId) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.MalfunctionId = MalfunctionId;
            this.MalfunctionClassId = MalfunctionClassId;
            ClientType = 2L;
            this.Language = Language;
        }

        @Override
        public String getMethodName() {
            // The owner side calls GetMalfunctionMatterDetails and the staff side calls
            // StaffGetMalfunctionMatterDetailsV2. The flag is read on each call, so two calls on
            // one instance can return different names if the module's side changes between them.
            return isOwnerSide() ? "GetMalfunctionMatterDetails":"StaffGetMalfunctionMatterDetailsV2";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Uses the same String-keyed serializer pattern as GetMatterPlaceList, so a null
            // UserToken again skips the serializer entirely.
            JsonSerializer customSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String userToken,
                                             Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject result = new JsonObject();
                    result.addProperty("Version", "2.0.0");
                    // Writes the same five fields as setBaseArguments, inline and in the same
                    // order, after Version 2.0.0, so the payload layout matches the other
                    // requests.
                    result.addProperty("MasterSecret", getMasterSecret());
                    result.addProperty("AppEstateId", getAppEstateId());
                    result.addProperty("DeviceInfo", getDeviceInfoStr());
                    result.addProperty("ClientType", Integer.valueOf(2));
                    result.addProperty("Language", getLanguageId());
                    result.addProperty("UserToken", userToken);
                    result.addProperty("UserId", userId);
                    result.addProperty("MalfunctionId", MalfunctionId);
                    result.addProperty("MalfunctionClassId", MalfunctionClassId);
                    return result;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String gsonStr = gson.toJson(UserToken);
            return new RequestArg[]{new RequestArg("JsonData", gsonStr)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * 获取执修单
     */
    public static class GetMatterList implements HttpRequestable {
        String userId;
        String UserToken;
        long ClientType;
        long Language;
        /**
         * Sent as JSON strings in the same way as in GetMatterDetail.
         */
        private String MalfunctionId;
        private String MalfunctionClassId;

        public GetMatterList(String userId, String UserToken, long Language, String MalfunctionId, String MalfunctionClassId) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.MalfunctionId = MalfunctionId;
            this.MalfunctionClassId = MalfunctionClassId;
            ClientType = 2L;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer customSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String userToken,
                                             Type typeOfSrc,
                                             JsonSerializationContext context) {
                    // Version here is 1.0.0, while GetMatterDetail sends 2.0.0 for the same
                    // fields.
                    JsonObject result = new JsonObject();
                    result.addProperty("Version", "1.0.0");
                    setBaseArguments(result);
                    result.addProperty("UserToken", userToken);
                    result.addProperty("UserId", userId);
                    result.addProperty("MalfunctionId", MalfunctionId);
                    result.addProperty("MalfunctionClassId", MalfunctionClassId);
                    return result;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String gsonStr = gson.toJson(UserToken);
            return new RequestArg[]{new RequestArg("JsonData", gsonStr)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            // Always calls GetMalfunctionMatterDetails, whatever side the module is on, unlike
            // GetMatterDetail, which switches on isOwnerSide.
            return "GetMalfunctionMatterDetails";
        }
    }

    /**
     * 上傳照片
     */
    public static class UploadMatterImage extends MultiImageInterfaces.UploadImageRequestable {
        String userId;
        String UserToken;
        long ClientType;

        /**
         * The file name and bytes go to the superclass, and this class reads them back through
         * getImageFileName and getImageFileBytes when it builds the arguments.
         */
        public UploadMatterImage(String userId, String UserToken, String mCurrentFileName, byte[] mCurrentFileBytes) {
            super(mCurrentFileName, mCurrentFileBytes);
            this.userId = userId;
            this.UserToken = UserToken;
            ClientType = 2L;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer customSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String userToken,
                                             Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject result = new JsonObject();
                    result.addProperty("Version", "1.0.0");
                    setBaseArguments(result);
                    result.addProperty("UserToken", userToken);
                    result.addProperty("UserId", userId);
                    // Type is written as the int 2 for every upload from this class.
                    result.addProperty("Type", 2);
                    // The file name travels inside the JSON, while the file content travels in a
                    // separate argument.
                    result.addProperty("CurrentFileName", getImageFileName());
                    return result;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String gsonStr = gson.toJson(UserToken);
            // Two arguments are returned: the JSON metadata under JsonData and the raw bytes under
            // currentFileBytes, in that order.
            return new RequestArg[]{new RequestArg("JsonData", gsonStr), new RequestArg("currentFileBytes", getImageFileBytes())};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "UserUploadFile";
        }
    }

    /**
     * 提交執修說明，用于執修單附带一个文本以及多个圖片
     */
    public static class SubmitTextMatter implements HttpRequestable {
        String userId;String UserToken;
        String JsonStr;
        long ClientType;
        long Language;
        /**
         * JsonStr is sent unchanged as JsonTextAndImageStr; it is not parsed or validated here.
         */
        public SubmitTextMatter(String userId, String UserToken, long Language, String JsonStr) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.JsonStr = JsonStr;
            ClientType = 2L;
            this.Language = Language;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Unlike the other classes here, this sends five flat named arguments with no JsonData
            // wrapper and none of the base arguments from setBaseArguments. ClientType goes out as
            // 2 and Language as given to the constructor.
            return new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("JsonTextAndImageStr", JsonStr),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "SubmitTextMatter";
        }
    }

    /**
     * Requests the remark list of one matter, sending its id as MatterId inside the usual JsonData
     * object.
     */
    public static class GetMalfunctionMatterRemarkList implements HttpRequestable {
        String userId;String UserToken;
        long ClientType;
        private String mMatterId;

        public GetMalfunctionMatterRemarkList(String userId, String UserToken, String matterId) {
            this.userId = userId;
            this.UserToken = UserToken;
            ClientType = 2L;
            // The matter id is captured by the serializer and written as a JSON string.
            mMatterId = matterId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer customSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String userToken,
                                             Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject result = new JsonObject();
                    result.addProperty("Version", "1.0.0");
                    setBaseArguments(result);
                    result.addProperty("UserToken", userToken);
                    result.addProperty("UserId", userId);
                    result.addProperty("MatterId", mMatterId);
                    return result;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String gsonStr = gson.toJson(UserToken);
            return new RequestArg[]{new RequestArg("JsonData", gsonStr)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionMatterRemarkList";
        }
    }
    /**
     * 获取事项的tag
     */
    public static class GetPrehandoverTagList implements HttpRequestableV2 {
        String userId;
        String UserToken;
        long ClientType;
        /**
         * Sent unchanged as the JSON Type field; the values listed in getMethodDescription are 1
         * to 4.
         */
        private int mType;
        public GetPrehandoverTagList(String userId, String UserToken, int type) {
            this.userId = userId;
            this.UserToken = UserToken;
            ClientType = 2L;
            this.mType = type;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer customSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String userToken,
                                             Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject result = new JsonObject();
                    result.addProperty("Version", "1.0.0");
                    setBaseArguments(result);
                    result.addProperty("UserToken", userToken);
                    result.addProperty("UserId", userId);
                    // Unlike GetMatterPlaceList, which shares this method name, the Type here
                    // comes from the constructor, so one class serves every listed type.
                    result.addProperty("Type", mType);
                    return result;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String gsonStr = gson.toJson(UserToken);
            return new RequestArg[]{new RequestArg("JsonData", gsonStr)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionClass";
        }

        @Override
        public String getMethodDescription() {
            // Readable text describing the method and its Type parameter; nothing here parses it.
            return "1、作用：獲取事項分類、位置、Type\n" +
                    "     * 2、参数：\n" +
                    "     * Type：long 1.修繕類別 2.事項位置 3.Type 4.LongItem";
        }
    }


    /**
     * 提交执修单
     */
    public static class SubmitMatterByStaff implements HttpRequestableV2 {
        /**
         * setUser must have been called before getHttpRequestArgs, because both serializers read
         * arg.mUser and would throw on a null user.
         */
        private SubmitMatterByStaffArg mArg;

        public SubmitMatterByStaff(SubmitMatterByStaffArg args) {
            mArg = args;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The payload shape is chosen when the arguments are built. The owner side sends only
            // Version, the base arguments and the user fields, while the staff side also adds
            // MalfunctionClassId and RequestMatterList.
            JsonSerializer customSerializer = isOwnerSide() ? new JsonSerializer<SubmitMatterByStaffArg>() {
                @Override
                public JsonElement serialize(SubmitMatterByStaffArg arg,
                                             Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject result = new JsonObject();
                    result.addProperty("Version", "1.0.0");
                    setBaseArguments(result);
                    result.addProperty("UserToken", arg.mUser.getUserToken());
                    result.addProperty("UserId", arg.mUser.getUserId());
                    return result;
                }
            } :
                    new JsonSerializer<SubmitMatterByStaffArg>() {
                        @Override
                        public JsonElement serialize(SubmitMatterByStaffArg arg,
                                                     Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            JsonObject result = new JsonObject();
                            result.addProperty("Version", "1.0.0");
                            setBaseArguments(result);
                            result.addProperty("UserToken", arg.mUser.getUserToken());
                            result.addProperty("UserId", arg.mUser.getUserId());
                            // Private fields of SubmitMatterByStaffArg are readable here because
                            // both classes are nested in the same top-level class. While
                            // MalfunctionClassId holds no value, serializeNulls makes it appear as
                            // JSON null.
                            result.addProperty("MalfunctionClassId", arg.MalfunctionClassId);

                            // This serializer always sends RequestMatterList as an empty array.
                            JsonArray matterList = new JsonArray();
                            result.add("RequestMatterList", matterList);
                            return result;
                        }

                    };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(SubmitMatterByStaffArg.class, customSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Serializing mArg through the adapter registered for SubmitMatterByStaffArg means
            // only the keys written above are sent, never the arg's fields by reflection.
            String gsonStr = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", gsonStr)};
        }

        @Override
        public String getTypeTag() {
            // Readable text about the response fields ResultType and MalfunctionId.
            return "  ResultType：long  0.失敗 1.成功 2.保存失敗，已上傳事項未被處理\n" +
                    "     MalfunctionId：long 所屬執修單ID\n\n";
        }

        @Override
        public String getMethodName() {
            return "SubmitMatterByStaff";
        }

        @Override
        public String getMethodDescription() {
            // Readable text about the method's parameters, including the fields of each
            // RequestMatterList entry.
            return " 1、作用：职员端保存事項\n\n" +
                    "     2、参数：\n" +
                    "     MalfunctionClassId：long 位置ID \n" +
                    "     RequestMatterList\n" +
                    "     {\n" +
                    "     WorkTrayMalfunctionClassId：long 事项类别ID \n" +
                    "     IssueMalfunctionClassIdList：string 每一个以英文逗号隔开 （即对应Issue数据）\n" +
                    "     Type：long 1.圖文 2.文字\n" +
                    "     ImageUrl：string 圖片路徑\n" +
                    "     ContentStr：string 文字\n" +
                    "     NoOfDefects:int 缺陷数量\n" +
                    "     SubjectMalfunctionClassId：long Subject数据对应的ID\n" +
                    "     }\n" +
                    "     }";
        }
    }

    /**
     * Carries the user and position id for SubmitMatterByStaff; the serializers read its private
     * fields directly, not through getters.
     */
    public static class SubmitMatterByStaffArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String MalfunctionClassId;

        public SubmitMatterByStaffArg(String worktrayId) {
        }

        /**
         * Sets the user whose token and id the serializers send; it must be called before the
         * request arguments are built.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }

        public static class RequestMatter {
            private String MalfunctionClassId;
            private String IssueMalfunctionClassIdList;
            private String Type;
        }
    }


}
