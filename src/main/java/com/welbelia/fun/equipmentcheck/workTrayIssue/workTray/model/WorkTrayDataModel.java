/*
 * Binds the generic business-object manager to the work tray requests. The base class drives
 * fetching and caching, and calls back here for the module's context, server option and locale,
 * for the request to send, and for Gson parsing of each reply. Plain lists go out through
 * GetWorkTrayList. Paged lists share one cache whose query arg is stored each time
 * getBuzObjMultiPageCache is asked for it.
 */
package com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.equipmentcheck.state.model.bean.ResultTypeBean;
import com.welbelia.fun.equipmentcheck.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Data model of the equipment classes listed as work trays. Only lists and deletes reach the
 * server; a tray is neither fetched alone nor uploaded.
 */
public class WorkTrayDataModel extends BaseBuzObjDataManager<WorkTrayBean, ResultTypeBean,
        WorkTrayServerInterface.UploadWorkTrayArg,
        WorkTrayServerInterface.DeleteWorkTrayArg,
        WorkTrayServerInterface.GetWorkTrayDetailArg,
        WorkTrayServerInterface.GetWorkTrayDetail4EditingArg,
        WorkTrayServerInterface.GetWorkTrayListArg,
        WorkTrayServerInterface.GetWorkTrayMultiListArg,
        WorkTrayServerInterface.EditWorkTrayArg> {

    /**
     * One cache of 10 rows a page serves every paged query; getBuzObjMultiPageCache retargets it
     * instead of building another.
     */
    private WorkTrayMultiPageBuzObjCache mWorkTrayMultiPageCache = new WorkTrayMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The page cache lives here rather than in the base class, so it has to be dropped on top
        // of what super clears.
        destroyBuzObjMultiCache();
    }

    public void destroyBuzObjMultiCache() {
        // A caller still holding the old object from getWorkTrayMultiPageCache keeps its stale
        // rows. The fresh cache has no arg until getBuzObjMultiPageCache stores one.
        mWorkTrayMultiPageCache = new WorkTrayMultiPageBuzObjCache(10);
    }

    public WorkTrayMultiPageBuzObjCache getWorkTrayMultiPageCache() {
        return mWorkTrayMultiPageCache;
    }

    @Override
    protected Context getContext() {
        // Read from the module singleton on each call, as are the server option and locale below,
        // so changes there reach the next request.
        return WorkTrayIssueModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return WorkTrayIssueModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return WorkTrayIssueModule.getInstance().getLanguageMode();
    }

    public class WorkTrayMultiPageBuzObjCache extends MultiPageBuzObjDataSet<WorkTrayBean> {
        private WorkTrayServerInterface.GetWorkTrayMultiListArg mGetBuzObjMultiListArg;

        public WorkTrayMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Requests page 1 with the last stored arg, so getBuzObjMultiPageCache must have run
            // before the first page is requested.
            return createGetBuzObjMultiListRequestable(getLanguageMode(), 1, mGetBuzObjMultiListArg);
        }
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale lang, int page, WorkTrayServerInterface.GetWorkTrayMultiListArg arg) {
        // The page argument is not passed on; the requester is built from the arg and locale
        // alone.
        return WorkTrayServerInterface.GetMultiWorkTrayList.getInstance(arg, lang);
    }

    @Override
    protected MultiPageBuzObjDataSet<WorkTrayBean> getBuzObjMultiPageCache(WorkTrayServerInterface.GetWorkTrayMultiListArg arg) {
        // Storing the arg first makes createFirstPageRequester use this query; a call with another
        // tray id retargets the same cache.
        mWorkTrayMultiPageCache.mGetBuzObjMultiListArg = arg;
        return mWorkTrayMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale lang, WorkTrayServerInterface.GetWorkTrayListArg arg) {
        return WorkTrayServerInterface.GetWorkTrayList.newInstance(lang, arg);
    }

    @Override
    protected List<WorkTrayBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken keeps the generic ArrayList<WorkTrayBean> type that a class
        // literal would lose; Gson gives null for a null or empty reply.
        return new Gson().fromJson(result, new TypeToken<ArrayList<WorkTrayBean>>() {
        }.getType());
    }

    @Override
    protected WorkTrayBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, WorkTrayBean.class);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected String serializationBuzObj(WorkTrayBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale lang, WorkTrayServerInterface.DeleteWorkTrayArg arg) {
        return WorkTrayServerInterface.DeleteWorkTray.newInstance(lang, arg);
    }

    @Override
    protected WorkTrayBean createDefaultBuzObjObservable(WorkTrayServerInterface.GetWorkTrayDetail4EditingArg arg) {
        // The base class's default-object, detail, upload and edit paths fail here with this
        // exception instead of sending a request.
        throw new UnsupportedOperationException();
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale lang, WorkTrayServerInterface.GetWorkTrayDetailArg arg) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale lang, WorkTrayServerInterface.UploadWorkTrayArg arg) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale lang, WorkTrayServerInterface.EditWorkTrayArg arg) {
        throw new UnsupportedOperationException();
    }
}
