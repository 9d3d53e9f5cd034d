/*
 * Fills in the base manager's hooks. Context, server option and language come from
 * PrehandoverItemModule on every call. Each request kind maps to a PrehandoverItemServerInterface
 * factory, and results are parsed or serialized with a new Gson per call. Multi-page lists go
 * through one cache object whose argument each getBuzObjMultiPageCache call overwrites; that cache
 * builds its first-page requester through createGetBuzObjMultiListRequestable.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.PrehandoverItemModule;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.PrehandoverItemServerInterface.*;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.ResultBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Pre-handover items (the points of a location) on the shared base manager: requests from
 * PrehandoverItemServerInterface, beans parsed with Gson, one paged cache of 10 a page.
 */
public class PrehandoverItemDataModel extends BaseBuzObjDataManager<PrehandoverItemBean, ResultBean,
        UploadPrehandoverItemArg, DeletePrehandoverItemArg, GetPrehandoverItemDetailArg,
        GetPrehandoverItemDetail4EditingArg, GetPrehandoverItemListArg, GetPrehandoverItemMultiListArg,
        EditPrehandoverItemArg> {

    /**
     * A single cache serves every multi-list argument. Handing it out only swaps mArg and does not
     * reset the pages held here.
     */
    private PrehandoverItemMultiPageCache mMultiPageCache = new PrehandoverItemMultiPageCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // Replaced with a fresh cache of page size 10 after the base class clears its own state.
        // mArg stays null until the next getBuzObjMultiPageCache call.
        mMultiPageCache = new PrehandoverItemMultiPageCache(10);
    }

    @Override
    protected Context getContext() {
        // Read from the module singleton on each call, so the values from its latest init are
        // used; before any init this is null.
        return PrehandoverItemModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return PrehandoverItemModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return PrehandoverItemModule.getInstance().getLanguageMode();
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetPrehandoverItemDetailArg arg) {
        return GetPrehandoverItemDetail.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetPrehandoverItemListArg arg) {
        return GetPrehandoverItemList.newInstance(languageMode, arg);
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, GetPrehandoverItemMultiListArg arg) {
        return GetMultiPrehandoverItemList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<PrehandoverItemBean> getBuzObjMultiPageCache(GetPrehandoverItemMultiListArg arg) {
        // The argument is set before returning, so the cache's first-page requester is built from
        // the latest argument.
        mMultiPageCache.mArg = arg;
        return mMultiPageCache;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadPrehandoverItemArg arg) {
        return UploadPrehandoverItem.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, EditPrehandoverItemArg arg) {
        // The edit request is built with a plain constructor and no language, unlike the other
        // request kinds.
        return new EditPrehandoverItem(arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeletePrehandoverItemArg arg) {
        return DeletePrehandoverItem.newInstance(languageMode, arg);
    }

    @Override
    protected PrehandoverItemBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, PrehandoverItemBean.class);
    }

    @Override
    protected List<PrehandoverItemBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken subclass keeps the generic ArrayList<PrehandoverItemBean> type
        // at runtime, so Gson builds beans rather than generic maps.
        return new Gson().fromJson(result, new TypeToken<ArrayList<PrehandoverItemBean>>() {
        }.getType());
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        // ResultBean carries ResultType, where 1 means success, and an optional ResultMessage.
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected PrehandoverItemBean createDefaultBuzObjObservable(GetPrehandoverItemDetail4EditingArg arg) {
        // The arg is not read. The no-argument bean has Type 0, which is neither picture nor text.
        return new PrehandoverItemBean();
    }

    @Override
    protected String serializationBuzObj(PrehandoverItemBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    /**
     * Non-static inner class, so it can call the outer createGetBuzObjMultiListRequestable and
     * getLanguageMode.
     */
    private class PrehandoverItemMultiPageCache extends MultiPageBuzObjDataSet<PrehandoverItemBean> {
        private GetPrehandoverItemMultiListArg mArg;

        PrehandoverItemMultiPageCache(int pageSize) {
            super(pageSize);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Always asks for page 1. mArg is null if this cache was never handed out through
            // getBuzObjMultiPageCache.
            return createGetBuzObjMultiListRequestable(getLanguageMode(), 1, mArg);
        }
    }
}
