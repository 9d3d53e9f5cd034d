/*
 * Builds the server requests for construction matters: place and tag lists, matter details,
 * remarks, image upload and matter submission. Each nested request class supplies a server method
 * name, a type tag and an array of RequestArg, and most of them pack their data into one JsonData
 * argument. That JSON is built inside a Gson serializer, which writes a Version, then the shared
 * fields from setBaseArguments, then the request's own fields. The shared fields and the
 * owner-or-staff choice are read from the ConstructionModule singleton each time a request is
 * built, so they follow the module's state at that moment.
 */
package com.welbelia.fun.construction.constructionMatter.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.construction.ConstructionModule;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.SubmitMatterArg;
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

public class ConstructionServerInterface {

    /**
     * Read on every call rather than cached, so a request built after the module switches sides
     * takes the new side.
     */
    private static boolean isOwnerSide() {
        return ConstructionModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return ConstructionModule.getInstance().getServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }

    /**
     * Maps the language mode to one of the codes 3, 2 or 1 through SysRes; which locale gets which
     * code is decided inside SysRes.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(ConstructionModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return ConstructionModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the fields that the JSON-based requests below share. ClientType is written as the
     * literal 2 here, not taken from any request's field, and Language comes from the app's
     * current language mode. Callers add Version before calling this, so the output begins with
     * Version and then these five keys, because Gson's JsonObject keeps insertion order.
     */
    private static void setBaseArguments(JsonObject jArguments) {
        jArguments.addProperty("MasterSecret", getMasterSecret());
        jArguments.addProperty("AppEstateId", getAppEstateId());
        jArguments.addProperty("DeviceInfo", getDeviceInfoStr());
        jArguments.addProperty("ClientType", 2);
        jArguments.addProperty("Language", getLanguageId());
    }

    /**
     * 获取事项位置分类
     */
    public static class GetMatterPlaceList implements HttpRequestable {
        String userId;
        String UserToken;
        long ClientType;
        long Language;


        public GetMatterPlaceList(String userId, String UserToken, long language) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.ClientType = 2;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The adapter is registered for String and fed the token, so Gson hands the token in
            // as src and the whole request body is built here. addProperty stores values directly
            // and never goes back through the context, so this String adapter does not recurse
            // into the other string fields.
            JsonSerializer<String> serializer = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(
                        String src,
                        Type typeOfSrc, JsonSerializationContext context
                ) {

                    JsonObject jArguments = new JsonObject();
                    jArguments.addProperty("Version", "1.0.0");

                    setBaseArguments(jArguments);

                    jArguments.addProperty("UserToken", src);
                    jArguments.addProperty("UserId", userId);
                    // Fixed at 2, so this class always asks for the location category;
                    // GetConstructionTagList sends the same server method with a caller-chosen
                    // Type.
                    jArguments.addProperty("Type", 2);

                    return jArguments;
                }
            };

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(String.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping();
            Gson gson = gsonBuilder.create();

            // Gson's toJson(Object) turns a null root into the text null without calling any
            // adapter, so a null token yields JsonData "null" and none of the body fields. With
            // token "t1" and user "u1" the result is {"Version":"1.0.0", then the base fields,
            // then "UserToken":"t1","UserId":"u1","Type":2}.
            String JsonData = gson.toJson(UserToken);

            // The server receives a single form argument named JsonData holding the JSON text
            // built above.
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),

            };
        }

        @Override
        public String getMethodName() {
            // Same server method as GetConstructionTagList; the two requests differ only in how
            // Type is chosen.
            return "GetMalfunctionClass";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 获取事项分类、位置、Type
     */
    public static class GetConstructionTagList implements HttpRequestableV2 {
        String userId;
        String UserToken;
        long ClientType;


        public GetConstructionTagList(String userId, String UserToken, int type) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.ClientType = 2;
            this.mType = type;
        }

        private int mType;

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<String> serializer = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(
                        String src,
                        Type typeOfSrc, JsonSerializationContext context
                ) {

                    JsonObject jArguments = new JsonObject();
                    jArguments.addProperty("Version", "1.0.0");

                    setBaseArguments(jArguments);

                    jArguments.addProperty("UserToken", src);
                    jArguments.addProperty("UserId", userId);
                    // mType is sent unchanged, so a value outside the listed 1 to 4 reaches the
                    // server as is.
                    jArguments.addProperty("Type", mType);

                    return jArguments;
                }
            };

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(String.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping();
            Gson gson = gsonBuilder.create();

            String JsonData = gson.toJson(UserToken);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),

            };
        }

        @Override
        public String getMethodDescription() {
            // Human-readable text kept with the request; it documents the Type values the server
            // accepts and is not part of the request body.
            return "1、作用：獲取事項分類、位置、Type\n" +
                    "     * 2、参数：\n" +
                    "     * Type：long 1.修繕類別 2.事項位置 3.Type 4.LongItem";
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionClass";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 上传图片
     */
    public static class UploadMatterImage extends MultiImageInterfaces.UploadImageRequestable {
        String userId;
        String UserToken;
        long ClientType;
        long Language;


        public UploadMatterImage(String userId, String UserToken, long language, String imageFileName,
                                 byte[] imageFileBytes) {
            // The superclass keeps the file name and bytes, which getHttpRequestArgs reads back
            // through getImageFileName and getImageFileBytes.
            super(imageFileName, imageFileBytes);
            this.userId = userId;
            this.UserToken = UserToken;
            this.ClientType = 2;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<String> serializer = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(
                        String src,
                        Type typeOfSrc, JsonSerializationContext context
                ) {

                    JsonObject jArguments = new JsonObject();
                    jArguments.addProperty("Version", "1.0.0");

                    setBaseArguments(jArguments);

                    jArguments.addProperty("UserToken", src);
                    jArguments.addProperty("UserId", userId);
                    jArguments.addProperty("Type", 2);
                    // Puts the file name inside the JSON so the server can pair it with the bytes
                    // sent in the second argument.
                    jArguments.addProperty("CurrentFileName", getImageFileName());

                    return jArguments;
                }
            };

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(String.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping();
            Gson gson = gsonBuilder.create();

            String JsonData = gson.toJson(UserToken);


            // Unlike the other requests, this one sends two arguments, and the second carries the
            // byte array itself rather than a string.
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
                    new RequestArg("currentFileBytes", getImageFileBytes())
            };
        }

        @Override
        public String getMethodName() {
            return "UserUploadFile";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Submits a matter as flat form arguments instead of a JsonData object, so setBaseArguments is
     * not used and no Version, MasterSecret or AppEstateId is sent.
     */
    public static class SubmitTextMatter implements HttpRequestable {
        String userId;
        String UserToken;
        String JsonStr;
        long ClientType;
        long Language;


        public SubmitTextMatter(String userId, String UserToken, long language, String JsonStr) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.JsonStr = JsonStr;
            this.ClientType = 2;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // JsonStr is forwarded verbatim as JsonTextAndImageStr, so the caller must already
            // have encoded it; ClientType is always 2, as set in the constructor.
            return new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("JsonTextAndImageStr", JsonStr),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "SubmitTextMatter";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 获取事项详情
     */
    public static class GetMatterList implements HttpRequestable {
        String userId;
        String UserToken;
        private String MalfunctionId;
        private String MalfunctionClassId;
        long ClientType;
        long Language;


        public GetMatterList(String userId, String UserToken, long language, String malfunctionId, String malfunctionClassId) {
            this.userId = userId;
            this.UserToken = UserToken;
            MalfunctionId = malfunctionId;
            MalfunctionClassId = malfunctionClassId;
            this.ClientType = 2;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<String> serializer = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(
                        String src,
                        Type typeOfSrc, JsonSerializationContext context
                ) {

                    JsonObject jArguments = new JsonObject();
                    jArguments.addProperty("Version", "1.0.0");

                    setBaseArguments(jArguments);

                    jArguments.addProperty("UserToken", src);
                    jArguments.addProperty("UserId", userId);
                    // Both ids are written as JSON strings, not numbers, and a null id appears as
                    // null because of serializeNulls.
                    jArguments.addProperty("MalfunctionId", MalfunctionId);
                    jArguments.addProperty("MalfunctionClassId", MalfunctionClassId);

                    return jArguments;
                }
            };

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(String.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping();
            Gson gson = gsonBuilder.create();

            String JsonData = gson.toJson(UserToken);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionMatterDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 获取事项详情，业主端与职员端使用不同接口
     */
    public static class GetMatterDetail implements HttpRequestable {
        String userId;
        String UserToken;
        private String MalfunctionId;
        private String MalfunctionClassId;
        long ClientType;
        long Language;


        public GetMatterDetail(String userId, String UserToken, long language, String malfunctionId, String malfunctionClassId) {
            this.userId = userId;
            this.UserToken = UserToken;
            MalfunctionId = malfunctionId;
            MalfunctionClassId = malfunctionClassId;
            this.ClientType = 2;
            this.Language = language;
        }

        @Override
        public String getMethodName() {
            // Evaluated when the caller asks for the method name, so the owner or staff endpoint
            // depends on the module's side at that moment, while the JSON body is identical for
            // both.
            return isOwnerSide() ? "GetMalfunctionMatterDetails" : "StaffGetMalfunctionMatterDetailsV2";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<String> serializer = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(
                        String src,
                        Type typeOfSrc, JsonSerializationContext context
                ) {

                    JsonObject jArguments = new JsonObject();
                    jArguments.addProperty("Version", "1.0.0");

                    setBaseArguments(jArguments);

                    jArguments.addProperty("UserToken", src);
                    jArguments.addProperty("UserId", userId);
                    jArguments.addProperty("MalfunctionId", MalfunctionId);
                    jArguments.addProperty("MalfunctionClassId", MalfunctionClassId);

                    return jArguments;
                }
            };

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(String.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping();
            Gson gson = gsonBuilder.create();

            String JsonData = gson.toJson(UserToken);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Sends a staff matter submission built from a SubmitMatterArg; the object itself is passed to
     * Gson, so its getters feed the serializer below.
     */
    public static class SubmitMatter implements HttpRequestableV2 {
        private final SubmitMatterArg mArg;

        public SubmitMatter(SubmitMatterArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<SubmitMatterArg> serializer = new JsonSerializer<SubmitMatterArg>() {

                @Override
                public JsonElement serialize(
                        SubmitMatterArg src,
                        Type typeOfSrc, JsonSerializationContext context
                ) {
                    JsonObject jArguments = new JsonObject();
                    // Version 1.0.1, unlike the 1.0.0 used by the other requests, matching the
                    // version given in getMethodDescription.
                    jArguments.addProperty("Version", "1.0.1");

                    setBaseArguments(jArguments);

                    jArguments.addProperty("UserToken", src.getUserToken());
                    jArguments.addProperty("UserId", src.getUserId());
                    jArguments.addProperty("MalfunctionId", src.getMalfunctionId());
                    // DoType and the zero or empty top-level fields below are constant for every
                    // call; the per-matter values travel only inside RequestMatterList.
                    jArguments.addProperty("DoType", 2);
                    jArguments.addProperty("MalfunctionClassId", src.getMalfunctionClassId());
                    jArguments.addProperty("MalfunctionImageId",0);
                    jArguments.addProperty("PointLocation","");
                    jArguments.addProperty("PointName","");
                    jArguments.addProperty("WorkTrayMalfunctionClassId", 0);
                    jArguments.addProperty("IssueMalfunctionClassIdList", "");
                    jArguments.addProperty("ContentStr", "");
                    jArguments.addProperty("UnitInfoId", 0);

                    JsonArray requestMatterArray = new JsonArray();
                    // getRequestMatterList must not return null, because the loop dereferences it;
                    // an empty list produces "RequestMatterList":[].
                    for (ConstructionItem item : src.getRequestMatterList()) {
                        JsonObject requestMatterJson = new JsonObject();
                        // Every item takes the same WorkTrayMalfunctionClassId from the arg rather
                        // than from the item. The description requires it to match the matters
                        // already on the repair order, and the type tag lists ResultType 3 for a
                        // mismatch.
                        requestMatterJson.addProperty("WorkTrayMalfunctionClassId", src.getWorkTrayId());
                        requestMatterJson.addProperty("IssueMalfunctionClassIdList", item.getSelectedIssueMalfunctionClassIdList());
                        requestMatterJson.addProperty("Type", item.getItemType());
                        requestMatterJson.addProperty("ImageUrl", item.getImageUrl());
                        requestMatterJson.addProperty("ContentStr", item.getContentStr());
                        requestMatterJson.addProperty("NoOfDefects", item.getNoOfDefects());
                        requestMatterJson.addProperty("SubjectMalfunctionClassId", item.getSubjectMalfunctionClassId());
                        requestMatterJson.addProperty("UnitManageLocationImageId", item.getUnitManageLocationImageId());
                        requestMatterArray.add(requestMatterJson);
                    }
                    jArguments.add("RequestMatterList", requestMatterArray);

                    return jArguments;
                }
            };

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(SubmitMatterArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping();
            Gson gson = gsonBuilder.create();

            // Serializing mArg selects the SubmitMatterArg adapter registered above, so the body
            // always comes from that serializer and not from reflection over the arg's fields.
            String JsonData = gson.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }

        @Override
        public String getMethodDescription() {
            // Describes the JsonData fields the server expects; MalfunctionId 0 is given there as
            // the default for a new repair order.
            return "1、作用：职员端保存事項\n" +
                    "     （注意，当为在现成的执修单上添加事项，则当前事项WorkTrayMalfunctionClassId需与已有的事项WorkTrayMalfunctionClassId一致，\n" +
                    "     若当前执修单无事项，则可以重新选择WorkTrayMalfunctionClassId）\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：1.0.1\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     MalfunctionClassId：long 位置ID\n" +
                    "MalfunctionId:long 执修单ID，默认传递0\n" +
                    "     RequestMatterList\n" +
                    "     {\n" +
                    "     WorkTrayMalfunctionClassId：long 事项类别ID\n" +
                    "     IssueMalfunctionClassIdList：string 每一个以英文逗号隔开 （即对应Issue数据）\n" +
                    "     Type：long 1.圖文 2.文字\n" +
                    "     ImageUrl：string 圖片路徑\n" +
                    "     ContentStr：string 文字\n" +
                    "     NoOfDefects:int 缺陷数量\n" +
                    "     SubjectMalfunctionClassId：long Subject数据对应的ID\n" +
                    "     UnitManageLocationImageId：long 位置图片ID【默认传递0】\n" +
                    "     }\n" +
                    "     }";
        }

        @Override
        public String getMethodName() {
            return "SubmitMatterByStaff";
        }

        @Override
        public String getTypeTag() {
            // Here the type tag carries a description of the response: ResultType codes 0 to 3 and
            // the MalfunctionId of the owning repair order.
            return "\n" +
                    "     ResultType：long  0.失敗 1.成功 2.保存失敗，已上傳事項未被處理，3.当前worktrayId 与已有事项WorktrayId 不匹配\n" +
                    "     MalfunctionId：long 所屬執修單ID";
        }
    }

    /**
     * Fetches the remark list for one matter, identified by the matterId passed to the
     * constructor.
     */
    public static class GetMalfunctionMatterRemarkList implements HttpRequestable {
        String userId;
        String UserToken;
        long ClientType;
        private String mMatterId;


        public GetMalfunctionMatterRemarkList(String userId, String UserToken, String matterId) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.ClientType = 2;
            mMatterId = matterId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<String> serializer = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(
                        String src,
                        Type typeOfSrc, JsonSerializationContext context
                ) {

                    JsonObject jArguments = new JsonObject();
                    jArguments.addProperty("Version", "1.0.0");

                    setBaseArguments(jArguments);


                    jArguments.addProperty("UserToken", src);
                    jArguments.addProperty("UserId", userId);
                    // Sent under the key MatterId, unlike the other requests, which identify
                    // records by MalfunctionId and MalfunctionClassId.
                    jArguments.addProperty("MatterId", mMatterId);

                    return jArguments;
                }
            };

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(String.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping();
            Gson gson = gsonBuilder.create();

            String JsonData = gson.toJson(UserToken);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionMatterRemarkList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Input to SubmitMatterByStaff. setUser must be called before the request is serialized,
     * because both serializers read the token and user id through mUser.
     */
    public static class SubmitMatterByStaffArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String MalfunctionClassId;

        public SubmitMatterByStaffArg(String MalfunctionClassId) {
            this.MalfunctionClassId = MalfunctionClassId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public static class RequestMatter {
            private String MalfunctionClassId;
            private String IssueMalfunctionClassIdList;
            private String Type;
        }
    }

    /**
     * Sends SubmitMatterByStaff with either an owner-side or a staff-side body, chosen each time
     * the arguments are built.
     */
    public static class SubmitMatterByStaff implements HttpRequestableV2 {

        private SubmitMatterByStaffArg mArg;

        public SubmitMatterByStaff(SubmitMatterByStaffArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {


            // The owner-side body carries only the base fields and credentials; the staff-side
            // body adds MalfunctionClassId and a RequestMatterList.
            JsonSerializer<SubmitMatterByStaffArg> serializer =
                    isOwnerSide() ?
                            new JsonSerializer<SubmitMatterByStaffArg>() {

                                @Override
                                public JsonElement serialize(
                                        SubmitMatterByStaffArg src,
                                        Type typeOfSrc, JsonSerializationContext context
                                ) {

                                    JsonObject jArguments = new JsonObject();
                                    jArguments.addProperty("Version", "1.0.0");

                                    setBaseArguments(jArguments);

                                    // A null mUser fails here with a NullPointerException, so
                                    // setUser has to run first.
                                    jArguments.addProperty("UserToken", src.mUser.getUserToken());
                                    jArguments.addProperty("UserId", src.mUser.getUserId());

                                    return jArguments;
                                }
                            } :
                            new JsonSerializer<SubmitMatterByStaffArg>() {

                                @Override
                                public JsonElement serialize(
                                        SubmitMatterByStaffArg src,
                                        Type typeOfSrc, JsonSerializationContext context
                                ) {

                                    JsonObject jArguments = new JsonObject();
                                    jArguments.addProperty("Version", "1.0.0");

                                    setBaseArguments(jArguments);

                                    jArguments.addProperty("UserToken", src.mUser.getUserToken());
                                    jArguments.addProperty("UserId", src.mUser.getUserId());
                                    jArguments.addProperty("MalfunctionClassId", src.MalfunctionClassId);
                                    // The list is always sent empty, so this request names a
                                    // location but submits no matters; SubmitMatter is the one
                                    // that fills the list.
                                    JsonArray arr = new JsonArray();
                                    jArguments.add("RequestMatterList", arr);


                                    return jArguments;
                                }
                            };


            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(SubmitMatterByStaffArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping();
            Gson gson = gsonBuilder.create();


            // mArg may be null only at the cost of sending the text null, because Gson skips the
            // adapter for a null root.
            String JsonData = gson.toJson(mArg);


            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }

        @Override
        public String getMethodDescription() {
            return " 1、作用：职员端保存事項\n" +
                    "\n" +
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

        @Override
        public String getMethodName() {
            // Same server method as SubmitMatter, reached with a different and shorter body.
            return "SubmitMatterByStaff";
        }

        @Override
        public String getTypeTag() {
            // Describes the response codes; code 3, present in SubmitMatter's description, is not
            // listed here.
            return "  " +
                    "ResultType：long  0.失敗 1.成功 2.保存失敗，已上傳事項未被處理\n" +
                    "     MalfunctionId：long 所屬執修單ID\n" +
                    "\n";
        }
    }

}
