/*
 * Builds the requests a client sends to a remote service that manages report tickets carrying
 * building, room, contact, remark and patrol fields. Each operation pairs an argument holder with
 * a request class that supplies a server method name, an array of named request arguments and
 * descriptive text. Some requests send flat named arguments such as userId and UserToken; others
 * turn their holder into one JsonData argument with a Gson serializer built for that call. The
 * JSON requests share header fields through setBaseArguments, which reads the module singleton
 * while the arguments are built. Holders whose request reads mUser need setUser called before
 * getHttpRequestArgs runs.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultTypeBean;
import com.welbelia.utils.resource.LanguageHelper;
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

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Acts only as a namespace: every member is static, either a private helper or a nested argument
 * or request class, and the nested requests reach the helpers below directly.
 */
public class MalfunctionServerInterfaceV2 {
    /**
     * Turns a Locale into the numeric language id the server expects by letting LanguageHelper
     * pick one of the four candidate ids. The mapping from locale to candidate slot lives in that
     * helper. The newInstance factories call this overload with a locale passed in by their caller
     * rather than the module's current language mode.
     */
    private static Integer getLanguageId(Locale languageMode) {

        return LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1, 2);
    }

    private static boolean isOwnerSide() {
        return MalfunctionModule.getInstance().isOwnerSide();
    }

    /**
     * Reads the secret through the module's background-server options on every call, so the value
     * reflects whatever options the module holds when a request builds its arguments; the module
     * and its options must already be set up, or the chained calls fail.
     */
    private static String getMasterSecret() {
        return MalfunctionModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, so a language change in the module takes effect for
     * every JSON request built afterwards.
     */
    private static Integer getLanguageId() {
        return getLanguageId(MalfunctionModule.getInstance().getLanguageMode());
    }

    /**
     * Device details come from SysRes and need the module's Android context, so the module must
     * have one before any JSON request serializes.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(MalfunctionModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return MalfunctionModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Writes the five common header fields into the caller's object. Callers add Version first and
     * the user fields after, and Gson's JsonObject keeps insertion order, so the emitted JSON
     * lists its keys in that order. A null string from a getter is stored as a JSON null rather
     * than skipped. Any later addProperty with the same key would replace the value written here.
     */
    private static void setBaseArguments(JsonObject arg) {
        arg.addProperty("MasterSecret", getMasterSecret());
        arg.addProperty("AppEstateId", getAppEstateId());
        arg.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is fixed at 2 here, the same literal the upload and delete requests send as
        // their client type argument.
        arg.addProperty("ClientType", 2);
        arg.addProperty("Language", getLanguageId());
    }

    /**
     * Holds the ticket id and the withdrawal kind. The user is attached later through setUser, and
     * Withdraw dereferences mUser while building its arguments, so setUser must come first or
     * argument building throws a NullPointerException.
     */
    public static class WithdrawArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        public WithdrawArg(int type, String mMalfuntionId) {
            this.type = type;
            this.mMalfuntionId = mMalfuntionId;
        }
        private UserInterface mUser;
        private final String mMalfuntionId;
        /**
         * Sent unchanged as the server's type parameter; the method description lists the two
         * values the server accepts.
         */
        private final int type;
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Sends plain named arguments with no JSON wrapper and no header fields, so the server gets
     * only the user id, ticket id, type and token.
     */
    public static class Withdraw implements HttpRequestableV2 {
        public Withdraw(WithdrawArg arg) {
            mArg = arg;
        }
        private WithdrawArg mArg;
        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The argument names must match the server parameter names spelled in the description
            // text, including the lower-case userId and malfunctionId next to the mixed-case
            // UserToken.
            return new RequestArg[]{
                    new RequestArg("userId", mArg.mUser.getUserId()),
                    new RequestArg("malfunctionId", mArg.mMalfuntionId),
                    new RequestArg("type", mArg.type),
                    new RequestArg("UserToken", mArg.mUser.getUserToken()),
            };
        }

        @Override
        public String getMethodDescription() {
            // Returns human-readable text that documents the server method, its parameters and
            // their meanings; it plays no part in building the arguments.
            return "十七、string MalfunctionWithdraw(long userId, long malfunctionId, long type, string UserToken)\n" +
                    "\n" +
                    "     1、作用：客服/主管 撤回\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     userId：用户ID\n" +
                    "     malfunctionId：报事ID\n" +
                    "     type：1.客服撤回 2.主管撤回\n" +
                    "     UserToken：交互密匙";
        }

        @Override
        public String getMethodName() {
            // This string names the remote operation, so it has to stay identical to the server's
            // method name.
            return "MalfunctionWithdraw";
        }

        @Override
        public String getTypeTag() {
            // Returns text that lists the numeric result codes the server sends back for this
            // call.
            return "3、返回值：\n" +
                    "     0.失败1.成功2.无权限3.下一环节已开始无法撤销4.报事不存在5.异常 6.报事已被撤销";
        }
    }

    /**
     * Mutable holder: the constructor fills the scheduling fields, and each one can be replaced
     * through a setter before the request serializes it. The user and the ShowTimeToTenant flag
     * are set only through setters.
     */
    public static class StaffUpdateMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        public StaffUpdateMalfunctionArg(int DoType, String MalfunctionId, String clerkUserId, String mClassify, DateTime StartTime, DateTime EndTime, int ExpectedWorking, String Remark) {
            this.DoType = DoType;
            this.MalfunctionId = MalfunctionId;
            this.clerkUserId = clerkUserId;
            this.mClassify = mClassify;
            this.ExpectedWorking = ExpectedWorking;
            this.Remark = Remark;
            this.StartTime = StartTime;
            this.EndTime = EndTime;
        }
        private UserInterface mUser;
        private int DoType;
        private String MalfunctionId;
        private String clerkUserId;
        private String mClassify;
        private DateTime StartTime;
        private DateTime EndTime;
        private int ExpectedWorking;
        private String Remark;
        /**
         * Defaults to false until setShowTimeToTenant is called. The serializer always writes it,
         * so the server receives false rather than a missing key.
         */
        private boolean ShowTimeToTenant;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setDoType(int DoType) {
            this.DoType = DoType;
        }

        public void setMalfunctionId(String MalfunctionId) {
            this.MalfunctionId = MalfunctionId;
        }

        public void setClerkUserId(String clerkUserId) {
            this.clerkUserId = clerkUserId;
        }

        public void setClassify(String Classify) {
            this.mClassify = Classify;
        }

        public void setStartTime(DateTime StartTime) {
            this.StartTime = StartTime;
        }

        public void setEndTime(DateTime EndTime) {
            this.EndTime = EndTime;
        }

        public void setExpectedWorking(int ExpectedWorking) {
            this.ExpectedWorking = ExpectedWorking;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getMalfunctionId() {
            return MalfunctionId;
        }

        public String getClerkUserId() {
            return clerkUserId;
        }

        public String getClassify() {
            return mClassify;
        }

        public DateTime getStartTime() {
            return StartTime;
        }

        public int getDoType() {
            return DoType;
        }

        /**
         * Derives the end time by adding ExpectedWorking minutes to StartTime and formatting the
         * result as ISO-8601 text. For example, a start at 10:00 with ExpectedWorking 90 gives
         * 11:30 on the same day, and a negative count moves the time earlier. A null StartTime
         * throws inside the try and yields an empty string.
         */
        public String getEndTimeStr() {
            try {
                return StartTime.plusMinutes(ExpectedWorking).toString();
            } catch (Exception e) {

            }
            return "";
        }

        public int getExpectedWorking() {
            return ExpectedWorking;
        }

        public void setShowTimeToTenant(boolean ShowTimeToTenant) {
            this.ShowTimeToTenant = ShowTimeToTenant;
        }

        /**
         * Formats StartTime with Joda's default ISO-8601 form, which includes milliseconds and the
         * zone offset. A null StartTime is caught and turns into an empty string, so the JSON
         * field is never null.
         */
        public String getStartTimeStr() {
            try {
                return StartTime.toString();
            } catch (Exception e) {

            }
            return "";
        }
    }

    /**
     * Wraps a StaffUpdateMalfunctionArg as a single JsonData argument that starts with the shared
     * header fields and continues with the staff user and scheduling fields.
     */
    public static class StaffUpdateMalfunction implements HttpRequestableV2 {
        public StaffUpdateMalfunction(StaffUpdateMalfunctionArg arg) {
            mArg = arg;
        }
        private StaffUpdateMalfunctionArg mArg;

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // A new anonymous serializer is built on every call. It reads the holder's private
            // fields directly, which works because both are nested in the same outer class.
            JsonSerializer<StaffUpdateMalfunctionArg> ser = new JsonSerializer<StaffUpdateMalfunctionArg>() {

                @Override
                public JsonElement serialize(StaffUpdateMalfunctionArg arg, Type wantedType, JsonSerializationContext ctx) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    // Version goes in first and the base header second, so the JSON starts with
                    // Version, then MasterSecret, AppEstateId, DeviceInfo, ClientType and
                    // Language.
                    setBaseArguments(jo);
                    // Throws a NullPointerException if setUser was never called on the argument.
                    jo.addProperty("UserToken", arg.mUser.getUserToken());
                    jo.addProperty("UserId", arg.mUser.getUserId());
                    jo.addProperty("DoType", arg.DoType);
                    jo.addProperty("MalfunctionId", arg.MalfunctionId);
                    jo.addProperty("clerkUserId", arg.clerkUserId);
                    jo.addProperty("mClassify", arg.mClassify);
                    // Both times go out as strings from the formatting helpers, so a missing
                    // StartTime sends empty strings for StartTime and EndTime rather than null.
                    jo.addProperty("StartTime", arg.getStartTimeStr());
                    jo.addProperty("EndTime", arg.getEndTimeStr());
                    jo.addProperty("ExpectedWorking", arg.ExpectedWorking);
                    jo.addProperty("Remark", arg.Remark);
                    jo.addProperty("ShowTimeToTenant", arg.ShowTimeToTenant);
                    return jo;
                }
            };
            String json = new GsonBuilder().registerTypeAdapter(StaffUpdateMalfunctionArg.class, ser)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", json),
            };
        }

        @Override
        public String getMethodDescription() {
            return "\n" +
                    "     1、作用：职员更新报事单\n" +
                    "     2、参数：\n" +
                    "     UserId：\n" +
                    "     UserToken：\n" +
                    "     DoType：long 1.主管派單 2.主管廢除 3.主管申請客服溝通 4.施工人員申請撤回 5.客服通知主管\n" +
                    "     MalfunctionId：long 报事单\n" +
                    "     clerkUserId：long 施工人員，当DoType=1必须\n" +
                    "     mClassify：long 分類，当DoType=1必须\n" +
                    "     StartTime：datetime 开始时间，当DoType=1必须\n" +
                    "     EndTime：datetime 结束时间，当DoType=1必须\n" +
                    "     ExpectedWorking：long 預計工作時長，当DoType=1必须\n" +
                    "     Remark：string 备注，当DoType=1/3/4/5必须\n" +
                    "\n" +
                    "";
        }

        @Override
        public String getMethodName() {
            return "StaffUpdateMalfunction";
        }

        @Override
        public String getTypeTag() {
            return "   ResultType：long 0.失败 1.成功 2.申请不存在 3.当前状态不能进行此操作\n" +
                    "     ResultMessage：string 提示语\n" +
                    "\n";
        }
    }

    /**
     * Holder whose scheduling fields are fixed at construction; only the user is attached
     * afterwards. StartTime and EndTime arrive as text the caller has already formatted, and the
     * request forwards them unchanged.
     */
    public static class UpdateMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        public UpdateMalfunctionArg(int DoType, String MalfunctionId, int Score, String Remark, String StartTime, String EndTime) {
            this.DoType = DoType;
            this.MalfunctionId = MalfunctionId;
            this.Score = Score;
            this.Remark = Remark;
            this.StartTime = StartTime;
            this.EndTime = EndTime;
        }

        private UserInterface mUser;
        private final int DoType;
        private final String MalfunctionId;
        private final int Score;
        private final String Remark;
        private final String StartTime;
        private final String EndTime;

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Wraps an UpdateMalfunctionArg as one JsonData argument built the same way as the staff
     * update: Version, base header, then user and the update fields.
     */
    public static class UpdateMalfunction implements HttpRequestableV2 {

        public UpdateMalfunction(UpdateMalfunctionArg arg) {
            mArg = arg;
        }
        private UpdateMalfunctionArg mArg;

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UpdateMalfunctionArg> ser = new JsonSerializer<UpdateMalfunctionArg>() {

                @Override
                public JsonElement serialize(UpdateMalfunctionArg arg, Type wantedType, JsonSerializationContext ctx) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    // Needs setUser on the argument beforehand; a null mUser throws here during
                    // serialization.
                    jo.addProperty("UserToken", arg.mUser.getUserToken());
                    jo.addProperty("UserId", arg.mUser.getUserId());
                    jo.addProperty("DoType", arg.DoType);
                    jo.addProperty("MalfunctionId", arg.MalfunctionId);
                    // Score is a primitive int, so it is always sent, as 0 when the caller passes
                    // no rating; the description marks it as required only for one DoType value.
                    jo.addProperty("Score", arg.Score);
                    jo.addProperty("Remark", arg.Remark);
                    jo.addProperty("StartTime", arg.StartTime);
                    jo.addProperty("EndTime", arg.EndTime);
                    return jo;
                }
            };
            // Same Gson setup as the staff update: nulls are kept and HTML characters in Remark or
            // the time strings are written unescaped.
            String json = new GsonBuilder().registerTypeAdapter(UpdateMalfunctionArg.class, ser)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", json),
            };
        }

        @Override
        public String getMethodDescription() {
            return "1、作用：更新报事单\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     DeviceInfo：\n" +
                    "     Version：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserId：\n" +
                    "     UserToken：\n" +
                    "     DoType：long 1.评价 2.申请取消 3.申请更改上门时间\n" +
                    "     MalfunctionId：long 报事单\n" +
                    "     Score：long 评分，当DoType=1必须\n" +
                    "     Remark：string 备注，当DoType=2必须\n" +
                    "     StartTime：datetime 开始时间，当DoType=3必须\n" +
                    "     EndTime：datetime 结束时间，当DoType=3必须\n" +
                    "     }";
        }

        @Override
        public String getMethodName() {
            return "UpdateMalfunction";
        }

        @Override
        public String getTypeTag() {
            return "ResultType：long 0.失败 1.成功 2.申请不存在 3.当前状态不能进行此操作\n" +
                    "     ResultMessage：string 提示语\n" +
                    "\n";
        }
    }

    /**
     * Holds only the ticket id; the user comes later through setUser, which WorkerDo reads while
     * building its arguments.
     */
    public static class WorkerDoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        public WorkerDoArg(String mMalfuntionId) {
            this.mMalfuntionId = mMalfuntionId;
        }
        private UserInterface mUser;
        private final String mMalfuntionId;
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Flat-argument request for the worker action. It sends no header fields, and its type tag is
     * null.
     */
    public static class WorkerDo implements HttpRequestableV2 {

        public WorkerDo(WorkerDoArg arg) {
            mArg = arg;
        }
        private WorkerDoArg mArg;
        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Dereferences mUser twice, so setUser must run on the argument before this is called.
            return new RequestArg[]{
                    new RequestArg("userId", mArg.mUser.getUserId()),
                    new RequestArg("malfunctionId", mArg.mMalfuntionId),
                    new RequestArg("UserToken", mArg.mUser.getUserToken()),
            };
        }

        @Override
        public String getMethodDescription() {
            return "1、作用：施工人员施工开始（注意每次中断后开始依然调用此接口开始）\n" +
                    "     * <p>\n" +
                    "     * 2、参数：\n" +
                    "     * userId：当前用户ID\n" +
                    "     * malfunctionId：报事ID\n" +
                    "     * UserToken：交互密匙\n" +
                    "     * <p>\n" +
                    "     * 3、返回值：\n" +
                    "     * 0:成功1:失败2:异常3:验证失败4:已撤单";
        }

        @Override
        public String getMethodName() {
            // The server operation is named ClerkUserDo even though the class is WorkerDo; this
            // string is what reaches the server.
            return "ClerkUserDo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Holds the ticket id and a remark; the user is attached through setUser before
     * ClerkUserDoMoreTime builds its arguments.
     */
    public static class ClerkUserDoMoreTimeArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        public ClerkUserDoMoreTimeArg(String mMalfuntionId, String mRemark) {
            this.mMalfuntionId = mMalfuntionId;
            this.mRemark = mRemark;
        }
        private UserInterface mUser;
        private final String mMalfuntionId;
        private final String mRemark;
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class ClerkUserDoMoreTime implements HttpRequestableV2 {

        public ClerkUserDoMoreTime(ClerkUserDoMoreTimeArg arg) {
            mArg = arg;
        }
        private ClerkUserDoMoreTimeArg mArg;
        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Flat arguments; the remark is passed as given, so a null remark reaches the request
            // layer as null.
            return new RequestArg[]{
                    new RequestArg("userId", mArg.mUser.getUserId()),
                    new RequestArg("malfunctionId", mArg.mMalfuntionId),
                    new RequestArg("remark", mArg.mRemark),
                    new RequestArg("UserToken", mArg.mUser.getUserToken()),
            };
        }

        @Override
        public String getMethodDescription() {
            return "1、作用：施工增加工作日\n" +
                    "     * 2、参数：\n" +
                    "     * userId：当前用户ID\n" +
                    "     * malfunctionId：报事ID\n" +
                    "     * remark：备注\n" +
                    "     * UserToken：交互密匙\n" +
                    "     * 3、返回值：\n" +
                    "     * 0:成功1:失败2:异常3:验证失败";
        }

        @Override
        public String getMethodName() {
            return "ClerkUserDoMoreTime";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Every field is a string, including the costs and the material id list, and the user id and
     * token are passed in directly. This holder therefore has no setUser step and no ordering rule
     * between setting the user and building the request.
     */
    public static class ClerkUserDoneVJArg {
        String UserId;
        String UserToken;
        String MalfunctionId;
        String Remark;
        String LaborCost;
        String MaterialCost;
        String MaterialIdList;

        public ClerkUserDoneVJArg(String UserId, String UserToken, String MalfunctionId, String Remark, String LaborCost, String MaterialCost, String MaterialIdList) {
            this.UserId = UserId;
            this.UserToken = UserToken;
            this.MalfunctionId = MalfunctionId;
            this.Remark = Remark;
            this.LaborCost = LaborCost;
            this.MaterialCost = MaterialCost;
            this.MaterialIdList = MaterialIdList;
        }
    }

    /**
     * Implements the older HttpRequestable interface, so it offers no method description. The
     * constructor is private and instances come only from getInstance.
     */
    public static class ClerkUserDoneVJ implements HttpRequestable {
        public static ClerkUserDoneVJ getInstance(ClerkUserDoneVJArg arg) {
            return new ClerkUserDoneVJ(arg);
        }

        private ClerkUserDoneVJ(ClerkUserDoneVJArg arg) {
            mArg = arg;
        }
        private ClerkUserDoneVJArg mArg;

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Serializes the holder into JsonData with Version, the shared base header and then
            // the completion fields, in that order.
            JsonSerializer<ClerkUserDoneVJArg> ser = new JsonSerializer<ClerkUserDoneVJArg>() {

                @Override
                public JsonElement serialize(ClerkUserDoneVJArg arg, Type wantedType, JsonSerializationContext ctx) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserId", arg.UserId);
                    jo.addProperty("UserToken", arg.UserToken);
                    jo.addProperty("MalfunctionId", arg.MalfunctionId);
                    jo.addProperty("Remark", arg.Remark);
                    jo.addProperty("LaborCost", arg.LaborCost);
                    jo.addProperty("MaterialCost", arg.MaterialCost);
                    // MaterialIdList is one string passed through verbatim; any list structure
                    // inside it is left to the caller and the server.
                    jo.addProperty("MaterialIdList", arg.MaterialIdList);

                    return jo;
                }
            };
            String json = new GsonBuilder().registerTypeAdapter(ClerkUserDoneVJArg.class, ser)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", json),
            };
        }

        @Override
        public String getTypeTag() {
            // The type tag is the simple class name, so it reads ClerkUserDoneVJ.
            return ClerkUserDoneVJ.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "ClerkUserDoneVJ";
        }
    }


    /**
     * The charge item type never reaches the JSON; it only decides which server method and
     * description the request reports.
     */
    public static class GetMaterialListArg {
        String UserId;
        String UserToken;
        private final int mChargeItemType;

        public GetMaterialListArg(int chargeItemType, String UserId, String UserToken) {
            this.UserId = UserId;
            this.UserToken = UserToken;
            mChargeItemType = chargeItemType;
        }


    }

    public static class GetMaterialList implements HttpRequestableV2 {
        public static GetMaterialList getInstance(GetMaterialListArg arg) {
            return new GetMaterialList(arg);
        }

        private GetMaterialList(GetMaterialListArg arg) {
            mArg = arg;
        }


        @Override
        public String getMethodName() {
            // A type of 1 selects GetMaterialList; any other value, such as 0, 2 or -1, selects
            // GetLaborCostList.
            return mArg.mChargeItemType == 1 ? "GetMaterialList" : "GetLaborCostList";
        }

        private GetMaterialListArg mArg;

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetMaterialListArg> ser = new JsonSerializer<GetMaterialListArg>() {

                @Override
                public JsonElement serialize(GetMaterialListArg arg, Type wantedType, JsonSerializationContext ctx) {
                    // This serializer fills its header from MalfunctionModule's static constants
                    // and getLanguageId4server instead of setBaseArguments, so the JSON carries no
                    // AppEstateId or DeviceInfo, and Version comes from the module rather than a
                    // literal.
                    JsonObject jo = new JsonObject();
                    jo.addProperty("MasterSecret", MalfunctionModule.MasterSecret);
                    jo.addProperty("Version", MalfunctionModule.Version);
                    jo.addProperty("ClientType", MalfunctionModule.ClientType);
                    jo.addProperty("Language", MalfunctionModule.getLanguageId4server());
                    jo.addProperty("UserId", arg.UserId);
                    jo.addProperty("UserToken", arg.UserToken);

                    return jo;
                }
            };
            // Nulls are kept, so a missing UserId or UserToken is sent as an explicit null.
            String json = new GsonBuilder().registerTypeAdapter(GetMaterialListArg.class, ser)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", json),
            };
        }


        @Override
        public String getTypeTag() {
            // Both endpoints report the same type tag, GetMaterialList, whichever method name the
            // charge item type selects.
            return GetMaterialList.class.getSimpleName();
        }

        @Override
        public String getMethodDescription() {
            // Uses the same test as getMethodName, so the description always matches the chosen
            // endpoint.
            if (mArg.mChargeItemType == 1) {
                return "1、作用：物料\n";
            } else {
                return "1、作用：人工费用\n";
            }
        }

    }

    /**
     * Extends the image upload base, whose constructor stores the file name and bytes that this
     * request reads back through getImageFileName and getImageFileBytes.
     */
    public static class UploadFileByUser extends MultiImageInterfaces.UploadImageRequestable implements HttpRequestableV2 {
        private Locale mLanguageMode;
        private final String mMalfunctionId;
        private String mUserId;
        private String mUserToken;
        private int UploadType;

        public UploadFileByUser(int uploadType, String fileName, byte[] fileBytes, Locale languageMode, String malfunctionId, String mUserToken, String mUserId) {
            super(fileName, fileBytes);
            this.mUserId = mUserId;
            this.mUserToken = mUserToken;
            this.UploadType = uploadType;
            mLanguageMode = languageMode;
            mMalfunctionId = malfunctionId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends the raw file bytes as one argument next to the identifying fields, so the
            // whole file goes in a single call rather than in resumable chunks.
            return new RequestArg[]{
                    new RequestArg("userId", mUserId),
                    new RequestArg("malfunctionId", mMalfunctionId),
                    new RequestArg("type", UploadType),
                    new RequestArg("currentFileBytes", getImageFileBytes()),
                    new RequestArg("currentFileName", getImageFileName()),
                    new RequestArg("clientType", 2),
                    new RequestArg("UserToken", mUserToken),
            };
        }

        @Override
        public String getMethodDescription() {
            return "1、作用：上传文件（非断点续传）\n" +
                    "     * <p>\n" +
                    "     * 2、参数：\n" +
                    "     * userId：用户ID\n" +
                    "     * malfunctionId：报事\n" +
                    "     * type：0.图片上传 1.音频上传\n" +
                    "     * currentFileBytes：文件流\n" +
                    "     * currentFileName：文件名带后缀名\n" +
                    "     * clientType：客户端类型1:IOS 2:Android\n" +
                    "     * UserToken：交互密匙";
        }

        @Override
        public String getMethodName() {
            return "UploadFileByMalfunctionId";
        }

        @Override
        public String getTypeTag() {
            return "\n     * 3、返回值：\n" +
                    "     * 0:成功 1:失败 2:异常 3:验证失败";
        }
    }

    public static class DeleteMalfunctionArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteMalfunctionArg(String Id) {
        }
    }

    /**
     * newInstance turns the caller's locale into a numeric language id before constructing; the
     * public constructor accepts a ready-made id instead.
     */
    public static class DeleteMalfunction implements HttpRequestable {
        public static HttpRequestable newInstance(Locale languageMode, DeleteMalfunctionArg arg) {
            int languageId = getLanguageId(languageMode);
            return new DeleteMalfunction(languageId, arg);
        }

        public DeleteMalfunction(int Language, DeleteMalfunctionArg arg) {
            mArg = arg;
            this.Language = Language;
        }
        private String UserToken;
        private String userId;
        private DeleteMalfunctionArg mArg;
        private int Language;

        @Override
        public RequestArg[] getHttpRequestArgs() {
            String json = new GsonBuilder().serializeNulls().create().toJson(mArg);
            // Language is whichever numeric id was given at construction, either from
            // newInstance's locale lookup or supplied directly by the caller.
            return new RequestArg[]{
                    new RequestArg("jsonData", json),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),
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

    public static class ModifyMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        public ModifyMalfunctionArg(UserInterface user, long malfunctionBean) {
        }

        public long getMalfunctionBean() {
            return mMalfunctionBean;
        }
        private long mMalfunctionBean;

    }

    /**
     * Implements Serializable so the holder can be stored and restored with Java serialization.
     * setUser copies only the id and token strings out of a UserInterface and does not keep the
     * user object itself.
     */
    public static class UploadMalfunctionArg implements BaseBuzObjDataManager.UploadBuzObjArg, Serializable {

        /**
         * Convenience form: it pulls the id and token from the user object and passes 0 as the
         * unique id, unlike the no-argument constructor, which uses the current time.
         */
        public UploadMalfunctionArg(String buildingName, String roomNo2, String contactName, String contact, long type,
                                    long category, long classify, String uRemark, String specialNeeds, String houseId, String bookTime,
                                    String patrolTaskId, String patrolPointId, UserInterface user, ArrayList<String> bitmapCompressedPathList,
                                    String voicePath) {
            this(buildingName, roomNo2, contactName, contact, type, category, classify, uRemark, specialNeeds, houseId,
                    bookTime, patrolTaskId, patrolPointId, bitmapCompressedPathList, voicePath, user.getUserId(),
                    user.getUserToken(), 0);
        }

        /**
         * Full form used by the convenience constructor. The patrol classification fields
         * MalfunctionClassId, MalfunctionClassIdList and Description stay null.
         */
        public UploadMalfunctionArg(String buildingName, String roomNo2, String contactName, String contact, long type,
                                    long category, long classify, String uRemark, String specialNeeds, String houseId, String bookTime,
                                    String patrolTaskId, String patrolPointId, ArrayList<String> bitmapCompressedPathList,
                                    String voicePath, String mUserId, String mUserToken, long mUniqueId) {
            this.mUniqueId = mUniqueId;
            BuildingName = buildingName;
            roomNo = roomNo2;
            ContactName = contactName;
            this.contact = contact;
            mType = type;
            mCategory = category;
            mClassify = classify;
            URemark = uRemark;
            SpecialNeeds = specialNeeds;
            HouseId = houseId;
            BookTime = bookTime;
            PatrolTaskId = patrolTaskId;
            PatrolPointId = patrolPointId;
            mLocalBitmapPathList = bitmapCompressedPathList;
            mLocalVoicePath = voicePath;
            this.mUserId = mUserId;
            this.mUserToken = mUserToken;
        }

        /**
         * Patrol form: the building, room and contact strings stay null, the long ids stay 0, the
         * unique id is 0, and the user id and token are null until setUser is called.
         */
        public UploadMalfunctionArg(String patrolTaskId, String patrolPointId, ArrayList<String> bitmapCompressedPathList,
                                    String voicePath, String malfunctionClassId, String malfunctionClassIdList,
                                    String description) {
            PatrolTaskId = patrolTaskId;
            PatrolPointId = patrolPointId;
            mLocalBitmapPathList = bitmapCompressedPathList;
            mLocalVoicePath = voicePath;
            MalfunctionClassId = malfunctionClassId;
            MalfunctionClassIdList = malfunctionClassIdList;
            Description = description;
        }

        /**
         * Uses the current epoch time in milliseconds as the unique id, so later instances get
         * larger ids. Two instances created within the same millisecond receive equal ids.
         */
        public UploadMalfunctionArg() {
            mUniqueId = DateTime.now().getMillis();
        }

        public long getUniqueId() {
            return mUniqueId;
        }

        /**
         * Copies the id and token at call time, so a later change to the user object is not seen
         * by this holder.
         */
        public void setUser(UserInterface mUserInterface) {
            mUserId = mUserInterface.getUserId();
            mUserToken = mUserInterface.getUserToken();
        }

        public String getURemark() {
            return URemark;
        }

        public long getType() {
            return mType;
        }

        public long getCategory() {
            return mCategory;
        }

        private String BuildingName; //	string	大厦名称
        private String roomNo; //	string	房号
        private String ContactName; //	string	联系人
        public String contact; //	string	联系信息
        private long mType; //	long	报事类型ID
        private long mCategory; //	long	报事类别ID
        private long mClassify; //	long	报事分类 非职员时为0
        private String URemark; //	string	备注
        private String SpecialNeeds; //	string	特殊需求
        private String HouseId; //	string	房产ID
        private String BookTime; //	datetime	预约时间 （注意：当为客服报事时需要，非请传当前时间）


        /**
         * Both server paths read N/A until the matching setter stores the path returned by an
         * upload.
         */
        private String mServerImagePathStr = "N/A";
        private String mServerVoicePath = "N/A";

        public void setServerImagePathStr(String pathAfterUpload) {
            mServerImagePathStr = pathAfterUpload;
        }

        public void setServerVoicePath(String pathAfterUpload) {
            mServerVoicePath = pathAfterUpload;

        }

        public String getLocalVoicePath() {
            return mLocalVoicePath;
        }

        public ArrayList<String> getLocalBitmapPathList() {
            return mLocalBitmapPathList;
        }

        private String mLocalVoicePath;
        private ArrayList<String> mLocalBitmapPathList;


        /**
         * The patrol ids are held as strings even though the field notes describe them as long;
         * the serializer sends them as JSON strings.
         */
        private String PatrolTaskId; //	long	所属巡邏任務戳
        private String PatrolPointId; //	long	所属巡邏點戳
        private String MalfunctionClassId; //	long	事項分類
        private String MalfunctionClassIdList; //	string	事項狀況，每一個以英文逗號隔開
        private String Description; //	string	事項名稱狀況，每一個以英文逗號隔開

        private long mUniqueId;
        private String mUserToken;
        private String mUserId;
        private int mAudioTimeLength;

        public void setURemark(String URemark) {
            this.URemark = URemark;
        }

        public void setType(long mType) {
            this.mType = mType;
        }

        public void setCategory(long mCategory) {
            this.mCategory = mCategory;
        }

        public int getAudioTimeLength() {
            return mAudioTimeLength;
        }

        /**
         * The result holder starts as null and is only filled when a caller stores the server's
         * answer here.
         */
        public void setResultType(ResultTypeBean mResultType) {
            this.mResultType = mResultType;
        }

        public ResultTypeBean getResultType() {
            return mResultType;
        }

        private ResultTypeBean mResultType;

        public String getUserToken() {
            return mUserToken;
        }

        public String getUserId() {
            return mUserId;
        }
    }

    /**
     * Holds a JSON string that is finished before the request exists; getHttpRequestArgs only
     * wraps it. Changes made to an argument holder after a factory returns therefore do not reach
     * the request.
     */
    public static class UploadMalfunction implements HttpRequestableV2 {
        public static HttpRequestable newModificationInstance(UserInterface mUserInterface, Locale languageMode, ModifyMalfunctionArg arg) {
            int languageId = getLanguageId(languageMode);
            JsonSerializer<ModifyMalfunctionArg> ser = new JsonSerializer<ModifyMalfunctionArg>() {

                @Override
                public JsonElement serialize(ModifyMalfunctionArg arg, Type wantedType, JsonSerializationContext ctx) {
                    return new JsonObject();
                }
            };

            String json = new GsonBuilder().registerTypeAdapter(ModifyMalfunctionArg.class, ser)
                    .serializeNulls().create().toJson(arg);
            return new UploadMalfunction(json);
        }

        /**
         * Serializes the holder at once, so setUser or the constructors must have supplied the
         * user id and token before this call, or they go out as null.
         */
        public static HttpRequestable newAdditionInstance(Locale mLanguageMode, UploadMalfunctionArg arg) {
            int mLanguageId = getLanguageId(mLanguageMode);
            JsonSerializer<UploadMalfunctionArg> ser = new JsonSerializer<UploadMalfunctionArg>() {

                @Override
                public JsonElement serialize(UploadMalfunctionArg arg, Type wantedType, JsonSerializationContext ctx) {
                    JsonObject jo = new JsonObject();
                    // Like the material list, this header comes from MalfunctionModule's static
                    // constants rather than setBaseArguments, so it has no AppEstateId or
                    // DeviceInfo.
                    jo.addProperty("MasterSecret", MalfunctionModule.MasterSecret);
                    jo.addProperty("Version", MalfunctionModule.Version);
                    jo.addProperty("ClientType", MalfunctionModule.ClientType);
                    jo.addProperty("Language", MalfunctionModule.getLanguageId4server());
                    jo.addProperty("UserId", arg.mUserId);
                    jo.addProperty("UserToken", arg.mUserToken);

                    jo.addProperty("BuildingName", arg.BuildingName);
                    jo.addProperty("roomNo", arg.roomNo);
                    jo.addProperty("ContactName", arg.ContactName);
                    jo.addProperty("contact", arg.contact);
                    // The three long ids are written as JSON numbers, with 0 for an unset id,
                    // while the string fields become JSON strings or explicit nulls.
                    jo.addProperty("mType", arg.mType);
                    jo.addProperty("mCategory", arg.mCategory);
                    jo.addProperty("mClassify", arg.mClassify);
                    jo.addProperty("URemark", arg.URemark);
                    jo.addProperty("SpecialNeeds", arg.SpecialNeeds);
                    jo.addProperty("HouseId", arg.HouseId);
                    jo.addProperty("BookTime", arg.BookTime);

                    jo.addProperty("PatrolTaskId", arg.PatrolTaskId);
                    jo.addProperty("PatrolPointId", arg.PatrolPointId);
                    return jo;
                }
            };

            // disableHtmlEscaping keeps characters such as & or < in names and remarks literal,
            // and serializeNulls keeps every unset string as an explicit null.
            String json = new GsonBuilder().registerTypeAdapter(UploadMalfunctionArg.class, ser)
                    .disableHtmlEscaping().serializeNulls().create().toJson(arg);
            return new UploadMalfunction(json);
        }

        private int Language;
        private String UserToken;
        private String userId;
        /**
         * The complete JSON text sent under the JsonData argument name.
         */
        private String JsonData;

        @Override
        public RequestArg[] getHttpRequestArgs() {

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData),
            };
        }

        /**
         * Public, so a caller can also hand over any prepared JSON text directly and bypass the
         * factories.
         */
        public UploadMalfunction(String jsonData) {
            this.JsonData = jsonData;
        }

        @Override
        public String getMethodDescription() {
            return "1、作用：报事\n" +
                    "     * BuildingName：string大厦名称\n" +
                    "     * roomNo：string 房号\n" +
                    "     * ContactName：string联系人\n" +
                    "     * contact：string联系信息\n" +
                    "     * mType：long报事类型ID\n" +
                    "     * mCategory：long报事类别ID\n" +
                    "     * mClassify：long报事分类 非职员时为0\n" +
                    "     * URemark：string备注\n" +
                    "     * SpecialNeeds：string特殊需求\n" +
                    "     * HouseId：string房产ID\n" +
                    "     * BookTime：datetime预约时间 （注意：当为客服报事时需要，非请传当前时间）\n" +
                    "     * UserToken：\n" +
                    "     * PatrolPointId：long 巡邏點 默認為0";
        }

        @Override
        public String getMethodName() {
            // The server operation is SendMalfunctionVJ, which the addition factory's JSON is
            // shaped for.
            return "SendMalfunctionVJ";
        }

        @Override
        public String getTypeTag() {
            return "";
        }

    }

    /**
     * Requests one ticket's details as a single JsonData argument carrying the shared header, the
     * user and the ticket id.
     */
    public static class GetMalfunctionDetail implements HttpRequestableV2 {
        public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionDetailArg arg) {
            // The factory stores the locale-derived id on the argument itself, so the holder
            // passed in is changed by this call.
            arg.mLanguageId = getLanguageId(languageMode);
            return new GetMalfunctionDetail(arg);
        }

        public GetMalfunctionDetail(GetMalfunctionDetailArg arg) {
            mArg = arg;
        }
        private GetMalfunctionDetailArg mArg;

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<GetMalfunctionDetailArg> ser = new JsonSerializer<GetMalfunctionDetailArg>() {

                @Override
                public JsonElement serialize(GetMalfunctionDetailArg arg, Type wantedType, JsonSerializationContext ctx) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    // Both user fields dereference mUser, which the argument's constructor sets; a
                    // null user passed there throws here.
                    jo.addProperty("UserId", arg.mUser.getUserId());
                    jo.addProperty("UserToken", arg.mUser.getUserToken());
                    jo.addProperty("MalfunctionId", arg.mMalfunctionId);
                    jo.addProperty("AppStaffRole", 1);
                    return jo;
                }
            };

            String json = new GsonBuilder().registerTypeAdapter(GetMalfunctionDetailArg.class, ser)
                    .serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", json),
            };
        }

        @Override
        public String getMethodDescription() {
            return "1、作用： 報事詳情\n" +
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
                    "     MalfunctionId：long 執漏ID\n" +
                    "     AppStaffRole：long 1.巡邏任務 2.巡邏設置 3.巡邏監控\n" +
                    "     }";
        }

        @Override
        public String getMethodName() {
            return "StaffGetMalfunctionDetails";
        }

        @Override
        public String getTypeTag() {
            return "  MalfunctionId：long 執漏單ID\n" +
                    "     UserId：long 所屬提交人\n" +
                    "     PatrolTaskId：long 所屬任務\n" +
                    "     PatrolPointId：long 所屬巡邏點\n" +
                    "     MalfunctionNo：string 報事單號\n" +
                    "     Status：long 狀態 0.已取消 1.已提交 2.已完成\n" +
                    "     MalfunctionClassId：long 事項類別\n" +
                    "     MalfunctionClassName：string 事項類別名稱\n" +
                    "     MalfunctionClassIdList：string 事項狀況，每一個以英文逗號隔開\n" +
                    "     MalfunctionClassNameList：string 事項狀況名稱，每一個以英文逗號隔開\n" +
                    "     Remark：string 報事內容\n" +
                    "     AddTime：datetime 提交時間\n" +
                    "     CurrentServerTime：datetime 當前服務器時間\n" +
                    "     UserName：string 提交人姓名\n" +
                    "     PatrolAreaName：string 巡邏區域\n" +
                    "     PatrolRangeName：string 巡邏範圍\n" +
                    "     PatrolPointName：string 巡邏點\n" +
                    "     MalfunctionImage\n" +
                    "     {\n" +
                    "     ImageUrl：string 圖片\n" +
                    "     }\n" +
                    "     MalfunctionVoice\n" +
                    "     {\n" +
                    "     VoiceUrl：string 音頻\n" +
                    "     }\n" +
                    "     MalfunctionOpsLog\n" +
                    "     {\n" +
                    "     MalfunctionOpsLogId：long  唯一ID\n" +
                    "     MalfunctionId：long 所屬報事單\n" +
                    "     OperationTime：datetime 操作時間\n" +
                    "     IsCreateBySystem：bool 是否系統\n" +
                    "     OperatorUserId：long 所屬用戶\n" +
                    "     OperationType：long 類型\n" +
                    "     Message：string 備註\n" +
                    "     Operation：string 操作內容\n" +
                    "     OperationUserName：string 操作人名稱\n" +
                    "     OperationIcon：string 圖標\n" +
                    "     }\n" +
                    "";
        }

    }

    /**
     * The constructor takes the user directly, so this holder has no separate setUser step.
     * getIdStr returns the same ticket id as getMalfunctionId.
     */
    public static class GetMalfunctionDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        public GetMalfunctionDetailArg(UserInterface user, String malfunctionId) {
            mUser = user;
            mMalfunctionId = malfunctionId;
        }

        private UserInterface mUser;
        private final String mMalfunctionId;

        public String getMalfunctionId() {
            return mMalfunctionId;
        }

        @Override
        public String getIdStr() {
            return mMalfunctionId;
        }

        private String mAppStaffRole;
        private Integer mLanguageId;

        public void setAppStaffRole(String mAppStaffRole) {
            this.mAppStaffRole = mAppStaffRole;
        }
    }

    /**
     * Reports whether the object being edited is a local addition, as fixed at construction.
     */
    public static class GetMalfunctionDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        public GetMalfunctionDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
        private boolean mIsSaveLocalInDisk;

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        private boolean mIsLocalAdditionBuzObj;

    }

    /**
     * Holds one public id string that GetMalfunctionList places in its only argument.
     */
    public static class GetMalfunctionListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public String MalfunctionId;

        public GetMalfunctionListArg(String MalfunctionId) {
            this.MalfunctionId = MalfunctionId;

        }


    }


    /**
     * Older-style request with one flat argument and a null type tag.
     */
    public static class GetMalfunctionList implements HttpRequestable {
        public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionListArg arg) {
            return new GetMalfunctionList(arg);
        }

        public GetMalfunctionList(GetMalfunctionListArg arg) {
            mArg = arg;
        }
        private GetMalfunctionListArg mArg;

        @Override
        public RequestArg[] getHttpRequestArgs() {

            return new RequestArg[]{
                    new RequestArg("userId", mArg.MalfunctionId),
            };
        }

        @Override
        public String getMethodName() {
            // The server operation here is GetNaHistoryList, the string the request layer uses to
            // address the call.
            return "GetNaHistoryList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Filter settings for the paged list. The description marks PatrolPointId as required when
     * SearchType is 1.
     */
    public static class GetMalfunctionMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        public GetMalfunctionMultiListArg(UserInterface user, int AppStaffRole, int SearchStatus, int SearchType,
                                          String PatrolPointId) {
            this.mUser = user;
            this.AppStaffRole = AppStaffRole;
            this.SearchStatus = SearchStatus;
            this.SearchType = SearchType;
            this.PatrolPointId = PatrolPointId;
        }

        private int AppStaffRole;
        private int SearchStatus;
        private int SearchType;
        private String PatrolPointId;

        private UserInterface mUser;
    }

    /**
     * Paged list request. The MutiPageRequester base is built with the page number and a start
     * time, and the serializer reads them back through getPage and getStartTag on each build.
     */
    public static class GetMultiMalfunctionList extends MutiPageRequester implements HttpRequestableV2 {
        public static MutiPageRequester getInstance(GetMalfunctionMultiListArg arg, Locale languageMode) {
            // Every list starts at page 1 with a fixed initial modification time passed as the
            // start tag.
            return new GetMultiMalfunctionList("2015-08-01T00:00:00", 1, arg);
        }
        /**
         * super receives the page first and the time second, the reverse of this constructor's
         * parameter order.
         */
        public GetMultiMalfunctionList(String currentModificationTime, int page, GetMalfunctionMultiListArg arg) {
            super(page, currentModificationTime);
            mArg = arg;
        }
        private GetMalfunctionMultiListArg mArg;

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetMalfunctionMultiListArg> ser = new JsonSerializer<GetMalfunctionMultiListArg>() {

                @Override
                public JsonElement serialize(GetMalfunctionMultiListArg arg, Type wantedType, JsonSerializationContext ctx) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserId", arg.mUser.getUserId());
                    jo.addProperty("UserToken", arg.mUser.getUserToken());
                    // The start tag held by the base class goes out as CurrentServerTime, and the
                    // page number follows under the lower-case key page.
                    jo.addProperty("CurrentServerTime", getStartTag());
                    jo.addProperty("page", getPage());
                    jo.addProperty("AppStaffRole", arg.AppStaffRole);
                    jo.addProperty("SearchStatus", arg.SearchStatus);
                    jo.addProperty("SearchType", arg.SearchType);
                    // PatrolPointId is a string that serializeNulls keeps as an explicit null when
                    // it is not given, for example when SearchType is 0.
                    jo.addProperty("PatrolPointId", arg.PatrolPointId);
                    return jo;
                }
            };
            // Nulls are kept and HTML characters are not escaped, matching the other JsonData
            // requests that use disableHtmlEscaping.
            String json = new GsonBuilder().registerTypeAdapter(GetMalfunctionMultiListArg.class, ser)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", json),
            };
        }

        @Override
        public String getMethodDescription() {
            return "1、作用： 獲取報事列表\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     UserId：\n" +
                    "     UserToken：\n" +
                    "     CurrentServerTime：\n" +
                    "     page：\n" +
                    "     AppStaffRole：long 1.巡邏任務 2.巡邏設置 3.巡邏監控\n" +
                    "     SearchStatus：long -1.全部 0.已取消 1.已提交 2.已完成\n" +
                    "     SearchType：long  0.全部 1.按巡邏點\n" +
                    "     PatrolPointId：long 巡邏點，當SearchType=1必須";
        }

        @Override
        public String getMethodName() {
            // The server operation is StaffGetMalfunctionList; the type tag below documents the
            // fields each returned row carries.
            return "StaffGetMalfunctionList";
        }

        @Override
        public String getTypeTag() {
            return " MalfunctionId：long 執漏單ID\n" +
                    "     UserId：long 所屬提交人\n" +
                    "     PatrolTaskId：long 所屬任務\n" +
                    "     PatrolPointId：long 所屬巡邏點\n" +
                    "     MalfunctionNo：string 報事單號\n" +
                    "     Status：long 狀態 0.已取消 1.已提交 2.已完成\n" +
                    "     MalfunctionClassId：long 事項類別\n" +
                    "     MalfunctionClassName：string 事項類別名稱\n" +
                    "     MalfunctionClassIdList：string 事項狀況，每一個以英文逗號隔開\n" +
                    "     MalfunctionClassNameList：string 事項狀況名稱，每一個以英文逗號隔開\n" +
                    "     Remark：string 報事內容\n" +
                    "     AddTime：datetime 提交時間\n" +
                    "     CurrentServerTime：datetime 當前服務器時間\n" +
                    "     UserName：string 提交人姓名\n" +
                    "     PatrolAreaName：string 巡邏區域\n" +
                    "     PatrolRangeName：string 巡邏範圍\n" +
                    "     PatrolPointName：string 巡邏點";
        }

    }
}
