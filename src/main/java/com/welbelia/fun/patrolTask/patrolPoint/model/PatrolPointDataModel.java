/*
 * Manages patrol point objects on the same generic pattern as the other patrol models: context,
 * server option and language from the module, request factories from PatrolPointServerInterface,
 * Gson parsing and one shared paged cache. It adds a two-stage submission chained as one RxJava
 * Observable. Local images are uploaded first, their returned URLs are written into the submit
 * argument, and only then is the submit request sent. PatrolPointDataManager holds a static
 * instance of this model.
 */
package com.welbelia.fun.patrolTask.patrolPoint.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.patrolTask.PatrolTaskModule;
import com.welbelia.fun.patrolTask.patrolPoint.model.bean.PatrolPointBean;
import com.welbelia.fun.patrolTask.patrolPoint.model.bean.ResultTypeBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * Patrol point data through PatrolPointServerInterface, and the submission of a point's NFC tag,
 * location images and remark.
 */
public class PatrolPointDataModel extends BaseBuzObjDataManager<PatrolPointBean, ResultTypeBean,
        PatrolPointServerInterface.UploadPatrolPointArg,
        PatrolPointServerInterface.DeletePatrolPointArg,
        PatrolPointServerInterface.GetPatrolPointDetailArg,
        PatrolPointServerInterface.GetPatrolPointDetail4EditingArg,
        PatrolPointServerInterface.GetPatrolPointListArg,
        PatrolPointServerInterface.GetPatrolPointMultiListArg,
        PatrolPointServerInterface.ModifyPatrolPointArg> {

    /**
     * Page size is 10. destroyBuzObjMultiCache replaces this object rather than clearing it.
     */
    private PatrolPointMultiPageBuzObjCache mPatrolPointMultiPageCache = new PatrolPointMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base caches go first and then the paged cache, so this call empties every cache of
        // the model.
        super.destroyAllCache();
        destroyBuzObjMultiCache();
    }

    public void destroyBuzObjMultiCache() {
        // Callers still holding the previous instance from getPatrolPointMultiPageCache keep the
        // stale object.
        mPatrolPointMultiPageCache = new PatrolPointMultiPageBuzObjCache(10);
    }

    public PatrolPointMultiPageBuzObjCache getPatrolPointMultiPageCache() {
        return mPatrolPointMultiPageCache;
    }

    @Override
    protected Context getContext() {
        // Read from the module singleton on every call.
        return PatrolTaskModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return PatrolTaskModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return PatrolTaskModule.getInstance().getLanguageMode();
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, PatrolPointServerInterface.GetPatrolPointDetailArg arg) {
        return PatrolPointServerInterface.GetPatrolPointDetail.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, PatrolPointServerInterface.GetPatrolPointListArg arg) {
        return PatrolPointServerInterface.GetPatrolPointList.newInstance(languageMode, arg);
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, PatrolPointServerInterface.GetPatrolPointMultiListArg arg) {
        return PatrolPointServerInterface.GetMultiPatrolPointList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<PatrolPointBean> getBuzObjMultiPageCache(PatrolPointServerInterface.GetPatrolPointMultiListArg arg) {
        // Calls with different arguments all get this one object; the last argument stored wins.
        mPatrolPointMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mPatrolPointMultiPageCache;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, PatrolPointServerInterface.UploadPatrolPointArg arg) {
        return PatrolPointServerInterface.UploadPatrolPoint.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, PatrolPointServerInterface.ModifyPatrolPointArg arg) {
        // Modification reuses the upload request type through its modification factory.
        return PatrolPointServerInterface.UploadPatrolPoint.newModificationInstance(null, languageMode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, PatrolPointServerInterface.DeletePatrolPointArg arg) {
        return PatrolPointServerInterface.DeletePatrolPoint.newInstance(languageMode, arg);
    }

    /** Details come in the list form; the first element is taken. */
    @Override
    protected PatrolPointBean parseSingleBuzObjFromResult(String result) {
        List<PatrolPointBean> list = parseBuzObjListFromResult(result);
        // A null or empty list gives null; any extra elements are ignored.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    protected List<PatrolPointBean> parseBuzObjListFromResult(String result) {
        // The TypeToken keeps the element type, so Gson creates PatrolPointBean objects.
        return new Gson().fromJson(result, new TypeToken<ArrayList<PatrolPointBean>>() {
        }.getType());
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected PatrolPointBean createDefaultBuzObjObservable(PatrolPointServerInterface.GetPatrolPointDetail4EditingArg arg) {
        // The editing argument is not consulted; each call returns a fresh bean from the bean's
        // own addition factory.
        return PatrolPointBean.newAdditionInstance();
    }

    @Override
    protected String serializationBuzObj(PatrolPointBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    /**
     * Only FileUrl is read from each upload reply. Gson fills it from the JSON key of the same
     * name and leaves it null when the key is absent.
     */
    private static class UploadFileResult {
        String FileUrl;
    }

    /**
     * Uploads the local images first (StaffUploadFile), puts their server URLs, comma-separated,
     * in the argument's LocationImage, then submits the point.
     */
    public Observable<ResultTypeBean> submitPatrolPointObservable(final PatrolPointServerInterface.SubmitPatrolPointArg arg) {
        // The submit request is built inside flatMap, so it is sent only after the image stage
        // emits its argument. An error from the image upload ends the stream before any submit
        // request is made.
        return getSubmitArgAfterImage(arg).flatMap(new Func1<PatrolPointServerInterface.SubmitPatrolPointArg, Observable<ResultTypeBean>>() {
            @Override
            public Observable<ResultTypeBean> call(PatrolPointServerInterface.SubmitPatrolPointArg submitArg) {
                // submitArg is the same object as arg, now possibly with its server image paths
                // set.
                HttpRequestable request = PatrolPointServerInterface.SubmitPatrolPoint.newInstance(getLanguageMode(), submitArg);
                return new ModelSource<>(getContext(), getServerOption(), request, new Func1<String, ResultTypeBean>() {
                    @Override
                    public ResultTypeBean call(String result) {
                        return parseResultTypeFromResult(result);
                    }
                })
                        .setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
                            @Override
                            public Boolean call(ResultTypeBean resultTypeBean) {
                                // Only a null parse is rejected here; ResultType is not examined
                                // at this point.
                                return resultTypeBean != null;
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setMode(2)
                        .Observable();
            }
        });
    }

    /**
     * Emits the argument ready for submission. With no local images it emits the argument
     * unchanged at once; otherwise it emits once the upload stage delivers its list of results.
     */
    private Observable<PatrolPointServerInterface.SubmitPatrolPointArg> getSubmitArgAfterImage(
            final PatrolPointServerInterface.SubmitPatrolPointArg arg) {
        ArrayList<String> localPaths = arg.getLocalBitmapPathList();
        // Null and empty path lists both skip the upload and leave any server image path on arg as
        // it was.
        if (localPaths == null || localPaths.isEmpty()) {
            return Observable.just(arg);
        }
        UploadMultiImageCallback callback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String url, byte[] byteImage) {
                // Each image becomes one StaffUploadFile carrying the target URL, the image bytes,
                // the user's token and the user's id. arg.getUser() must therefore be non-null
                // whenever local images are present.
                return new PatrolPointServerInterface.StaffUploadFile(url, byteImage, 1,
                        arg.getUser().getUserToken(), arg.getUser().getUserId());
            }
        };
        return ImageModule.getInstance()
                .uploadMutilImages(getContext(), getServerOption(), callback, localPaths, new Func1<String, UploadFileResult>() {
                    @Override
                    public UploadFileResult call(String result) {
                        // Each upload reply string is parsed on its own into an UploadFileResult.
                        return new Gson().fromJson(result, UploadFileResult.class);
                    }
                })
                .map(new Func1<ArrayList<UploadFileResult>, PatrolPointServerInterface.SubmitPatrolPointArg>() {
                    @Override
                    public PatrolPointServerInterface.SubmitPatrolPointArg call(ArrayList<UploadFileResult> uploadFileResults) {
                        // For example, results whose FileUrl values are a and b become the text
                        // "a,b"; a single result gives its URL with no comma.
                        ArrayList<String> urls = new ArrayList<>();
                        for (UploadFileResult uploadFileResult : uploadFileResults) {
                            urls.add(uploadFileResult.FileUrl);
                        }
                        // Changes the caller's argument in place and returns that same object
                        // rather than a copy.
                        arg.setServerImagePathStr(TextUtils.join(",", urls));
                        return arg;
                    }
                });
    }

    /**
     * An inner class bound to this model; it builds its requests through the model's factory and
     * language.
     */
    public class PatrolPointMultiPageBuzObjCache extends MultiPageBuzObjDataSet<PatrolPointBean> {
        private PatrolPointServerInterface.GetPatrolPointMultiListArg mGetBuzObjMultiListArg;

        public PatrolPointMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(PatrolPointServerInterface.GetPatrolPointMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Always requests page 1, using the argument last set through getBuzObjMultiPageCache,
            // which is null before the first set.
            return createGetBuzObjMultiListRequestable(getLanguageMode(), 1, mGetBuzObjMultiListArg);
        }
    }
}
