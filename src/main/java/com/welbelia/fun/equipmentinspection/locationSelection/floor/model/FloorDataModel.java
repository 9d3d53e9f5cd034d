/*
 * Wires the floor requests into the generic data manager: settings come from
 * LocationSelectionModule, detail, list, upload and delete are built by FloorServerInterface, and
 * results are parsed with Gson. The paged list uses one FloorMultiPageBuzObjCache of ten rows per
 * page, which is replaced with a fresh cache whenever the floor id changes. That cache builds its
 * first-page requester from the argument stored on it.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.floor.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.equipmentinspection.locationSelection.LocationSelectionModule;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Data manager for floors, over the requests of FloorServerInterface; the paged list keeps its
 * pages in one cache that belongs to the latest argument.
 */
public class FloorDataModel extends BaseBuzObjDataManager<
        FloorBean,
        ResultTypeBean,
        FloorServerInterface.UploadFloorArg,
        FloorServerInterface.DeleteFloorArg,
        FloorServerInterface.GetFloorDetailArg,
        FloorServerInterface.GetFloorDetail4EditingArg,
        FloorServerInterface.GetFloorListArg,
        FloorServerInterface.GetFloorMultiListArg,
        FloorServerInterface.ModifyFloorArg> {

    /**
     * Resets replace this object rather than clearing it, so anyone still holding the old cache
     * keeps its old pages.
     */
    private FloorMultiPageBuzObjCache mFloorMultiPageCache = new FloorMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base class does not own the paged cache, so it has to be reset here as well.
        super.destroyAllCache();
        destroyBuzObjMultiCache();
    }

    public void destroyBuzObjMultiCache() {
        // The fresh cache has no argument yet, so the next getBuzObjMultiPageCache keeps it
        // whatever floor id it is given.
        mFloorMultiPageCache = new FloorMultiPageBuzObjCache(10);
    }

    public FloorMultiPageBuzObjCache getFloorMultiPageCache() {
        // After a reset or a change of floor this returns a different object, so a reference taken
        // earlier no longer belongs to the model.
        return mFloorMultiPageCache;
    }

    @Override
    protected Context getContext() {
        return LocationSelectionModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return LocationSelectionModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return LocationSelectionModule.getInstance().getLanguageMode();
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, FloorServerInterface.GetFloorDetailArg arg) {
        // Unlike the building model, the language is passed on to the request.
        return FloorServerInterface.GetFloorDetail.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, FloorServerInterface.GetFloorListArg arg) {
        return FloorServerInterface.GetFloorList.newInstance(languageMode, arg);
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, FloorServerInterface.GetFloorMultiListArg arg) {
        // The page number is not passed on; the requester is built only from the argument and the
        // language.
        return FloorServerInterface.GetMultiFloorList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<FloorBean> getBuzObjMultiPageCache(FloorServerInterface.GetFloorMultiListArg arg) {
        // If the cache holds floor "A" and the new argument is for "B", a new cache is made; for
        // "A" again the cached pages are kept. A fresh cache with no argument is always kept, and
        // TextUtils.equals treats two null ids as equal. The argument must not be null once the
        // cache holds one.
        if (mFloorMultiPageCache.mArg != null && !TextUtils.equals(mFloorMultiPageCache.mArg.getFloorId(), arg.getFloorId())) {
            mFloorMultiPageCache = new FloorMultiPageBuzObjCache(10);
        }
        // The argument is stored even when the id matches, so the first-page requester uses the
        // latest argument.
        mFloorMultiPageCache.mArg = arg;
        return mFloorMultiPageCache;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, FloorServerInterface.UploadFloorArg arg) {
        // Every upload goes through the addition request.
        return FloorServerInterface.UploadFloor.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, FloorServerInterface.ModifyFloorArg arg) {
        // Modifying a floor is not offered and ends here with an exception.
        throw new UnsupportedOperationException();
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, FloorServerInterface.DeleteFloorArg arg) {
        return FloorServerInterface.DeleteFloor.newInstance(languageMode, arg);
    }

    @Override
    protected FloorBean parseSingleBuzObjFromResult(String result) {
        // Unlike the list, a detail result is parsed as one object, not as a one-item array.
        return new Gson().fromJson(result, FloorBean.class);
    }

    @Override
    protected List<FloorBean> parseBuzObjListFromResult(String result) {
        // Gson yields null rather than an empty list for a null or empty result string.
        return new Gson().fromJson(result, new TypeToken<ArrayList<FloorBean>>() { }.getType());
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected FloorBean createDefaultBuzObjObservable(FloorServerInterface.GetFloorDetail4EditingArg arg) {
        // The argument is not used; every addition form starts from a fresh FloorBean.
        return FloorBean.newAdditionInstance();
    }

    @Override
    protected String serializationBuzObj(FloorBean floorBean) {
        return new Gson().toJson(floorBean);
    }

    /**
     * This is an inner, non-static class, so it reaches the enclosing model's request factory and
     * language.
     */
    public class FloorMultiPageBuzObjCache extends MultiPageBuzObjDataSet<FloorBean> {
        /**
         * This is set by getBuzObjMultiPageCache and stays null on a fresh cache until then.
         */
        private FloorServerInterface.GetFloorMultiListArg mArg;

        public FloorMultiPageBuzObjCache(int numPerPage) {
            super(numPerPage);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The page is always 1 here. If the base asks for the first page before
            // getBuzObjMultiPageCache has set mArg, a null argument reaches the factory.
            return createGetBuzObjMultiListRequestable(getLanguageMode(), 1, mArg);
        }
    }
}
