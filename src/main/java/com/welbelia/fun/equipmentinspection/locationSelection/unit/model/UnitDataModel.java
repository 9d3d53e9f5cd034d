/*
 * Supplies the unit-specific parts of a generic business-object data manager. Each factory method
 * builds one UnitServerInterface request, and each parse method turns a JSON reply into a UnitBean
 * or ResultTypeBean with Gson. The context, server option and locale all come from the
 * LocationSelectionModule singleton. A page cache of ten rows per page holds the multi-page list;
 * the base class fetches it through getBuzObjMultiPageCache, which first records the list argument
 * the cache needs to rebuild its first-page request. submitUnitObservable adds a submit call
 * outside the generic set, built from the same context, server option, locale and result parser.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.unit.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.equipmentinspection.locationSelection.LocationSelectionModule;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.ResultTypeBean;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.UnitBean;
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

import rx.functions.Func1;

public class UnitDataModel extends BaseBuzObjDataManager<
        UnitBean,
        ResultTypeBean,

        UnitServerInterface.UploadUnitArg,
        UnitServerInterface.DeleteUnitArg,

        UnitServerInterface.GetUnitDetailArg,
        UnitServerInterface.GetUnitDetail4EditingArg,
        UnitServerInterface.GetUnitListArg,
        UnitServerInterface.GetUnitMultiListArg,
        UnitServerInterface.ModifyUnitArg
        >{

    private static final String TAG = UnitDataModel.class.getSimpleName();

    /**
     * Public, and replaced rather than cleared on every reset, so a reference taken before a reset
     * keeps its old rows; read it again through getUnitMultiPageCache.
     */
    public UnitMultiPageBuzObjCache mUnitMultiPageCache;

    public UnitDataModel() {
        mUnitMultiPageCache = new UnitMultiPageBuzObjCache(10);
    }

    /**
     * Swaps in a new ten-row page cache after the base caches are reset.
     */
    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        mUnitMultiPageCache = new UnitMultiPageBuzObjCache(10);
    }


    @Override
    protected Context getContext() {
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



    /**
     * Replaces only the page cache and leaves whatever the base class caches.
     */
    public void destroyBuzObjMultiCache() {
        mUnitMultiPageCache = new UnitMultiPageBuzObjCache(10);
    }
    public UnitMultiPageBuzObjCache getUnitMultiPageCache() {
        return mUnitMultiPageCache;
    }

    /**
     * Builds the requester from the argument and locale alone; the page number is not passed to
     * it.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, UnitServerInterface.GetUnitMultiListArg getUnitMultiListArg) {
        return UnitServerInterface.GetMultiUnitList.getInstance(getUnitMultiListArg, languageMode);
    }
    @Override
    protected MultiPageBuzObjDataSet<UnitBean> getBuzObjMultiPageCache(UnitServerInterface.GetUnitMultiListArg arg) {
        // Storing the argument here is what lets the cache build a first-page requester later; a
        // freshly replaced cache holds a null argument until this runs again.
        mUnitMultiPageCache.setGetBuzObjMultiListArg(arg);

        return mUnitMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, UnitServerInterface.GetUnitListArg getUnitListArg) {
        return UnitServerInterface.GetUnitList.newInstance(languageMode, getUnitListArg);
    }

    /**
     * The anonymous TypeToken keeps the UnitBean element type, which erasure would drop from a
     * plain ArrayList class.
     */
    @Override
    protected List<UnitBean> parseBuzObjListFromResult(String jsonStr) {
        return new Gson().fromJson(jsonStr, new TypeToken<ArrayList<UnitBean>>(){}.getType());
    }

    /**
     * Returns a blank UnitBean as the starting object for editing, with no network call.
     */
    @Override
    protected UnitBean createDefaultBuzObjObservable(UnitServerInterface.GetUnitDetail4EditingArg getUnitDetail4EditingArg) {
        return new UnitBean();
    }

    @Override
    protected String serializationBuzObj(UnitBean UnitBean) {
        return new Gson().toJson(UnitBean);
    }

    @Override
    protected UnitBean parseSingleBuzObjFromResult(String jsonStr) {
        return new Gson().fromJson(jsonStr, UnitBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, UnitServerInterface.GetUnitDetailArg getUnitDetailArg) {
        return UnitServerInterface.GetUnitDetail.newInstance(languageMode, getUnitDetailArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String jsonStr) {
        return new Gson().fromJson(jsonStr, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UnitServerInterface.UploadUnitArg uploadUnitArg) {
        return UnitServerInterface.UploadUnit.newAdditionInstance(languageMode, uploadUnitArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, UnitServerInterface.DeleteUnitArg deleteUnitArg) {
        return UnitServerInterface.DeleteUnit.newInstance(languageMode, deleteUnitArg);
    }

    /**
     * Modification reuses the UploadUnit request type through its modification factory, passing
     * null as its first argument.
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, UnitServerInterface.ModifyUnitArg modifyUnitArg) {
        return UnitServerInterface.UploadUnit.newModificationInstance(null, languageMode, modifyUnitArg);
    }


    /**
     * Builds the submit source directly rather than reading any cache. The parser delegates to
     * parseResultTypeFromResult, any non-null parsed result counts as valid, and server error
     * codes are checked by the shared pre-handler before they reach subscribers.
     */
    public ModelSource<ResultTypeBean, HttpRequestable> submitUnitObservable(UnitServerInterface.SubmitUnitArg submitUnitArg) {
        Context context = getContext();
        ServerOption bgServerOption = getServerOption();
        HttpRequestable httpRequestable = UnitServerInterface.SubmitUnit.newInstance(getLanguageMode(), submitUnitArg);
        final Func1<String, ResultTypeBean> parser = new Func1<String, ResultTypeBean>() {
            @Override
            public ResultTypeBean call(String jsonStr) {
                return parseResultTypeFromResult(jsonStr);
            }
        };
        return new ModelSource<ResultTypeBean, HttpRequestable>(
                context,
                bgServerOption,
                httpRequestable,
                parser)
                .setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
                    @Override
                    public Boolean call(ResultTypeBean result) {
                        return result != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);
    }




    /**
     * 分页结构
     */
    public class UnitMultiPageBuzObjCache extends MultiPageBuzObjDataSet<UnitBean> {

        /**
         * 提供请求该结构数据的参数, 也就是这个结构中的数据对应于一组请求参数
         */
        private UnitServerInterface.GetUnitMultiListArg mGetBuzObjMultiListArg;

        /**
         * numPerPage is the page size; this model always passes 10.
         */
        public UnitMultiPageBuzObjCache(int numPerPage) {
            super(numPerPage);
        }

        public void setGetBuzObjMultiListArg(UnitServerInterface.GetUnitMultiListArg arg) {
            this.mGetBuzObjMultiListArg = arg;
        }

        /**
         * The inner class is not static, so it uses the outer model's locale and requester
         * factory. It always asks for page 1, with the argument last set through
         * setGetBuzObjMultiListArg.
         */
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();

            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

}
