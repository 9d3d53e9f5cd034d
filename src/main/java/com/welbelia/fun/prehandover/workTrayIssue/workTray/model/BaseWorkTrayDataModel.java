/*
 * Provides one module's work tray data to the shared base manager, which calls the request
 * factories and the Gson parse methods here. Subclasses pass the bean class, the result class and
 * the module; the module supplies the context, server option and locale for every request. The
 * stored bean class lets Gson build typed lists despite erasure. getBuzObjMultiPageCache stores
 * the list argument on the cache before returning it, so the cache's first-page request uses the
 * latest argument. The destroy methods replace the cache with a new empty one.
 */
package com.welbelia.fun.prehandover.workTrayIssue.workTray.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.prehandover.workTrayIssue.WorkTrayIssueModule;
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
 * Work tray data access built on the shared base manager. It builds server requests, parses Gson
 * responses into the part's tray beans (B), and holds one multi-page cache of 10 records per page.
 * The pre-handover part's WorkTrayDataModel does the same for its own beans; the other parts'
 * WorkTrayDataModel name their beans, their module and the new tray.
 */
public abstract class BaseWorkTrayDataModel<B extends PageBuzObj, R extends BaseBuzObjDataManager.ResultType> extends BaseBuzObjDataManager<B, R,
        WorkTrayServerInterface.UploadWorkTrayArg,
        WorkTrayServerInterface.DeleteWorkTrayArg,
        WorkTrayServerInterface.GetWorkTrayDetailArg,
        WorkTrayServerInterface.GetWorkTrayDetail4EditingArg,
        WorkTrayServerInterface.GetWorkTrayListArg,
        WorkTrayServerInterface.GetWorkTrayMultiListArg,
        WorkTrayServerInterface.EditWorkTrayArg>{

    /**
     * Replaced rather than cleared on destroy, so a caller holding an old reference keeps the old
     * cache; getWorkTrayMultiPageCache returns the current one.
     */
    public WorkTrayMultiPageBuzObjCache mWorkTrayMultiPageCache = new WorkTrayMultiPageBuzObjCache(10);

    private final Class<B> mBeanClass;
    private final Class<R> mResultClass;
    private final WorkTrayIssueModule mModule;

    protected BaseWorkTrayDataModel(Class<B> beanClass, Class<R> resultClass, WorkTrayIssueModule module) {
        mBeanClass = beanClass;
        mResultClass = resultClass;
        mModule = module;
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The new cache has no list argument until getBuzObjMultiPageCache sets one again.
        mWorkTrayMultiPageCache = new WorkTrayMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return mModule.getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return mModule.getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return mModule.getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        mWorkTrayMultiPageCache = new WorkTrayMultiPageBuzObjCache(10);
    }

    /**
     * An inner class rather than a static one, so it can call the enclosing model's
     * getLanguageMode and createGetBuzObjMultiListRequestable.
     */
    public class WorkTrayMultiPageBuzObjCache extends MultiPageBuzObjDataSet<B> {
        private WorkTrayServerInterface.GetWorkTrayMultiListArg mGetBuzObjMultiListArg;

        public WorkTrayMultiPageBuzObjCache(int maxPageRecords) {
            super(maxPageRecords);
        }

        public void setGetBuzObjMultiListArg(WorkTrayServerInterface.GetWorkTrayMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale language = getLanguageMode();
            // The argument is null until getBuzObjMultiPageCache has run, and it is passed on
            // unchecked.
            return createGetBuzObjMultiListRequestable(language, 1, mGetBuzObjMultiListArg);
        }
    }

    public WorkTrayMultiPageBuzObjCache getWorkTrayMultiPageCache() {
        return mWorkTrayMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale lang, int multiPageBeginning, WorkTrayServerInterface.GetWorkTrayMultiListArg arg) {
        // The page number is not forwarded; the request is built from the argument and language
        // alone.
        return WorkTrayServerInterface.GetMultiWorkTrayList.getInstance(arg, lang);
    }

    @Override
    protected MultiPageBuzObjDataSet<B> getBuzObjMultiPageCache(WorkTrayServerInterface.GetWorkTrayMultiListArg arg) {
        // The same cache instance serves every argument, so a new argument overwrites the previous
        // one on it.
        mWorkTrayMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mWorkTrayMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale lang, WorkTrayServerInterface.GetWorkTrayListArg arg) {
        return WorkTrayServerInterface.GetWorkTrayList.newInstance(lang, arg);
    }

    @Override
    protected List<B> parseBuzObjListFromResult_List(WorkTrayServerInterface.GetWorkTrayListArg arg, String data) {
        // The response is an array of groups, each carrying MalfunctionClassId and an IssueClass
        // list. The first group whose id equals the argument's id supplies the result. E.g. groups
        // "A" and "B" with argument id "B" return B's IssueClass; with argument id "C", no group
        // matches and an empty list is returned.
        List<WorkTrayTempBean<B>> workTrayBeanList = new Gson().fromJson(data, TypeToken.getParameterized(ArrayList.class,
                TypeToken.getParameterized(WorkTrayTempBean.class, mBeanClass).getType()).getType());
        for (WorkTrayTempBean<B> bean : workTrayBeanList) {
            if (bean.MalfunctionClassId.equals(arg.getMalfunctionClassId()))
                return bean.IssueClass;
        }
        return new ArrayList<B>();
    }

    @Override
    protected List<B> parseBuzObjListFromResult(String resultParameter) {
        // The list type ArrayList of B is built at runtime from mBeanClass, since B is erased.
        List<B> issueClassBeanList = new Gson().fromJson(resultParameter,
                TypeToken.getParameterized(ArrayList.class, mBeanClass).getType());
        return issueClassBeanList;
    }

    @Override
    protected String serializationBuzObj(B model) {
        return new Gson().toJson(model);
    }

    @Override
    protected B parseSingleBuzObjFromResult(String resultParameter) {
        B bean = new Gson().fromJson(resultParameter, mBeanClass);
        return bean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale lang, WorkTrayServerInterface.GetWorkTrayDetailArg arg) {
        return WorkTrayServerInterface.GetWorkTrayDetail.newInstance(lang, arg);
    }

    @Override
    protected R parseResultTypeFromResult(String resultParameter) {
        // Gives the result type and message of an upload, edit or delete.
        R resultType = new Gson().fromJson(resultParameter, mResultClass);
        return resultType;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale lang, WorkTrayServerInterface.UploadWorkTrayArg arg) {
        // Uploads always use the addition request.
        return WorkTrayServerInterface.UploadWorkTray.newAdditionInstance(lang, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale lang, WorkTrayServerInterface.DeleteWorkTrayArg arg) {
        return WorkTrayServerInterface.DeleteWorkTray.newInstance(lang, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale lang, WorkTrayServerInterface.EditWorkTrayArg arg) {
        // Unlike the other factories, the edit request is built from the argument alone, without
        // the language.
        return new WorkTrayServerInterface.EditWorkTray(arg);
    }

    public Observable<B> getOtherWorkTrayObservable(String equipmentTypeID) {
        ModelSource<B, HttpRequestable> workTrayBeanModelSource = new ModelSource<>(getContext(),
                getServerOption(), null, new Func1<String, B>() {
            @Override
            public B call(String resultParameter) {
                List<B> issueClassBeanList = new Gson().fromJson(resultParameter,
                        TypeToken.getParameterized(ArrayList.class, mBeanClass).getType());
                // The server answers with an array, and only its first tray is returned, or null
                // when the array is empty.
                if (issueClassBeanList.isEmpty()) return null;
                return issueClassBeanList.get(0);
            }
        });
        // Rejecting null means an empty server array does not count as valid data.
        return workTrayBeanModelSource.setIsDataValidFun(new Func1<B, Boolean>() {
            @Override
            public Boolean call(B workTrayBean) {
                if(workTrayBean == null) return false;
                return true;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1).Observable();
    }

    /**
     * Used only to read the grouped list response. Gson fills its private fields by name, so the
     * field names must match the JSON keys exactly.
     */
    private static class WorkTrayTempBean<T> {
        private ArrayList<T> IssueClass;
        private String MalfunctionClassId;
    }
}
