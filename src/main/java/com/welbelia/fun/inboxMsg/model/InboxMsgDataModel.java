package com.welbelia.fun.inboxMsg.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.inboxMsg.InboxMsgModule;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.model.bean.ResultBean;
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
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Inbox data on the generic business-object manager: the paged list, deletion, marking read and
 * the unread count shown on the home page. The inbox has no detail, list, upload or modify
 * request, so those builders return null.
 */
public class InboxMsgDataModel extends BaseBuzObjDataManager<InboxMsgBean,
        ResultBean,
        InboxMsgServerInterface.UploadInboxMsgArg,
        InboxMsgServerInterface.DeleteInboxMsgArg,
        BaseBuzObjDataManager.GetBuzObjDetailArg,
        BaseBuzObjDataManager.GetBuzObjDetail4EditingArg,
        BaseBuzObjDataManager.GetBuzObjListArg,
        InboxMsgServerInterface.GetInboxMsgMultiListArg,
        BaseBuzObjDataManager.ModifyBuzObjArg> {

    private InboxMsgMultiPageBuzObjCache mInboxMsgMultiPageCache = new InboxMsgMultiPageBuzObjCache(10);
    private long mUnReadMsgCount;

    public class InboxMsgMultiPageBuzObjCache extends MultiPageBuzObjDataSet<InboxMsgBean> {
        private InboxMsgServerInterface.GetInboxMsgMultiListArg mGetBuzObjMultiListArg;

        public InboxMsgMultiPageBuzObjCache(int pageItemSize) {
            super(pageItemSize);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            return InboxMsgServerInterface.GetMultiInboxMsgList.getInstance(mGetBuzObjMultiListArg);
        }
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        destroyBuzObjMultiCache();
        mUnReadMsgCount = 0;
    }

    public void destroyBuzObjMultiCache() {
        mInboxMsgMultiPageCache = new InboxMsgMultiPageBuzObjCache(10);
    }

    public InboxMsgMultiPageBuzObjCache getInboxMsgMultiPageCache() {
        return mInboxMsgMultiPageCache;
    }

    /**
     * The count fetched last by getUnReadMsgCountObservable; 0 before that.
     */
    public long getUnReadMsgCount() {
        return mUnReadMsgCount;
    }

    @Override
    protected Context getContext() {
        return InboxMsgModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return InboxMsgModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return InboxMsgModule.getInstance().getLanguageMode();
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int nextPageIndex, InboxMsgServerInterface.GetInboxMsgMultiListArg arg) {
        return InboxMsgServerInterface.GetMultiInboxMsgList.getInstance(arg);
    }

    @Override
    protected MultiPageBuzObjDataSet<InboxMsgBean> getBuzObjMultiPageCache(InboxMsgServerInterface.GetInboxMsgMultiListArg arg) {
        mInboxMsgMultiPageCache.mGetBuzObjMultiListArg = arg;
        return mInboxMsgMultiPageCache;
    }

    @Override
    protected List<InboxMsgBean> parseBuzObjListFromResult(String listString) {
        return new Gson().fromJson(listString, new TypeToken<ArrayList<InboxMsgBean>>() { }.getType());
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String resultString) {
        return new Gson().fromJson(resultString, ResultBean.class);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, InboxMsgServerInterface.DeleteInboxMsgArg arg) {
        return new InboxMsgServerInterface.DeleteInboxMsg(arg);
    }

    @Override
    protected InboxMsgBean parseSingleBuzObjFromResult(String buzObjString) {
        return new Gson().fromJson(buzObjString, InboxMsgBean.class);
    }

    @Override
    protected String serializationBuzObj(InboxMsgBean inboxMsgBean) {
        return new Gson().toJson(inboxMsgBean);
    }

    @Override
    protected InboxMsgBean createDefaultBuzObjObservable(BaseBuzObjDataManager.GetBuzObjDetail4EditingArg arg) {
        return null;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, BaseBuzObjDataManager.GetBuzObjListArg arg) {
        return null;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, BaseBuzObjDataManager.GetBuzObjDetailArg arg) {
        return null;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, InboxMsgServerInterface.UploadInboxMsgArg arg) {
        return null;
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, BaseBuzObjDataManager.ModifyBuzObjArg arg) {
        return null;
    }

    private Observable<ResultBean> resultObservable(HttpRequestable request) {
        return new ModelSource<ResultBean, HttpRequestable>(getContext(), getServerOption(), request, new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return parseResultTypeFromResult(s);
            }
        }).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                return resultBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    public Observable<ResultBean> markReadInboxMsgObservable(InboxMsgServerInterface.MarkReadInboxMsg request) {
        return resultObservable(request);
    }

    public Observable<ResultBean> getUnReadMsgCountObservable(UserInterface user) {
        return resultObservable(new InboxMsgServerInterface.GetUnReadMsgCount(user))
                .doOnNext(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        mUnReadMsgCount = resultBean.getUnReadMsgCount();
                    }
                });
    }
}
