/*
 * Builds the request objects for a patrol task web service, one argument holder plus one
 * HttpRequestable per server method. A caller fills an Arg object, wraps it through newInstance,
 * getInstance or a constructor, and the transport then calls getHttpRequestArgs and getMethodName.
 * Most requests turn their Arg into a single JsonData string through a per-call Gson
 * JsonSerializer; DeletePatrolTask instead sends five separate arguments. Every custom serializer
 * here calls setBaseArguments, which reads the PatrolTaskModule singleton when the JSON is built,
 * so that module must already hold its server option, estate, context and language mode.
 */
package com.welbelia.fun.patrolTask.patrolTask.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.patrolTask.PatrolTaskModule;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskSubmitterBean;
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
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Holds only static helpers and static nested classes, and keeps no state of its own.
 */
public class PatrolTaskServerInterface {

    /**
     * Maps a Locale to one of the Integer ids 3, 2 or 1 through
     * SysRes.chooseContentAccordingToLanguageMode; newInstance factories call it with the caller's
     * locale, and setBaseArguments calls it with the module's locale.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.<Integer>chooseContentAccordingToLanguageMode(languageMode
                , Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
    }

    /**
     * Read from the module singleton on each call, so UploadPatrolTask picks its serializer branch
     * when the request arguments are built, not when the request is created.
     */
    private static boolean isOwnerSide() {
        return PatrolTaskModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return PatrolTaskModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, so the Language member follows whatever mode the
     * module holds at serialization time.
     */
    private static Integer getLanguageId() {
        return getLanguageId(PatrolTaskModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(PatrolTaskModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return PatrolTaskModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the six members shared by the JSON requests. JsonObject.addProperty replaces an
     * existing member with the same name, so a serializer that sets Version after this call
     * overrides "1.0.0", and one that sets it before has it overwritten.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Version", "1.0.0");
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Carries one or more task submissions plus the token and user id, and walks their images for
     * the local files still to handle.
     */
    public static class SubmitPatrolTaskWorkArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private ArrayList<PatrolTaskSubmitterBean> mTaskSubmitterBean = new ArrayList<PatrolTaskSubmitterBean>();
        private String mUserToken;
        private String mUserId;

        public SubmitPatrolTaskWorkArg(PatrolTaskSubmitterBean taskSubmitterBean,
                                       String userToken,String userId) {
            mUserToken = userToken;
            // The single-bean constructor puts the bean into this object's own new list, so the
            // list always has exactly one entry at first.
            this.mTaskSubmitterBean.add(taskSubmitterBean);
            mUserId = userId;
        }

        public SubmitPatrolTaskWorkArg(ArrayList<PatrolTaskSubmitterBean> taskSubmitterBean,
                                       String userToken,String userId) {
            mUserToken = userToken;
            // Stores the caller's list itself rather than a copy, so later changes the caller
            // makes to that list show up in getTaskSubmitterBean and in the JSON.
            this.mTaskSubmitterBean = taskSubmitterBean;
            mUserId = userId;
        }

        public ArrayList<PatrolTaskSubmitterBean> getTaskSubmitterBean() {
            return mTaskSubmitterBean;
        }

        public String getUserToken() {
            return mUserToken;
        }

        public String getUserId() {
            return mUserId;
        }

        /**
         * Collects, task by task and point by point, the local file path of every image that has
         * one. Each map value and its image list must be non-null, or the loop throws
         * NullPointerException.
         */
        public ArrayList<String> getLocalBitmapPathList(){
            ArrayList<String> list = new ArrayList<String>();
            for(PatrolTaskSubmitterBean item : this.mTaskSubmitterBean){
                HashMap<String , PatrolTaskSubmitterBean.PointTaskSubmitter> pointMap = item.getPointStatusMap();
                Iterator ite = pointMap.keySet().iterator();
                while(ite.hasNext()){
                    String key = (String)ite.next();
                    PatrolTaskSubmitterBean.PointTaskSubmitter pointTask = pointMap.get(key);
                    ArrayList<PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean> imageBeanList =
                            pointTask.getPatrolTaskWorkRecordImage();
                    for(PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean imageBean : imageBeanList){
                        String localImagePath = imageBean.getLocalImageUrl();
                        // TextUtils.isEmpty is true for both null and "", so images with either
                        // are left out.
                        if(!TextUtils.isEmpty(localImagePath)){
                            list.add(localImagePath);
                        }
                    }
                }
            }
            return list;
        }

        // Each entry is "taskIndex,pointKey,imageIndex" for an image that still has a local path
        public ArrayList<String> getLocalBitmapIndexStrList(){
            ArrayList<String> list = new ArrayList<String>();
            // Walks the beans in the same order as getLocalBitmapPathList and with the same
            // empty-path filter, so while the beans are unchanged the two lists line up entry by
            // entry.
            for (int submitTaskBeanIndex = 0; submitTaskBeanIndex < this.mTaskSubmitterBean.size(); submitTaskBeanIndex ++) {
                PatrolTaskSubmitterBean item = this.mTaskSubmitterBean.get(submitTaskBeanIndex);
                HashMap<String , PatrolTaskSubmitterBean.PointTaskSubmitter> pointMap = item.getPointStatusMap();
                Iterator ite = pointMap.keySet().iterator();
                while(ite.hasNext()){
                    String key = (String)ite.next();
                    PatrolTaskSubmitterBean.PointTaskSubmitter pointTask = pointMap.get(key);
                    ArrayList<PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean> imageBeanList =
                            pointTask.getPatrolTaskWorkRecordImage();
                    // The counter is the image's position within the point's list and counts
                    // filtered images too, so indexes can have gaps.
                    for(int pointIndex = 0; pointIndex < imageBeanList.size(); pointIndex ++){
                        PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean imageBean = imageBeanList.get(pointIndex);
                        String localImagePath = imageBean.getLocalImageUrl();
                        if(!TextUtils.isEmpty(localImagePath)){
                            // For example, if the second task's point under key "P7" has images
                            // with local paths "", "a.jpg", this adds the single entry "1,P7,1".
                            String recordStr = new StringBuilder().append(submitTaskBeanIndex).append(",")
                                    .append(key).append(",").append(pointIndex).toString();
                            list.add(recordStr);
                        }
                    }
                }
            }
            return list;
        }

    }

    //提交巡逻任务
    public static class SubmitPatrolTaskWork implements HttpRequestableV2 {
        private SubmitPatrolTaskWorkArg mArg;
        private String UserToken;
        private String userId;
        private int Language;


        /**
         * Turns the locale into a language id with getLanguageId(Locale) and passes it, with the
         * arg, to the constructor.
         */
        public static HttpRequestable newInstance(Locale locale,SubmitPatrolTaskWorkArg arg) {
            int languageId = getLanguageId(locale);
            return new SubmitPatrolTaskWork(languageId,arg);
        }

        public SubmitPatrolTaskWork(int languageId,SubmitPatrolTaskWorkArg arg) {
            mArg = arg;
            Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer reads the enclosing mArg instead of src; both are the same object
            // because toJson is called with mArg.
            JsonSerializer jsonSerializer = new JsonSerializer<SubmitPatrolTaskWorkArg>() {

                @Override
                public JsonElement serialize(SubmitPatrolTaskWorkArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    setBaseArguments(jsonObject);
                    // UserToken comes from the arg; the arg's user id is not part of the JSON.
                    jsonObject.addProperty("UserToken", mArg.mUserToken);

                    JsonArray taskArray = new JsonArray();
                    for (PatrolTaskSubmitterBean taskSubmitterBeen : mArg.mTaskSubmitterBean) {
                        JsonObject taskObject = new JsonObject();
                        taskObject.addProperty("PatrolTaskId",taskSubmitterBeen.getPatrolTaskId());

                        JsonArray pointArray = new JsonArray();
                        HashMap<String, PatrolTaskSubmitterBean.PointTaskSubmitter> pointListMap = taskSubmitterBeen.getPointStatusMap();
                        // The points are taken from a HashMap, so the order of
                        // SubmitPatrolTaskPointStatus entries follows the map's iteration order,
                        // not insertion order.
                        for(Map.Entry<String, PatrolTaskSubmitterBean.PointTaskSubmitter> entry : pointListMap.entrySet()){
                            PatrolTaskSubmitterBean.PointTaskSubmitter pointTaskSubmitter = entry.getValue();
                            JsonObject pointObject = new JsonObject();
                            pointObject.addProperty("PatrolPointId",pointTaskSubmitter.getPatrolPointId());
                            pointObject.addProperty("Status",pointTaskSubmitter.getStatus());
                            pointObject.addProperty("Remark",pointTaskSubmitter.getRemark());
                            pointObject.addProperty("DoneType",pointTaskSubmitter.getDoneType());
                            pointObject.addProperty("DoneTime",pointTaskSubmitter.getDoneTime());

                            JsonArray imageArray = new JsonArray();
                            ArrayList<PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean> recordImageList = pointTaskSubmitter.getPatrolTaskWorkRecordImage();
                            for (PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean imageBean : recordImageList) {
                                JsonObject imageObject = new JsonObject();
                                // Only the ImageUrl of each image is sent; the local path is never
                                // written to the request.
                                imageObject.addProperty("ImageUrl",imageBean.getImageUrl());
                                imageArray.add(imageObject);
                            }
                            pointObject.add("PatrolTaskWorkRecordImage",imageArray);

                            pointArray.add(pointObject);
                        }
                        taskObject.add("SubmitPatrolTaskPointStatus",pointArray);
                        taskArray.add(taskObject);
                    }
                    jsonObject.add("SubmitPatrolTaskList",taskArray);

                    return jsonObject;
                }
            };
            // serializeNulls makes members set from null values appear as JSON null instead of
            // being dropped, and disableHtmlEscaping keeps characters such as <, > and & in
            // remarks as they are.
            String jsonStr = new GsonBuilder().
                    registerTypeAdapter(SubmitPatrolTaskWorkArg.class, jsonSerializer).serializeNulls().
                    disableHtmlEscaping().create().toJson(mArg);
            // The whole payload travels as the single JsonData argument.
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodName() {
            return "SubmitPatrolTaskWork";
        }

        @Override
        public String getTypeTag() {
            // Describes the reply as text: ResultType 0 to 5 for fail, success, invalid tasks, not
            // started, expired and no permission, and a comma-separated PatrolTaskIdList present
            // only when ResultType is 2.
            return "\n     * ResultType：long  0.失败 1.成功 2.存在无效的任务 3.未开始 4.已过期 5.无权限\n     " +
                    "* PatrolTaskIdList：string 每一个以英文逗号隔开，当ResultType=2时存在";
        }

        @Override
        public String getMethodDescription() {
            // Text description of the call's purpose, its task and point fields, and the same
            // result codes as getTypeTag.
            return "1、作用： 巡逻任务提交\n" +
                    "     * <p>\n" +
                    "     * 2、参数：" +
                    "SubmitPatrolTaskList\": [\n" +
                    "     * {\n" +
                    "     * PatrolTaskId：long 任务ID\n" +
                    "     * \" SubmitPatrolTaskPointStatus\": [\n" +
                    "     * {\n" +
                    "     * \" PatrolPointId\": long 巡逻点\n" +
                    "     * \"Status\": long 1.正常 2.跳过\n" +
                    "     * \"Remark\": string 跳过原因\n" +
                    "     * \"DoneType\": long 1.即时上传 2.延后上传\n" +
                    "     * \"DoneTime\": datetime 完成时间 （当为延后上传时将是此时间为完成时间）\n" +
                    "     * PatrolTaskWorkRecordImage\n" +
                    "     * }\n" +
                    "     * ]\n" +
                    "     3、返回值：\n" +
                    "     ResultType：long  0.失败 1.成功 2.存在无效的任务 3.未开始 4.已过期 5.无权限\n" +
                    "     PatrolTaskIdList：string 每一个以英文逗号隔开，当ResultType=2时存在";
        }
    }

    public static class DeletePatrolTaskArg implements BaseBuzObjDataManager.DeleteBuzObjArg{

        public DeletePatrolTaskArg(String patrolTaskId) {
        }
    }

    //删除(取消)巡逻任务
    public static class DeletePatrolTask implements HttpRequestable {
        private DeletePatrolTaskArg mArg;
        private String UserToken;
        private String userId;
        private int Language;


        /**
         * Converts the locale to a language id and stores it with the arg for getHttpRequestArgs.
         */
        public static HttpRequestable newInstance(Locale locale,DeletePatrolTaskArg arg) {
            int languageId = PatrolTaskServerInterface.getLanguageId(locale);
            return new DeletePatrolTask(languageId,arg);
        }

        public DeletePatrolTask(int languageId,DeletePatrolTaskArg arg) {
            mArg = arg;
            Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Uses plain reflection with no custom serializer, so the JSON holds the arg's own
            // fields and none of the base members from setBaseArguments.
            String jsonStr = new GsonBuilder().serializeNulls().create().toJson(mArg);
            // Unlike the JsonData requests, this sends five separate arguments, with the JSON
            // under the key jsonData, and ClientType and Language passed as their own arguments.
            return new RequestArg[]{
                    new RequestArg("jsonData",jsonStr),
                    new RequestArg("userId",userId),
                    new RequestArg("UserToken",UserToken),
                    new RequestArg("ClientType",2),
                    new RequestArg("Language",Language)
            };
        }

        @Override
        public String getMethodName() {
            return "DeletePatrolTask";
        }

        @Override
        public String getTypeTag() {
            // Returns no type tag.
            return null;
        }

    }

    public static class ModifyPatrolTaskArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
        private PatrolTaskBean mPatrolTaskBean;

        public ModifyPatrolTaskArg(UserInterface user, PatrolTaskBean patrolTaskBean) {}

        public PatrolTaskBean getPatrolTaskBean() {
            return mPatrolTaskBean;
        }
    }

    /**
     * Collects the fields for creating a task on a route. The String fields start as null and go
     * out as JSON null, and CrossDayModel starts at 0.
     */
    public static class UploadPatrolTaskArg implements BaseBuzObjDataManager.UploadBuzObjArg{
        private UserInterface mUser;
        private String PatrolRouteId;
        private String Remark;
        /**
         * Defaults to "", so a task built with the no-arg constructor sends an empty Reason rather
         * than null.
         */
        private String Reason ="";
        private String StartTime,EndTime;
        private int CrossDayModel;

        public UploadPatrolTaskArg() {
        }

        public UploadPatrolTaskArg(String patrolRouteId, String remark,String reason) {
            PatrolRouteId = patrolRouteId;
            Remark = remark;
            Reason =reason;
        }

        public int getCrossDayModel() {
            return CrossDayModel;
        }

        public void setCrossDayModel(int crossDayModel) {
            CrossDayModel = crossDayModel;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public void setPatrolRouteId(String patrolRouteId) {
            PatrolRouteId = patrolRouteId;
        }

        /**
         * Must be called before the request arguments are built, because both serializers read the
         * token and id from this user.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    //创建巡逻任务
    public static class UploadPatrolTask implements HttpRequestableV2 {
        private final UploadPatrolTaskArg mArg;

        /**
         * Wraps the arg in a new UploadPatrolTask.
         */
        public static HttpRequestable newAdditionInstance(Locale locale,UploadPatrolTaskArg arg) {
            return new UploadPatrolTask(arg);
        }

        public static HttpRequestable newModificationInstance(UserInterface user,Locale locale,ModifyPatrolTaskArg arg) {
            return null;
        }

        public UploadPatrolTask(UploadPatrolTaskArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer;

            // Owner side and the other side each get their own serializer; the fields they write
            // match, so a field change must be made in both branches.
            if(isOwnerSide()){
                jsonSerializer = new JsonSerializer<UploadPatrolTaskArg>() {
                    @Override
                    public JsonElement serialize(UploadPatrolTaskArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        // This Version is overwritten by setBaseArguments on the next line with
                        // the same value.
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        // Throws NullPointerException here if setUser was never called.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("PatrolRouteId",src.PatrolRouteId);
                        jsonObject.addProperty("Remark",src.Remark);
                        jsonObject.addProperty("Reason",src.Reason);
                        jsonObject.addProperty("StartTime",src.StartTime);
                        jsonObject.addProperty("EndTime",src.EndTime);
                        jsonObject.addProperty("CrossDayModel",src.CrossDayModel);
                        return jsonObject;
                    }
                };
            }else {
                jsonSerializer = new JsonSerializer<UploadPatrolTaskArg>() {
                    @Override
                    public JsonElement serialize(UploadPatrolTaskArg src, Type typeOfSrc, JsonSerializationContext context) {
                        // Builds the same members as the owner-side branch, in the same order.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("PatrolRouteId",src.PatrolRouteId);
                        jsonObject.addProperty("Remark",src.Remark);
                        jsonObject.addProperty("Reason",src.Reason);
                        jsonObject.addProperty("StartTime",src.StartTime);
                        jsonObject.addProperty("EndTime",src.EndTime);
                        jsonObject.addProperty("CrossDayModel",src.CrossDayModel);
                        return jsonObject;
                    }
                };
            }
            // Same Gson setup as the other JSON requests: custom serializer, nulls kept and no
            // HTML escaping.
            String jsonStr = new GsonBuilder().
                    registerTypeAdapter(UploadPatrolTaskArg.class, jsonSerializer).serializeNulls().
                    disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodName() {
            // The server method name differs from this class's name.
            return "CreatePatrolTask";
        }

        @Override
        public String getTypeTag() {
            // Describes the reply: StateCode, StateMsg and a ResultType of 0 for failure or 1 for
            // success.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +"-------------------------------------------------------------------------------------\n"+
                    "ResultType：long 0.失败 1.成功 \n";
        }

        @Override
        public String getMethodDescription() {
            // Lists the JsonData members, matching those written by the serializers above.
            return " 1、作用：创建任务\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     PatrolRouteId\n" +
                    "     Remark：string 备注\n"+
                    "     Reason：string 新增原因\n" +
                    "     }";
        }
    }

    /**
     * Identifies one task by id; the user is needed both for the token in the request and for
     * toString.
     */
    public static class GetPatrolTaskDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg{
        private UserInterface mUser;
        private final String mPatrolTaskId;

        public GetPatrolTaskDetailArg(UserInterface user, String patrolTaskId) {
            mUser = user;
            mPatrolTaskId = patrolTaskId;
        }

        public String getPatrolTaskId() {
            return mPatrolTaskId;
        }

        /**
         * The task id doubles as the object's id string.
         */
        @Override
        public String getIdStr() {
            return this.mPatrolTaskId;
        }

        /**
         * Joins user id and task id, for example user "u1" and task "42" give "u1:42"; throws
         * NullPointerException if the user is null.
         */
        @Override
        public String toString() {
            return mUser.getUserId() + ":" + mPatrolTaskId;
        }
    }

    //获取单个巡逻任务
    public static class GetPatrolTaskDetail implements HttpRequestable {
        private GetPatrolTaskDetailArg mArg;

        public static HttpRequestable newInstance(Locale locale,GetPatrolTaskDetailArg arg) {
            return new GetPatrolTaskDetail(arg);
        }

        public GetPatrolTaskDetail(GetPatrolTaskDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends the base members plus the user's token and the task id.
            JsonSerializer jsonSerializer = new JsonSerializer<GetPatrolTaskDetailArg>() {
                @Override
                public JsonElement serialize(GetPatrolTaskDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", mArg.mUser.getUserToken());
                    jsonObject.addProperty("PatrolTaskId",mArg.mPatrolTaskId);

                    return jsonObject;
                }
            };

            String jsonStr = new GsonBuilder().
                    registerTypeAdapter(GetPatrolTaskDetailArg.class, jsonSerializer).serializeNulls().
                    disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodName() {
            // The server method name is plural, unlike this class's name.
            return "GetPatrolTaskDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Only flags whether the object being edited was added locally.
     */
    public static class GetPatrolTaskDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg{
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetPatrolTaskDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Sets the field to false before returning it, so this always reports false whatever the
         * field held before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * DoType selects between the caller's own tasks over StartDate to EndDate and one staff
     * member's tasks on SearchDate; all three dates are formatted when the JSON is built, so none
     * may be null.
     */
    public static class GetPatrolTaskListArg implements BaseBuzObjDataManager.GetBuzObjListArg{
        private int DoType;
        private final DateTime mStartDate;
        private final DateTime mEndDate;
        private String mUserToken;
        private String StaffUserId;
        private DateTime SearchDate;

        //DoType:long  1.获取本人任务,2.获取指定职员指定日期的任务
        public GetPatrolTaskListArg(int doType, DateTime startDate, DateTime endDate,
                                    String userToken,String staffUserId,DateTime searchDate) {
            DoType = doType;
            mStartDate = startDate;
            mEndDate = endDate;
            mUserToken = userToken;
            StaffUserId = staffUserId;
            SearchDate = searchDate;
        }

        public GetPatrolTaskListArg(DateTime startDate, DateTime endDate,
                                    String userToken) {
            // Defaults to DoType 1, staff id "0" and a SearchDate of now, so only the date range
            // matters for this form.
            this(1,startDate,endDate,userToken,"0",DateTime.now());
        }

        @Override
        public String toString() {
            // Calls toString on both range dates, so it throws NullPointerException if either is
            // null.
            return "[User:" + mUserToken + ";"
                    + "StartDate:" + mStartDate.toString() + ";"
                    + "EndDate:" + mEndDate.toString() + "]";
        }
    }

    //获取巡逻任务
    public static class GetPatrolTaskList implements HttpRequestableV2 {
        private GetPatrolTaskListArg mArg;

        public static HttpRequestable newInstance(Locale locale ,GetPatrolTaskListArg arg) {
            return new GetPatrolTaskList(arg);
        }

        public GetPatrolTaskList(GetPatrolTaskListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer = new JsonSerializer<GetPatrolTaskListArg>() {
                @Override
                public JsonElement serialize(GetPatrolTaskListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    setBaseArguments(jsonObject);
                    // Set after setBaseArguments, so it replaces the base "1.0.0" and this request
                    // goes out as version 2.0.0.
                    jsonObject.addProperty("Version", "2.0.0");
                    jsonObject.addProperty("UserToken",mArg.mUserToken);
                    jsonObject.addProperty("DoType",mArg.DoType);
                    // Joda pattern with milliseconds, written in each DateTime's own time zone
                    // without conversion.
                    jsonObject.addProperty("StartDate",mArg.mStartDate.toString("yyyy-MM-dd HH:mm:ss.SSS"));
                    jsonObject.addProperty("EndDate",mArg.mEndDate.toString("yyyy-MM-dd HH:mm:ss.SSS"));
                    jsonObject.addProperty("StaffUserId",mArg.StaffUserId);
                    // Only the date fields of this pattern are letters; the zeros, colons and dot
                    // are literal text, so any time of day on the same day yields the same string
                    // ending in 00:00:00.000.
                    jsonObject.addProperty("SearchDate",mArg.SearchDate.toString("yyyy-MM-dd 00:00:00.000"));

                    return jsonObject;
                }
            };
            String jstonStr = new GsonBuilder()
                    .registerTypeAdapter(GetPatrolTaskListArg.class, jsonSerializer).serializeNulls()
                    .disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jstonStr)};
        }

        @Override
        public String getMethodName() {
            return "GetPatrolTaskList";
        }

        @Override
        public String getTypeTag() {
            // Text that documents the call: StartDate and EndDate are required when DoType is 1,
            // StaffUserId and SearchDate when DoType is 2.
            return "一、string GetPatrolTaskList(string JsonData)\n" +
                    "     * <p>\n" +
                    "     * 1、作用： 获取个人任务数据\n" +
                    "     * <p>\n" +
                    "     * 2、参数：\n" +
                    "     * JsonData{\n" +
                    "     * MasterSecret：\n" +
                    "     * Version：\n" +
                    "     * ClientType：\n" +
                    "     * Language：\n" +
                    "     * UserToken：\n" +
                    "     * DoType:long 1. 獲取本人任務2. 獲取指定職員指定日期的任務\n" +
                    "     * StartDate: datetime 開始日期(含當天),當DoType=1必須\n"+
                    "     * EndDate: datetime 結束日期(含當天) , 當DoType=1必須\n" +
                    "     * StaffUserId:\n" +
                    "     *         1ong職員,當DoType=2必須\n" +
                    "     * SearchDate:\n" +
                    "     * datetime查詢日期,當DoType=2必須";
        }

        @Override
        public String getMethodDescription() {
            // Returns an empty description.
            return "";
        }
    }

    /**
     * Holds only the user whose token the multi-page request sends.
     */
    public static class GetPatrolTaskMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg{
        private UserInterface mUser;

        public GetPatrolTaskMultiListArg(UserInterface user) {
            mUser = user;
        }

    }

    /**
     * Paged request on the same server method as GetPatrolTaskList, but its JSON carries only the
     * base members and the token, with no DoType or dates.
     */
    public static class GetMultiPatrolTaskList extends MutiPageRequester{
        private GetPatrolTaskMultiListArg mArg;

        public static MutiPageRequester getInstance(GetPatrolTaskMultiListArg arg, Locale languageMode) {
            // Always starts from page 1 with a fixed date string.
            return new GetMultiPatrolTaskList("2015-08-01T00:00:00",1,arg);
        }

        public GetMultiPatrolTaskList(String dateStr,int startPage,GetPatrolTaskMultiListArg arg) {
            // The superclass takes the page first and the date string second, the reverse of this
            // constructor's order.
            super(startPage,dateStr);
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetPatrolTaskList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer jsonSerializer = new JsonSerializer<GetPatrolTaskMultiListArg>() {

                @Override
                public JsonElement serialize(GetPatrolTaskMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    setBaseArguments(jsonObject);
                    // The user must be non-null here, or serialization throws
                    // NullPointerException.
                    jsonObject.addProperty("UserToken", mArg.mUser.getUserToken());
                    return jsonObject;
                }
            };
            String jstonStr = new GsonBuilder()
                    .registerTypeAdapter(GetPatrolTaskMultiListArg.class, jsonSerializer).serializeNulls()
                    .disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jstonStr)};
        }

        @Override
        public String getTypeTag() {
            // Returns no type tag.
            return null;
        }
    }

}
