/*
 * Adapts the shared business-object data manager to remarks, so that the base class can drive
 * list, detail, upload, modify and delete calls through this class's overrides. Each override
 * supplies one of three things: a request object from RemarkServerInterface, a Gson parse or
 * serialize step, or a setting from the HandoverV2Module singleton. Because of those settings,
 * that module must be set up before any request is built. A separate multi-page cache is held on
 * the instance. The base class gets it through getBuzObjMultiPageCache, which first stores the
 * current query argument so that the cache can build its own first-page request later.
 */
package com.welbelia.fun.handoverv2.defect.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.handoverv2.HandoverV2Module;
import com.welbelia.fun.handoverv2.defect.model.RemarkServerInterface.DeleteRemark;
import com.welbelia.fun.handoverv2.defect.model.RemarkServerInterface.DeleteRemarkArg;
import com.welbelia.fun.handoverv2.defect.model.RemarkServerInterface.GetMultiRemarkList;
import com.welbelia.fun.handoverv2.defect.model.RemarkServerInterface.GetRemarkDetail;
import com.welbelia.fun.handoverv2.defect.model.RemarkServerInterface.GetRemarkDetail4EditingArg;
import com.welbelia.fun.handoverv2.defect.model.RemarkServerInterface.GetRemarkDetailArg;
import com.welbelia.fun.handoverv2.defect.model.RemarkServerInterface.GetRemarkList;
import com.welbelia.fun.handoverv2.defect.model.RemarkServerInterface.GetRemarkListArg;
import com.welbelia.fun.handoverv2.defect.model.RemarkServerInterface.GetRemarkMultiListArg;
import com.welbelia.fun.handoverv2.defect.model.RemarkServerInterface.ModifyRemarkArg;
import com.welbelia.fun.handoverv2.defect.model.RemarkServerInterface.UploadRemark;
import com.welbelia.fun.handoverv2.defect.model.RemarkServerInterface.UploadRemarkArg;
import com.welbelia.fun.handoverv2.defect.model.bean.RemarkBean;
import com.welbelia.fun.handoverv2.defect.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RemarkDataModel extends BaseBuzObjDataManager<RemarkBean, ResultTypeBean, UploadRemarkArg, DeleteRemarkArg, GetRemarkDetailArg, GetRemarkDetail4EditingArg, GetRemarkListArg, GetRemarkMultiListArg, ModifyRemarkArg> {
    private static final String TAG = RemarkDataModel.class.getSimpleName();

    /**
     * Public and replaced, not cleared, by destroyAllCache and destroyBuzObjMultiCache, so a
     * reference taken earlier keeps pointing at the old cache and its contents.
     */
    public RemarkMultiPageBuzObjCache mRemarkMultiPageCache;

    public RemarkDataModel() {
        super();
        // 10 is the maxCacheSize handed to MultiPageBuzObjDataSet; the same size is used wherever
        // the cache is recreated.
        mRemarkMultiPageCache = new RemarkMultiPageBuzObjCache(10);
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // A fresh cache holds no query argument until getBuzObjMultiPageCache runs again, so its
        // first-page requester has no argument before then.
        mRemarkMultiPageCache = new RemarkMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return HandoverV2Module.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return HandoverV2Module.getInstance().getServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return HandoverV2Module.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        // Resets only the remark multi-page cache and leaves the caches cleared by
        // super.destroyAllCache untouched.
        mRemarkMultiPageCache = new RemarkMultiPageBuzObjCache(10);
    }

    public RemarkMultiPageBuzObjCache getRemarkMultiPageCache() {
        return mRemarkMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageNo, GetRemarkMultiListArg getBuzObjMultiListArg) {
        // pageNo is ignored: GetMultiRemarkList.getInstance always builds a page-1 requester, and
        // languageMode is also not used there.
        return GetMultiRemarkList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<RemarkBean> getBuzObjMultiPageCache(GetRemarkMultiListArg getBuzObjMultiListArg) {
        // One cache instance serves every argument, so a call with a different argument redirects
        // the next first-page request of the same cache object.
        mRemarkMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mRemarkMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetRemarkListArg getBuzObjListArg) {
        return GetRemarkList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<RemarkBean> parseBuzObjListFromResult(String responseData) {
        // The TypeToken keeps the ArrayList<RemarkBean> element type, which erasure would
        // otherwise lose, so the response must be a JSON array; Gson returns null for an empty
        // response string.
        return new Gson().fromJson(responseData, new TypeToken<ArrayList<RemarkBean>>() {}.getType());
    }

    @Override
    protected RemarkBean createDefaultBuzObjObservable(GetRemarkDetail4EditingArg getBuzObjDetail4EditingArg) {
        // The editing argument's flags are ignored; every call yields a new, empty bean.
        return new RemarkBean();
    }

    @Override
    protected String serializationBuzObj(RemarkBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected RemarkBean parseSingleBuzObjFromResult(String responseData) {
        return new Gson().fromJson(responseData, RemarkBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetRemarkDetailArg getBuzObjDetailArg) {
        return GetRemarkDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String responseData) {
        return new Gson().fromJson(responseData, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadRemarkArg modifyBuzObjArg) {
        return UploadRemark.newAdditionInstance(languageMode, modifyBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteRemarkArg deleteBuzObjArg) {
        return DeleteRemark.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyRemarkArg modifyBuzObjArg) {
        return UploadRemark.newModificationInstance(null, languageMode, modifyBuzObjArg);
    }

    /**
     * 多页请求缓存
     */
    public class RemarkMultiPageBuzObjCache extends MultiPageBuzObjDataSet<RemarkBean> {
        /**
         * Null until setGetBuzObjMultiListArg is called; createFirstPageRequester passes whatever
         * is stored here.
         */
        private GetRemarkMultiListArg mGetBuzObjMultiListArg;

        public RemarkMultiPageBuzObjCache(int maxCacheSize) {
            super(maxCacheSize);
        }

        public void setGetBuzObjMultiListArg(GetRemarkMultiListArg getNoteMultiListArg) {
            this.mGetBuzObjMultiListArg = getNoteMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            // An inner, non-static class, so getLanguageMode and
            // createGetBuzObjMultiListRequestable resolve to the enclosing RemarkDataModel; page 1
            // is always requested.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }
}
