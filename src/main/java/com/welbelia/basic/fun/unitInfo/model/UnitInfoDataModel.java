/*
 * Adapts the generic business-object manager to unit information, taking context, server and
 * language from UnitInfoModule, so that module must be initialised first. The paged list sits in
 * one cache whose first page uses the filter last set through getBuzObjMultiPageCache. Other pages
 * come through createGetBuzObjMultiListRequestable with their index. Operations the feature lacks
 * throw UnsupportedOperationException, so callers may use only detail, the paged list and upload.
 */
package com.welbelia.basic.fun.unitInfo.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.fun.unitInfo.UnitInfoModule;
import com.welbelia.basic.fun.unitInfo.model.bean.ResultBean;
import com.welbelia.basic.fun.unitInfo.model.bean.UnitInfoBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Locale;

/**
 * Unit information: a unit's detail, the paged unit list by the last filter given, and changes
 * (status, key holder, remarks). Units are not listed whole, changed as a record or deleted here.
 */
public class UnitInfoDataModel extends BaseBuzObjDataManager<UnitInfoBean, ResultBean,
        UnitInfoServerInterface.UploadUnitInfoArg,
        BaseBuzObjDataManager.DeleteBuzObjArg,
        UnitInfoServerInterface.GetUnitInfoDetailArg,
        BaseBuzObjDataManager.GetBuzObjDetail4EditingArg,
        BaseBuzObjDataManager.GetBuzObjListArg,
        UnitInfoServerInterface.GetUnitInfoMultiListArg,
        BaseBuzObjDataManager.ModifyBuzObjArg> {

    /** The paged unit list; its first page is asked with the filter last given. */
    public class UnitInfoMultiPageCache extends MultiPageBuzObjDataSet<UnitInfoBean> {
        /**
         * Null until getBuzObjMultiPageCache first stores a filter; each new cache starts without
         * one.
         */
        private UnitInfoServerInterface.GetUnitInfoMultiListArg mArg;

        public UnitInfoMultiPageCache() {
            // Ten units a page.
            super(10);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The first page is always index 1, built from the stored filter.
            return new UnitInfoServerInterface.GetMultiUnitInfoList(1, mArg);
        }
    }

    private UnitInfoMultiPageCache mMultiPageCache = new UnitInfoMultiPageCache();

    public UnitInfoMultiPageCache getUnitInfoMultiPageCache() {
        return mMultiPageCache;
    }

    public void destroyBuzObjMultiCache() {
        // A fresh cache replaces the old one, dropping its pages and its filter; a cache reference
        // got earlier keeps the old data.
        mMultiPageCache = new UnitInfoMultiPageCache();
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // After the base caches, the paged list is dropped too.
        destroyBuzObjMultiCache();
    }

    @Override
    protected Context getContext() {
        return UnitInfoModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return UnitInfoModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return UnitInfoModule.getInstance().getLanguageMode();
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, UnitInfoServerInterface.GetUnitInfoDetailArg arg) {
        return UnitInfoServerInterface.getUnitInfoDetail(arg);
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, UnitInfoServerInterface.GetUnitInfoMultiListArg arg) {
        // Builds the request for the given page index with the given filter.
        return new UnitInfoServerInterface.GetMultiUnitInfoList(pageIndex, arg);
    }

    @Override
    protected MultiPageBuzObjDataSet<UnitInfoBean> getBuzObjMultiPageCache(UnitInfoServerInterface.GetUnitInfoMultiListArg arg) {
        // Stores the filter before returning the cache, so the next first-page request uses it;
        // all filters share this one cache.
        mMultiPageCache.mArg = arg;
        return mMultiPageCache;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UnitInfoServerInterface.UploadUnitInfoArg arg) {
        return UnitInfoServerInterface.uploadUnitInfo(arg);
    }

    /** Units are not listed whole. */
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetBuzObjListArg arg) {
        throw new UnsupportedOperationException();
    }

    /** Units are changed through uploads. */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyBuzObjArg arg) {
        throw new UnsupportedOperationException();
    }

    /** Units are not deleted from the app. */
    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteBuzObjArg arg) {
        throw new UnsupportedOperationException();
    }

    /** Units are not created in the app. */
    @Override
    protected UnitInfoBean createDefaultBuzObjObservable(GetBuzObjDetail4EditingArg arg) {
        // Throws, so an editing arg that asks for a blank unit fails instead of getting an empty
        // bean.
        throw new UnsupportedOperationException();
    }

    @Override
    protected UnitInfoBean parseSingleBuzObjFromResult(String result) {
        // Gson fills the bean by matching field names to JSON keys; a new Gson is made on each
        // call.
        return new Gson().fromJson(result, UnitInfoBean.class);
    }

    @Override
    protected List<UnitInfoBean> parseBuzObjListFromResult(String result) {
        // The TypeToken keeps the List element type so that Gson builds UnitInfoBean items.
        return new Gson().fromJson(result, new TypeToken<List<UnitInfoBean>>() { }.getType());
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        // The result of an upload, parsed into the feature's ResultBean.
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected String serializationBuzObj(UnitInfoBean unitInfoBean) {
        return new Gson().toJson(unitInfoBean);
    }
}
