/*
 * Adapts the generic business-object data manager to web URLs. Each factory hook returns the
 * matching request from WebUrlServerInterface, and each parse hook decodes JSON with Gson into a
 * WebUrlBean or ResultBean. Context, server option and language are read from the shared
 * WebUrlModule at call time, so its init must have run first. A nested multi-page cache keeps the
 * last list argument and builds its first-page request back through this model. Two extra methods
 * wrap single requests in ModelSource observables that have their own parse and validity
 * functions.
 */
package com.welbelia.fun.weburl.weburl.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.weburl.weburl.WebUrlModule;
import com.welbelia.fun.weburl.weburl.model.bean.ResultBean;
import com.welbelia.fun.weburl.weburl.model.bean.WebUrlBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class WebUrlDataModel extends BaseBuzObjDataManager<WebUrlBean, ResultBean, WebUrlServerInterface.UploadWebUrlArg, WebUrlServerInterface.DeleteWebUrlArg, WebUrlServerInterface.GetWebUrlDetailArg, WebUrlServerInterface.GetWebUrlDetail4EditingArg, WebUrlServerInterface.GetWebUrlListArg, WebUrlServerInterface.GetWebUrlMultiListArg, WebUrlServerInterface.EditWebUrlArg> {
    private static final String TAG = WebUrlDataModel.class.getSimpleName();
    /**
     * destroyAllCache and destroyBuzObjMultiCache replace this object rather than clear it.
     * Callers should fetch it again through the getter afterwards instead of holding an old
     * reference.
     */
    public WebUrlMultiPageBuzObjCache mWebUrlMultiPageCache;

    public WebUrlDataModel() {
        // The 10 is passed as the cache's numOfPage, and the same value is used in each place the
        // cache is rebuilt.
        mWebUrlMultiPageCache = new WebUrlMultiPageBuzObjCache(10);
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The multi-page cache is a field of this class, so it is rebuilt here after the base
        // class call.
        mWebUrlMultiPageCache = new WebUrlMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return WebUrlModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return WebUrlModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return WebUrlModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        mWebUrlMultiPageCache = new WebUrlMultiPageBuzObjCache(10);
    }

    public WebUrlMultiPageBuzObjCache getWebUrlMultiPageCache() {
        return mWebUrlMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale mode, int reqNo, WebUrlServerInterface.GetWebUrlMultiListArg inData) {
        return WebUrlServerInterface.GetMultiWebUrlList.getInstance(inData, mode);
    }

    @Override
    protected MultiPageBuzObjDataSet<WebUrlBean> getBuzObjMultiPageCache(WebUrlServerInterface.GetWebUrlMultiListArg buzObj) {
        // Each multi-list request overwrites the stored argument on the one shared cache, and the
        // cache's first-page requester then reads it. The same cache object is returned each time
        // until it is rebuilt.
        mWebUrlMultiPageCache.setGetBuzObjMultiListArg(buzObj);
        return mWebUrlMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale mode, WebUrlServerInterface.GetWebUrlListArg inData) {
        return WebUrlServerInterface.GetWebUrlList.newInstance(mode, inData);
    }

    @Override
    protected List<WebUrlBean> parseBuzObjListFromResult(String buzObjListString) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic ArrayList<WebUrlBean> type, which
        // Gson needs in order to build WebUrlBean elements rather than maps.
        Type type = new TypeToken<ArrayList<WebUrlBean>>() {
        }.getType();
        return gson.fromJson(buzObjListString, type);
    }

    @Override
    protected WebUrlBean createDefaultBuzObjObservable(WebUrlServerInterface.GetWebUrlDetail4EditingArg inData) {
        // Returns a fresh empty bean on every call, as the starting object for editing.
        return new WebUrlBean();
    }

    @Override
    protected String serializationBuzObj(WebUrlBean buzObj) {
        Gson gson = new Gson();
        String buzObjString = gson.toJson(buzObj);

        return buzObjString;
    }

    @Override
    protected WebUrlBean parseSingleBuzObjFromResult(String buzObjString) {
        Gson gson = new Gson();
        WebUrlBean buzObj = gson.fromJson(buzObjString, WebUrlBean.class);

        return buzObj;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale mode, WebUrlServerInterface.GetWebUrlDetailArg inData) {
        return WebUrlServerInterface.GetWebUrlDetail.newInstance(mode, inData);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String resultString) {
        Gson gson = new Gson();
        ResultBean result = gson.fromJson(resultString, ResultBean.class);

        return result;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale mode, WebUrlServerInterface.UploadWebUrlArg inData) {
        // Uploads are built with the addition factory of UploadWebUrl.
        return WebUrlServerInterface.UploadWebUrl.newAdditionInstance(mode, inData);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale mode, WebUrlServerInterface.DeleteWebUrlArg inData) {
        return WebUrlServerInterface.DeleteWebUrl.newInstance(mode, inData);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale mode, WebUrlServerInterface.EditWebUrlArg inData) {
        return new WebUrlServerInterface.EditWebUrl(inData);
    }

    public Observable<WebUrlBean> getOtherWebUrlObservable(String buzObjId) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        // Expects the response body to be a JSON array and keeps only its first element. For
        // example, a body holding two beans yields the first of them.
        Func1<String, WebUrlBean> parseFun= new Func1<String, WebUrlBean>() {
            @Override
            public WebUrlBean call(String s) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<WebUrlBean>>() {
                }.getType();
                List<WebUrlBean> parsedList = gson.fromJson(s, type);

                // Other elements are dropped. An empty array, or a null or empty string, yields
                // null, which the validity function below reports as invalid.
                if (parsedList == null || parsedList.isEmpty()) {
                    return null;
                }
                return parsedList.get(0);
            }
        };
        // Chains parsing, a non-null validity check, the shared server error-code pre-handler and
        // the logging settings onto the source. Observable() then produces the stream that is
        // returned to the caller.
        Observable<WebUrlBean> observable = new ModelSource<>(context, serverOption, null, parseFun)
                .setIsDataValidFun(new Func1<WebUrlBean, Boolean>() {
                    @Override
                    public Boolean call(WebUrlBean webUrlBean) {
                        if(webUrlBean != null) {
                            return true;
                        }

                        return false;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();

        return observable;
    }

    /**
     * Builds the same EditWebUrl request as createModifyBuzObjRequestable, but returns it as a
     * ResultBean stream from its own ModelSource.
     */
    public Observable<ResultBean> EditWebUrlObservable(WebUrlServerInterface.EditWebUrlArg inData) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        WebUrlServerInterface.EditWebUrl requestable = new WebUrlServerInterface.EditWebUrl(inData);
        Observable<ResultBean> observable = new ModelSource<>(context, serverOption, requestable,
                new Func1<String, ResultBean>() {

                    @Override
                    public ResultBean call(String resultString) {
                        // A null response string is mapped to null without calling Gson, and the
                        // validity function below then reports it as invalid.
                        if (resultString != null) {
                            Gson gson = new Gson();
                            ResultBean result = gson.fromJson(resultString, ResultBean.class);

                            return result;
                        }
                        return null;
                    }
                }).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean result) {
                if (result != null) {
                    return true;
                }

                return false;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();

        return observable;
    }

    /**
     * Declared as a non-static inner class, so each cache is tied to the model that created it and
     * reaches that model's language and request factory through WebUrlDataModel.this.
     */
    public class WebUrlMultiPageBuzObjCache extends MultiPageBuzObjDataSet<WebUrlBean> {
        /**
         * Stays null until getBuzObjMultiPageCache or a caller sets it. It must be set before the
         * first page is requested, because it is passed straight into the request.
         */
        private WebUrlServerInterface.GetWebUrlMultiListArg mGetBuzObjMultiListArg;

        public WebUrlMultiPageBuzObjCache(int numOfPage) {
            super(numOfPage);
        }

        public void setGetBuzObjMultiListArg(WebUrlServerInterface.GetWebUrlMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The language is read when the first page is requested, so a language change made
            // after the cache was built is picked up.
            Locale mode = WebUrlDataModel.this.getLanguageMode();
            // Always asks for request number 1, using the stored argument.
            return WebUrlDataModel.this.createGetBuzObjMultiListRequestable(mode, 1, mGetBuzObjMultiListArg);
        }
    }
}
