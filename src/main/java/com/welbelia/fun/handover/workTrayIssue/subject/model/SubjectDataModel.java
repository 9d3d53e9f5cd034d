package com.welbelia.fun.handover.workTrayIssue.subject.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.handover.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.fun.handover.workTrayIssue.subject.model.SubjectServerInterface.*;
import com.welbelia.fun.prehandover.workTrayIssue.subject.model.bean.ResultBean;
import com.welbelia.fun.handover.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Subjects on the shared base manager: a list, one subject, an upload; no paging, editing or
 * deleting.
 */
public class SubjectDataModel extends BaseBuzObjDataManager<SubjectBean, ResultBean, UploadSubjectArg,
        BaseBuzObjDataManager.DeleteBuzObjArg, GetSubjectDetailArg, BaseBuzObjDataManager.GetBuzObjDetail4EditingArg,
        GetSubjectListArg, BaseBuzObjDataManager.GetBuzObjMultiListArg, BaseBuzObjDataManager.ModifyBuzObjArg> {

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

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetSubjectDetailArg arg) {
        return SubjectServerInterface.newDetailRequest(arg);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetSubjectListArg arg) {
        return SubjectServerInterface.newListRequest(arg);
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, GetBuzObjMultiListArg arg) {
        return null;
    }

    @Override
    protected MultiPageBuzObjDataSet<SubjectBean> getBuzObjMultiPageCache(GetBuzObjMultiListArg arg) {
        return null;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadSubjectArg arg) {
        return SubjectServerInterface.newUploadRequest(arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyBuzObjArg arg) {
        return null;
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteBuzObjArg arg) {
        return null;
    }

    /**
     * The answer is a list; the subject asked for is its first record.
     */
    @Override
    protected SubjectBean parseSingleBuzObjFromResult(String result) {
        List<SubjectBean> list = parseBuzObjListFromResult(result);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    protected List<SubjectBean> parseBuzObjListFromResult(String result) {
        return new Gson().fromJson(result, new TypeToken<ArrayList<SubjectBean>>() {
        }.getType());
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected SubjectBean createDefaultBuzObjObservable(GetBuzObjDetail4EditingArg arg) {
        return SubjectBean.newAdditionInstance();
    }

    @Override
    protected String serializationBuzObj(SubjectBean buzObj) {
        return new Gson().toJson(buzObj);
    }
}
