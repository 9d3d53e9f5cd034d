/*
 * Fills in the hooks of BaseBuzObjDataManager for repair reports. These hooks decide where the
 * context, server and language come from (MalfunctionModule at each call), which request each
 * operation builds, and how Gson reads each answer. Multi-page lists go through one
 * MalfunctionMultiPageCache whose filter arg is replaced on every getBuzObjMultiPageCache call. A
 * submission runs image upload, then voice upload, then the report request, and each step writes
 * server paths into the same arg. Kept submissions are stored in preferences as one JSON map from
 * user token to a list of args; each save or delete reads the whole map, changes it and writes it
 * back.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultTypeBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * Repair reports of the older flow (StaffGetReportRepair*, StaffSubmitReportRepair): list pages,
 * details, the submission with its images and voice, and the submissions kept on the device while
 * the network is down (by user token), which UploadMalfunctionCacheWorker sends later.
 */
public class MalfunctionDataModel extends BaseBuzObjDataManager<MalfunctionBean, ResultTypeBean,
        MalfunctionServerInterface.UploadMalfunctionArg,
        MalfunctionServerInterface.DeleteMalfunctionArg,
        MalfunctionServerInterface.GetMalfunctionDetailArg,
        MalfunctionServerInterface.GetMalfunctionDetail4EditingArg,
        MalfunctionServerInterface.GetMalfunctionListArg,
        MalfunctionServerInterface.GetMalfunctionMultiListArg,
        MalfunctionServerInterface.ModifyMalfunctionArg> {
    /**
     * The preferences key for the kept submissions. Changing it makes the submissions already kept
     * unreachable.
     */
    private static final String KEY_UploadMalfunctionArgMapCache = "KEY_CrpUploadMalfunctionArgMapCache";

    /**
     * Holds pages of 10 reports. It is replaced with a new instance rather than cleared in place.
     */
    private MalfunctionMultiPageCache mMalfunctionMultiPageCache = new MalfunctionMultiPageCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // A fresh instance drops both the loaded pages and the last filter arg.
        mMalfunctionMultiPageCache = new MalfunctionMultiPageCache(10);
    }

    public MalfunctionMultiPageCache getMalfunctionMultiPageCache() {
        return mMalfunctionMultiPageCache;
    }

    /**
     * Resets only the multi-page cache. destroyAllCache also clears the parent's caches.
     */
    public void destroyBuzObjMultiCache() {
        mMalfunctionMultiPageCache = new MalfunctionMultiPageCache(10);
    }

    /**
     * An inner class, so that it can use the outer model's createGetBuzObjMultiListRequestable and
     * getLanguageMode.
     */
    public class MalfunctionMultiPageCache extends MultiPageBuzObjDataSet<MalfunctionBean> {
        /**
         * Null until getBuzObjMultiPageCache stores the caller's arg.
         */
        private MalfunctionServerInterface.GetMalfunctionMultiListArg mArg;

        public MalfunctionMultiPageCache(int pageSize) {
            super(pageSize);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The first page is always built from whichever arg was stored last.
            return createGetBuzObjMultiListRequestable(getLanguageMode(), 1, mArg);
        }
    }

    @Override
    protected Context getContext() {
        // Each call reads MalfunctionModule, so MalfunctionModule.init must run before any request
        // is made here.
        return MalfunctionModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return MalfunctionModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return MalfunctionModule.getInstance().getLanguageMode();
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, MalfunctionServerInterface.GetMalfunctionDetailArg arg) {
        return MalfunctionServerInterface.GetMalfunctionDetail.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, MalfunctionServerInterface.GetMalfunctionListArg arg) {
        return MalfunctionServerInterface.GetMalfunctionList.newInstance(languageMode, arg);
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, MalfunctionServerInterface.GetMalfunctionMultiListArg arg) {
        return MalfunctionServerInterface.GetMultiMalfunctionList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<MalfunctionBean> getBuzObjMultiPageCache(MalfunctionServerInterface.GetMalfunctionMultiListArg arg) {
        // One cache object serves every arg. A call with a new arg changes the filter of the cache
        // that earlier callers already hold.
        mMalfunctionMultiPageCache.mArg = arg;
        return mMalfunctionMultiPageCache;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, MalfunctionServerInterface.UploadMalfunctionArg arg) {
        return MalfunctionServerInterface.UploadMalfunction.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, MalfunctionServerInterface.ModifyMalfunctionArg arg) {
        return null;
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, MalfunctionServerInterface.DeleteMalfunctionArg arg) {
        return MalfunctionServerInterface.DeleteMalfunction.newInstance(languageMode, arg);
    }

    @Override
    protected MalfunctionBean parseSingleBuzObjFromResult(String result) {
        // Gson throws JsonSyntaxException when the result is not valid JSON, and the error goes to
        // the stream that asked for it.
        return new Gson().fromJson(result, MalfunctionBean.class);
    }

    @Override
    protected List<MalfunctionBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken subclass keeps the element type, which is otherwise erased at
        // runtime, so Gson builds MalfunctionBean items rather than maps.
        return new Gson().fromJson(result, new TypeToken<ArrayList<MalfunctionBean>>() {
        }.getType());
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected MalfunctionBean createDefaultBuzObjObservable(MalfunctionServerInterface.GetMalfunctionDetail4EditingArg arg) {
        // Every new report starts from a fresh, empty MalfunctionBean.
        return new MalfunctionBean();
    }

    @Override
    protected String serializationBuzObj(MalfunctionBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    /**
     * Uploads the local images and the voice first, puts their server paths into the arg, then
     * submits it. An upload error ends the stream before the submission.
     */
    public Observable<ResultTypeBean> uploadMalfunctionObservable(final MalfunctionServerInterface.UploadMalfunctionArg arg) {
        // For example, two local images stored as a.jpg and b.jpg become a.jpg,b.jpg in the arg,
        // then the voice file is uploaded, then the report is sent. Each step waits for the one
        // before it through flatMap.
        return uploadFiles(arg, arg.getLocalBitmapPathList())
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String imagePaths) {
                        // An empty result leaves any server image path the arg already had, such
                        // as one from an earlier attempt, unchanged.
                        if (!TextUtils.isEmpty(imagePaths)) arg.setServerImagePathStr(imagePaths);
                        ArrayList<String> voice = new ArrayList<>();
                        // The voice list holds one path or none, so the same uploadFiles helper
                        // serves both steps.
                        if (!TextUtils.isEmpty(arg.getLocalVoicePath())) voice.add(arg.getLocalVoicePath());
                        return uploadFiles(arg, voice);
                    }
                })
                .flatMap(new Func1<String, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(String voicePath) {
                        // As with the images, an empty voice result keeps the arg's earlier server
                        // voice path.
                        if (!TextUtils.isEmpty(voicePath)) arg.setServerVoicePath(voicePath);
                        return uploadBuzObjResultObservable(arg).setMode(2).Observable();
                    }
                });
    }

    /** Runs one operation on a report (more time, done, rating, update) and emits the server's answer. */
    public Observable<ResultTypeBean> operationObservable(HttpRequestable requestable) {
        // Builds its own ModelSource. The pre-handle function turns a non-success state code into
        // an error before parseResultTypeFromResult runs.
        return new ModelSource<ResultTypeBean, HttpRequestable>(getContext(), getServerOption(), requestable,
                new Func1<String, ResultTypeBean>() {
                    @Override
                    public ResultTypeBean call(String result) {
                        return parseResultTypeFromResult(result);
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).Observable();
    }

    private static class UploadFileResult {
        /**
         * Gson fills this field from the upload answer's FileUrl key by name, so renaming the
         * field loses the value.
         */
        String FileUrl;
    }

    /** Emits the server paths of the files joined by commas ("" when there are none). */
    private Observable<String> uploadFiles(final MalfunctionServerInterface.UploadMalfunctionArg arg, ArrayList<String> paths) {
        UploadMultiImageCallback callback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] fileBytes) {
                // Each file becomes a StaffUploadFile request that carries the submitting user's
                // token and id from the arg.
                return new MalfunctionServerInterface.StaffUploadFile(fileName, fileBytes, 1, arg.getUserToken(), arg.getUserId());
            }
        };
        // The Func1 parses each upload answer, and the stream then emits the list of parsed
        // results.
        return ImageModule.getInstance().uploadMutilImages(getContext(), getServerOption(), callback, paths,
                new Func1<String, UploadFileResult>() {
                    @Override
                    public UploadFileResult call(String json) {
                        return new Gson().fromJson(json, UploadFileResult.class);
                    }
                }).map(new Func1<ArrayList<UploadFileResult>, String>() {
            @Override
            public String call(ArrayList<UploadFileResult> results) {
                StringBuilder sb = new StringBuilder();
                for (UploadFileResult result : results) {
                    // Adds a comma only after the first URL; for example, the URLs x and y join to
                    // x,y.
                    if (sb.length() > 0) sb.append(",");
                    sb.append(result.FileUrl);
                }
                return sb.toString();
            }
        });
    }

    /** The submissions kept on the device, by user token. */
    public HashMap<String, ArrayList<MalfunctionServerInterface.UploadMalfunctionArg>> getUploadMalfunctionArgMapCache() {
        // The stored value defaults to an empty string when nothing has been saved.
        String json = (String) Helper_SpV2.get(getContext(), KEY_UploadMalfunctionArgMapCache, "");
        if (TextUtils.isEmpty(json)) return new HashMap<>();
        // Each call returns newly deserialized objects, so a change to them is lost unless
        // saveUploadMalfunctionArgMapCache writes the map back.
        return new Gson().fromJson(json,
                new TypeToken<HashMap<String, ArrayList<MalfunctionServerInterface.UploadMalfunctionArg>>>() {
                }.getType());
    }

    private void saveUploadMalfunctionArgMapCache(HashMap<String, ArrayList<MalfunctionServerInterface.UploadMalfunctionArg>> map) {
        Helper_SpV2.put(getContext(), KEY_UploadMalfunctionArgMapCache, new Gson().toJson(map));
    }

    /** Keeps a submission that could not be sent, under its user's token; the same one (by unique id) only once. */
    public synchronized void saveFailUploadMalfunctionArg(MalfunctionServerInterface.UploadMalfunctionArg arg) {
        // The whole map is read, changed and written back. The lock on this instance keeps two
        // saves in this process from overwriting each other.
        HashMap<String, ArrayList<MalfunctionServerInterface.UploadMalfunctionArg>> map = getUploadMalfunctionArgMapCache();
        ArrayList<MalfunctionServerInterface.UploadMalfunctionArg> list = map.get(arg.getUserToken());
        if (list == null) {
            list = new ArrayList<>();
            map.put(arg.getUserToken(), list);
        }
        for (MalfunctionServerInterface.UploadMalfunctionArg kept : list) {
            // If an arg with the same unique id is already kept, the method returns without
            // writing anything.
            if (kept.getUniqueId() == arg.getUniqueId()) return;
        }
        list.add(arg);
        saveUploadMalfunctionArgMapCache(map);
    }

    /** Drops a kept submission once it has been sent. */
    public synchronized void deleteUploadMalfunctionArgCache(MalfunctionServerInterface.UploadMalfunctionArg arg) {
        HashMap<String, ArrayList<MalfunctionServerInterface.UploadMalfunctionArg>> map = getUploadMalfunctionArgMapCache();
        ArrayList<MalfunctionServerInterface.UploadMalfunctionArg> list = map.get(arg.getUserToken());
        if (list == null) return;
        // Walks backwards so that a removal does not shift indexes not yet checked. Every match is
        // removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getUniqueId() == arg.getUniqueId()) list.remove(i);
        }
        // Empty lists are removed, so the map never keeps a token with no submissions.
        if (list.isEmpty()) map.remove(arg.getUserToken());
        // The map is written back whenever the token was found, even if no id matched.
        saveUploadMalfunctionArgMapCache(map);
    }
}
