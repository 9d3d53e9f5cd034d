/*
 * Builds the argument objects and HttpRequestable requests that the malfunction state data model
 * hands to BaseBuzObjDataManager. Each request pairs a server method name with flat RequestArg
 * values, through the private Request class or through the paging GetMultiMalfunctionStateList.
 * The argument classes are the base manager's typed keys, and only the detail and delete arguments
 * carry a value, which is the state id.
 */
package com.welbelia.fun.malfunction.state.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

import java.util.Locale;

/**
 * The state requests of MalfunctionStateDataModel. The states a role sees are built on the device
 * (getMalfunctionStateListObservable), so these only name the server's state-history methods.
 */
public class MalfunctionStateServerInterface {

    /**
     * Returns fixed flags: true for isLocalAdditionBuzObj and false for isSaveLocalInDisk.
     */
    public static class GetMalfunctionStateDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        @Override
        public boolean isLocalAdditionBuzObj() {
            return true;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    /**
     * Wraps a state id, which getIdStr returns for the detail request.
     */
    public static class GetMalfunctionStateDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mMalfunctionStateId;

        public GetMalfunctionStateDetailArg(String malfunctionStateId) {
            mMalfunctionStateId = malfunctionStateId;
        }

        @Override
        public String getIdStr() {
            return mMalfunctionStateId;
        }
    }

    /**
     * These argument types carry no fields. They only fill the base manager's generic slots.
     */
    public static class GetMalfunctionStateListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    public static class GetMalfunctionStateMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
    }

    public static class UploadMalfunctionStateArg implements BaseBuzObjDataManager.UploadBuzObjArg {
    }

    public static class ModifyMalfunctionStateArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
    }

    public static class DeleteMalfunctionStateArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        /**
         * The enclosing class reads this private field directly in
         * DeleteMalfunctionState.newInstance.
         */
        private final String mMalfunctionStateId;

        public DeleteMalfunctionStateArg(String malfunctionStateId) {
            mMalfunctionStateId = malfunctionStateId;
        }
    }

    /**
     * One request: its method name and its flat arguments.
     */
    private static class Request implements HttpRequestable {
        private final String mMethodName;
        /**
         * Returned as the same array instance on every call.
         */
        private final RequestArg[] mArgs;

        Request(String methodName, RequestArg... args) {
            mMethodName = methodName;
            mArgs = args;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return mArgs;
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getTypeTag() {
            // Requests built here return null as their type tag.
            return null;
        }
    }

    public static class GetMalfunctionStateDetail {
        public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionStateDetailArg arg) {
            // Sends the state id as the one argument, named "AppMerchantId".
            return new Request("GetEstateList", new RequestArg("AppMerchantId", arg.getIdStr()));
        }
    }

    public static class GetMalfunctionStateList {
        public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionStateListArg arg) {
            // Carries no arguments.
            return new Request("GetNaHistoryList");
        }
    }

    public static class DeleteMalfunctionState {
        public static HttpRequestable newInstance(Locale languageMode, DeleteMalfunctionStateArg arg) {
            // Sends the id under "NaHistoryId". A null id is passed on as it is.
            return new Request("DeleteNaHistory", new RequestArg("NaHistoryId", arg.mMalfunctionStateId));
        }
    }

    public static class UploadMalfunctionState {
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadMalfunctionStateArg arg) {
            // Addition and modification both build the same argument-less "UploadNaHistory"
            // request.
            return new Request("UploadNaHistory");
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyMalfunctionStateArg arg) {
            return new Request("UploadNaHistory");
        }
    }

    /**
     * A paging requester for the state history list, created fresh by getInstance on each call.
     */
    public static class GetMultiMalfunctionStateList extends MutiPageRequester {
        public static MutiPageRequester getInstance(GetMalfunctionStateMultiListArg arg, Locale languageMode) {
            return new GetMultiMalfunctionStateList();
        }

        private GetMultiMalfunctionStateList() {
            // Starts at page 1, with a fixed time string as the base class's second argument.
            super(1, "2015-08-01T00:00:00");
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Built again on each call from getPage(), so once the base class has moved to page 3
            // the next request sends page "3".
            return new RequestArg[]{new RequestArg("page", String.valueOf(getPage()))};
        }

        @Override
        public String getMethodName() {
            // The same method name as the single-list request, with the page argument added.
            return "GetNaHistoryList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
