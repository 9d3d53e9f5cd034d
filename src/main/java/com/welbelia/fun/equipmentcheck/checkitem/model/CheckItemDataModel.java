/*
 * Adapts BaseBuzObjDataManager to check items. It supplies the context, server option and locale
 * from the CheckItemModule singleton, builds each request from CheckItemServerInterface, and
 * parses server JSON with Gson. One multi-page cache of size 10 is shared by every multi-list
 * call: getBuzObjMultiPageCache stores the latest arg on it, and the cache's first-page requester
 * reads that arg back, so the arg must be set before the first page is requested. Two extra
 * observables, a first-item lookup and an edit, are assembled directly with ModelSource.
 */
package com.welbelia.fun.equipmentcheck.checkitem.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.equipmentcheck.checkitem.CheckItemModule;
import com.welbelia.fun.equipmentcheck.checkitem.model.bean.CheckItemBean;
import com.welbelia.fun.equipmentcheck.checkitem.model.bean.ResultBean;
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

public class CheckItemDataModel extends BaseBuzObjDataManager<CheckItemBean, ResultBean,
        CheckItemServerInterface.UploadCheckItemArg,
        CheckItemServerInterface.DeleteCheckItemArg
        , CheckItemServerInterface.GetCheckItemDetailArg,
        CheckItemServerInterface.GetCheckItemDetail4EditingArg, CheckItemServerInterface.GetCheckItemListArg,
        CheckItemServerInterface.GetCheckItemMultiListArg, CheckItemServerInterface.EditCheckItemArg> {

    private static final String TAG = CheckItemDataModel.class.getSimpleName();
    /**
     * Public and replaced rather than cleared by both destroy methods, so any caller still holding
     * the old reference keeps the old instance and its stored arg.
     */
    public CheckItemMultiPageBuzObjCache mCheckItemMultiPageCache
            = new CheckItemMultiPageBuzObjCache(10);

    /**
     * The base caches are released first, then the multi-page cache is swapped for a fresh size-10
     * instance whose multi-list arg is still null.
     */
    @Override
    public void destroyAllCache() {
        super.destroyAllCache();

        mCheckItemMultiPageCache = new CheckItemMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return CheckItemModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return CheckItemModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return CheckItemModule.getInstance().getLanguageMode();
    }


    /**
     * Resets only the multi-page cache and leaves the base class caches untouched.
     */
    public void destroyBuzObjMultiCache() {
        mCheckItemMultiPageCache = new CheckItemMultiPageBuzObjCache(10);
    }

    public CheckItemMultiPageBuzObjCache getCheckItemMultiPageCache() {
        return mCheckItemMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(
            Locale languageMode, int currentPageNum, CheckItemServerInterface.GetCheckItemMultiListArg mGetBuzObjMultiListArg) {
        return CheckItemServerInterface.GetMultiCheckItemList.getInstance(mGetBuzObjMultiListArg, languageMode);
    }

    /**
     * Every arg shares this single cache instance; a call with a different arg overwrites the
     * stored one for all later first-page requests.
     */
    @Override
    protected MultiPageBuzObjDataSet<CheckItemBean> getBuzObjMultiPageCache(
            CheckItemServerInterface.GetCheckItemMultiListArg arg) {
        mCheckItemMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mCheckItemMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(
            Locale languageMode, CheckItemServerInterface.GetCheckItemListArg
            checkItemListArg) {
        return CheckItemServerInterface.GetCheckItemList.newInstance(languageMode, checkItemListArg);

    }

    /**
     * Parses a JSON array into a list. A null or empty string makes Gson return null rather than
     * an empty list.
     */
    @Override
    protected List<CheckItemBean> parseBuzObjListFromResult(String resultStr) {
        return new Gson().fromJson(resultStr, new TypeToken<ArrayList<CheckItemBean>>() {
        }.getType());
    }


    /**
     * 创建默认对象
     * @return CheckItemBean
     */
    @Override
    protected CheckItemBean createDefaultBuzObjObservable(
            CheckItemServerInterface.GetCheckItemDetail4EditingArg getBuzObjDetailForEditingArg) {
        // The editing arg is not read; every call returns a new bean holding the bean's own
        // default field values.
        CheckItemBean checkItemBean = new CheckItemBean();
        return checkItemBean;
    }



    @Override
    protected String serializationBuzObj(CheckItemBean checkItemBean) {
         // With a plain Gson instance, fields whose value is null are left out of the JSON.
         return   new Gson().toJson(checkItemBean);
    }




    @Override
    protected CheckItemBean parseSingleBuzObjFromResult(String resultStr) {
        return new Gson().fromJson(resultStr, CheckItemBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(
            Locale languageMode, CheckItemServerInterface.GetCheckItemDetailArg getBuzObjDetailArg) {
        return CheckItemServerInterface.GetCheckItemDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String resultStr) {
        return new Gson().fromJson(resultStr, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(
            Locale languageMode, CheckItemServerInterface.UploadCheckItemArg uploadBuzObjArg) {
        // Uploads use the addition variant of UploadCheckItem.
        return CheckItemServerInterface.UploadCheckItem.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(
            Locale languageMode, CheckItemServerInterface.DeleteCheckItemArg deleteBuzObjArg) {
        return CheckItemServerInterface.DeleteCheckItem.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(
            Locale languageMode, CheckItemServerInterface.EditCheckItemArg editCheckItemArg) {
        // EditCheckItemObservable builds this same request type from an EditCheckItemArg.
        return new CheckItemServerInterface.EditCheckItem(editCheckItemArg);
    }



    /**
     * An inner, non-static class, so it can call the outer model's getLanguageMode and
     * createGetBuzObjMultiListRequestable; each instance is bound to the model that created it.
     */
    public class CheckItemMultiPageBuzObjCache extends MultiPageBuzObjDataSet<CheckItemBean> {
        private CheckItemServerInterface.GetCheckItemMultiListArg mGetBuzObjMultiListArg;

        /**
         * The size is passed straight to MultiPageBuzObjDataSet; this model always creates it with
         * 10.
         */
        public CheckItemMultiPageBuzObjCache(int mMaxCache) {
            super(mMaxCache);
        }

        public void setGetBuzObjMultiListArg(CheckItemServerInterface.GetCheckItemMultiListArg
                                                     getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        /**
         * Always requests page 1 with the arg last given to setGetBuzObjMultiListArg; if none was
         * set, null is passed on.
         */
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            return createGetBuzObjMultiListRequestable(
                    languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    /**
     * Returns one bean taken from a list response, wrapped in a ModelSource with no request
     * object, a logging setting and mode 1.
     */
    public Observable<CheckItemBean> getOtherCheckItemObservable(String modelCode) {
        Context context = getContext();
        ServerOption serverOption =
                getServerOption();
        // Keeps only the first element. A two-item array yields its first item; a null or empty
        // array yields null.
        Func1<String, CheckItemBean> parser = new Func1<String, CheckItemBean>() {
            @Override
            public CheckItemBean call(String s) {
                List<CheckItemBean> resultItems = new Gson().fromJson(s, new
                        TypeToken<ArrayList<CheckItemBean>>() {
                        }.getType());
                return resultItems == null || resultItems.isEmpty() ? null : resultItems.get(0);
            }
        };
        // The validity function rejects the null produced by an empty result, and server error
        // codes go through the shared pre-handler function.
        ModelSource<CheckItemBean, HttpRequestable> otherCodeObservable = new
                ModelSource<CheckItemBean, HttpRequestable>(context, serverOption, null, parser).
                setIsDataValidFun(new Func1<CheckItemBean, Boolean>() {
            @Override
            public Boolean call(CheckItemBean checkItemBean) {
                return checkItemBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).
                setLogMode(true, true).setMode(1);
        return otherCodeObservable.Observable();
    }

    /**
     * Wraps an EditCheckItem request in its own ModelSource with mode 2, outside the base class
     * flow. The response is parsed as a ResultBean, and a null parse result counts as invalid.
     */
    public Observable<ResultBean> EditCheckItemObservable(CheckItemServerInterface.EditCheckItemArg
                                                            editCheckItemArg) {
        Context context = getContext();
        ServerOption serverOption =
                getServerOption();
        CheckItemServerInterface.EditCheckItem commonRequest = new CheckItemServerInterface.EditCheckItem(editCheckItemArg);
        Func1<String, ResultBean> parser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return new Gson().fromJson(s, ResultBean.class);
            }
        };
        ModelSource<ResultBean, HttpRequestable> editCheckItemObservable = new
                ModelSource<ResultBean, HttpRequestable>(context, serverOption, commonRequest,parser).
                        setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).
                        setLogMode(true, true).setMode(2);
            return editCheckItemObservable.Observable();
    }

}
