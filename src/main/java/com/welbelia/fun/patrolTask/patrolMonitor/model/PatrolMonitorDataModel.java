/*
 * Connects the generic business-object manager to the patrol monitor server requests. The
 * overrides give the base class its context, server option and language from the PatrolTaskModule
 * singleton. They build one request per operation from PatrolMonitorServerInterface and turn JSON
 * replies into beans with Gson. Paged lists share one cache object owned by this model. The inner
 * cache builds its first-page requester through this model's own factory, using whatever argument
 * was last stored on it.
 */
package com.welbelia.fun.patrolTask.patrolMonitor.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.patrolTask.PatrolTaskModule;
import com.welbelia.fun.patrolTask.patrolMonitor.model.bean.PatrolMonitorBean;
import com.welbelia.fun.patrolTask.patrolMonitor.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * PatrolMonitor data: detail, list, paged list, upload, change and delete through PatrolMonitorServerInterface.
 */
public class PatrolMonitorDataModel extends BaseBuzObjDataManager<PatrolMonitorBean, ResultTypeBean,
        PatrolMonitorServerInterface.UploadPatrolMonitorArg,
        PatrolMonitorServerInterface.DeletePatrolMonitorArg,
        PatrolMonitorServerInterface.GetPatrolMonitorDetailArg,
        PatrolMonitorServerInterface.GetPatrolMonitorDetail4EditingArg,
        PatrolMonitorServerInterface.GetPatrolMonitorListArg,
        PatrolMonitorServerInterface.GetPatrolMonitorMultiListArg,
        PatrolMonitorServerInterface.ModifyPatrolMonitorArg> {

    /**
     * Page size is 10. The field is replaced rather than cleared, so it is not final.
     */
    private PatrolMonitorMultiPageBuzObjCache mPatrolMonitorMultiPageCache = new PatrolMonitorMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base caches are dropped first and then the paged cache is rebuilt, so no cache of
        // this model holds old data after this call.
        super.destroyAllCache();
        destroyBuzObjMultiCache();
    }

    public void destroyBuzObjMultiCache() {
        // Builds a fresh instance with the same page size. A caller that kept the old object from
        // getPatrolMonitorMultiPageCache still holds, and sees, the stale one.
        mPatrolMonitorMultiPageCache = new PatrolMonitorMultiPageBuzObjCache(10);
    }

    public PatrolMonitorMultiPageBuzObjCache getPatrolMonitorMultiPageCache() {
        return mPatrolMonitorMultiPageCache;
    }

    @Override
    protected Context getContext() {
        // Context, server option and language are read from the module on every call, so a change
        // made on the module applies to the next request.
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
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, PatrolMonitorServerInterface.GetPatrolMonitorDetailArg arg) {
        return PatrolMonitorServerInterface.GetPatrolMonitorDetail.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, PatrolMonitorServerInterface.GetPatrolMonitorListArg arg) {
        return PatrolMonitorServerInterface.GetPatrolMonitorList.newInstance(languageMode, arg);
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, PatrolMonitorServerInterface.GetPatrolMonitorMultiListArg arg) {
        return PatrolMonitorServerInterface.GetMultiPatrolMonitorList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<PatrolMonitorBean> getBuzObjMultiPageCache(PatrolMonitorServerInterface.GetPatrolMonitorMultiListArg arg) {
        // Every call stores its argument on the same shared cache and returns that cache. Calls
        // with different arguments all get this one object, and the last argument stored drives
        // its first-page request.
        mPatrolMonitorMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mPatrolMonitorMultiPageCache;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, PatrolMonitorServerInterface.UploadPatrolMonitorArg arg) {
        return PatrolMonitorServerInterface.UploadPatrolMonitor.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, PatrolMonitorServerInterface.ModifyPatrolMonitorArg arg) {
        // A change is sent through the same upload request type as an addition, built with its
        // modification factory instead.
        return PatrolMonitorServerInterface.UploadPatrolMonitor.newModificationInstance(null, languageMode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, PatrolMonitorServerInterface.DeletePatrolMonitorArg arg) {
        return PatrolMonitorServerInterface.DeletePatrolMonitor.newInstance(languageMode, arg);
    }

    /** Details come in the list form; the first element is taken. */
    @Override
    protected PatrolMonitorBean parseSingleBuzObjFromResult(String result) {
        List<PatrolMonitorBean> list = parseBuzObjListFromResult(result);
        // A null or empty reply list yields null instead of an exception. With two or more
        // elements, every one after the first is dropped.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    protected List<PatrolMonitorBean> parseBuzObjListFromResult(String result) {
        // The TypeToken subclass keeps the generic element type, so Gson builds PatrolMonitorBean
        // objects instead of untyped maps.
        return new Gson().fromJson(result, new TypeToken<ArrayList<PatrolMonitorBean>>() {
        }.getType());
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        // Gson fills ResultType and ResultMessage by matching the JSON keys to the bean's field
        // names.
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected PatrolMonitorBean createDefaultBuzObjObservable(PatrolMonitorServerInterface.GetPatrolMonitorDetail4EditingArg arg) {
        // The editing argument is not consulted; each call yields a new empty bean.
        return new PatrolMonitorBean();
    }

    @Override
    protected String serializationBuzObj(PatrolMonitorBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    /**
     * It is an inner class rather than a static one, so it belongs to the model instance that
     * created it and reaches that model's request factory and language.
     */
    public class PatrolMonitorMultiPageBuzObjCache extends MultiPageBuzObjDataSet<PatrolMonitorBean> {
        private PatrolMonitorServerInterface.GetPatrolMonitorMultiListArg mGetBuzObjMultiListArg;

        public PatrolMonitorMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(PatrolMonitorServerInterface.GetPatrolMonitorMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Page index 1 marks the first page. The argument is the one last set through
            // getBuzObjMultiPageCache, and is null if none was set yet.
            return createGetBuzObjMultiListRequestable(getLanguageMode(), 1, mGetBuzObjMultiListArg);
        }
    }
}
