/*
 * Is the shared base of the news and activity models. Each subclass supplies one PageCache;
 * getBuzObjMultiPageCache stores the list argument on it, and the cache then builds its first page
 * request from that argument. requestObservable wraps a single request in ModelSource, parsing the
 * reply with Gson or passing the text through as it is. The base manager's detail, plain list,
 * upload, modify and delete hooks, along with single object and result parsing, all throw, so only
 * the paged list and requestObservable can be used.
 */
package com.welbelia.fun.equipmentcheck.news_activity.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.equipmentcheck.EquipmentCheckModule;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * Base of the news and activity data models: the paged list of the base data manager, and plain
 * requests answered by one parsed object. Their objects are only listed, never fetched alone,
 * uploaded, changed or deleted.
 */
abstract class NaPageDataModel<T extends PageBuzObj, M extends BaseBuzObjDataManager.GetBuzObjMultiListArg>
        extends BaseBuzObjDataManager<T, BaseBuzObjDataManager.ResultType, BaseBuzObjDataManager.UploadBuzObjArg,
        BaseBuzObjDataManager.DeleteBuzObjArg, BaseBuzObjDataManager.GetBuzObjDetailArg,
        BaseBuzObjDataManager.GetBuzObjDetail4EditingArg, BaseBuzObjDataManager.GetBuzObjListArg, M,
        BaseBuzObjDataManager.ModifyBuzObjArg> {

    /**
     * The pages of one list loaded so far; the list's request is the method with the fields of the
     * last argument asked for.
     */
    static class PageCache<T extends PageBuzObj, M> extends MultiPageBuzObjDataSet<T> {
        /**
         * The server method named by every page request of this list.
         */
        private final String mMethodName;
        /**
         * This field is not final, because the latest argument given to getBuzObjMultiPageCache
         * overwrites it and is used for every later first page request.
         */
        private M mArg;

        PageCache(String methodName) {
            super(10);
            mMethodName = methodName;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The page request carries a null user token, client type 2 and the current language,
            // and mArg is read at this point, so it must be set first.
            return new NaServerInterface.PageRequest(mMethodName, NaServerInterface.baseJson(null, 2,
                    AppConfiguration.getInstance().getLanguageType(), mArg));
        }
    }

    protected abstract PageCache<T, M> getPageCache();

    @Override
    protected MultiPageBuzObjDataSet<T> getBuzObjMultiPageCache(M arg) {
        // Each subclass returns the same cache object every time, so storing arg here changes it
        // for every caller of that list.
        PageCache<T, M> cache = getPageCache();
        cache.mArg = arg;
        return cache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, M arg) {
        // Goes through getBuzObjMultiPageCache so that arg is stored before the cache builds the
        // requester.
        return getBuzObjMultiPageCache(arg).createPageRequester(pageIndex);
    }

    @Override
    protected Context getContext() {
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

    /**
     * One answer of the server, parsed as the given type (String: the answer's text); no answer,
     * an empty list or an error state fails.
     */
    static <X> Observable<X> requestObservable(HttpRequestable requestable, final Type type) {
        EquipmentCheckModule module = EquipmentCheckModule.getInstance();
        return new ModelSource<X, HttpRequestable>(module.getContext(), module.getBgServerOption(), requestable, new Func1<String, X>() {
            @Override
            public X call(String json) {
                // For String the raw reply text is passed on; any other type is parsed by Gson,
                // for example a TypeToken of ArrayList<ImageListBean> gives a list of beans.
                return type == String.class ? (X) json : new Gson().<X>fromJson(json, type);
            }
        }).setIsDataValidFun(new Func1<X, Boolean>() {
            @Override
            public Boolean call(X x) {
                // A value counts as valid only if it is non-null and is not an empty List, so a
                // reply of [] parsed as a list does not pass, while a non-null bean always does.
                return x != null && !(x instanceof List && ((List) x).isEmpty());
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetBuzObjDetailArg arg) {
        // This hook and the ones below it throw, so any base manager path that uses them fails at
        // once.
        throw new UnsupportedOperationException();
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetBuzObjListArg arg) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadBuzObjArg arg) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyBuzObjArg arg) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteBuzObjArg arg) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected T parseSingleBuzObjFromResult(String result) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected ResultType parseResultTypeFromResult(String result) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected T createDefaultBuzObjObservable(GetBuzObjDetail4EditingArg arg) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected String serializationBuzObj(T buzObj) {
        // Objects are serialized by Gson with its default settings.
        return new Gson().toJson(buzObj);
    }
}
