/*
 * Binds the equipment check state bean to the shared data manager. Each override supplies the
 * module's context, server option and locale from the module singleton, or builds the request for
 * a list, multi-page list, detail, upload, modify or delete call. Response bodies are turned into
 * beans or a result type with Gson. Multi-page results live in an inner cache, and that cache
 * builds its first-page request back through this manager using the argument stored by
 * getBuzObjMultiPageCache. A separate method returns a fixed list of preset state beans without
 * any server call.
 */
package com.welbelia.fun.equipmentcheck.state.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.equipmentcheck.EquipmentCheckModule;
import com.welbelia.fun.equipmentcheck.state.model.EquipmentCheckStateServerInterface.DeleteEquipmentCheckState;
import com.welbelia.fun.equipmentcheck.state.model.EquipmentCheckStateServerInterface.DeleteEquipmentCheckStateArg;
import com.welbelia.fun.equipmentcheck.state.model.EquipmentCheckStateServerInterface.GetEquipmentCheckStateDetail;
import com.welbelia.fun.equipmentcheck.state.model.EquipmentCheckStateServerInterface.GetEquipmentCheckStateDetail4EditingArg;
import com.welbelia.fun.equipmentcheck.state.model.EquipmentCheckStateServerInterface.GetEquipmentCheckStateDetailArg;
import com.welbelia.fun.equipmentcheck.state.model.EquipmentCheckStateServerInterface.GetEquipmentCheckStateList;
import com.welbelia.fun.equipmentcheck.state.model.EquipmentCheckStateServerInterface.GetEquipmentCheckStateListArg;
import com.welbelia.fun.equipmentcheck.state.model.EquipmentCheckStateServerInterface.GetEquipmentCheckStateMultiListArg;
import com.welbelia.fun.equipmentcheck.state.model.EquipmentCheckStateServerInterface.GetMultiEquipmentCheckStateList;
import com.welbelia.fun.equipmentcheck.state.model.EquipmentCheckStateServerInterface.ModifyEquipmentCheckStateArg;
import com.welbelia.fun.equipmentcheck.state.model.EquipmentCheckStateServerInterface.UploadEquipmentCheckState;
import com.welbelia.fun.equipmentcheck.state.model.EquipmentCheckStateServerInterface.UploadEquipmentCheckStateArg;
import com.welbelia.fun.equipmentcheck.state.model.bean.EquipmentCheckStateBean;
import com.welbelia.fun.equipmentcheck.state.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;

public class EquipmentCheckStateDataModel
        extends BaseBuzObjDataManager<EquipmentCheckStateBean, ResultTypeBean,
								UploadEquipmentCheckStateArg, DeleteEquipmentCheckStateArg,
								GetEquipmentCheckStateDetailArg, GetEquipmentCheckStateDetail4EditingArg,
		GetEquipmentCheckStateListArg, GetEquipmentCheckStateMultiListArg, ModifyEquipmentCheckStateArg>
{

    private static final String TAG = EquipmentCheckStateDataModel.class.getSimpleName();

    /**
     * Replaced by a new instance whenever caches are destroyed, so a reference obtained earlier
     * through the getter keeps pointing at the discarded cache. Every instance is created with
     * size 10.
     */
    public EquipmentCheckStateMultiPageBuzObjCache mEquipmentCheckStateMultiPageCache
            = new EquipmentCheckStateMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base caches are cleared first; the multi-page cache is held only in this class, so
        // it is swapped for a fresh one here.
        super.destroyAllCache();
        mEquipmentCheckStateMultiPageCache = new EquipmentCheckStateMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Read from the module singleton on each call, so a change made there applies to the next
        // request.
        return EquipmentCheckModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return EquipmentCheckModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return EquipmentCheckModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        mEquipmentCheckStateMultiPageCache = new EquipmentCheckStateMultiPageBuzObjCache(10);
    }

    public EquipmentCheckStateMultiPageBuzObjCache getEquipmentCheckStateMultiPageCache() {
        return mEquipmentCheckStateMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int pageToGet, GetEquipmentCheckStateMultiListArg getBuzObjMultiListArg) {
        // Built from the list argument and locale only; the page number is not passed to it.
        return GetMultiEquipmentCheckStateList.getInstance(getBuzObjMultiListArg, locale);
    }

    @Override
    protected MultiPageBuzObjDataSet<EquipmentCheckStateBean> getBuzObjMultiPageCache(GetEquipmentCheckStateMultiListArg getBuzObjMultiListArg) {
        // The argument is stored in the shared cache before it is returned, so the cache's next
        // first-page request uses it. A later call with another argument replaces it in the same
        // cache instance.
        mEquipmentCheckStateMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mEquipmentCheckStateMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(
            Locale lang, GetEquipmentCheckStateListArg arg) {
        return GetEquipmentCheckStateList.newInstance(lang, arg);
    }

    @SuppressWarnings("Convert2Diamond")
    @Override
    protected List<EquipmentCheckStateBean> parseBuzObjListFromResult(String body) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // EquipmentCheckStateBean elements rather than generic maps.
        return new Gson().fromJson(body,
				new TypeToken<ArrayList<EquipmentCheckStateBean>>() {}.getType());
    }

    @Override
    protected EquipmentCheckStateBean createDefaultBuzObjObservable(GetEquipmentCheckStateDetail4EditingArg arg) {
        // The editing argument is ignored; the default is always a fresh addition instance.
        return EquipmentCheckStateBean.newAdditionInstance();
    }

    @Override
    protected String serializationBuzObj(EquipmentCheckStateBean buzObj) {
        // A default Gson is used here and in the parsers, so JSON keys match the bean's field
        // names exactly as declared.
        return new Gson().toJson(buzObj);
    }

    @Override
    protected EquipmentCheckStateBean parseSingleBuzObjFromResult(String body) {
        return new Gson().fromJson(body, EquipmentCheckStateBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, GetEquipmentCheckStateDetailArg arg) {
        return GetEquipmentCheckStateDetail.newInstance(locale, arg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String body) {
        return new Gson().fromJson(body, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale lang, UploadEquipmentCheckStateArg arg) {
        return UploadEquipmentCheckState.newAdditionInstance(lang,arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, DeleteEquipmentCheckStateArg arg) {
        return DeleteEquipmentCheckState.newInstance(locale,arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, ModifyEquipmentCheckStateArg arg) {
        // Modification reuses the upload request type through its modification factory, passing
        // null as the first argument.
        return UploadEquipmentCheckState.newModificationInstance(null, locale, arg);
    }

    public Observable<List<EquipmentCheckStateBean>> getEquipmentCheckStateListObservable(
            String equipmentCheckStateType, UserInterface loginedUser) {
        // Type "1003" and type "1004" both give the same four presets in the order no abnormal,
        // abnormal, report already, normal. Any other type gives an empty list, and a null type
        // throws NullPointerException from the string switch. The list holds the shared static
        // instances, so setting row number or pagination on them affects every caller.
        List<EquipmentCheckStateBean> bgStateBeanList = new ArrayList<>();
        switch (equipmentCheckStateType) {
            case "1003":
                bgStateBeanList.add(EquipmentCheckStateBean.STATEBEAN_No_Abnormal);
                bgStateBeanList.add(EquipmentCheckStateBean.STATEBEAN_Abnormal);
                bgStateBeanList.add(EquipmentCheckStateBean.STATEBEAN_Report_Already);
                bgStateBeanList.add(EquipmentCheckStateBean.STATEBEAN_Normal);
                break;
            case "1004":
                bgStateBeanList.add(EquipmentCheckStateBean.STATEBEAN_No_Abnormal);
                bgStateBeanList.add(EquipmentCheckStateBean.STATEBEAN_Abnormal);
                bgStateBeanList.add(EquipmentCheckStateBean.STATEBEAN_Report_Already);
                bgStateBeanList.add(EquipmentCheckStateBean.STATEBEAN_Normal);
                break;
        }
        // Emits that one list and completes.
        return Observable.just(bgStateBeanList);
    }

    /**
     * Multi page buz obj cache
     */
    public class EquipmentCheckStateMultiPageBuzObjCache extends MultiPageBuzObjDataSet<EquipmentCheckStateBean>{
        /**
         * Null until getBuzObjMultiPageCache stores an argument; createFirstPageRequester passes
         * whatever it holds at that moment.
         */
        private GetEquipmentCheckStateMultiListArg mGetBuzObjMultiListArg;

        public EquipmentCheckStateMultiPageBuzObjCache(int size) {
            super(size);
        }

        public void setGetBuzObjMultiListArg(GetEquipmentCheckStateMultiListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale msLanguageMode = EquipmentCheckStateDataModel.this.getLanguageMode();
            // As an inner class it reaches the outer manager's locale and request factory; the
            // first page is always requested as page 1.
            return EquipmentCheckStateDataModel.this.createGetBuzObjMultiListRequestable(msLanguageMode, 1, mGetBuzObjMultiListArg );
        }
    }

}
