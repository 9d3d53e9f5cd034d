/*
 * Binds the generic business-object data manager to patrol point tasks. Each override either
 * supplies a request builder from PatrolPointTaskServerInterface or does a Gson parse or serialize
 * step. Context, server option and locale all come from the PatrolTaskModule singleton. The
 * multi-page list uses one cache object that also holds the current list argument:
 * getBuzObjMultiPageCache stores the argument before returning the cache, and the cache builds its
 * first-page request from it. getOtherPatrolPointTaskObservable separately fetches a task whose
 * server result is a JSON array and keeps only its first element.
 */
package com.welbelia.fun.patrolTask.patrolPointTask.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.patrolTask.PatrolTaskModule;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.ResultTypeBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class PatrolPointTaskDataModel extends BaseBuzObjDataManager<
        PatrolPointTaskBean,
        ResultTypeBean,
        PatrolPointTaskServerInterface.UploadPatrolPointTaskArg,
        PatrolPointTaskServerInterface.DeletePatrolPointTaskArg,
        PatrolPointTaskServerInterface.GetPatrolPointTaskDetailArg,
        PatrolPointTaskServerInterface.GetPatrolPointTaskDetail4EditingArg,
        PatrolPointTaskServerInterface.GetPatrolPointTaskListArg,
        PatrolPointTaskServerInterface.GetPatrolPointTaskMultiListArg,
        PatrolPointTaskServerInterface.ModifyPatrolPointTaskArg> {

    private static final String TAG = PatrolPointTaskDataModel.class.getSimpleName();
    /**
     * Public and replaced, not cleared, on every reset, so any caller still holding an earlier
     * reference keeps the old cache and its pages.
     */
    public PatrolPointTaskMultiPageBuzObjCache mPatrolPointTaskMultiPageCache = new PatrolPointTaskMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base caches are cleared first, then the subclass cache is swapped for a fresh one
        // built with the same maxNumber of 10 as the field initialiser.
        super.destroyAllCache();
        mPatrolPointTaskMultiPageCache = new PatrolPointTaskMultiPageBuzObjCache(10);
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

    /**
     * Resets only the multi-page cache, leaving whatever the base class caches untouched, unlike
     * destroyAllCache.
     */
    public void destroyBuzObjMultiCache() {
        mPatrolPointTaskMultiPageCache = new PatrolPointTaskMultiPageBuzObjCache(10);
    }

    public PatrolPointTaskMultiPageBuzObjCache getPatrolPointTaskMultiPageCache() {
        return mPatrolPointTaskMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, PatrolPointTaskServerInterface.GetPatrolPointTaskMultiListArg getBuzObjMultiListArg) {
        return PatrolPointTaskServerInterface.GetMultiPatrolPointTaskList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<PatrolPointTaskBean> getBuzObjMultiPageCache(PatrolPointTaskServerInterface.GetPatrolPointTaskMultiListArg getBuzObjMultiListArg) {
        // The argument must be stored before the cache is returned, because
        // createFirstPageRequester reads it when the first page is requested; a later call with
        // another argument overwrites it on the same cache object.
        mPatrolPointTaskMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mPatrolPointTaskMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, PatrolPointTaskServerInterface.GetPatrolPointTaskListArg getBuzObjListArg) {
        return PatrolPointTaskServerInterface.GetPatrolPointTaskList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<PatrolPointTaskBean> parseBuzObjListFromResult(String resultStr) {
        // The anonymous TypeToken subclass keeps the generic ArrayList<PatrolPointTaskBean> type
        // at runtime so Gson builds beans instead of maps; empty input or a JSON null gives null.
        return new Gson().fromJson(resultStr, new TypeToken<ArrayList<PatrolPointTaskBean>>(){}.getType());
    }

    @Override
    protected PatrolPointTaskBean createDefaultBuzObjObservable(PatrolPointTaskServerInterface.GetPatrolPointTaskDetail4EditingArg getBuzObjDetail4EditingArg) {
        // The editing argument is ignored, so the default bean has null strings and zero numbers,
        // which makes WorkStatus untreated and OrderIndex 0 (counted as in order).
        return new PatrolPointTaskBean();
    }

    @Override
    protected String serializationBuzObj(PatrolPointTaskBean buzObj) {
        // Gson writes every non-transient instance field, so the local m-prefixed fields such as
        // mPagination and mCheckTime are serialized along with the server fields.
        return new Gson().toJson(buzObj);
    }

    @Override
    protected PatrolPointTaskBean parseSingleBuzObjFromResult(String resultStr) {
        return new Gson().fromJson(resultStr, PatrolPointTaskBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, PatrolPointTaskServerInterface.GetPatrolPointTaskDetailArg getBuzObjDetailArg) {
        return PatrolPointTaskServerInterface.GetPatrolPointTaskDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String resultStr) {
        return new Gson().fromJson(resultStr, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, PatrolPointTaskServerInterface.UploadPatrolPointTaskArg uploadBuzObjArg) {
        // Addition and modification build the same upload request type, differing only in the
        // factory used; modification passes null as its first argument.
        return PatrolPointTaskServerInterface.UploadPatrolPointTask.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, PatrolPointTaskServerInterface.DeletePatrolPointTaskArg deleteBuzObjArg) {
        return PatrolPointTaskServerInterface.DeletePatrolPointTask.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, PatrolPointTaskServerInterface.ModifyPatrolPointTaskArg modifyBuzObjArg) {
        return PatrolPointTaskServerInterface.UploadPatrolPointTask.newModificationInstance(null, languageMode, modifyBuzObjArg);
    }

    public Observable<PatrolPointTaskBean> getOtherPatrolPointTaskObservable(String idString) {
        // The raw result string is parsed by the function below, checked by the validity function,
        // and error codes are screened by the shared pre-handler before the Observable is created.
        return new ModelSource<>(
                getContext(),
                getServerOption(),
                null,
                new Func1<String, PatrolPointTaskBean>() {
                    @Override
                    public PatrolPointTaskBean call(String resultStr) {
                        // Only the first element is used. An empty JSON array yields null here,
                        // which the null check below rejects.
                        ArrayList<PatrolPointTaskBean> list = new Gson().fromJson(resultStr, new TypeToken<ArrayList<PatrolPointTaskBean>>(){}.getType());
                        return list == null || list.isEmpty() ? null : list.get(0);
                    }
                }
        )
                .setIsDataValidFun(new Func1<PatrolPointTaskBean, Boolean>() {
                    @Override
                    public Boolean call(PatrolPointTaskBean resultBean) {
                        // Rejects a null result, such as an empty array or a JSON null entry in
                        // the array.
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    /**
     * Declared as an inner, non-static class so it can call the outer
     * createGetBuzObjMultiListRequestable and getLanguageMode; each instance is bound to the data
     * model that created it.
     */
    public class PatrolPointTaskMultiPageBuzObjCache extends MultiPageBuzObjDataSet<PatrolPointTaskBean> {

        private PatrolPointTaskServerInterface.GetPatrolPointTaskMultiListArg mGetBuzObjMultiListArg;
        public PatrolPointTaskMultiPageBuzObjCache(int maxNumber) {
            super(maxNumber);
        }

        public void setGetBuzObjMultiListArg(PatrolPointTaskServerInterface.GetPatrolPointTaskMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The first page is always requested as page 1 with the argument last stored; if
            // setGetBuzObjMultiListArg was never called, null is passed as the argument.
            return createGetBuzObjMultiListRequestable(
                    getLanguageMode(),
                    1,
                    mGetBuzObjMultiListArg
            );
        }

    }
}
