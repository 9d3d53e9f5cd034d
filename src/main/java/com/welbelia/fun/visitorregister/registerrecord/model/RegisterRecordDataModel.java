/*
 * Supplies the visitor register record model by plugging concrete request factories and Gson
 * parsers into the generic BaseBuzObjDataManager for list, detail, upload, delete and edit
 * operations. Context, server option and language come from the RegisterRecordModule singleton on
 * every call, so that module's init must run first. An inner paged cache remembers the latest
 * multi-list argument so it can build its own first-page request; resetting swaps in a fresh cache
 * sized 10. Three extra methods build one-off ModelSource requests for fetching one record,
 * editing and cancelling, each parsing JSON with Gson and treating a null result as invalid.
 */
package com.welbelia.fun.visitorregister.registerrecord.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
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
 * 负责访客登记Model层的数据管理
 */
public class RegisterRecordDataModel extends BaseBuzObjDataManager<RegisterRecordBean,
        RegisterRecordResultBean,
        RegisterRecordServerInterface.UploadRegisterRecordArg,
        RegisterRecordServerInterface.DeleteRegisterRecordArg,
        RegisterRecordServerInterface.GetRegisterRecordDetailArg,
        RegisterRecordServerInterface.GetRegisterRecordDetail4EditingArg,
        RegisterRecordServerInterface.GetRegisterRecordListArg,
        RegisterRecordServerInterface.GetRegisterRecordMultiListArg,
        RegisterRecordServerInterface.EditRegisterRecordArg> {
    private static final String TAG = RegisterRecordDataModel.class.getSimpleName();

    /**
     * After the base caches are cleared, the paged cache is replaced rather than emptied, so
     * anyone still holding the old instance keeps its stale pages.
     */
    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        mRegisterRecordMultiPageCache = new RegisterRecordMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return RegisterRecordModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return RegisterRecordModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return RegisterRecordModule.getInstance().getLanguageMode();
    }

    /**
     * 多页缓存
     */
    public RegisterRecordMultiPageBuzObjCache mRegisterRecordMultiPageCache = new RegisterRecordMultiPageBuzObjCache(10);

    /**
     * Resets only the paged cache; the caches kept by the base class stay as they are.
     */
    public void destroyBuzObjMultiCache() {
        mRegisterRecordMultiPageCache = new RegisterRecordMultiPageBuzObjCache(10);
    }

    public RegisterRecordMultiPageBuzObjCache getRegisterRecordMultiPageCache() {
        return mRegisterRecordMultiPageCache;
    }

    /**
     * The page number is not passed on; the requester is built from the argument and language
     * only.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, RegisterRecordServerInterface.GetRegisterRecordMultiListArg getBuzObjMultiListArg) {
        return RegisterRecordServerInterface.GetMultiRegisterRecordList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    /**
     * The argument is stored in the cache before it is returned, so the cache's next first-page
     * request uses the latest argument.
     */
    @Override
    protected MultiPageBuzObjDataSet<RegisterRecordBean> getBuzObjMultiPageCache(RegisterRecordServerInterface.GetRegisterRecordMultiListArg getBuzObjMultiListArg) {
        mRegisterRecordMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mRegisterRecordMultiPageCache;
    }

    /**
     * 多页缓存
     */
    public class RegisterRecordMultiPageBuzObjCache extends MultiPageBuzObjDataSet<RegisterRecordBean> {
        /**
         * Remembered so the cache can rebuild its own first-page request; it is null until
         * setGetBuzObjMultiListArg runs.
         */
        private RegisterRecordServerInterface.GetRegisterRecordMultiListArg mGetBuzObjMultiListArg;

        /**
         * The limit is handed to the base data set; every instance in this class is created with
         * 10.
         */
        public RegisterRecordMultiPageBuzObjCache(int MaxCacheInstance) {
            super(MaxCacheInstance);
        }

        public void setGetBuzObjMultiListArg(RegisterRecordServerInterface.GetRegisterRecordMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Uses the outer model's language and factory, so the cache builds the same request as
            // the model would for page 1.
            Locale lang = RegisterRecordDataModel.this.getLanguageMode();
            return RegisterRecordDataModel.this.createGetBuzObjMultiListRequestable(lang, 1, mGetBuzObjMultiListArg);
        }
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, RegisterRecordServerInterface.GetRegisterRecordListArg getBuzObjListArg) {
        return RegisterRecordServerInterface.GetRegisterRecordList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<RegisterRecordBean> parseBuzObjListFromResult(String json) {
        // The server list is a JSON array, read as an ArrayList of beans.
        List<RegisterRecordBean> infos = new Gson().fromJson(json, new TypeToken<ArrayList<RegisterRecordBean>>() {
        }.getType());

        return infos;
    }

    @Override
    protected RegisterRecordBean createDefaultBuzObjObservable(RegisterRecordServerInterface.GetRegisterRecordDetail4EditingArg getBuzObjDetail4EditingArg) {
        return new RegisterRecordBean();
    }

    @Override
    protected String serializationBuzObj(RegisterRecordBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected RegisterRecordBean parseSingleBuzObjFromResult(String json) {
        return new Gson().fromJson(json, RegisterRecordBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, RegisterRecordServerInterface.GetRegisterRecordDetailArg getBuzObjDetailArg) {
        return RegisterRecordServerInterface.GetRegisterRecordDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected RegisterRecordResultBean parseResultTypeFromResult(String json) {
        return new Gson().fromJson(json, RegisterRecordResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, RegisterRecordServerInterface.UploadRegisterRecordArg buzObjUploadArg) {
        // Uploads always use the addition variant; edits of existing records go through
        // createModifyBuzObjRequestable.
        return RegisterRecordServerInterface.UploadRegisterRecord.newAdditionInstance(languageMode, buzObjUploadArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, RegisterRecordServerInterface.DeleteRegisterRecordArg deleteBuzObjArg) {
        return RegisterRecordServerInterface.DeleteRegisterRecord.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, RegisterRecordServerInterface.EditRegisterRecordArg modifyBuzObjArg) {
        // Built directly from the argument; the language passed in is not used for this request.
        return new RegisterRecordServerInterface.EditRegisterRecord(modifyBuzObjArg);
    }

    /**
     * 获取某条访客登记信息.
     */
    public Observable<RegisterRecordBean> getOtherRegisterRecordObservable(String KeyId) {
        // Results are parsed here, and the record is judged valid only when not null.
        return new ModelSource<RegisterRecordBean, HttpRequestable>(getContext(), getServerOption(),
                null, new Func1<String, RegisterRecordBean>() {
            @Override
            public RegisterRecordBean call(String s) {
                // The server answers with an array, and only its first element is returned. An
                // empty or missing array yields null, which the validity check reports as invalid.
                ArrayList<RegisterRecordBean> registerRecordBeans = new Gson().fromJson(s, new TypeToken<ArrayList<RegisterRecordBean>>() {
                }.getType());
                if (registerRecordBeans == null || registerRecordBeans.isEmpty()) {
                    return null;
                }
                return registerRecordBeans.get(0);
            }
        })
                .setIsDataValidFun(new Func1<RegisterRecordBean, Boolean>() {
                    @Override
                    public Boolean call(RegisterRecordBean registerRecordBean) {
                        return registerRecordBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1).Observable();
    }

    /**
     * 编辑登记记录
     */
    public Observable<RegisterRecordResultBean> EditRegisterRecordObservable(RegisterRecordServerInterface.EditRegisterRecordArg requestParams) {
        // Builds the edit request from the parameters, parses the single result object, and
        // reports a null result as invalid; server error codes pass through the shared pre-handler
        // first.
        return new ModelSource<RegisterRecordResultBean, HttpRequestable>(getContext(), getServerOption(),
                new RegisterRecordServerInterface.EditRegisterRecord(requestParams), new Func1<String, RegisterRecordResultBean>() {
            @Override
            public RegisterRecordResultBean call(String s) {
                return new Gson().fromJson(s, RegisterRecordResultBean.class);
            }
        })
                .setIsDataValidFun(new Func1<RegisterRecordResultBean, Boolean>() {
                    @Override
                    public Boolean call(RegisterRecordResultBean registerRecordBean) {
                        return registerRecordBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();
    }

    /**
     * 撤销登记
     */

    public ModelSource<RegisterRecordResultBean, HttpRequestable> CancelVisitorRegisterObservable(RegisterRecordServerInterface.CancelVisitorRegisterArg cancelVisitorRegisterArg) {
        // Returns the configured ModelSource rather than an Observable, so the caller must call
        // Observable() on it and can change further settings first.
        return new ModelSource<RegisterRecordResultBean, HttpRequestable>(getContext(), getServerOption(),
                new RegisterRecordServerInterface.CancelVisitorRegister(cancelVisitorRegisterArg), new Func1<String, RegisterRecordResultBean>() {
            @Override
            public RegisterRecordResultBean call(String s) {
                return new Gson().fromJson(s, RegisterRecordResultBean.class);
            }
        })
                .setIsDataValidFun(new Func1<RegisterRecordResultBean, Boolean>() {
                    @Override
                    public Boolean call(RegisterRecordResultBean registerRecordBean) {
                        return registerRecordBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);
    }
}
