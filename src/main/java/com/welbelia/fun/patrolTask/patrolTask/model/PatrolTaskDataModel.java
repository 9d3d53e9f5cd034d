/*
 * Serves patrol tasks to the app and keeps locally stored work submissions. List, multi-page and
 * detail requests go through the base data manager, and the offline flag picks a different mode
 * and timeout. Every task that comes back has its own id copied onto each of its area tasks and
 * point tasks. Submitting work first uploads any local images and writes the returned URLs into
 * the submitter beans, then sends the submission. Submitter beans and submitter results are stored
 * as Gson JSON maps under two fixed keys; each read parses a fresh map, so callers must save it
 * back after changing it.
 */
package com.welbelia.fun.patrolTask.patrolTask.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.patrolTask.PatrolTaskModule;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.bean.PatrolAreaTaskBean;
import com.welbelia.fun.patrolTask.patrolPoint.model.PatrolPointServerInterface;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskSubmitterBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskSubmitterResultBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.ResultBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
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

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 功能： 巡楼任务数据管理器
 */

public class PatrolTaskDataModel extends BaseBuzObjDataManager<PatrolTaskBean, ResultBean,
        PatrolTaskServerInterface.UploadPatrolTaskArg,
        PatrolTaskServerInterface.DeletePatrolTaskArg,
        PatrolTaskServerInterface.GetPatrolTaskDetailArg,
        PatrolTaskServerInterface.GetPatrolTaskDetail4EditingArg,
        PatrolTaskServerInterface.GetPatrolTaskListArg,
        PatrolTaskServerInterface.GetPatrolTaskMultiListArg,
        PatrolTaskServerInterface.ModifyPatrolTaskArg> {

    /**
     * Storage key for the JSON map of submitter beans. Saving uses each bean's getKey4Storage2 as
     * the map key, and merging picks entries whose key contains a task id.
     */
    private static final String KEY_PatrolTaskSubmitterMapCache = "KEY_PatrolTaskSubmitterMapCache";
    /**
     * Storage key for the JSON map of submitter results, keyed by each result's getKey4Storage.
     */
    private static final String KEY_PatrolTaskSubmitterResultMapCache = "KEY_PatrolTaskSubmitterResultMapCache";
    /**
     * Multi-page cache with a page size of 10. It is public and destroyBuzObjMultiCache replaces
     * it, so a reference held elsewhere keeps pointing at the old, discarded instance.
     */
    public PatrolTaskMultiPageBuzObjCache mPatrolTaskMultiPageCache = new PatrolTaskMultiPageBuzObjCache(10);
    private static final String TAG = PatrolTaskDataModel.class.getSimpleName();

    //////////////////////////////////////////////////////////////////////////
    //缓存销毁管理
    @Override
    public void destroyAllCache() {
        // The base caches are cleared first, then the multi-page cache is swapped for an empty
        // one.
        super.destroyAllCache();
        destroyBuzObjMultiCache();
    }

    @Override
    protected Context getContext() {
        // The module singleton supplies the context used for requests, image uploads and the
        // preference storage below.
        return PatrolTaskModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        // The background server option from the module is used for every request built here,
        // including image uploads.
        return PatrolTaskModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return PatrolTaskModule.getInstance().getLanguageMode();
    }

    //////////////////////////////////////////////////////////////////////////
    //多页数据管理区


    public void destroyBuzObjMultiCache() {
        // A new instance drops every cached page and the list argument stored in the old one. The
        // argument is set again on the next call to getBuzObjMultiPageCache.
        mPatrolTaskMultiPageCache = new PatrolTaskMultiPageBuzObjCache(10);
    }

    public PatrolTaskMultiPageBuzObjCache getPatrolTaskMultiPageCache() {
        return mPatrolTaskMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(
            Locale languageMode, int pageNo, PatrolTaskServerInterface.GetPatrolTaskMultiListArg arg) {
        // The page number is not passed on, so the request is built from the argument and the
        // language alone.
        return PatrolTaskServerInterface.GetMultiPatrolTaskList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<PatrolTaskBean> getBuzObjMultiPageCache(
            PatrolTaskServerInterface.GetPatrolTaskMultiListArg getPatrolTaskMultiListArg) {
        // The argument is stored on every call, so the cache's first-page request always uses the
        // filter given most recently.
        mPatrolTaskMultiPageCache.setGetBuzObjMultiListArg(getPatrolTaskMultiListArg);
        return mPatrolTaskMultiPageCache;
    }

    public class PatrolTaskMultiPageBuzObjCache extends MultiPageBuzObjDataSet<PatrolTaskBean> {
        /**
         * Set only through setGetBuzObjMultiListArg. It stays null until getBuzObjMultiPageCache
         * or an outside caller sets it.
         */
        private PatrolTaskServerInterface.GetPatrolTaskMultiListArg mGetBuzObjMultiListArg;

        public PatrolTaskMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(PatrolTaskServerInterface.GetPatrolTaskMultiListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale locale = getLanguageMode();
            int pageNo = 1;
            // Builds the page-1 request with the current language and the stored argument, through
            // the outer manager's factory method.
            return createGetBuzObjMultiListRequestable(locale, pageNo, mGetBuzObjMultiListArg);
        }

    }


    //////////////////////////////////////////////////////////////////////////
    public Observable<List<PatrolTaskBean>> getPatrolTaskObjListObservable1(PatrolTaskServerInterface.GetPatrolTaskListArg getBuzObjListArg) {
        // Always uses mode 2 and leaves the timeout at the base default, whatever the offline flag
        // says. Each returned task gets its id copied onto its area and point tasks.
        return super.getBuzObjListObservable(getBuzObjListArg)
                .setMode(2)
                .Observable()
                .map(getFunc4ChangePatrolRouteInPoint2PatrolPointTask());
    }

    public Observable<List<PatrolTaskBean>> getPatrolTaskObjListObservable(
            PatrolTaskServerInterface.GetPatrolTaskListArg getPatrolTaskListArg) {
        // The offline flag picks mode 4 with a 2000 ms timeout, or mode 2 with a 5000 ms timeout
        // when online. Both branches then copy task ids down the same way.
        boolean isOfflineMode = BaseAppConfiguration.isOfflineMode();
        int modelMode = isOfflineMode ? 4
                : 2;
        if (isOfflineMode) {
            return super.getBuzObjListObservable(getPatrolTaskListArg)
                    .setMode(modelMode)
                    .setTimeout(2000)
                    .Observable()
                    .map(getFunc4ChangePatrolRouteInPoint2PatrolPointTask());
        } else {
            return super.getBuzObjListObservable(getPatrolTaskListArg)
                    .setMode(modelMode)
                    .setTimeout(5000)
                    .Observable()
                    .map(getFunc4ChangePatrolRouteInPoint2PatrolPointTask());
        }
    }

    public Observable<List<PatrolTaskBean>> getPatrolTaskObjMultiListObservable(
            int pageNo, PatrolTaskServerInterface.GetPatrolTaskMultiListArg getPatrolTaskMultiListArg) {
        // No mode or timeout is set here, so the base multi-list defaults apply. The id copying is
        // the same as for the plain list.
        return super.getBuzObjMultiListObservable(pageNo, getPatrolTaskMultiListArg)
                .Observable()
                .map(getFunc4ChangePatrolRouteInPoint2PatrolPointTask());
    }

    public Observable<PatrolTaskBean> getPatrolTaskDetailObservable(
            PatrolTaskServerInterface.GetPatrolTaskDetailArg getPatrolTaskDetailArg
            , final String patrolTaskCreatorJsonStr) {
        boolean isOfflineMode = BaseAppConfiguration.isOfflineMode();
        // Offline uses mode 8 with a 1000 ms timeout; online uses mode 2 with 5000 ms.
        int modelMode = isOfflineMode ? 8
                : 2;
        ModelSource<PatrolTaskBean, HttpRequestable> result =
                super.getBuzObjDetailObservable(getPatrolTaskDetailArg)
                        .setMode(modelMode)
                        .setDefaultCreator(new Func1<HttpRequestable, Observable<PatrolTaskBean>>() {
                            @Override
                            public Observable<PatrolTaskBean> call(HttpRequestable httpRequestable) {
                                // The default creator ignores the request and builds the bean by
                                // parsing the caller's JSON with Gson. A null or malformed string
                                // therefore produces a null bean or a Gson exception.
                                return Observable.just(new Gson().fromJson(patrolTaskCreatorJsonStr, PatrolTaskBean.class));
                            }
                        }, new Func1<PatrolTaskBean, String>() {
                            @Override
                            public String call(PatrolTaskBean patrolTaskBean) {
                                // Serializer paired with the default creator, turning a bean back
                                // into the JSON form that Gson parses.
                                return new Gson().toJson(patrolTaskBean);
                            }
                        });
        if (isOfflineMode) {
            result.setTimeout(1000);
        } else {
            result.setTimeout(5000);
        }

        return result.Observable().map(new Func1<PatrolTaskBean, PatrolTaskBean>() {
            @Override
            public PatrolTaskBean call(PatrolTaskBean patrolTaskBean) {
                // The detail bean is changed in place and the same instance is passed on, so areas
                // and points carry the task id.
                changePatrolRouteInPoint2PatrolPointTask(patrolTaskBean);
                return patrolTaskBean;
            }
        });
    }

    /**
     * Builds the list mapper, which changes each task in place and returns the same list instance.
     */
    private Func1<List<PatrolTaskBean>, List<PatrolTaskBean>> getFunc4ChangePatrolRouteInPoint2PatrolPointTask() {
        return new Func1<List<PatrolTaskBean>, List<PatrolTaskBean>>() {
            @Override
            public List<PatrolTaskBean> call(List<PatrolTaskBean> patrolTaskBeen) {
                for (PatrolTaskBean patrolTaskBean : patrolTaskBeen) {
                    changePatrolRouteInPoint2PatrolPointTask(patrolTaskBean);
                }
                return patrolTaskBeen;
            }
        };
    }

    /**
     * Walks task → area tasks → point tasks and copies the task's id onto each one. Both the area
     * list and every point list must be non-null, or the loops throw.
     */
    private void changePatrolRouteInPoint2PatrolPointTask(PatrolTaskBean patrolTaskBean) {
        String patrolTaskId = patrolTaskBean.getPatrolTaskId();
        ArrayList<PatrolAreaTaskBean> patrolAreaTasks = patrolTaskBean.getPatrolAreaTasks();
        for (PatrolAreaTaskBean patrolAreaTaskBean : patrolAreaTasks) {
            patrolAreaTaskBean.setPatrolTaskId(patrolTaskId);
            ArrayList<PatrolPointTaskBean> patrolPointTasks = patrolAreaTaskBean.getPatrolPointTasks();
            for (PatrolPointTaskBean patrolPointTaskBean : patrolPointTasks) {
                patrolPointTaskBean.setPatrolTaskId(patrolTaskId);
            }
        }
    }

    private static PatrolTaskBean CreatePatrolTaskBean(int patrolTaskSeed, int newInsertAreaTaskSeed) {
        String creationTime
                = DateTime.now().toString();
        int areaTaskCount = newInsertAreaTaskSeed + 1;
        int patrolTaskNo = areaTaskCount + (patrolTaskSeed - 1) * 10;
        String patrolAreaTaskIdStr = "" + patrolTaskNo;
        String patrolTaskName = "巡楼路线： " + patrolAreaTaskIdStr + "座楼层及天台";
        int patrolPointType = newInsertAreaTaskSeed % 3 + 1;
        ArrayList<PatrolAreaTaskBean> patrolAreaTaskBeans = new ArrayList<>();
        for (int i = 0; i < areaTaskCount; i++) {
            String patrolAreaTaskIdStr1 = patrolAreaTaskIdStr + "座";
            String patroAreaTaskName = i + "层天台";
            ArrayList<PatrolPointTaskBean> patrolPointTasks = new ArrayList<>();
            for (int i1 = 0; i1 < areaTaskCount; i1++) {
                String deviceName;
                String qrCode;
                switch ((i * 2 + i1) % 8) {
                    case 1:
                        deviceName = "航盛 ②";
                        qrCode = "2893293853";
                        break;
                    case 2:
                        deviceName = "航盛 ③";
                        qrCode = "3158703107";
                        break;
                    case 3:
                        deviceName = "航盛 ④";
                        qrCode = "1824006685";
                        break;
                    case 4:
                        deviceName = "航盛 ⑤";
                        qrCode = "3961917188";
                        break;
                    case 5:
                        deviceName = "美伦汇 ⑥";
                        qrCode = "3298981289";
                        break;
                    case 6:
                        deviceName = "美伦汇 ⑦";
                        qrCode = "3607310555";
                        break;
                    case 7:
                        deviceName = "莲城 ⑧";
                        qrCode = "3168382958";
                        break;
                    default:
                        deviceName = "航盛 ①";
                        qrCode = "3424397341";
                        break;
                }
                String patrolPointName = "巡楼点" + i + "-" + i1 + "[" + deviceName + "]";
                String patrolPointTaskId = patrolTaskNo * 10 + i * 10 + i1 + "";
                patrolPointTasks.add(new PatrolPointTaskBean(patrolPointTaskId, patrolPointName, qrCode));
            }
            long patrolOrder = i % 2 == 1 ? -1 : 1;
            patrolAreaTaskBeans.add(
                    new PatrolAreaTaskBean(
                            patrolAreaTaskIdStr1, patroAreaTaskName
                            , patrolPointTasks, patrolOrder, creationTime));
        }
        return new PatrolTaskBean(patrolAreaTaskIdStr
                , ""
                , creationTime
                , creationTime
                , creationTime
                , "123456"
                , patrolPointType
                , patrolTaskName
                , patrolAreaTaskBeans, false, creationTime);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode
            , PatrolTaskServerInterface.GetPatrolTaskListArg getBuzObjListArg) {
        return PatrolTaskServerInterface.GetPatrolTaskList.newInstance(languageMode
                , getBuzObjListArg);
    }

    @Override
    protected List<PatrolTaskBean> parseBuzObjListFromResult(String requestResult) {
        // Gson parses the response as a list of task beans. The raw JSON is also passed along with
        // it to dealMalfunctionElement.
        return dealMalfunctionElement(new Gson().fromJson(requestResult
                , new TypeToken<ArrayList<PatrolTaskBean>>() {
                }.getType()), requestResult);
    }

    private List<PatrolTaskBean> dealMalfunctionElement(List<PatrolTaskBean> requestResult, String oldJson) {
        try {
            // A null response string skips the JSON walk, and the Gson result is returned as it
            // is.
            if (oldJson == null) {
                return requestResult;
            }
            JSONArray parentPatrolTaskBeanJsonArray = new JSONArray(oldJson);
            for (int i = 0; i < parentPatrolTaskBeanJsonArray.length(); i++) {
                JSONObject parentPatrolTaskBeanJsonObj = parentPatrolTaskBeanJsonArray.getJSONObject(i);
                // The PatrolRouteInArea field is read as a string and parsed again as an array. If
                // it is missing or not an array, JSONException ends the walk.
                String patrolRouteInAreaJsonStr = parentPatrolTaskBeanJsonObj.getString("PatrolRouteInArea");
                JSONArray patrolRouteInAreaJsonArray = new JSONArray(patrolRouteInAreaJsonStr);
                for (int i1 = 0; i1 < patrolRouteInAreaJsonArray.length(); i1++) {
                    JSONObject patrolRouteInAreaBeanJsonObj = patrolRouteInAreaJsonArray.getJSONObject(i1);
                    String patrolRouteInPointJsonStr = patrolRouteInAreaBeanJsonObj.getString("PatrolRouteInPoint");
                    JSONArray patrolRouteInPointJsonArray = new JSONArray(patrolRouteInPointJsonStr);
                    for (int i2 = 0; i2 < patrolRouteInPointJsonArray.length(); i2++) {//这里开始遍历
                        JSONObject patrolRouteInPointBeanJsonObj = patrolRouteInPointJsonArray.getJSONObject(i2);

                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException is only printed; the Gson-parsed list below is still returned.
            e.printStackTrace();
        }
        return requestResult;
    }

    @Override
    protected PatrolTaskBean createDefaultBuzObjObservable(
            PatrolTaskServerInterface.GetPatrolTaskDetail4EditingArg getBuzObjDetail4EditingArg) {
        // A blank bean is the default object for editing, whatever argument is given.
        return new PatrolTaskBean();
    }

    @Override
    protected String serializationBuzObj(PatrolTaskBean getBuzObjDetail4EditingResult) {
        return new Gson().toJson(getBuzObjDetail4EditingResult);
    }

    @Override
    protected PatrolTaskBean parseSingleBuzObjFromResult(String jsonStr) {
        try {
            // Reuses the list parser and takes the first element. Any exception, including an
            // empty array, returns null instead of throwing.
            return parseBuzObjListFromResult(jsonStr).get(0);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode
            , PatrolTaskServerInterface.GetPatrolTaskDetailArg getBuzObjDetailArg) {
        return PatrolTaskServerInterface.GetPatrolTaskDetail.newInstance(languageMode
                , getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String requestResult) {
        return new Gson().fromJson(requestResult, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode
            , PatrolTaskServerInterface.UploadPatrolTaskArg additionArg) {
        // Additions and modifications (further down) both build their request from
        // UploadPatrolTask, through different factory methods.
        return PatrolTaskServerInterface.UploadPatrolTask.newAdditionInstance(languageMode
                , additionArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode
            , PatrolTaskServerInterface.DeletePatrolTaskArg deleteArg) {
        return PatrolTaskServerInterface.DeletePatrolTask.newInstance(languageMode, deleteArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(
            Locale languageMode, PatrolTaskServerInterface.ModifyPatrolTaskArg modificationArg) {
        // The modification request gets null as its first argument, along with the language and
        // the modification arg.
        return PatrolTaskServerInterface.UploadPatrolTask
                .newModificationInstance(null, languageMode, modificationArg);
    }

    /**
     * Gson fills FileUrl by its field name from each upload response's JSON.
     */
    private class UploadFileResult {
        String FileUrl;
    }

    public Observable<ResultBean> submitPatrolTaskWorkObservable1(
            final PatrolTaskServerInterface.SubmitPatrolTaskWorkArg arg) {
        // Image upload runs first. When it emits, the submission request is built from the same
        // arg object, which now holds the uploaded image URLs.
        return getUploadArgAfterImage(arg).flatMap(new Func1<PatrolTaskServerInterface.SubmitPatrolTaskWorkArg, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(PatrolTaskServerInterface.SubmitPatrolTaskWorkArg submitPatrolTaskWorkArg) {
                return submitPatrolTaskWorkObservable(arg).Observable();
            }
        });
    }

    private Observable<PatrolTaskServerInterface.SubmitPatrolTaskWorkArg> getUploadArgAfterImage(
            final PatrolTaskServerInterface.SubmitPatrolTaskWorkArg arg1) {
        // The path list holds the files to upload. The index string list must line up with it one
        // to one, since each upload result is matched by position.
        final ArrayList<String> bitList = arg1.getLocalBitmapPathList();
        final ArrayList<String> bitStrList = arg1.getLocalBitmapIndexStrList();
        // A null or empty path list skips uploading and emits the arg unchanged, so the submission
        // goes out straight away.
        if (bitList == null) {
            return Observable.just(arg1);
        }
        if (bitList.size() == 0) {
            return Observable.just(arg1);
        }
        UploadMultiImageCallback uploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(
                    String url, byte[] byteImage) {
                Locale languageMode = getLanguageMode();
                // Each image becomes a staff upload request that carries the fixed value 1 along
                // with the submitting user's token and id.
                return new PatrolPointServerInterface.StaffUploadFile(
                        url, byteImage, 1, arg1.getUserToken(), arg1.getUserId());
            }
        };
        // Each upload's raw JSON response is parsed into an UploadFileResult.
        Func1<String, UploadFileResult> mapToTypeFunc = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String fileJsonStr) {
                return new Gson().fromJson(fileJsonStr, UploadFileResult.class);
            }
        };
        // Uploads every local image and emits one list of results. The map below relies on that
        // list being in the same order as the path list.
        return ImageModule.getInstance()
                .uploadMutilImages(getContext()
                        , getServerOption()
                        , uploadMultiImageCallback
                        , bitList
                        , mapToTypeFunc)
                .map(new Func1<ArrayList<UploadFileResult>, PatrolTaskServerInterface.SubmitPatrolTaskWorkArg>() {
                    @Override
                    public PatrolTaskServerInterface.SubmitPatrolTaskWorkArg call(ArrayList<UploadFileResult> uploadFileResults) {
                        String fileUrlStr = "";
                        for (int i = 0; i < uploadFileResults.size(); i++) {
                            // Results are joined with commas into a local string; for three
                            // results u1, u2, u3 it becomes "u1,u2,u3".
                            fileUrlStr += uploadFileResults.get(i).FileUrl;
                            if (i != uploadFileResults.size() - 1) {
                                fileUrlStr += ",";
                            }
                            // index string: "submitterIndex,pointId,imageIndex"
                            String[] strs = bitStrList.get(i).split(",");
                            // For example, index string "1,P7,2" means submitter 1, point map key
                            // "P7" and image 2 of that point. The i-th upload URL is written into
                            // that image bean. A wrong index or a missing point key throws here
                            // and fails the stream.
                            List<PatrolTaskSubmitterBean> taskSubmitterBeans = arg1.getTaskSubmitterBean();
                            PatrolTaskSubmitterBean.PointTaskSubmitter pointTaskSubmitter = taskSubmitterBeans.get(Integer.parseInt(strs[0])).getPointStatusMap().get(strs[1]);
                            PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean imageBean = pointTaskSubmitter.getPatrolTaskWorkRecordImage().get(Integer.parseInt(strs[2]));
                            imageBean.setImageUrl(uploadFileResults.get(i).FileUrl);
                        }
                        // The same arg instance is returned, now changed in place with the image
                        // URLs.
                        return arg1;
                    }
                });
    }

    /**
     * Returns an unstarted ModelSource; callers must call Observable() to send the request. It
     * uses mode 2, so the offline flag is ignored.
     */
    public ModelSource<ResultBean, HttpRequestable> submitPatrolTaskWorkObservable(
            PatrolTaskServerInterface.SubmitPatrolTaskWorkArg arg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        Locale languageMode = getLanguageMode();
        HttpRequestable httpRequestable
                = PatrolTaskServerInterface.SubmitPatrolTaskWork.newInstance(languageMode, arg);
        Func1<String, ResultBean> stringResultBeanFunc1
                = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String responseJsonStr) {
                // The response is parsed into a ResultBean with the same Gson parsing used for
                // other operations.
                return parseResultTypeFromResult(responseJsonStr);
            }
        };
        return new ModelSource<>(context, serverOption, httpRequestable, stringResultBeanFunc1)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean details) {
                        // Only a null ResultBean is treated as invalid data; error codes are
                        // handled by the shared pre-handler.
                        return details != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);
    }

    //合并本地缓存的巡楼任务工作状态信息
    public List<PatrolTaskBean> getPatrolTaskAfterMergeLocalCache(List<PatrolTaskBean> patrolTaskBeen) {
        // Changes each task in place and returns the same list.
        for (PatrolTaskBean patrolTaskBean : patrolTaskBeen) {
            getPatrolTaskAfterMergeLocalCache(patrolTaskBean);
        }
        return patrolTaskBeen;
    }

    /**
     * Collects the locally saved submissions for this task, then marks its untreated points with
     * the saved status.
     */
    public PatrolTaskBean getPatrolTaskAfterMergeLocalCache(PatrolTaskBean patrolTaskBean) {
        ArrayList<PatrolTaskSubmitterBean> patrolTaskSubmitterBeen = new ArrayList<>();
        HashMap<String, PatrolTaskSubmitterBean> patrolTaskSubmitterMap = getPatrolTaskSubmitterMapCache();
        for (String patrolTaskSubmitterKey : patrolTaskSubmitterMap.keySet()) {
            // Matching is by substring, so task id "12" also picks entries whose key contains
            // "312" or "120".
            if (patrolTaskSubmitterKey.contains(patrolTaskBean.getPatrolTaskId())) {
                patrolTaskSubmitterBeen.add(patrolTaskSubmitterMap.get(patrolTaskSubmitterKey));
            }
        }
        for (PatrolTaskSubmitterBean patrolTaskSubmitterBean : patrolTaskSubmitterBeen) {
            // Null values can come back from the parsed map and are skipped.
            if (patrolTaskSubmitterBean == null) continue;
            ArrayList<PatrolAreaTaskBean> patrolAreaTaskBeans = patrolTaskBean.getPatrolAreaTasks();
            for (PatrolAreaTaskBean patrolAreaTaskBean : patrolAreaTaskBeans) {
                ArrayList<PatrolPointTaskBean> patrolPointTaskBeans = patrolAreaTaskBean.getPatrolPointTasks();
                for (PatrolPointTaskBean patrolPointTaskBean : patrolPointTaskBeans) {
                    PatrolTaskSubmitterBean.PointTaskSubmitter pointTaskSubmitterBean
                            = patrolTaskSubmitterBean.getPointStatusMap().get(patrolPointTaskBean.getPatrolPointId());
                    // Only points still untreated are overwritten, so statuses that came from the
                    // server stay as they are.
                    if (pointTaskSubmitterBean != null
                            && patrolPointTaskBean.isInUntreatedState()) {
                        // Saved status 1 maps to processed-normal; any other value maps to
                        // processed-exception. The remark is copied, and the point is flagged as
                        // set from local data.
                        patrolPointTaskBean.setWorkStatus(pointTaskSubmitterBean.getStatus() == 1
                                ? PatrolPointTaskBean.WORK_STATUS_processed_normal : PatrolPointTaskBean.WORK_STATUS_processed_exception);
                        patrolPointTaskBean.setExceptionRemark(pointTaskSubmitterBean.getRemark());
                        patrolPointTaskBean.setWorkStatusFromLocal(true);
                    }

                }
            }
        }
        return patrolTaskBean;
    }

    public void savePatrolTaskSubmitter(PatrolTaskSubmitterBean patrolTaskSubmitterBean) {
        HashMap<String, PatrolTaskSubmitterBean> patrolTaskSubmitterMaps = getPatrolTaskSubmitterMapCache();
        // Reads the stored map, adds or replaces the entry under getKey4Storage2, then writes the
        // whole map back. A later save with the same key overwrites the earlier one.
        String storageKey = patrolTaskSubmitterBean.getKey4Storage2();
        patrolTaskSubmitterMaps.put(storageKey, patrolTaskSubmitterBean);
        savePatrolTaskSubmitterMapCache(patrolTaskSubmitterMaps);

        // Logs the new key and value through the upload cache worker's log sender.
        PatrolUploadCacheWorker.sendLogSender(getContext(),
                "\n插入新數據：Key值為" + storageKey + "；Value值為" + patrolTaskSubmitterBean.toString());
    }

    /**
     * Returns a new map of the entries whose user id is empty or equal to the given id. userId
     * must not be null when any stored entry has a non-empty user id, or equals throws.
     */
    public HashMap<String, PatrolTaskSubmitterBean> getPatrolTaskSubmitterMapCache(String userId){
        HashMap<String, PatrolTaskSubmitterBean> patrolTaskSubmitterMaps = getPatrolTaskSubmitterMapCache();
        HashMap<String, PatrolTaskSubmitterBean> newMap = new HashMap<>();
        for (String key : patrolTaskSubmitterMaps.keySet()) {
            PatrolTaskSubmitterBean submitterBean = patrolTaskSubmitterMaps.get(key);
            // A null value in the stored map would throw here, since getUserId is called on it
            // without a check.
            String userId2 = submitterBean.getUserId();
            if ( !TextUtils.isEmpty(userId2)
                    && !userId.equals(userId2)){
                continue;
            }
            newMap.put(key,submitterBean);
        }
        return newMap;
    }

    public HashMap<String, PatrolTaskSubmitterBean> getPatrolTaskSubmitterMapCache() {
        // When nothing is stored yet, an empty map is written back so later reads find valid JSON.
        // Otherwise a fresh map is parsed, and changes to it persist only after
        // savePatrolTaskSubmitterMapCache.
        String patrolTaskSubmitterMapStr = (String) Helper_SpV2.get(getContext()
                , KEY_PatrolTaskSubmitterMapCache, "");
        if (TextUtils.isEmpty(patrolTaskSubmitterMapStr)) {
            HashMap<String, PatrolTaskSubmitterBean> newPatrolTaskSubmitterMap = new HashMap<>();
            savePatrolTaskSubmitterMapCache(newPatrolTaskSubmitterMap);
            return newPatrolTaskSubmitterMap;
        } else {
            return new Gson().fromJson(patrolTaskSubmitterMapStr
                    , new TypeToken<HashMap<String, PatrolTaskSubmitterBean>>() {
                    }.getType());
        }
    }

    public void savePatrolTaskSubmitterMapCache(
            HashMap<String, PatrolTaskSubmitterBean> patrolTaskSubmitterMap) {
        // A null map is stored as an empty string, which the next read treats as no data and
        // replaces with an empty map.
        Helper_SpV2.put(getContext()
                , KEY_PatrolTaskSubmitterMapCache
                , patrolTaskSubmitterMap == null ? ""
                        : new Gson().toJson(patrolTaskSubmitterMap));
    }

    public void deletePatrolTaskSubmitterMapCache8StorageKey(PatrolTaskSubmitterBean patrolTaskSubmitterBean) {
        // Both storage key forms are removed, so an entry saved under either key is deleted.
        String storageKey = patrolTaskSubmitterBean.getKey4Storage();
        String storageKey2 = patrolTaskSubmitterBean.getKey4Storage2();

        // The deletion is logged before the map is changed.
        PatrolUploadCacheWorker.sendLogSender(getContext()
                , "\n刪除數據：Key值為" + storageKey + "；Value值為" + patrolTaskSubmitterBean);

        HashMap<String, PatrolTaskSubmitterBean> patrolTaskSubmitterMaps = getPatrolTaskSubmitterMapCache();
        patrolTaskSubmitterMaps.remove(storageKey);
        patrolTaskSubmitterMaps.remove(storageKey2);
        // The whole map is written back with both keys removed.
        savePatrolTaskSubmitterMapCache(patrolTaskSubmitterMaps);
    }


    public void savePatrolTaskSubmitterResult(PatrolTaskSubmitterResultBean patrolTaskSubmitterBean) {
        HashMap<String, PatrolTaskSubmitterResultBean> patrolTaskSubmitterMaps = getPatrolTaskSubmitterResultMapCache();
        // Results are keyed by getKey4Storage, unlike submitters, which are saved under
        // getKey4Storage2.
        String patrolRouteId = patrolTaskSubmitterBean.getKey4Storage();
        patrolTaskSubmitterMaps.put(patrolRouteId, patrolTaskSubmitterBean);
        savePatrolTaskSubmitterResultMapCache(patrolTaskSubmitterMaps);

        PatrolUploadCacheWorker.sendLogSender(getContext(),
                "\n插入新數據：Key值為" + patrolRouteId + "；Value值為" + patrolTaskSubmitterBean.toString());
    }

    /**
     * Filters results by the user id of each result's inner submitter bean. Both the result and
     * its submitter bean must be non-null, and userId must be non-null when any stored user id is
     * non-empty.
     */
    public HashMap<String, PatrolTaskSubmitterResultBean> getPatrolTaskSubmitterResultMapCache(String userId){
        HashMap<String, PatrolTaskSubmitterResultBean> patrolTaskSubmitterMaps = getPatrolTaskSubmitterResultMapCache();
        HashMap<String, PatrolTaskSubmitterResultBean> newMap = new HashMap<>();
        for (String key : patrolTaskSubmitterMaps.keySet()) {
            PatrolTaskSubmitterResultBean submitterResultBean = patrolTaskSubmitterMaps.get(key);
            PatrolTaskSubmitterBean submitterBean = submitterResultBean.getTaskSubmitterBean();
            String userId2 = submitterBean.getUserId();
            if ( !TextUtils.isEmpty(userId2)
                    && !userId.equals(userId2)){
                continue;
            }
            newMap.put(key,submitterResultBean);
        }

        return newMap;
    }

    public HashMap<String, PatrolTaskSubmitterResultBean> getPatrolTaskSubmitterResultMapCache() {
        // Same lazy setup as the submitter map: an empty stored value writes back an empty map,
        // and any other value is parsed into a fresh map.
        String patrolTaskResultMapStr = (String) Helper_SpV2.get(getContext()
                , KEY_PatrolTaskSubmitterResultMapCache, "");
        if (TextUtils.isEmpty(patrolTaskResultMapStr)) {
            HashMap<String, PatrolTaskSubmitterResultBean> newPatrolTaskResultBeanMap = new HashMap<>();
            savePatrolTaskSubmitterResultMapCache(newPatrolTaskResultBeanMap);
            return newPatrolTaskResultBeanMap;
        } else {
            return new Gson().fromJson(patrolTaskResultMapStr
                    , new TypeToken<HashMap<String, PatrolTaskSubmitterResultBean>>() {
                    }.getType());
        }
    }

    public void savePatrolTaskSubmitterResultMapCache(
            HashMap<String, PatrolTaskSubmitterResultBean> patrolTaskSubmitterMap) {
        // A null map is stored as an empty string, so the next read recreates an empty map.
        Helper_SpV2.put(getContext()
                , KEY_PatrolTaskSubmitterResultMapCache
                , patrolTaskSubmitterMap == null ? ""
                        : new Gson().toJson(patrolTaskSubmitterMap));
    }

    public void deletePatrolTaskSubmitterMapCache() {
        // Logs the full map before clearing it, by writing back an empty map. The separate result
        // map is left untouched.
        PatrolUploadCacheWorker.sendLogSender(getContext()
                , "\n刪除數據：" + getPatrolTaskSubmitterMapCache().toString());

        savePatrolTaskSubmitterMapCache(new HashMap<String, PatrolTaskSubmitterBean>());
    }
}
