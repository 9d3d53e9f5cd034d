/*
 * Builds the JSON payloads for the visitor-register module's server calls. Each nested *Arg class
 * holds the inputs for one request, and its paired HttpRequestableV2 class turns that arg into
 * RequestArg values sent to the remote method named by getMethodName. Inside getHttpRequestArgs, a
 * fresh Gson is built with a custom JsonSerializer for the arg type, which writes Version, then
 * the shared base fields from setBaseArguments, then any user and request fields. The base fields
 * are read from the OtherModule singleton while Gson serializes, so the module's estate, server
 * option, context and language mode must be set up before a request is built. StaffUploadFile
 * instead serializes an empty String only to trigger its serializer, and sends the image bytes as
 * a second argument.
 */
package com.welbelia.fun.visitorregister.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.visitorregister.other.OtherModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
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
 * Every static helper below reads OtherModule.getInstance() on each call and caches nothing. A
 * change to the module's estate, language or server option therefore shows up in the next request
 * built, not in one already serialized.
 */
public class OtherServerInterface {
    /**
     * Passes 3, 2 and 1 as the candidate ids, and SysRes picks one of them for the given locale.
     * The Integer it returns is written unchanged into the "Language" field.
     */
    private static Integer getLanguageId(Locale i_locale) {
        return SysRes.chooseContentAccordingToLanguageMode(i_locale, 3, 2, 1);
    }


    /**
     * Each request class below branches on this flag to choose its serializer.
     */
    private static boolean isOwnerSide() {
        return OtherModule.getInstance().isOwnerSide();
    }

    /**
     * Sent as the "MasterSecret" base field. It is read through the module's background-server
     * option, so that option must exist when a request is serialized.
     */
    private static String getMasterSecret() {
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, so switching the language affects the next
     * getHttpRequestArgs call.
     */
    private static Integer getLanguageId() {
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    /**
     * The device description built from the module's context goes into the request verbatim as
     * "DeviceInfo".
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    /**
     * Read on every call. StaffUploadFile also calls this directly to pick its upload-type key, so
     * the estate must be set before an upload is built.
     */
    private static String getAppEstateId() {
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Adds the common fields that every serializer in this file writes right after "Version".
     * Gson's JsonObject keeps insertion order, so in the output JSON these keys follow Version and
     * come before the request-specific keys added afterwards.
     */
    private static void setBaseArguments(JsonObject o_jsonObject) {
        o_jsonObject.addProperty("MasterSecret", getMasterSecret());
        o_jsonObject.addProperty("AppEstateId", getAppMerchantId());
        o_jsonObject.addProperty("AppEstateId", getAppEstateId());
        o_jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        // A fixed value. It does not depend on isOwnerSide or on any module state.
        o_jsonObject.addProperty("ClientType", 2);
        // An Integer from getLanguageId. If SysRes returns null, the JsonObject holds a JsonNull,
        // and serializeNulls writes it as "Language":null.
        o_jsonObject.addProperty("Language", getLanguageId());
    }


    /**
     * Uploads one image as two request arguments: JSON metadata and the raw file bytes. The file
     * name and bytes are kept by the superclass and read back through getImageFileName and
     * getImageFileBytes when the arguments are built.
     */
    public static class StaffUploadFile extends MultiImageInterfaces.UploadImageRequestable {
        /**
         * Written under one of two keys, depending on the current estate id (see the branch in the
         * serializer).
         */
        private int mUploadType;
        private String userId;
        private String userToken;

        /**
         * The constructor takes the token before the user id, the reverse of the field order.
         * Swapping the two arguments at a call site sends each value under the other key.
         */
        public StaffUploadFile(String i_imageFileName, byte[] i_imageFileBytes,int mUploadType,String mUserToken,String mUserId) {
            super(i_imageFileName, i_imageFileBytes);
            this.mUploadType=mUploadType;
            userId=mUserId;
            userToken=mUserToken;
        }


        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The String argument is ignored. The serializer exists only so that Gson calls it,
            // and it returns a JsonObject built from this instance's fields.
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String argin, Type type, JsonSerializationContext arg2) {
                    JsonObject jo=new JsonObject();
                    jo.addProperty("Version","1.0.0");
                    // Placed after Version so the base fields follow it in the output. The estate
                    // id read inside setBaseArguments is the same one checked just below.
                    setBaseArguments(jo);
                    jo.addProperty("UserId",userId);
                    jo.addProperty("UserToken",userToken);
                    // Taken from the superclass, so it matches the name passed to the constructor.
                    jo.addProperty("CurrentFileName", getImageFileName());
                    // this estate expects "UploadType", all others "Type"
                    if ("26F2474282D26F48".equals(OtherServerInterface.getAppEstateId())) {
                        jo.addProperty("UploadType",mUploadType);
                    } else {
                        jo.addProperty("Type",mUploadType);
                    }
                    // Building, Floor and Unit are constant "N/A" strings, whatever was passed to
                    // the constructor.
                    jo.addProperty("Building", "N/A");
                    jo.addProperty("Floor", "N/A");
                    jo.addProperty("Unit", "N/A");
                    // Sent as the JSON string "7", quoted, not as the number 7.
                    jo.addProperty("FormType", "7");
                    return jo;
                }
            };

            // Only a trigger: its content never reaches the output. Gson sees a String, finds the
            // adapter registered for String.class, and writes the JsonObject built above. So the
            // result is {"Version":"1.0.0","MasterSecret":...}, not "".
            String fileRelativePathOnServerFromServer = "";
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class,
                    jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonDate = gson.toJson(fileRelativePathOnServerFromServer);

            // The server reads these argument names, "JsonData" and "currentFileBytes". The bytes
            // go out as the superclass returns them, without any encoding here.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonDate),
                    new RequestArg("currentFileBytes", getImageFileBytes())
            };
        }

        @Override
        public String getMethodName() {
            return "StaffUploadFile";
        }

    }


    /**
     * A mutable holder that callers fill through setters before passing it to
     * VisitorRegisterOperation. Only the user, location, start time, destination and image URL
     * fields are written into the request.
     */
    public static class VisitorRegisterOperationArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Must be set before serialization. The serializer calls getUserToken and getUserId on it,
         * so a null user throws NullPointerException inside gson.toJson.
         */
        private UserInterface mUser;
        private String mBuilding;
        /**
         * Floor is serialized under the key "Floor", while the getter and setter keep the FLOOR
         * spelling.
         */
        private String mFLOOR;// 楼层
        private String mUnit;
        /**
         * Must be non-null. Serialization calls toString, which for a Joda DateTime gives ISO 8601
         * text with milliseconds and zone offset.
         */
        private DateTime mStartTime;
        /**
         * Sent as 1 if setDestination is never called.
         */
        private int mDestination = 1;
        private String mImageUrl;//逗号分割格式
        /**
         * Never written into the JSON. It is only stored and returned by its getter.
         */
        private ArrayList<String> mLocalBitmapPathList;

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }

        public String getBuilding() {
            return mBuilding;
        }

        public String getFLOOR() {
            return mFLOOR;
        }

        public String getUnit() {
            return mUnit;
        }

        public DateTime getStartTime() {
            return mStartTime;
        }

        public int getDestination() {
            return mDestination;
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setBuilding(String mBuilding) {
            this.mBuilding = mBuilding;
        }

        public void setFLOOR(String mFLOOR) {
            this.mFLOOR = mFLOOR;
        }


        public void setUnit(String mUnit) {
            this.mUnit = mUnit;
        }

        public void setStartTime(DateTime mStartTime) {
            this.mStartTime = mStartTime;
        }

        public void setDestination(int mDestination) {
            this.mDestination = mDestination;
        }

        /**
         * The setter's name differs from the getter getImageUrl, but both use mImageUrl. Several
         * paths are expected joined into one string, such as "a.jpg,b.jpg", and that string is
         * sent as is.
         */
        public void setServerImagePathStr(String mImageUrl) {
            this.mImageUrl = mImageUrl;
        }

        public ArrayList<String> getLocalBitmapPathList() {
            return mLocalBitmapPathList;
        }

        /**
         * Stores the caller's list by reference, so later changes the caller makes to that list
         * are seen through the getter.
         */
        public void setLocalBitmapPathList(ArrayList<String> mLocalBitmapPathList) {
            this.mLocalBitmapPathList = mLocalBitmapPathList;
        }
    }


    /**
     * Sends a visitor registration as a single "JsonData" argument built from the wrapped
     * VisitorRegisterOperationArg.
     */
    public static class VisitorRegisterOperation implements HttpRequestableV2 {
        private VisitorRegisterOperationArg mArg;

        public VisitorRegisterOperation(VisitorRegisterOperationArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public String getTypeTag() {
            // Returns text describing the server's response fields. Nothing in this class parses
            // it.
            return "3、返回值：\n" +
                    "{\n" +
                    "\"StateList\": [\n" +
                    "{\n" +
                    "\"StateCode\": 1001,\n" +
                    "\"StateMsg\": \"成功\"\n" +
                    "}\n" +
                    "],\n" +
                    "\"ResultData\": {\n" +
                    "\"ResultType\": 1,int 0. 失敗，1.成功\n" +
                    "\"ResultMessage\": \"Success\"\n" +
                    "\"KeyId\": \"\" string  申请记录标识符\n" +
                    "}\n" +
                    "}\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<VisitorRegisterOperationArg> jsonSerializer;
            // Chooses the serializer by side. Both branches write the same keys in the same order,
            // so a payload change has to be made in each branch to keep the two sides alike.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<VisitorRegisterOperationArg>() {
                    public JsonElement serialize(VisitorRegisterOperationArg arg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");//接口版本号
                        // Base fields come after Version and before the user fields, which keeps
                        // this key order in the output.
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", arg.mUser.getUserToken());
                        jo.addProperty("UserId", arg.mUser.getUserId());

                        // Building, Floor and Unit are sent as given. A null becomes JSON null
                        // because of serializeNulls; no "N/A" is filled in here.
                        jo.addProperty("Building", arg.mBuilding);
                        jo.addProperty("Floor", arg.mFLOOR);
                        jo.addProperty("Unit", arg.mUnit);
                        // Throws NullPointerException if the start time was never set.
                        jo.addProperty("StartTime", arg.mStartTime.toString());
                        jo.addProperty("Destination", arg.mDestination);
                        // The comma-joined string is sent unchanged, or as null if no URL was set.
                        jo.addProperty("ImageUrl", arg.mImageUrl);
                        return jo;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<VisitorRegisterOperationArg>() {
                    public JsonElement serialize(VisitorRegisterOperationArg arg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");//接口版本号
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", arg.mUser.getUserToken());
                        jo.addProperty("UserId", arg.mUser.getUserId());

                        jo.addProperty("Building", arg.mBuilding);
                        jo.addProperty("Floor", arg.mFLOOR);
                        jo.addProperty("Unit", arg.mUnit);
                        jo.addProperty("StartTime", arg.mStartTime.toString());
                        jo.addProperty("Destination", arg.mDestination);
                        jo.addProperty("ImageUrl", arg.mImageUrl);
                        return jo;
                    }
                };
            }
            // A new Gson is built on every call, with the adapter registered only for this arg
            // class. serializeNulls keeps unset fields present as null, and disableHtmlEscaping
            // leaves tokens and URLs unescaped.
            Gson gson = new GsonBuilder().registerTypeAdapter(VisitorRegisterOperationArg.class,
                    jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            // Gson picks the adapter by the runtime class of mArg. If mArg were null, Gson would
            // write the literal null and no serializer would run.
            String jsonDate = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonDate),
            };
        }

        @Override
        public String getMethodName() {
            return "VisitorRegisterOperation";
        }

        @Override
        public String getMethodDescription() {
            // Text describing the remote method's parameters. The keys actually sent are the ones
            // added by the serializers above.
            return "十四.string VisitorRegisterOperation(string JsonData)\n" +
                    "作用：提交访客登记[职员端]\n" +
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
                    " \n" +
                    "Building：string 当无时，传入\"N/A\",若为職員端必填\n" +
                    "FLOOR：string 当无时，传入\"N/A\",若为職員端必填\n" +
                    "Unit：string 当无时，传入\"N/A\",若为職員端必填\n" +
                    " \n" +
                    "StartTime：datetime  到访时间区间\n" +
                    " \n" +
                    "Destination :long 到達地點(1.單位，2.會所)\n" +
                    " \n" +
                    "ImageUrl:string类型，多个使用英文,隔开\n" +
                    "}\n" +
                    " \n";
        }
    }

    /**
     * Carries only the user. The request sends nothing beyond the base fields, Version, UserToken
     * and UserId.
     */
    public static class GetVisitorCarParkingSpaceListArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }
    }

    /**
     * Requests the visitor car-parking space list, using the same JsonData layout as the other
     * calls in this file.
     */
    public static class GetVisitorCarParkingSpaceList implements HttpRequestableV2 {
        private GetVisitorCarParkingSpaceListArg mArg;

        public GetVisitorCarParkingSpaceList(GetVisitorCarParkingSpaceListArg mArg) {
            this.mArg = mArg;
        }


        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultData：【列表】\n" +
                    "----------\n" +
                    "CarParkingSpaceInfoId：long ID\n" +
                    "CarParkingFloor：string 車位樓層\n" +
                    "SpaceNo：string 車位\n" +
                    "CarParkingSpaceFloorPlan：string 車位位置圖";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetVisitorCarParkingSpaceListArg> jsonSerializer;
            // Both branches produce identical JSON; a field change must be made in each.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetVisitorCarParkingSpaceListArg>() {
                    public JsonElement serialize(GetVisitorCarParkingSpaceListArg arg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");//接口版本号
                        setBaseArguments(jo);
                        // A null mUser throws NullPointerException here, so setUser must be called
                        // before getHttpRequestArgs.
                        jo.addProperty("UserToken", arg.mUser.getUserToken());
                        jo.addProperty("UserId", arg.mUser.getUserId());
                        return jo;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetVisitorCarParkingSpaceListArg>() {
                    public JsonElement serialize(GetVisitorCarParkingSpaceListArg arg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");//接口版本号
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", arg.mUser.getUserToken());
                        jo.addProperty("UserId", arg.mUser.getUserId());
                        return jo;
                    }
                };
            }
            // The adapter is registered for this arg class only, and a new Gson is built per call.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetVisitorCarParkingSpaceListArg.class,
                    jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonDate = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonDate),
            };
        }

        @Override
        public String getMethodName() {
            return "GetVisitorCarParkingSpaceList";
        }

        @Override
        public String getMethodDescription() {
            return "十五、string  GetVisitorCarParkingSpaceList(string JsonData)\n" +
                    "作用：獲取訪客車位信息\n" +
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
                    "\n" +
                    "}\n";
        }

    }

    /**
     * The query date is fixed at construction and has no setter, while the user can still be
     * replaced through setUser.
     */
    public static class GetVisitorTimeSlotArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        /**
         * Sent verbatim under "QueryDate". The string's format is not checked anywhere in this
         * class.
         */
        private String QueryDate;

        public GetVisitorTimeSlotArg(String mQueryDate) {
            this.QueryDate = mQueryDate;
        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }

    }

    /**
     * Requests time-slot information for the date held in its arg.
     */
    public static class GetVisitorTimeSlot implements HttpRequestableV2 {
        private GetVisitorTimeSlotArg mArg;

        public GetVisitorTimeSlot(GetVisitorTimeSlotArg mArg) {
            this.mArg = mArg;
        }


        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "StartTime：datetime 開始時間【根據此獲取可預約日期最早時間】\n" +
                    "EndTime：datetime 截止時間【根據此獲取可預約日期最晚時間】\n" +
                    "BookNum：int當前時間已預訂數量\n" +
                    "TotalCanBookNum: int 總可預訂數量\n" +
                    "SurplusCanBookNum:int 剩餘可預訂數量\n" +
                    "CurrentServerTime:datetime 系統時間\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetVisitorTimeSlotArg> jsonSerializer;
            // Both branches write Version, the base fields, the user pair and QueryDate, in that
            // order.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetVisitorTimeSlotArg>() {
                    public JsonElement serialize(GetVisitorTimeSlotArg arg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");//接口版本号
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", arg.mUser.getUserToken());
                        jo.addProperty("UserId", arg.mUser.getUserId());
                        // A null date is written as "QueryDate":null because of serializeNulls.
                        jo.addProperty("QueryDate", arg.QueryDate);
                        return jo;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetVisitorTimeSlotArg>() {
                    public JsonElement serialize(GetVisitorTimeSlotArg arg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");//接口版本号
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", arg.mUser.getUserToken());
                        jo.addProperty("UserId", arg.mUser.getUserId());
                        jo.addProperty("QueryDate", arg.QueryDate);
                        return jo;
                    }
                };
            }
            // A fresh Gson per call; the adapter matches only GetVisitorTimeSlotArg.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetVisitorTimeSlotArg.class,
                    jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonDate = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonDate),
            };
        }

        @Override
        public String getMethodName() {
            return "GetVisitorTimeSlot";
        }

        @Override
        public String getMethodDescription() {
            return "十四、string  GetVisitorTimeSlot(string JsonData)\n" +
                    "作用：訪客車位根據時間獲取對於時段信息\n" +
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
                    "\n" +
                    "QueryDate:datetime 查詢時間【當為職員端時，默認傳達當前時間】\n" +
                    "\n" +
                    "}\n";
        }

    }


    /**
     * Same shape as GetVisitorTimeSlotArg, with an added getter for the date.
     */
    public static class GetDateSurplusArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String QueryDate;

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }

        public GetDateSurplusArg(String QueryDate) {
            this.QueryDate = QueryDate;
        }

        public String getQueryDate() {
            return QueryDate;
        }
    }

    /**
     * Sends the same method name and the same keys as GetVisitorCarParkInfo. For the same user and
     * date, the two classes produce identical requests.
     */
    public static class GetDateSurplus implements HttpRequestableV2 {
        private GetDateSurplusArg mArg;

        public GetDateSurplus(GetDateSurplusArg mArg) {
            this.mArg = mArg;
        }


        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "實體類：【當不存在時，實體類返回空，注意處理該case】\n" +
                    "VisitorCarParkRelatedSettingsId：string ID\n" +
                    "EstateId：long 所屬屋苑ID\n" +
                    "StartTime：datetime 開始時間【根據此獲取可預約日期最早時間】\n" +
                    "EndTime：datetime 截止時間【根據此獲取可預約日期最晚時間】\n" +
                    "Unit：string ”0”.按節（為時間範圍），”1”.按時間段（拆分多個時段）\n" +
                    "MaxUnitPerDay:long 每天最多預訂節數\n" +
                    "MaximumPerDay:long 每天最多可預訂次數\n" +
                    "PerUnitFee：decimal 每節收費\n" +
                    "MaxPplPerUnit：long 每節最多可容納人數\n" +
                    "NeedCleanSection：long 保養所需時段\n" +
                    "Content：string 內容【富文本內容】\n" +
                    "CurrentServerTime datetime 系統時間\n" +
                    "\n" +
                    "SurplusUnit：long 剩餘可預訂節數\n" +
                    "SurplusNum：long 剩餘可預訂次數";

        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetDateSurplusArg> jsonSerializer;
            // The two branches are identical.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetDateSurplusArg>() {
                    public JsonElement serialize(GetDateSurplusArg arg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");//接口版本号
                        setBaseArguments(jo);
                        // Requires setUser before serialization; otherwise this throws
                        // NullPointerException.
                        jo.addProperty("UserToken", arg.mUser.getUserToken());
                        jo.addProperty("UserId", arg.mUser.getUserId());
                        // Written unchanged. The description text asks for a date in yyyy-MM-dd
                        // form, for example "2000-01-31", and this class does not enforce that.
                        jo.addProperty("QueryDate", arg.QueryDate);
                        return jo;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetDateSurplusArg>() {
                    public JsonElement serialize(GetDateSurplusArg arg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");//接口版本号
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", arg.mUser.getUserToken());
                        jo.addProperty("UserId", arg.mUser.getUserId());
                        jo.addProperty("QueryDate", arg.QueryDate);
                        return jo;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(GetDateSurplusArg.class,
                    jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonDate = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonDate),
            };
        }

        @Override
        public String getMethodName() {
            // The remote method called is named differently from this class.
            return "GetVisitorCarParkInfo";
        }

        @Override
        public String getMethodDescription() {
            return "十三、string GetVisitorCarParkInfo(string JsonData)\n" +
                    "作用：訪客車位相關信息\n" +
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
                    "\n" +
                    "QueryDate:datetime 当前选择查询的日期，请传递正确时间格式 如：yyyy-MM-dd\n" +
                    "\n" +
                    "}\n";

        }

    }


    /**
     * The date is set only through the constructor, and the user through setUser, which must be
     * called before sending.
     */
    public static class GetVisitorCarParkInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String QueryDate;

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }

        public GetVisitorCarParkInfoArg(String QueryDate) {
            this.QueryDate = QueryDate;
        }


    }

    /**
     * Requests the visitor car-park settings and the remaining quota for the date in its arg.
     */
    public static class GetVisitorCarParkInfo implements HttpRequestableV2 {
        private GetVisitorCarParkInfoArg mArg;

        public GetVisitorCarParkInfo(GetVisitorCarParkInfoArg mArg) {
            this.mArg = mArg;
        }


        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "實體類：【當不存在時，實體類返回空，注意處理該case】\n" +
                    "VisitorCarParkRelatedSettingsId：string ID\n" +
                    "EstateId：long 所屬屋苑ID\n" +
                    "StartTime：datetime 開始時間【根據此獲取可預約日期最早時間】\n" +
                    "EndTime：datetime 截止時間【根據此獲取可預約日期最晚時間】\n" +
                    "Unit：string ”0”.按節（為時間範圍），”1”.按時間段（拆分多個時段）\n" +
                    "MaxUnitPerDay:long 每天最多預訂節數\n" +
                    "MaximumPerDay:long 每天最多可預訂次數\n" +
                    "PerUnitFee：decimal 每節收費\n" +
                    "MaxPplPerUnit：long 每節最多可容納人數\n" +
                    "NeedCleanSection：long 保養所需時段\n" +
                    "Content：string 內容【富文本內容】\n" +
                    "CurrentServerTime datetime 系統時間\n" +
                    "\n" +
                    "SurplusUnit：long 剩餘可預訂節數\n" +
                    "SurplusNum：long 剩餘可預訂次數";

        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetVisitorCarParkInfoArg> jsonSerializer;
            // The two branches are identical, so edits belong in both.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetVisitorCarParkInfoArg>() {
                    public JsonElement serialize(GetVisitorCarParkInfoArg arg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");//接口版本号
                        setBaseArguments(jo);
                        // A null user makes this throw NullPointerException inside gson.toJson.
                        jo.addProperty("UserToken", arg.mUser.getUserToken());
                        jo.addProperty("UserId", arg.mUser.getUserId());
                        jo.addProperty("QueryDate", arg.QueryDate);
                        return jo;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetVisitorCarParkInfoArg>() {
                    public JsonElement serialize(GetVisitorCarParkInfoArg arg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");//接口版本号
                        setBaseArguments(jo);
                        jo.addProperty("UserToken", arg.mUser.getUserToken());
                        jo.addProperty("UserId", arg.mUser.getUserId());
                        jo.addProperty("QueryDate", arg.QueryDate);
                        return jo;
                    }
                };
            }
            // A new Gson is built on each call, with the adapter bound to GetVisitorCarParkInfoArg
            // only.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetVisitorCarParkInfoArg.class,
                    jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonDate = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonDate),
            };
        }

        @Override
        public String getMethodName() {
            return "GetVisitorCarParkInfo";
        }

        @Override
        public String getMethodDescription() {
            return "十三、string GetVisitorCarParkInfo(string JsonData)\n" +
                    "作用：訪客車位相關信息\n" +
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
                    "\n" +
                    "QueryDate:datetime 当前选择查询的日期，请传递正确时间格式 如：yyyy-MM-dd\n" +
                    "\n" +
                    "}\n";

        }

    }

    /**
     * Has no fields. The serializer never reads it; it only has to be non-null so that the
     * serializer runs.
     */
    public static class GetVrSettingInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {


        public GetVrSettingInfoArg() {
        }


    }

    /**
     * Fetches settings using only Version and the base fields. It needs no UserInterface, so it
     * sends no token or user id.
     */
    public static class GetVrSettingInfo implements HttpRequestableV2 {
        private GetVrSettingInfoArg mArg;

        public GetVrSettingInfo(GetVrSettingInfoArg mArg) {
            this.mArg = mArg;
        }


        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "\n" +
                    "VRPassType：long 訪客登記是否存在：證件類型單次/多次選擇 按钮 ：0.非用戶設定【即訪客登記提交時無該選擇項】， 1.住戶設定選擇 \n" +
                    "VRRequiredField：string  1.目的必填 2.預計到訪人數必填 3.訪客證件類型必填 4.聯絡電話必填 【多個之間使用,隔开，如：”1,2,3,4”】";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetVrSettingInfoArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetVrSettingInfoArg>() {
                    public JsonElement serialize(GetVrSettingInfoArg arg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");//接口版本号
                        // The whole payload is Version followed by the base fields.
                        setBaseArguments(jo);
                        return jo;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetVrSettingInfoArg>() {
                    public JsonElement serialize(GetVrSettingInfoArg arg, Type arg1, JsonSerializationContext arg2) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");//接口版本号
                        setBaseArguments(jo);
                        return jo;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(GetVrSettingInfoArg.class,
                    jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            // If mArg is null, Gson writes the literal null without calling the serializer, so
            // JsonData would carry none of the base fields.
            String jsonDate = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonDate),
            };
        }

        @Override
        public String getMethodName() {
            // The remote method name differs from the class name.
            return "GetSettingInfo";
        }

        @Override
        public String getMethodDescription() {
            return "五、string GetSettingInfo(string JsonData)\n" +
                    "1、作用： 獲取設置信息\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "}\n";

        }

    }

}
