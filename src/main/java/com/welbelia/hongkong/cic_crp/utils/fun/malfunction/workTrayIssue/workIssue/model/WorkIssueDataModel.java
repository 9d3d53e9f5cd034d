/*
 * Supplies work-issue data to the generic BaseBuzObjDataManager, which drives requests and
 * caching, while this class fills in its hooks. Each create*Requestable hook builds a request
 * object from WorkIssueServerInterface. Each parse* hook turns the server's JSON string back into
 * a WorkIssueBean, a list of them or a ResultBean through Gson. Context, server option and locale
 * are read from the WorkTrayIssueModule singleton on every call. One multi-page cache serves every
 * multi-list query: the query argument is written into it just before it is handed out, and
 * destroying caches swaps in a fresh instance with page size 10.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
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

public class WorkIssueDataModel extends BaseBuzObjDataManager<WorkIssueBean, ResultBean, WorkIssueServerInterface.UploadWorkIssueArg, WorkIssueServerInterface.DeleteWorkIssueArg, WorkIssueServerInterface.GetWorkIssueDetailArg, WorkIssueServerInterface.GetWorkIssueDetail4EditingArg, WorkIssueServerInterface.GetWorkIssueListArg, WorkIssueServerInterface.GetWorkIssueMultiListArg, WorkIssueServerInterface.EditWorkIssueArg> {


    private static final String TAG = WorkIssueDataModel.class.getSimpleName();
    /**
     * Public and reassigned by both destroy methods, so a caller that kept the previous reference
     * does not see the reset; read it through getWorkIssueMultiPageCache after any reset.
     */
    public WorkIssueMultiPageBuzObjCache mWorkIssueMultiPageCache = new WorkIssueMultiPageBuzObjCache(10);

    // ----------------------------------------destroy cache--------------------------------

    @Override
    public void destroyAllCache() {
        // Clears the base class's caches first, then replaces the multi-page cache with an empty
        // one of the same page size 10.
        super.destroyAllCache();
        mWorkIssueMultiPageCache = new WorkIssueMultiPageBuzObjCache(10);
    }

    // ======================================================================
    //
    //                  module environment
    //
    // ======================================================================

    @Override
    protected Context getContext() {
        // All three environment hooks read the module singleton on every call, so a change to the
        // module's settings takes effect on the next request without rebuilding this model.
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

    // ======================================================================
    //
    //                  multi page cache
    //
    // ======================================================================


    public void destroyBuzObjMultiCache() {
        // Resets only the multi-page cache and leaves the base class's caches as they are, unlike
        // destroyAllCache.
        mWorkIssueMultiPageCache = new WorkIssueMultiPageBuzObjCache(10);
    }

    public WorkIssueMultiPageBuzObjCache getWorkIssueMultiPageCache() {
        return mWorkIssueMultiPageCache;
    }


    /**
     * Inner, not static, so createFirstPageRequester can reach the outer model's locale and its
     * request factory.
     */
    public class WorkIssueMultiPageBuzObjCache extends MultiPageBuzObjDataSet<WorkIssueBean> {

        /**
         * Null until getBuzObjMultiPageCache stores an argument; until then a null argument is
         * passed on to the requester.
         */
        private WorkIssueServerInterface.GetWorkIssueMultiListArg mGetBuzObjMultiListArg;

        public WorkIssueMultiPageBuzObjCache(int defaultPageSize) {
            super(defaultPageSize);
        }

        public void setGetBuzObjMultiListArg(WorkIssueServerInterface.GetWorkIssueMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }


        /**
         * Builds the page-1 requester from whichever argument getBuzObjMultiPageCache stored last,
         * so the most recent query decides what the first page fetches.
         */
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }


    // ======================================================================
    //
    //                  BaseBuzObjDataManager interface
    //
    // ======================================================================
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, WorkIssueServerInterface.GetWorkIssueMultiListArg workIssueMultiListArg) {
        // The page and locale parameters are not forwarded; GetMultiWorkIssueList.getInstance
        // always starts at page 1 with its own fixed start tag.
        return WorkIssueServerInterface.GetMultiWorkIssueList.getInstance(workIssueMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<WorkIssueBean> getBuzObjMultiPageCache(WorkIssueServerInterface.GetWorkIssueMultiListArg workIssueMultiListArg) {
        // Because one cache instance serves every argument, a new query overwrites the previous
        // query's argument; pages already held are not cleared here.
        mWorkIssueMultiPageCache.setGetBuzObjMultiListArg(workIssueMultiListArg);
        return mWorkIssueMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, WorkIssueServerInterface.GetWorkIssueListArg workIssueListArg) {
        return WorkIssueServerInterface.GetWorkIssueList.newInstance(languageMode, workIssueListArg);
    }

    @Override
    protected List<WorkIssueBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds WorkIssueBean items rather than maps.
        return new Gson().fromJson(result, new TypeToken<ArrayList<WorkIssueBean>>() {
        }.getType());
    }

    @Override
    protected WorkIssueBean createDefaultBuzObjObservable(WorkIssueServerInterface.GetWorkIssueDetail4EditingArg getWorkIssueDetail4EditingArg) {
        // No server call is made: the bean for editing always starts empty, whatever the argument
        // holds.
        return new WorkIssueBean();
    }

    @Override
    protected WorkIssueBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, WorkIssueBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, WorkIssueServerInterface.GetWorkIssueDetailArg getWorkIssueDetailArg) {
        return WorkIssueServerInterface.GetWorkIssueDetail.newInstance(languageMode, getWorkIssueDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, WorkIssueServerInterface.UploadWorkIssueArg uploadWorkIssueArg) {
        // Upload always goes through the addition factory; edits use createModifyBuzObjRequestable
        // instead.
        return WorkIssueServerInterface.UploadWorkIssue.newAdditionInstance(languageMode, uploadWorkIssueArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, WorkIssueServerInterface.DeleteWorkIssueArg deleteWorkIssueArg) {
        return WorkIssueServerInterface.DeleteWorkIssue.newInstance(languageMode, deleteWorkIssueArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, WorkIssueServerInterface.EditWorkIssueArg editWorkIssueArg) {
        // Built with the constructor directly, so the locale plays no part in an edit request.
        return new WorkIssueServerInterface.EditWorkIssue(editWorkIssueArg);
    }

    @Override
    protected String serializationBuzObj(WorkIssueBean buzObj) {
        // Plain Gson output, the inverse of parseSingleBuzObjFromResult for the same bean class.
        return new Gson().toJson(buzObj);
    }
    // ======================================================================
    //
    //                  extra data model function
    //
    // ======================================================================


    public Observable<WorkIssueBean> getOtherWorkIssueObservable(String userName) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        // The reply must be a JSON array; only the first bean is emitted, and an empty array or
        // empty body makes the parser return null, which the validity check rejects.
        Func1<String, WorkIssueBean> parser = new Func1<String, WorkIssueBean>() {
            @Override
            public WorkIssueBean call(String result) {

                ArrayList<WorkIssueBean> workIssueBeans = new Gson().fromJson(result, new TypeToken<ArrayList<WorkIssueBean>>() {
                        }.getType());
                return workIssueBeans == null || workIssueBeans.isEmpty() ? null : workIssueBeans.get(0);
            }
        };

        // Validity only checks that the parsed bean is non-null; error codes in the reply are
        // passed to the shared ServerResultErrorCodePreHandler function.
        return new ModelSource<>(
                context, serverOption, null, parser)
                .setIsDataValidFun(new Func1<WorkIssueBean, Boolean>() {
                    @Override
                    public Boolean call(WorkIssueBean WorkIssueBean) {
                        return WorkIssueBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

}
