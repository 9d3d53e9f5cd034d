/*
 * Connects the generic business-object manager to the PatrolAreaTask server calls. Each
 * create…Requestable hook wraps a PatrolAreaTaskServerInterface request built with the module's
 * language, and the parse hooks use Gson to turn JSON replies into beans or a ResultTypeBean.
 * Context, server option and language come from the PatrolTaskModule singleton at call time. Paged
 * lists go through one inner cache object with a page size of 10. The model stores the latest list
 * argument on that cache before handing it out, and the cache builds its first-page request from
 * that argument through the outer model.
 */
package com.welbelia.fun.patrolTask.patrolAreaTask.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.patrolTask.PatrolTaskModule;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.bean.PatrolAreaTaskBean;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * PatrolAreaTask data: detail, list, paged list, upload, change and delete through PatrolAreaTaskServerInterface.
 */
public class PatrolAreaTaskDataModel extends BaseBuzObjDataManager<PatrolAreaTaskBean, ResultTypeBean,
        PatrolAreaTaskServerInterface.UploadPatrolAreaTaskArg,
        PatrolAreaTaskServerInterface.DeletePatrolAreaTaskArg,
        PatrolAreaTaskServerInterface.GetPatrolAreaTaskDetailArg,
        PatrolAreaTaskServerInterface.GetPatrolAreaTaskDetail4EditingArg,
        PatrolAreaTaskServerInterface.GetPatrolAreaTaskListArg,
        PatrolAreaTaskServerInterface.GetPatrolAreaTaskMultiListArg,
        PatrolAreaTaskServerInterface.ModifyPatrolAreaTaskArg> {

    /**
     * Swapped rather than cleared by destroyBuzObjMultiCache, so code that kept the old reference
     * from getPatrolAreaTaskMultiPageCache keeps reading the old pages.
     */
    private PatrolAreaTaskMultiPageBuzObjCache mPatrolAreaTaskMultiPageCache = new PatrolAreaTaskMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The paged cache is held here and not in the base class, so it is reset separately after
        // the base caches are destroyed.
        super.destroyAllCache();
        destroyBuzObjMultiCache();
    }

    public void destroyBuzObjMultiCache() {
        // The fresh cache has the same page size of 10 and starts empty, with no list argument
        // until getBuzObjMultiPageCache sets one.
        mPatrolAreaTaskMultiPageCache = new PatrolAreaTaskMultiPageBuzObjCache(10);
    }

    public PatrolAreaTaskMultiPageBuzObjCache getPatrolAreaTaskMultiPageCache() {
        return mPatrolAreaTaskMultiPageCache;
    }

    @Override
    protected Context getContext() {
        // Read from the module on each call rather than stored; the server option and language
        // below work the same way.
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
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, PatrolAreaTaskServerInterface.GetPatrolAreaTaskDetailArg arg) {
        return PatrolAreaTaskServerInterface.GetPatrolAreaTaskDetail.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, PatrolAreaTaskServerInterface.GetPatrolAreaTaskListArg arg) {
        return PatrolAreaTaskServerInterface.GetPatrolAreaTaskList.newInstance(languageMode, arg);
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, PatrolAreaTaskServerInterface.GetPatrolAreaTaskMultiListArg arg) {
        return PatrolAreaTaskServerInterface.GetMultiPatrolAreaTaskList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<PatrolAreaTaskBean> getBuzObjMultiPageCache(PatrolAreaTaskServerInterface.GetPatrolAreaTaskMultiListArg arg) {
        // The arg is stored before the cache is returned because the cache's first-page requester
        // reads it. A later call with a different arg changes the query of the same cache object.
        mPatrolAreaTaskMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mPatrolAreaTaskMultiPageCache;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, PatrolAreaTaskServerInterface.UploadPatrolAreaTaskArg arg) {
        return PatrolAreaTaskServerInterface.UploadPatrolAreaTask.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, PatrolAreaTaskServerInterface.ModifyPatrolAreaTaskArg arg) {
        // Changes reuse the upload request in its modification form, with null passed as the first
        // argument.
        return PatrolAreaTaskServerInterface.UploadPatrolAreaTask.newModificationInstance(null, languageMode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, PatrolAreaTaskServerInterface.DeletePatrolAreaTaskArg arg) {
        return PatrolAreaTaskServerInterface.DeletePatrolAreaTask.newInstance(languageMode, arg);
    }

    /** Details come in the list form; the first element is taken. */
    @Override
    protected PatrolAreaTaskBean parseSingleBuzObjFromResult(String result) {
        // For a reply such as [ {…}, {…} ] the first bean is returned; a null or empty list gives
        // null.
        List<PatrolAreaTaskBean> list = parseBuzObjListFromResult(result);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    protected List<PatrolAreaTaskBean> parseBuzObjListFromResult(String result) {
        // A new Gson is made on each call. The TypeToken keeps the element type, so each JSON
        // object becomes a PatrolAreaTaskBean, and a reply of null parses to null.
        return new Gson().fromJson(result, new TypeToken<ArrayList<PatrolAreaTaskBean>>() {
        }.getType());
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        // Gson maps fields by name, so the reply must carry ResultType and ResultMessage keys in
        // exactly that case.
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected PatrolAreaTaskBean createDefaultBuzObjObservable(PatrolAreaTaskServerInterface.GetPatrolAreaTaskDetail4EditingArg arg) {
        // A new bean is created whatever the arg holds, so editing starts from an empty bean.
        return new PatrolAreaTaskBean();
    }

    @Override
    protected String serializationBuzObj(PatrolAreaTaskBean buzObj) {
        // Gson writes the bean's fields under their own names, which is the form the parse methods
        // above read back.
        return new Gson().toJson(buzObj);
    }

    /**
     * A non-static inner class, so it can call the outer model's
     * createGetBuzObjMultiListRequestable and getLanguageMode. Each cache therefore belongs to one
     * model instance.
     */
    public class PatrolAreaTaskMultiPageBuzObjCache extends MultiPageBuzObjDataSet<PatrolAreaTaskBean> {
        private PatrolAreaTaskServerInterface.GetPatrolAreaTaskMultiListArg mGetBuzObjMultiListArg;

        public PatrolAreaTaskMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        /**
         * Must be set before the first page is requested; getBuzObjMultiPageCache sets it each
         * time it hands out the cache.
         */
        public void setGetBuzObjMultiListArg(PatrolAreaTaskServerInterface.GetPatrolAreaTaskMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Page index 1 marks the first page. If no arg has been set, null is passed on as the
            // list argument.
            return createGetBuzObjMultiListRequestable(getLanguageMode(), 1, mGetBuzObjMultiListArg);
        }
    }
}
