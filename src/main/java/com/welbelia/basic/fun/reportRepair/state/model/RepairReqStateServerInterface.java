/*
 * Groups, for each repair request state operation, an argument class and an HttpRequestable that
 * names the server method and lists the request parameters. The data model calls the static
 * factories and hands the results to the base manager. Detail and multi-page list requests send
 * only an id, and the list request sends the role id. Delete and upload requests send Gson-built
 * JSON plus user, token, a client type and a language id obtained from getLanguageId through
 * SysRes. Every getTypeTag returns null.
 */
package com.welbelia.basic.fun.reportRepair.state.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.basic.fun.reportRepair.state.model.repairRole.RepairRole;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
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

public class RepairReqStateServerInterface {

    /**
     * Picks one of the three Integer values by locale through SysRes and casts the result back;
     * callers unbox it into an int.
     */
    private static Integer getLanguageId(Locale languageMode) {
        Object languageId= SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
        return (Integer) languageId;
    }

    public static class GetRepairReqStateDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;


        public GetRepairReqStateDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }


        /**
         * Always returns false and writes that into the field first, so nothing set earlier can
         * make edited objects saved on disk.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk=false;
            return mIsSaveLocalInDisk;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

    }


    public static class GetRepairReqStateDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mRepairReqStateId;

        public GetRepairReqStateDetailArg(String RepairReqStateId) {
            mRepairReqStateId = RepairReqStateId;
        }

        public String getRepairReqStateId() {
            return mRepairReqStateId;
        }

        /**
         * The same id serves as the base manager's identifier string.
         */
        @Override
        public String getIdStr() {
            return mRepairReqStateId;
        }
    }

    public static class GetRepairReqStateDetail implements HttpRequestable {


        private GetRepairReqStateDetailArg mArg;



        /**
         * The locale is not used; the request carries only the id.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetRepairReqStateDetailArg arg) {
            return new GetRepairReqStateDetail(arg);
        }

        public GetRepairReqStateDetail( GetRepairReqStateDetailArg arg) {

            mArg = arg;

        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The id is sent under the parameter name AppMerchantId.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getRepairReqStateId()),
            };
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


    // 统一用    RepairRole 来判断
    public static class GetRepairReqStateListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * Public so both the data model's local list builder and GetRepairReqStateList read the
         * role straight from the field.
         */
        public RepairRole mRepairRole;

        public GetRepairReqStateListArg(RepairRole role) {
            mRepairRole = role;
        }

    }
    public static class GetRepairReqStateList implements HttpRequestable {
        private GetRepairReqStateListArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetRepairReqStateListArg arg) {
            return new GetRepairReqStateList(arg);
        }

        public GetRepairReqStateList( GetRepairReqStateListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The role id goes in as userId, so mRepairRole must be non-null.
            return new RequestArg[]{
                    new RequestArg("userId",  mArg.mRepairRole.getRoleId()),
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
    /////////////////////////////////删除/////////////////////////////////////////

    public static class DeleteRepairReqState implements HttpRequestable {

        private DeleteRepairReqStateArg mArg;

        private String userId;
        private String UserToken;
        private int Language;

        public static HttpRequestable newInstance(Locale languageMode, DeleteRepairReqStateArg repairReqStateArg) {
            // Resolved here so the request holds a plain int language id.
            int languageId = RepairReqStateServerInterface.getLanguageId(languageMode);
            return new DeleteRepairReqState(languageId, repairReqStateArg);
        }

        public DeleteRepairReqState(int languageId, DeleteRepairReqStateArg arg) {
            mArg = arg;
            Language =languageId;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            // serializeNulls makes null fields appear as JSON null instead of being dropped.
            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .create();
            String jsonData = gson.toJson(mArg);
            // Sends the serialized argument with the userId and UserToken fields, client type 2
            // and the language id.
            return new RequestArg[]{
                    new RequestArg("jsonData",jsonData),
                    new RequestArg("userId",  userId),
                    new RequestArg("UserToken",    UserToken),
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
    public static class DeleteRepairReqStateArg implements BaseBuzObjDataManager.DeleteBuzObjArg {


        public DeleteRepairReqStateArg(String id) {

        }
    }

    /////////////////////////////////修改/////////////////////////////////////////

    public static class ModifyRepairReqStateArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private RepairReqStateBean mRepairReqStateBean;

        public ModifyRepairReqStateArg(UserInterface user, RepairReqStateBean repairReqStateBean) {

        }

        public RepairReqStateBean getRepairReqStateBean() {
            return mRepairReqStateBean;
        }
    }



    //////////////////////////////////////Upload//////////////////////////////////////
    public static class UploadRepairReqStateArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private RepairReqStateBean mRepairReqStateBean;
        private UserInterface mUser;

        public UploadRepairReqStateArg(RepairReqStateBean repairReqStateBean) {

        }
        public  UploadRepairReqStateArg(String id){

        }

        public UserInterface getUser() {
            return mUser;
        }

        public RepairReqStateBean getRepairReqStateBean() {
            return mRepairReqStateBean;
        }

    }

    /**
     * Serves both addition and modification: both factories end in the same constructor, parameter
     * set and server method, and differ only in which argument they serialize.
     */
    public static class UploadRepairReqState implements HttpRequestable {


        private String UserToken;
        private String userId;
        private String JsonData;
        private int Language;

        /**
         * 新增请求
         * @param languageMode 语言环境设置
         * @param uploadRepairReqStateArg 上传协议参数集合
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadRepairReqStateArg uploadRepairReqStateArg) {
            int languageId = RepairReqStateServerInterface.getLanguageId(languageMode);
            // The serializer ignores its source and returns an empty object, so jsonData is "{}"
            // whatever the argument holds.
            JsonSerializer  serializer = new JsonSerializer <UploadRepairReqStateArg>() {
                @Override
                public JsonElement serialize(UploadRepairReqStateArg src, Type typeOfSrc, JsonSerializationContext context) {

                    JsonObject reulst = new JsonObject();

                    return  reulst;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadRepairReqStateArg.class, serializer)
                    .serializeNulls()
                    .create();
            String jsonData = gson.toJson(uploadRepairReqStateArg);

            // The user's id and token come from the argument, so getUser must return a non-null
            // user here.
            return new UploadRepairReqState(uploadRepairReqStateArg.getUser().getUserId(),uploadRepairReqStateArg.getUser().getUserToken(),languageId, jsonData);
        }

        /**
         * 修改请求
         * @param languageMode 语言环境设置
         * @param modifyRepairHistoryArg 上传协议参数集合
         */
        public static HttpRequestable newModificationInstance(UserInterface user,Locale languageMode, ModifyRepairReqStateArg modifyRepairHistoryArg) {
            int languageId = RepairReqStateServerInterface.getLanguageId(languageMode);
            // As in the addition case, the argument serializes to an empty JSON object.
            JsonSerializer serializer = new JsonSerializer<ModifyRepairReqStateArg>() {
                @Override
                public JsonElement serialize(ModifyRepairReqStateArg src, Type typeOfSrc, JsonSerializationContext context) {
                    return new JsonObject();
                }
            };

            Gson gson = new GsonBuilder().registerTypeAdapter(ModifyRepairReqStateArg.class, serializer)
                    .serializeNulls()
                    .create();
            String jsonData = gson.toJson(modifyRepairHistoryArg);
            // user must be non-null, since its id and token are read directly.
            return new UploadRepairReqState(user.getUserId(),user.getUserToken(), languageId, jsonData);
        }


        /**
         * Field names mirror the server parameter names; the constructor only stores them.
         */
        public UploadRepairReqState(String userId, String UserToken, int languageId, String content) {

            JsonData=content;
            this.userId=userId;
            this.UserToken=UserToken;
            Language=languageId;
        }



        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The JSON body goes under the name mArg, while the delete request uses jsonData.
            return new RequestArg[]{
                    new RequestArg("mArg", JsonData ),
                    new RequestArg("userId",  userId ),
                    new RequestArg("UserToken", UserToken ),

                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)

            };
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

    //////////////MultiList//////////////////////////////////////////////
    public static class GetRepairReqStateMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mRepairReqStateId;

        public GetRepairReqStateMultiListArg(String RepairReqStateId) {
            mRepairReqStateId = RepairReqStateId;
        }

        public String getRepairReqStateId() {
            return mRepairReqStateId;
        }

    }

    public static class GetMultiRepairReqStateList extends MutiPageRequester {

        private GetRepairReqStateMultiListArg mArg;

        public static MutiPageRequester getInstance(GetRepairReqStateMultiListArg getBuzObjMultiListArg, Locale languageMode) {
            // The locale is not used; every requester gets the same fixed start timestamp and
            // priority 1.
            return new  GetMultiRepairReqStateList("2015-08-01T00:00:00", 1, getBuzObjMultiListArg);
        }

        public GetMultiRepairReqStateList( String date, int levelPriority, GetRepairReqStateMultiListArg arg) {
            // The constructor takes the date first but the superclass takes priority first, so the
            // order is swapped when passing them on.
            super(levelPriority, date);

            mArg = arg;

        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends the multi-list argument's id as AppMerchantId, the same parameter as the
            // detail request.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getRepairReqStateId()),
            };
        }

        @Override
        public String getMethodName() {
            // Same server method as the detail request.
            return "GetEstateList";
        }
        @Override
        public String getTypeTag() {
            return null;
        }
    }


}
