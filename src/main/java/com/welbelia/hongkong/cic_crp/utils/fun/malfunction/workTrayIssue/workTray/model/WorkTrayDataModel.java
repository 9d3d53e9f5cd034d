/*
 * Supplies the work-tray parts of the generic BaseBuzObjDataManager: request factories for list,
 * paged list, detail, upload, delete and edit, plus Gson parsing and serialization of WorkTrayBean
 * and ResultBean. Context, server options and language all come from the WorkTrayIssueModule
 * singleton. Paged results live in one WorkTrayMultiPageBuzObjCache with page size 10. Clearing
 * replaces the cache object rather than emptying it. getOtherWorkTrayObservable builds a separate
 * ModelSource pipeline whose parser keeps only the first tray of a JSON array.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;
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
 * The type arguments fix, in order, the bean, result and argument types the base class passes to
 * each overridden method below.
 */
public class WorkTrayDataModel extends
        BaseBuzObjDataManager<
                WorkTrayBean,
                ResultBean,
                WorkTrayServerInterface.UploadWorkTrayArg,
                WorkTrayServerInterface.DeleteWorkTrayArg,
                WorkTrayServerInterface.GetWorkTrayDetailArg,
                WorkTrayServerInterface.GetWorkTrayDetail4EditingArg,
                WorkTrayServerInterface.GetWorkTrayListArg,
                WorkTrayServerInterface.GetWorkTrayMultiListArg,
                WorkTrayServerInterface.EditWorkTrayArg
                > {

    private static final String TAG = WorkTrayDataModel.class.getSimpleName();

    /**
     * Public and replaced on every reset, so a reference taken earlier keeps pointing at the old
     * data.
     */
    public WorkTrayMultiPageBuzObjCache mWorkTrayMultiPageCache;

    public WorkTrayDataModel() {
        // The page size of 10 is repeated wherever the cache is recreated.
        mWorkTrayMultiPageCache = new WorkTrayMultiPageBuzObjCache(10);
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // Calls the base first, then starts a fresh empty paged cache.
        mWorkTrayMultiPageCache = new WorkTrayMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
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

    //cache for multi list of work trays
    public void destroyBuzObjMultiCache() {
        // The new cache has no list argument; getBuzObjMultiPageCache must set one before the
        // first page is requested.
        mWorkTrayMultiPageCache = new WorkTrayMultiPageBuzObjCache(10);
    }

    public WorkTrayMultiPageBuzObjCache getWorkTrayMultiPageCache() {
        return mWorkTrayMultiPageCache;
    }

    /**
     * Not static, so it can call the enclosing model's getLanguageMode and
     * createGetBuzObjMultiListRequestable.
     */
    public class WorkTrayMultiPageBuzObjCache extends MultiPageBuzObjDataSet<WorkTrayBean> {

        /**
         * Null until setGetBuzObjMultiListArg is called; the first-page requester is built from
         * it.
         */
        private WorkTrayServerInterface.GetWorkTrayMultiListArg mGetBuzObjMultiListArg;

        public WorkTrayMultiPageBuzObjCache(int mPageSize) {
            super(mPageSize);
        }

        public void setGetBuzObjMultiListArg(WorkTrayServerInterface.GetWorkTrayMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    //multi list
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, WorkTrayServerInterface.GetWorkTrayMultiListArg arg) {
        // The page argument is not passed on; only arg and languageMode reach
        // GetMultiWorkTrayList.getInstance.
        return WorkTrayServerInterface.GetMultiWorkTrayList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<WorkTrayBean> getBuzObjMultiPageCache(WorkTrayServerInterface.GetWorkTrayMultiListArg arg) {
        // Every call writes the argument into the current cache, so a later call with another
        // argument reuses the same cached pages.
        mWorkTrayMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mWorkTrayMultiPageCache;
    }

    //list---------------------------------------------------------
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, WorkTrayServerInterface.GetWorkTrayListArg arg) {
        return WorkTrayServerInterface.GetWorkTrayList.newInstance(languageMode, arg);
    }

    @Override
    protected List<WorkTrayBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type ArrayList<WorkTrayBean>, which a
        // plain class literal would lose.
        List<WorkTrayBean> workTrayBeans = gson.fromJson(result, new TypeToken<ArrayList<WorkTrayBean>>() {
        }.getType());
        return workTrayBeans;
    }

    /**
     * Builds 10 trays with 10 issues each. Ids come from string concatenation after the
     * multiplication: i=1, j=2 gives "" + 10 and then + 2, that is "102", and i=0, j=5 gives "05".
     */
    private List<WorkTrayBean> CreateAreaListInstance() {
        ArrayList<WorkTrayBean> arrayList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ArrayList<WorkIssueBean> workIssueBeen = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                String id = "" + i * 10 + j;
                String testName = "Work Issue" + id;
                WorkIssueBean workIssueBean = new WorkIssueBean(id, testName);
                workIssueBeen.add(workIssueBean);
            }
            String id = "" + i;
            String testName = "Work Tray" + id;
            WorkTrayBean workTrayBean = new WorkTrayBean(id, testName, workIssueBeen);
            arrayList.add(workTrayBean);
        }
        return arrayList;
    }

    //detail edit--------------------------------------------------
    @Override
    protected WorkTrayBean createDefaultBuzObjObservable(WorkTrayServerInterface.GetWorkTrayDetail4EditingArg arg) {
        // Makes no request; editing starts from a new empty WorkTrayBean.
        return new WorkTrayBean();
    }

    //&&--------------------------------------------------------------
    @Override
    protected String serializationBuzObj(WorkTrayBean buzObj) {
        // The JSON written here is what upload and edit requests carry, so bean fields map
        // directly to request fields.
        Gson gson = new Gson();
        String json = gson.toJson(buzObj);
        return json;
    }

    @Override
    protected WorkTrayBean parseSingleBuzObjFromResult(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, WorkTrayBean.class);
    }
    //detail-------------------------------------------------------

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, WorkTrayServerInterface.GetWorkTrayDetailArg arg) {
        return WorkTrayServerInterface.GetWorkTrayDetail.newInstance(languageMode, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, ResultBean.class);
    }
    //upload-------------------------------------------------------

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, WorkTrayServerInterface.UploadWorkTrayArg workTrayArg) {
        // Uploads go through newAdditionInstance, which is the add variant of UploadWorkTray.
        return WorkTrayServerInterface.UploadWorkTray.newAdditionInstance(languageMode, workTrayArg);
    }

    //delete-------------------------------------------------------
    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, WorkTrayServerInterface.DeleteWorkTrayArg arg) {
        return WorkTrayServerInterface.DeleteWorkTray.newInstance(languageMode, arg);
    }

    //modify-------------------------------------------------------
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, WorkTrayServerInterface.EditWorkTrayArg editWorkTrayArg) {
        // Unlike the other factories, the edit request gets no languageMode.
        return new WorkTrayServerInterface.EditWorkTray(editWorkTrayArg);
    }

    /**
     * Builds a one-off observable for a single tray with ModelSource. The parser reads a JSON
     * array and returns its first element, and the validity check rejects a null result.
     */
    public Observable<WorkTrayBean> getOtherWorkTrayObservable(final String otherWorkTrayId) {
        return new ModelSource<>(
                getContext(),
                getServerOption(),
                null,
                new Func1<String, WorkTrayBean>() {
                    @Override
                    public WorkTrayBean call(String s) {
                        Gson gson = new Gson();
                        List<WorkTrayBean> workTrayBeanList = (List<WorkTrayBean>) gson.fromJson(s, new TypeToken<ArrayList<WorkTrayBean>>() {
                        }.getType());
                        // An empty array or a JSON null yields null, which the validity check rejects.
                        if (workTrayBeanList == null || workTrayBeanList.isEmpty()) {
                            return null;
                        }
                        return workTrayBeanList.get(0);
                    }
                }
        ).setIsDataValidFun(new Func1<WorkTrayBean, Boolean>() {
            @Override
            public Boolean call(WorkTrayBean workTraybean) {
                // Only a non-null bean counts as valid data.
                return workTraybean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(1)
                .Observable();
    }

}
