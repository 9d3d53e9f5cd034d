/*
 * Builds the request objects for a malfunction-report web service: argument beans collect data
 * from the caller, and HttpRequestable or MutiPageRequester classes turn them into a remote method
 * name plus an array of RequestArg values. Most requests pack their fields into one JSON string
 * using Gson with a custom JsonSerializer and serializeNulls, so unset values are sent as JSON
 * null instead of being dropped. Uploading a report takes two steps: files go up through
 * UploadFileByUser, the returned server paths are stored on UploadMalfunctionArg with its setters,
 * and then UploadMalfunction serializes that arg. Each request takes a Locale and turns it into a
 * numeric language id with getLanguageId.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.reportRepair.malfuctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.basic.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.basic.fun.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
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

public class MalfunctionServerInterface {

    /**
     * Hands SysRes the three candidate ids 3, 2 and 1 and lets it choose one by locale. Every
     * request that sends a "Language" value gets it from here, so the numbers stay consistent
     * across requests.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }


    /**
     * Method01:上传数据
     */
    public static class UploadMalfunctionArg implements BaseBuzObjDataManager.UploadBuzObjArg{

        /**
         * The two class beans must be non-null by the time the arg is serialized, because the
         * upload serializer calls getMaterialClassId and getMalfunctionClassId on them directly.
         */
        private MaterialClassBean MaterialClass;
        private MalfunctionClassBean MalfunctionClass;
        private String Content;
        private ArrayList<String> mLocalBitmapPathList;//当前图片存储路径列表
        /**
         * Starts as "N/A", and that placeholder is what gets sent unless setServerImagePathStr
         * replaces it before newAdditionInstance runs. mServerVoicePath below follows the same
         * rule.
         */
        private String mServerImagePathStr = "N/A";    //服务器图片路径
        private String mLocalVoicePath;                //当前的录音路径
        private String mServerVoicePath = "N/A";       //服务器录音路径
        /**
         * Must be set before serialization: the upload serializer reads the user id and token
         * through getUser() with no null check.
         */
        private UserInterface mUser;
        private String mLocation;                      //地址
        private String mCompanyName;                   //公司名字
        private String mFirstName;                     //first名
        private String mLastName;                      //last名
        private String mContactNumber;                 //联系人电话

        public UserInterface getUser() {
            return mUser;
        }

        public void setLocalBitmapPathList(ArrayList<String> bitmapPathList) {
            mLocalBitmapPathList = bitmapPathList;
        }

        public String getLocation() {
            return mLocation;
        }

        public String getFirstName() {
            return mFirstName;
        }

        public void setCompanyName(String companyName) {
            mCompanyName = companyName;
        }

        public String getCompanyName() {
            return mCompanyName;
        }

        public String getLastName() {
            return mLastName;
        }

        public String getContactNumber() {
            return mContactNumber;
        }

        public void setLocation(String location) {
            mLocation = location;
        }

        public void setFirstName(String firstName) {
            mFirstName = firstName;
        }

        public void setLastName(String lastName) {
            mLastName = lastName;
        }

        public void setContactNumber(String contactNumber) {
            mContactNumber = contactNumber;
        }

        public String getContent() {
            return Content;
        }

        public MalfunctionClassBean getMalfunctionClass() {
            return MalfunctionClass;
        }

        public MaterialClassBean getMaterialClass() {
            return MaterialClass;
        }

        /**
         * Fills the editor fields in one call. The server paths, user and contact fields are left
         * untouched, so they keep whatever values they already had.
         */
        public void setEditor1(MalfunctionClassBean malfunctionClass, MaterialClassBean materialClass, String content, ArrayList<String> bitmapFilePaths, String voiceFilePath) {
            MaterialClass = materialClass;
            MalfunctionClass = malfunctionClass;
            Content = content;
            mLocalBitmapPathList = bitmapFilePaths;
            mLocalVoicePath = voiceFilePath;
        }

        public String getLocalVoicePath() {
            return mLocalVoicePath;
        }

        public ArrayList<String> getLocalBitmapPathList() {
            return mLocalBitmapPathList;
        }
        public String getServerImagePathStr() {
            return mServerImagePathStr;
        }
        public String getServerVoicePath() {
            return mServerVoicePath;
        }
        public void setUser(UserInterface user) {
            mUser = user;
        }

        /**
         * Call this before UploadMalfunction.newAdditionInstance. The JSON is built inside that
         * factory, so a path set afterwards never reaches the request.
         */
        public void setServerImagePathStr(String imagePaths) {
            mServerImagePathStr = imagePaths;
        }

        public void setServerVoicePath(String voiceUrl) {
            mServerVoicePath = voiceUrl;
        }
        public void setContent(String content) {
            Content = content;
        }
    }

    /**
     * 上传数据到 服务器
     */
    public static class UploadMalfunction implements HttpRequestable {

        private int Language;
        private String UserToken;
        private String userId;
        private String JsonData;



        /**
         * 构造函数
         * @param languageMode
         * @param arg
         * @return
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, final UploadMalfunctionArg arg) {
            Integer languageId = getLanguageId(languageMode);

            //定义 JavaBean - jsonObj 的同名对应服务器json转换时候的转换规则
            JsonSerializer<UploadMalfunctionArg> jsonSerializer = new JsonSerializer<UploadMalfunctionArg>() {

                // Maps the bean to the server's field names by hand instead of through reflection.
                // It adds both class ids, the text, the server media paths, the contact details,
                // the user's credentials, the constant ClientType 2 and the language id computed
                // from the captured locale.
                @Override
                public JsonElement serialize(UploadMalfunctionArg src, Type typeOfSrc, JsonSerializationContext context) {

                    //toJson - 转json obj
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("MalfunctionClassId", src.MalfunctionClass.getMalfunctionClassId());
                    jsonObject.addProperty("MaterialClassId", src.MaterialClass.getMaterialClassId());
                    jsonObject.addProperty("Content", src.Content);
                    jsonObject.addProperty("ImageUrlList", src.getServerImagePathStr());
                    jsonObject.addProperty("VoiceUrlList", src.getServerVoicePath());
                    jsonObject.addProperty("Location", src.mLocation);
                    jsonObject.addProperty("CompanyName", src.mCompanyName);
                    jsonObject.addProperty("FirstName", src.mFirstName);
                    jsonObject.addProperty("LastName", src.mLastName);
                    jsonObject.addProperty("ContactNumber", src.mContactNumber);
                    jsonObject.addProperty("userId", src.getUser().getUserId());
                    jsonObject.addProperty("UserToken", src.getUser().getUserToken());
                    jsonObject.addProperty("ClientType", 2);
                    jsonObject.addProperty("Language", getLanguageId(languageMode));
                    return jsonObject;
                }
            };


            // Because of serializeNulls, a property added with a null value stays in the output.
            // For example, if setLocation was never called, the string contains "Location":null
            // rather than leaving the key out.
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(UploadMalfunctionArg.class, jsonSerializer)
                    .serializeNulls()
                    .create()
                    .toJson(arg);


            // The returned request keeps only the finished JSON string, so changes made to arg
            // after this call are not sent.
            return new UploadMalfunction(jsonData);
        }

        /**
         * Builds the same UploadMalfunction type, so a modification is also sent to
         * SendMalfunction as a single JsonData parameter.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, final ModifyMalfunctionArg arg) {
            Integer languageId = getLanguageId(languageMode);

            //定义 JavaBean - jsonObj 的同名对应服务器json转换时候的转换规则
            JsonSerializer<ModifyMalfunctionArg> jsonSerializer = new JsonSerializer<ModifyMalfunctionArg>() {

                @Override
                public JsonElement serialize(ModifyMalfunctionArg src, Type typeOfSrc, JsonSerializationContext context) {

                    //toJson - 转json obj
                    return new JsonObject();
                }
            };


            String requesetStr = new GsonBuilder()
                    .registerTypeAdapter(ModifyMalfunctionArg.class, jsonSerializer)
                    .serializeNulls()
                    .create()
                    .toJson(arg);


            return new UploadMalfunction(requesetStr);
        }



        /**
         * 构造函数
         * @param jsonData
         */
        public UploadMalfunction(String jsonData) {
            JsonData = jsonData;
        }


        /**
         * The whole payload travels as one string parameter named "JsonData". The server is
         * expected to parse the fields out of it.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            //传入参数(jsonObj为String)
            return new RequestArg[] {
                    new RequestArg("JsonData", JsonData)
            };
        }

        @Override
        public String getMethodName() {
            return "SendMalfunction";
        }

        @Override
        public String getTypeTag() {
            return null;
        }


    }

    /**
     * The superclass stores the file name and bytes, which getHttpRequestArgs reads back through
     * getImageFileName and getImageFileBytes.
     */
    public static class UploadFileByUser extends MultiImageInterfaces.UploadImageRequestable {
        private int UploadType;
        private UserInterface mUser;
        private Locale mLanguageMode;
        public UploadFileByUser(UserInterface user, int uploadType, String currentFileName, byte[] currentFileBytes, Locale languageMode) {
            super(currentFileName, currentFileBytes);
            mUser = user;
            UploadType = uploadType;
            mLanguageMode = languageMode;
        }

        /**
         * Unlike the JSON requests, each value here is its own request argument, and the raw file
         * bytes go in currentFileBytes. The user must be non-null because both credential getters
         * are called on it.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[] {
                    new RequestArg("UploadType", UploadType),
                    new RequestArg("currentFileBytes", getImageFileBytes()),
                    new RequestArg("currentFileName", getImageFileName()),
                    new RequestArg("userId", mUser.getUserId()),
                    new RequestArg("UserToken", mUser.getUserToken()),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", getLanguageId(mLanguageMode))
            };
        }

        @Override
        public String getMethodName() {
            //请求方法
            return "UploadFileByUser";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Method02:删除数据
     * 删除的Bean
     */
    public static class DeleteMalfunctionArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteMalfunctionArg(String malfunctionId) {
        }
    }

    /**
     * 服务器删除数据接口
     */
    public static class DeleteMalfunction implements HttpRequestable {

        private String userId;
        private String UserToken;
        private int Language;
        private DeleteMalfunctionArg mArg;

        /**
         * The language id is resolved once, when the request is created, and stored in the
         * Language field.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeleteMalfunctionArg arg) {
            Integer languageId = getLanguageId(languageMode);

            return new DeleteMalfunction(languageId, arg);
        }

        public DeleteMalfunction(int languageId, DeleteMalfunctionArg arg) {
            mArg = arg;
            Language = languageId;
        }

        /**
         * Serializes mArg through plain Gson reflection with no custom adapter, and does so again
         * on every call. The key here is spelled "jsonData", while the upload and detail requests
         * use "JsonData".
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            //删除参数转json
            String jsonData = new GsonBuilder()
                    .serializeNulls()
                    .create()
                    .toJson(mArg);

            //传入参数(jsonObj为String)
            return new RequestArg[] {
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

        @Override
        public String getTypeTag() {
            return null;
        }


    }


    /**
     * 修改上传信息
     */
    public static class ModifyMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private MalfunctionBean mMalfunctionBean;

        public ModifyMalfunctionArg(UserInterface user, MalfunctionBean malfunctionBean) {

        }

        public MalfunctionBean getMalfunctionBean() {
            return mMalfunctionBean;
        }
    }




    /**
     * Method03:获取数据列表
     */
    public static class GetMalfunctionListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * This public field is read directly by GetMalfunctionList when it builds its single
         * parameter.
         */
        public String MalfunctionId;

        public GetMalfunctionListArg(String malfunctionId) {
            MalfunctionId = malfunctionId;
        }
    }

    public static class GetMalfunctionList implements HttpRequestable {

        private GetMalfunctionListArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionListArg arg) {

            return new GetMalfunctionList(arg);
        }


        public GetMalfunctionList(GetMalfunctionListArg arg) {
            mArg = arg;
        }


        /**
         * Sends no JSON wrapper: the arg's id goes out as the only parameter, under the key
         * "userId".
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            //传入参数(jsonObj为String)
            return new RequestArg[] {
                    new RequestArg("userId", mArg.MalfunctionId)
            };
        }

        @Override
        public String getMethodName() {
            return "GetNaHistoryList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }


    }




    /**
     * Method04:获取详细数据
     */
    public static class GetMalfunctionDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;     //是否存储在本地

        /**
         * Only the local-addition flag comes from the caller. The disk flag is decided entirely
         * inside isSaveLocalInDisk.
         */
        public GetMalfunctionDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always returns false. It writes false into the field on every call, so any other value
         * the field held is discarded.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            //始终不存储在本地
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }



    /**
     * Method 05:获取详细数据
     */
    public static class GetMalfunctionDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        /**
         * mLanguageId is filled in by GetMalfunctionDetail.newInstance. If the request is built
         * with the constructor instead, it stays null and serializeNulls sends "Language":null.
         */
        private UserInterface mUser;                                               //用户
        private final String mMalfunctionId;                                          //故障Id
        private Integer mLanguageId;                                                    //语言id

        public GetMalfunctionDetailArg(UserInterface user, String malfunctionId) {
            mUser = user;
            mMalfunctionId = malfunctionId;
        }

        public String getMalfunctionId() {
            return mMalfunctionId;
        }

        @Override
        public String getIdStr() {
            return mMalfunctionId;
        }
    }

    public static class GetMalfunctionDetail implements HttpRequestable {

        private GetMalfunctionDetailArg mArg;



        /**
         * Writes the language id into the caller's arg object itself, so the arg shares that state
         * with the request. Creating the request through this factory rather than the constructor
         * is what guarantees the id is set.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionDetailArg arg) {

            Integer languageId = getLanguageId(languageMode);
            arg.mLanguageId = languageId;
            return new GetMalfunctionDetail(arg);
        }


        public GetMalfunctionDetail(GetMalfunctionDetailArg arg) {
            mArg = arg;
        }



        /**
         * The JSON is built on each call instead of at construction, so it reflects the arg's
         * field values at the moment the request is sent.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetMalfunctionDetailArg> jsonSerializer = new JsonSerializer<GetMalfunctionDetailArg>() {
                @Override
                public JsonElement serialize(GetMalfunctionDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("MalfunctionId", arg.mMalfunctionId);
                    jsonObject.addProperty("userId", arg.mUser.getUserId());
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("ClientType", 2);
                    jsonObject.addProperty("Language", arg.mLanguageId);
                    return jsonObject;
                }
            };

            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetMalfunctionDetailArg.class, jsonSerializer)
                    .serializeNulls()
                    .create()
                    .toJson(mArg);
            //传入参数(jsonObj为String)
            return new RequestArg[] {
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }


    }

    /**
     * Method 07:获取列表数据
     */
    public static class GetMalfunctionMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {


        /**
         * Both fields are public so getInstance can set mLanguageId and the serializer can read
         * mUser. The user must be non-null when the request is sent.
         */
        public UserInterface mUser;                                              //用户
        public Integer mLanguageId;

        public GetMalfunctionMultiListArg(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetMultiMalfunctionList extends MutiPageRequester {

        private GetMalfunctionMultiListArg mArg;

        /**
         * Stores the language id on the arg and starts paging at page 1 with a fixed start tag.
         * Both values come back out of MutiPageRequester when the request is serialized.
         */
        public static MutiPageRequester getInstance(GetMalfunctionMultiListArg arg, Locale languageMode) {

            Integer languageId = getLanguageId(languageMode);
            arg.mLanguageId = languageId;

            //初始化 GetMalfunctionMultiList的接口实例。
            return new GetMultiMalfunctionList("2015-08-01T00:00:00", 1, arg);
        }

        /**
         * The superclass constructor takes its arguments as (page, start tag), the reverse of this
         * constructor's order.
         */
        public GetMultiMalfunctionList(String startTag, int pageNo, GetMalfunctionMultiListArg arg) {
            super(pageNo, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetMalfunctionMultiListArg> jsonSerializer = new JsonSerializer<GetMalfunctionMultiListArg>() {
                @Override
                public JsonElement serialize(GetMalfunctionMultiListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    //这边写需要传入服务器的参数。（因为服务器端可能有些参数与javaBean并不对应）
                    JsonObject jsonObject = new JsonObject();
                    // getStartTag and getPage are read from MutiPageRequester each time the
                    // request arguments are built. So when the superclass moves on to a later
                    // page, the next request sends the new page number without this class doing
                    // anything.
                    jsonObject.addProperty("CurrentServertime", getStartTag());
                    //页码
                    jsonObject.addProperty("page", getPage());
                    jsonObject.addProperty("userId", arg.mUser.getUserId());
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("ClientType", 2);
                    jsonObject.addProperty("Language", arg.mLanguageId);
                    return jsonObject;
                }
            };

            String jsonData = new GsonBuilder()
                    //注册json转换类
                    .registerTypeAdapter(GetMalfunctionMultiListArg.class, jsonSerializer)
                    //null也传入服务器
                    .serializeNulls()
                    //创建
                    .create()
                    //转成String
                    .toJson(mArg);


            //传入参数(jsonObj为String)
            return new RequestArg[] {
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }



}
