/*
 * Provides the malfunction-state operations for the generic business-object manager it extends.
 * Each hook either builds a server request from its matching argument type or parses a server
 * reply with Gson into a state bean, a list of beans or a result-type bean. Context, server option
 * and locale are all read from the MalfunctionModule singleton. One multi-page cache with a page
 * size of ten keeps the current multi-list argument and builds its first-page request through this
 * outer manager. The selectable states for a role are built locally, with no server call.
 */
package com.welbelia.fun.malfunction.state.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;
import com.welbelia.fun.malfunction.state.model.bean.ResultTypeBean;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRole;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;

public class MalfunctionStateDataModel
        extends BaseBuzObjDataManager
        <MalfunctionStateBean, ResultTypeBean, MalfunctionStateServerInterface.UploadMalfunctionStateArg,
                MalfunctionStateServerInterface.DeleteMalfunctionStateArg, MalfunctionStateServerInterface.GetMalfunctionStateDetailArg,
                MalfunctionStateServerInterface.GetMalfunctionStateDetail4EditingArg, MalfunctionStateServerInterface.GetMalfunctionStateListArg,
                MalfunctionStateServerInterface.GetMalfunctionStateMultiListArg, MalfunctionStateServerInterface.ModifyMalfunctionStateArg> {

    private static final String TAG = MalfunctionStateDataModel.class.getSimpleName();

    /**
     * Resets replace this with a new instance, so a reference taken earlier keeps pointing at the
     * old cache. The value 10 is the page size handed to MultiPageBuzObjDataSet.
     */
    public MalfunctionStateMultiPageBuzObjCache mMalfunctionStateMultiPageCache = new MalfunctionStateMultiPageBuzObjCache(10);


    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // Besides clearing the base caches, this rebuilds the multi-page cache empty. Its stored
        // query argument is lost, so it must be set again through getBuzObjMultiPageCache.
        mMalfunctionStateMultiPageCache = new MalfunctionStateMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return MalfunctionModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return MalfunctionModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return MalfunctionModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the multi-page cache and leaves the caches held by the base class untouched.
     */
    public void destroyBuzObjMultiCache(){
        mMalfunctionStateMultiPageCache = new MalfunctionStateMultiPageBuzObjCache(10);
    }

    public MalfunctionStateMultiPageBuzObjCache getMalfunctionStateMultiPageCache() {
        return mMalfunctionStateMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int nextPage, MalfunctionStateServerInterface.GetMalfunctionStateMultiListArg arg) {
        return MalfunctionStateServerInterface.GetMultiMalfunctionStateList.getInstance(arg,languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<MalfunctionStateBean> getBuzObjMultiPageCache(MalfunctionStateServerInterface.GetMalfunctionStateMultiListArg arg) {
        // Storing the argument here is what lets createFirstPageRequester build the right query.
        // One cache object is reused for whatever argument comes last.
        mMalfunctionStateMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mMalfunctionStateMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, MalfunctionStateServerInterface.GetMalfunctionStateListArg arg) {
        return MalfunctionStateServerInterface.GetMalfunctionStateList.newInstance(languageMode,arg);
    }

    @Override
    protected List<MalfunctionStateBean> parseBuzObjListFromResult(String resultData) {

        // TypeToken keeps the ArrayList element type at runtime, so Gson builds
        // MalfunctionStateBean objects rather than generic maps. A null input gives null instead
        // of a list.
        Type listType = new TypeToken<ArrayList<MalfunctionStateBean>>(){}.getType();
        List<MalfunctionStateBean> events = new Gson().fromJson(resultData, listType);

        return events;
    }

    @Override
    protected MalfunctionStateBean createDefaultBuzObjObservable(MalfunctionStateServerInterface.GetMalfunctionStateDetail4EditingArg arg) {
        // The editing argument is ignored, and every call returns a fresh addition-mode bean as
        // the default to edit.
        return MalfunctionStateBean.newAdditionInstance();
    }

    @Override
    protected String serializationBuzObj(MalfunctionStateBean bean) {
        return new Gson().toJson(bean);
    }

    @Override
    protected MalfunctionStateBean parseSingleBuzObjFromResult(String resultData) {
        return new Gson().fromJson(resultData, MalfunctionStateBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, MalfunctionStateServerInterface.GetMalfunctionStateDetailArg arg) {
        return MalfunctionStateServerInterface.GetMalfunctionStateDetail.newInstance(languageMode,arg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String resultData) {
        return new Gson().fromJson(resultData, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, MalfunctionStateServerInterface.UploadMalfunctionStateArg arg) {
        return MalfunctionStateServerInterface.UploadMalfunctionState.newAdditionInstance(languageMode,arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, MalfunctionStateServerInterface.DeleteMalfunctionStateArg arg) {
        return MalfunctionStateServerInterface.DeleteMalfunctionState.newInstance(languageMode,arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, MalfunctionStateServerInterface.ModifyMalfunctionStateArg arg) {
        // Modification reuses the upload request in modification mode, with null passed as the
        // first parameter.
        return MalfunctionStateServerInterface.UploadMalfunctionState.newModificationInstance(null,languageMode,arg);
    }

    /**
     * Builds a fixed list for the given role type, in the order the adds appear. A cardRecType
     * that matches no case gives an empty list. A null one throws NullPointerException from the
     * string switch before any Observable exists.
     */
    public Observable<List<MalfunctionStateBean>> getMalfunctionStateListObservable(final String cardRecType, UserInterface pUser){

        final List<MalfunctionStateBean> retList = new ArrayList<>();

        // Selectable states depend on the user's role group
        switch (cardRecType){
            // Tenant is matched by a string literal, not a MalfunctionRole constant, and gets the
            // owner-side states.
            case "Tenant":
                retList.add(MalfunctionStateBean.STATEBEAN_Ower_Submitted);
                retList.add(MalfunctionStateBean.STATEBEAN_Ower_Finished);
                retList.add(MalfunctionStateBean.STATEBEAN_Ower_Cancel);
                break;
            case MalfunctionRole.ROLE_TYPE_Staff_1_Malfunction:
                retList.add(MalfunctionStateBean.STATEBEAN_Submitted);
                retList.add(MalfunctionStateBean.STATEBEAN_Checked);
                retList.add(MalfunctionStateBean.STATEBEAN_Cancel);
                break;
            case MalfunctionRole.ROLE_TYPE_Staff_5_Construction:
                retList.add(MalfunctionStateBean.STATEBEAN_Not_Processing);
                retList.add(MalfunctionStateBean.STATEBEAN_Unable_Process);
                retList.add(MalfunctionStateBean.STATEBEAN_Under_Checking);
                retList.add(MalfunctionStateBean.STATEBEAN_Staff_6_ToBeConfirmed);
                retList.add(MalfunctionStateBean.STATEBEAN_Checkfailed);
                retList.add(MalfunctionStateBean.STATEBEAN_Checked);
                break;
            // These five roles fall through to share one list of eight states, from submitted
            // through cancelled.
            case MalfunctionRole.ROLE_TYPE_Staff_2_Clean:
            case MalfunctionRole.ROLE_TYPE_Staff_3_Security:
            case MalfunctionRole.ROLE_TYPE_Staff_4_CS:
            case MalfunctionRole.ROLE_TYPE_Staff_6_Check:
            case MalfunctionRole.ROLE_TYPE_Staff_7_Approval:
                retList.add(MalfunctionStateBean.STATEBEAN_Submitted);
                retList.add(MalfunctionStateBean.STATEBEAN_Unable_Process);
                retList.add(MalfunctionStateBean.STATEBEAN_Processing);
                retList.add(MalfunctionStateBean.STATEBEAN_Under_Checking);
                retList.add(MalfunctionStateBean.STATEBEAN_Staff_6_ToBeConfirmed);
                retList.add(MalfunctionStateBean.STATEBEAN_Checkfailed);
                retList.add(MalfunctionStateBean.STATEBEAN_Checked);
                retList.add(MalfunctionStateBean.STATEBEAN_Cancel);
                break;
        }

        // just emits the list once and then completes. The list is built when this method is
        // called, not when something subscribes.
        return Observable.just(retList);
    }

    /**
     * An inner class, not a static one, so each instance is tied to its outer data model and uses
     * that model's locale and request factory.
     */
    public class MalfunctionStateMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MalfunctionStateBean>{

        private MalfunctionStateServerInterface.GetMalfunctionStateMultiListArg mGetBuzObjMultiListArg;

        public MalfunctionStateMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(MalfunctionStateServerInterface.GetMalfunctionStateMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {

            Locale languageMode = MalfunctionStateDataModel.this.getLanguageMode();
            // Always asks for page 1 with the argument that was set last. If none has been set
            // since construction or reset, null is passed on.
            MutiPageRequester request = MalfunctionStateDataModel.this.createGetBuzObjMultiListRequestable(languageMode,1,mGetBuzObjMultiListArg);

            return request;
        }
    }

}
