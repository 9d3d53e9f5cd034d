/*
 * Adapts the generic business-object data manager to equipment names. It takes context, server
 * option and locale from the EquipmentNameModule singleton, builds the request for each list,
 * multi-page list, detail, add, delete and edit call, and turns server JSON into EquipmentNameBean
 * or ResultBean with Gson. One multi-page cache of page size 10 serves all multi-list queries, and
 * its query argument is replaced whenever the base class asks for it. Two public methods bypass
 * the base flow and wrap a request directly in a ModelSource observable.
 */
package com.welbelia.fun.equipmentinspection.equipmentname.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.equipmentinspection.equipmentname.EquipmentNameModule;
import com.welbelia.fun.equipmentinspection.equipmentname.model.bean.EquipmentNameBean;
import com.welbelia.fun.equipmentinspection.equipmentname.model.bean.ResultBean;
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

/**
 * Type arguments run: list item, operation result, then argument types for upload, delete, detail,
 * detail for editing, single list, multi-page list and edit.
 */
public class EquipmentNameDataModel extends BaseBuzObjDataManager<EquipmentNameBean, ResultBean,
        EquipmentNameServerInterface.UploadEquipmentNameArg,
        EquipmentNameServerInterface.DeleteEquipmentNameArg,
        EquipmentNameServerInterface.GetEquipmentNameDetailArg,
        EquipmentNameServerInterface.GetEquipmentNameDetail4EditingArg,
        EquipmentNameServerInterface.GetEquipmentNameListArg,
        EquipmentNameServerInterface.GetEquipmentNameMultiListArg,
        EquipmentNameServerInterface.EditEquipmentNameArg> {

    private static final String TAG = EquipmentNameDataModel.class.getSimpleName();

    public EquipmentNameDataModel() {
    }

    /**
     * Runs the base cleanup, then swaps in an empty multi-page cache so loaded pages and the last
     * query argument are dropped; callers still holding the old cache from
     * getEquipmentNameMultiPageCache keep seeing its data.
     */
    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        this.mEquipmentNameMultiPageCache = new EquipmentNameMultiPageBuzObjCache(10);
    }

    /**
     * Read from the module on every call, so it is null until EquipmentNameModule.init has run;
     * the server option and locale below follow the same path.
     */
    @Override
    protected Context getContext() {
        return EquipmentNameModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return EquipmentNameModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return EquipmentNameModule.getInstance().getLanguageMode();
    }


    /**
     * Resets only the multi-page cache, leaving whatever the base class caches untouched.
     */
    public void destroyBuzObjMultiCache() {
        this.mEquipmentNameMultiPageCache = new EquipmentNameMultiPageBuzObjCache(10);
    }

    /**
     * Non-static inner class so it can call the enclosing model's locale and request factory when
     * the first page is needed.
     */
    public class EquipmentNameMultiPageBuzObjCache extends MultiPageBuzObjDataSet<EquipmentNameBean> {

        private EquipmentNameServerInterface.GetEquipmentNameMultiListArg mGetBuzObjMultiListArg;

        public EquipmentNameMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(EquipmentNameServerInterface.GetEquipmentNameMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        /**
         * Always starts at page 1 with the last argument stored by getBuzObjMultiPageCache; before
         * any such call that argument is null.
         */
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = EquipmentNameDataModel.this.getLanguageMode();
            return EquipmentNameDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    /**
     * Public and reassigned by both reset methods, so read it afresh rather than keeping the
     * reference.
     */
    public EquipmentNameMultiPageBuzObjCache mEquipmentNameMultiPageCache = new EquipmentNameMultiPageBuzObjCache(10);

    public EquipmentNameMultiPageBuzObjCache getEquipmentNameMultiPageCache() {
        return mEquipmentNameMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode,
                                                                  int startPageIndex,
                                                                  EquipmentNameServerInterface.GetEquipmentNameMultiListArg getBuzObjMultiListArg) {
        return EquipmentNameServerInterface.GetMultiEquipmentNameList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    /**
     * Returns the same instance for any argument and only overwrites its stored query argument, so
     * after a query with A and then one with B the next first-page request is built for B.
     */
    @Override
    protected MultiPageBuzObjDataSet<EquipmentNameBean> getBuzObjMultiPageCache(EquipmentNameServerInterface.GetEquipmentNameMultiListArg getBuzObjMultiListArg) {
        mEquipmentNameMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mEquipmentNameMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, EquipmentNameServerInterface.GetEquipmentNameListArg getBuzObjListArg) {
        return EquipmentNameServerInterface.GetEquipmentNameList.newInstance(languageMode, getBuzObjListArg);
    }

    /**
     * The TypeToken subclass keeps the ArrayList<EquipmentNameBean> element type that erasure
     * would lose, so Gson builds beans rather than maps.
     */
    @Override
    protected List<EquipmentNameBean> parseBuzObjListFromResult(String result) {
        return new Gson().fromJson(result, new TypeToken<ArrayList<EquipmentNameBean>>() {
        }.getType());
    }

    /**
     * Ignores the argument and returns a new bean whose strings are null and whose numbers are
     * zero, as a blank starting point.
     */
    @Override
    protected EquipmentNameBean createDefaultBuzObjObservable(EquipmentNameServerInterface.GetEquipmentNameDetail4EditingArg getBuzObjDetailArg) {
        return new EquipmentNameBean();
    }

    /**
     * Gson writes every non-transient field, so the pagination and row number go into the output
     * along with the server fields.
     */
    @Override
    protected String serializationBuzObj(EquipmentNameBean result) {
        return new Gson().toJson(result);
    }

    @Override
    protected EquipmentNameBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, EquipmentNameBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, EquipmentNameServerInterface.GetEquipmentNameDetailArg getBuzObjDetailArg) {
        return EquipmentNameServerInterface.GetEquipmentNameDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, EquipmentNameServerInterface.UploadEquipmentNameArg uploadBuzObjArg) {
        // Uploads always go through the addition factory, newAdditionInstance.
        return EquipmentNameServerInterface.UploadEquipmentName.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, EquipmentNameServerInterface.DeleteEquipmentNameArg deleteBuzObjArg) {
        return EquipmentNameServerInterface.DeleteEquipmentName.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, EquipmentNameServerInterface.EditEquipmentNameArg modifyBuzObjArg) {
        // Built directly from the argument, the same request that EditEquipmentNameObservable
        // sends.
        return new EquipmentNameServerInterface.EditEquipmentName(modifyBuzObjArg);
    }

    /**
     * Returns an observable that yields a single bean parsed from a list response, using the
     * module's context and server option.
     */
    public Observable<EquipmentNameBean> getOtherEquipmentNameObservable(String equipmentNameId) {
        Context context = getContext();
        ServerOption bgServerOption = getServerOption();

        HttpRequestable httpRequestable = null;

        Func1<String, EquipmentNameBean> serverResultParseFunc = new Func1<String, EquipmentNameBean>() {
            @Override
            public EquipmentNameBean call(String result) {
                List<EquipmentNameBean> equipmentNameBeans = new Gson().fromJson(result, new TypeToken<ArrayList<EquipmentNameBean>>() {
                }.getType());
                // Only the first element is returned; any others are discarded. An empty array or
                // a JSON null gives null, which the validity check rejects.
                EquipmentNameBean equipmentNameBean = equipmentNameBeans == null || equipmentNameBeans.isEmpty() ? null : equipmentNameBeans.get(0);
                return equipmentNameBean;
            }
        };

        // Non-null results count as valid, error codes go through the shared pre-handler first,
        // and both log flags are on; this source runs in mode 1 while the edit call below uses
        // mode 2.
        return new ModelSource<EquipmentNameBean, HttpRequestable>(context, bgServerOption, httpRequestable, serverResultParseFunc)
                .setIsDataValidFun(new Func1<EquipmentNameBean, Boolean>() {
                    @Override
                    public Boolean call(EquipmentNameBean pictureConfigBeen) {
                        return pictureConfigBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    /**
     * Sends an edit request built from the argument and emits the ResultBean parsed from the whole
     * response, with the same validity rule, error pre-handling and logging as the fetch above.
     */
    public Observable<ResultBean> EditEquipmentNameObservable(EquipmentNameServerInterface.EditEquipmentNameArg editEquipmentNameArg) {
        Context context = getContext();
        ServerOption bgServerOption = getServerOption();

        HttpRequestable httpRequestable = new EquipmentNameServerInterface.EditEquipmentName(
                editEquipmentNameArg
        );

        Func1<String, ResultBean> serverResultParseFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String result) {
                // Gson gives null for an empty response body, which the validity check then
                // rejects.
                return new Gson().fromJson(result, ResultBean.class);
            }
        };

        return new ModelSource<ResultBean, HttpRequestable>(context, bgServerOption, httpRequestable, serverResultParseFunc)

                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean pictureConfigBeen) {
                        return pictureConfigBeen != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)

                .Observable();
    }


}
