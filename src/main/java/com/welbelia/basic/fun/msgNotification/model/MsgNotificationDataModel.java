/*
 * Adapts the generic business-object data manager to message notifications. Each
 * create...Requestable override picks the matching request from MsgNotificationServerInterface,
 * and each parse or serialize override converts JSON with Gson. Context, server option and locale
 * come from the MsgNotificationModule singleton at call time. Paged results live in one inner
 * cache of ten items per page, which is replaced whenever caches are destroyed.
 * getOtherMsgNotificationObservable builds a separate request through ModelSource.
 */
package com.welbelia.basic.fun.msgNotification.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.fun.msgNotification.MsgNotificationModule;
import com.welbelia.basic.fun.msgNotification.model.bean.MsgNotificationBean;
import com.welbelia.basic.fun.msgNotification.model.bean.ResultBean;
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

/**
 * The nine type arguments are, in order: the bean type, the result type, and the argument types
 * for upload, delete, detail, detail for editing, list, paged list and modify requests, matching
 * the parameters of the overrides below.
 */
public class MsgNotificationDataModel extends BaseBuzObjDataManager<MsgNotificationBean,
        ResultBean,
        MsgNotificationServerInterface.UploadMsgNotificationArg,
        MsgNotificationServerInterface.DeleteMsgNotificationArg,
        MsgNotificationServerInterface.GetMsgNotificationDetailArg,
        MsgNotificationServerInterface.GetMsgNotificationDetail4EditingArg,
        MsgNotificationServerInterface.GetMsgNotificationListArg,
        MsgNotificationServerInterface.GetMsgNotificationMultiListArg,
        MsgNotificationServerInterface.ModifyMsgNotificationArg> {
    private static final String TAG = MsgNotificationDataModel.class.getSimpleName();

    /**
     * Callers holding this reference across destroyAllCache or destroyBuzObjMultiCache keep the
     * old object, because both methods assign a new cache instead of clearing this one.
     */
    public MsgNotificationMultiPageBuzObjCache mMsgNotificationMultiPageCache = new MsgNotificationMultiPageBuzObjCache(10);

    /**
     * Non-static so that createFirstPageRequester can reach the enclosing model's locale and
     * requester factory through MsgNotificationDataModel.this.
     */
    public class MsgNotificationMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MsgNotificationBean> {
        /**
         * Stays null until setGetBuzObjMultiListArg is called, and a null here is passed on
         * unchanged to the requester factory.
         */
        private MsgNotificationServerInterface.GetMsgNotificationMultiListArg mGetBuzObjMultiListArg;
        public MsgNotificationMultiPageBuzObjCache(int pageItemSize) {
            super(pageItemSize);
        }

        public void setGetBuzObjMultiListArg(MsgNotificationServerInterface.GetMsgNotificationMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = MsgNotificationDataModel.this.getLanguageMode();
            return MsgNotificationDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    @Override
    public void destroyAllCache() {
        // The superclass clears its own caches first. The paged cache is a field of this subclass,
        // so it has to be replaced here as well.
        super.destroyAllCache();

        mMsgNotificationMultiPageCache = new MsgNotificationMultiPageBuzObjCache(10); // 清理所有的数据缓存
    }

     @Override
    protected Context getContext() {
        // Returns null if MsgNotificationModule.init has not run yet.
        return MsgNotificationModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return MsgNotificationModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return MsgNotificationModule.getInstance().getLanguageMode();
    }


    /**
     * Replaces only the paged cache and leaves the superclass caches as they are, unlike
     * destroyAllCache.
     */
    public void destroyBuzObjMultiCache() {
        mMsgNotificationMultiPageCache = new MsgNotificationMultiPageBuzObjCache(10);
    }

    public MsgNotificationMultiPageBuzObjCache getMsgNotificationMultiPageCache() {
        return mMsgNotificationMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int nextPageIndex, MsgNotificationServerInterface.GetMsgNotificationMultiListArg getBuzObjMultiListArg) {
        // Built from the filter argument and the locale alone, through getInstance rather than the
        // newInstance used by the other factories.
        return MsgNotificationServerInterface.GetMultiMsgNotificationList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<MsgNotificationBean> getBuzObjMultiPageCache(MsgNotificationServerInterface.GetMsgNotificationMultiListArg getBuzObjMultiListArg) {
        // All callers share one cache object. Whatever argument was set last is the one the next
        // first-page request uses.
        mMsgNotificationMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mMsgNotificationMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, MsgNotificationServerInterface.GetMsgNotificationListArg getBuzObjListArg) {
        return MsgNotificationServerInterface.GetMsgNotificationList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<MsgNotificationBean> parseBuzObjListFromResult(String listString) {
        // The anonymous TypeToken subclass keeps the generic ArrayList element type at runtime, so
        // Gson creates MsgNotificationBean objects. A null input string gives a null list.
        Type type = new TypeToken<ArrayList<MsgNotificationBean>>() { }.getType();
        return new Gson().fromJson(listString, type);
    }

    @Override
    protected MsgNotificationBean createDefaultBuzObjObservable(MsgNotificationServerInterface.GetMsgNotificationDetail4EditingArg getBuzObjDetail4EditingArg) {
        // No server call is made. Editing a new notification starts from a freshly constructed
        // bean.
        return new MsgNotificationBean();
    }

    @Override
    protected String serializationBuzObj(MsgNotificationBean msgNotification) {
        return new Gson().toJson(msgNotification);
    }

    @Override
    protected MsgNotificationBean parseSingleBuzObjFromResult(String buzObjString) {
        return new Gson().fromJson(buzObjString, MsgNotificationBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, MsgNotificationServerInterface.GetMsgNotificationDetailArg getBuzObjDetailArg) {
        return MsgNotificationServerInterface.GetMsgNotificationDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String resultString) {
        // Like the other parse overrides, this creates a new Gson on every call and throws
        // JsonSyntaxException on malformed JSON.
        return new Gson().fromJson(resultString, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, MsgNotificationServerInterface.UploadMsgNotificationArg uploadMsgNotificationArg) {
        // Additions and modifications share the UploadMsgNotification request type and differ only
        // in the factory used.
        return MsgNotificationServerInterface.UploadMsgNotification.newAdditionInstance(languageMode, uploadMsgNotificationArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, MsgNotificationServerInterface.DeleteMsgNotificationArg deleteMsgNotificationArg) {
        return MsgNotificationServerInterface.DeleteMsgNotification.newInstance(languageMode, deleteMsgNotificationArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, MsgNotificationServerInterface.ModifyMsgNotificationArg modifyMsgNotificationArg) {
        // The extra leading argument of the modification factory is passed as null.
        return MsgNotificationServerInterface.UploadMsgNotification.newModificationInstance(null, languageMode, modifyMsgNotificationArg);
    }

    /**
     * Fetches a single notification without going through the caches. The response is parsed as a
     * list and its first element is taken. An empty array or a null list yields null, which the
     * validity function reports as invalid.
     */
    public Observable<MsgNotificationBean> getOtherMsgNotificationObservable(String msgNotifyId) {
        // Both values come from the module singleton, so init must have been called first or they
        // are null.
        Context appContext   = getContext();
        ServerOption serverOption = getServerOption();
        // The conversion function parses with the same TypeToken approach as
        // parseBuzObjListFromResult, but keeps only one element.
        ModelSource<MsgNotificationBean, HttpRequestable> modelSource = new ModelSource<>(appContext, serverOption, null, new Func1<String, MsgNotificationBean>() {
            @Override
            public MsgNotificationBean call(String listString) {
                Type type = new TypeToken<ArrayList<MsgNotificationBean>>() { }.getType();
                List<MsgNotificationBean> list = new Gson().fromJson(listString, type);
                if (list == null || list.isEmpty()) {
                    return null;
                }
                return list.get(0);
            }
        });
        return modelSource
                .setIsDataValidFun(new Func1<MsgNotificationBean, Boolean>() {
                    @Override
                    public Boolean call(MsgNotificationBean msgNotification) {
                        return msgNotification != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }
}
