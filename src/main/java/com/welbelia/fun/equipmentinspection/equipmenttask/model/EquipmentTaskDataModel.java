/*
 * Data manager for equipment inspection tasks, plugged into BaseBuzObjDataManager. It supplies the
 * module's context, server option and locale, request factories for list, multi-page list, detail,
 * upload, delete and modify calls, and Gson parsers for their responses. Parsing a list result
 * also stores the total, checked and abnormal counters on the instance, so the getters report the
 * last parsed list. Further methods wrap one-off requests in ModelSource with a null-check
 * validity function and the shared error-code pre-handler. Upload args are kept in a map keyed by
 * idFlag and saved as one JSON string through Helper_SpV2.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.fun.equipmentinspection.equipmenttask.EquipmentTaskModule;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EquipmentTaskBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.ResultBean;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class EquipmentTaskDataModel extends BaseBuzObjDataManager<EquipmentTaskBean, ResultBean,
        EquipmentTaskServerInterface.UploadEquipmentTaskArg,
        EquipmentTaskServerInterface.DeleteEquipmentTaskArg,
        EquipmentTaskServerInterface.GetEquipmentTaskDetailArg,
        EquipmentTaskServerInterface.GetEquipmentTaskDetail4EditingArg,
        EquipmentTaskServerInterface.GetEquipmentTaskListArg,
        EquipmentTaskServerInterface.GetEquipmentTaskMultiListArg,
        EquipmentTaskServerInterface.EditEquipmentTaskArg>{

    private static final String TAG = EquipmentTaskDataModel.class.getSimpleName();

    private static final String KEY_UploadEquipmentTaskArgMapCache = "KEY_UploadEquipmentTaskArgMapCache";

    /**
     * These stay 0 until parseBuzObjListFromResult runs, and each later parse overwrites them. The
     * setters let callers replace the values in between.
     */
    private int totalNum,checkedNum,abnormalNum;

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }

    public void setAbnormalNum(int abnormalNum) {
        this.abnormalNum = abnormalNum;
    }

    public int getTotalNum(){
        return totalNum ;
    }

    public int getCheckedNum(){
        return checkedNum;
    }
    public int getAbnormalNum(){
        return abnormalNum;
    }

    @Override
    public void destroyAllCache() {
        // The base cleanup runs first; then the multi-page cache is replaced with a fresh one of
        // size 10, losing the argument it held until getBuzObjMultiPageCache sets one again.
        super.destroyAllCache();
        mEquipmentTaskMultiPageCache = new EquipmentTaskMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext(){
        return EquipmentTaskModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return EquipmentTaskModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return EquipmentTaskModule.getInstance().getLanguageMode();
    }


    /**
     * Resets replace this object rather than clearing it, so any reference taken earlier from
     * getEquipmentTaskMultiPageCache keeps pointing at the old cache.
     */
    public EquipmentTaskMultiPageBuzObjCache mEquipmentTaskMultiPageCache = new EquipmentTaskMultiPageBuzObjCache(10);

    public void destroyBuzObjMultiCache() {
        mEquipmentTaskMultiPageCache = new EquipmentTaskMultiPageBuzObjCache(10);
    }

    public EquipmentTaskMultiPageBuzObjCache getEquipmentTaskMultiPageCache() {
        return mEquipmentTaskMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale currentLocale, int requestPageIndex, EquipmentTaskServerInterface.GetEquipmentTaskMultiListArg arg) {
        // requestPageIndex is not passed on; the requester is obtained from the arg and locale
        // only.
        return EquipmentTaskServerInterface.GetMultiEquipmentTaskList.getInstance(arg, currentLocale);
    }

    @Override
    protected MultiPageBuzObjDataSet<EquipmentTaskBean> getBuzObjMultiPageCache(EquipmentTaskServerInterface.GetEquipmentTaskMultiListArg arg) {
        // The argument is stored before the cache is returned, so createFirstPageRequester builds
        // from the latest arg. Calls with different args share this one cache object.
        mEquipmentTaskMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mEquipmentTaskMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale currentLocale, EquipmentTaskServerInterface.GetEquipmentTaskListArg arg) {
        return EquipmentTaskServerInterface.GetEquipmentTaskList.newInstance(currentLocale, arg);
    }

    @Override
    protected List<EquipmentTaskBean> parseBuzObjListFromResult(String dataSetJsonStr) {
        try {
            // The result carries the task counters next to the task list
            JSONObject dataObj = new JSONObject(dataSetJsonStr);
            // Expects an object like
            // {"TotalNum":5,"CheckedNum":3,"AbnormalNum":1,"EQTaskListEntity":[...]}, which sets
            // the counters to 5, 3 and 1. If a later key is missing, the counters already assigned
            // keep their new values while an empty list is returned.
            this.totalNum = dataObj.getInt("TotalNum");
            this.checkedNum = dataObj.getInt("CheckedNum");
            this.abnormalNum = dataObj.getInt("AbnormalNum");
            JSONArray taskListObj = dataObj.getJSONArray("EQTaskListEntity");

            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<EquipmentTaskBean>>(){}.getType();

            List<EquipmentTaskBean> buzObjList = gson.fromJson(taskListObj.toString(), type);

            return buzObjList;

        } catch (Exception e) {
            // Malformed JSON or any missing key ends here, so callers see an empty list rather
            // than an error.
            return new ArrayList<>();
        }
    }

    @Override
    protected EquipmentTaskBean createDefaultBuzObjObservable(EquipmentTaskServerInterface.GetEquipmentTaskDetail4EditingArg arg) {
        // An empty bean serves as the starting object when no server data is used for editing.
        return new EquipmentTaskBean();
    }

    @Override
    protected String serializationBuzObj(EquipmentTaskBean item) {
        Gson gson = new Gson();

        return gson.toJson(item);
    }

    @Override
    protected EquipmentTaskBean parseSingleBuzObjFromResult(String dataJsonStr) {
        Gson gson = new Gson();

        return gson.fromJson(dataJsonStr, EquipmentTaskBean.class);
    }



    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale currentLocale, EquipmentTaskServerInterface.GetEquipmentTaskDetailArg arg) {
        return EquipmentTaskServerInterface.GetEquipmentTaskDetail.newInstance(currentLocale, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String dataJsonStr) {
        Gson gson = new Gson();

        return gson.fromJson(dataJsonStr, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale currentLocale, EquipmentTaskServerInterface.UploadEquipmentTaskArg arg) {
        // Uploads always use the addition factory of UploadEquipmentTask.
        return EquipmentTaskServerInterface.UploadEquipmentTask.newAdditionInstance(currentLocale, arg);
    }


    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale currentLocale, EquipmentTaskServerInterface.DeleteEquipmentTaskArg arg) {
        return EquipmentTaskServerInterface.DeleteEquipmentTask.newInstance(currentLocale, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale currentLocale, EquipmentTaskServerInterface.EditEquipmentTaskArg arg) {
        // Unlike the other factories, this one is built by constructor and receives no locale.
        return new EquipmentTaskServerInterface.EditEquipmentTask(arg);
    }

    /**
     * A null request is handed to ModelSource, and taskId is not read in the shown body.
     */
    public Observable<EquipmentTaskBean> getOtherEquipmentTaskObservable(final String taskId) {
        Func1<String, EquipmentTaskBean> stringEquipmentTaskBeanFunc1 = new Func1<String, EquipmentTaskBean>() {
            @Override
            public EquipmentTaskBean call(String s) {
                Gson gson = new Gson();

                Type type = new TypeToken<ArrayList<EquipmentTaskBean>>() {
                }.getType();

                ArrayList<EquipmentTaskBean> equipmentTaskBeanArrayList = gson.fromJson(s, type);
                // The response must be a JSON array and only its first element is kept. An empty
                // array yields null, which the validity function reports as invalid.
                if (equipmentTaskBeanArrayList == null || equipmentTaskBeanArrayList.isEmpty()) {
                    // Gson returns null for an empty response string, so this covers both "" and
                    // "[]"; the validity function below then treats the result as invalid.
                    return null;
                }
                return equipmentTaskBeanArrayList.get(0);
            }
        };

        return new ModelSource<EquipmentTaskBean, HttpRequestable>(getContext(),
                getServerOption(), null, stringEquipmentTaskBeanFunc1)

                .setIsDataValidFun(new Func1<EquipmentTaskBean, Boolean>() {
                    @Override
                    public Boolean call(EquipmentTaskBean BuzObjBuzObjBean) {
                        return BuzObjBuzObjBean != null;
                    }
                })

                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())

                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    public Observable<ResultBean> EditEquipmentTaskObservable(EquipmentTaskServerInterface.EditEquipmentTaskArg arg) {
        // The request is built here rather than through createModifyBuzObjRequestable, and the
        // response is parsed straight into ResultBean.
        HttpRequestable httpRequestable = new EquipmentTaskServerInterface.EditEquipmentTask(arg);

        Func1<String, ResultBean> resultTypeBeanParser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                Gson gson = new Gson();

                return gson.fromJson(s, ResultBean.class);
            }
        };

        return new ModelSource<ResultBean, HttpRequestable>(getContext(),
                getServerOption(), httpRequestable, resultTypeBeanParser)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean BuzObjBuzObjBean) {
                        return BuzObjBuzObjBean != null;
                    }
                })

                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())

                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    public Observable<EquipmentTaskBean> getEquipmentTaskDetailObservable(final EquipmentTaskServerInterface.GetEquipmentTaskDetailArg arg,final String equipmentTaskBeanJsonStr) {

        // Mode 2 is used when SysRes.isConnected reports a connection; otherwise mode 9.
        int mode = 2;
        if (!SysRes.isConnected(getContext())) {
            mode = 9;
        }

        return super.getBuzObjDetailObservable(arg)
                .setMode(mode)

                .setDefaultCreator(new Func1<HttpRequestable, Observable<EquipmentTaskBean>>() {
                    @Override
                    public Observable<EquipmentTaskBean> call(HttpRequestable httpMethod) {
                        // The default bean is parsed from the JSON string passed by the caller. If
                        // that string is null or empty, Gson yields null, and Observable.just
                        // emits that null.
                        return Observable.just(new Gson().fromJson(equipmentTaskBeanJsonStr,
                                EquipmentTaskBean.class));
                    }
                }, new Func1<EquipmentTaskBean, String>() {
                    @Override
                    public String call(EquipmentTaskBean s) {
                        // This is the inverse of the default creator: it turns a bean back into
                        // its JSON form.
                        return new Gson().toJson(s);
                    }
                }).Observable();
    }

    public Observable<EquipmentTaskBean> GetEquipmentTaskMultiListObservable(
            EquipmentTaskServerInterface.GetEquipmentTaskMultiListArg arg){
        Func1<String, EquipmentTaskBean> stringEquipmentTaskBeanFunc1 = new Func1<String, EquipmentTaskBean>() {
            @Override
            public EquipmentTaskBean call(String s) {
                return new Gson().fromJson(s, EquipmentTaskBean.class);
            }
        };

        return new ModelSource<EquipmentTaskBean, HttpRequestable>(getContext(),
                getServerOption(), new EquipmentTaskServerInterface.GetMultiEquipmentTaskList(null, 1, arg), stringEquipmentTaskBeanFunc1)

                .setIsDataValidFun(new Func1<EquipmentTaskBean, Boolean>() {
                    @Override
                    public Boolean call(EquipmentTaskBean BuzObjBuzObjBean) {
                        return BuzObjBuzObjBean != null;
                    }
                })

                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())

                .setLogMode(true, true)
                .setMode(4)
                .Observable();
    }


    /**
     * An inner (non-static) class, so it can reach the enclosing model's locale and request
     * factory.
     */
    public class EquipmentTaskMultiPageBuzObjCache extends MultiPageBuzObjDataSet<EquipmentTaskBean> {

        private EquipmentTaskServerInterface.GetEquipmentTaskMultiListArg mGetBuzObjMultiListArg;

        public void setGetBuzObjMultiListArg(EquipmentTaskServerInterface.GetEquipmentTaskMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }

        public EquipmentTaskMultiPageBuzObjCache(int maxMultiPageBuzarkReportCount) {
            super(maxMultiPageBuzarkReportCount);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale currentLocale = EquipmentTaskDataModel.this.getLanguageMode();
            // Uses whatever arg was last stored; after a reset and before getBuzObjMultiPageCache
            // runs again, that arg is null.
            return EquipmentTaskDataModel.this.createGetBuzObjMultiListRequestable(currentLocale, 1, mGetBuzObjMultiListArg);
        }
    }

    public HashMap<String,EquipmentTaskServerInterface.UploadEquipmentTaskArg> getUploadEquipmentTaskArgMapCache(){
        Gson gson = new Gson();

        String cacheContent = (String) Helper_SpV2.get(getContext(), KEY_UploadEquipmentTaskArgMapCache, "");

        // A missing or empty entry, including the "" written when null is saved, is replaced by an
        // empty map. That map is written back, so later reads find "{}" and take the parse branch.
        if(TextUtils.isEmpty(cacheContent)){
            HashMap<String,EquipmentTaskServerInterface.UploadEquipmentTaskArg> cache = new HashMap<>();

            saveUploadEquipmentTaskArgMapCache(cache);

            return cache;

        } else {

            HashMap<String,EquipmentTaskServerInterface.UploadEquipmentTaskArg> map;

            map = gson.fromJson(cacheContent, new TypeToken<HashMap<String,
                    EquipmentTaskServerInterface.UploadEquipmentTaskArg>>(){}.getType());
            return map;
        }
    }

    public void saveUploadEquipmentTaskArgMapCache(HashMap<String, EquipmentTaskServerInterface.UploadEquipmentTaskArg> hashMap) {

        // A null map is stored as an empty string, which the getter reads back as a new empty map.
        String uploadEquipmentTaskArgMapCacheJSONStr = hashMap == null ? "" : (new Gson().toJson(hashMap));

        Helper_SpV2.put(getContext(), KEY_UploadEquipmentTaskArgMapCache, uploadEquipmentTaskArgMapCacheJSONStr);
    }

    public void deleteUploadEquipmentTaskMapCache(String id){
        // Read-modify-write of the whole map; an id that is not present leaves the map unchanged
        // but still rewrites it.
        HashMap<String, EquipmentTaskServerInterface.UploadEquipmentTaskArg> map = getUploadEquipmentTaskArgMapCache();
        map.remove(id);
        saveUploadEquipmentTaskArgMapCache(map);
    }

    public void saveFailUploadEquipmentTaskArg(EquipmentTaskServerInterface.UploadEquipmentTaskArg uploadEquipmentTaskarg){
        // The key is the idFlag turned into a string, e.g. idFlag 42 gives "42". A second arg with
        // the same idFlag overwrites the first.
        String key = uploadEquipmentTaskarg.getIdFlag()+"";
        HashMap<String,EquipmentTaskServerInterface.UploadEquipmentTaskArg> hashMap = getUploadEquipmentTaskArgMapCache();
        hashMap.put(key,uploadEquipmentTaskarg);
        saveUploadEquipmentTaskArgMapCache(hashMap);
    }

}
