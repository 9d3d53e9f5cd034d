/*
 * Adapts the worker pass card server requests to the generic BaseBuzObjDataManager. Each factory
 * override hands back a request object from WorkerPassCardServerInterface, and each parse hook
 * turns raw server text into beans or a ResultBean with Gson. The multi-page cache is an inner
 * class sharing the model's language and list-request factory. getBuzObjMultiPageCache stores the
 * list argument in it before returning it, so the first-page requester the cache builds later
 * carries that argument. Two public methods assemble ModelSource observables directly rather than
 * through the base class hooks.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.WorkerPassCardModule;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean.ResultBean;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean.WorkerPassCardBean;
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

/**
 * The type arguments bind, in order, the card bean, the result bean, and the argument types for
 * upload, delete, detail, detail-for-editing, list, multi-page list and edit, matching the hooks
 * overridden below.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class WorkerPassCardDataModel extends
        BaseBuzObjDataManager<WorkerPassCardBean,
                ResultBean,
                WorkerPassCardServerInterface.UploadWorkerPassCardArg,
                WorkerPassCardServerInterface.DeleteWorkerPassCardArg,
                WorkerPassCardServerInterface.GetWorkerPassCardDetailArg,
                WorkerPassCardServerInterface.GetWorkerPassCardDetail4EditingArg,
                WorkerPassCardServerInterface.GetWorkerPassCardListArg,
                WorkerPassCardServerInterface.GetWorkerPassCardMultiListArg,
                WorkerPassCardServerInterface.EditWorkerPassCardArg> {
    private static final String TAG = WorkerPassCardDataModel.class.getSimpleName();

    // The 10 goes to MultiPageBuzObjDataSet as its page limit number. Clearing replaces this
    // instance instead of emptying it, so any caller still holding the previous cache keeps its
    // old pages.
    public WorkerPassCardMultiPageBuzObjCache mWorkerPassCardMultiPageCache = new WorkerPassCardMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // Base caches are cleared first, then the multi-page cache is replaced;
        // destroyBuzObjMultiCache does only the second step.
        super.destroyAllCache();

        mWorkerPassCardMultiPageCache = new WorkerPassCardMultiPageBuzObjCache(10);
    }

    // Context, server option and locale are read from the WorkerPassCardModule singleton on every
    // call rather than kept in this model.
    @Override
    protected Context getContext() {
        return WorkerPassCardModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return WorkerPassCardModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return WorkerPassCardModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        mWorkerPassCardMultiPageCache = new WorkerPassCardMultiPageBuzObjCache(10);
    }

    public WorkerPassCardMultiPageBuzObjCache getWorkerPassCardMultiPageCache() {
        return mWorkerPassCardMultiPageCache;
    }

    // Declared as an inner, non-static class so createFirstPageRequester can reach the enclosing
    // model's locale and request factory.
    public class WorkerPassCardMultiPageBuzObjCache extends MultiPageBuzObjDataSet<WorkerPassCardBean> {
        private WorkerPassCardServerInterface.GetWorkerPassCardMultiListArg mGetBuzObjMultiListArg;

        public WorkerPassCardMultiPageBuzObjCache(int getPageLimitNum) {
            super(getPageLimitNum);
        }

        /**
         * Has to be set before createFirstPageRequester runs, or the requester is built with a
         * null argument; getBuzObjMultiPageCache sets it each time.
         */
        public void setGetBuzObjMultiListArg(WorkerPassCardServerInterface.GetWorkerPassCardMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = WorkerPassCardDataModel.this.getLanguageMode();
            // createGetBuzObjMultiListRequestable does not read its limitNum parameter, so the 1
            // passed here never reaches the request.
            return WorkerPassCardDataModel.this.createGetBuzObjMultiListRequestable(languageMode,
                    1,
                    mGetBuzObjMultiListArg);
        }
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int limitNum, WorkerPassCardServerInterface.GetWorkerPassCardMultiListArg getBuzObjMultiListArg) {
        return WorkerPassCardServerInterface.GetMultiWorkerPassCardList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<WorkerPassCardBean> getBuzObjMultiPageCache(WorkerPassCardServerInterface.GetWorkerPassCardMultiListArg getBuzObjMultiListArg) {
        // Every call reuses the one cache and overwrites its stored argument, so the first-page
        // requester it builds afterwards uses the most recent argument, whatever pages are already
        // held.
        mWorkerPassCardMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mWorkerPassCardMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, WorkerPassCardServerInterface.GetWorkerPassCardListArg getBuzObjListArg) {
        return WorkerPassCardServerInterface.GetWorkerPassCardList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<WorkerPassCardBean> parseBuzObjListFromResult(String rawData) {
        Gson gsonParser = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // WorkerPassCardBean objects instead of maps. A null or empty string yields null, not an
        // empty list.
        return gsonParser.fromJson(rawData, new TypeToken<ArrayList<WorkerPassCardBean>>() {}.getType());
    }

    @Override
    protected WorkerPassCardBean createDefaultBuzObjObservable(WorkerPassCardServerInterface.GetWorkerPassCardDetail4EditingArg getWorkerPassCardDetail4EditingArg) {
        return new WorkerPassCardBean();
    }

    @Override
    protected String serializationBuzObj(WorkerPassCardBean workerPassCardBean) {
        Gson gson = new Gson();
        // Serializes with a fresh Gson, the same default configuration the parse methods use, so
        // field names match in both directions.
        return gson.toJson(workerPassCardBean);
    }

    @Override
    protected WorkerPassCardBean parseSingleBuzObjFromResult(String rawData) {
        Gson gson = new Gson();
        return gson.fromJson(rawData, WorkerPassCardBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, WorkerPassCardServerInterface.GetWorkerPassCardDetailArg getBuzObjDetailArg) {
        return WorkerPassCardServerInterface.GetWorkerPassCardDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String rawData) {
        Gson gson = new Gson();
        return gson.fromJson(rawData, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, WorkerPassCardServerInterface.UploadWorkerPassCardArg uploadBuzObjArg) {
        return WorkerPassCardServerInterface.UploadWorkerPassCard.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, WorkerPassCardServerInterface.DeleteWorkerPassCardArg deleteBuzObjArg) {
        return WorkerPassCardServerInterface.DeleteWorkerPassCard.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, WorkerPassCardServerInterface.EditWorkerPassCardArg editBuzObjListArg) {
        // Unlike the other factories, the edit request is built from its argument alone;
        // languageMode is not passed on.
        return new WorkerPassCardServerInterface.EditWorkerPassCard(editBuzObjListArg);
    }
    // Uses only the first element of the returned JSON array. An empty array, or a null or empty
    // string, yields null, which the validity function reports as invalid.
    public Observable<WorkerPassCardBean> getOtherWorkerPassCardObservable(String queryWorkerPassCardId) {
        Context appContext = getContext();
        ServerOption serverOption = getServerOption();
        Func1<String, WorkerPassCardBean> onGetServerResultFunction = new Func1<String, WorkerPassCardBean>() {
            @Override
            public WorkerPassCardBean call(String rawData) {
                Gson gsonParser = new Gson();
                List<WorkerPassCardBean> buzObjList = gsonParser.fromJson(rawData, new TypeToken<ArrayList<WorkerPassCardBean>>() {}.getType());
                if (buzObjList == null || buzObjList.isEmpty()) {
                    return null;
                }
                return buzObjList.get(0);
            }
        };

        // The parse function above converts the raw response, and the validity function below
        // decides whether the parsed value counts as data.
        ModelSource<WorkerPassCardBean, HttpRequestable> workerPassCardModelSource = new ModelSource<>(appContext, serverOption, null, onGetServerResultFunction);
        workerPassCardModelSource.setIsDataValidFun(new Func1<WorkerPassCardBean, Boolean>() {
            @Override
            public Boolean call(WorkerPassCardBean workerPassCardBean) {
                return workerPassCardBean != null;
            }
        });

        // Attaches the String-to-String function from ServerResultErrorCodePreHandler to the
        // source's raw response handling; the edit observable attaches the same kind of function.
        Func1<String, String> preHandleErrorcodeFunc = ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();
        workerPassCardModelSource.setPreHandleErrorcodeFunc(preHandleErrorcodeFunc);

        workerPassCardModelSource.setLogMode(true, true);
        // This source uses mode 1 and the edit observable uses mode 2; ModelSource interprets the
        // value.
        workerPassCardModelSource.setMode(1);

        return workerPassCardModelSource.Observable();

    }

    // Sends the same EditWorkerPassCard request that createModifyBuzObjRequestable builds, but
    // wraps it in its own ModelSource, so the base class's modify path is bypassed. The response
    // is parsed into a single ResultBean.
    public Observable<ResultBean> EditWorkerPassCardObservable(WorkerPassCardServerInterface.EditWorkerPassCardArg arg) {
        Context appContext = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable serverRequestable = new WorkerPassCardServerInterface.EditWorkerPassCard(arg);
        Func1<String, ResultBean> onGetServerResultFunction = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String rawData) {
                Gson gsonParser = new Gson();
                // A null or empty response body makes Gson return null, which the validity check
                // below rejects.
                return gsonParser.fromJson(rawData, ResultBean.class);
            }
        };
        ModelSource<ResultBean, HttpRequestable> ResultBeanModelSource = new ModelSource<>(appContext, serverOption, serverRequestable, onGetServerResultFunction);
        ResultBeanModelSource.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean workerPassCardBeanList) {
                return workerPassCardBeanList != null;
            }
        });
        Func1<String, String> preHandleErrorcodeFunc = ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();
        // Log mode and error-code pre-handling are set up as in getOtherWorkerPassCardObservable,
        // so both sources treat server error codes the same way.
        ResultBeanModelSource.setPreHandleErrorcodeFunc(preHandleErrorcodeFunc);
        ResultBeanModelSource.setLogMode(true, true);
        ResultBeanModelSource.setMode(2);
        return ResultBeanModelSource.Observable();
    }
}
