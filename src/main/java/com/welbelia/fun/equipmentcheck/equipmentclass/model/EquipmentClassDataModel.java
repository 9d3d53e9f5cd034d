/*
 * Supplies the equipment-class parts of a generic business-object data manager. Each override
 * tells the base class which request to build for list, multi-page list, detail, upload, delete or
 * edit, and how to turn the server's JSON text into beans or a ResultBean with Gson. Context,
 * server option and language all come from the EquipmentClassModule singleton, so that module must
 * be initialized first. One multi-page cache with page size 10 is kept in a field; when the base
 * class asks for it, the multi-list argument is set on it first, and the cache then builds its
 * first-page request through this outer model. Two extra methods build one-off observables outside
 * the base-class flow.
 */
package com.welbelia.fun.equipmentcheck.equipmentclass.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.equipmentcheck.equipmentclass.EquipmentClassModule;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface.DeleteEquipmentClass;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface.DeleteEquipmentClassArg;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface.EditEquipmentClass;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface.EditEquipmentClassArg;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface.GetEquipmentClassDetail;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface.GetEquipmentClassDetailArg;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface.GetEquipmentClassList;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface.GetEquipmentClassListArg;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface.GetEquipmentClassMultiListArg;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface.GetMultiEquipmentClassList;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface.UploadEquipmentClass;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface.UploadEquipmentClassArg;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.bean.EquipmentClassBean;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.bean.ResultBean;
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

public class EquipmentClassDataModel
        extends BaseBuzObjDataManager<EquipmentClassBean, ResultBean,
                EquipmentClassServerInterface.UploadEquipmentClassArg,
                EquipmentClassServerInterface.DeleteEquipmentClassArg,
                EquipmentClassServerInterface.GetEquipmentClassDetailArg,
                EquipmentClassServerInterface.GetEquipmentClassDetail4EditingArg,
                EquipmentClassServerInterface.GetEquipmentClassListArg,
                EquipmentClassServerInterface.GetEquipmentClassMultiListArg,
                EquipmentClassServerInterface.EditEquipmentClassArg> {
    private static final String TAG = EquipmentClassDataModel.class.getSimpleName();
    /**
     * This field is public and is replaced rather than cleared by destroyAllCache and
     * destroyBuzObjMultiCache. Code holding the old object keeps the pages it had.
     */
    public EquipmentClassMultiPageBuzObjCache mEquipmentClassMultiPageCache;

    public EquipmentClassDataModel() {
        // 10 is the page size handed to MultiPageBuzObjDataSet. Both reset methods create the
        // cache with the same value.
        mEquipmentClassMultiPageCache = new EquipmentClassMultiPageBuzObjCache(10);
    }

    @Override
    public void destroyAllCache() {
        // super handles whatever the base class caches. The multi-page cache belongs to this
        // subclass, so it is swapped for a fresh one here.
        super.destroyAllCache();
        mEquipmentClassMultiPageCache = new EquipmentClassMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return EquipmentClassModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return EquipmentClassModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return EquipmentClassModule.getInstance().getLanguageMode();
    }

    /**
     * This is an inner, non-static class so it can reach the outer model's language and request
     * factory. The list argument must be set before the first page is requested; otherwise
     * createFirstPageRequester passes null on.
     */
    public class EquipmentClassMultiPageBuzObjCache
            extends MultiPageBuzObjDataSet<EquipmentClassBean> {
        private GetEquipmentClassMultiListArg mGetBuzObjMultiListArg;

        public EquipmentClassMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(GetEquipmentClassMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The start value is always 1 here. The outer createGetBuzObjMultiListRequestable
            // builds its request from the argument and the language only.
            Locale languageMode = EquipmentClassDataModel.this.getLanguageMode();
            return EquipmentClassDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }


    /**
     * Resets the multi-page cache the same way destroyAllCache does, but leaves the base-class
     * caches untouched.
     */
    public void destroyBuzObjMultiCache() {
        mEquipmentClassMultiPageCache = new EquipmentClassMultiPageBuzObjCache(10);
    }

    public EquipmentClassMultiPageBuzObjCache getEquipmentClassMultiPageCache() {
        return mEquipmentClassMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode,
                                                                    int start,
                                                                    GetEquipmentClassMultiListArg getBuzObjMultiListArg) {
        return GetMultiEquipmentClassList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<EquipmentClassBean> getBuzObjMultiPageCache(GetEquipmentClassMultiListArg getBuzObjMultiListArg) {
        // Every argument shares one cache object. A call with a new argument overwrites the
        // argument stored on it and returns the same instance.
        mEquipmentClassMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mEquipmentClassMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode,
                                                             GetEquipmentClassListArg getBuzObjListArg) {
        return GetEquipmentClassList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<EquipmentClassBean> parseBuzObjListFromResult(String result) {
        // Expects a JSON array of beans. The anonymous TypeToken subclass keeps the generic
        // element type, so Gson builds EquipmentClassBean items rather than maps.
        List<EquipmentClassBean> equipmentClassBeans = new Gson().fromJson(result, new TypeToken<ArrayList<EquipmentClassBean>>() {
        }.getType());
        return equipmentClassBeans;
    }

    @Override
    protected EquipmentClassBean createDefaultBuzObjObservable(EquipmentClassServerInterface.GetEquipmentClassDetail4EditingArg arg) {
        // The argument is ignored, and a new empty bean is returned each time.
        return new EquipmentClassBean();
    }

    @Override
    protected String serializationBuzObj(EquipmentClassBean equipmentClassBean) {
        // Serialization and parsing both use a default Gson, so field names map the same way in
        // both directions.
        return new Gson().toJson(equipmentClassBean);
    }

    @Override
    protected EquipmentClassBean parseSingleBuzObjFromResult(String result) {
        EquipmentClassBean equipmentClassBean = new Gson().fromJson(result, EquipmentClassBean.class);
        return equipmentClassBean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetEquipmentClassDetailArg getBuzObjDetailArg) {
        return GetEquipmentClassDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadEquipmentClassArg uploadBuzObjArg) {
        // Uploads that go through the base class always use the addition factory of
        // UploadEquipmentClass.
        return UploadEquipmentClass.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteEquipmentClassArg deleteEquipmentClassArg) {
        return DeleteEquipmentClass.newInstance(languageMode, deleteEquipmentClassArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, EditEquipmentClassArg editEquipmentClassArg) {
        // Unlike the other factories, this one receives the language but does not pass it to the
        // request.
        return new EditEquipmentClass(editEquipmentClassArg);
    }

    /**
     * 注释：查询其他类型objId
     **/
    public Observable<EquipmentClassBean> getOtherEquipmentClassObservable(String objId) {
        // Builds a ModelSource with a null request object and a parser that reads a JSON array and
        // keeps only its first element.
        Context context = getContext();
        ServerOption bgServerOption = getServerOption();
        Func1<String, EquipmentClassBean> parseEquipmentClassBeanFun = new Func1<String, EquipmentClassBean>() {
            @Override
            public EquipmentClassBean call(String result) {
                List<EquipmentClassBean> equipmentClassBeans = new Gson().fromJson(result, new TypeToken<ArrayList<EquipmentClassBean>>() {
                }.getType());
                // Example: an array of two beans yields the first bean, while "[]" or a null parse
                // yields null, which the validity check below rejects.
                return equipmentClassBeans == null || equipmentClassBeans.isEmpty() ? null : equipmentClassBeans.get(0);
            }
        };
        ModelSource<EquipmentClassBean, HttpRequestable> mModelSource = new ModelSource<EquipmentClassBean,
                HttpRequestable>(context, bgServerOption,
                null, parseEquipmentClassBeanFun);
        // The raw Observable type is returned as Observable<EquipmentClassBean> through an
        // unchecked conversion.
        Observable observable = mModelSource.setIsDataValidFun(new Func1<EquipmentClassBean, Boolean>() {
            @Override
            public Boolean call(EquipmentClassBean equipmentClassBean) {
                if (equipmentClassBean != null) {
                    return true;
                }
                return false;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
        return observable;
    }

    /**
     * 注释：编辑设备分类
     **/
    public Observable<ResultBean> EditEquipmentClassObservable(EditEquipmentClassArg arg) {
        // Sends the edit request directly instead of through the base-class flow and parses the
        // reply as one ResultBean. Only a null parse fails the validity check, so a ResultBean
        // whose resultType reports failure still reaches subscribers, and the caller must inspect
        // it.
        Context context = getContext();
        ServerOption bgServerOption = getServerOption();
        // Built the same way as in createModifyBuzObjRequestable, with no language argument.
        EditEquipmentClass mHttpRequestable = new EditEquipmentClass(arg);
        Func1<String, ResultBean> parseBuzObjFun = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return new Gson().fromJson(s, ResultBean.class);
            }
        };
        ModelSource<ResultBean, HttpRequestable> mModelSource = new ModelSource<ResultBean, HttpRequestable>(context, bgServerOption,
                mHttpRequestable, parseBuzObjFun);
        Observable<ResultBean> editEquipmentClassObservable = mModelSource.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean s) {
                if (s != null) {
                    return true;
                }
                return false;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
        return editEquipmentClassObservable;
    }

}
