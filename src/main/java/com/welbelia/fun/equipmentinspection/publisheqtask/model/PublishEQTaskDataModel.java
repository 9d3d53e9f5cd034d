/*
 * Fits the generic BaseBuzObjDataManager to publish-EQ-task records. It takes context, server
 * option and locale from the PublishEQTaskModule singleton. Each base-class operation (list, paged
 * list, detail, upload, delete, modify) is mapped to a request object from
 * PublishEQTaskServerInterface. Server JSON is parsed with Gson into PublishEQTaskBean or
 * ResultBean. A paged cache with page size 10 is kept in a field, and getBuzObjMultiPageCache
 * stores the query argument on it before handing it out, so the cache's first-page requester can
 * use that argument. Two extra public methods build ModelSource observables directly instead of
 * going through the base class.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.equipmentinspection.publisheqtask.PublishEQTaskModule;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface.DeletePublishEQTask;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface.DeletePublishEQTaskArg;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface.EditPublishEQTask;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface.EditPublishEQTaskArg;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface.GetMultiPublishEQTaskList;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface.GetPublishEQTaskDetail;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface.GetPublishEQTaskDetail4EditingArg;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface.GetPublishEQTaskDetailArg;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface.GetPublishEQTaskList;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface.GetPublishEQTaskListArg;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface.GetPublishEQTaskMultiListArg;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface.UploadPublishEQTask;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface.UploadPublishEQTaskArg;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.bean.PublishEQTaskBean;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.bean.ResultBean;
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

public class PublishEQTaskDataModel extends BaseBuzObjDataManager<PublishEQTaskBean, ResultBean,
        UploadPublishEQTaskArg,
        DeletePublishEQTaskArg,
        GetPublishEQTaskDetailArg, GetPublishEQTaskDetail4EditingArg,
        GetPublishEQTaskListArg, GetPublishEQTaskMultiListArg,
        EditPublishEQTaskArg>
{
    private static final String TAG = PublishEQTaskDataModel.class.getSimpleName();

    /**
     * The page size is 10. Both destroy methods replace this object rather than clear it, so any
     * code still holding the old reference keeps seeing the old pages.
     */
    public PublishEQTaskMultiPageBuzObjCache mPublishEQTaskMultiPageCache = new
            PublishEQTaskMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache()
    {
        super.destroyAllCache();
        // The base caches are cleared first, then a new empty paged cache is created. The query
        // argument stored on the old cache is lost until getBuzObjMultiPageCache sets it again.
        mPublishEQTaskMultiPageCache = new PublishEQTaskMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext()
    {
        // All three environment getters read the module singleton on every call, so they follow
        // its current context, server option and locale.
        return PublishEQTaskModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption()
    {
        return PublishEQTaskModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode()
    {
        return PublishEQTaskModule.getInstance().getLanguageMode();
    }

    public PublishEQTaskDataModel()
    {
        super();
    }

    public void destroyBuzObjMultiCache()
    {
        // Resets only the paged cache and leaves the base-class caches alone, unlike
        // destroyAllCache.
        mPublishEQTaskMultiPageCache = new PublishEQTaskMultiPageBuzObjCache(10);
    }

    /**
     * Inner Class
     */


    public class PublishEQTaskMultiPageBuzObjCache extends MultiPageBuzObjDataSet<PublishEQTaskBean>
    {
        /**
         * Null until setGetBuzObjMultiListArg is called. createFirstPageRequester passes it along
         * unchecked.
         */
        private GetPublishEQTaskMultiListArg mGetBuzObjMultiListArg;

        public PublishEQTaskMultiPageBuzObjCache(int pageSize)
        {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(GetPublishEQTaskMultiListArg getBuzObjMultiListArg)
        {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester()
        {
            // Uses the outer model's locale and its request factory, so this inner class must
            // belong to a PublishEQTaskDataModel instance.
            Locale languageMode = PublishEQTaskDataModel.this.getLanguageMode();
            return PublishEQTaskDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1,
                    mGetBuzObjMultiListArg);
        }
    }

    public PublishEQTaskMultiPageBuzObjCache getPublishEQTaskMultiPageCache()
    {
        return mPublishEQTaskMultiPageCache;
    }

    /**
     * pageIndex is not passed on. The requester is built from the argument and the locale only.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int
            pageIndex, GetPublishEQTaskMultiListArg arg)
    {
        return GetMultiPublishEQTaskList.getInstance(arg, languageMode);
    }

    /**
     * Changes the one shared cache. Whichever request argument was passed last is the one every
     * holder of the cache pages with.
     */
    @Override
    protected MultiPageBuzObjDataSet<PublishEQTaskBean> getBuzObjMultiPageCache
            (GetPublishEQTaskMultiListArg requestData)
    {
        mPublishEQTaskMultiPageCache.setGetBuzObjMultiListArg(requestData);
        return mPublishEQTaskMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(
            Locale languageMode, GetPublishEQTaskListArg getPublishEQTaskListArg)
    {
        return GetPublishEQTaskList.newInstance(languageMode, getPublishEQTaskListArg);
    }

    /**
     * Expects a JSON array of beans. Gson returns null for empty input instead of an empty list.
     */
    @Override
    protected List<PublishEQTaskBean> parseBuzObjListFromResult(String result)
    {
        Gson gson = new Gson();
        return gson.fromJson(result, new TypeToken<ArrayList<PublishEQTaskBean>>()
        {
        }.getType());
    }

    /**
     * requestData is not read. Every caller gets a new blank bean to start editing from.
     */
    @Override
    protected PublishEQTaskBean createDefaultBuzObjObservable(GetPublishEQTaskDetail4EditingArg requestData)
    {
        PublishEQTaskBean publishEQTaskBean = new PublishEQTaskBean();

        return publishEQTaskBean;
    }

    @Override
    protected String serializationBuzObj(PublishEQTaskBean publishEQTaskBean)
    {
        Gson gson = new Gson();
        return gson.toJson(publishEQTaskBean);
    }

    @Override
    protected PublishEQTaskBean parseSingleBuzObjFromResult(String result)
    {
        Gson gson = new Gson();
        return gson.fromJson(result, PublishEQTaskBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode,
                                                               GetPublishEQTaskDetailArg
                                                                       getPublishEQTaskDetailArg)
    {

        return GetPublishEQTaskDetail.newInstance(languageMode, getPublishEQTaskDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result)
    {
        Gson gson = new Gson();
        return gson.fromJson(result, ResultBean.class);
    }

    /**
     * Uploads go through the addition variant of UploadPublishEQTask, so this path creates a task
     * rather than replacing one.
     */
    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode,
                                                            UploadPublishEQTaskArg
                                                               uploadPublishEQTaskArg)
    {
        return UploadPublishEQTask.newAdditionInstance(languageMode, uploadPublishEQTaskArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode,
                                                            DeletePublishEQTaskArg
                                                                    deletePublishEQTaskArg)
    {
        return DeletePublishEQTask.newInstance(languageMode, deletePublishEQTaskArg);
    }

    /**
     * This request is built with its constructor and does not receive the locale, unlike the other
     * request factories here.
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode,
                                                            EditPublishEQTaskArg arg)
    {
        return new EditPublishEQTask(arg);
    }

    public Observable<PublishEQTaskBean> getOtherPublishEQTaskObservable(String userId)
    {
        // Passes null in place of a request object and reads the response as a bean array.
        return new ModelSource<PublishEQTaskBean, HttpRequestable>(getContext(),
                getServerOption(), null,
                (result) ->
                {
                    ArrayList<PublishEQTaskBean> arrayList = new Gson()
                            .fromJson(result,
                                    new TypeToken<ArrayList<PublishEQTaskBean>>()
                                    {
                                    }.getType());
                    // Only the first element is kept. An empty array makes get(0) throw
                    // IndexOutOfBoundsException inside the parser.
                    PublishEQTaskBean buzObjBean = arrayList.get(0);
                    return buzObjBean;
                })
                .setIsDataValidFun((data) ->
                {
                    // The only validity rule is non-null, so a bean with empty fields still counts
                    // as data.
                    return (data != null);
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler
                        .<PublishEQTaskBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    /**
     * Sends the same EditPublishEQTask request the base class builds for modify, but returns the
     * raw ResultBean to the caller. It differs from the method above only in the mode value and
     * the parser.
     */
    public Observable<ResultBean> EditPublishEQTaskObservable(EditPublishEQTaskArg editPublishEQTaskArg)
    {
        return new ModelSource<ResultBean, HttpRequestable>(getContext(),
                getServerOption(), new EditPublishEQTask(editPublishEQTaskArg),
                (result) ->
                {
                    Gson gson = new Gson();
                    return gson.fromJson(result, ResultBean.class);
                })
                .setIsDataValidFun((data) ->
                {
                    return (data != null);
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler
                        .<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


}
