/*
 * Supplies the work-tray specifics to a generic business-object manager: which request objects to
 * build for list, multi-page list, detail, upload, delete and edit calls, and how Gson turns the
 * server's JSON text back into beans. Context, server option and locale come from the
 * WorkTrayIssueModule singleton. One multi-page cache instance is kept; getBuzObjMultiPageCache
 * stores the list argument on it before returning it, and the cache reads that stored argument
 * when it builds its first-page requester. getOtherWorkTrayObservable builds a separate source
 * that yields the first tray of a returned list.
 */
package com.welbelia.fun.prehandover.workTrayIssue.workTray.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.prehandover.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.fun.prehandover.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.ResultTypeBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayBean;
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

public class WorkTrayDataModel extends BaseBuzObjDataManager<WorkTrayBean, ResultTypeBean,
        WorkTrayServerInterface.UploadWorkTrayArg,
        WorkTrayServerInterface.DeleteWorkTrayArg,
        WorkTrayServerInterface.GetWorkTrayDetailArg,
        WorkTrayServerInterface.GetWorkTrayDetail4EditingArg,
        WorkTrayServerInterface.GetWorkTrayListArg,
        WorkTrayServerInterface.GetWorkTrayMultiListArg,
        WorkTrayServerInterface.EditWorkTrayArg>{

    private static final String TAG = WorkTrayDataModel.class.getSimpleName();

    /**
     * Each page holds up to 10 records; callers that kept a reference from
     * getWorkTrayMultiPageCache still hold the old instance after a reset replaces this field.
     */
    public WorkTrayMultiPageBuzObjCache mWorkTrayMultiPageCache = new WorkTrayMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The cache is replaced rather than emptied, which also drops the list argument stored on
        // it; the base class clears its own caches first.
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

    /**
     * Resets only the multi-page cache and leaves the base class caches untouched, unlike
     * destroyAllCache.
     */
    public void destroyBuzObjMultiCache() {
        mWorkTrayMultiPageCache = new WorkTrayMultiPageBuzObjCache(10);
    }

    public class WorkTrayMultiPageBuzObjCache extends MultiPageBuzObjDataSet<WorkTrayBean> {
        /**
         * Stays null until setGetBuzObjMultiListArg is called, and createFirstPageRequester passes
         * whatever is stored, null included.
         */
        private WorkTrayServerInterface.GetWorkTrayMultiListArg mGetBuzObjMultiListArg;

        public WorkTrayMultiPageBuzObjCache(int maxPageRecords) {
            super(maxPageRecords);
        }

        public void setGetBuzObjMultiListArg(WorkTrayServerInterface.GetWorkTrayMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Calls the outer model's getLanguageMode, so the module locale is read when the
            // requester is built, not when the cache is created.
            Locale language = getLanguageMode();
            // The page beginning of 1 has no effect, because createGetBuzObjMultiListRequestable
            // builds its request from arg and lang only.
            return createGetBuzObjMultiListRequestable(language, 1, mGetBuzObjMultiListArg);
        }
    }

    public WorkTrayMultiPageBuzObjCache getWorkTrayMultiPageCache() {
        return mWorkTrayMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale lang, int multiPageBeginning, WorkTrayServerInterface.GetWorkTrayMultiListArg arg) {
        return WorkTrayServerInterface.GetMultiWorkTrayList.getInstance(arg, lang);
    }

    @Override
    protected MultiPageBuzObjDataSet<WorkTrayBean> getBuzObjMultiPageCache(WorkTrayServerInterface.GetWorkTrayMultiListArg arg) {
        // Every argument gets the same cache instance, so a later call with a different argument
        // overwrites the one an earlier caller set.
        mWorkTrayMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mWorkTrayMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale lang, WorkTrayServerInterface.GetWorkTrayListArg arg) {
        return WorkTrayServerInterface.GetWorkTrayList.newInstance(lang, arg);
    }

    @Override
    protected List<WorkTrayBean> parseBuzObjListFromResult_List(WorkTrayServerInterface.GetWorkTrayListArg arg, String data) {
        // The response is an array of wrappers, each pairing a MalfunctionClassId with its trays.
        // For example, with wrappers for ids A and B and an argument id of B, the trays of the
        // second wrapper are returned.
        List<WorkTrayTempBean> workTrayBeanList = new Gson().fromJson(data,
                new TypeToken<ArrayList<WorkTrayTempBean>>(){}.getType());
        for (WorkTrayTempBean bean : workTrayBeanList) {
            // The first matching wrapper wins, so later wrappers with the same id are ignored.
            if (bean.MalfunctionClassId.equals(arg.getMalfunctionClassId()))
                return bean.IssueClass;
        }
        // An empty list, not null, is returned when no wrapper matches.
        return new ArrayList<WorkTrayBean>();
    }

    @Override
    protected List<WorkTrayBean> parseBuzObjListFromResult(String resultParameter) {
        // The TypeToken is needed because a generic list type cannot be passed to Gson as a plain
        // class.
        List<WorkTrayBean> issueClassBeanList = new Gson().fromJson(resultParameter,
                new TypeToken<ArrayList<WorkTrayBean>>(){}.getType());
        return issueClassBeanList;
    }

    /**
     * Builds 10 trays with ids 0 to 9, each holding 10 issues.
     */
    private List<WorkTrayBean> CreateAreaListInstance() {
        List<WorkTrayBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ArrayList<WorkIssueBean> workIssueList = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                // This is string concatenation, not addition: i=2, j=3 gives "20" then "3", so the
                // id is "203", and i=0, j=5 gives "05".
                String workIssueID = "" + i*10 + j;
                String workIssueName = "Work Issue" + workIssueID;
                WorkIssueBean workIssueBean = new WorkIssueBean(workIssueID, workIssueName);
                workIssueList.add(workIssueBean);
            }
            String workTrayID = i + "";
            String workTrayName = "Work Tray" + workTrayID;
            WorkTrayBean workTray = new WorkTrayBean(workTrayID, workTrayName, workIssueList);
            list.add(workTray);
        }
        return list;
    }

    @Override
    protected WorkTrayBean createDefaultBuzObjObservable(WorkTrayServerInterface.GetWorkTrayDetail4EditingArg arg) {
        // The argument is not read; editing starts from an empty bean.
        return new WorkTrayBean();
    }

    @Override
    protected String serializationBuzObj(WorkTrayBean model) {
        return new Gson().toJson(model);
    }

    @Override
    protected WorkTrayBean parseSingleBuzObjFromResult(String resultParameter) {
        WorkTrayBean bean = new Gson().fromJson(resultParameter, WorkTrayBean.class);
        return bean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale lang, WorkTrayServerInterface.GetWorkTrayDetailArg arg) {
        return WorkTrayServerInterface.GetWorkTrayDetail.newInstance(lang, arg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String resultParameter) {
        ResultTypeBean resultType = new Gson().fromJson(resultParameter,
                ResultTypeBean.class);
        return resultType;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale lang, WorkTrayServerInterface.UploadWorkTrayArg arg) {
        return WorkTrayServerInterface.UploadWorkTray.newAdditionInstance(lang, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale lang, WorkTrayServerInterface.DeleteWorkTrayArg arg) {
        return WorkTrayServerInterface.DeleteWorkTray.newInstance(lang, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale lang, WorkTrayServerInterface.EditWorkTrayArg arg) {
        // Unlike the other request builders, the edit request is built from arg alone, and lang is
        // not passed on.
        return new WorkTrayServerInterface.EditWorkTray(arg);
    }

    public Observable<WorkTrayBean> getOtherWorkTrayObservable(String equipmentTypeID) {
        ModelSource<WorkTrayBean, HttpRequestable> workTrayBeanModelSource = new ModelSource<>(getContext(),
                getServerOption(), null, new Func1<String, WorkTrayBean>() {
            @Override
            public WorkTrayBean call(String resultParameter) {
                // The response is parsed as an array of trays, and only its first element is kept.
                List<WorkTrayBean> issueClassBeanList = new Gson().fromJson(resultParameter,
                        new TypeToken<ArrayList<WorkTrayBean>>(){}.getType());
                // An empty array yields null, which the validity check below then rejects.
                if (issueClassBeanList.isEmpty()) return null;
                return issueClassBeanList.get(0);
            }
        });
        // The data is valid only when the parser produced a tray. Server error codes go through
        // the shared pre-handler before parsing, and the log and mode settings are passed to
        // ModelSource as given.
        return workTrayBeanModelSource.setIsDataValidFun(new Func1<WorkTrayBean, Boolean>() {
            @Override
            public Boolean call(WorkTrayBean workTrayBean) {
                if(workTrayBean == null) return false;
                return true;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1).Observable();
    }

    /**
     * Gson's default naming maps JSON keys to these field names exactly, so the keys IssueClass
     * and MalfunctionClassId must match in case.
     */
    private class WorkTrayTempBean {
        private ArrayList<WorkTrayBean> IssueClass;
        private String MalfunctionClassId;
    }
}
