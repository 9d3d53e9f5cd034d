/*
 * Fills in the hooks of BaseBuzObjDataManager for patrol areas. Requests are built by
 * PatrolAreaServerInterface, and replies are parsed with a fresh Gson each time. Context, server
 * option and language are read from the PatrolTaskModule singleton on each call. Details arrive as
 * a JSON array and are taken from its first element. One paged cache of 10 per page is shared by
 * every multi-list argument: each getBuzObjMultiPageCache call stores its argument in the cache.
 * The next first-page request then uses that stored argument.
 */
package com.welbelia.fun.patrolTask.patrolArea.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.patrolTask.PatrolTaskModule;
import com.welbelia.fun.patrolTask.patrolArea.model.bean.PatrolAreaBean;
import com.welbelia.fun.patrolTask.patrolArea.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * PatrolArea data: detail, list, paged list, upload, change and delete through PatrolAreaServerInterface.
 */
public class PatrolAreaDataModel extends BaseBuzObjDataManager<PatrolAreaBean, ResultTypeBean,
        PatrolAreaServerInterface.UploadPatrolAreaArg,
        PatrolAreaServerInterface.DeletePatrolAreaArg,
        PatrolAreaServerInterface.GetPatrolAreaDetailArg,
        PatrolAreaServerInterface.GetPatrolAreaDetail4EditingArg,
        PatrolAreaServerInterface.GetPatrolAreaListArg,
        PatrolAreaServerInterface.GetPatrolAreaMultiListArg,
        PatrolAreaServerInterface.ModifyPatrolAreaArg> {

    /**
     * Shared by all paged list queries; only destroyBuzObjMultiCache and destroyAllCache replace
     * it.
     */
    private PatrolAreaMultiPageBuzObjCache mPatrolAreaMultiPageCache = new PatrolAreaMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The base caches go first, then the paged cache is replaced.
        destroyBuzObjMultiCache();
    }

    public void destroyBuzObjMultiCache() {
        // A new empty cache replaces the old one, which is left as it was for anyone still holding
        // it.
        mPatrolAreaMultiPageCache = new PatrolAreaMultiPageBuzObjCache(10);
    }

    public PatrolAreaMultiPageBuzObjCache getPatrolAreaMultiPageCache() {
        return mPatrolAreaMultiPageCache;
    }

    @Override
    protected Context getContext() {
        // The module must be set up before the base manager first calls these hooks.
        return PatrolTaskModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return PatrolTaskModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return PatrolTaskModule.getInstance().getLanguageMode();
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, PatrolAreaServerInterface.GetPatrolAreaDetailArg arg) {
        return PatrolAreaServerInterface.GetPatrolAreaDetail.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, PatrolAreaServerInterface.GetPatrolAreaListArg arg) {
        return PatrolAreaServerInterface.GetPatrolAreaList.newInstance(languageMode, arg);
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, PatrolAreaServerInterface.GetPatrolAreaMultiListArg arg) {
        // The requester is built from the argument and language alone.
        return PatrolAreaServerInterface.GetMultiPatrolAreaList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<PatrolAreaBean> getBuzObjMultiPageCache(PatrolAreaServerInterface.GetPatrolAreaMultiListArg arg) {
        // The argument is stored in the one shared cache. Calling with area A and then B leaves B
        // as the argument of the next first-page request.
        mPatrolAreaMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mPatrolAreaMultiPageCache;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, PatrolAreaServerInterface.UploadPatrolAreaArg arg) {
        return PatrolAreaServerInterface.UploadPatrolArea.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, PatrolAreaServerInterface.ModifyPatrolAreaArg arg) {
        // Passes no user, and the arg does not carry one either, so the request goes out without a
        // UserToken.
        return PatrolAreaServerInterface.UploadPatrolArea.newModificationInstance(null, languageMode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, PatrolAreaServerInterface.DeletePatrolAreaArg arg) {
        return PatrolAreaServerInterface.DeletePatrolArea.newInstance(languageMode, arg);
    }

    /** Details come in the list form; the first element is taken. */
    @Override
    protected PatrolAreaBean parseSingleBuzObjFromResult(String result) {
        List<PatrolAreaBean> list = parseBuzObjListFromResult(result);
        // Example: "[]" parses to an empty list and gives null. "[{...},{...}]" gives the first
        // bean, and the rest are dropped.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    protected List<PatrolAreaBean> parseBuzObjListFromResult(String result) {
        // The TypeToken subclass keeps the element type. The parsed list also backs
        // parseSingleBuzObjFromResult.
        return new Gson().fromJson(result, new TypeToken<ArrayList<PatrolAreaBean>>() {
        }.getType());
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected PatrolAreaBean createDefaultBuzObjObservable(PatrolAreaServerInterface.GetPatrolAreaDetail4EditingArg arg) {
        // The argument is not read, so every edit starts from an empty bean.
        return new PatrolAreaBean();
    }

    @Override
    protected String serializationBuzObj(PatrolAreaBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    public class PatrolAreaMultiPageBuzObjCache extends MultiPageBuzObjDataSet<PatrolAreaBean> {
        /**
         * Null until getBuzObjMultiPageCache sets it. It is read only when the first-page
         * requester is built.
         */
        private PatrolAreaServerInterface.GetPatrolAreaMultiListArg mGetBuzObjMultiListArg;

        public PatrolAreaMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(PatrolAreaServerInterface.GetPatrolAreaMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Always asks for page 1, using the outer model's factory and language. For that
            // reason this is an inner, not a static, class.
            return createGetBuzObjMultiListRequestable(getLanguageMode(), 1, mGetBuzObjMultiListArg);
        }
    }
}
