/*
 * Builds the request objects for the follow-up list's repair web service. Each nested *Arg class
 * holds the values a caller gathers, and the paired request class (HttpRequestable,
 * HttpRequestableV2 or a MutiPageRequester subclass) supplies a server method name, a response
 * description and the request arguments. Nearly every request turns its Arg into one "JsonData"
 * string through a one-off Gson JsonSerializer that starts with the shared fields from
 * setBaseArguments and then adds the user's token and id. Those shared fields and the owner/staff
 * switch are read from the FulModule singleton only when getHttpRequestArgs runs, so the module
 * must be set up first. Image-bearing Args hand out local file paths and expect the uploaded
 * server path to be set back before the request is built.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatterRemarkBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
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
import java.util.HashMap;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Holds only static nested types and private static helpers; there is no instance state, and every
 * request reaches FulModule through the helpers below rather than keeping its own copy of module
 * settings.
 */
public class DefectServerInterface {

    /**
     * Read afresh on every call, so switching the module between owner and staff affects the next
     * request built; GetRepairDetail and GetMultiRepairList pick both their server method name and
     * their payload from it.
     */
    private static boolean isOwnerSide() {
        return FulModule.getInstance().isOwnerSide();
    }

    /**
     * Chained getters with no null checks: FulModule must already hold a server option, or this
     * throws NullPointerException while the JSON is being built.
     */
    private static String getMasterSecret() {
        return FulModule.getInstance().getServerOption().getMasterSecret();
    }

    /**
     * Maps a Locale to one of the integer codes 3, 2 or 1 through
     * SysRes.chooseContentAccordingToLanguageMode; which code goes with which language is decided
     * inside that call, not here.
     */
    private static Integer getLanguageId(Locale layoutDirection) {
        return SysRes.chooseContentAccordingToLanguageMode(layoutDirection, 3, 2, 1);
    }

    /**
     * Uses the module's current language mode, and this overload is the one setBaseArguments
     * calls, so the Language value in every JSON payload follows the module and not any Locale
     * handed to a newInstance factory.
     */
    private static Integer getLanguageId() {
        return getLanguageId(FulModule.getInstance().getLanguageMode());
    }

    /**
     * Needs the module's Context, so it only works once FulModule has been given one.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(FulModule.getInstance().getContext());
    }

    /**
     * Dereferences getEstate() directly, so an estate must be selected in the module before any
     * request here is serialized.
     */
    private static String getAppEstateId() {
        return FulModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Writes the fields every JSON request in this class carries after its Version key. Callers
     * always add Version first, then call this, then add UserToken and UserId, and JsonObject
     * keeps insertion order, so the serialized key order follows that sequence. ClientType is
     * always the constant 2, and all other values are fetched at call time, so one request object
     * built twice can carry different secrets or estates if the module changed in between.
     */
    private static void setBaseArguments(final JsonObject object) {
        object.addProperty("MasterSecret", getMasterSecret());
        object.addProperty("AppEstateId", getAppEstateId());
        object.addProperty("DeviceInfo", getDeviceInfoStr());
        object.addProperty("ClientType", 2);
        object.addProperty("Language", getLanguageId());
    }

    /**
     * Values for the UpdateMatter request. Its fields are private, but UpdateMatter's serializer
     * reads them directly, which Java allows between nested classes of the same outer class; no
     * setters exist, so a new Arg is needed for each change.
     */
    public static class UpdateMatterArg {
        /**
         * Stored as FulUserInterface but exposed only as UserInterface, which is all the
         * serializer needs for the token and id.
         */
        private FulUserInterface mUser;
        private int DoType;
        private String MatterId;
        private String ContentStr;
        private String MalfunctionClassId;
        private final String WorkTrayMalfunctionClassId;
        /**
         * Comma-separated id list passed through untouched; nothing here splits, trims or
         * validates it.
         */
        private final String IssueMalfunctionClassIdList;

        public UpdateMatterArg(FulUserInterface user, int doType, String MatterId, String ContentStr, String MalfunctionClassId, String WorkTrayMalfunctionClassId, String IssueMalfunctionClassIdList) {
            mUser = user;
            DoType = doType;
            this.MatterId = MatterId;
            this.ContentStr = ContentStr;
            this.MalfunctionClassId = MalfunctionClassId;
            this.WorkTrayMalfunctionClassId = WorkTrayMalfunctionClassId;
            this.IssueMalfunctionClassIdList = IssueMalfunctionClassIdList;
        }

        /**
         * Must return non-null: the serializer calls getUserToken() and getUserId() on it without
         * a check.
         */
        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class UpdateMatter implements HttpRequestableV2 {

        private UpdateMatterArg mArg;

        /**
         * Factory used by callers that hold a Locale; the returned request keeps only arg, so the
         * JSON's Language still comes from setBaseArguments.
         */
        public static HttpRequestable newInstance(final Locale locale, UpdateMatterArg arg) {
            int languageId = getLanguageId(locale);
            return new UpdateMatter(arg);
        }

        public UpdateMatter(UpdateMatterArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "UpdateMatter";
        }

        @Override
        public String getTypeTag() {
            // Text describing the response fields and their ResultType codes; like the other
            // getTypeTag bodies here it is returned as plain text, and nothing in this class
            // parses it.
            return "\n" +
                    "     3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     ResultType：long  0.失敗 1.成功  2.当前状态不允许更改";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A hand-written serializer fixes the key names and order: Gson's default reflection
            // would emit field names such as mUser and MatterId, whereas this writes the user as
            // two plain fields and sends MatterId under the key MalfunctionImageId.
            JsonSerializer<UpdateMatterArg> serializer = new JsonSerializer<UpdateMatterArg>() {
                @Override
                public JsonElement serialize(UpdateMatterArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.1");
                    setBaseArguments(object);
                    object.addProperty("UserToken", arg.getUser().getUserToken());
                    object.addProperty("UserId", arg.getUser().getUserId());
                    // Reads from mArg instead of the arg parameter; both refer to the same
                    // instance because toJson(mArg) below is what invokes this serializer.
                    object.addProperty("DoType", mArg.DoType);
                    object.addProperty("MalfunctionImageId", mArg.MatterId);
                    object.addProperty("MalfunctionClassId", mArg.MalfunctionClassId);
                    object.addProperty("ContentStr", mArg.ContentStr);
                    object.addProperty("WorkTrayMalfunctionClassId", mArg.WorkTrayMalfunctionClassId);
                    object.addProperty("IssueMalfunctionClassIdList", mArg.IssueMalfunctionClassIdList);
                    return object;
                }
            };
            String jsonStr = new GsonBuilder().registerTypeAdapter(UpdateMatterArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            // The server receives one form argument, JsonData, carrying the whole JSON text as a
            // string.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
        }

        @Override
        public String getMethodDescription() {
            // Human-readable description of the server method and its parameters, returned
            // verbatim as text.
            return "十六、string UpdateMatter(string JsonData)\n" +
                    "\n" +
                    "     1、作用： 更新事項\n" +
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
                    "     DoType：long 1.更新事项 2.查看事项New\n" +
                    "     MatterId：long 事项ID\n" +
                    "     MalfunctionClassId：long 位置ID，当DoType=1必须\n" +
                    "     ContentStr：string 事项描述，当DoType=1必须\n" +
                    "     WorkTrayMalfunctionClassId：long 事项类别ID，当DoType=1必须\n" +
                    "     IssueMalfunctionClassIdList：string 每一个以英文逗号隔开，当DoType=1必须";
        }
    }

    /**
     * Values for SubmitMalfunctionRemark; DefectId is sent to the server under the key
     * MalfunctionId and ToAll as a JSON boolean.
     */
    public static class SubmitMalfunctionRemarkArg {
        private String DefectId;
        private boolean ToAll;
        private FulUserInterface mUser;
        private String Remark;
        private String AppStaffRole;

        /**
         * Note the parameter order: user, defectId, Remark, ToAll, AppStaffRole, which differs
         * from the field order, so positional calls must follow this signature.
         */
        public SubmitMalfunctionRemarkArg(FulUserInterface user, String defectId, String Remark, boolean ToAll, String AppStaffRole) {
            mUser = user;
            DefectId = defectId;
            this.AppStaffRole = AppStaffRole;
            this.Remark = Remark;
            this.ToAll = ToAll;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Implements only HttpRequestable, so it offers no method description, and returns null from
     * getTypeTag. The payload uses Version 1.0.0 and the same setBaseArguments plus user prefix as
     * the other JSON requests.
     */
    public static class SubmitMalfunctionRemark implements HttpRequestable {

        private SubmitMalfunctionRemarkArg mArg;

        /**
         * The Locale is not passed on; the wrapped arg alone determines the payload.
         */
        public static HttpRequestable newInstance(final Locale locale, SubmitMalfunctionRemarkArg arg) {
            int languageId = getLanguageId(locale);
            return new SubmitMalfunctionRemark(arg);
        }

        public SubmitMalfunctionRemark(SubmitMalfunctionRemarkArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "SubmitMalfunctionRemark";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Field values come from mArg while the user comes from tArg; both are the same
            // object, since toJson(mArg) triggers this serializer.
            JsonSerializer<SubmitMalfunctionRemarkArg> serializer = new JsonSerializer<SubmitMalfunctionRemarkArg>() {
                @Override
                public JsonElement serialize(SubmitMalfunctionRemarkArg tArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    object.addProperty("UserToken", tArg.getUser().getUserToken());
                    object.addProperty("UserId", tArg.getUser().getUserId());
                    object.addProperty("MalfunctionId", mArg.DefectId);
                    object.addProperty("AppStaffRole", mArg.AppStaffRole);
                    object.addProperty("Remark", mArg.Remark);
                    // addProperty(String, Boolean) writes a JSON true or false, not the strings
                    // "true" or "false".
                    object.addProperty("ToAll", mArg.ToAll);
                    return object;
                }
            };
            // A null Remark or AppStaffRole still appears as a null-valued key because of
            // serializeNulls.
            String jsonStr = new GsonBuilder().registerTypeAdapter(SubmitMalfunctionRemarkArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
        }
    }

    /**
     * Carries every field of the StaffUpdateMalfunction call. Which fields the server uses depends
     * on DoType, but the serializer writes all of them every time, so unused ones arrive as false,
     * 0, "" or null. The signature travels in two stages: mSignature holds a local path that
     * getLocalBitmapPathList hands out for upload, and the uploaded path stored through
     * setServerImagePathStr is what is sent as Signature.
     */
    public static class UpdateDefectArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private String DefectId;
        private int DoType;
        private boolean ExpressLine;
        /**
         * Optional; null is sent as an empty string by way of getEstimatedDoneTimeStr, never as
         * JSON null.
         */
        private DateTime EstimatedDoneTime;
        /**
         * Comma-separated id list sent under the key MalfunctionClassIdList.
         */
        private String mMalfunctionClassIdList;
        private String Type;
        private boolean LongItem;
        private String LongItemIdList;
        private String LongItemRemark;
        private UserInterface mUser;
        /**
         * Sent as-is under ImageUrl; set only through setImageUrl, so it is null, written as JSON
         * null, unless a caller sets it.
         */
        private String ImageUrl;
        /**
         * Held for callers only; the request never sends it, and its getter turns null into "".
         */
        private String LocalImageUrl;
        private String MatterIdList;
        /**
         * Local path of the signature image, not the value sent to the server.
         */
        private String mSignature;//業主簽名，當DoType=9必傳
        /**
         * Sent under ToSubmitKey as an integer; 0 when not supplied.
         */
        private int mToSubmitKey;//1.预约跟进 2.放进钥匙箱，當DoType=10必傳

        /**
         * Stores every argument as given with no checks. The parameter order differs from the
         * field order (type comes before MalfunctionClassIdList, longItemRemark before
         * longItemIdList), so positional calls must follow this signature exactly.
         */
        public UpdateDefectArg(final UserInterface user, final String defectId, int doType, boolean expressLine, DateTime estimatedTime, String type, String MalfunctionClassIdList, boolean longItem, String longItemRemark, String longItemIdList, String MatterIdList, final String signature, int toSubmitKey) {
            mUser = user;
            DefectId = defectId;
            DoType = doType;
            ExpressLine = expressLine;
            EstimatedDoneTime = estimatedTime;
            mMalfunctionClassIdList = MalfunctionClassIdList;
            Type = type;
            LongItem = longItem;
            LongItemRemark = longItemRemark;
            LongItemIdList = longItemIdList;
            this.MatterIdList = MatterIdList;
            mSignature = signature;
            mToSubmitKey = toSubmitKey;
        }

        /**
         * Shortcut for status-only updates: no user, ExpressLine false, no EstimatedDoneTime,
         * LongItem true, empty strings for the text fields and signature, and ToSubmitKey 0.
         * Because the user is null, setUser must be called before UpdateDefect serializes, or
         * getUser().getUserToken() throws NullPointerException.
         */
        public static UpdateDefectArg newUpdateStatusInstance(int doType, String defectId, String MatterIdList) {
            return new UpdateDefectArg(null, defectId, doType, false, null, "", "", true, "", "", MatterIdList, "", 0);
        }


        /**
         * One list reused across calls rather than a new list per call.
         */
        private ArrayList<String> mLocalBitmapPathList = new ArrayList<>();
        /**
         * Uploaded signature path; stays null, and is sent as JSON null under Signature, until
         * setServerImagePathStr is called.
         */
        private String mServerImagePathStr;

        /**
         * Clears and refills the shared list on every call, so it always holds exactly one entry,
         * the current mSignature, even when that is null or empty. A caller keeping the returned
         * list will see it rewritten by the next call.
         */
        public ArrayList<String> getLocalBitmapPathList() {
            mLocalBitmapPathList.clear();
            mLocalBitmapPathList.add(mSignature);
            return mLocalBitmapPathList;
        }

        /**
         * The value stored here, not mSignature, is what UpdateDefect sends under Signature, so
         * the upload must finish and call this before the request is built.
         */
        public void setServerImagePathStr(String imagePathStr) {
            mServerImagePathStr = imagePathStr;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        /**
         * Returns "" in place of null so callers can use the result without a null check.
         */
        public String getLocalImageUrl() {
            return LocalImageUrl == null ? "" : LocalImageUrl;
        }

        public void setLocalImageUrl(String localImageUrl) {
            LocalImageUrl = localImageUrl;
        }


        /**
         * Returns the local path, which may differ from what is sent; the sent value is
         * mServerImagePathStr.
         */
        public String getSignature() {
            return mSignature;
        }

        public void setSignature(String signature) {
            mSignature = signature;
        }

        public int getToSubmitKey() {
            return mToSubmitKey;
        }

        public void setToSubmitKey(int toSubmitKey) {
            mToSubmitKey = toSubmitKey;
        }

        /**
         * Comma-separated list sent under LongItemIdList as given.
         */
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

        public void setExpressLine(boolean expressLine) {
            ExpressLine = expressLine;
        }

        /**
         * The parameter is named toId but replaces the whole comma-separated
         * MalfunctionClassIdList.
         */
        public void setMalfunctionClassIdList(String toId) {
            mMalfunctionClassIdList = toId;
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

        public void setLongItemRemark(final String longItemRemark) {
            LongItemRemark = longItemRemark;
        }

        /**
         * Joda's DateTime.toString() gives ISO-8601 text with milliseconds and zone offset; null
         * becomes "" so the EstimatedDoneTime key is always a string.
         */
        public String getEstimatedDoneTimeStr() {
            return EstimatedDoneTime != null ? EstimatedDoneTime.toString() : "";
        }
    }

    /**
     * StaffUpdateMalfunction request for a whole repair order; the JSON always contains every
     * UpdateDefectArg field plus two keys the Arg has no field for.
     */
    public static class UpdateDefect implements HttpRequestableV2 {

        private UpdateDefectArg mArg;

        /**
         * The Locale is not forwarded; only arg shapes the request.
         */
        public static HttpRequestable newInstance(final Locale locale, UpdateDefectArg arg) {
            int languageId = getLanguageId(locale);
            return new UpdateDefect(arg);
        }


        /*十七、string StaffUpdateMalfunction(string JsonData)

        1、作用： 更改修繕狀態

        2、参数：
                JsonData{
        MalfunctionId：long 修繕單ID
        DoType：long 1.審閱 2.處理完成 3.查核通過 4.查核不通過 5.覆檢通過 6.覆檢不通過 7.覆檢組更新LongItem 8.已交匙 9.職員回访业主签名10.提交跟進方式11.業主覆檢通過 12.業主覆檢不通過
        EstimatedDoneTime 當DoType=1必傳
        Type 當DoType=1必傳
     * ExpressLine：bool 是否郵寄
        MalfunctionClassIdList：string 事項類別 每一個以英文逗號隔開當DoType=1必傳
        LongItem：bool  當DoType=1/7必傳
        LongItemIdList：string 每一個以英文逗號隔開當DoType=1/7必傳
        LongItemRemark：string 當DoType=1/7必傳
        MalfunctionImageIdList：string 每一个MalfunctionImageId以英文逗号隔开,默认 N/A 當DoType=3/4/5/6必傳
        Signature：string 業主簽名，當DoType=9必傳
        ToSubmitKey：long 1.預約跟進 2.放進匙箱，當DoType=10必傳
        }*/

        public UpdateDefect(UpdateDefectArg arg) {
            mArg = arg;

        }

        @Override
        public String getMethodName() {
            // The class is named UpdateDefect but the server method called is
            // StaffUpdateMalfunction.
            return "StaffUpdateMalfunction";
        }

        @Override
        public String getTypeTag() {
            // Response description listing the ResultType codes this call can return, kept as text
            // only.
            return "3、返回值：\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long 0.失敗 1.成功 2.當前狀態不滿足更改 3.沒有操作當前狀態的權限4.还未到可提交钥匙期5. 有未通過的item，請先處理\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // All keys are written whatever DoType is, so adding a DoType-specific field means
            // adding a line here as well as a field in UpdateDefectArg.
            JsonSerializer<UpdateDefectArg> serializer = new JsonSerializer<UpdateDefectArg>() {
                @Override
                public JsonElement serialize(UpdateDefectArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.1");
                    setBaseArguments(object);
                    // getUser() must be non-null here; newUpdateStatusInstance leaves it null
                    // until setUser is called.
                    object.addProperty("UserToken", arg.getUser().getUserToken());
                    object.addProperty("UserId", arg.getUser().getUserId());

                    // The Arg's DefectId is the server's MalfunctionId.
                    object.addProperty("MalfunctionId", mArg.DefectId);
                    object.addProperty("DoType", mArg.DoType);
                    object.addProperty("ExpressLine", mArg.ExpressLine);
                    // Goes through the string helper so a null time becomes "" rather than Gson's
                    // default DateTime form.
                    object.addProperty("EstimatedDoneTime", mArg.getEstimatedDoneTimeStr());
                    object.addProperty("Type", mArg.Type);
                    // Read through the getter because the field carries the m prefix; the key is
                    // still MalfunctionClassIdList.
                    object.addProperty("MalfunctionClassIdList", mArg.getMalfunctionClassIdList());
                    object.addProperty("LongItem", mArg.LongItem);
                    object.addProperty("LongItemIdList", mArg.LongItemIdList);
                    object.addProperty("LongItemRemark", mArg.LongItemRemark);

                    object.addProperty("MatterIdList", mArg.MatterIdList);
                    object.addProperty("ToSubmitKey", mArg.mToSubmitKey);
                    // Sends the uploaded server path, not the local mSignature path.
                    object.addProperty("Signature", mArg.mServerImagePathStr);
                    // Always the literal "N/A"; the Arg has no field for this key, so every DoType
                    // sends the same value.
                    object.addProperty("MalfunctionImageIdList", "N/A");
                    object.addProperty("ImageUrl", mArg.ImageUrl);


                    return object;
                }
            };
            // serializeNulls keeps a null Signature or ImageUrl as a null-valued key rather than
            // dropping it.
            String jsonStr = new GsonBuilder().registerTypeAdapter(UpdateDefectArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
        }

        @Override
        public String getMethodDescription() {
            // Human-readable description of StaffUpdateMalfunction and its DoType-dependent
            // parameters, returned as plain text.
            return "十七、string StaffUpdateMalfunction(string JsonData)\n" +
                    "\n" +
                    "1、作用： 更改修繕狀態\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MalfunctionId：long 修繕单ID\n" +
                    "DoType：long 1.審閱 2.處理完成 3.查核通過 4.查核不通過 5.覆檢通過 6.覆檢不通過 7.覆檢組更新LongItem 8.已交匙 9.职员回访业主签名" +
                    "10.提交跟進方式" +
                    "11.業主覆檢通過 12.業主覆檢不通過\n" +
                    "EstimatedDoneTime：datetime 預計完成時間 當DoType=1必傳\n" +
                    "Type：long當DoType=1必傳\n" +
                    "     * ExpressLine：bool 是否郵寄\n"+
                    "MalfunctionClassIdList：string 事項類別 每一個以英文逗號隔開當DoType=1必傳\n" +
                    "LongItem：bool  當DoType=1/7必傳\n" +
                    "LongItemIdList：string 每一個以英文逗號隔開當DoType=1/7必傳\n" +
                    "LongItemRemark：string 當DoType=1/7必傳\n" +
                    "MalfunctionImageIdList：string 每一个MalfunctionImageId以英文逗号隔开,默认 N/A 當DoType=3/4/5/6必傳\n" +
                    "Signature：string 業主簽名，當DoType=9必傳\n" +
                    "ToSubmitKey：long 1.預約跟進 2.放進匙箱，當DoType=10必傳\n" +
                    "}\n";
        }
    }

    /**
     * Shared by CheckSubmitMalfunction and UploadRepair: the first sends only MalfunctionId, the
     * second adds SubmitKey. mCheckResult is never serialized; it only carries a ResultBean for
     * callers between the two steps.
     */
    public static class UploadRepairArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        /**
         * Public and mutable, so callers can change the target id after construction; both
         * serializers read it directly.
         */
        public String MalfunctionId;
        private int SubmitKey;
        private ResultBean mCheckResult;

        /**
         * Leaves SubmitKey at 0 and mCheckResult null; suited to CheckSubmitMalfunction, which
         * does not send SubmitKey.
         */
        public UploadRepairArg(final String defectId, final UserInterface user) {
            MalfunctionId = defectId;
            mUser = user;
        }

        /**
         * Same fields as the other constructor with SubmitKey set; note that the user comes first
         * here and the id last.
         */
        public UploadRepairArg(final UserInterface user, int submitKey, String defectId) {
            mUser = user;
            MalfunctionId = defectId;
            SubmitKey = submitKey;
        }

        public int getSubmitKey() {
            return SubmitKey;
        }

        /**
         * Returns this so a key can be set while passing the arg along in one expression.
         */
        public UploadRepairArg setSubmitKey(int submitKey) {
            SubmitKey = submitKey;
            return this;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setCheckResult(ResultBean checkResult) {
            mCheckResult = checkResult;
        }

        public ResultBean getCheckResult() {
            return mCheckResult;
        }
    }

    /**
     * Sends only the shared fields, the user and MalfunctionId (Version 1.0.0); it has no
     * description and returns null from getTypeTag.
     */
    public static class CheckSubmitMalfunction implements HttpRequestable {

        private UploadRepairArg mArg;

        public CheckSubmitMalfunction(UploadRepairArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "CheckSubmitMalfunction";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // tArg and mArg are the same object; the user is read from one and the id from the
            // other.
            JsonSerializer<UploadRepairArg> serializer = new JsonSerializer<UploadRepairArg>() {
                @Override
                public JsonElement serialize(UploadRepairArg tArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    object.addProperty("UserToken", tArg.getUser().getUserToken());
                    object.addProperty("UserId", tArg.getUser().getUserId());
                    object.addProperty("MalfunctionId", mArg.MalfunctionId);
                    return object;
                }
            };
            // Built the same way as the other JSON requests: one Gson instance per call, nulls
            // kept, no HTML escaping.
            String jsonStr = new GsonBuilder().registerTypeAdapter(UploadRepairArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
        }
    }

    /**
     * Named UploadRepair but calls the server method SubmitMalfunction, with the same payload as
     * CheckSubmitMalfunction plus SubmitKey.
     */
    public static class UploadRepair implements HttpRequestable {

        private UploadRepairArg mArg;

        public UploadRepair(UploadRepairArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "SubmitMalfunction";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadRepairArg> serializer = new JsonSerializer<UploadRepairArg>() {
                @Override
                public JsonElement serialize(UploadRepairArg tArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    object.addProperty("UserToken", tArg.getUser().getUserToken());
                    object.addProperty("UserId", tArg.getUser().getUserId());
                    object.addProperty("MalfunctionId", mArg.MalfunctionId);
                    // Written as an integer; an arg built with the two-argument constructor and
                    // never given a key sends 0.
                    object.addProperty("SubmitKey", mArg.SubmitKey);
                    return object;
                }
            };
            String jsonStr = new GsonBuilder().registerTypeAdapter(UploadRepairArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
        }
    }


    /**
     * Request values for a repair detail fetch; getIdStr exposes the repair id to
     * BaseBuzObjDataManager.
     */
    public static class GetRepairDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String MalfunctionId;
        private UserInterface mUser;
        /**
         * Sent under AppStaffRole on both the owner and the staff path of GetRepairDetail.
         */
        private String AppStaffRole;

        public GetRepairDetailArg(UserInterface user, String repairId, String appStaffRole) {
            mUser = user;
            MalfunctionId = repairId;
            AppStaffRole = appStaffRole;
        }

        @Override
        public String getIdStr() {
            return MalfunctionId;
        }

        public UserInterface getUser() {
            return mUser;
        }

    }

    /**
     * Tells BaseBuzObjDataManager whether the object being edited is a new local addition; the
     * flag comes only from the constructor.
     */
    public static class GetRepairDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        public GetRepairDetail4EditingArg(boolean isAddition) {
            mIsLocalAdditionBuzObj = isAddition;
        }

        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always returns false: the field is overwritten with false just before it is returned, so
         * no caller can make it report true.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /*十五、string StaffGetMalfunctionDetails(string JsonData)

    1、作用： 修繕詳情

2、參數：
    JsonData{
    MasterSecret：
    AppEstateId：
    Version:
    DeviceInfo:
    ClientType:
    Language:
    UserId:
    UserToken:
    MalfunctionId：long 修繕ID
    AppStaffRole：long 2. 交樓組 3.審閱組 4.事項跟進組5.查核組 6.覆檢组13.新增事項組 14.業主覆檢組
     *}*/

    public static class GetRepairDetail implements HttpRequestableV2 {

        /**
         * The Arg whose id, role and user make up the JSON payload.
         */
        private GetRepairDetailArg mArg;

        /**
         * The Locale is ignored; the request depends only on arg and the module's owner flag.
         */
        public static HttpRequestable newInstance(final Locale locale, GetRepairDetailArg arg) {
            return new GetRepairDetail(arg);
        }

        public GetRepairDetail(GetRepairDetailArg arg) {
            mArg = arg;

        }

        @Override
        public String getMethodName() {
            // The server method is picked on every call from the module's owner flag, so one
            // instance can target different methods if the flag changes.
            return isOwnerSide() ? "GetMalfunctionDetails" : "StaffGetMalfunctionDetails";
        }

        @Override
        public String getTypeTag() {
            // Description of the response fields and status codes, returned as text.
            return "MalfunctionId：long 執修單ID\n" +
                    "     FromType：long 类型 1.普通（有事项） 2.PDF\n" +
                    "     MalfunctionNo：long 執修單號\n" +
                    "     Status：long  0.待提交 1.已提交 2.待交鑰匙 3.待評估 4.處理中 5.待查核 6.待覆檢 7.已完成\n" +
                    "     MalfunctionPhase：long 第幾期\n" +
                    "     DaysRemaining：long 提交剩餘天數\n" +
                    "     SubmitKey：long 0.未選擇1.預約交鑰匙2.放進鑰匙箱\n" +
                    "     EstimatedDoneTime：datetime 預計完成時間\n" +
                    "     EstimatedDoneDays：long 預計完成天數 當SubmitKey=1存在\n" +
                    "     Remark：string 覆檢備註\n" +
                    "     AddTime：datetime 提交時間/最後保存時間\n" +
                    "     CurrentServerTime：datetime 當前服務器時間\n" +
                    "     PDFUrl：string 文件地址 当FromType=2存在\n" +
                    "     MalfunctionClass\n" +
                    "     {\n" +
                    "     MalfunctionClassId：long 位置ID\n" +
                    "     Name：string 位置\n" +
                    "     MatterList\n" +
                    "     {\n" +
                    "     MatterId：long 對應ID\n" +
                    "     WorkTrayMalfunctionClassId：long 事项类别ID\n" +
                    "     WorkTrayMalfunctionClassName：string 事项类别\n" +
                    "     IssueMalfunctionClassIdList：string 每一个以英文逗号隔开\n" +
                    "     IssueMalfunctionClassNameList：string 每一个以英文逗号隔开\n" +
                    "     Type：long 1.圖文 2.文字\n" +
                    "     ImageUrl：string 圖片路徑\n" +
                    "     ContentStr：string 文字\n" +
                    "     AddTime：datetime 添加時間\n" +
                    "     }\n" +
                    "     }\n" +
                    "\n" +
                    "     IsAgain：bool 是否再次處理\n" +
                    "     FromStatus：long 從哪一個狀態打回 與Status定義一致\n" +
                    "     當Status>3\n" +
                    "     Type：long 對應type\n" +
                    "     LongItem：bool 對應longitem\n" +
                    "     LongItemRemark：string 備註\n" +
                    "     MalfunctionClassIdList：string 事項類別，每一個MalfunctionClassId逗號隔開\n" +
                    "     AssessmentTime：datetime 評估時間\n" +
                    "     AssessmentStaff：string 評估職員\n" +
                    "     當Status>4\n" +
                    "     ActualCompletionTime：datetime 實際完成時間\n" +
                    "     CompletionStaff：string 處理職員\n" +
                    "     當Status>5\n" +
                    "     AcceptanceTime：datetime 查核時間\n" +
                    "     AcceptanceStaff：string 查核職員\n" +
                    "     當Status>6\n" +
                    "     AuditTime：datetime 覆檢時間\n" +
                    "     AuditStaff：string 覆檢職員";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Uses payload Version 2.0.0, unlike the 1.0.x of the other requests, and the same
            // fields on both owner and staff paths.
            JsonSerializer<GetRepairDetailArg> serializer = new JsonSerializer<GetRepairDetailArg>() {
                @Override
                public JsonElement serialize(GetRepairDetailArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "2.0.0");
                    setBaseArguments(object);
                    object.addProperty("UserToken", arg.getUser().getUserToken());
                    object.addProperty("UserId", arg.getUser().getUserId());
                    object.addProperty("MalfunctionId", mArg.MalfunctionId);
                    object.addProperty("AppStaffRole", mArg.AppStaffRole);
                    return object;
                }
            };
            // Nulls are kept, so a null AppStaffRole still appears as a null-valued key.
            String jsonStr = new GsonBuilder().registerTypeAdapter(GetRepairDetailArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
        }

        @Override
        public String getMethodDescription() {
            // Picks the owner or staff description with the same flag that picks the method name,
            // so the two always agree when read together.
            return isOwnerSide()
                    ? "1、作用：獲取執修單詳細\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "MalfunctionId：long 執修單ID\n" +
                    "}\n"
                    :
                    "十五、string StaffGetMalfunctionDetails(string JsonData)\n" +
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
    }


    /**
     * The constructor's userId argument is stored as RepairId, and GetRepairList sends it back
     * under the key userId.
     */
    public static class GetRepairListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public String RepairId;

        public GetRepairListArg(String userId) {
            RepairId = userId;
        }

    }

    /**
     * The only request here not built from JSON: it sends one plain form argument and no
     * setBaseArguments fields, token or language.
     */
    public static class GetRepairList implements HttpRequestable {

        private GetRepairListArg mArg;

        /**
         * The Locale is ignored.
         */
        public static HttpRequestable newInstance(final Locale locale, GetRepairListArg arg) {
            return new GetRepairList(arg);
        }

        public GetRepairList(GetRepairListArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetRepairList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A null RepairId is handed to RequestArg as is; nothing here checks it.
            return new RequestArg[]{
                    new RequestArg("userId", mArg.RepairId)
            };
        }
    }

    /**
     * MatterIdList is a public field holding one comma-separated string of ids, sent unchanged.
     */
    public static class DeleteRepairArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public String MatterIdList;
        private UserInterface mUser;

        public DeleteRepairArg(final UserInterface user, final String MatterIdList) {
            mUser = user;
            this.MatterIdList = MatterIdList;
        }


        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Deletes matters through the server method DeleteMatter, sending the shared fields, the user
     * and MatterIdList with Version 1.0.0.
     */
    public static class DeleteRepair implements HttpRequestableV2 {

        private DeleteRepairArg mArg;

        public DeleteRepair(final int languageId, DeleteRepairArg arg) {
            mArg = arg;
            Language = languageId;
        }

        private String userId;
        private String UserToken;
        private int Language;

        /**
         * Resolves the Locale to a language code and hands it to the constructor along with arg.
         */
        public static HttpRequestable newInstance(final Locale locale, DeleteRepairArg arg) {
            int languageId = getLanguageId(locale);

            return new DeleteRepair(languageId, arg);
        }


        @Override
        public String getMethodName() {
            return "DeleteMatter";
        }

        @Override
        public String getTypeTag() {
            // Response description with its ResultType codes, returned as text.
            return "3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     ResultType：long  0.失敗 1.成功  \n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteRepairArg> serializer = new JsonSerializer<DeleteRepairArg>() {
                @Override
                public JsonElement serialize(DeleteRepairArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    // getUser() must be non-null; the constructor accepts null without a check.
                    object.addProperty("UserToken", arg.getUser().getUserToken());
                    object.addProperty("UserId", arg.getUser().getUserId());
                    // Sent as one string; splitting on commas is left to the server.
                    object.addProperty("MatterIdList", mArg.MatterIdList);
                    return object;
                }
            };
            String jsonStr = new GsonBuilder().registerTypeAdapter(DeleteRepairArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
        }

        @Override
        public String getMethodDescription() {
            return "九、string DeleteMatter(string JsonData)\n" +
                    "\n" +
                    "     1、作用： 刪除事項\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     MatterIdList：string 每一個 MatterId以英文逗號隔開\n" +
                    "\n" +
                    "     }";
        }
    }

    public static class ModifyRepairArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private DefectBean mDefectBean;

        public ModifyRepairArg(UserInterface user, DefectBean defectBean) {
        }

        public DefectBean getDefectBean() {
            return mDefectBean;
        }
    }


    /**
     * Filter and paging inputs for the paged repair list. Only the staff path of
     * GetMultiRepairList reads the filters; the owner path sends just the user and paging values.
     * mStateBean is final and must be non-null for staff requests, since the serializer calls
     * getRepairStateId() on it.
     */
    public static class GetRepairMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private FulUserInterface mUser;
        private final RepairStateBean mStateBean;
        private int SearchType;
        private String Building;
        private String Floor;
        private String Unit;
        private String AppStaffRole;
        private String SubjectMalfunctionClassId;
        private String IssueMalfunctionClassId;
        /**
         * Sent under the key WorkTradeMalfunctionClassId; null unless set, and then written as
         * JSON null.
         */
        private String WorkTradeMalfunctionClassId;

        public String getSubjectMalfunctionClassId() {
            return SubjectMalfunctionClassId;
        }

        public String getIssueMalfunctionClassId() {
            return IssueMalfunctionClassId;
        }

        public String getWorkTradeMalfunctionClassId() {
            return WorkTradeMalfunctionClassId;
        }

        public void setSubjectMalfunctionClassId(String subjectMalfunctionClassId) {
            SubjectMalfunctionClassId = subjectMalfunctionClassId;
        }

        public void setIssueMalfunctionClassId(String issueMalfunctionClassId) {
            IssueMalfunctionClassId = issueMalfunctionClassId;
        }

        public void setWorkTradeMalfunctionClassId(String workTradeMalfunctionClassId) {
            WorkTradeMalfunctionClassId = workTradeMalfunctionClassId;
        }

        /**
         * Leaves the user null, so setUser must be called before serializing, or
         * getUser().getUserToken() throws NullPointerException.
         */
        public GetRepairMultiListArg(RepairStateBean stateBean, String appStaffRole, int searchType, String building, String floor, String unit) {
            this(null, stateBean, searchType, building, floor, unit, appStaffRole);
        }

        /**
         * appStaffRole is the last parameter here but the second in the other constructor; mixing
         * them up swaps strings silently because both are String.
         */
        public GetRepairMultiListArg(FulUserInterface user, RepairStateBean stateBean, int searchType, String building, String floor, String unit, String appStaffRole) {
            AppStaffRole = appStaffRole;
            mUser = user;
            mStateBean = stateBean;
            SearchType = searchType;
            Building = building;
            Floor = floor;
            Unit = unit;
        }

        public FulUserInterface getUser() {
            return mUser;
        }

        public void setUser(FulUserInterface user) {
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

    }

    /**
     * Paged list request; the page number and start tag are held by MutiPageRequester, and
     * getPage() and getStartTag() are read during serialization, so the JSON reflects their values
     * when getHttpRequestArgs runs.
     */
    public static class GetMultiRepairList extends MutiPageRequester {

        private GetRepairMultiListArg mArg;

        public static MutiPageRequester getInstance(GetRepairMultiListArg arg, final Locale locale) {
            // Always starts at page 1 with a fixed start tag, which the serializer sends as
            // CurrentServerTime; the Locale is not used.
            return new GetMultiRepairList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiRepairList(String startTag, int page, GetRepairMultiListArg arg) {
            // The superclass takes page first and start tag second, the reverse of this
            // constructor's order.
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            // Chosen per call from the module's owner flag, the same flag that picks the
            // serializer below.
            return isOwnerSide() ? "GetMalfunctionList" : "StaffGetMalfunctionList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer is chosen on each call. The owner variant sends only the shared
            // fields, user and paging; the staff variant adds role, status, search type, location
            // and the three class-id filters.
            JsonSerializer<GetRepairMultiListArg> serializer = isOwnerSide() ? new JsonSerializer<GetRepairMultiListArg>() {
                @Override
                public JsonElement serialize(GetRepairMultiListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    object.addProperty("UserToken", arg.getUser().getUserToken());
                    object.addProperty("UserId", arg.getUser().getUserId());
                    // The start tag doubles as the CurrentServerTime value.
                    object.addProperty("CurrentServerTime", getStartTag());
                    object.addProperty("page", getPage());
                    return object;
                }
            } : new JsonSerializer<GetRepairMultiListArg>() {
                @Override
                public JsonElement serialize(GetRepairMultiListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.0");
                    setBaseArguments(object);
                    object.addProperty("UserToken", arg.getUser().getUserToken());
                    object.addProperty("UserId", arg.getUser().getUserId());
                    object.addProperty("CurrentServerTime", getStartTag());
                    object.addProperty("page", getPage());
                    object.addProperty("AppStaffRole", arg.AppStaffRole);
                    // Requires mStateBean to be non-null; the id it returns is sent as
                    // SearchStatus.
                    object.addProperty("SearchStatus", arg.mStateBean.getRepairStateId());
                    object.addProperty("SearchType", arg.SearchType);
                    object.addProperty("Building", arg.Building);
                    object.addProperty("Floor", arg.Floor);
                    object.addProperty("Unit", arg.Unit);
                    object.addProperty("WorkTradeMalfunctionClassId", arg.getWorkTradeMalfunctionClassId());
                    object.addProperty("SubjectMalfunctionClassId", arg.getSubjectMalfunctionClassId());
                    object.addProperty("IssueMalfunctionClassId", arg.getIssueMalfunctionClassId());
                    return object;
                }
            };
            // Null filter values are kept as null-valued keys because of serializeNulls.
            String jsonStr = new GsonBuilder().registerTypeAdapter(GetRepairMultiListArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Values for SubmitMalfunctionMatterRemark. The caller's local image paths are exposed for
     * upload, and the uploaded path string set afterwards is what is sent as ImageUrlList.
     */
    public static class SubmitMatterRemarkArg {

        private FulUserInterface mUser;
        private String MatterId;
        private String Remark;
        private ArrayList<String> mLocalBitmapPathList;
        private String mServerImagePathStr;

        public SubmitMatterRemarkArg(final FulUserInterface user, final String MatterId, final String Remark, ArrayList<String> localBitmapPathList) {
            mUser = user;
            this.MatterId = MatterId;
            this.Remark = Remark;
            // Keeps the caller's list itself, not a copy, so later changes by either side are
            // shared.
            mLocalBitmapPathList = localBitmapPathList;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public ArrayList<String> getLocalBitmapPathList() {
            return mLocalBitmapPathList;
        }

        /**
         * Must be called after the upload and before the request is built; until then ImageUrlList
         * is sent as JSON null.
         */
        public void setServerImagePathStr(String imagePathStr) {
            mServerImagePathStr = imagePathStr;
        }
    }

    /**
     * Submits a remark for one matter with the server method SubmitMalfunctionMatterRemark and
     * payload Version 1.0.1.
     */
    public static class SubmitMalfunctionMatterRemark implements HttpRequestableV2 {


        private SubmitMatterRemarkArg mArg;

        /**
         * Computes a language code from the Locale but builds the request from arg alone.
         */
        public static HttpRequestable newInstance(final Locale locale, SubmitMatterRemarkArg arg) {
            int languageId = getLanguageId(locale);

            return new SubmitMalfunctionMatterRemark(arg);
        }


        /*
     1、作用： 提交事項備注

     2、参数：
     JsonData{
     UserId：
     UserToken：
     MatterId：long 事項ID
     Remark：string 備註内容
     ImageUrlList：string 每一个以图片 | 隔开
     }

     3、返回值：
     ResultType：long 0.失敗 1.成功
    */

        public SubmitMalfunctionMatterRemark(SubmitMatterRemarkArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "SubmitMalfunctionMatterRemark";
        }

        @Override
        public String getTypeTag() {
            // Response description with the ResultType codes, returned as text.
            return "\n" +
                    "     ResultType：long 0.失敗 1.成功 \n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<SubmitMatterRemarkArg> serializer = new JsonSerializer<SubmitMatterRemarkArg>() {
                @Override
                public JsonElement serialize(SubmitMatterRemarkArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.1");
                    setBaseArguments(object);
                    object.addProperty("UserToken", arg.getUser().getUserToken());
                    object.addProperty("UserId", arg.getUser().getUserId());
                    // The Arg's MatterId is sent under the key MalfunctionImageId.
                    object.addProperty("MalfunctionImageId", mArg.MatterId);
                    object.addProperty("Remark", mArg.Remark);
                    // Sends the uploaded path string, not the local paths; null until
                    // setServerImagePathStr is called.
                    object.addProperty("ImageUrlList", mArg.mServerImagePathStr);
                    return object;
                }
            };
            String jsonStr = new GsonBuilder().registerTypeAdapter(SubmitMatterRemarkArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
        }

        @Override
        public String getMethodDescription() {
            // Human-readable description of the call and its parameters, returned as text.
            return "1、作用： 提交事项备注\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     UserId：\n" +
                    "     UserToken：\n" +
                    "     MatterId：long 事项ID\n" +
                    "     Remark：string 备注內容\n" +
                    "     ImageUrlList：string 每一个以图片 | 隔开";
        }
    }

    /**
     * One image attached to a report. It can start from a local file (the first constructor) or
     * from an existing remark image on the server (the second). ImageUrl is the value sent and is
     * filled only through setImageUrl, so StaffUpdateMalfunctionMatter skips an image until it is
     * set.
     */
    public static class ReportOwnerImage {
        private String ImageUrl;
        /**
         * Id of the image's source; 0 when built from a local file unless set later.
         */
        private long MalfunctionImageRemarkImageId;
        private String LocalImageUrl;

        public String getLocalImageUrl() {
            return LocalImageUrl;
        }

        public void setLocalImageUrl(String localImageUrl) {
            LocalImageUrl = localImageUrl;
        }

        /**
         * Leaves ImageUrl and OriginalServiceImageUrl null, so the image is shown from its local
         * path and is not sent until setImageUrl stores an uploaded URL.
         */
        public ReportOwnerImage(long malfunctionImageRemarkImageId, String localImageUrl) {
            MalfunctionImageRemarkImageId = malfunctionImageRemarkImageId;
            LocalImageUrl = localImageUrl;
        }

        /**
         * Copies the id and the server URL into OriginalServiceImageUrl but leaves LocalImageUrl
         * and ImageUrl null, so getImageUrl2SHow4Edit returns the server URL and the request skips
         * the image until setImageUrl is called.
         */
        public ReportOwnerImage(FulMatterRemarkBean.MalfunctionImageRemarkImage remarkImage) {
            this.MalfunctionImageRemarkImageId = remarkImage.getMalfunctionImageRemarkImageId();
            this.OriginalServiceImageUrl = remarkImage.getImageUrl();
        }

        public long getMalfunctionImageRemarkImageId() {
            return MalfunctionImageRemarkImageId;
        }

        public void setMalfunctionImageRemarkImageId(final long malfunctionImageRemarkImageId) {
            MalfunctionImageRemarkImageId = malfunctionImageRemarkImageId;
        }

        /**
         * 服务器原图
         */
        private String OriginalServiceImageUrl;

        /**
         * Set only by the constructor that takes a remark image; null for images created from a
         * local path.
         */
        public String getOriginalServiceImageUrl() {
            return OriginalServiceImageUrl;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(final String imageUrl) {
            ImageUrl = imageUrl;
        }

        /**
         * Prefers the local path when it is non-empty and otherwise falls back to the server
         * original. For example, local "" with server URL u gives u, while a picked local path p
         * gives p even when u is set.
         */
        public String getImageUrl2SHow4Edit() {
            return (TextUtils.isEmpty(LocalImageUrl) ? OriginalServiceImageUrl : LocalImageUrl);
        }
    }

    /**
     * Values for StaffUpdateMalfunctionMatter. Both constructors set the fields the serializer
     * reads; only the second supplies Remark and the image list, and it leaves the user null, so
     * setUser is needed before serializing.
     */
    public static class StaffUpdateMalfunctionMatterArg {
        private UserInterface mUser;
        private String MatterId;
        /**
         * Report images in order; null when the first constructor was used.
         */
        private ArrayList<ReportOwnerImage> ReportOwnerImage_2;

        private int DoType;
        private String MalfunctionClassId;
        private String WorkTrayMalfunctionClassId;
        private String IssueMalfunctionClassIdList;
        private String LongLeadItemStatus;
        private String LongLeadItemMalfunctionClassId;
        private String LLTArrivalTime;
        private String AppStaffRole;
        private String Remark;
        /**
         * Starts empty and is only reachable through its getter; it is not part of the JSON.
         */
        private HashMap<Long, FulMatterRemarkBean.MalfunctionImageRemarkImage> mRemarkImageHashMap = new HashMap<>();

        /**
         * Leaves Remark and the image list null, so Remark is sent as JSON null and
         * ReportOwnerImage as an empty array.
         */
        public StaffUpdateMalfunctionMatterArg(UserInterface user, String MatterId, final int doType, final String MalfunctionClassId, final String WorkTrayMalfunctionClassId, final String IssueMalfunctionClassIdList, final String LongLeadItemStatus, final String LongLeadItemMalfunctionClassId, final String LLTArrivalTime, String appStaffRole) {
            mUser = user;
            this.MatterId = MatterId;
            DoType = doType;
            this.MalfunctionClassId = MalfunctionClassId;
            this.WorkTrayMalfunctionClassId = WorkTrayMalfunctionClassId;
            this.IssueMalfunctionClassIdList = IssueMalfunctionClassIdList;
            this.LongLeadItemStatus = LongLeadItemStatus;
            this.LongLeadItemMalfunctionClassId = LongLeadItemMalfunctionClassId;
            this.LLTArrivalTime = LLTArrivalTime;
            AppStaffRole = appStaffRole;
        }

        /**
         * Takes no user and sets LLTArrivalTime to "", so setUser must follow before the request
         * is serialized.
         */
        public StaffUpdateMalfunctionMatterArg(String MatterId, final int doType, final String MalfunctionClassId, final String WorkTrayMalfunctionClassId, final String IssueMalfunctionClassIdList, final String LongLeadItemStatus, final String LongLeadItemMalfunctionClassId, String appStaffRole, String remark, ArrayList<ReportOwnerImage> reportOwnerImage) {
            this.MatterId = MatterId;
            DoType = doType;
            this.MalfunctionClassId = MalfunctionClassId;
            this.WorkTrayMalfunctionClassId = WorkTrayMalfunctionClassId;
            this.IssueMalfunctionClassIdList = IssueMalfunctionClassIdList;
            this.LongLeadItemStatus = LongLeadItemStatus;
            this.LongLeadItemMalfunctionClassId = LongLeadItemMalfunctionClassId;
            this.LLTArrivalTime = "";
            AppStaffRole = appStaffRole;
            Remark = remark;
            ReportOwnerImage_2 = reportOwnerImage;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public ArrayList<ReportOwnerImage> getReportOwnerImage() {
            return ReportOwnerImage_2;
        }

        public void setReportOwnerImage(ArrayList<ReportOwnerImage> reportOwnerImage) {
            ReportOwnerImage_2 = reportOwnerImage;
        }

        public UserInterface getUser() {
            return mUser;
        }

        /**
         * Accepts only FulUserInterface, though the field and getter use UserInterface.
         */
        public void setUser(FulUserInterface user) {
            mUser = user;
        }

        /**
         * Returns one entry per image in list order, including null entries for images built from
         * a remark image. The list must be non-null here: the loop dereferences it directly,
         * unlike the serializer, which catches that failure.
         */
        public ArrayList<String> getLocalBitmapPathList() {
            ArrayList<String> arrayList = new ArrayList<>();
            for (ReportOwnerImage image : ReportOwnerImage_2) {
                arrayList.add(image.getLocalImageUrl());
            }
            return arrayList;
        }

        /**
         * Returns the map itself, so callers fill and read it in place.
         */
        public HashMap<Long, FulMatterRemarkBean.MalfunctionImageRemarkImage> getRemarkImageHashMap() {
            return mRemarkImageHashMap;
        }
    }

    /**
     * Updates one matter through StaffUpdateMalfunctionMatter with payload Version 1.0.1, sending
     * every Arg field whatever DoType is, plus an array of uploaded report images.
     */
    public static class StaffUpdateMalfunctionMatter implements HttpRequestableV2 {
        private StaffUpdateMalfunctionMatterArg mArg;

        /**
         * The Locale is ignored; the request depends only on arg.
         */
        public static HttpRequestable newInstance(final Locale locale, StaffUpdateMalfunctionMatterArg arg) {
            return new StaffUpdateMalfunctionMatter(arg);
        }


        /*
     1、作用： 更新事項

     2、参数：
     JsonData{
     MasterSecret：
     AppEstateId：
     Version：
     DeviceInfo：
     ClientType：
     Language：
     UserId：
     UserToken：
     MatterId：long 事項ID
     DoType：long 1.更改事項2.更改Long Lead Item 3.報告業主
     MalfunctionClassId：long 位置ID 当DoType=1必须
     WorkTrayMalfunctionClassId：long 事項类别ID当DoType=1必须
     IssueMalfunctionClassIdList：string 每一个以英文逗号隔开当DoType=1必须
     LongLeadItemStatus：long 0.非修繕事項  1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.曾经是红色被取消5.L被取消 当DoType=2必须
     LongLeadItemMalfunctionClassId：long  类型 当DoType=2必须
     LLTArrivalTime：long 3.審閱組 4.事項跟進組5.查核組 6.覆檢組
     AppStaffRole：datetime LLT預計到貨時間
     Remark：string 说明，当DoType=3必须
     ReportOwnerImage 当DoType=3必须
     {
     MalfunctionImageRemarkImageId：long 图片来源
     ImageUrl：string 图片
     }
     }

     3、返回值：
     * ResultType：long 0.失敗 1.成功 2.位置不存在 3.事項不不存在*/

        public StaffUpdateMalfunctionMatter(StaffUpdateMalfunctionMatterArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "StaffUpdateMalfunctionMatter";
        }

        @Override
        public String getTypeTag() {
            // Response description with its ResultType codes, returned as text.
            return "\n" +
                    "     * ResultType：long 0.失敗 1.成功 2.位置不存在 3.事项不不存在";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<StaffUpdateMalfunctionMatterArg> serializer = new JsonSerializer<StaffUpdateMalfunctionMatterArg>() {
                @Override
                public JsonElement serialize(StaffUpdateMalfunctionMatterArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject object = new JsonObject();
                    object.addProperty("Version", "1.0.1");
                    setBaseArguments(object);
                    // getUser() must be non-null; the second Arg constructor leaves it null until
                    // setUser.
                    object.addProperty("UserToken", arg.getUser().getUserToken());
                    object.addProperty("UserId", arg.getUser().getUserId());
                    // The Arg's MatterId goes out under the key MalfunctionImageId.
                    object.addProperty("MalfunctionImageId", mArg.MatterId);
                    object.addProperty("DoType", mArg.DoType);
                    object.addProperty("MalfunctionClassId", mArg.MalfunctionClassId);
                    object.addProperty("WorkTrayMalfunctionClassId", mArg.WorkTrayMalfunctionClassId);
                    object.addProperty("IssueMalfunctionClassIdList", mArg.IssueMalfunctionClassIdList);

                    object.addProperty("LongLeadItemStatus", mArg.LongLeadItemStatus);
                    object.addProperty("LongLeadItemMalfunctionClassId", mArg.LongLeadItemMalfunctionClassId);
                    object.addProperty("LLTArrivalTime", mArg.LLTArrivalTime);
                    object.addProperty("AppStaffRole", mArg.AppStaffRole);
                    object.addProperty("Remark", mArg.Remark);

                    // Only images that already carry an uploaded ImageUrl are sent. For example,
                    // three images where the middle one has no ImageUrl yet give an array of two
                    // objects, first and third in order.
                    JsonArray reportOwnerImageJsonArray = new JsonArray();
                    // Any exception in the loop, such as a null image list, is caught and dropped;
                    // the array then keeps whatever entries were added before it, and the request
                    // still goes out.
                    try {
                        for (ReportOwnerImage image : mArg.getReportOwnerImage()) {
                            if (TextUtils.isEmpty(image.getImageUrl())) {
                                continue;
                            }
                            JsonObject reportOwnerImageJsonObject = new JsonObject();
                            reportOwnerImageJsonObject.addProperty("MalfunctionImageRemarkImageId", image.getMalfunctionImageRemarkImageId());
                            reportOwnerImageJsonObject.addProperty("ImageUrl", image.getImageUrl());
                            reportOwnerImageJsonArray.add(reportOwnerImageJsonObject);
                        }
                    } catch (Exception e) {

                    }

                    // The ReportOwnerImage key is always written, as an empty array [] when
                    // nothing qualified.
                    object.add("ReportOwnerImage", reportOwnerImageJsonArray);

                    return object;
                }
            };
            // Nulls are kept, so a null Remark or LongLeadItemStatus appears as a null-valued key.
            String jsonStr = new GsonBuilder().registerTypeAdapter(StaffUpdateMalfunctionMatterArg.class, serializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
        }

        @Override
        public String getMethodDescription() {
            // Human-readable description of the call and its DoType-dependent parameters, returned
            // as text.
            return "1、作用： 更新事项\n" +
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
                    "     MatterId：long 事项ID\n" +
                    "     DoType：long 1.更改事项2.更改Long Lead Item 3.报告业主\n" +
                    "     MalfunctionClassId：long 位置ID 当DoType=1必须\n" +
                    "     WorkTrayMalfunctionClassId：long 事项类别ID当DoType=1必须\n" +
                    "     IssueMalfunctionClassIdList：string 每一个以英文逗号隔开当DoType=1必须\n" +
                    "     LongLeadItemStatus：long 0.非修繕事項  1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.曾经是紅色被取消5.L被取消 当DoType=2必须\n" +
                    "     LongLeadItemMalfunctionClassId：long  类型 当DoType=2必须\n" +
                    "     LLTArrivalTime：long 3.審閱組 4.事項跟進組5.查核組 6.覆檢組\n" +
                    "     AppStaffRole：datetime LLT預計到貨時間\n" +
                    "     Remark：string 说明，当DoType=3必须\n" +
                    "     ReportOwnerImage 当DoType=3必须\n" +
                    "     {\n" +
                    "     MalfunctionImageRemarkImageId：long 图片来源\n" +
                    "     ImageUrl：string 图片\n" +
                    "     }\n" +
                    "     }";
        }
    }

}
