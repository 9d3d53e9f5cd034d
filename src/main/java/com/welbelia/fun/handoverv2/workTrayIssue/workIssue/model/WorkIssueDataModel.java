package com.welbelia.fun.handoverv2.workTrayIssue.workIssue.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.handoverv2.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.ResultTypeBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Work issue (repair item) data on the shared base manager: requests from WorkIssueServerInterface,
 * Gson parsing into WorkIssueBean, and one multi-page cache of 10 records a page.
 */
public class WorkIssueDataModel extends BaseBuzObjDataManager<WorkIssueBean, ResultTypeBean,
        WorkIssueServerInterface.UploadWorkIssueArg,
        WorkIssueServerInterface.DeleteWorkIssueArg,
        WorkIssueServerInterface.GetWorkIssueDetailArg,
        WorkIssueServerInterface.GetWorkIssueDetail4EditingArg,
        WorkIssueServerInterface.GetWorkIssueListArg,
        WorkIssueServerInterface.GetWorkIssueMultiListArg,
        WorkIssueServerInterface.EditWorkIssueArg> {

    private WorkIssueMultiPageBuzObjCache mWorkIssueMultiPageCache = new WorkIssueMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        destroyBuzObjMultiCache();
    }

    public void destroyBuzObjMultiCache() {
        mWorkIssueMultiPageCache = new WorkIssueMultiPageBuzObjCache(10);
    }

    public WorkIssueMultiPageBuzObjCache getWorkIssueMultiPageCache() {
        return mWorkIssueMultiPageCache;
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

    /**
     * Its first page is asked with the argument last given to getBuzObjMultiPageCache.
     */
    public class WorkIssueMultiPageBuzObjCache extends MultiPageBuzObjDataSet<WorkIssueBean> {
        private WorkIssueServerInterface.GetWorkIssueMultiListArg mGetBuzObjMultiListArg;

        public WorkIssueMultiPageBuzObjCache(int maxPageRecords) {
            super(maxPageRecords);
        }

        public void setGetBuzObjMultiListArg(WorkIssueServerInterface.GetWorkIssueMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            return createGetBuzObjMultiListRequestable(getLanguageMode(), 1, mGetBuzObjMultiListArg);
        }
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale lang, int page, WorkIssueServerInterface.GetWorkIssueMultiListArg arg) {
        return WorkIssueServerInterface.GetMultiWorkIssueList.getInstance(arg, lang);
    }

    @Override
    protected MultiPageBuzObjDataSet<WorkIssueBean> getBuzObjMultiPageCache(WorkIssueServerInterface.GetWorkIssueMultiListArg arg) {
        mWorkIssueMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mWorkIssueMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale lang, WorkIssueServerInterface.GetWorkIssueListArg arg) {
        return WorkIssueServerInterface.GetWorkIssueList.newInstance(lang, arg);
    }

    @Override
    protected List<WorkIssueBean> parseBuzObjListFromResult(String result) {
        return new Gson().fromJson(result, new TypeToken<ArrayList<WorkIssueBean>>() {
        }.getType());
    }

    @Override
    protected WorkIssueBean createDefaultBuzObjObservable(WorkIssueServerInterface.GetWorkIssueDetail4EditingArg arg) {
        return new WorkIssueBean();
    }

    @Override
    protected String serializationBuzObj(WorkIssueBean model) {
        return new Gson().toJson(model);
    }

    @Override
    protected WorkIssueBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, WorkIssueBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale lang, WorkIssueServerInterface.GetWorkIssueDetailArg arg) {
        return WorkIssueServerInterface.GetWorkIssueDetail.newInstance(lang, arg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale lang, WorkIssueServerInterface.UploadWorkIssueArg arg) {
        return WorkIssueServerInterface.UploadWorkIssue.newAdditionInstance(lang, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale lang, WorkIssueServerInterface.DeleteWorkIssueArg arg) {
        return WorkIssueServerInterface.DeleteWorkIssue.newInstance(lang, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale lang, WorkIssueServerInterface.EditWorkIssueArg arg) {
        return new WorkIssueServerInterface.EditWorkIssue(arg);
    }
}
