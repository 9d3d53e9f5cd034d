/*
 * Supplies the inspection task item data layer. It builds server requests and Gson parsers for the
 * base manager's list, paged list, detail, upload, delete and edit operations, and it takes
 * context, server option and language from EQTaskItemModule. It also keeps an offline store of
 * upload arguments, saved as one JSON map in shared preferences and keyed by idFlag. Failed
 * uploads are written there. Detail results and equipment task lists pass through a matching step
 * that returns the cached item in place of the server one while the cached entry still applies.
 * Local images are uploaded first, and their returned URLs are written into the entities before
 * the item upload request is sent.
 */
package com.welbelia.fun.equipmentinspection.eqtaskitem.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.equipmentinspection.eqtaskitem.EQTaskItemModule;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.EQTaskItemBean;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQEquipmentItemEntity;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EquipmentTaskBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class EQTaskItemDataModel extends BaseBuzObjDataManager<EQTaskItemBean,ResultBean, EQTaskItemServerInterface.UploadEQTaskItemArg,
                                                                               EQTaskItemServerInterface.DeleteEQTaskItemArg,
                                                                               EQTaskItemServerInterface.GetEQTaskItemDetailArg,
                                                                               EQTaskItemServerInterface.GetEQTaskItemDetail4EditingArg,
                                                                               EQTaskItemServerInterface.GetEQTaskItemListArg,
                                                                               EQTaskItemServerInterface.GetEQTaskItemMultiListArg,
                                                                               EQTaskItemServerInterface.EditEQTaskItemArg> {

    private static final String TAG = EQTaskItemDataModel.class.getSimpleName();
    /**
     * Paged cache for task item lists. It is replaced with a new object, not cleared, by
     * destroyAllCache and destroyBuzObjMultiCache, so references held elsewhere keep the old data.
     */
    public EQTaskItemMultiPageBuzObjCache mEQTaskItemMultiPageCache;
    /**
     * Preference key under which the whole upload argument map is stored as a single JSON string.
     */
    private static final String KEY_UploadEQTaskItemArgMapCache = "KEY_UploadEQTaskItemArgMapCache";

    public EQTaskItemDataModel(){
        // The 10 is passed to the MultiPageBuzObjDataSet constructor as its mMaxPageSize argument.
        mEQTaskItemMultiPageCache = new EQTaskItemMultiPageBuzObjCache(10);
    }

    @Override
    public void destroyAllCache(){
        super.destroyAllCache();
        // The base caches and the paged cache are reset. An empty map is then saved, which also
        // discards every pending offline upload argument.
        mEQTaskItemMultiPageCache = new EQTaskItemMultiPageBuzObjCache(10);
        HashMap<String, EQTaskItemServerInterface.UploadEQTaskItemArg> uploadEQTaskItemArgMapCache =
                new HashMap<>(16);
        saveUploadEQTaskItemArgMapCache(uploadEQTaskItemArgMapCache);
    }

    @Override
    protected Context getContext(){
        return EQTaskItemModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption(){
        return EQTaskItemModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode(){
        return EQTaskItemModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache(){
        mEQTaskItemMultiPageCache = new EQTaskItemMultiPageBuzObjCache(10);
    }

    public EQTaskItemMultiPageBuzObjCache getEQTaskItemMultiPageCache(){
        return mEQTaskItemMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageNum, EQTaskItemServerInterface.GetEQTaskItemMultiListArg getBuzObjMultiListArg) {
        return EQTaskItemServerInterface.GetMultiEQTaskItemList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<EQTaskItemBean> getBuzObjMultiPageCache(EQTaskItemServerInterface.GetEQTaskItemMultiListArg getBuzObjMultiListArg){
        // The argument is stored on the shared cache object before it is returned, so its
        // first-page requester uses the latest argument. Each call overwrites the one set before.
        mEQTaskItemMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mEQTaskItemMultiPageCache;
    }

    /**
     * Paged data set whose first-page request is built from the argument last set through
     * setGetBuzObjMultiListArg. If none was set, a null argument is passed on.
     */
    public class EQTaskItemMultiPageBuzObjCache extends MultiPageBuzObjDataSet<EQTaskItemBean> {
        private EQTaskItemServerInterface.GetEQTaskItemMultiListArg mGetBuzObjMultiListArg;
        public EQTaskItemMultiPageBuzObjCache(int mMaxPageSize) {
            super(mMaxPageSize);
        }

        public void setGetBuzObjMultiListArg(EQTaskItemServerInterface.GetEQTaskItemMultiListArg getBuzObjMultiListArg){
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester(){
            Locale languageMode = EQTaskItemDataModel.this.getLanguageMode();
            // The first page is requested as page number 1, using the outer model's language and
            // request builder.
            return EQTaskItemDataModel.this.createGetBuzObjMultiListRequestable(languageMode,1,mGetBuzObjMultiListArg);
        }
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, EQTaskItemServerInterface.GetEQTaskItemListArg arg) {
        return EQTaskItemServerInterface.GetEQTaskItemList.newInstance(languageMode, arg);
    }

    @Override
    protected List<EQTaskItemBean> parseBuzObjListFromResult(String buzObjListJsonString) {
        // The result must be a JSON array. It is parsed into an ArrayList of beans.
        return new Gson().fromJson(buzObjListJsonString, new TypeToken<ArrayList<EQTaskItemBean>>() {}.getType());
    }

    //创建一个默认的buzObj
    @Override
    protected EQTaskItemBean createDefaultBuzObjObservable(EQTaskItemServerInterface.GetEQTaskItemDetail4EditingArg getBuzObjDetail4EditingArg){
        // The argument is ignored; every default object is a newly constructed empty bean.
        return new EQTaskItemBean();
    }

    //实体序列号成json串
    @Override
    protected String serializationBuzObj(EQTaskItemBean entity){
        return new Gson().toJson(entity);
    }

    @Override
    protected EQTaskItemBean parseSingleBuzObjFromResult(String buzJsonString) {
        return new Gson().fromJson(buzJsonString, EQTaskItemBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, EQTaskItemServerInterface.GetEQTaskItemDetailArg arg) {
        return EQTaskItemServerInterface.GetEQTaskItemDetail.newInstance(languageMode, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String resultTypeFromResult){
        return new Gson().fromJson(resultTypeFromResult,ResultBean.class);
    }

    /**
     * 单个巡检项详情，无网络时使用传入的json串作为默认数据
     */
    public Observable<EQTaskItemBean> getEQTaskItemDetailObservable(EQTaskItemServerInterface.GetEQTaskItemDetailArg getBuzObjDetailArg, final String eQTaskItemBeanJsonStr){
        Context context = getContext();
        // Mode 2 is used when SysRes reports a connection and mode 9 otherwise. The base request
        // builder interprets these numbers.
        int mode = SysRes.isConnected(context) ? 2 : 9;
        return super.getBuzObjDetailObservable(getBuzObjDetailArg).setMode(mode)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<EQTaskItemBean>>() {
                    @Override
                    public Observable<EQTaskItemBean> call(HttpRequestable createGetRequest) {
                        EQTaskItemBean eQTaskItemBean = new Gson().fromJson(eQTaskItemBeanJsonStr,
                                EQTaskItemBean.class);
                        return Observable.just(eQTaskItemBean);
                    }
                }, new Func1<EQTaskItemBean, String>() {
                    @Override
                    public String call(EQTaskItemBean itemBean) {
                        return new Gson().toJson(itemBean);
                    }
                }).Observable()
                //与本地离线上传缓存进行匹配
                .map(getEQTaskItem4CacheFunc());
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, EQTaskItemServerInterface.UploadEQTaskItemArg arg) {
        return EQTaskItemServerInterface.UploadEQTaskItem.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, EQTaskItemServerInterface.DeleteEQTaskItemArg arg) {
        return EQTaskItemServerInterface.DeleteEQTaskItem.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, EQTaskItemServerInterface.EditEQTaskItemArg arg) {
        // The edit request is built from the argument alone; languageMode is not passed to it.
        return new EQTaskItemServerInterface.EditEQTaskItem(arg);
    }

    public Observable<EQTaskItemBean> getOtherEQTaskItemObservable(String equipmemtId){
        Context context = getContext();
        ServerOption opt = getServerOption();
        // The response must be a non-empty JSON array. Only its first element is kept.
        Func1<String,EQTaskItemBean> parser = new Func1<String, EQTaskItemBean>() {
            @Override
            public EQTaskItemBean call(String s) {
                //返回的是一个数组，取list的第一个元素
                ArrayList<EQTaskItemBean> list = new Gson().fromJson(s, new TypeToken<ArrayList<EQTaskItemBean>>(){}.getType());
                return list.get(0);
            }
        };
        // ModelSource is given a null request here, unlike EditEQTaskItemObservable, which passes
        // the built request.
        ModelSource<EQTaskItemBean, HttpRequestable> modelSource = new ModelSource<EQTaskItemBean, HttpRequestable>(context, opt, null, parser);
        return modelSource
                .setIsDataValidFun(new Func1<EQTaskItemBean,Boolean>(){
                    @Override
                    public Boolean call(EQTaskItemBean entityObj){
                        // A null bean counts as invalid data for ModelSource.
                        return entityObj != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }


    public Observable<ResultBean> EditEQTaskItemObservable(EQTaskItemServerInterface.EditEQTaskItemArg editEQEquipmentArg){
        Context context = getContext();
        ServerOption opt = getServerOption();
        // The edit request is built directly and run in mode 2. A null parse result counts as
        // invalid, and server error codes go through the shared pre-handler first.
        EQTaskItemServerInterface.EditEQTaskItem request = new EQTaskItemServerInterface.EditEQTaskItem(editEQEquipmentArg);
        Func1<String,ResultBean> parser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return new Gson().fromJson(s, ResultBean.class);
            }
        };
        ModelSource<ResultBean, HttpRequestable> modelSource = new ModelSource<ResultBean, HttpRequestable>(context, opt, request, parser);
        return modelSource
                .setIsDataValidFun(new Func1<ResultBean,Boolean>(){
                    @Override
                    public Boolean call(ResultBean entityObj){
                        return entityObj != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    public Observable<ResultBean> getUploadImgObservable(final EQTaskItemServerInterface.UploadEQTaskItemArg uploadArg) {
        // Images are uploaded first. flatMap then starts the item upload with the updated
        // argument, so a failed image upload means no item upload is sent.
        Observable<EQTaskItemServerInterface.UploadEQTaskItemArg> uploadArgObservable = getUploadArgAfterImage(uploadArg);
        //uploadArgObservable用flatMap，可以通过调用新的uploadBuzObjResultObservable进行接口请求，而且最终返回的还是ResultBean
        return uploadArgObservable.flatMap(new Func1<EQTaskItemServerInterface.UploadEQTaskItemArg, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(EQTaskItemServerInterface.UploadEQTaskItemArg uploadArg) {
                // The upload runs on the data manager's shared model instance, not necessarily on
                // this object.
                return EQTaskItemDataManager.sEQTaskItemDataModel.uploadBuzObjResultObservable(uploadArg).Observable();
            }
        });
    }

    /**
     * 上传图片，转换url
     * @param uploadArg
     * @return
     */
    private Observable<EQTaskItemServerInterface.UploadEQTaskItemArg> getUploadArgAfterImage(final EQTaskItemServerInterface.UploadEQTaskItemArg uploadArg) {
        // 把所有需要上传的文件path加入一个list
        ArrayList<String> pathList = new ArrayList<>();
        // Links each position in pathList to the index of its entity, because entities without a
        // local image are skipped. For example, if only entities 1 and 3 of four have paths,
        // pathList has two entries and the map is {0→1, 1→3}.
        final HashMap<Integer, Integer> fileUploadIndexToEntityIndexMap = new HashMap<>();
        int fileUploadIndex = 0;
        for (int entityIndex = 0; entityIndex < uploadArg.getEQTaskItemBean()
                .getEQEquipmentItemEntity()
                        .size();
             entityIndex++) {
            EQEquipmentItemEntity eqEquipmentItemEntity = uploadArg.getEQTaskItemBean()
                    .getEQEquipmentItemEntity()
                    .get(entityIndex);
            String localImageUrl= eqEquipmentItemEntity.getLocalImageUrl();
            // Entities whose local image URL is null or empty take no part in the upload.
            if (!TextUtils.isEmpty(localImageUrl)) {
                fileUploadIndexToEntityIndexMap.put(fileUploadIndex++, entityIndex);
                pathList.add(localImageUrl);
            }
        }

        // With no images to upload, the argument is emitted unchanged and the item request goes
        // ahead straight away.
        if (pathList.size() == 0) {
            // 没需要上传的图片，直接调用接口请求
            return Observable.just(uploadArg);
        }

        // 封装上传照片的arg，服务器返回路径
        UploadMultiImageCallback uploadImageArgCreator = new UploadMultiImageCallback(){
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String mUploadImgPath, byte[] buffer){
                // Each image request carries the user id and token taken from the upload argument.
                return new EquipmentTaskServerInterface.UploadMatterImage(uploadArg.getUserId(),uploadArg.getUserToken(),mUploadImgPath,buffer);
            }
        };

        Func1<String , UploadFileResult> parser = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String s) {
                UploadFileResult uploadFileResult = new Gson().fromJson(s, UploadFileResult.class);
                return uploadFileResult;
            }
        };

        //封装好所有表 arg 上传图片的arg 、path 、parser 客户端。。。
        Observable<ArrayList<UploadFileResult>> observable = ImageModule.getInstance().uploadMutilImages(getContext(), EQTaskItemModule.getInstance().getBgServerOption(), uploadImageArgCreator, pathList, parser, 5000);
        return observable.map(new Func1<ArrayList<UploadFileResult>, EQTaskItemServerInterface.UploadEQTaskItemArg>() {
            @Override
            public EQTaskItemServerInterface.UploadEQTaskItemArg call(ArrayList<UploadFileResult> fileUriTokenInfoList) {

                // Result i is written through the index map into the matching entity's submit
                // image URL. In the example above, result 1 goes to entity 3. The caller's
                // argument is changed in place and returned.
                for (int i = 0; i < fileUriTokenInfoList.size(); i++) {
                    int entityIndex = fileUploadIndexToEntityIndexMap.get(i);
                    EQEquipmentItemEntity eqEquipmentItemEntity = uploadArg.getEQTaskItemBean().getEQEquipmentItemEntity()
                            .get(entityIndex);
                    eqEquipmentItemEntity.setSubmitImageUrl(fileUriTokenInfoList.get(i).FileUrl);
                }
                return uploadArg;
            }
        });
    }

    // 服务器返回的上传结果，只取文件地址
    private class UploadFileResult{
        /**
         * Only FileUrl is read from the server's JSON reply.
         */
        String FileUrl;
    }

    /**
     * 获取“准备提交”和失败上传的缓存
     * @return
     */
    public HashMap<String, EQTaskItemServerInterface.UploadEQTaskItemArg> getUploadEQTaskItemArgMapCache4CompleteNotUploaded(){
        // Reads the full saved map. The filtered copy built here is not saved, so the stored map
        // stays as it was.
        HashMap<String, EQTaskItemServerInterface.UploadEQTaskItemArg> uploadEQTaskItemArgHashMap = getUploadEQTaskItemArgMapCache();
        HashMap<String, EQTaskItemServerInterface.UploadEQTaskItemArg> newEQTaskItemArgHashMap = new HashMap<>(16);
        for(String keyString : uploadEQTaskItemArgHashMap.keySet()){
            EQTaskItemBean eQTaskItemBean = uploadEQTaskItemArgHashMap.get(keyString).getEQTaskItemBean();
            //只添加准备提交和准备上传的工单数据
            if (eQTaskItemBean.chooseObj8Status(false,false,true,false)){
                newEQTaskItemArgHashMap.put(keyString, uploadEQTaskItemArgHashMap.get(keyString));
            }
        }
        return  newEQTaskItemArgHashMap;
    }

    /**
     * 获取本地保存的上传工单的缓存
     * key值是arg.getIdFlag()
     * @return
     */
    public HashMap<String, EQTaskItemServerInterface.UploadEQTaskItemArg> getUploadEQTaskItemArgMapCache(){
        // A missing key gives the empty-string default, which counts as no stored map.
        String jsonStr = (String) Helper_SpV2.get(getContext(), KEY_UploadEQTaskItemArgMapCache, "");
        if (TextUtils.isEmpty(jsonStr)){
            HashMap<String, EQTaskItemServerInterface.UploadEQTaskItemArg> uploadEQTaskItemArgHashMap
                    = new HashMap<>(16);
            // An empty map is saved right away, so the next read finds JSON instead of an empty
            // string.
            saveUploadEQTaskItemArgMapCache(uploadEQTaskItemArgHashMap);
            return uploadEQTaskItemArgHashMap;
        }
        HashMap<String, EQTaskItemServerInterface.UploadEQTaskItemArg> uploadEQTaskItemArgMapCache =
            new Gson().fromJson(jsonStr, new TypeToken<HashMap<String, EQTaskItemServerInterface.UploadEQTaskItemArg>>(){}.getType());
        return uploadEQTaskItemArgMapCache;
    }

    /**
     * 保存上传工单的缓存，传入null时清空
     * @param hashMap
     */
    public void saveUploadEQTaskItemArgMapCache(HashMap<String, EQTaskItemServerInterface.UploadEQTaskItemArg> hashMap) {
        // Null is stored as an empty string, and the next read turns that into a fresh empty map.
        String jsonStr = hashMap == null ? "" : new Gson().toJson(hashMap);
        Helper_SpV2.put(getContext(), KEY_UploadEQTaskItemArgMapCache, jsonStr);
    }

    /**
     * 删除本地记录的离线更新跟新数据失败的记录
     * @param arg
     */
    public void deleteUploadEQTaskItemMapCache(EQTaskItemServerInterface.UploadEQTaskItemArg arg) {
        if (arg == null) {
            return;
        }
        // Removal is by the argument's idFlag, the same key used when saving.
        this.deleteUploadEQTaskItemMapCache(arg.getIdFlag());
    }

    /**
     * 删除本地记录的离线更新跟新数据失败的记录
     * @param idFlag
     */
    public void deleteUploadEQTaskItemMapCache(String idFlag) {
        // The map is read, changed and written back. An idFlag that is absent leaves the contents
        // as they were but still rewrites the preference.
        HashMap<String, EQTaskItemServerInterface.UploadEQTaskItemArg> map = getUploadEQTaskItemArgMapCache();
        map.remove(idFlag);
        saveUploadEQTaskItemArgMapCache(map);
    }

    /**
     * 保存上传失败的数据到缓存
     * @param arg
     */
    public void saveFailUploadEQTaskItemArg(EQTaskItemServerInterface.UploadEQTaskItemArg arg) {
        if (arg == null) {
            return;
        }
        EQTaskItemBean eQTaskItemBean = arg.getEQTaskItemBean();
        if (eQTaskItemBean == null) {
            return;
        }
        // Only beans whose isStatusWithCache returns true are kept for later upload.
        if (!eQTaskItemBean.isStatusWithCache()) {
            //EQTaskItemBean不ToBeSubmit，不需要缓存
            return;
        }
        String idFlag = arg.getIdFlag();
        HashMap<String, EQTaskItemServerInterface.UploadEQTaskItemArg> map = getUploadEQTaskItemArgMapCache();
        // Entries are keyed by idFlag, so a newer failure for the same item replaces the older
        // saved argument.
        map.put(idFlag, arg);
        saveUploadEQTaskItemArgMapCache(map);
    }

    /**
     * 获取离线的“准备提交”的工单
     * @return
     */
    private static EQTaskItemBean getEQTaskItemBean4CacheMatching(EQTaskItemBean sourceEQTaskItemBean){
        String idFlag = sourceEQTaskItemBean.getIdFlag();
        // Static, so it reaches the stored map through the data manager's shared model. Each call
        // reads and parses the preference JSON again.
        EQTaskItemServerInterface.UploadEQTaskItemArg uploadArg = EQTaskItemDataManager.sEQTaskItemDataModel.getUploadEQTaskItemArgMapCache().get(idFlag);
        //缓存为null表明该工单在本地没有请求缓存
        if(uploadArg == null){
            return sourceEQTaskItemBean;
        }

        EQTaskItemBean cacheEQTaskItemBean = uploadArg.getEQTaskItemBean();
        if(cacheEQTaskItemBean == null){
            return sourceEQTaskItemBean;
        }

        Boolean isUpdated = cacheEQTaskItemBean.isStatusWithCache();
        // The cached entry is deleted and the server bean returned if any of three things holds:
        // the server bean returns true for chooseObj8Status(false,false,false,true), the cached
        // idFlag differs from the key, or the cached bean no longer has isStatusWithCache.
        if(sourceEQTaskItemBean.chooseObj8Status(false,false,false,true) || !cacheEQTaskItemBean.getIdFlag().equals(idFlag) || !isUpdated){
            //缓存已不适用，删除本地对应的缓存
            EQTaskItemDataManager.sEQTaskItemDataModel.deleteUploadEQTaskItemMapCache(idFlag);
            return sourceEQTaskItemBean;
        }
        //用缓存中的工单替换掉服务器请求返回的工单返回
        cacheEQTaskItemBean.copyField4ShowFromObj(sourceEQTaskItemBean);
        return cacheEQTaskItemBean;
    }

    private Func1<EQTaskItemBean,EQTaskItemBean> getEQTaskItem4CacheFunc(){
        // Wraps the matching step as a Func1 so the detail observable can apply it with map.
        Func1<EQTaskItemBean,EQTaskItemBean> modifyIfExistMatch = new Func1<EQTaskItemBean, EQTaskItemBean>() {
            @Override
            public EQTaskItemBean call(EQTaskItemBean sourceEQTaskItemBean) {
                return getEQTaskItemBean4CacheMatching(sourceEQTaskItemBean);
            }
        };
        return modifyIfExistMatch;
    }

    public static Func1<List<EquipmentTaskBean>, List<EquipmentTaskBean>> getEquipmentTaskList4CacheMatchingFunc(){
        // Static function that replaces each task item of each equipment task with its
        // cache-matched version. It changes the given lists in place and returns the same list
        // object.
        Func1<List<EquipmentTaskBean>, List<EquipmentTaskBean>> taskListOriginal = new Func1<List<EquipmentTaskBean>, List<EquipmentTaskBean>>() {
            @Override
            public List<EquipmentTaskBean> call(List<EquipmentTaskBean> equipmentTasks) {
                for(EquipmentTaskBean equipmentItem : equipmentTasks){
                    List<EQTaskItemBean> resultTaskItemList = equipmentItem.getEQTaskItemEntity();
                    for(int i = 0;i < resultTaskItemList.size(); i++){
                        EQTaskItemBean objItem = resultTaskItemList.get(i);
                        // One preference read and JSON parse happens for each item, because
                        // matching reloads the saved map on every call.
                        objItem = getEQTaskItemBean4CacheMatching(objItem);
                        resultTaskItemList.set(i,objItem);
                    }
                }
                return equipmentTasks;
            }
        };
        return taskListOriginal;
    }
}
