/*
 * Equipment-project data model built on BaseBuzObjDataManager. It takes context, server option and
 * locale from the EquipmentProjectModule singleton, so that module must be initialised first. It
 * supplies the base class with request builders for list, multi-page list, detail, upload, delete
 * and modify. It also parses response bodies into beans with Gson. A multi-page cache with a limit
 * of 10 is shared with the callers and replaced, not cleared, whenever it is discarded. Two extra
 * observables build ModelSource pipelines directly: one fetches a single project from a list
 * response and one posts an edit.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.equipmentinspection.equipmentproject.EquipmentProjectModule;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.bean.EquipmentProjectBean;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.bean.ResultBean;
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

public class EquipmentProjectDataModel extends BaseBuzObjDataManager<
        EquipmentProjectBean,//单个设备项目数据
        ResultBean,//单个设备项目的上传删除修改结果
        EquipmentProjectServerInterface.UploadEquipmentProjectArg,//上传一个设备项目时使用的参数
        EquipmentProjectServerInterface.DeleteEquipmentProjectArg,//删除一个设备项目时使用的参数
        EquipmentProjectServerInterface.GetEquipmentProjectDetailArg,//获取一个设备项目信息的使用参数
        EquipmentProjectServerInterface.GetEquipmentProjectDetail4EditingArg,//获取一个设备项目作为编辑状态的信息时使用的参数
        EquipmentProjectServerInterface.GetEquipmentProjectListArg,//获取单页多个设备项目列表时使用的参数
        EquipmentProjectServerInterface.GetEquipmentProjectMultiListArg,//获取多页可上下滚动的多个设备项目列表时使用的参数
        EquipmentProjectServerInterface.EditEquipmentProjectArg> {//编辑一个设备项目时使用的参数

    private static final String TAG = EquipmentProjectDataModel.class.getSimpleName();

    /**
     * Created with a list limit of 10; callers that keep this reference keep the old cache after
     * it is replaced.
     */
    public EquipmentProjectMultiPageBuzObjCache mEquipmentProjectMultiPageCache = new EquipmentProjectMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // Base caches are cleared first, then the multi-page cache is swapped for a fresh instance
        // with the same limit of 10.
        super.destroyAllCache();
        mEquipmentProjectMultiPageCache = new EquipmentProjectMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Returns whatever EquipmentProjectModule.init stored, or null before init has run.
        return EquipmentProjectModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return EquipmentProjectModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return EquipmentProjectModule.getInstance().getLanguageMode();
    }

    /**
     * 丢弃多页式设备项目列表的缓存数据
     */
    public void destroyBuzObjMultiCache() {
        mEquipmentProjectMultiPageCache = new EquipmentProjectMultiPageBuzObjCache(10);
    }

    public EquipmentProjectMultiPageBuzObjCache getEquipmentProjectMultiPageCache() {
        return mEquipmentProjectMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int pageNumIdx, EquipmentProjectServerInterface.GetEquipmentProjectMultiListArg arg) {
        // The requester is built from the argument and locale through the server interface's
        // getInstance factory.
        return EquipmentProjectServerInterface.GetMultiEquipmentProjectList.getInstance(arg, locale);
    }

    @Override
    protected MultiPageBuzObjDataSet<EquipmentProjectBean> getBuzObjMultiPageCache(EquipmentProjectServerInterface.GetEquipmentProjectMultiListArg arg) {
        // The argument is stored on the shared cache before returning it, so a later first-page
        // request uses it; each call replaces the argument stored by the previous one.
        mEquipmentProjectMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mEquipmentProjectMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, EquipmentProjectServerInterface.GetEquipmentProjectListArg arg) {
        return EquipmentProjectServerInterface.GetEquipmentProjectList.newInstance(locale, arg);
    }

    @Override
    protected List<EquipmentProjectBean> parseBuzObjListFromResult(String resultBody) {
        // A TypeToken is needed because the target is a generic ArrayList whose element type is
        // erased at runtime.
        Gson gson = new Gson();
        return gson.fromJson(resultBody, new TypeToken<ArrayList<EquipmentProjectBean>>() {
        }.getType());
    }

    @Override
    protected EquipmentProjectBean createDefaultBuzObjObservable(EquipmentProjectServerInterface.GetEquipmentProjectDetail4EditingArg arg) {
        // Editing starts from an empty bean built with the no-argument constructor.
        return new EquipmentProjectBean();
    }

    @Override
    protected String serializationBuzObj(EquipmentProjectBean buzObj) {
        Gson gson = new Gson();
        return gson.toJson(buzObj);
    }

    @Override
    protected EquipmentProjectBean parseSingleBuzObjFromResult(String resultBody) {
        Gson gson = new Gson();
        return gson.fromJson(resultBody, EquipmentProjectBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, EquipmentProjectServerInterface.GetEquipmentProjectDetailArg arg) {
        return EquipmentProjectServerInterface.GetEquipmentProjectDetail.newInstance(locale, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String resultBody) {
        Gson gson = new Gson();
        return gson.fromJson(resultBody, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale locale, EquipmentProjectServerInterface.UploadEquipmentProjectArg arg) {
        return EquipmentProjectServerInterface.UploadEquipmentProject.newAdditionInstance(locale, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, EquipmentProjectServerInterface.DeleteEquipmentProjectArg arg) {
        return EquipmentProjectServerInterface.DeleteEquipmentProject.newInstance(locale, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, EquipmentProjectServerInterface.EditEquipmentProjectArg arg) {
        // Unlike the other builders, the modify request is built with a plain constructor and
        // receives no locale.
        return new EquipmentProjectServerInterface.EditEquipmentProject(arg);
    }

    /**
     * The parser reads the response as a list and keeps only its first element. An empty list
     * or a null parse result yields null, which the validity function reports as invalid.
     */
    public Observable<EquipmentProjectBean> getOtherEquipmentProjectObservable(String projectId) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        Func1<String, EquipmentProjectBean> parseDataFromResultBodyFunc = new Func1<String, EquipmentProjectBean>() {
            @Override
            public EquipmentProjectBean call(String resultBody) {
                Gson gson = new Gson();
                List<EquipmentProjectBean> equipmentProjectList = gson.fromJson(resultBody, new TypeToken<ArrayList<EquipmentProjectBean>>() {
                }.getType());
                if (equipmentProjectList == null || equipmentProjectList.isEmpty()) {
                    return null;
                }
                return equipmentProjectList.get(0);
            }
        };


        // Built with a null requestable, a list parser and a non-null validity check, with the
        // shared error-code pre-handler and both log flags on.
        return new ModelSource<EquipmentProjectBean, HttpRequestable>(context, serverOption, null, parseDataFromResultBodyFunc)
                .setIsDataValidFun(new Func1<EquipmentProjectBean, Boolean>() {
                    @Override
                    public Boolean call(EquipmentProjectBean equipmentProjectBean) {
                        return equipmentProjectBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    /**
     * Builds the edit request directly and wraps it in a ModelSource. The parsed ResultBean counts
     * as valid only when it is non-null, and error codes pass through the shared pre-handler
     * first.
     */
    public Observable<ResultBean> EditEquipmentProjectObservable(EquipmentProjectServerInterface.EditEquipmentProjectArg arg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable requestable = new EquipmentProjectServerInterface.EditEquipmentProject(arg);
        Func1<String, ResultBean> parseDataFromResultBodyFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String resultBody) {
                Gson gson = new Gson();
                // No field checks are made here; a body whose JSON is null parses to a null bean,
                // which the validity function then reports as invalid.
                ResultBean resultBean = gson.fromJson(resultBody, ResultBean.class);
                return resultBean;
            }
        };
        return new ModelSource<ResultBean, HttpRequestable>(context, serverOption, requestable, parseDataFromResultBodyFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    /**
     * Inner, non-static class, so it can reach the outer model's locale and multi-list request
     * builder.
     */
    public class EquipmentProjectMultiPageBuzObjCache extends MultiPageBuzObjDataSet<EquipmentProjectBean> {

        private EquipmentProjectServerInterface.GetEquipmentProjectMultiListArg mGetBuzObjMultiListArg;

        public EquipmentProjectMultiPageBuzObjCache(int mCacheListLimit) {
            super(mCacheListLimit);
        }

        public void setGetBuzObjMultiListArg(EquipmentProjectServerInterface.GetEquipmentProjectMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale locale = EquipmentProjectDataModel.this.getLanguageMode();
            return EquipmentProjectDataModel.this.createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
        }
    }
}
