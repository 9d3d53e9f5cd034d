/*
 * Supplies the repair request state pieces that the generic business object manager needs: request
 * builders from RepairReqStateServerInterface, Gson parsing and serialization, and the context,
 * server option and locale. It also owns a multi-page cache whose first-page requester uses the
 * last multi-list argument, which getBuzObjMultiPageCache stores before returning the cache. Both
 * reset methods replace that cache with a fresh one of capacity 10. The state list for screens is
 * built locally from the role rather than fetched from the server.
 */
package com.welbelia.basic.fun.reportRepair.state.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.basic.fun.reportRepair.state.model.bean.ResultTypeBean;
import com.welbelia.basic.fun.reportRepair.state.model.repairRole.RepairRole;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;

public class RepairReqStateDataModel extends BaseBuzObjDataManager<
        RepairReqStateBean, ResultTypeBean, RepairReqStateServerInterface.UploadRepairReqStateArg,
        RepairReqStateServerInterface.DeleteRepairReqStateArg,
        RepairReqStateServerInterface.GetRepairReqStateDetailArg,
        RepairReqStateServerInterface.GetRepairReqStateDetail4EditingArg,
        RepairReqStateServerInterface.GetRepairReqStateListArg,
        RepairReqStateServerInterface.GetRepairReqStateMultiListArg,
        RepairReqStateServerInterface.ModifyRepairReqStateArg> {
    private final static String TAG=RepairReqStateDataModel.class.getSimpleName();

    /**
     * Public and replaced on reset, so a caller holding an old reference keeps the discarded
     * cache; getRepairReqStateMultiPageCache returns the current one.
     */
    public RepairReqStateMultiPageBuzObjCache mRepairReqStateMultiPageCache=new RepairReqStateMultiPageBuzObjCache(10);


    @Override
    public void destroyAllCache() {
        // The base caches are cleared first, then the multi-page cache is swapped for an empty one
        // with the same capacity.
        super.destroyAllCache();
        mRepairReqStateMultiPageCache=new RepairReqStateMultiPageBuzObjCache(10);
    }





    @Override
    protected Context getContext() {
        return AppApplication.getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return ServerUtil.getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return AppConfiguration.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        mRepairReqStateMultiPageCache =new RepairReqStateMultiPageBuzObjCache(10);
    }

    public RepairReqStateMultiPageBuzObjCache getRepairReqStateMultiPageCache(){

        return mRepairReqStateMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageNo, RepairReqStateServerInterface.GetRepairReqStateMultiListArg getBuzObjMultiListArg) {
        return RepairReqStateServerInterface.GetMultiRepairReqStateList.getInstance(getBuzObjMultiListArg,languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet< RepairReqStateBean> getBuzObjMultiPageCache(RepairReqStateServerInterface.GetRepairReqStateMultiListArg getBuzObjMultiListArg) {
        // The argument is stored on the shared cache before it is returned, so a later
        // createFirstPageRequester uses this argument and not an earlier one.
        mRepairReqStateMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mRepairReqStateMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, RepairReqStateServerInterface.GetRepairReqStateListArg getBuzObjListArg) {
        return RepairReqStateServerInterface.GetRepairReqStateList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List< RepairReqStateBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken keeps the element type at runtime, so Gson builds
        // RepairReqStateBean objects instead of generic maps.
        return new Gson().fromJson(result,new TypeToken<ArrayList<RepairReqStateBean>>(){}.getType());
    }

    @Override
    protected  RepairReqStateBean createDefaultBuzObjObservable(RepairReqStateServerInterface.GetRepairReqStateDetail4EditingArg uploadBuzObjArg) {

        // New edits start from the bean's addition template; the argument is not read.
        return  RepairReqStateBean.newAdditionInstance();
    }


    @Override
    protected String serializationBuzObj( RepairReqStateBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected  RepairReqStateBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result,  RepairReqStateBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, RepairReqStateServerInterface.GetRepairReqStateDetailArg getBuzObjDetailArg) {
        return RepairReqStateServerInterface.GetRepairReqStateDetail.newInstance(languageMode, getBuzObjDetailArg);
    }



    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result,ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, RepairReqStateServerInterface.UploadRepairReqStateArg uploadBuzObjArg) {
        return RepairReqStateServerInterface.UploadRepairReqState.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, RepairReqStateServerInterface.DeleteRepairReqStateArg deleteBuzObjArg) {
        return RepairReqStateServerInterface.DeleteRepairReqState.newInstance(languageMode,deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, RepairReqStateServerInterface.ModifyRepairReqStateArg modifyBuzObjArg) {
        return RepairReqStateServerInterface.UploadRepairReqState.newModificationInstance(null,languageMode, modifyBuzObjArg);
    }


    /**
     * 本地构造维修请求状态列表，不请求服务器
     */
    public Observable<ArrayList< RepairReqStateBean>> getRepairReqStateListObservable(RepairReqStateServerInterface.GetRepairReqStateListArg listArg) {
        ArrayList<RepairReqStateBean> repairReqBeanList = new ArrayList<>();
        // mRepairRole must be non-null, since its role type is read right away.
        RepairRole repairRole= listArg.mRepairRole;

        int roleType= repairRole.getRoleType();

        // Every role type falls to default, so the list always holds just STATE_Application; for
        // any role the result has size 1.
        switch (roleType){

            default:

                repairReqBeanList.add( RepairReqStateBean.STATE_Application );
                break;
        }
        // Emits that single list once, on subscription, with no server call.
        return Observable.just(repairReqBeanList);
    }



    /**
     * A non-static inner class, so it can call the outer model's locale and requester factory.
     */
    public class RepairReqStateMultiPageBuzObjCache extends MultiPageBuzObjDataSet<RepairReqStateBean> {
        private RepairReqStateServerInterface.GetRepairReqStateMultiListArg mGetBuzObjMultiListArg;

        public RepairReqStateMultiPageBuzObjCache(int maxCacheSize) {
            super(maxCacheSize);
        }

        public void setGetBuzObjMultiListArg(RepairReqStateServerInterface.GetRepairReqStateMultiListArg GetBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = GetBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode=RepairReqStateDataModel.this.getLanguageMode();
            // Always asks for page 1 with the argument last set through setGetBuzObjMultiListArg;
            // if none was set, that argument is null.
            return RepairReqStateDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }

    }





}
