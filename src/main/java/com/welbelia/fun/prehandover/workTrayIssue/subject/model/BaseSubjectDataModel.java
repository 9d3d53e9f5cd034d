/*
 * Generic base for the subject models. A subclass hands its bean class and WorkTrayIssueModule to
 * the constructor, and each call then reads context, server option and language from that module.
 * Requests are built by SubjectServerInterface. Replies are parsed with Gson into lists of the
 * bean class, and the first element serves as the single subject.
 */
package com.welbelia.fun.prehandover.workTrayIssue.subject.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.prehandover.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.fun.prehandover.workTrayIssue.subject.model.SubjectServerInterface.*;
import com.welbelia.fun.prehandover.workTrayIssue.subject.model.bean.ResultBean;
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
 * deleting. Each part's SubjectDataModel names its subject bean (B) and its module, and makes a
 * new subject.
 */
public abstract class BaseSubjectDataModel<B extends PageBuzObj> extends BaseBuzObjDataManager<B, ResultBean, UploadSubjectArg,
        BaseBuzObjDataManager.DeleteBuzObjArg, GetSubjectDetailArg, BaseBuzObjDataManager.GetBuzObjDetail4EditingArg,
        GetSubjectListArg, BaseBuzObjDataManager.GetBuzObjMultiListArg, BaseBuzObjDataManager.ModifyBuzObjArg> {

    /**
     * Kept because B is erased at runtime, and Gson needs the concrete class to build the list
     * elements.
     */
    private final Class<B> mBeanClass;
    /**
     * Read at each call, so the values follow the module's latest init.
     */
    private final WorkTrayIssueModule mModule;

    /**
     * A null module makes each of the three getters below throw NullPointerException.
     */
    protected BaseSubjectDataModel(Class<B> beanClass, WorkTrayIssueModule module) {
        mBeanClass = beanClass;
        mModule = module;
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

    /**
     * The languageMode argument is not forwarded to the request builders here.
     */
    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetSubjectDetailArg arg) {
        return SubjectServerInterface.newDetailRequest(arg);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetSubjectListArg arg) {
        return SubjectServerInterface.newListRequest(arg);
    }

    /**
     * This model builds no multi-page request and keeps no page cache.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, GetBuzObjMultiListArg arg) {
        return null;
    }

    @Override
    protected MultiPageBuzObjDataSet<B> getBuzObjMultiPageCache(GetBuzObjMultiListArg arg) {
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
    protected B parseSingleBuzObjFromResult(String result) {
        // For example, an empty array gives null and a three-record array gives its first record.
        List<B> list = parseBuzObjListFromResult(result);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    protected List<B> parseBuzObjListFromResult(String result) {
        // getParameterized builds the runtime type ArrayList of the bean class, for example
        // ArrayList<X> for a subclass that passes X.class.
        return new Gson().fromJson(result, TypeToken.getParameterized(ArrayList.class, mBeanClass).getType());
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        // Upload replies are read as one ResultBean object.
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected String serializationBuzObj(B buzObj) {
        // Subject beans are serialized with Gson, the same library that parses replies.
        return new Gson().toJson(buzObj);
    }
}
