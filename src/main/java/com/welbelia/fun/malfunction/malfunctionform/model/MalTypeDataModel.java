/*
 * Plugs the malfunction type list into BaseBuzObjDataManager. The base class asks this model for
 * its context, server option and language. It builds the list request through
 * createGetBuzObjListRequestable and turns the response into beans with parseBuzObjListFromResult.
 * Every environment value comes from the MalfunctionModule singleton, so the module must be set up
 * before any request. The other parsers and the serializer use Gson with MalTypeBean or
 * ResultBean.
 */
package com.welbelia.fun.malfunction.malfunctionform.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalTypeBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The malfunction type slots. Only the list is fetched; types are not created, changed or paged.
 */
public class MalTypeDataModel extends BaseBuzObjDataManager<MalTypeBean, ResultBean,
        BaseBuzObjDataManager.UploadBuzObjArg,
        BaseBuzObjDataManager.DeleteBuzObjArg,
        BaseBuzObjDataManager.GetBuzObjDetailArg,
        BaseBuzObjDataManager.GetBuzObjDetail4EditingArg,
        MalTypeServerInterface.GetMalTypeListArg,
        BaseBuzObjDataManager.GetBuzObjMultiListArg,
        BaseBuzObjDataManager.ModifyBuzObjArg> {

    @Override
    protected Context getContext() {
        return MalfunctionModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return MalfunctionModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return MalfunctionModule.getInstance().getLanguageMode();
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, MalTypeServerInterface.GetMalTypeListArg arg) {
        // languageMode is not passed on; the request reads the language from MalfunctionModule
        // itself when its arguments are built.
        return new MalTypeServerInterface.GetMalTypeList(arg);
    }

    @Override
    protected List<MalTypeBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken keeps the element type that erasure would drop, so Gson builds
        // MalTypeBean items; the response is expected to be a JSON array of type objects.
        return new Gson().fromJson(result, new TypeToken<ArrayList<MalTypeBean>>() {
        }.getType());
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetBuzObjDetailArg arg) {
        return null;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, GetBuzObjMultiListArg arg) {
        return null;
    }

    @Override
    protected MultiPageBuzObjDataSet<MalTypeBean> getBuzObjMultiPageCache(GetBuzObjMultiListArg arg) {
        return null;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadBuzObjArg arg) {
        return null;
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyBuzObjArg arg) {
        return null;
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteBuzObjArg arg) {
        return null;
    }

    @Override
    protected MalTypeBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, MalTypeBean.class);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        // Results are parsed as ResultBean, the result type this model is declared with.
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected MalTypeBean createDefaultBuzObjObservable(GetBuzObjDetail4EditingArg arg) {
        // The default for editing is a new bean whose fields are all null or zero.
        return new MalTypeBean();
    }

    @Override
    protected String serializationBuzObj(MalTypeBean buzObj) {
        // Gson writes the fields under their declared names, the same names
        // parseSingleBuzObjFromResult reads back.
        return new Gson().toJson(buzObj);
    }
}
