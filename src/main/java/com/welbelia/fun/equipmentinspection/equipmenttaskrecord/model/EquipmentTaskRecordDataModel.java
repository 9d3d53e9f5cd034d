/*
 * Supplies the equipment task record specifics to a generic business-object data manager. For
 * list, multi-page list, detail, upload, delete and modify, it returns a request object from
 * EquipmentTaskRecordServerInterface. It uses Gson to parse server JSON into
 * EquipmentTaskRecordBean lists, single beans or ResultBean. Context, server option and locale are
 * fetched from the EquipmentTaskRecordModule singleton on each call. A multi-page cache of
 * capacity 10 holds paging state and remembers the last multi-list argument, which it reuses for
 * its first-page request. Two extra public methods build ModelSource observables directly: one for
 * editing, and one that yields the first record of a list response.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.EquipmentTaskRecordModule;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface.DeleteEquipmentTaskRecord;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface.DeleteEquipmentTaskRecordArg;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface.EditEquipmentTaskRecordArg;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface.GetEquipmentTaskRecordDetail;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface.GetEquipmentTaskRecordDetail4EditingArg;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface.GetEquipmentTaskRecordDetailArg;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface.GetEquipmentTaskRecordList;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface.GetEquipmentTaskRecordListArg;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface.GetEquipmentTaskRecordMultiListArg;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface.GetMultiEquipmentTaskRecordList;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface.UploadEquipmentTaskRecord;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface.UploadEquipmentTaskRecordArg;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.bean.EquipmentTaskRecordBean;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.bean.ResultBean;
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
 * 设备任务记录数据逻辑类
 */

public class EquipmentTaskRecordDataModel extends BaseBuzObjDataManager<EquipmentTaskRecordBean,
        ResultBean, UploadEquipmentTaskRecordArg,
        DeleteEquipmentTaskRecordArg, GetEquipmentTaskRecordDetailArg,
        GetEquipmentTaskRecordDetail4EditingArg, GetEquipmentTaskRecordListArg,
        GetEquipmentTaskRecordMultiListArg, EditEquipmentTaskRecordArg> {

    private static final String TAG = EquipmentTaskRecordDataModel.class.getSimpleName();

    /**
     * 多页面的缓存
     */
    public EquipmentTaskRecordMultiPageBuzObjCache mEquipmentTaskRecordMultiPageCache = new EquipmentTaskRecordMultiPageBuzObjCache(10);

    /**
     *  销毁所有的缓存池，包括多个缓存池
     */
    @Override
    public void destroyAllCache() {
        // Clears the base caches first, then swaps in an empty multi-page cache. The new cache
        // starts with no stored list argument until getBuzObjMultiPageCache sets one.
        super.destroyAllCache();
        mEquipmentTaskRecordMultiPageCache = new EquipmentTaskRecordMultiPageBuzObjCache(
                10);
    }

    @Override
    protected Context getContext() {
        // Looks up the module singleton on every call instead of keeping a reference, so the value
        // follows whatever the module currently holds.
        return EquipmentTaskRecordModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        // This server option is passed to both ModelSource observables below, through
        // getServerOption.
        return EquipmentTaskRecordModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return EquipmentTaskRecordModule.getInstance().getLanguageMode();
    }
    /**
     * 销毁多页面Cache
     */
    public void destroyBuzObjMultiCache() {
        // Unlike destroyAllCache, this leaves the base class caches untouched and only replaces
        // the multi-page cache. Code still holding the old instance keeps its pages.
        mEquipmentTaskRecordMultiPageCache = new EquipmentTaskRecordMultiPageBuzObjCache(
                10);
    }
    /**
     * 设备任务记录的多页面的缓存器
     */
    public EquipmentTaskRecordMultiPageBuzObjCache getEquipmentTaskRecordMultiPageCache() {
        return mEquipmentTaskRecordMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int page, GetEquipmentTaskRecordMultiListArg getBuzObjListArg) {
        // The page argument is not passed on; the requester is built from the list argument and
        // locale alone.
        return GetMultiEquipmentTaskRecordList.getInstance(getBuzObjListArg,locale);
    }

    @Override
    protected MultiPageBuzObjDataSet<EquipmentTaskRecordBean> getBuzObjMultiPageCache(GetEquipmentTaskRecordMultiListArg getBuzObjListArg) {
        // One cache instance serves every argument, so each call overwrites the argument stored by
        // the previous one. A later first-page request from this cache then uses the newest
        // argument.
        mEquipmentTaskRecordMultiPageCache.setGetBuzObjMultiListArg(getBuzObjListArg);
        return mEquipmentTaskRecordMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale,
                                                             GetEquipmentTaskRecordListArg getBuzObjListArg) {
        return GetEquipmentTaskRecordList.newInstance(locale, getBuzObjListArg);
    }

    @Override
    protected List<EquipmentTaskRecordBean> parseBuzObjListFromResult(String result) {
        // The TypeToken keeps the generic element type at runtime, so Gson builds
        // EquipmentTaskRecordBean items rather than maps. For example, "[{...},{...}]" yields a
        // two-element list.
        return new Gson().fromJson(result, new TypeToken<ArrayList<EquipmentTaskRecordBean>>() {
        }.getType());
    }
    @Override
    protected EquipmentTaskRecordBean createDefaultBuzObjObservable(GetEquipmentTaskRecordDetail4EditingArg getBuzObjListArg) {
        // The editing argument is ignored; a new record starts from an empty bean with default
        // field values.
        return new EquipmentTaskRecordBean();
    }

    @Override
    protected String serializationBuzObj(EquipmentTaskRecordBean equipmentTaskRecordBean) {
        // Gson writes the bean's fields as a JSON object and by default leaves out fields that are
        // null.
        return new Gson().toJson(equipmentTaskRecordBean);
    }

    @Override
    protected EquipmentTaskRecordBean parseSingleBuzObjFromResult(String result) {
        // Expects a single JSON object. A JSON array here makes Gson throw, unlike
        // parseBuzObjListFromResult.
        return new Gson().fromJson(result, EquipmentTaskRecordBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale,
                                                               GetEquipmentTaskRecordDetailArg getBuzObjDetailArg) {
        return GetEquipmentTaskRecordDetail.newInstance(locale, getBuzObjDetailArg);
    }
    /**
     * 解析操作结果
     */
    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        // Presenters read the result type and message from this bean. For example, the creator
        // presenter treats a result type of 1 as success.
        return  new Gson().fromJson(result, ResultBean.class);


    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale locale,
                                                            UploadEquipmentTaskRecordArg uploadBuzObjArg) {
        // Uploads go through the addition factory of UploadEquipmentTaskRecord; changes to an
        // existing record take the modify factory below.
        return UploadEquipmentTaskRecord.newAdditionInstance(locale, uploadBuzObjArg);
    }



    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteEquipmentTaskRecordArg equipmentTaskRecordMessage) {

        return DeleteEquipmentTaskRecord.newInstance(languageMode, equipmentTaskRecordMessage);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale,
                                                            EditEquipmentTaskRecordArg editBuzObjArg) {
        // Unlike the other factories, this one receives no locale; the edit request is built from
        // the argument alone.
        return new EquipmentTaskRecordServerInterface.EditEquipmentTaskRecord(editBuzObjArg);
    }


    /**
     * 编辑设备任务记录
     */
    public Observable<ResultBean> EditEquipmentTaskRecordObservable(EditEquipmentTaskRecordArg addFriendArg) {
        // Builds the edit request here instead of using the base modify path. It wires a Gson
        // parser to ResultBean, a validity check, the shared error-code pre-handler, logging on
        // both switches, and mode 2.
        return new ModelSource<ResultBean, HttpRequestable>(getContext(), getServerOption(),
                new EquipmentTaskRecordServerInterface.EditEquipmentTaskRecord(addFriendArg), new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return new Gson().fromJson(s, ResultBean.class);
            }
        }).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean buzObj) {
                // Only null counts as invalid, so a ResultBean whose result type signals failure
                // still reaches the subscriber.
                return buzObj != null;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(2).Observable();

    }

    /** 获取设备任务记录，取结果列表的第一条
     */
    public  Observable<EquipmentTaskRecordBean> getOtherEquipmentTaskRecordObservable(String id) {
        return new  ModelSource<EquipmentTaskRecordBean, HttpRequestable>(getContext(), getServerOption(), null, new Func1<String, EquipmentTaskRecordBean>() {
            @Override
            public EquipmentTaskRecordBean call(String s) {
                // For a response like "[{...},{...}]", this parses two beans, and only the first
                // goes on.
                ArrayList<EquipmentTaskRecordBean> contactBeans = new Gson().fromJson(s, new TypeToken<ArrayList<EquipmentTaskRecordBean>>() {}.getType());

                // Only the first element of the array is returned and the rest are dropped. An
                // empty array or a JSON null returns null, which the validity check rejects.
                return contactBeans == null || contactBeans.isEmpty() ? null : contactBeans.get(0);
            }
        }).setIsDataValidFun(new Func1<EquipmentTaskRecordBean, Boolean>() {
            @Override
            public Boolean call(EquipmentTaskRecordBean buzObj) {
                return buzObj != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(1).Observable();

    }

    /**
     * 设备任务记录 多页面缓存器
     */
    public class EquipmentTaskRecordMultiPageBuzObjCache extends MultiPageBuzObjDataSet<EquipmentTaskRecordBean> {

        /**
         * Null in a freshly created cache until setGetBuzObjMultiListArg runs, so a first-page
         * request made before then would pass null.
         */
        private GetEquipmentTaskRecordMultiListArg mGetBuzObjMultiListArg;

        /**
         * The data model creates every instance of this cache with a capacity of 10, here and in
         * both reset methods.
         */
        public EquipmentTaskRecordMultiPageBuzObjCache(int capacity) {
            super(capacity);
        }

        public void setGetBuzObjMultiListArg(GetEquipmentTaskRecordMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // As a non-static inner class, this calls getLanguageMode and the factory on the
            // enclosing data model. The locale is read when the request is made, not when the
            // cache was created.
            Locale defaultLanguageMode = getLanguageMode();
            // The factory ignores the page number 1; the stored argument is what selects the
            // records.
            return createGetBuzObjMultiListRequestable(defaultLanguageMode, 1, mGetBuzObjMultiListArg);
        }
    }

}
