/*
 * Turns the generic business-object manager into one for equipment categories. It supplies the
 * request objects for list, paged list, detail, upload, delete and edit, and parses server text
 * into beans with Gson. Context, server option and language are looked up from
 * EquipmentCategoryModule on each call, so that module must be initialised first. A single paged
 * cache lives in a field and is replaced, not cleared, when caches are destroyed. Two extra
 * methods build ModelSource observables directly, one reading a list without a request object and
 * one sending an edit.
 */
package com.welbelia.fun.equipmentinspection.equipmentcategory.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.equipmentinspection.equipmentcategory.EquipmentCategoryModule;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.bean.EquipmentCategoryBean;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.bean.ResultBean;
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

public class EquipmentCategoryDataModel extends BaseBuzObjDataManager<EquipmentCategoryBean, ResultBean,
        EquipmentCategoryServerInterface.UploadEquipmentCategoryArg,
        EquipmentCategoryServerInterface.DeleteEquipmentCategoryArg,
        EquipmentCategoryServerInterface.GetEquipmentCategoryDetailArg,
        EquipmentCategoryServerInterface.GetEquipmentCategoryDetail4EditingArg,
        EquipmentCategoryServerInterface.GetEquipmentCategoryListArg,
        EquipmentCategoryServerInterface.GetEquipmentCategoryMultiListArg,
        EquipmentCategoryServerInterface.EditEquipmentCategoryArg> {
    private static final String TAG = EquipmentCategoryDataModel.class.getSimpleName();

    /**
     * Paged cache holding 10 records per page; it is public, so callers may read it without the
     * getter.
     */
    public EquipmentCategoryMultiPageBuzObjCache mEquipmentCategoryMultiPageCache
            = new EquipmentCategoryMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The base caches are cleared first, then the paged cache is swapped for a new empty one,
        // so anyone holding the old cache object keeps its stale pages.
        mEquipmentCategoryMultiPageCache = new EquipmentCategoryMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return EquipmentCategoryModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return EquipmentCategoryModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return EquipmentCategoryModule.getInstance().getLanguageMode();
    }


    /**
     * 销毁分页情况下的BuzObj缓存数据
     */
    public void destroyBuzObjMultiCache() {
        // Drops only the paged cache and leaves the caches cleared by destroyAllCache in the base
        // class alone.
        mEquipmentCategoryMultiPageCache = new EquipmentCategoryMultiPageBuzObjCache(10);
    }

    /**
     * 返回分页情况下的BuzObj缓存对象
     */
    public EquipmentCategoryMultiPageBuzObjCache getEquipmentCategoryMultiPageCache() {
        return mEquipmentCategoryMultiPageCache;
    }


    /**
     * 创建获取BuzObj分页多页的选择列表HttpRequestable对象
     *
     * @param languageMode
     * @param currentPage  当前请求多页最后的页码
     * @param arg
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int currentPage, EquipmentCategoryServerInterface.GetEquipmentCategoryMultiListArg arg) {
        // Builds the paged list request from the argument and language only.
        return EquipmentCategoryServerInterface.GetMultiEquipmentCategoryList.getInstance(arg, languageMode);
    }

    /**
     * 获取BuzObj分页情况下的BuzObj缓存数据对象
     *
     * @param arg
     */
    @Override
    protected MultiPageBuzObjDataSet<EquipmentCategoryBean> getBuzObjMultiPageCache(EquipmentCategoryServerInterface.GetEquipmentCategoryMultiListArg arg) {
        // Stores the argument on the single shared cache before returning it, so its first-page
        // requester uses the latest argument; a call with a different argument replaces the
        // earlier one for every holder of this cache.
        mEquipmentCategoryMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mEquipmentCategoryMultiPageCache;
    }


    /**
     * 创建获取BuzObj选择列表HttpRequestable对象
     *
     * @param languageMode
     * @param arg
     */
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, EquipmentCategoryServerInterface.GetEquipmentCategoryListArg arg) {
        // Non-paged list request, built from the language and the argument.
        return EquipmentCategoryServerInterface.GetEquipmentCategoryList.newInstance(languageMode, arg);
    }

    /**
     * 从Resultpo中获取BuzObj选择列表已返回数据列表
     *
     * @param result
     */
    @Override
    protected List<EquipmentCategoryBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type, which erasure would otherwise
        // lose, so Gson builds EquipmentCategoryBean items and not maps.
        return gson.fromJson(result, new TypeToken<ArrayList<EquipmentCategoryBean>>() {
        }.getType());
    }

    /**
     * 创建默认BuzObj
     *
     * @param arg
     */
    @Override
    protected EquipmentCategoryBean createDefaultBuzObjObservable(EquipmentCategoryServerInterface.GetEquipmentCategoryDetail4EditingArg arg) {
        // Ignores the argument and always returns an empty bean as the starting point for editing.
        return new EquipmentCategoryBean();
    }

    /**
     * 把BuzObj对象转化为字符串
     *
     * @param buzObj
     */
    @Override
    protected String serializationBuzObj(EquipmentCategoryBean buzObj) {
        Gson gson = new Gson();
        // Gson writes every non-null field of the bean as JSON; null fields are left out by
        // default.
        return gson.toJson(buzObj);
    }

    /**
     * 从Resultpo中获取返回的唯一BuzObj数据
     *
     * @param result
     */
    @Override
    protected EquipmentCategoryBean parseSingleBuzObjFromResult(String result) {
        Gson gson = new Gson();
        // Parses the whole response body as one bean; an empty body gives null.
        return gson.fromJson(result, EquipmentCategoryBean.class);
    }

    /**
     * 创建获取BuzObj细节HttpRequestable对象
     *
     * @param languageMode
     * @param arg
     */
    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, EquipmentCategoryServerInterface.GetEquipmentCategoryDetailArg arg) {
        // Detail request, built from the language and the argument.
        return EquipmentCategoryServerInterface.GetEquipmentCategoryDetail.newInstance(languageMode, arg);
    }

    /**
     * 从中返回的BuzObj对应结果代码
     *
     * @param resultFromServer 服务器返回内容
     */
    @Override
    protected ResultBean parseResultTypeFromResult(String resultFromServer) {
        Gson gson = new Gson();
        // Reads the result code object that the upload, delete and edit calls return.
        return gson.fromJson(resultFromServer, ResultBean.class);
    }

    /**
     * 创建获取BuzObj上传HttpRequestable对象
     *
     * @param languageMode
     * @param arg
     */
    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, EquipmentCategoryServerInterface.UploadEquipmentCategoryArg arg) {
        // Uploads go through the addition factory, so this path creates records.
        return EquipmentCategoryServerInterface.UploadEquipmentCategory.newAdditionInstance(languageMode, arg);
    }

    /**
     * 创建获取BuzObj删除HttpRequestable对象
     *
     * @param languageMode
     * @param arg
     */
    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, EquipmentCategoryServerInterface.DeleteEquipmentCategoryArg arg) {
        return EquipmentCategoryServerInterface.DeleteEquipmentCategory.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, EquipmentCategoryServerInterface.EditEquipmentCategoryArg arg) {
        // The edit request is constructed directly from the argument, without the language passed
        // in.
        return new EquipmentCategoryServerInterface.EditEquipmentCategory(arg);
    }

    /**
     * 获取数据源（不带请求对象，取返回列表中的第一条）
     * @param otherExaId
     */
    public Observable<EquipmentCategoryBean> getOtherEquipmentCategoryObservable(final String otherExaId){
        // No request object is given here, and the parser keeps only the first item of the
        // returned list.
        return new ModelSource<EquipmentCategoryBean, HttpRequestable>(getContext(), getServerOption(),
                null,
                new Func1<String, EquipmentCategoryBean>() {
                    @Override
                    public EquipmentCategoryBean call(String result) {
                        ArrayList<EquipmentCategoryBean> Lst = new Gson().fromJson(result, new TypeToken<ArrayList<EquipmentCategoryBean>>() {
                        }.getType());
                        // An empty list or an empty body gives null, which the validity check
                        // rejects.
                        return (Lst == null || Lst.isEmpty()) ? null : Lst.get(0);
                    }
                })
                .setIsDataValidFun(new Func1<EquipmentCategoryBean, Boolean>() {
                    @Override
                    public Boolean call(EquipmentCategoryBean EquipmentCategoryBean) {
                        // A null bean counts as invalid, which covers both an empty list and an
                        // empty body.
                        return EquipmentCategoryBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<EquipmentCategoryBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1).Observable();
    }

    /**
     * 上传修改的数据
     * @param arg
     */
    public Observable<ResultBean> EditEquipmentCategoryObservable(final EquipmentCategoryServerInterface.EditEquipmentCategoryArg arg){
        // Sends the edit argument and parses the reply as a result code object; a null reply
        // counts as invalid.
        return new ModelSource<ResultBean, HttpRequestable>(getContext(), getServerOption(),
                new EquipmentCategoryServerInterface.EditEquipmentCategory(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String result) {
                        return new Gson().fromJson(result, ResultBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean ResultBean) {
                        return ResultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();
    }


    /**
     * 分页情况下的选择BuzObjCache实例类
     */
    public class EquipmentCategoryMultiPageBuzObjCache extends MultiPageBuzObjDataSet<EquipmentCategoryBean> {
        /**
         * 请求数据列表的参数
         */
        private EquipmentCategoryServerInterface.GetEquipmentCategoryMultiListArg mGetBuzObjMultiListArg;

        /***
         * @param pageSize 一个分页包含的记录条数
         */
        public EquipmentCategoryMultiPageBuzObjCache(int pageSize) {
            // The page size passed here sets how many records one page holds.
            super(pageSize);
        }

        /**
         * Called by getBuzObjMultiPageCache before the cache is used; until then the argument is
         * null.
         */
        public void setGetBuzObjMultiListArg(EquipmentCategoryServerInterface.GetEquipmentCategoryMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        /**
         * 返回第一页的请求对象
         */
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The inner class is not static, so it can reach the outer model's language and
            // request factory.
            Locale languageMode = getLanguageMode();

            // The first page is always page 1, built with whatever argument was last set on this
            // cache.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

}
