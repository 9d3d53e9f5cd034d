package com.welbelia.fun.equipmentinspection;

import android.content.Context;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Requests of the options of an inspection task. The options are one server list, GetEQSelectionList, by Type (1 project,
 * 2 equipment type of a project, 3 equipment name of a type, 4 cycle, 5 staff) and PointId (the
 * chosen parent); each sends one JsonData argument with the common fields read from the settings of the option's module.
 * Each option module's ServerInterface names these args and requests for its own Selection.
 */
public class EQSelectionServerInterface {

    /** An option module: the Type of the options it lists on its own pages, and its settings. */
    public abstract static class Selection {
        private final int mType;

        protected Selection(int type) {
            mType = type;
        }

        /** The common fields, with the user's token and id where a user is given. */
        protected abstract JsonObject jsonData(UserInterface user);

        protected static JsonObject jsonData(Context context, ServerOption bgServerOption, EstateInterface estate, Locale languageMode, UserInterface user) {
            JsonObject jObj = new JsonObject();
            jObj.addProperty("Version", "1.0.0");
            jObj.addProperty("MasterSecret", bgServerOption.getMasterSecret());
            jObj.addProperty("AppEstateId", estate.getAppEstateId());
            jObj.addProperty("DeviceInfo", SysRes.getDeviceInfo(context));
            jObj.addProperty("ClientType", 2);
            jObj.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1));
            if (user != null) {
                jObj.addProperty("UserToken", user.getUserToken());
                jObj.addProperty("UserId", user.getUserId());
            }
            return jObj;
        }
    }

    public abstract static class Arg {
        private final Selection mSelection;
        private UserInterface mUser;

        protected Arg(Selection selection) {
            mSelection = selection;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        /** The JsonData of a request with this arg: the common fields, then Type and the arg's own fields. */
        JsonObject jsonData() {
            JsonObject jObj = mSelection.jsonData(mUser);
            jObj.addProperty("Type", mSelection.mType);
            return jObj;
        }
    }

    /** The options of a Type under the chosen PointId. */
    public static class ListArg extends Arg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private int Type;
        private int PointId;

        protected ListArg(Selection selection) {
            super(selection);
        }

        public void setType(int type) {
            Type = type;
        }

        public void setPointId(int pointId) {
            PointId = pointId;
        }

        @Override
        JsonObject jsonData() {
            JsonObject jObj = super.jsonData();
            jObj.addProperty("Type", Type);
            jObj.addProperty("PointId", PointId);
            return jObj;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + ":" + Type + ":" + PointId;
        }
    }

    public static class MultiListArg extends Arg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mStatusId;

        protected MultiListArg(Selection selection, String statusId) {
            super(selection);
            mStatusId = statusId;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + ":" + mStatusId;
        }
    }

    /** The option of this id, to show or delete. */
    public static class IdArg extends Arg implements BaseBuzObjDataManager.GetBuzObjDetailArg, BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String PointId;

        protected IdArg(Selection selection, String id) {
            super(selection);
            PointId = id;
        }

        @Override
        public String getIdStr() {
            return PointId;
        }

        @Override
        JsonObject jsonData() {
            JsonObject jObj = super.jsonData();
            jObj.addProperty("Id", PointId);
            return jObj;
        }
    }

    /** A new option with this name, or a new name for the option. */
    public static class NameArg extends Arg implements BaseBuzObjDataManager.UploadBuzObjArg, BaseBuzObjDataManager.ModifyBuzObjArg {
        private final String Name;

        protected NameArg(Selection selection, String name) {
            super(selection);
            Name = name;
        }

        @Override
        JsonObject jsonData() {
            JsonObject jObj = super.jsonData();
            jObj.addProperty("Name", Name);
            return jObj;
        }
    }

    public static class Detail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        @Override
        public boolean isLocalAdditionBuzObj() {
            return true;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    /** A request whose one argument is JsonData, built from its arg when it is sent. */
    public static class Request implements HttpRequestable {
        private final String mMethodName;
        private final Arg mArg;

        Request(String methodName, Arg arg) {
            mMethodName = methodName;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("JsonData", mArg.jsonData().toString())};
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetList {
        public static HttpRequestable newInstance(Locale locale, ListArg arg) {
            return new Request("GetEQSelectionList", arg);
        }
    }

    public static class GetDetail {
        public static HttpRequestable newInstance(Locale locale, IdArg arg) {
            return new Request("GetEQSelectionList", arg);
        }
    }

    public static class Upload {
        public static HttpRequestable newAdditionInstance(Locale locale, NameArg arg) {
            return new Request("UploadEQSelection", arg);
        }
    }

    public static class Delete {
        public static HttpRequestable newInstance(Locale locale, IdArg arg) {
            return new Request("DeleteEQSelection", arg);
        }
    }

    public static class Edit extends Request {
        public Edit(NameArg arg) {
            super("EditEQSelection", arg);
        }
    }

    public static class GetMultiList {
        public static MutiPageRequester getInstance(MultiListArg arg, Locale locale) {
            return new MultiListRequest(arg);
        }
    }

    private static class MultiListRequest extends MultiPageRequesterV2 {
        private final MultiListArg mArg;

        MultiListRequest(MultiListArg arg) {
            super(1, "2015-08-01T00:00:00");
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jObj = mArg.jsonData();
            jObj.addProperty("CurrentServerTime", getStartTag());
            jObj.addProperty("page", getPage());
            return new RequestArg[]{new RequestArg("JsonData", jObj.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetEQSelectionList";
        }

        @Override
        public String getMethodDescription() {
            return "JsonData{Type, CurrentServerTime, page}";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
