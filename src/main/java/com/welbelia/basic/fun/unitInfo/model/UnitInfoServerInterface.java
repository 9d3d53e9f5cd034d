/*
 * Builds the HTTP requests of the unit information feature. Each request hands its own keys and
 * values to jsonData, which puts them after the module-wide fields (server secret, estate, device,
 * client type, language) into one JSON object sent as the single JsonData argument. Requests made
 * for a user get their keys prefixed with USER through keys and pass the user's id and token first
 * among the values. Detail, upload and search type requests are anonymous Request subclasses,
 * while the list request is a paged requester that appends its page number last.
 */
package com.welbelia.basic.fun.unitInfo.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.unitInfo.UnitInfoModule;
import com.welbelia.basic.fun.unitInfo.searchType.model.bean.SearchTypeBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * The unit information requests. Each sends JsonData with the common fields and its own.
 */
public class UnitInfoServerInterface {

    /**
     * Puts the common fields first, then pairs keys[i] with values[i] by index. values must have
     * at least as many entries as keys, or values[i] throws ArrayIndexOutOfBoundsException, and
     * extra values are ignored. Example: keys("UnitInfoId") with (id, token, unitId) gives UserId,
     * UserToken and UnitInfoId.
     */
    private static RequestArg[] jsonData(String[] keys, Object... values) {
        UnitInfoModule module = UnitInfoModule.getInstance();
        JsonObject jo = new JsonObject();
        jo.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
        jo.addProperty("AppEstateId", module.getEstate().getAppEstateId());
        jo.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        jo.addProperty("ClientType", 2);
        // The language value is picked by the module's language mode from the three given choices.
        jo.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(), 3, 2, 1));
        for (int i = 0; i < keys.length; i++) {
            Object v = values[i];
            // Numbers, including boxed ints such as HotCase or a StrKey, stay JSON numbers.
            // Anything else is sent as its string form, and null is added as a JSON null, so an
            // unset field still has its key.
            if (v instanceof Number) {
                jo.addProperty(keys[i], (Number) v);
            } else {
                jo.addProperty(keys[i], v == null ? null : v.toString());
            }
        }
        return new RequestArg[]{new RequestArg("JsonData", jo.toString())};
    }

    /**
     * Keys that every user-bound request starts with; the matching values must come first, as user
     * id then token.
     */
    private static final String[] USER = {"UserId", "UserToken"};

    /**
     * Returns a new array of USER followed by more, e.g. ("Building", "Floor") gives UserId,
     * UserToken, Building, Floor.
     */
    private static String[] keys(String... more) {
        String[] k = new String[USER.length + more.length];
        System.arraycopy(USER, 0, k, 0, USER.length);
        System.arraycopy(more, 0, k, USER.length, more.length);
        return k;
    }

    /** A request known by its method name whose JsonData the factory builds. */
    private abstract static class Request implements HttpRequestable {
        private final String mMethodName;

        Request(String methodName) {
            mMethodName = methodName;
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

    /**
     * Holds the user and unit id for a detail fetch and exposes the unit id through getIdStr of
     * the BaseBuzObjDataManager argument contract.
     */
    public static class GetUnitInfoDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final UserInterface mUser;
        private final String mUnitInfoId;

        public GetUnitInfoDetailArg(UserInterface user, String unitInfoId) {
            mUser = user;
            mUnitInfoId = unitInfoId;
        }

        @Override
        public String getIdStr() {
            return mUnitInfoId;
        }
    }

    public static HttpRequestable getUnitInfoDetail(final GetUnitInfoDetailArg arg) {
        return new Request("GetUnitInfoDetail") {
            @Override
            public RequestArg[] getHttpRequestArgs() {
                // The user's id and token are read when the request args are built, not when the
                // request object is made.
                return jsonData(keys("UnitInfoId"), arg.mUser.getUserId(), arg.mUser.getUserToken(), arg.mUnitInfoId);
            }
        };
    }

    /**
     * The list filter: building, floor and unit codes (empty or "N/A": any) and the hot case
     * (0: any).
     */
    public static class GetUnitInfoMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Stays null until setUser runs; building the list request reads it, so setUser must be
         * called first.
         */
        private UserInterface mUser;
        private String Building;
        private String Floor;
        private String Unit;
        private int HotCase;

        public GetUnitInfoMultiListArg(String building, String floor, String unit, int hotCase) {
            Building = building;
            Floor = floor;
            Unit = unit;
            HotCase = hotCase;
        }

        public void setUser(UserInterface user) {
            mUser = user;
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

        public void setHotCase(int hotCase) {
            HotCase = hotCase;
        }
    }

    public static class GetMultiUnitInfoList extends MutiPageRequester {
        /**
         * The filter object is held by reference, not copied, so later changes to it show up in
         * pages requested afterwards.
         */
        private final GetUnitInfoMultiListArg mArg;

        public GetMultiUnitInfoList(int page, GetUnitInfoMultiListArg arg) {
            super(page, null);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The page number from the superclass is appended after the filter fields.
            return jsonData(keys("Building", "Floor", "Unit", "HotCase", "page"),
                    mArg.mUser.getUserId(), mArg.mUser.getUserToken(),
                    mArg.Building, mArg.Floor, mArg.Unit, mArg.HotCase, getPage());
        }

        @Override
        public String getMethodName() {
            return "GetUnitInfoList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * A change of one unit: a new malfunction status, a new key holder (with a name for "other"),
     * or a remark. Only what is set is sent.
     */
    public static class UploadUnitInfoArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final UserInterface mUser;
        private final String mUnitInfoId;
        /**
         * The choice beans are kept whole, but only their StrKey is sent.
         */
        private SearchTypeBean mMalfunctionStatus;
        private SearchTypeBean mKeyHoldRole;
        private String mKeyHoldRoleName;
        private String mRemark;

        public UploadUnitInfoArg(UserInterface user, String unitInfoId) {
            mUser = user;
            mUnitInfoId = unitInfoId;
        }

        public SearchTypeBean getMalfunctionStatus() {
            return mMalfunctionStatus;
        }

        public void setMalfunctionStatus(SearchTypeBean malfunctionStatus) {
            mMalfunctionStatus = malfunctionStatus;
        }

        public void setKeyHoldRole(SearchTypeBean keyHoldRole, String keyHoldRoleName) {
            mKeyHoldRole = keyHoldRole;
            mKeyHoldRoleName = keyHoldRoleName;
        }

        public void setRemark(String remark) {
            mRemark = remark;
        }
    }

    public static HttpRequestable uploadUnitInfo(final UploadUnitInfoArg arg) {
        return new Request("UploadUnitInfo") {
            @Override
            public RequestArg[] getHttpRequestArgs() {
                // Any part not set is sent as null, so when only one setter was used the request
                // carries that single change.
                return jsonData(keys("UnitInfoId", "MalfunctionStatus", "KeyHoldRole", "KeyHoldRoleName", "Remark"),
                        arg.mUser.getUserId(), arg.mUser.getUserToken(), arg.mUnitInfoId,
                        arg.mMalfunctionStatus == null ? null : arg.mMalfunctionStatus.getStrKey(),
                        arg.mKeyHoldRole == null ? null : arg.mKeyHoldRole.getStrKey(),
                        arg.mKeyHoldRoleName, arg.mRemark);
            }
        };
    }

    /** The choices of a search type (1: hot case, 2: malfunction status, 3: key holder). */
    public static HttpRequestable getSearchTypeList(final int searchType) {
        // Search type choices are not tied to a user: only SearchType follows the common fields,
        // with no UserId or UserToken.
        return new Request("GetUnitInfoSearchTypeList") {
            @Override
            public RequestArg[] getHttpRequestArgs() {
                return jsonData(new String[]{"SearchType"}, searchType);
            }
        };
    }
}
