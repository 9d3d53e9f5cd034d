package com.welbelia.fun.inboxMsg.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.inboxMsg.InboxMsgModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * Inbox requests. Each sends one JSON string under "JsonData": the common fields, the user's
 * token and id, and the fields of the request.
 */
public class InboxMsgServerInterface {

    private static JsonObject newJsonData(UserInterface user) {
        InboxMsgModule module = InboxMsgModule.getInstance();
        JsonObject jo = new JsonObject();
        jo.addProperty("Version", "1.0.0");
        jo.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
        jo.addProperty("AppEstateId", module.getEstate().getAppEstateId());
        jo.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        jo.addProperty("ClientType", 2);
        jo.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(BaseAppConfiguration.getInstance().getLanguageMode(), 3, 2, 1));
        jo.addProperty("UserToken", user.getUserToken());
        jo.addProperty("UserId", user.getUserId());
        return jo;
    }

    private static RequestArg[] toArgs(JsonObject jo) {
        return new RequestArg[]{new RequestArg("JsonData", jo.toString())};
    }

    public static class GetInboxMsgMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final UserInterface mUser;

        public GetInboxMsgMultiListArg(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * The user's inbox, newest first, a page at a time.
     */
    public static class GetMultiInboxMsgList extends MultiPageRequesterV2 {
        private final GetInboxMsgMultiListArg mArg;

        public static MutiPageRequester getInstance(GetInboxMsgMultiListArg arg) {
            return new GetMultiInboxMsgList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiInboxMsgList(String startTag, int page, GetInboxMsgMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jo = newJsonData(mArg.mUser);
            jo.addProperty("CurrentServerTime", getStartTag());
            jo.addProperty("page", getPage());
            return toArgs(jo);
        }

        @Override
        public String getMethodName() {
            return "StaffGetInboxMsgList";
        }

        @Override
        public String getMethodDescription() {
            return "收件箱消息列表";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * InboxMsgIds holds one id or several joined by commas.
     */
    public static class DeleteInboxMsgArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final UserInterface mUser;
        private final String mInboxMsgIds;

        public DeleteInboxMsgArg(UserInterface user, String inboxMsgIds) {
            mUser = user;
            mInboxMsgIds = inboxMsgIds;
        }
    }

    public static class DeleteInboxMsg implements HttpRequestable {
        private final DeleteInboxMsgArg mArg;

        public DeleteInboxMsg(DeleteInboxMsgArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jo = newJsonData(mArg.mUser);
            jo.addProperty("InboxMsgIds", mArg.mInboxMsgIds);
            return toArgs(jo);
        }

        @Override
        public String getMethodName() {
            return "DeleteInboxMsg";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Marks messages read: those named by InboxMsgIds (comma-joined), or, for a push that was
     * opened, those with its ClassID and MsgID.
     */
    public static class MarkReadInboxMsg implements HttpRequestable {
        private final UserInterface mUser;
        private final String mInboxMsgIds, mClassId, mMsgId;

        public MarkReadInboxMsg(UserInterface user, String inboxMsgIds, String classId, String msgId) {
            mUser = user;
            mInboxMsgIds = inboxMsgIds;
            mClassId = classId;
            mMsgId = msgId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jo = newJsonData(mUser);
            jo.addProperty("InboxMsgIds", mInboxMsgIds);
            jo.addProperty("ClassID", mClassId);
            jo.addProperty("MsgID", mMsgId);
            return toArgs(jo);
        }

        @Override
        public String getMethodName() {
            return "MarkReadInboxMsg";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetUnReadMsgCount implements HttpRequestable {
        private final UserInterface mUser;

        public GetUnReadMsgCount(UserInterface user) {
            mUser = user;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return toArgs(newJsonData(mUser));
        }

        @Override
        public String getMethodName() {
            return "GetInboxMsgUnReadCount";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * The message the editor page edits; a null id means a new one.
     */
    public static class UploadInboxMsgArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mInboxMsgId;

        public UploadInboxMsgArg(String inboxMsgId) {
            mInboxMsgId = inboxMsgId;
        }

        public String getInboxMsgId() {
            return mInboxMsgId;
        }
    }
}
