/*
 * Binds the generic business-object data manager to PatrolRange. It supplies the module's context,
 * server option and locale, and builds one request object per operation through
 * PatrolRangeServerInterface. It parses server JSON with Gson into PatrolRangeBean lists or a
 * ResultTypeBean. It also owns one paged cache of ten rows per page: each paged query writes its
 * argument into that cache before returning it, and the cache later builds its first-page request
 * from that argument. destroyAllCache clears the base caches and replaces the paged cache.
 */
package com.welbelia.fun.patrolTask.patrolRange.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.patrolTask.PatrolTaskModule;
import com.welbelia.fun.patrolTask.patrolRange.model.bean.PatrolRangeBean;
import com.welbelia.fun.patrolTask.patrolRange.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * PatrolRange data: detail, list, paged list, upload, change and delete through PatrolRangeServerInterface.
 */
public class PatrolRangeDataModel extends BaseBuzObjDataManager<PatrolRangeBean, ResultTypeBean,
        PatrolRangeServerInterface.UploadPatrolRangeArg,
        PatrolRangeServerInterface.DeletePatrolRangeArg,
        PatrolRangeServerInterface.GetPatrolRangeDetailArg,
        PatrolRangeServerInterface.GetPatrolRangeDetail4EditingArg,
        PatrolRangeServerInterface.GetPatrolRangeListArg,
        PatrolRangeServerInterface.GetPatrolRangeMultiListArg,
        PatrolRangeServerInterface.ModifyPatrolRangeArg> {

    /**
     * The page size is 10, and this one instance serves every paged query whatever its argument.
     */
    private PatrolRangeMultiPageBuzObjCache mPatrolRangeMultiPageCache = new PatrolRangeMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The cache is replaced rather than cleared, so a caller still holding the old object from
        // getPatrolRangeMultiPageCache keeps its old rows.
        destroyBuzObjMultiCache();
    }

    public void destroyBuzObjMultiCache() {
        mPatrolRangeMultiPageCache = new PatrolRangeMultiPageBuzObjCache(10);
    }

    public PatrolRangeMultiPageBuzObjCache getPatrolRangeMultiPageCache() {
        return mPatrolRangeMultiPageCache;
    }

    @Override
    protected Context getContext() {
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
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, PatrolRangeServerInterface.GetPatrolRangeDetailArg arg) {
        return PatrolRangeServerInterface.GetPatrolRangeDetail.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, PatrolRangeServerInterface.GetPatrolRangeListArg arg) {
        return PatrolRangeServerInterface.GetPatrolRangeList.newInstance(languageMode, arg);
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, PatrolRangeServerInterface.GetPatrolRangeMultiListArg arg) {
        // pageIndex does not reach the requester, which is built from the argument and the locale
        // alone.
        return PatrolRangeServerInterface.GetMultiPatrolRangeList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<PatrolRangeBean> getBuzObjMultiPageCache(PatrolRangeServerInterface.GetPatrolRangeMultiListArg arg) {
        // Each call retargets the single shared cache at this argument, and
        // createFirstPageRequester reads it later.
        mPatrolRangeMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mPatrolRangeMultiPageCache;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, PatrolRangeServerInterface.UploadPatrolRangeArg arg) {
        return PatrolRangeServerInterface.UploadPatrolRange.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, PatrolRangeServerInterface.ModifyPatrolRangeArg arg) {
        return PatrolRangeServerInterface.UploadPatrolRange.newModificationInstance(null, languageMode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, PatrolRangeServerInterface.DeletePatrolRangeArg arg) {
        return PatrolRangeServerInterface.DeletePatrolRange.newInstance(languageMode, arg);
    }

    /** Details come in the list form; the first element is taken. */
    @Override
    protected PatrolRangeBean parseSingleBuzObjFromResult(String result) {
        List<PatrolRangeBean> list = parseBuzObjListFromResult(result);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    protected List<PatrolRangeBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // PatrolRangeBean items rather than maps.
        return new Gson().fromJson(result, new TypeToken<ArrayList<PatrolRangeBean>>() {
        }.getType());
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        // Gson fills the private fields by their exact JSON names, ResultType and ResultMessage.
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected PatrolRangeBean createDefaultBuzObjObservable(PatrolRangeServerInterface.GetPatrolRangeDetail4EditingArg arg) {
        // The editor starts from a new, empty bean whatever the argument says.
        return new PatrolRangeBean();
    }

    @Override
    protected String serializationBuzObj(PatrolRangeBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    /**
     * This is an inner, non-static class, so createFirstPageRequester can call the outer model's
     * request factory and getLanguageMode.
     */
    public class PatrolRangeMultiPageBuzObjCache extends MultiPageBuzObjDataSet<PatrolRangeBean> {
        private PatrolRangeServerInterface.GetPatrolRangeMultiListArg mGetBuzObjMultiListArg;

        public PatrolRangeMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(PatrolRangeServerInterface.GetPatrolRangeMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The request is always for page 1 and uses the argument last set through
            // getBuzObjMultiPageCache; that argument is null until such a call has run.
            return createGetBuzObjMultiListRequestable(getLanguageMode(), 1, mGetBuzObjMultiListArg);
        }
    }
}
