/*
 * Adapts the generic BaseBuzObjDataManager to remarks in the same way as the defect model. The
 * ConstructionModule singleton supplies context, server options and locale, each operation gets
 * its RemarkServerInterface request, and Gson turns server JSON into RemarkBean and
 * ResultTypeBean. A single RemarkMultiPageBuzObjCache holds paged lists. getBuzObjMultiPageCache
 * records the current query arguments in it before the cache builds its first-page request through
 * this model. Unlike defects, remarks can be modified, through the same UploadRemark request type
 * that is used for additions.
 */
package com.welbelia.fun.construction.defect.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.construction.ConstructionModule;
import com.welbelia.fun.construction.defect.model.bean.RemarkBean;
import com.welbelia.fun.construction.defect.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * data model for remarks.
 *
 */

public class RemarkDataModel
        extends BaseBuzObjDataManager<
        RemarkBean, ResultTypeBean,
        RemarkServerInterface.UploadRemarkArg,
        RemarkServerInterface.DeleteRemarkArg,
        RemarkServerInterface.GetRemarkDetailArg,
        RemarkServerInterface.GetRemarkDetail4EditingArg,
        RemarkServerInterface.GetRemarkListArg,
        RemarkServerInterface.GetRemarkMultiListArg,
        RemarkServerInterface.ModifyRemarkArg>
{

    private static final String TAG = RemarkDataModel.class.getSimpleName();

    public RemarkDataModel(){}

    /**
     * Paged remark cache capped at 10; destroyAllCache and destroyBuzObjMultiCache replace it with
     * a new instance that has no query arguments.
     */
    public RemarkMultiPageBuzObjCache mRemarkMultiPageCache = new RemarkMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        mRemarkMultiPageCache = new RemarkMultiPageBuzObjCache(10);
    }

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

    public void destroyBuzObjMultiCache(){
        mRemarkMultiPageCache = new RemarkMultiPageBuzObjCache(10);
    }

    public RemarkMultiPageBuzObjCache getRemarkMultiPageCache(){
        return mRemarkMultiPageCache;
    }

    /**
     * The page argument is unused; only the arguments and the locale reach GetMultiRemarkList.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int page, RemarkServerInterface.GetRemarkMultiListArg getBuzObjListArg) {
        return RemarkServerInterface.GetMultiRemarkList.getInstance(getBuzObjListArg, locale);
    }

    /**
     * Overwrites the stored arguments each time, so the shared cache follows the latest query.
     */
    @Override
    protected MultiPageBuzObjDataSet<RemarkBean> getBuzObjMultiPageCache(RemarkServerInterface.GetRemarkMultiListArg args) {
        mRemarkMultiPageCache.setGetBuzObjMultiListArg(args);
        return mRemarkMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale language, RemarkServerInterface.GetRemarkListArg getBuzObjListArg) {
        return RemarkServerInterface.GetRemarkList.newInstance(language, getBuzObjListArg);
    }

    /**
     * The TypeToken keeps the RemarkBean element type so Gson does not fall back to generic maps.
     */
    @Override
    protected List<RemarkBean> parseBuzObjListFromResult(String resultJson) {
        Gson gson = new Gson();
        return gson.fromJson(resultJson, new TypeToken<ArrayList<RemarkBean>>(){}.getType());
    }

    /**
     * Ignores its argument and returns a new empty RemarkBean.
     */
    @Override
    protected RemarkBean createDefaultBuzObjObservable(RemarkServerInterface.GetRemarkDetail4EditingArg arg) {
        return new RemarkBean();
    }

    @Override
    protected String serializationBuzObj(RemarkBean entity) {
        Gson gson = new Gson();
        return gson.toJson(entity);
    }

    @Override
    protected RemarkBean parseSingleBuzObjFromResult(String resultJson) {
        Gson gson = new Gson();
        RemarkBean bean = gson.fromJson(resultJson, RemarkBean.class);
        return bean;
    }

    /**
     * Modification reuses UploadRemark through newModificationInstance, passing null as its first
     * argument together with the locale and the modification argument; additions below use
     * newAdditionInstance instead.
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, RemarkServerInterface.ModifyRemarkArg organicEntity) {
        return RemarkServerInterface.UploadRemark.newModificationInstance(null, locale, organicEntity);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale language, RemarkServerInterface.GetRemarkDetailArg arg) {
        return RemarkServerInterface.GetRemarkDetail.newInstance(language, arg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String resultJson) {
        Gson gson = new Gson();
        ResultTypeBean resultTypeBean = gson.fromJson(resultJson, ResultTypeBean.class);
        return resultTypeBean;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale language, RemarkServerInterface.UploadRemarkArg arg) {
        return RemarkServerInterface.UploadRemark.newAdditionInstance(language, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale language, RemarkServerInterface.DeleteRemarkArg arg) {
        return RemarkServerInterface.DeleteRemark.newInstance(language, arg);
    }


    /**
     * Inner class bound to its RemarkDataModel. createFirstPageRequester always asks for page 1
     * using the enclosing model's current locale and the last arguments set, which are null if
     * none were set.
     */
    public class RemarkMultiPageBuzObjCache extends MultiPageBuzObjDataSet<RemarkBean> {

        private RemarkServerInterface.GetRemarkMultiListArg mGetBuzObjMultiListArg;

        public RemarkMultiPageBuzObjCache(int maxCacheSize) {
            super(maxCacheSize);
        }

        public void setGetBuzObjMultiListArg(RemarkServerInterface.GetRemarkMultiListArg args){
            mGetBuzObjMultiListArg = args;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale locale = RemarkDataModel.this.getLanguageMode();
            return RemarkDataModel.this.createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
        }
    }

}
