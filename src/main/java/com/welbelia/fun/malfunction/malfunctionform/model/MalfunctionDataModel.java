/*
 * Supplies the BaseBuzObjDataManager hooks for repair (malfunction) records: context, server
 * option and language come from the MalfunctionModule singleton, request objects come from
 * MalfunctionServerInterface, and Gson turns server JSON into MalfunctionBean and ResultBean. The
 * class keeps two pieces of state: a paged list cache that remembers the last multi-list arg, and
 * a map of beans keyed by task id that lives until it is reset. Static helpers copy a picked
 * picture into a local file, attach it to a bean or upload arg as a picture item, and remove items
 * together with their files. The staff-update and matter-remark submits run as RxJava chains:
 * local images are uploaded first, their server URLs are joined into one string on the same arg
 * object, and only then is the submit request sent through a ModelSource.
 */
package com.welbelia.fun.malfunction.malfunctionform.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MsgNotificationBeanList;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.FileUtil;
import com.welbelia.utils.helper.FileUtilAndroidV11;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The type arguments tell the base manager which bean, result, upload, delete, detail,
 * detail-for-editing, list, multi-list and modify argument types this manager works with, in that
 * order.
 */
public class MalfunctionDataModel extends BaseBuzObjDataManager<
        MalfunctionBean,ResultBean,
        MalfunctionServerInterface.UploadMalfunctionArg,
        MalfunctionServerInterface.DeleteMalfunctionArg,
        MalfunctionServerInterface.GetMalfunctionDetailArg,
        MalfunctionServerInterface.GetMalfunctionDetail4EditingArg,
        MalfunctionServerInterface.GetMalfunctionListArg,
        MalfunctionServerInterface.GetMalfunctionMultiListArg,
        MalfunctionServerInterface.ModifyMalfunctionArg> {
    /**
     * Tag for the Log.v lines written by copyImgFile.
     */
    private static final String TAG = MalfunctionDataModel.class.getSimpleName();

    //新事项类别
    private static final String NEW_MATTERS = "NEW_MATTERS";

    /**
     * Paged list cache with a page size of 10. It is public and is replaced as a whole by
     * destroyBuzObjMultiCache, so code that kept the old reference still sees the old pages.
     */
    public MalfunctionMultiPageBuzObjCache mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);

    /**
     * Returns whichever cache instance is current, so call it again after destroyBuzObjMultiCache
     * to get the new empty one.
     */
    public MalfunctionMultiPageBuzObjCache getMalfunctionMultiPageCache(){
        return mMalfunctionMultiPageCache;
    }

    /**
     * One bean per task id, created on first request by getMalfunctionArg4Check and kept until
     * destroyMalfunctionArg4Check swaps in a new map.
     */
    private HashMap<String,MalfunctionBean> mMalfunctionBean4CheckMap = new HashMap<>();

    /**
     * Reads the context from the module singleton on each call, so the module must be set up
     * before any request is built.
     */
    @Override
    protected Context getContext() {
        return MalfunctionModule.getInstance().getContext();
    }

    /**
     * Every ModelSource and image upload in this class uses this server option.
     */
    @Override
    protected ServerOption getServerOption() {
        return MalfunctionModule.getInstance().getBgServerOption();
    }

    /**
     * The language is read fresh on each call, so requests built after a language change use the
     * new locale.
     */
    @Override
    protected Locale getLanguageMode() {
        return MalfunctionModule.getInstance().getLanguageMode();
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, MalfunctionServerInterface.DeleteMalfunctionArg deleteBuzObjArg) {
        return null;
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, MalfunctionServerInterface.ModifyMalfunctionArg modityBuzObjArg) {
        return null;
    }

    /**
     * Starts over with an empty cache of page size 10. The stored multi-list arg is dropped as
     * well, so getBuzObjMultiPageCache must set it again before a first page is requested.
     */
    public void destroyBuzObjMultiCache(){
        mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);
    }

    /**
     * Clears the base caches first, then replaces the paged repair-record cache as well.
     */
    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        destroyBuzObjMultiCache();  //设备报修单缓存
    }

    /**
     * Builds the paged requester from the multi-list arg and language.
     * MalfunctionMultiPageBuzObjCache calls this with page index 1 to get its first page.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex,
                                                                    MalfunctionServerInterface.GetMalfunctionMultiListArg getBuzObjMultiListArg) {
        return MalfunctionServerInterface.GetMultiMalfunctionList.getInstance(getBuzObjMultiListArg,languageMode);
    }

    /**
     * The arg is stored on the cache before it is returned, because createFirstPageRequester reads
     * that stored arg and would otherwise build from an older one.
     */
    @Override
    protected MultiPageBuzObjDataSet<MalfunctionBean> getBuzObjMultiPageCache(MalfunctionServerInterface.GetMalfunctionMultiListArg getBuzObjMultiListArg) {
        mMalfunctionMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mMalfunctionMultiPageCache;
    }

    /**
     * Takes the base list source and adds a memory step that reads records from the local database
     * for the arg's user. The step that receives a fresh list leaves it as it is, and the mode is
     * set to 5.
     */
    @Override
    public ModelSource<List<MalfunctionBean>, HttpRequestable> getBuzObjListObservable(final MalfunctionServerInterface.GetMalfunctionListArg getBuzObjListArg) {
        return super.getBuzObjListObservable(getBuzObjListArg).setMemoryFun(
                //get memory data
                new Func1<HttpRequestable, List<MalfunctionBean>>() {
                    @Override
                    public List<MalfunctionBean> call(HttpRequestable httpRequestable) {
                        // A new database helper is made for each read, scoped to the user carried
                        // by the list arg, so each user's stored records stay apart.
                        MalfunctionLocalSrDb dbHelper = new MalfunctionLocalSrDb(getContext(),getBuzObjListArg.getUser());
                        // The records come back in the order that readBuzObjList4Inverted gives,
                        // not in the order the server sent.
                        return dbHelper.readBuzObjList4Inverted();
                    }
                },
                //save memory data
                new Action1<List<MalfunctionBean>>() {
                    @Override
                    public void call(List<MalfunctionBean> malfunctionBeanList) {
                    }
                }).setMode(5);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode,
                                                             MalfunctionServerInterface.GetMalfunctionListArg getBuzObjListArg) {
        return MalfunctionServerInterface.GetMalfunctionList.newInstance(languageMode, getBuzObjListArg);
    }

    /**
     * Parses a JSON array of records. Each bean then has its class id computed before the list is
     * handed back, so callers never see a bean whose category is unset.
     */
    @Override
    protected List<MalfunctionBean> parseBuzObjListFromResult(String result) {
        List<MalfunctionBean> malfunctionBeanList = new Gson().fromJson(result, new TypeToken<ArrayList<MalfunctionBean>>(){}.getType());

        //给每个名称设置事项类别
        for(MalfunctionBean malfunctionBean : malfunctionBeanList) {
            malfunctionBean.calculateClassId();
        }

        return malfunctionBeanList;
    }

    /**
     * A new repair record starts as a MalfunctionBean built with its default constructor.
     */
    @Override
    protected MalfunctionBean createDefaultBuzObjObservable(MalfunctionServerInterface.GetMalfunctionDetail4EditingArg editingArg) {
        //Create a new repair slip
        //新建报修单
        MalfunctionBean newDefaultMalfunctionBean = new MalfunctionBean();
        return newDefaultMalfunctionBean;
    }

    /**
     * Turns the bean into JSON with default Gson settings, so its fields go out under their Java
     * names.
     */
    @Override
    protected String serializationBuzObj(MalfunctionBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected MalfunctionBean parseSingleBuzObjFromResult(String result) {
        // Turns the JSON for a single record into a bean, with its field names matched to the JSON
        // keys.
        return new Gson().fromJson(result, MalfunctionBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, MalfunctionServerInterface.GetMalfunctionDetailArg getBuzObjDetailArg) {
        // Detail request built from the language and the detail arg.
        return MalfunctionServerInterface.GetMalfunctionDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String moduleName) {
        // Parses the given string as JSON into a ResultBean. Every ResultBean-returning source in
        // this class goes through this method or the same Gson call.
        return new Gson().fromJson(moduleName, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, MalfunctionServerInterface.UploadMalfunctionArg uploadBuzObjArg) {
        // The upload request is built from the language and the upload arg.
        return MalfunctionServerInterface.uploadMalfunction.newInstance(languageMode, uploadBuzObjArg);
    }

    /**
     * Add a picture to the matter
     * @param arg Upload Malfunction Created Objects 新事项单
     * @param absPath The absolute path of the picture 图片的绝对路径
     * @return the result of adding the picture item
     */
    public static int createPicture2Matter(MalfunctionServerInterface.UploadMalfunctionArg arg, String absPath){
        //File name from the malfunction id and the current time
        String name = String.format("%1$s_%2$s.png", arg.getMalfunctionId(), (new DateTime()).getMillis());
        // The file name has the form id_millis.png. For example, id 42 at millis 12345 gives
        // 42_12345.png. That name and the app label are used only by the pre-Android 11 copy
        // below.
        String path = getApplicationName(MalfunctionModule.getInstance().getContext());
        String localAbsPath;

        // On Android 11 (API R) and later, the FileUtil copy that takes a context and the id as a
        // string is used. Older releases copy the file under the generated name into a folder
        // named after the app label. The local path that comes back becomes the new picture item.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            localAbsPath = FileUtil.copyImgFile(MalfunctionModule.getInstance().getContext(), absPath, arg.getMalfunctionId() + "");
        } else {
            localAbsPath = FileUtil.copyImgFile(absPath, name, path);
        }
        //Add a picture to the matter
        return arg.addMalItem(MalfunctionBean.MalItemBean.newLocalPictureInstance(localAbsPath));
    }

    /**
     * Add a picture to the matter
     * @param bean Malfunction Created Objects 新事项单
     * @param absPath The absolute path of the picture 图片的绝对路径
     * @return the result of adding the picture item
     */
    public static int createPicture2Matter(MalfunctionBean bean, String absPath){
        //File name from the malfunction id and the current time
        String name = String.format("%1$s_%2$s.png",bean.getMalfunctionId(),(new DateTime()).getMillis());
        // Same flow as the upload-arg overload, but the picture item is added to the bean itself,
        // and the id is passed to FileUtil as it is.
        String path = getApplicationName(MalfunctionModule.getInstance().getContext());
        String localAbsPath;

        // The Android 11 test decides which FileUtil copy runs. Only the older branch uses name
        // and path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            localAbsPath = FileUtil.copyImgFile(MalfunctionModule.getInstance().getContext(), absPath, bean.getMalfunctionId());
        } else {
            localAbsPath = FileUtil.copyImgFile(absPath, name, path);
        }
        //add a picture to the matter
        return bean.addMalItem(MalfunctionBean.MalItemBean.newLocalPictureInstance(localAbsPath));
    }

    public static String getApplicationName(Context context) {
        // A labelRes of 0 means the label is not a string resource, so the raw nonLocalizedLabel
        // is used. Any other value is looked up so that the label comes back localized.
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Data backup. Folder path: [directory]/CardApp/[application name]/
     * @param sourceLocation path of the source picture
     * @param name      name
     * @param path      application name
     * @return path of the target file
     */
    public static String copyImgFile(String sourceLocation, String name, String path){
        // The target folder is getDirectory()/CardApp/<path>. For example, a directory of
        // /storage/x and a path of Repair give /storage/x/CardApp/Repair/<name>.
        String location = FileUtilAndroidV11.getDirectory().toString();
        //Source file
        File sourceFile = new File(sourceLocation);
        String dirPathStr = location + "/CardApp/" + path;
        File dirPath = new File(dirPathStr);
        //Checks whether the directory path exists
        if (!dirPath.exists()) {
            // mkdirs also creates any missing parent folders, such as CardApp on the first copy.
            dirPath.mkdirs();//If path is not an existing path, createDir
        }
        File targetFile = new File(dirPath, name);
        Log.v(TAG, "sourceLocation: " + sourceFile);
        Log.v(TAG, "targetLocation: " + targetFile);
        // Copies in 1024-byte chunks until read returns no more bytes. The try-with-resources
        // closes both streams even when a write fails.
        try {
            if (sourceFile.exists()) {
                try (FileInputStream in = new FileInputStream(sourceFile);
                     FileOutputStream out = new FileOutputStream(targetFile)) {
                    byte[] buff = new byte[1024];
                    int n = 0;
                    while ((n = in.read(buff)) > 0) {
                        out.write(buff, 0, n);
                    }
                }
                Log.v(TAG, "Copy file successful.");
            }else{
                // A missing source is only logged. No target file is created, yet the target path
                // is still returned.
                Log.v(TAG, "Copy file failed. Source file missing.");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is built before the copy, so it comes back the same whether or not any bytes
        // were written.
        return targetFile.getPath();
    }

    /**
     * Delete uploaded images
     * @param arg Uploaded Objects 上传对象
     * @param position The position within the array of images to remove 需要移除的图片在数组中的位置
     */
    public static boolean removePicture4Matter(MalfunctionServerInterface.UploadMalfunctionArg arg, int position){
        // Any failure, such as a position outside the list, is caught and reported as false.
        // Because get runs before remove, a bad position leaves the list unchanged.
        try {
            ArrayList<MalfunctionBean.MalItemBean> arrayList = arg.getMalfunctionImage();
            String absPath = arrayList.get(position).getLocalImageUrl();
            File file = null;
            // The local file is deleted only when the item has a non-empty local path, so an item
            // without a local path still leaves the list. The entry is removed whatever delete
            // returns.
            if(!TextUtils.isEmpty(absPath)) {
                file = new File(absPath);
                file.delete();
            }
            //移除
            arrayList.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Delete uploaded images
     * @param bean Uploaded Objects 上传对象
     * @param position The position within the array of images to remove 需要移除的图片在数组中的位置
     */
    public static boolean removePicture4Matter(MalfunctionBean bean, int position){
        // Same steps as the upload-arg overload, but it works on the bean's own image list.
        try {
            ArrayList<MalfunctionBean.MalItemBean> arrayList = bean.getMalfunctionImage();
            String absPath = arrayList.get(position).getLocalImageUrl();
            File file = null;
            if(!TextUtils.isEmpty(absPath)) {
                file = new File(absPath);
                file.delete();
            }
            //移除
            arrayList.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Get the malfunction bean for checking, created on first use for each taskId
     * @param taskId
     * @return
     */
    public MalfunctionBean getMalfunctionArg4Check(String taskId){
        // Returns the same bean on every call with the same task id, so changes made to it carry
        // over between screens until destroyMalfunctionArg4Check runs. An unknown id gets a new
        // bean built from that id.
        MalfunctionBean arg = mMalfunctionBean4CheckMap.get(taskId);
        if(arg == null) {
            arg = new MalfunctionBean(taskId);
            mMalfunctionBean4CheckMap.put(taskId,arg);
        }
        return arg;
    }

    public void destroyMalfunctionArg4Check(){
        // The old beans become unreachable through this model, and the next lookup for any task id
        // starts with a new bean.
        mMalfunctionBean4CheckMap = new HashMap<>();
    }

    /**
     * 上传检修记录
     * @param argList
     * @return
     */
    public ModelSource<ResultBean, HttpRequestable> uploadCheckInfoResultObservable(MalfunctionServerInterface.UploadCheckInfoArg argList){
        // Sends a check-info record and parses the reply with parseResultTypeFromResult. Any
        // non-null result counts as valid, and server error codes go through the shared
        // pre-handler. The ModelSource itself is returned rather than its Observable, so the
        // caller still has to call Observable() on it.
        return new ModelSource<ResultBean, HttpRequestable>(getContext(),getServerOption(),
                createUploadCheckInfoRequestable(getLanguageMode(),argList),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        return parseResultTypeFromResult(s);
                    }
                }).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean dataList) {
                //just in case
                if (dataList != null) {
                    return true;
                } else {
                    return false;
                }
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2);
    }

    /**
     * Wraps the factory of the UploadCheckInfo request so that the language is passed the same way
     * as in the other factories.
     */
    private HttpRequestable createUploadCheckInfoRequestable(Locale languageMode, MalfunctionServerInterface.UploadCheckInfoArg arg) {
        return MalfunctionServerInterface.UploadCheckInfo.newInstance(languageMode, arg);
    }

    /**
     * Local malfunction list , cache memory
     * @param getBuzObjListArg
     * @return
     */
    public ModelSource<List<MalfunctionBean>, HttpRequestable> getLocalBuzObjListObservable(final MalfunctionServerInterface.GetMalfunctionListArg getBuzObjListArg) {
        // Same list request as the base list source, but the result counts as valid only when it
        // is non-null and non-empty. The memory step reads and writes the inherited sBaseCache
        // list, and the mode is set to 1.
        return new ModelSource<List<MalfunctionBean>, HttpRequestable>(
                getContext(),
                getServerOption(),
                createGetBuzObjListRequestable(getLanguageMode(), getBuzObjListArg),
                new Func1<String, List<MalfunctionBean>>() {
                    @Override
                    public List<MalfunctionBean> call(String s) {
                        return parseBuzObjListFromResult(s);
                    }
                }).setIsDataValidFun(new Func1<List<MalfunctionBean>, Boolean>() {
            @Override
            public Boolean call(List<MalfunctionBean> dataList) {
                //just in case
                if (dataList != null && dataList.size() > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(1).setMemoryFun(new Func1<HttpRequestable, List<MalfunctionBean>>() {
                    @Override
                    public List<MalfunctionBean> call(HttpRequestable httpRequestable) {
                        return sBaseCache.getBuzObjBeanList();
                    }
                }, new Action1<List<MalfunctionBean>>() {
                    @Override
                    public void call(List<MalfunctionBean> list) {
                        // Each list that arrives is stored in sBaseCache, so the memory read above
                        // returns the most recent list.
                        sBaseCache.setBuzObjBeanList(list);
                    }
                });
    }

    /**
     * Last step of the staff update. The arg is sent as it stands, so the server image and
     * signature path strings must already be set on it, as staffUpdateMalfunctionObservable does.
     */
    public Observable<ResultBean> staffUpdateMalfunctionObservable1(MalfunctionServerInterface.StaffUpdateMalfunctionArg arg) {
        return new ModelSource<ResultBean, HttpRequestable>(
                getContext(),
                getServerOption(),
                new MalfunctionServerInterface.StaffUpdateMalfunction(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        return new Gson().fromJson(s, ResultBean.class);
                    }
                }).setIsDataValidFun(new Func1<ResultBean, Boolean>() {

            @Override
            public Boolean call(ResultBean dataList) {
                if (dataList != null) {
                    return true;
                } else {
                    return false;
                }
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2).Observable();
    }

    /**
     * Runs in a fixed order: photos, then signature images, then processed-signature images, then
     * the submit. Each stage sets its joined URL string on the same arg and passes it on. A stage
     * with no local paths passes the arg through untouched, and an upload error stops the chain
     * before the submit request is made.
     */
    public Observable<ResultBean> staffUpdateMalfunctionObservable(final MalfunctionServerInterface.StaffUpdateMalfunctionArg arg) {
        Observable<ResultBean> observable = getUploadArgAfterImage(arg)
                .flatMap(new Func1<MalfunctionServerInterface.StaffUpdateMalfunctionArg, Observable<MalfunctionServerInterface.StaffUpdateMalfunctionArg>>() {
                    @Override
                    public Observable<MalfunctionServerInterface.StaffUpdateMalfunctionArg> call(MalfunctionServerInterface.StaffUpdateMalfunctionArg staffUpdateMalfunctionArg) {
                        return getUploadArgAfterSignatureImage(staffUpdateMalfunctionArg);
                    }
                })
                .flatMap(new Func1<MalfunctionServerInterface.StaffUpdateMalfunctionArg, Observable<MalfunctionServerInterface.StaffUpdateMalfunctionArg>>() {
                    @Override
                    public Observable<MalfunctionServerInterface.StaffUpdateMalfunctionArg> call(MalfunctionServerInterface.StaffUpdateMalfunctionArg staffUpdateMalfunctionArg) {
                        return getUploadArgAfterProcessedSignature(staffUpdateMalfunctionArg);
                    }
                }).flatMap(new Func1<MalfunctionServerInterface.StaffUpdateMalfunctionArg, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(MalfunctionServerInterface.StaffUpdateMalfunctionArg staffUpdateMalfunctionArg) {
                        return staffUpdateMalfunctionObservable1(staffUpdateMalfunctionArg);
                    }
        });
        return observable;
    }

    /**
     * Uploads the local signature images and writes their server URLs, joined with commas, into
     * the arg's server signature path string.
     */
    private Observable<MalfunctionServerInterface.StaffUpdateMalfunctionArg> getUploadArgAfterSignatureImage(final MalfunctionServerInterface.StaffUpdateMalfunctionArg uploadArg) {
        ArrayList<String> pathList = uploadArg.getLocalSignaturePathList();
        // A null or empty list needs no upload, so the arg goes on right away without a network
        // call.
        if (pathList == null) {
            return Observable.just(uploadArg);
        }
        if (pathList.size() == 0) {
            return Observable.just(uploadArg);
        }
        // Builds one UploadMatterImage request per image, using the arg's user and the language
        // current at the time of upload.
        UploadMultiImageCallback uploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String imageSource, byte[] imageData) {
                Locale lang = getLanguageMode();
                UserInterface user = uploadArg.getUser();
                return new MalfunctionServerInterface.UploadMatterImage(user,lang, imageSource, imageData,1/* 上传图片内核服务*/);
            }
        };
        // Each upload reply is read into UploadFileResult, and only FileUrl is taken from it.
        Func1<String, UploadFileResult> jasonParseFunc = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String s) {
                UploadFileResult result = new Gson().fromJson(s, UploadFileResult.class);
                return result;
            }
        };
        //add time out ext info
        return ImageModule.getInstance().uploadMutilImages(getContext(), getServerOption(), uploadMultiImageCallback, pathList, jasonParseFunc, 6000)
                .map(new Func1<ArrayList<UploadFileResult>, MalfunctionServerInterface.StaffUpdateMalfunctionArg>() {
                    @Override
                    public MalfunctionServerInterface.StaffUpdateMalfunctionArg call(ArrayList<UploadFileResult> uploadImgResults) {
                        // Joins the URLs with a comma between them and none at the end. For
                        // example, a, b and c give a,b,c, and a single URL a gives a.
                        String serverImagePathStr = "";
                        for (int i = 0; i < uploadImgResults.size(); i++) {
                            serverImagePathStr = serverImagePathStr + uploadImgResults.get(i).FileUrl;
                            if (i != uploadImgResults.size() - 1) {
                                serverImagePathStr = serverImagePathStr + ",";
                            }
                        }
                        // Only the signature string is set here. The photo and processed-signature
                        // strings are set by the other stages.
                        uploadArg.setServerSignaturePathStr(serverImagePathStr);
                        return uploadArg;
                    }
                });
    }


    /**
     * Uploads the arg's local photos and writes their comma-joined server URLs into its server
     * image path string. It is the first stage of the staff-update chain.
     */
    private Observable<MalfunctionServerInterface.StaffUpdateMalfunctionArg> getUploadArgAfterImage(final MalfunctionServerInterface.StaffUpdateMalfunctionArg uploadArg) {
        ArrayList<String> pathList = uploadArg.getLocalImageUrlList();
        // With no photos, the chain moves straight on to the signature stage.
        if (pathList == null) {
            return Observable.just(uploadArg);
        }
        if (pathList.size() == 0) {
            return Observable.just(uploadArg);
        }
        UploadMultiImageCallback uploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String imageSource, byte[] imageData) {
                Locale lang = getLanguageMode();
                UserInterface user = uploadArg.getUser();
                // Uses the same request type and flag value as the signature stages, so photos and
                // signatures go to the same upload service.
                return new MalfunctionServerInterface.UploadMatterImage(user,lang, imageSource, imageData,1/* 上传图片内核服务*/);
            }
        };
        Func1<String, UploadFileResult> jasonParseFunc = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String s) {
                return new Gson().fromJson(s, UploadFileResult.class);
            }
        };
        //add time out ext info
        return ImageModule.getInstance().uploadMutilImages(getContext(), getServerOption(), uploadMultiImageCallback, pathList, jasonParseFunc, 6000)
                .map(new Func1<ArrayList<UploadFileResult>, MalfunctionServerInterface.StaffUpdateMalfunctionArg>() {
                    @Override
                    public MalfunctionServerInterface.StaffUpdateMalfunctionArg call(ArrayList<UploadFileResult> uploadImgResults) {
                        // Same comma join as the signature stage. For example, x and y give x,y.
                        String serverImagePathStr = "";
                        for (int i = 0; i < uploadImgResults.size(); i++) {
                            serverImagePathStr = serverImagePathStr + uploadImgResults.get(i).FileUrl;
                            if (i != uploadImgResults.size() - 1) {
                                serverImagePathStr = serverImagePathStr + ",";
                            }
                        }
                        // Setting this field before the next flatMap means the submit step carries
                        // the server URLs for the photos.
                        uploadArg.setServerImagePathStr(serverImagePathStr);
                        return uploadArg;
                    }
                });
    }

    /**
     * Uploads the processed-signature images and writes their comma-joined URLs into the arg's
     * processed-signature path string. It is the last stage before the staff submit.
     */
    private Observable<MalfunctionServerInterface.StaffUpdateMalfunctionArg> getUploadArgAfterProcessedSignature(final MalfunctionServerInterface.StaffUpdateMalfunctionArg uploadArg) {
        ArrayList<String> pathList = uploadArg.getLocalProcessedSignaturePathList();
        // With no processed signatures, the arg goes straight on to the submit.
        if (pathList == null) {
            return Observable.just(uploadArg);
        }
        if (pathList.size() == 0) {
            return Observable.just(uploadArg);
        }
        UploadMultiImageCallback uploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String imageSource, byte[] imageData) {
                Locale lang = getLanguageMode();
                UserInterface user = uploadArg.getUser();
                // Uses the same upload request and flag value as the other two staff-update
                // stages.
                return new MalfunctionServerInterface.UploadMatterImage(user,lang, imageSource, imageData,1/* 上传图片内核服务*/);
            }
        };
        Func1<String, UploadFileResult> jasonParseFunc = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String s) {
                return new Gson().fromJson(s, UploadFileResult.class);
            }
        };
        //add time out ext info
        return ImageModule.getInstance().uploadMutilImages(getContext(), getServerOption(), uploadMultiImageCallback, pathList, jasonParseFunc, 6000)
                .map(new Func1<ArrayList<UploadFileResult>, MalfunctionServerInterface.StaffUpdateMalfunctionArg>() {
                    @Override
                    public MalfunctionServerInterface.StaffUpdateMalfunctionArg call(ArrayList<UploadFileResult> uploadImgResults) {
                        // Same comma join, stored in its own field so the three URL strings stay
                        // separate.
                        String serverImagePathStr = "";
                        for (int i = 0; i < uploadImgResults.size(); i++) {
                            serverImagePathStr = serverImagePathStr + uploadImgResults.get(i).FileUrl;
                            if (i != uploadImgResults.size() - 1) {
                                serverImagePathStr = serverImagePathStr + ",";
                            }
                        }
                        uploadArg.setServerProcessedSignaturePathStr(serverImagePathStr);
                        return uploadArg;
                    }
                });
    }

    //Get Msg Notification Default List
    public Observable<ArrayList<MsgNotificationBeanList>> StaffGetMsgNotificationDefaultListObservable(MalfunctionServerInterface.StaffGetMsgNotificationDefaultListArg arg) {
        // Fetches the default notification list. Any non-null list, even an empty one, counts as
        // valid and is sent on.
        return new ModelSource<ArrayList<MsgNotificationBeanList>, HttpRequestable>(
                getContext(),
                getServerOption(),
                new MalfunctionServerInterface.StaffGetMsgNotificationDefaultList(arg),
                new Func1<String, ArrayList<MsgNotificationBeanList>>() {
                    @Override
                    public ArrayList<MsgNotificationBeanList> call(String s) {
                        ArrayList<MsgNotificationBeanList> resultBeanArrayList = new Gson().fromJson(s, new TypeToken<ArrayList<MsgNotificationBeanList>>() {
                        }.getType());
                        return resultBeanArrayList;
                    }
                }).setIsDataValidFun(new Func1<ArrayList<MsgNotificationBeanList>, Boolean>() {
            @Override
            public Boolean call(ArrayList<MsgNotificationBeanList> malfunctionRemarkList) {
                if (malfunctionRemarkList != null) {
                    return true;
                } else {
                    return false;
                }
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2).Observable();
    }

    public Observable<ArrayList<MalfunctionBean.MalfunctionRemark>> GetMalfunctionRemarkListObservable(MalfunctionServerInterface.GetMalfunctionRemarkListArg arg) {
        // Fetches a record's remark list. An empty list passes the validity check, and only null
        // fails it.
        return new ModelSource<ArrayList<MalfunctionBean.MalfunctionRemark>, HttpRequestable>(
                getContext(),
                getServerOption(),
                new MalfunctionServerInterface.GetMalfunctionRemarkList(arg),
                new Func1<String, ArrayList<MalfunctionBean.MalfunctionRemark>>() {
                    @Override
                    public ArrayList<MalfunctionBean.MalfunctionRemark> call(String s) {
                        ArrayList<MalfunctionBean.MalfunctionRemark> resultBeanArrayList = new Gson().fromJson(s, new TypeToken<ArrayList<MalfunctionBean.MalfunctionRemark>>() {
                        }.getType());
                        return resultBeanArrayList;
                    }
                }).setIsDataValidFun(new Func1<ArrayList<MalfunctionBean.MalfunctionRemark>, Boolean>() {
            @Override
            public Boolean call(ArrayList<MalfunctionBean.MalfunctionRemark> malfunctionRemarkList) {
                if (malfunctionRemarkList != null) {
                    return true;
                } else {
                    return false;
                }
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2).Observable();
    }

    public Observable<ResultBean> SubmitMalfunctionRemarkObservable(MalfunctionServerInterface.SubmitMalfunctionRemarkArg arg) {
        // Sends a remark as given, so any image URLs must already be set on the arg by
        // getUploadArgAfterImage.
        return new ModelSource<ResultBean, HttpRequestable>(
                getContext(),
                getServerOption(),
                new MalfunctionServerInterface.SubmitMalfunctionRemark(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        return new Gson().fromJson(s, ResultBean.class);
                    }
                }).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                if (resultBean != null) {
                    return true;
                } else {
                    return false;
                }
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2).Observable();
    }

    /**
     * Uploads the remark's local images and joins their URLs with "|" instead of a comma. It
     * passes a timeout value of 6000 * 40 = 240000, forty times the value used by the staff-update
     * stages. submitMalfunctionRemarkObservable sends the arg as given, so image URLs reach the
     * server only if this step has already run on it.
     */
    public Observable<MalfunctionServerInterface.SubmitMalfunctionRemarkArg> getUploadArgAfterImage(final MalfunctionServerInterface.SubmitMalfunctionRemarkArg uploadArg) {
        ArrayList<String> pathList = uploadArg.getLocalImageUrlList();
        // Without local images the arg is emitted as it is, so a remark with no images is not held
        // up.
        if (pathList == null) {
            return Observable.just(uploadArg);
        }
        if (pathList.size() == 0) {
            return Observable.just(uploadArg);
        }
        UploadMultiImageCallback uploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String imageSource, byte[] imageData) {
                Locale lang = getLanguageMode();
                UserInterface user = uploadArg.getUser();
                // Each image gets its own request, built with the arg's user and the current
                // language.
                return new MalfunctionServerInterface.UploadMatterImage(user,lang, imageSource, imageData,1/* 上传图片内核服务*/);
            }
        };
        Func1<String, UploadFileResult> jasonParseFunc = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String s) {
                return new Gson().fromJson(s, UploadFileResult.class);
            }
        };
        //add time out ext info
        return ImageModule.getInstance().uploadMutilImages(getContext(), getServerOption(), uploadMultiImageCallback, pathList, jasonParseFunc, 6000 * 40)
                .map(new Func1<ArrayList<UploadFileResult>, MalfunctionServerInterface.SubmitMalfunctionRemarkArg>() {
                    @Override
                    public MalfunctionServerInterface.SubmitMalfunctionRemarkArg call(ArrayList<UploadFileResult> uploadImgResults) {
                        // For example, p and q give p|q. There is no separator after the last URL.
                        String serverImagePathStr = "";
                        for (int i = 0; i < uploadImgResults.size(); i++) {
                            serverImagePathStr = serverImagePathStr + uploadImgResults.get(i).FileUrl;
                            if (i != uploadImgResults.size() - 1) {
                                serverImagePathStr = serverImagePathStr + "|";
                            }
                        }
                        // The joined string goes into the arg's image URL field, which the remark
                        // submit reads from the arg.
                        uploadArg.setImageUrlList(serverImagePathStr);
                        return uploadArg;
                    }
                });
    }

    /**
     * Passes straight through to SubmitMalfunctionRemarkObservable, with no image upload step in
     * between.
     */
    public Observable<ResultBean> submitMalfunctionRemarkObservable(final MalfunctionServerInterface.SubmitMalfunctionRemarkArg arg) {
        final Observable<ResultBean> observable = SubmitMalfunctionRemarkObservable(arg);
        return observable;
    }

    /**
     * Gson fills FileUrl from the JSON key of exactly that name. A reply without that key leaves
     * it null, and null is then joined in as the text null.
     */
    private class UploadFileResult {
        String FileUrl;
    }

    /**
     * Uploads the arg's local bitmaps first, then sends the matter remark with the joined URLs. If
     * the upload fails, no remark is sent.
     */
    public Observable<ResultBean> uploadMalfunctionObservable(final MalfunctionServerInterface.SubmitMatterRemarkArg uploadArg) {
        final Observable<ResultBean> observable = getUploadArgAfterImageV1(uploadArg)
                .flatMap(new Func1<MalfunctionServerInterface.SubmitMatterRemarkArg, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(MalfunctionServerInterface.SubmitMatterRemarkArg uploadTaskProcessArg) {
                        return submitMatterRemarkObservable(uploadTaskProcessArg);
                    }
                });
        return observable;
    }

    /**
     * Same pattern as the other upload stages, but replies are parsed into
     * MalfunctionDataManager.UploadImgResult. The uploadMutilImages overload used here takes no
     * timeout argument.
     */
    private Observable<MalfunctionServerInterface.SubmitMatterRemarkArg> getUploadArgAfterImageV1(final MalfunctionServerInterface.SubmitMatterRemarkArg uploadArg) {
        ArrayList<String> pathList = uploadArg.getLocalBitmapPathList();
        // A remark without bitmaps skips the upload and goes straight to the submit.
        if (pathList == null) {
            return Observable.just(uploadArg);
        }
        if (pathList.size() == 0) {
            return Observable.just(uploadArg);
        }
        UploadMultiImageCallback uploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String imageSource, byte[] imageData) {
                Locale lang = getLanguageMode();
                UserInterface user = uploadArg.getUser();
                return new MalfunctionServerInterface.UploadMatterImage(user,lang, imageSource, imageData,1/* 上传图片内核服务*/);
            }
        };
        // The reply type and its getFileUrl accessor come from MalfunctionDataManager, not from
        // the local UploadFileResult.
        Func1<String, MalfunctionDataManager.UploadImgResult> jasonParseFunc = new Func1<String, MalfunctionDataManager.UploadImgResult>() {
            @Override
            public MalfunctionDataManager.UploadImgResult call(String s) {
                return new Gson().fromJson(s, MalfunctionDataManager.UploadImgResult.class);
            }
        };


        // URLs are joined with "|". For example, u1 and u2 give u1|u2, which is stored as the
        // arg's server image path string before the flatMap submits it.
        return ImageModule.getInstance().uploadMutilImages(getContext(), getServerOption(), uploadMultiImageCallback, pathList,jasonParseFunc).map(new Func1<ArrayList<MalfunctionDataManager.UploadImgResult>, MalfunctionServerInterface.SubmitMatterRemarkArg>() {
            @Override
            public MalfunctionServerInterface.SubmitMatterRemarkArg call(ArrayList<MalfunctionDataManager.UploadImgResult> uploadImgResults) {
                String serverImgPathStr = "";
                for (int i = 0; i < uploadImgResults.size(); i++) {
                    serverImgPathStr = serverImgPathStr + uploadImgResults.get(i).getFileUrl();
                    if (i != uploadImgResults.size() - 1) {
                        serverImgPathStr = serverImgPathStr + "|";
                    }
                }
                uploadArg.setServerImagePathStr(serverImgPathStr);
                return uploadArg;
            }
        });
    }

    /**
     * Sends the matter remark. Any non-null reply counts as valid, and server error codes go
     * through the shared pre-handler before the result is emitted.
     */
    public Observable<ResultBean> submitMatterRemarkObservable(MalfunctionServerInterface.SubmitMatterRemarkArg arg){
        return new ModelSource<ResultBean, HttpRequestable>(
                getContext(),
                getServerOption(),
                new MalfunctionServerInterface.SubmitMalfunctionMatterRemark(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        return new Gson().fromJson(s, ResultBean.class);
                    }
                }).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                if (resultBean != null) {
                    return true;
                } else {
                    return false;
                }
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(2).Observable();
    }

    /**
     * Paged cache of repair records. Its first-page request always uses page 1 with the multi-list
     * arg stored most recently through setGetBuzObjMultiListArg.
     */
    public class MalfunctionMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MalfunctionBean> {
        /**
         * Null until getBuzObjMultiPageCache sets it. Each set replaces the previous arg for later
         * first-page requests.
         */
        private MalfunctionServerInterface.GetMalfunctionMultiListArg mGetBuzObjMultiListArg;

        /**
         * The page size is handed to MultiPageBuzObjDataSet. The outer class always passes 10.
         */
        public MalfunctionMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(MalfunctionServerInterface.GetMalfunctionMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = MalfunctionModule.getInstance().getLanguageMode();
            // The language is read from the module at request time, not taken from when the cache
            // was made.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

}
