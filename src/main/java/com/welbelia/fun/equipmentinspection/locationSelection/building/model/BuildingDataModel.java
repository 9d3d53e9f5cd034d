/*
 * Connects the generic data manager to the building requests. Context, server option and language
 * are read from LocationSelectionModule on each call. Detail, list and upload go through
 * BuildingServerInterface factories, and every result is parsed with Gson. The four hooks that
 * throw UnsupportedOperationException make any base path that reaches them fail at run time.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.building.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.equipmentinspection.locationSelection.LocationSelectionModule;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.List;
import java.util.Locale;

/**
 * The buildings of the estate with their floors and units; one building by its id, and a building
 * stored. The positions have no paged list, no deletion and no separate modification.
 */
public class BuildingDataModel extends BaseBuzObjDataManager<
        BuildingBean,
        ResultTypeBean,
        BuildingServerInterface.UploadBuildingArg,
        BaseBuzObjDataManager.DeleteBuzObjArg,
        BuildingServerInterface.GetBuildingDetailArg,
        BaseBuzObjDataManager.GetBuzObjDetail4EditingArg,
        BuildingServerInterface.GetBuildingListArg,
        BaseBuzObjDataManager.GetBuzObjMultiListArg,
        BaseBuzObjDataManager.ModifyBuzObjArg> {

    @Override
    protected Context getContext() {
        // This is read from the module each time rather than cached, so a later init of the module
        // is seen here.
        return LocationSelectionModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return LocationSelectionModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return LocationSelectionModule.getInstance().getLanguageMode();
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, BuildingServerInterface.GetBuildingDetailArg arg) {
        // The languageMode parameter is not used; the request reads the language itself through
        // BuildingServerInterface.jsonData.
        return BuildingServerInterface.getBuildingDetail(arg);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, BuildingServerInterface.GetBuildingListArg arg) {
        return BuildingServerInterface.getBuildingList(arg);
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, GetBuzObjMultiListArg arg) {
        // Any base path that asks for a paged building list ends here with an exception.
        throw new UnsupportedOperationException();
    }

    @Override
    protected MultiPageBuzObjDataSet<BuildingBean> getBuzObjMultiPageCache(GetBuzObjMultiListArg arg) {
        // The paged-list cache is requested only on the paged path, which this model does not
        // offer.
        throw new UnsupportedOperationException();
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, BuildingServerInterface.UploadBuildingArg arg) {
        return BuildingServerInterface.uploadBuilding(arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyBuzObjArg arg) {
        // Modification is not offered; a changed building is sent through the upload request
        // instead.
        throw new UnsupportedOperationException();
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteBuzObjArg arg) {
        // Deletion ends here with an exception.
        throw new UnsupportedOperationException();
    }

    /** The detail comes back as the list of the one building asked for. */
    @Override
    protected BuildingBean parseSingleBuzObjFromResult(String result) {
        // A result of "[]" gives an empty list and so null; a two-item array gives its first
        // element.
        List<BuildingBean> list = parseBuzObjListFromResult(result);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    protected List<BuildingBean> parseBuzObjListFromResult(String result) {
        // Gson returns null, not an empty list, when the result string is null or empty; the
        // caller above checks for that.
        return new Gson().fromJson(result, new TypeToken<List<BuildingBean>>() { }.getType());
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        // The result code and message are read from the same JSON keys as the bean's field names.
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected BuildingBean createDefaultBuzObjObservable(GetBuzObjDetail4EditingArg arg) {
        // The argument is not used; every addition form starts from a fresh BuildingBean.
        return BuildingBean.newAdditionInstance();
    }

    @Override
    protected String serializationBuzObj(BuildingBean buzObj) {
        // The whole bean is serialized with Gson's default field names.
        return new Gson().toJson(buzObj);
    }
}
