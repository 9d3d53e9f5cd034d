/*
 * Keeps one process-wide SubjectDataModel, which plugs the subject requests and Gson parsing into
 * BaseBuzObjDataManager. Context, server option and language are read from the construction
 * WorkTrayIssueModule singleton on each call, so they follow whatever that module holds when a
 * request is built. List and detail go to GetSubjectList and GetSubjectDetail in
 * SubjectServerInterface, and upload goes to UploadSubject. Replies are parsed as a JSON array of
 * SubjectBean, and a single result is taken as the first element of that array.
 */
package com.welbelia.fun.construction.workTrayIssue.subject.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.construction.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.fun.construction.workTrayIssue.subject.model.bean.ResultBean;
import com.welbelia.fun.construction.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Locale;

/**
 * The subjects (the parts a construction issue is on) of a work tray: one shared data model.
 * Subjects are listed and read; the pages create none, so upload, edit, delete and paging have no
 * request.
 */
public class SubjectDataManager {
    /**
     * Public, static and not final, so every caller shares this one model, and reassigning it
     * swaps the model for all of them.
     */
    public static SubjectDataModel sSubjectDataModel = new SubjectDataModel();

    /**
     * Only the upload, detail and list arguments are subject-specific; delete, edit-detail,
     * multi-list and modify use the base class's own argument types.
     */
    public static class SubjectDataModel extends BaseBuzObjDataManager<SubjectBean, ResultBean,
            SubjectServerInterface.UploadSubjectArg,
            BaseBuzObjDataManager.DeleteBuzObjArg,
            SubjectServerInterface.GetSubjectDetailArg,
            BaseBuzObjDataManager.GetBuzObjDetail4EditingArg,
            SubjectServerInterface.GetSubjectListArg,
            BaseBuzObjDataManager.GetBuzObjMultiListArg,
            BaseBuzObjDataManager.ModifyBuzObjArg> {

        @Override
        protected Context getContext() {
            // Read from the singleton on every call rather than stored, so a later change in the
            // module is picked up.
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
        protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, SubjectServerInterface.GetSubjectDetailArg arg) {
            // The languageMode passed in is not used, because the request body takes its Language
            // from BaseAppConfiguration instead.
            return new SubjectServerInterface.GetSubjectDetail(arg);
        }

        @Override
        protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, SubjectServerInterface.GetSubjectListArg arg) {
            return new SubjectServerInterface.GetSubjectList(arg);
        }

        @Override
        protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, BaseBuzObjDataManager.GetBuzObjMultiListArg arg) {
            return null;
        }

        @Override
        protected MultiPageBuzObjDataSet<SubjectBean> getBuzObjMultiPageCache(BaseBuzObjDataManager.GetBuzObjMultiListArg arg) {
            return null;
        }

        @Override
        protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, SubjectServerInterface.UploadSubjectArg arg) {
            // The UploadSubject request's args carry only the common fields and the tray id from
            // the arg, not the serialized subject.
            return new SubjectServerInterface.UploadSubject(arg);
        }

        @Override
        protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, BaseBuzObjDataManager.ModifyBuzObjArg arg) {
            return null;
        }

        @Override
        protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, BaseBuzObjDataManager.DeleteBuzObjArg arg) {
            return null;
        }

        @Override
        protected SubjectBean parseSingleBuzObjFromResult(String result) {
            // A single result is read as a list: "[{...},{...}]" yields the first subject, and an
            // empty array or a null parse yields null.
            List<SubjectBean> list = parseBuzObjListFromResult(result);
            return list == null || list.isEmpty() ? null : list.get(0);
        }

        @Override
        protected List<SubjectBean> parseBuzObjListFromResult(String result) {
            // The anonymous TypeToken subclass keeps the generic List<SubjectBean> type for Gson,
            // which a plain class literal would lose to erasure.
            return new Gson().fromJson(result, new TypeToken<List<SubjectBean>>() {
            }.getType());
        }

        @Override
        protected ResultBean parseResultTypeFromResult(String result) {
            return new Gson().fromJson(result, ResultBean.class);
        }

        @Override
        protected SubjectBean createDefaultBuzObjObservable(BaseBuzObjDataManager.GetBuzObjDetail4EditingArg arg) {
            // The arg is ignored, so every edit starts from a new addition instance.
            return SubjectBean.newAdditionInstance();
        }

        @Override
        protected String serializationBuzObj(SubjectBean buzObj) {
            return new Gson().toJson(buzObj);
        }
    }
}
