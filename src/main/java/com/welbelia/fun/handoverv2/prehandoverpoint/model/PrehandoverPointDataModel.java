/*
 * Plugs pre-handover points into the base business-object manager through its hooks. Context,
 * server option and language come from PrehandoverPointModule, requests are built by
 * PrehandoverPointServerInterface, and JSON answers are parsed with Gson. Because each hook reads
 * the module's stored values, PrehandoverPointModule.init must have run first. The multi-page,
 * modify and delete hooks return null.
 */
package com.welbelia.fun.handoverv2.prehandoverpoint.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.handoverv2.prehandoverpoint.PrehandoverPointModule;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.PrehandoverPointServerInterface.*;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.bean.ResultBean;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Pre-handover points on the shared base manager: a list, one point, an upload; no paging, editing or
 * deleting.
 */
public class PrehandoverPointDataModel extends BaseBuzObjDataManager<PrehandoverPointBean, ResultBean, UploadPrehandoverPointArg,
        BaseBuzObjDataManager.DeleteBuzObjArg, GetPrehandoverPointDetailArg, BaseBuzObjDataManager.GetBuzObjDetail4EditingArg,
        GetPrehandoverPointListArg, BaseBuzObjDataManager.GetBuzObjMultiListArg, BaseBuzObjDataManager.ModifyBuzObjArg> {

    @Override
    protected Context getContext() {
        return PrehandoverPointModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return PrehandoverPointModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return PrehandoverPointModule.getInstance().getLanguageMode();
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetPrehandoverPointDetailArg arg) {
        // The request builders take their language from the app configuration, not from the
        // languageMode passed in here.
        return PrehandoverPointServerInterface.newDetailRequest(arg);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetPrehandoverPointListArg arg) {
        return PrehandoverPointServerInterface.newListRequest(arg);
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, GetBuzObjMultiListArg arg) {
        return null;
    }

    @Override
    protected MultiPageBuzObjDataSet<PrehandoverPointBean> getBuzObjMultiPageCache(GetBuzObjMultiListArg arg) {
        return null;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadPrehandoverPointArg arg) {
        return PrehandoverPointServerInterface.newUploadRequest(arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyBuzObjArg arg) {
        // Modify and delete requests are not built by this model; both hooks return null.
        return null;
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteBuzObjArg arg) {
        return null;
    }

    /**
     * The answer is a list; the point asked for is its first record.
     */
    @Override
    protected PrehandoverPointBean parseSingleBuzObjFromResult(String result) {
        // Reuses the list parser, so single and list answers share one JSON shape.
        List<PrehandoverPointBean> list = parseBuzObjListFromResult(result);
        // A null parse and an empty array such as [] both give null rather than an exception; a
        // two-element array [a, b] gives a.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    protected List<PrehandoverPointBean> parseBuzObjListFromResult(String result) {
        // The TypeToken keeps the element type, so Gson builds PrehandoverPointBean objects
        // instead of generic maps; malformed JSON makes Gson throw a JsonSyntaxException.
        return new Gson().fromJson(result, new TypeToken<ArrayList<PrehandoverPointBean>>() {
        }.getType());
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        // Gson fills ResultBean's private ResultType and ResultMessage fields by matching the JSON
        // key names exactly.
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected PrehandoverPointBean createDefaultBuzObjObservable(GetBuzObjDetail4EditingArg arg) {
        // Returns a fresh empty bean whatever the arg holds.
        return new PrehandoverPointBean();
    }

    @Override
    protected String serializationBuzObj(PrehandoverPointBean buzObj) {
        // Uses Gson's default settings, which leave null fields out of the JSON.
        return new Gson().toJson(buzObj);
    }
}
