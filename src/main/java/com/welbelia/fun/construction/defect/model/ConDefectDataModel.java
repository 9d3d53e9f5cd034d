/*
 * Adapts the generic BaseBuzObjDataManager to construction defects. It supplies the module's
 * context, server options and locale, the request object for the list, detail, upload and delete
 * operations, and Gson parsing of server JSON into ConDefectBean and ResultTypeBean. A single
 * ConDefectMultiPageBuzObjCache holds paged list data. getBuzObjMultiPageCache stores the current
 * query arguments in that cache, and the cache later calls back into this model to build its
 * first-page request, so the arguments must be set before that request is made. Five extra methods
 * wrap defect updates, matter updates and remark submissions in ModelSource observables that all
 * parse the reply the same way.
 */
package com.welbelia.fun.construction.defect.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.construction.ConstructionModule;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.model.bean.ResultTypeBean;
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
 * data model for construction defects.
 *
 */

public class ConDefectDataModel
        extends BaseBuzObjDataManager<
        ConDefectBean, ResultTypeBean,
        ConDefectServerInterface.UploadConDefectArg,
        ConDefectServerInterface.DeleteConDefectArg,
        ConDefectServerInterface.GetConDefectDetailArg,
        ConDefectServerInterface.GetConDefectDetail4EditingArg,
        ConDefectServerInterface.GetConDefectListArg,
        ConDefectServerInterface.GetConDefectMultiListArg,
        ConDefectServerInterface.ModifyConDefectArg>
{

    private static final String TAG = ConDefectDataModel.class.getSimpleName();

    public ConDefectDataModel(){}

    /**
     * Paged cache of defects with a maximum size of 10. destroyAllCache and
     * destroyBuzObjMultiCache replace it rather than clear it, so a reference taken earlier
     * through getConDefectMultiPageCache keeps pointing at the old instance.
     */
    public ConDefectMultiPageBuzObjCache mConDefectMultiPageCache = new ConDefectMultiPageBuzObjCache(10);

    /**
     * Clears the base caches first, then swaps in a fresh paged cache; the new instance has no
     * query arguments until getBuzObjMultiPageCache sets them again.
     */
    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        mConDefectMultiPageCache = new ConDefectMultiPageBuzObjCache(10);
    }

    /**
     * Context, server option and locale are read from the ConstructionModule singleton on every
     * call, so they follow whatever the module holds at that moment.
     */
    @Override
    protected Context getContext() {
        return ConstructionModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return ConstructionModule.getInstance().getServerOption();
    }


    @Override
    protected Locale getLanguageMode() {
        return ConstructionModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged cache and leaves the base caches untouched, unlike destroyAllCache.
     */
    public void destroyBuzObjMultiCache(){
        mConDefectMultiPageCache = new ConDefectMultiPageBuzObjCache(10);
    }

    public ConDefectMultiPageBuzObjCache getConDefectMultiPageCache(){
        return mConDefectMultiPageCache;
    }

    /**
     * The page number is not passed on, so the request depends only on the arguments and the
     * locale; the cache's page-1 call and any other page value lead to the same inputs.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int page, ConDefectServerInterface.GetConDefectMultiListArg getBuzObjListArg) {
        return ConDefectServerInterface.GetMultiConDefectList.getInstance(getBuzObjListArg, locale);
    }

    /**
     * Overwrites the cache's stored arguments on every call, so the one shared cache serves the
     * most recent query; two callers with different arguments share one instance and the later
     * call wins.
     */
    @Override
    protected MultiPageBuzObjDataSet<ConDefectBean> getBuzObjMultiPageCache(ConDefectServerInterface.GetConDefectMultiListArg args) {
        mConDefectMultiPageCache.setGetBuzObjMultiListArg(args);
        return mConDefectMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale language, ConDefectServerInterface.GetConDefectListArg getBuzObjListArg) {
        return ConDefectServerInterface.GetConDefectList.newInstance(language, getBuzObjListArg);
    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson builds
     * ConDefectBean objects instead of generic maps for each array element.
     */
    @Override
    protected List<ConDefectBean> parseBuzObjListFromResult(String resultJson) {
        Gson gson = new Gson();
        return gson.fromJson(resultJson, new TypeToken<ArrayList<ConDefectBean>>(){}.getType());
    }

    /**
     * Ignores its argument and always returns a freshly constructed, empty ConDefectBean.
     */
    @Override
    protected ConDefectBean createDefaultBuzObjObservable(ConDefectServerInterface.GetConDefectDetail4EditingArg arg) {
        return new ConDefectBean();
    }

    /**
     * Each parse or serialisation here makes a new Gson instance with default settings, so null
     * fields of the bean are left out of the JSON.
     */
    @Override
    protected String serializationBuzObj(ConDefectBean entity) {
        Gson gson = new Gson();
        return gson.toJson(entity);
    }

    @Override
    protected ConDefectBean parseSingleBuzObjFromResult(String resultJson) {
        Gson gson = new Gson();
        ConDefectBean bean = gson.fromJson(resultJson, ConDefectBean.class);
        return bean;
    }

    // Defects have no modification request.
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, ConDefectServerInterface.ModifyConDefectArg organicEntity) {
        return null;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale language, ConDefectServerInterface.GetConDefectDetailArg arg) {
        return ConDefectServerInterface.GetConDefectDetail.newInstance(language, arg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String resultJson) {
        Gson gson = new Gson();
        ResultTypeBean resultTypeBean = gson.fromJson(resultJson, ResultTypeBean.class);
        return resultTypeBean;
    }

    /**
     * Unlike the other request factories, the upload request is built with the constructor from
     * the argument alone, and the language is not used.
     */
    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale language, ConDefectServerInterface.UploadConDefectArg arg) {
        return new ConDefectServerInterface.UploadConDefect(arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale language, ConDefectServerInterface.DeleteConDefectArg arg) {
        return ConDefectServerInterface.DeleteConDefect.newInstance(language, arg);
    }

    /**
     * Sends an UpdateConDefect request and exposes the reply as an observable ResultTypeBean. The
     * reply counts as valid only when Gson parsing yields a non-null bean, and server error codes
     * are handed to the shared pre-handler from ServerResultErrorCodePreHandler. The methods below
     * follow the same chain and differ only in the request object they send; Observable() ends
     * each chain and yields the result.
     */
    public Observable<ResultTypeBean> getUpdateConDefectObservable(ConDefectServerInterface.UpdateConDefectArg arg) {
        return new ModelSource<>(getContext(), getServerOption(), new ConDefectServerInterface.UpdateConDefect(arg), new Func1<String, ResultTypeBean>() {
            @Override
            public ResultTypeBean call(String s) {
                Gson gson = new Gson();
                ResultTypeBean resultTypeBean = gson.fromJson(s, ResultTypeBean.class);
                return resultTypeBean;
            }
        }).setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
            @Override
            public Boolean call(ResultTypeBean resultTypeBean) {
                return resultTypeBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Takes the same UploadConDefectArg type as createUploadBuzObjRequestable but sends it as a
     * CheckSubmitMalfunction request and returns the parsed ResultTypeBean.
     */
    public Observable<ResultTypeBean> checkSubmitMalfunctionObservable(ConDefectServerInterface.UploadConDefectArg arg) {
        return new ModelSource<>(getContext(), getServerOption(), new ConDefectServerInterface.CheckSubmitMalfunction(arg), new Func1<String, ResultTypeBean>() {
            @Override
            public ResultTypeBean call(String s) {
                Gson gson = new Gson();
                ResultTypeBean resultTypeBean = gson.fromJson(s, ResultTypeBean.class);
                return resultTypeBean;
            }
        }).setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
            @Override
            public Boolean call(ResultTypeBean resultTypeBean) {
                return resultTypeBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Wraps a SubmitMalfunctionRemark request; parsing, the validity check and error pre-handling
     * match getUpdateConDefectObservable.
     */
    public Observable<ResultTypeBean> submitMalfunctionRemarkObservable(ConDefectServerInterface.SubmitMalfunctionRemarkArg arg) {
        return new ModelSource<>(getContext(), getServerOption(), new ConDefectServerInterface.SubmitMalfunctionRemark(arg), new Func1<String, ResultTypeBean>() {
            @Override
            public ResultTypeBean call(String s) {
                Gson gson = new Gson();
                ResultTypeBean resultTypeBean = gson.fromJson(s, ResultTypeBean.class);
                return resultTypeBean;
            }
        }).setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
            @Override
            public Boolean call(ResultTypeBean resultTypeBean) {
                return resultTypeBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * The argument is a SubmitMatterRemarkArg, and the request sent is
     * SubmitMalfunctionMatterRemark; the reply is handled like the other ModelSource methods.
     */
    public Observable<ResultTypeBean> submitMatterRemarkObservable(ConDefectServerInterface.SubmitMatterRemarkArg arg) {
        return new ModelSource<>(getContext(), getServerOption(), new ConDefectServerInterface.SubmitMalfunctionMatterRemark(arg), new Func1<String, ResultTypeBean>() {
            @Override
            public ResultTypeBean call(String s) {
                Gson gson = new Gson();
                ResultTypeBean resultTypeBean = gson.fromJson(s, ResultTypeBean.class);
                return resultTypeBean;
            }
        }).setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
            @Override
            public Boolean call(ResultTypeBean resultTypeBean) {
                return resultTypeBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Sends UpdateMatter with the given argument; a null parse result marks the data invalid, as
     * in the methods above.
     */
    public Observable<ResultTypeBean> updateMatterObservable(ConDefectServerInterface.UpdateMatterArg arg) {
        return new ModelSource<>(getContext(), getServerOption(), new ConDefectServerInterface.UpdateMatter(arg), new Func1<String, ResultTypeBean>() {
            @Override
            public ResultTypeBean call(String s) {
                Gson gson = new Gson();
                ResultTypeBean resultTypeBean = gson.fromJson(s, ResultTypeBean.class);
                return resultTypeBean;
            }
        }).setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
            @Override
            public Boolean call(ResultTypeBean resultTypeBean) {
                return resultTypeBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Same chain as the others, built around a StaffUpdateMalfunctionMatter request.
     */
    public Observable<ResultTypeBean> staffUpdateMalfunctionMatterObservable(ConDefectServerInterface.StaffUpdateMalfunctionMatterArg arg) {
        return new ModelSource<>(getContext(), getServerOption(), new ConDefectServerInterface.StaffUpdateMalfunctionMatter(arg), new Func1<String, ResultTypeBean>() {
            @Override
            public ResultTypeBean call(String s) {
                Gson gson = new Gson();
                ResultTypeBean resultTypeBean = gson.fromJson(s, ResultTypeBean.class);
                return resultTypeBean;
            }
        }).setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
            @Override
            public Boolean call(ResultTypeBean resultTypeBean) {
                return resultTypeBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    /**
     * Non-static inner class, so it reaches the enclosing model's locale and request factory; it
     * keeps the last query arguments passed in by getBuzObjMultiPageCache.
     */
    public class ConDefectMultiPageBuzObjCache extends MultiPageBuzObjDataSet<ConDefectBean> {

        private ConDefectServerInterface.GetConDefectMultiListArg mGetBuzObjMultiListArg;

        public ConDefectMultiPageBuzObjCache(int maxCacheSize) {
            super(maxCacheSize);
        }

        public void setGetBuzObjMultiListArg(ConDefectServerInterface.GetConDefectMultiListArg args){
            mGetBuzObjMultiListArg = args;
        }

        /**
         * Builds the first-page request from the enclosing model's current locale and the stored
         * arguments; if setGetBuzObjMultiListArg was never called, the arguments passed are null.
         */
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale locale = ConDefectDataModel.this.getLanguageMode();
            return ConDefectDataModel.this.createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
        }

    }

}
