/*
 * Builds, on each call, a ModelSource that sends GetBuildingList for the caller's user and parses
 * the reply with Gson into a list of building beans. A null or empty list counts as invalid data.
 * The caller sets any further mode and subscribes to the result.
 */
package com.welbelia.basic.fun.locationSelection.building.model;

import com.welbelia.basic.fun.locationSelection.LocationSelectionModule;
import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.functions.Func1;

/**
 * Fetches the building list (with floors and units) of the module's estate.
 */
public class BuildingDataManager {

    /**
     * The context and server option come from LocationSelectionModule, so its init must have run
     * before this is called.
     */
    public static ModelSource<List<BuildingBean>, BuildingServerInterface.GetBuildingList> getBuildingListSource(
            BuildingServerInterface.GetBuildingListArg arg) {
        LocationSelectionModule module = LocationSelectionModule.getInstance();
        return new ModelSource<>(module.getContext(), module.getBgServerOption(),
                new BuildingServerInterface.GetBuildingList(arg), new Func1<String, List<BuildingBean>>() {
            @Override
            public List<BuildingBean> call(String s) {
                // The TypeToken keeps the element type, so Gson builds BuildingBean objects rather
                // than plain maps.
                return new Gson().fromJson(s, new TypeToken<List<BuildingBean>>() { }.getType());
            }
        }).setIsDataValidFun(new Func1<List<BuildingBean>, Boolean>() {
            @Override
            public Boolean call(List<BuildingBean> list) {
                // An empty list is treated as invalid in the same way as null.
                return list != null && !list.isEmpty();
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true);
    }
}
