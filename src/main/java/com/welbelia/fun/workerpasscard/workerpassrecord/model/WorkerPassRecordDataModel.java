/*
 * Fills in the hooks of BaseBuzObjDataManager for worker pass records. It supplies requesters
 * built by WorkerPassRecordServerInterface, Gson parsing of the server replies, and the context,
 * server option and locale taken from WorkerPassRecordModule. Paged lists go through a single
 * WorkerPassRecordMultiPageBuzObjCache, whose query argument is reset each time that cache is
 * handed out. Two further methods build ModelSource observables directly: one reads a record from
 * a JSON array, and the other sends an edit and parses a ResultBean.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.workerpasscard.workerpassrecord.WorkerPassRecordModule;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.bean.ResultBean;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.bean.WorkerPassRecordBean;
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
import rx.functions.Func2;

public class WorkerPassRecordDataModel
		extends BaseBuzObjDataManager<
		WorkerPassRecordBean,
		ResultBean,
		WorkerPassRecordServerInterface.UploadWorkerPassRecordArg,
		WorkerPassRecordServerInterface.DeleteWorkerPassRecordArg,
		WorkerPassRecordServerInterface.GetWorkerPassRecordDetailArg,
		WorkerPassRecordServerInterface.GetWorkerPassRecordDetail4EditingArg,
		WorkerPassRecordServerInterface.GetWorkerPassRecordListArg,
		WorkerPassRecordServerInterface.GetWorkerPassRecordMultiListArg,
		WorkerPassRecordServerInterface.EditWorkerPassRecordArg
    > {
    private static final String TAG = WorkerPassRecordDataModel.class.getSimpleName();

    /**
     * Page size 10. The field is replaced rather than cleared on reset, so any reference kept from
     * getWorkerPassRecordMultiPageCache still points to the old object.
     */
    public WorkerPassRecordMultiPageBuzObjCache mWorkerPassRecordMultiPageCache = new WorkerPassRecordMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base class clears its own state first. The paged list cache lives in this subclass
        // field, so it is then swapped for a fresh one of the same page size.
        super.destroyAllCache();
        mWorkerPassRecordMultiPageCache = new WorkerPassRecordMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Context, server option and locale all come from the WorkerPassRecordModule singleton.
        return WorkerPassRecordModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return WorkerPassRecordModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return WorkerPassRecordModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged list cache and leaves whatever the base class caches untouched.
     */
    public void destroyBuzObjMultiCache() {
        mWorkerPassRecordMultiPageCache = new WorkerPassRecordMultiPageBuzObjCache(10);
    }

    public WorkerPassRecordMultiPageBuzObjCache getWorkerPassRecordMultiPageCache() {
        return mWorkerPassRecordMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(
            Locale locale, int page, WorkerPassRecordServerInterface.GetWorkerPassRecordMultiListArg getBuzObjMultiListArg) {
        return WorkerPassRecordServerInterface.GetMultiWorkerPassRecordList.getInstance(getBuzObjMultiListArg, locale);
    }

    @Override
    protected MultiPageBuzObjDataSet<WorkerPassRecordBean> getBuzObjMultiPageCache(
            WorkerPassRecordServerInterface.GetWorkerPassRecordMultiListArg getBuzObjMultiListArg) {

        // Stores the argument in the one shared cache before returning it, so its
        // createFirstPageRequester queries with the latest argument; a later call with a different
        // argument replaces the earlier one.
        mWorkerPassRecordMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mWorkerPassRecordMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, WorkerPassRecordServerInterface.GetWorkerPassRecordListArg getBuzObjListArg) {
        return WorkerPassRecordServerInterface.GetWorkerPassRecordList.newInstance(locale, getBuzObjListArg);
    }

    @Override
    protected List<WorkerPassRecordBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type ArrayList<WorkerPassRecordBean>,
        // so Gson builds bean objects instead of generic maps.
        return gson.fromJson(result, new TypeToken<ArrayList<WorkerPassRecordBean>>() {
        }.getType());
    }

    @Override
    protected WorkerPassRecordBean createDefaultBuzObjObservable(WorkerPassRecordServerInterface.GetWorkerPassRecordDetail4EditingArg getBuzObjDetailArg) {
        // Editing a new record starts from an empty bean; the argument is not read.
        return new WorkerPassRecordBean();
    }

    @Override
    protected String serializationBuzObj(WorkerPassRecordBean workerPassRecordBean) {
        Gson gson = new Gson();
        // Uses a default Gson, so null fields are left out of the JSON.
        return gson.toJson(workerPassRecordBean);
    }

    @Override
    protected WorkerPassRecordBean parseSingleBuzObjFromResult(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, WorkerPassRecordBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, WorkerPassRecordServerInterface.GetWorkerPassRecordDetailArg getBuzObjDetailArg) {
        return WorkerPassRecordServerInterface.GetWorkerPassRecordDetail.newInstance(locale, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale locale, WorkerPassRecordServerInterface.UploadWorkerPassRecordArg uploadArg) {
        // Upload goes through the addition variant of UploadWorkerPassRecord.
        return WorkerPassRecordServerInterface.UploadWorkerPassRecord.newAdditionInstance(locale, uploadArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, WorkerPassRecordServerInterface.DeleteWorkerPassRecordArg getDeleteArg) {
        return WorkerPassRecordServerInterface.DeleteWorkerPassRecord.newInstance(locale, getDeleteArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, WorkerPassRecordServerInterface.EditWorkerPassRecordArg modifyArg) {
        // Built from the edit argument alone; the locale is not passed on.
        return new WorkerPassRecordServerInterface.EditWorkerPassRecord(modifyArg);
    }


    public Observable<WorkerPassRecordBean> getOtherWorkerPassRecordObservable(String workerPassRecordId) {
        //构造Model层
        Context context = getContext();
        ServerOption bgServerOption = getServerOption();
        HttpRequestable httpRequestable = null;
        Func1<String, WorkerPassRecordBean> resultParser = new Func1<String, WorkerPassRecordBean>() {
            @Override
            public WorkerPassRecordBean call(String result) {
                Gson gson = new Gson();
                List<WorkerPassRecordBean> beans
                        = gson.fromJson(result, new TypeToken<ArrayList<WorkerPassRecordBean>>() {
                }.getType());
                // The reply is read as a JSON array and only its first element is kept: for a
                // two-item array the second bean is dropped, and an empty array makes get(0) throw
                // IndexOutOfBoundsException.
                return beans.get(0);
            }
        };


        ModelSource<WorkerPassRecordBean, HttpRequestable> model
                = new ModelSource<WorkerPassRecordBean, HttpRequestable>(context, bgServerOption
                , httpRequestable, resultParser);

        //检查数据是否有效的方法
        Func1<WorkerPassRecordBean, Boolean> isDataValidFun = new Func1<WorkerPassRecordBean, Boolean>() {
            @Override
            public Boolean call(WorkerPassRecordBean workerPassRecordBean) {
                // A bean counts as valid whenever the parse produced a non-null object.
                return null != workerPassRecordBean;
            }
        };
        // A String-to-String step from ServerResultErrorCodePreHandler, set on the model next to
        // the parser.
        Func1<String, String> preHandleErrorcodeFunc =
                ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();

        // The setters return the model so they chain; Observable() then hands back the configured
        // stream.
        Observable<WorkerPassRecordBean> ModelSourceObservable = model
                .setIsDataValidFun(isDataValidFun)
                .setPreHandleErrorcodeFunc(preHandleErrorcodeFunc)
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
        return ModelSourceObservable;
    }

    /**
     * Sends the edit outside the base class flow and emits the parsed ResultBean; it differs from
     * the fetch method above in the parser, the requester and the value given to setMode.
     */
    public Observable<ResultBean> EditWorkerPassRecordObservable(WorkerPassRecordServerInterface.EditWorkerPassRecordArg editArg){
        //构造Model层
        Context context = getContext();
        ServerOption bgServerOption = getServerOption();
        HttpRequestable httpRequestable = new WorkerPassRecordServerInterface.EditWorkerPassRecord(editArg);
        Func1<String, ResultBean> resultParser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String result) {
                Gson gson = new Gson();
                // Parses the whole reply as one ResultBean object, not as an array.
                ResultBean resultBean = gson.fromJson(result, ResultBean.class);

                return resultBean;
            }
        };


        ModelSource<ResultBean, HttpRequestable> model
                = new ModelSource<ResultBean, HttpRequestable>(context, bgServerOption
                , httpRequestable, resultParser);

        //检查数据是否有效的方法
        Func1<ResultBean, Boolean> isDataValidFun = new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                // Only a null ResultBean is rejected; the content of the bean is not checked here.
                return null != resultBean;
            }
        };
        Func1<String, String> preHandleErrorcodeFunc =
                ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();

        Observable<ResultBean> ModelSourceObservable = model
                .setIsDataValidFun(isDataValidFun)
                .setPreHandleErrorcodeFunc(preHandleErrorcodeFunc)
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
        return ModelSourceObservable;
        }


    /**
     * An inner class rather than a static one, so it can call the outer model's getLanguageMode
     * and createGetBuzObjMultiListRequestable.
     */
    public class WorkerPassRecordMultiPageBuzObjCache extends MultiPageBuzObjDataSet<WorkerPassRecordBean> {
        private WorkerPassRecordServerInterface.GetWorkerPassRecordMultiListArg mGetBuzObjMultiListArg;

        public WorkerPassRecordMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(WorkerPassRecordServerInterface.GetWorkerPassRecordMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            // The first page is always requested as page 1 with the stored argument; if
            // setGetBuzObjMultiListArg was never called, null is passed on.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);

        }
    }
}
