/*
 * Builds the server calls for units. Argument classes carry an id, a floor id or a UnitBean. The
 * nested factory classes turn them into BuildingServerInterface.JsonRequest objects named after
 * their server method. Each body starts from BuildingServerInterface.jsonData, then gets the unit
 * id under Unit (or the floor id under Floor for the plain list), then fields of its own.
 * GetMultiUnitList instead extends MutiPageRequester and adds the current page and start tag each
 * time its arguments are read. The Locale parameters of the factories are never read here.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.unit.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.BuildingServerInterface;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

import java.util.Locale;

/**
 * Requests of the units of a floor, with the NFC tag set on a unit. Each sends one JsonData
 * argument with the common fields of the position requests.
 */
public class UnitServerInterface {

    /**
     * Adds the unit id under the Unit key to the common fields for the given user. Only SubmitUnit
     * and the modification path pass a user. Every other caller here passes null.
     */
    private static JsonObject unitData(UserInterface user, String unit) {
        JsonObject jObj = BuildingServerInterface.jsonData(user);
        jObj.addProperty("Unit", unit);
        return jObj;
    }

    /**
     * Carries either a bare unit id or a whole UnitBean for an addition. newAdditionInstance reads
     * the two fields directly.
     */
    public static class UploadUnitArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mUnitId;
        private final UnitBean mUnitBean;

        /**
         * With only an id, getUnitBean returns null and the addition body carries no UnitName.
         */
        public UploadUnitArg(String unitId) {
            mUnitId = unitId;
            mUnitBean = null;
        }

        public UploadUnitArg(UnitBean unitBean) {
            // A null bean gives a null id instead of throwing. The body then holds Unit as JSON
            // null, because Gson's addProperty writes a null String as JsonNull.
            mUnitId = unitBean == null ? null : unitBean.getUnit();
            mUnitBean = unitBean;
        }

        public UnitBean getUnitBean() {
            return mUnitBean;
        }
    }

    public static class DeleteUnitArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mUnitId;

        public DeleteUnitArg(String unitId) {
            mUnitId = unitId;
        }
    }

    /**
     * getIdStr exposes the same id that GetUnitDetail sends under Unit.
     */
    public static class GetUnitDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mUnitId;

        public GetUnitDetailArg(String unitId) {
            mUnitId = unitId;
        }

        @Override
        public String getIdStr() {
            return mUnitId;
        }
    }

    /**
     * Fixed answers for the editing flow: the unit being edited counts as a local addition and is
     * not saved to disk.
     */
    public static class GetUnitDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        @Override
        public boolean isLocalAdditionBuzObj() {
            return true;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    /** The units of a floor. */
    public static class GetUnitListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * GetUnitList sends this value under the Floor key.
         */
        private final String mFloorId;

        public GetUnitListArg(String floorId) {
            mFloorId = floorId;
        }
    }

    public static class GetUnitMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * GetMultiUnitList sends this value under the Unit key of each page request.
         */
        private final String mUnitId;

        public GetUnitMultiListArg(String unitId) {
            mUnitId = unitId;
        }
    }

    /**
     * mUser is not set by the constructor. It comes only from setUser, and newModificationInstance
     * reads it only when the caller passes no user.
     */
    public static class ModifyUnitArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private final UnitBean mUnitBean;

        public ModifyUnitArg(UnitBean unitBean) {
            mUnitBean = unitBean;
        }

        @Override
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /** Sets the NFC tag scanned at a unit. */
    public static class SubmitUnitArg {
        /**
         * Unlike the other arguments, this one receives its user at construction and passes it
         * into the common fields.
         */
        private final UserInterface mUser;
        private final String mUnit;
        private final String mNfcTag;
        private final String mRemark;

        public SubmitUnitArg(UserInterface user, String unit, String nfcTag, String remark) {
            mUser = user;
            mUnit = unit;
            mNfcTag = nfcTag;
            mRemark = remark;
        }
    }

    /**
     * The paged form of GetUnitList. The page and start tag held by MutiPageRequester are read on
     * every getHttpRequestArgs call, so the body shows their values at that moment.
     */
    public static class GetMultiUnitList extends MutiPageRequester {
        private final GetUnitMultiListArg mArg;

        public GetMultiUnitList(int page, String startTag, GetUnitMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        /**
         * Always starts at page 1 with a fixed start tag; the locale is ignored.
         */
        public static MutiPageRequester getInstance(GetUnitMultiListArg arg, Locale locale) {
            return new GetMultiUnitList(1, "2015-08-01T00:00:00", arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The body gets the argument's unit id under Unit; the user passed on is null.
            JsonObject jObj = unitData(null, mArg.mUnitId);
            // Example: the first call sends page 1 and CurrentServerTime equal to the start tag
            // given by getInstance.
            jObj.addProperty("CurrentServerTime", getStartTag());
            jObj.addProperty("page", getPage());
            return new RequestArg[]{new RequestArg("JsonData", jObj.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetUnitList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetUnitList {
        /**
         * Uses jsonData directly instead of unitData, because this body is keyed by Floor rather
         * than Unit.
         */
        public static HttpRequestable newInstance(Locale locale, GetUnitListArg arg) {
            JsonObject jObj = BuildingServerInterface.jsonData(null);
            jObj.addProperty("Floor", arg.mFloorId);
            return new BuildingServerInterface.JsonRequest("GetUnitList", jObj);
        }
    }

    public static class GetUnitDetail {
        public static HttpRequestable newInstance(Locale locale, GetUnitDetailArg arg) {
            return new BuildingServerInterface.JsonRequest("GetUnitDetail", unitData(null, arg.mUnitId));
        }
    }

    public static class UploadUnit {
        /**
         * Adds UnitName only when a bean was given. The id-only constructor leaves just the common
         * fields and Unit.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadUnitArg arg) {
            JsonObject jObj = unitData(null, arg.mUnitId);
            if (arg.mUnitBean != null) {
                jObj.addProperty("UnitName", arg.mUnitBean.getUnitName());
            }
            return new BuildingServerInterface.JsonRequest("UploadUnit", jObj);
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale locale, ModifyUnitArg arg) {
            UnitBean bean = arg.mUnitBean;
            // A user passed in directly takes precedence over the one stored in the argument. A
            // null bean leaves Unit as JSON null and UnitName out. Both addition and modification
            // are sent as UploadUnit with the same keys.
            JsonObject jObj = unitData(user != null ? user : arg.mUser, bean == null ? null : bean.getUnit());
            if (bean != null) {
                jObj.addProperty("UnitName", bean.getUnitName());
            }
            return new BuildingServerInterface.JsonRequest("UploadUnit", jObj);
        }
    }

    public static class DeleteUnit {
        public static HttpRequestable newInstance(Locale locale, DeleteUnitArg arg) {
            return new BuildingServerInterface.JsonRequest("DeleteUnit", unitData(null, arg.mUnitId));
        }
    }

    public static class SubmitUnit {
        public static HttpRequestable newInstance(Locale locale, SubmitUnitArg arg) {
            // This is the only body here that includes the caller's user and adds NFCTag and
            // Remark. A null tag or remark is written as JSON null.
            JsonObject jObj = unitData(arg.mUser, arg.mUnit);
            jObj.addProperty("NFCTag", arg.mNfcTag);
            jObj.addProperty("Remark", arg.mRemark);
            return new BuildingServerInterface.JsonRequest("SubmitUnit", jObj);
        }
    }
}
