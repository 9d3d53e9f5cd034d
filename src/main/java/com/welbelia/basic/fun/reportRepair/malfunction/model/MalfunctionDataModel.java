/*
 * Supplies the generic business-object manager with what malfunction reports need: the app
 * context, background server and language, the request for each operation, and Gson parsing of
 * results. The paged list lives in one cache object whose first-page request reads the filter last
 * handed to getBuzObjMultiPageCache, so that call must come before the first page loads.
 * Submitting a report chains three steps on one arg: image upload, voice upload, then the report
 * request. Each step writes server paths into the arg that the next step sends.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.basic.fun.reportRepair.malfunction.model.bean.ResultTypeBean;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * Binds the generic business-object manager to the malfunction reports of the basic flow: lists,
 * paged lists, details, deletion and the report submission with its images and voice.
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
     * Ten records a page. Both destroy methods replace this cache rather than clear it, so a
     * reference got earlier from getMalfunctionMultiPageCache still points at the old cache and
     * its pages.
     */
    private MalfunctionMultiPageBuzObjCache mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The new cache has no filter until getBuzObjMultiPageCache sets one again.
        mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);
    }

    public MalfunctionMultiPageBuzObjCache getMalfunctionMultiPageCache() {
        return mMalfunctionMultiPageCache;
    }

    public void destroyBuzObjMultiCache() {
        mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);
    }

    public class MalfunctionMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MalfunctionBean> {
        /**
         * Filter for the first-page request; the outer class writes it directly, which works
         * because the cache is an inner class and may reach this private field.
         */
        private MalfunctionServerInterface.GetMalfunctionMultiListArg mArg;

        public MalfunctionMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Asks for page 1 with the stored filter; if none was set since this cache was made,
            // the arg passed is null.
            return createGetBuzObjMultiListRequestable(getLanguageMode(), 1, mArg);
        }
    }

    @Override
    protected Context getContext() {
        return AppConfiguration.getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return ServerUtil.getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return AppConfiguration.getInstance().getLanguageMode();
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
        // Stores the filter on the shared cache before handing it back, so the cache's next
        // first-page request uses this arg; calls with different args share and overwrite the same
        // cache.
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
        // Gson fills the bean's fields by matching them to the JSON keys; a new Gson is made on
        // each call.
        return new Gson().fromJson(result, MalfunctionBean.class);
    }

    @Override
    protected List<MalfunctionBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build MalfunctionBean items rather than plain maps.
        return new Gson().fromJson(result, new TypeToken<ArrayList<MalfunctionBean>>() {
        }.getType());
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected MalfunctionBean createDefaultBuzObjObservable(MalfunctionServerInterface.GetMalfunctionDetail4EditingArg arg) {
        // The editing default is a blank bean, whatever the arg says.
        return new MalfunctionBean();
    }

    @Override
    protected String serializationBuzObj(MalfunctionBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    /**
     * Uploads the local images and the voice first, puts their server paths into the arg, then
     * sends the report. An upload error ends the stream before the report is sent.
     */
    public Observable<ResultTypeBean> uploadMalfunctionObservable(final MalfunctionServerInterface.UploadMalfunctionArg arg) {
        // Step one uploads the local images; uploadFiles sends a null list as an empty one.
        return uploadFiles(arg, arg.getLocalBitmapPathList())
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String imagePaths) {
                        // An empty result leaves the arg's server image paths as they were, so a
                        // report with no new images sends whatever the arg already held.
                        if (!TextUtils.isEmpty(imagePaths)) arg.setServerImagePathStr(imagePaths);
                        ArrayList<String> voice = new ArrayList<>();
                        // The voice goes up by the same path as the images, as a list of at most
                        // one file; with no local voice the list is empty.
                        if (!TextUtils.isEmpty(arg.getLocalVoicePath())) voice.add(arg.getLocalVoicePath());
                        return uploadFiles(arg, voice);
                    }
                })
                .flatMap(new Func1<String, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(String voicePath) {
                        if (!TextUtils.isEmpty(voicePath)) arg.setServerVoicePath(voicePath);
                        // This runs after both uploads, so the arg now holds the server paths that
                        // the report request sends.
                        return uploadBuzObjResultObservable(arg).setMode(2).Observable();
                    }
                });
    }

    /**
     * Gson target for each upload answer; the field name must match the JSON key exactly, since
     * Gson maps names as they are.
     */
    private static class UploadFileResult {
        String FileUrl;
    }

    /** Emits the server paths of the files joined by commas ("" when there are none). */
    private Observable<String> uploadFiles(final MalfunctionServerInterface.UploadMalfunctionArg arg, ArrayList<String> paths) {
        UploadMultiImageCallback callback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] fileBytes) {
                // Each file goes up as its own request, tied to the report's user and the current
                // language.
                return new MalfunctionServerInterface.UploadFileByUser(arg.getUser(), 1, fileName, fileBytes, getLanguageMode());
            }
        };
        return ImageModule.getInstance().uploadMutilImages(getContext(), getServerOption(), callback,
                paths == null ? new ArrayList<String>() : paths,
                new Func1<String, UploadFileResult>() {
                    @Override
                    public UploadFileResult call(String json) {
                        return new Gson().fromJson(json, UploadFileResult.class);
                    }
                }).map(new Func1<ArrayList<UploadFileResult>, String>() {
            @Override
            public String call(ArrayList<UploadFileResult> results) {
                // Joins the URLs in result order with a comma only between items: results a and b
                // give "a,b", and a single result gives just its URL.
                StringBuilder sb = new StringBuilder();
                for (UploadFileResult result : results) {
                    if (sb.length() > 0) sb.append(",");
                    sb.append(result.FileUrl);
                }
                return sb.toString();
            }
        });
    }
}
