/*
 * Supplies the equipment order hooks of the shared business object data manager: context, server
 * option and locale come from the EquipmentOrderModule singleton, replies are parsed with Gson,
 * and list, detail, upload, edit and delete requests are built. Beyond those hooks it offers a
 * single-order fetch, a direct edit call, and an order upload. That upload first sends the
 * attached image files, then the audio files, writing the server paths into the same argument
 * before the order itself is sent. A multi-page list cache with limit 10 lives in a field; it is
 * pointed at the latest list argument whenever the base class asks for it and replaced whenever
 * the caches are destroyed.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.equipmentcheck.equipmentorder.EquipmentOrderModule;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.EquipmentOrderBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.ResultBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageDataManager;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

/**
 * 只有此Model进行数据存取，view层不可
 * 此层与view层解耦，不可拿view的具体视图元素
 */
public class EquipmentOrderDataModel extends
        BaseBuzObjDataManager<EquipmentOrderBean, ResultBean,
                EquipmentOrderServerInterface.UploadEquipmentOrderArg,
                EquipmentOrderServerInterface.DeleteEquipmentOrderArg,
                EquipmentOrderServerInterface.GetEquipmentOrderDetailArg,
                EquipmentOrderServerInterface.GetEquipmentOrderDetail4EditingArg,
                EquipmentOrderServerInterface.GetEquipmentOrderListArg,
                EquipmentOrderServerInterface.GetEquipmentOrderMultiListArg,
                EquipmentOrderServerInterface.EditEquipmentOrderArg> {

    private static final String TAG = EquipmentOrderDataModel.class.getSimpleName();

    /**
     * Read from the module singleton on every call rather than stored, so the value follows
     * whatever the module currently holds.
     */
    @Override
    protected Context getContext() {
        return EquipmentOrderModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        // Every request built in this class, including the image and audio uploads, is sent with
        // this option.
        return EquipmentOrderModule.getInstance().getBgServerOption();

    }

    @Override
    protected Locale getLanguageMode() {
        return EquipmentOrderModule.getInstance().getLanguageMode();
    }

    @Override
    protected EquipmentOrderBean parseSingleBuzObjFromResult(String theJsonObj) {
        // A fresh Gson per call; malformed JSON throws Gson's JsonSyntaxException, while the
        // literal null yields a null bean.
        return (new Gson()).fromJson(theJsonObj, EquipmentOrderBean.class);
    }

    @Override
    protected List<EquipmentOrderBean> parseBuzObjListFromResult(String theJsonObj) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the ArrayList<EquipmentOrderBean> element type at
        // run time, which a plain class literal would lose to erasure; without it Gson would build
        // maps instead of beans.
        Type listType = new TypeToken<ArrayList<EquipmentOrderBean>>() {
        }.getType();

        return gson.fromJson(theJsonObj, listType);
    }

    @Override
    protected String serializationBuzObj(EquipmentOrderBean theBuzObj) {
        return (new Gson()).toJson(theBuzObj);
    }

    @Override
    protected EquipmentOrderBean createDefaultBuzObjObservable(
            EquipmentOrderServerInterface.GetEquipmentOrderDetail4EditingArg theGetBuzObjDefaultArg) {
        // The argument is not read: every call returns a new bean with all fields at their
        // defaults, and it is returned directly rather than wrapped in an Observable.
        EquipmentOrderBean defaultEquipmentOrderInfo = new EquipmentOrderBean();

        return defaultEquipmentOrderInfo;
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String commonResultJsonStr) {
        return (new Gson()).fromJson(commonResultJsonStr, ResultBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(
            Locale languageMode,
            EquipmentOrderServerInterface.GetEquipmentOrderDetailArg theGetBuzObjDetailArg) {
        return EquipmentOrderServerInterface.GetEquipmentOrderDetail.newInstance(
                languageMode, theGetBuzObjDetailArg
        );
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(
            Locale languageMode, EquipmentOrderServerInterface.GetEquipmentOrderListArg theArg) {
        return EquipmentOrderServerInterface.GetEquipmentOrderList.newInstance(languageMode, theArg);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(
            Locale languageMode,
            EquipmentOrderServerInterface.UploadEquipmentOrderArg theUploadBuzObjArg) {
        // Uploads go through the addition factory, so this path creates an order; changes go
        // through the edit request below.
        return EquipmentOrderServerInterface.UploadEquipmentOrder.newAdditionInstance(languageMode, theUploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode,
                                                            EquipmentOrderServerInterface.EditEquipmentOrderArg editArg) {
        // Unlike the other factories, the locale is not passed on; the edit request is built from
        // the argument alone.
        return new EquipmentOrderServerInterface.EditEquipmentOrder(editArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(
            Locale languageMode,
            EquipmentOrderServerInterface.DeleteEquipmentOrderArg theDeleteBuzObjArg) {
        return EquipmentOrderServerInterface.DeleteEquipmentOrder.newInstance(languageMode, theDeleteBuzObjArg);
    }

    /**
     * Wraps a ModelSource whose reply is parsed as an order list and reduced to its first bean; a
     * null result fails the validity check, and server error codes pass first through the shared
     * pre-handler.
     */
    public Observable<EquipmentOrderBean> getOtherEquipmentOrderObservable(String equipmentOrderId) {
        return new ModelSource<EquipmentOrderBean, HttpRequestable>(
                this.getContext(),
                this.getServerOption(),
                null,
                new Func1<String, EquipmentOrderBean>() {
                    @Override
                    public EquipmentOrderBean call(String json) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<EquipmentOrderBean>>() {
                        }.getType();
                        // The response is parsed as a list and only the first element is kept. An
                        // empty array yields null, which the validity check rejects.
                        ArrayList<EquipmentOrderBean> list = gson.fromJson(json, listType);
                        if (list == null || list.isEmpty()) {
                            return null;
                        }
                        return list.get(0);
                    }
                }
        ).setIsDataValidFun(
                new Func1<EquipmentOrderBean, Boolean>() {
                    @Override
                    public Boolean call(EquipmentOrderBean buzObjBasicDetailBean) {
                        return buzObjBasicDetailBean != null;
                    }
                }
        ).setPreHandleErrorcodeFunc(
                ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()
        ).setLogMode(
                true, true
        ).setMode(
                1
        ).Observable()
                ;
    }

    /**
     * Sends an EditEquipmentOrder built from args and parses the reply as a single ResultBean,
     * treating a null parse as invalid; the pre-handler and log settings match the single-order
     * fetch, only the mode value differs.
     */
    public Observable<ResultBean> EditEquipmentOrderObservable(EquipmentOrderServerInterface.EditEquipmentOrderArg args) {
        return new ModelSource<ResultBean, HttpRequestable>(
                getContext(),
                this.getServerOption(),
                new EquipmentOrderServerInterface.EditEquipmentOrder(args),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String json) {
                        Gson gson = new Gson();
                        return gson.fromJson(json, ResultBean.class);
                    }
                }
        ).setIsDataValidFun(
                new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                }
        ).setPreHandleErrorcodeFunc(
                ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()
        ).setLogMode(
                true, true
        ).setMode(
                2
        ).Observable()
                ;
    }

    //region uploadOrderResultObservable上传订单

    public Observable<ResultBean> uploadOrderResultObservable(final EquipmentOrderServerInterface.UploadEquipmentOrderArg arg) {
        // Three steps run strictly in sequence through flatMap: images, then audio, then the
        // order. Each step receives the same argument object after the previous one has stored its
        // server paths on it, so the order request carries both lists; an error from any upload
        // ends the chain before the order is sent.
        return getUploadArgAfterImage(arg)
                .flatMap(new Func1<EquipmentOrderServerInterface.UploadEquipmentOrderArg,
                        Observable<EquipmentOrderServerInterface.UploadEquipmentOrderArg>>() {
                    @Override
                    public Observable<EquipmentOrderServerInterface.UploadEquipmentOrderArg> call(EquipmentOrderServerInterface.UploadEquipmentOrderArg uploadEquipmentOrderArg) {
                        return getUploadArgAfterAudio(uploadEquipmentOrderArg);
                    }
                })
                .flatMap(new Func1<EquipmentOrderServerInterface.UploadEquipmentOrderArg,
                        Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(EquipmentOrderServerInterface.UploadEquipmentOrderArg arg) {
                        // By now the argument holds server image and audio paths for whichever
                        // local lists were non-empty.
                        return uploadBuzObjResultObservable(arg)
                                .Observable();
                    }
                });
    }
    //endregion

    //region getUploadArgAfterImage 上传图片

    private Observable<EquipmentOrderServerInterface.UploadEquipmentOrderArg> getUploadArgAfterImage(final
                                                                                                     EquipmentOrderServerInterface
                                                                                                             .UploadEquipmentOrderArg arg) {
        ArrayList<String> imgsLocalPath = arg.getLocalBitmapPathList();

        // With no image list, or an empty one, the argument passes through unchanged and no server
        // image paths are set.
        if (imgsLocalPath == null) {
            return Observable.just(arg);
        }

        if (imgsLocalPath.size() == 0) {
            return Observable.just(arg);
        }

        // Each image becomes an UploadMatterImage for the argument's user and current locale, with
        // the value 1 where the audio step passes 2.
        UploadMultiImageCallback callback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String locaPath,
                                                                                            byte[] bitmapBytes) {
                return new EquipmentOrderServerInterface.UploadMatterImage(arg.getUser(),
                        getLanguageMode(), locaPath, bitmapBytes, 1);
            }
        };

        // The image module uploads every listed file and emits the parsed results as one list,
        // which the map below turns into server paths.
        return ImageModule.getInstance().<UploadFileResult>uploadMutilImages(
                getContext(),
                getServerOption(),
                callback,
                imgsLocalPath,
                new Func1<String, UploadFileResult>() {
                    @Override
                    public UploadFileResult call(String resultStr) {
                        return (new Gson()).fromJson(resultStr, UploadFileResult.class);
                    }
                }
        ).map(new Func1<ArrayList<UploadFileResult>, EquipmentOrderServerInterface.UploadEquipmentOrderArg>() {
            @Override
            public EquipmentOrderServerInterface.UploadEquipmentOrderArg call(ArrayList<UploadFileResult> matterImages) {
                // Collects FileUrl from each result in the order the module returned them, then
                // stores the list on the shared argument, changing the caller's object rather than
                // a copy.
                ArrayList<String> imgsServerPath = new ArrayList<String>();
                for (UploadFileResult uploadImageUrl : matterImages) {
                    imgsServerPath.add(uploadImageUrl.FileUrl);
                }

                //将服务器的图片路径存放在arg中
                arg.setServerImagePathStr(imgsServerPath);
                return arg;
            }
        });
    }

    /**
     * Gson fills these fields by matching the reply's JSON keys FileUrl and AudioUrl; a missing
     * key leaves the field null.
     */
    private class UploadFileResult {
        String FileUrl;
        String AudioUrl;
    }
    //endregion

    //region getUploadArgAfterAudio 上传语音

    private Observable<EquipmentOrderServerInterface.UploadEquipmentOrderArg> getUploadArgAfterAudio(final
                                                                                                     EquipmentOrderServerInterface.UploadEquipmentOrderArg arg) {
        ArrayList<String> audioLocalPath = arg.getLocalAudioPathList();

        // Same short-circuit as the image step: a null or empty audio list returns the argument
        // untouched.
        if (audioLocalPath == null) {
            return Observable.just(arg);
        }

        if (audioLocalPath.size() == 0) {
            return Observable.just(arg);
        }

        UploadMultiImageCallback callback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String locaPath,
                                                                                            byte[] bitmapBytes) {
                return new EquipmentOrderServerInterface.UploadMatterImage(arg.getUser(),
                        getLanguageMode(), locaPath, bitmapBytes, 2);
            }
        };

        // Audio goes through uploadMutilAudio below instead of the image module, reading raw bytes
        // from each file.
        return uploadMutilAudio(
                getContext(),
                getServerOption(),
                audioLocalPath,
                callback,
                new Func1<String, UploadFileResult>() {
                    @Override
                    public UploadFileResult call(String resultStr) {
                        return (new Gson()).fromJson(resultStr, UploadFileResult.class);
                    }
                }
        ).map(new Func1<ArrayList<UploadFileResult>, EquipmentOrderServerInterface.UploadEquipmentOrderArg>() {
            @Override
            public EquipmentOrderServerInterface.UploadEquipmentOrderArg call(ArrayList<UploadFileResult> matterImages) {
                // Audio results are read from FileUrl as well, and the list is stored with
                // setServerAudioPathStr.
                ArrayList<String> imgsServerPath = new ArrayList<String>();
                for (UploadFileResult uploadImageUrl : matterImages) {
                    imgsServerPath.add(uploadImageUrl.FileUrl);
                }

                //将服务器的语音路径存放在arg中
                arg.setServerAudioPathStr(imgsServerPath);
                return arg;
            }
        });
    }

    //endregion

    //region uploadMutilAudio

    public <T> Observable<ArrayList<T>> uploadMutilAudio(Context context,
         ServerOption serverOption, ArrayList<String> audioLocalPaths, UploadMultiImageCallback callback, Func1<String, T> uploadResultFun) {
        // Each upload gets the application context rather than the caller's context.
        Context appContext = context.getApplicationContext();

        ArrayList<Observable<T>> observables = new ArrayList<>();
        String randomStr = DateTime.now().getMillis() + ".jpg";

        int size = audioLocalPaths.size();
        // Files are read one at a time before anything is subscribed; if the second of three paths
        // cannot be read, an error Observable is returned and the upload built for the first never
        // starts, since none has been subscribed.
        for (int i = 0; i < size; i++) {
            // Null when the file cannot be read; the whole result then fails with an error.
            byte[] audioByteArr = getByteFromFile(audioLocalPaths.get(i));
            if (audioByteArr == null) {
                return Observable.<ArrayList<T>>error(
                        new IOException("Cannot read audio file: " + audioLocalPaths.get(i)));
            }

            // Each file is sent under the name post_ plus the current time in milliseconds with
            // the .aac suffix and the value 60 * 1000, on a new thread; because map follows
            // observeOn, the reply is parsed on the Android main thread.
            observables.add(
                    MultiImageDataManager.UploadImage(
                            appContext,
                            serverOption,
                            callback.createUploadImageRequestable("post_" + DateTime.now().getMillis() + ".aac", audioByteArr),
                            60 * 1000
                    ).subscribeOn(
                            Schedulers.newThread()
                    ).observeOn(
                            AndroidSchedulers.mainThread()
                    ).map(uploadResultFun)
            );
        }

        // zip waits until every upload has emitted and combines them in list order, so paths [a,
        // b] yield [resultA, resultB]; one failed upload fails the whole result.
        return Observable.zip(observables, new FuncN<ArrayList<T>>() {
            @Override
            public ArrayList<T> call(Object... args) {
                ArrayList<T> result = new ArrayList<T>();

                for (Object item : args) {
                    // Unchecked cast; each item is what uploadResultFun produced for the matching
                    // upload.
                    result.add((T) item);
                }

                return result;
            }
        });

    }

    /**
     * Reads the whole file into memory in 8192-byte chunks; a null path or any IOException gives
     * null, the latter after printing the stack trace.
     */
    public static byte[] getByteFromFile(String path) {
        if (path == null) {
            return null;
        }
        try {
            InputStream inStream = new FileInputStream(path);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, length);
                outStream.flush();
            }
            inStream.close();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
            // collected bytes.
            outStream.close();

            return outStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    //endregion

    /*****多页列表****/

    @Override
    public void destroyAllCache() {
        // Besides the base caches, swaps in a new empty multi-page cache with limit 10; code still
        // holding the old instance from the getter keeps its pages.
        super.destroyAllCache();
        mEquipmentOrderMultiPageCache = new EquipmentOrderMultiPageBuzObjCache(10);
    }

    public void destroyBuzObjMultiCache() {
        // Resets only the multi-page list cache and leaves the base class caches alone.
        mEquipmentOrderMultiPageCache = new EquipmentOrderMultiPageBuzObjCache(10);
    }

    public EquipmentOrderMultiPageBuzObjCache getEquipmentOrderMultiPageCache() {
        return mEquipmentOrderMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageNum,
                                                                    EquipmentOrderServerInterface.GetEquipmentOrderMultiListArg arg) {
        // Built from the list argument and locale alone.
        return EquipmentOrderServerInterface.GetMultiEquipmentOrderList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<EquipmentOrderBean>
    getBuzObjMultiPageCache(EquipmentOrderServerInterface.GetEquipmentOrderMultiListArg getEquipmentOrderMultiListArg) {
        // Whatever argument the base class passes becomes the one the shared cache uses for its
        // next first-page request; the same cache object is returned for every argument.
        mEquipmentOrderMultiPageCache.setGetBuzObjMultiListArg(getEquipmentOrderMultiListArg);
        return mEquipmentOrderMultiPageCache;
    }

    /**
     * Inner, non-static class, so it reads the outer model's locale and request factory when
     * building its first page.
     */
    public class EquipmentOrderMultiPageBuzObjCache extends MultiPageBuzObjDataSet<EquipmentOrderBean> {

        /**
         * Stays null until setGetBuzObjMultiListArg runs, in which case the first-page requester
         * is built with a null argument.
         */
        private EquipmentOrderServerInterface.GetEquipmentOrderMultiListArg mGetBuzObjMultiListArg = null;

        public EquipmentOrderMultiPageBuzObjCache(int theLimit) {
            super(theLimit);
        }

        public void setGetBuzObjMultiListArg(EquipmentOrderServerInterface.GetEquipmentOrderMultiListArg
                                                     getEquipmentOrderMultiListArg) {
            mGetBuzObjMultiListArg = getEquipmentOrderMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();

            // Always asks for page 1, using the most recently stored argument.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    /**
     * Public and reassigned by both destroy methods; any reference kept elsewhere stops tracking
     * this field after a destroy.
     */
    public EquipmentOrderMultiPageBuzObjCache mEquipmentOrderMultiPageCache = new EquipmentOrderMultiPageBuzObjCache(10);

    /*****多页列表****/
}
