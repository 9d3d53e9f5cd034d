/*
 * Serves as the data layer for pre-handover matters. Static helpers build RxJava Observables that
 * fetch matter lists, details, places, tags and remarks through ModelSource, upload images and
 * submit matters, while a shared static PrehandoverCache keeps fetched results and one locally
 * edited matter in memory. Every server call follows the same path: take the context, server
 * option and user credentials, wrap them in a PrehandoverServerInterface request, parse the JSON
 * reply with Gson, and let ModelSource validate and optionally cache the result. Submitting needs
 * two steps in order: uploadMatterImageObservable swaps local picture paths for server URLs inside
 * a SubmitMatterArg, then submitMatterObservable sends that arg. The remembered phone, the
 * remembered place and the local matter are persisted through Helper_SpV2.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handoverv2.HandoverV2Module;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.InterfaceObj;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverMatterRemarkBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverSubmitResultBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverTagBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.SubmitMatterArg;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.helper.FileUtilAndroidV11;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public class HandoverV2DataManager {

    /**
     * Gson target for each point-image upload reply; the field name FileUrl must match the JSON
     * key exactly, because Gson maps by field name when no annotation is given.
     */
    private class UploadFileResult {
        String FileUrl;
    }

    /**
     * Single cache shared by every caller in the process; destroyAllCache swaps in a new instance,
     * so anyone who kept the old reference keeps reading the old object rather than the new one.
     */
    public static PrehandoverCache sCache = new PrehandoverCache();
    public static PrehandoverCache getCache()
    {
        return sCache;
    }

    /**
     * Drops every cached list and the local matter by replacing the whole object rather than
     * clearing it; no picture files or stored preferences are touched, so the persisted local
     * matter survives.
     */
    public static void destroyAllCache()
    {
        sCache = new PrehandoverCache();
    }


    /**
     * Emits a fixed list of three places at once, without any server call or cache lookup.
     */
    public static Observable<ArrayList<PrehandoverPlace>> getPositionStrListObservable() {
        ArrayList<PrehandoverPlace> list = new ArrayList<>();
        list.add(new PrehandoverPlace("客厅家私家电"));
        list.add(new PrehandoverPlace("客厅家私家1"));
        list.add(new PrehandoverPlace("客厅家私家电2"));
        return Observable.just(list);
    }



    /**
     * Copies the picture into the app folder before attaching it, so the matter refers to its own
     * file and removePicture4Matter can later delete that copy without touching the source. The
     * name joins the matter id and the current millisecond: matter "15" at 1000 ms gives
     * "15_1000.png", so two pictures for one matter only collide if taken in the same millisecond.
     * Returns whatever addPrehandoverMatter reports.
     */
    public static int createPicture2Matter(MalfunctionClassBean malfunctionClassBean, String sourcePath) {
        String fileName  = String.format("%1$s_%2$s.png", malfunctionClassBean.getMatterId() ,new DateTime().getMillis());
        String targetPath = copyImgFile(sourcePath, fileName);
        PrehandoverItemBean bean = PrehandoverItemBean.newLocalPictureInstance(targetPath);
        return malfunctionClassBean.addPrehandoverMatter(bean);
    }

    /**
     * @param sourceLocation 传入图片源文件
     * @param fileName       要存到的文件名
     * @return 返回存到的文件
     */

    public static String copyImgFile(String sourceLocation, String fileName) {

        // Destination is one fixed subfolder under the directory FileUtilAndroidV11 provides;
        // every copied picture lands in this flat folder, and names are kept distinct only by the
        // caller's file name.
        String cardFolder = FileUtilAndroidV11.getDirectory().toString()+ "/CardApp/CIC_TwinPeaks";

        File targetLocation = new File(cardFolder);
        // mkdirs also creates missing parent folders; its result is ignored, so a folder that
        // cannot be made only shows up later as a failing FileOutputStream, caught below.
        if (targetLocation.exists() == false) {
            targetLocation.mkdirs();
        }
        File source = new File(sourceLocation);
        File target = new File(targetLocation, fileName);
        Log.v(TAG, "sourceLocation: " + source);
        Log.v(TAG, "targetLocation: " + target);
        try {

            // A missing source skips the copy, but the method still returns the target path, so
            // callers get a path to a file that may not exist.
            if (source.exists()) {
                try (InputStream in = new FileInputStream(source);
                     OutputStream out = new FileOutputStream(target)) {

                    // Copy the bits from input stream to output stream
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of stream, and the loop also stops on 0; each chunk is
                    // written as read, so a 2500-byte file is copied as 1024, 1024 and 452 bytes.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }
                Log.v(TAG, "Copy file successconstruction.");
            } else {
                Log.v(TAG, "Copy file failed. Source file missing.");
            }
        } catch (NullPointerException e) {
            // Any failure, including a null source path, is printed and swallowed, so the method
            // always goes on to return the target path.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The path comes from the folder plus the name alone, whether or not any bytes were
        // written.
        return target.getPath();
    }

    /**
     * Deletes the picture file first and then the list entry, both at the same index, so the index
     * must be read before any other removal shifts the list. An out-of-range index or a null item
     * list throws inside the try and yields false with nothing removed; the result of the file
     * delete is not checked. Items without a local path, such as server-only pictures, are dropped
     * from the list without any file work.
     */
    public static boolean removePicture4Matter(MalfunctionClassBean malfunctionClassBean, int imgListIdx) {
        try {
            PrehandoverItemBean item;
            ArrayList<PrehandoverItemBean> listItem = malfunctionClassBean.getPrehandoverItems();
            item = listItem.get(imgListIdx);
            String localImageUrl = item.getLocalImageUrl();
            if (!TextUtils.isEmpty(localImageUrl))
            {
                new File(localImageUrl).delete();
            }
            listItem.remove(imgListIdx);
            return true;
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Preference keys for the remembered phone and matter place; changing either string leaves
     * values saved under the old key unread.
     */
    public static final String FUL_MATTER_MOBILE_PHONE = "PrehandoverMatter_MobilePhone";
    public static final String FUL_MATTER_MATTER_PLACE = "PrehandoverMatter_MatterPlace";

    /**
     * Once saved, this phone wins over the user's own number in getDefaultMobilePhone, since any
     * non-empty stored value is returned first.
     */
    public static void saveDefaultMobilePhone(String phone)
    {
        Context context = getContext();
        Helper_SpV2.put(context, FUL_MATTER_MOBILE_PHONE, phone);
    }

    /**
     * Lookup order is a non-empty saved phone, then the phone on the user record, where the
     * literal "N/A" is turned into an empty string.
     */
    public static String getDefaultMobilePhone(UserInterface userInterface)
    {
        Context context = getContext();
        String phone = (String)Helper_SpV2.get(context, FUL_MATTER_MOBILE_PHONE, "");
        if (!TextUtils.isEmpty(phone))
        {
            return phone;
        }
        phone = userInterface.getMobilePhone();
        return "N/A".equals(phone) ? "" : phone;
    }


    /**
     * Stored as the Gson JSON of the whole PrehandoverPlace, so any field added to that class is
     * saved too and must stay Gson-compatible.
     */
    public static void saveDefaultMatterPlace(PrehandoverPlace place)
    {
        Context context = getContext();
        Gson gson = new Gson();
        Helper_SpV2.put(context, FUL_MATTER_MATTER_PLACE, gson.toJson(place));
    }

    /**
     * Malformed stored JSON yields a place with an empty name instead of an exception; what an
     * absent entry yields is left to Gson's handling of the default value.
     */
    public static PrehandoverPlace getDefaultMatterPlace()
    {
        Context context = getContext();
        String str = (String)Helper_SpV2.get(context, FUL_MATTER_MATTER_PLACE, "");
        Gson gson = new Gson();
        try {
            return gson.fromJson(str,PrehandoverPlace.class);
        } catch (Exception e){
            return new PrehandoverPlace("");
        }
    }

    /**
     * Building, floor and unit live only in static fields in memory: they are not persisted and
     * not part of PrehandoverCache, so they survive destroyAllCache but not a process restart.
     */
    public static String getTempleBuilding() {
        return sTempleBuilding;
    }

    public static void setTempleBuilding(String sTempleBuilding) {
        HandoverV2DataManager.sTempleBuilding = sTempleBuilding;
    }

    public static String getTempleFloor() {
        return sTempleFloor;
    }

    public static void setTempleFloor(String sTempleFloor) {
        HandoverV2DataManager.sTempleFloor = sTempleFloor;
    }

    public static String getTempleUnit() {
        return sTempleUnit;
    }

    public static void setTempleUnit(String sTempleUnit) {
        HandoverV2DataManager.sTempleUnit = sTempleUnit;
    }

    /**
     * All three stay null until their setter runs.
     */
    private static String sTempleBuilding;
    private static String sTempleFloor;
    private static String sTempleUnit;



    /**
     * Reads back the local matter that putPrehandoverMatter2Storage wrote under
     * KEY_LOCAL_FUL_MATTER; stored text that Gson cannot parse makes this throw, because nothing
     * here catches it.
     */
    private static MalfunctionClassBean getPrehandoverMatterFromStorage() {
        Context context = getContext();
        String saveJson = (String)Helper_SpV2.get(context, HandoverV2DataManager.KEY_LOCAL_FUL_MATTER, "");
        Gson gson = new Gson();
        MalfunctionClassBean matter = gson.fromJson(saveJson, MalfunctionClassBean.class);
        return matter;

    }

    /**
     * A null matter writes an empty string rather than removing the key, which is how the stored
     * local matter gets cleared.
     */
    private static void putPrehandoverMatter2Storage(MalfunctionClassBean malfunctionClassBean) {
        Context context = getContext();
        if (malfunctionClassBean != null)
        {
            String value;
            Gson gson = new Gson();
            value = gson.toJson(malfunctionClassBean);
            Helper_SpV2.put(context, KEY_LOCAL_FUL_MATTER, value);
        }
        else
        {
            Helper_SpV2.put(context, KEY_LOCAL_FUL_MATTER, "");
        }
    }
    //=====================================SERVER INTERFACE ======================
    public static Observable<ArrayList<MalfunctionClassBean>> getMatterListObservable(UserInterface userLoginBean, String parent_Place_Id, String buildingOrUnitId) {

        // Fetches the matter list for a parent place and a building or unit. The reply is parsed
        // into MalfunctionClassBean.ParseObj records and then converted by newServerInstanceList,
        // so the server's shape and the in-app bean can differ. A null or empty list counts as
        // invalid for ModelSource. Mode 4 is used here and for tags and remarks, while detail,
        // place and submit calls use mode 2; what each mode does is decided inside ModelSource.
        Context context = HandoverV2DataManager.getContext();
        ServerOption serverOption = HandoverV2DataManager.getServerOption();
        String userId = userLoginBean.getUserId();
        String userToken = userLoginBean.getUserToken();
        int languageType = HandoverV2DataManager.getLanguageType();
        PrehandoverServerInterface.GetMatterList requestable = new PrehandoverServerInterface.GetMatterList(
                userId,
                userToken,
                languageType,
                parent_Place_Id,
                buildingOrUnitId
        );
        ModelSource<ArrayList<MalfunctionClassBean>, PrehandoverServerInterface.GetMatterList> modelSource =
                new ModelSource<>
                        (
                                context,
                                serverOption,
                                requestable,
                                new Func1<String, ArrayList<MalfunctionClassBean>>() {
                                    @Override
                                    public ArrayList<MalfunctionClassBean>  call(String response)
                                    {
                                        Gson gson = new Gson();
                                        // TypeToken keeps the generic element type at runtime;
                                        // with a raw list type Gson would build maps instead of
                                        // ParseObj objects.
                                        ArrayList<MalfunctionClassBean.ParseObj> parseObjList = gson.fromJson(response,new TypeToken<ArrayList<MalfunctionClassBean.ParseObj>>(){}.getType());
                                        return MalfunctionClassBean.newServerInstanceList(parseObjList);
                                    }
                                }
                        );

        modelSource.setIsDataValidFun(new Func1<ArrayList<MalfunctionClassBean>, Boolean>() {
            @Override
            public Boolean call(ArrayList<MalfunctionClassBean> malfunctionClassBeans) {
                return malfunctionClassBeans != null && malfunctionClassBeans.size() > 0;
            }
        });

        // The lookup ignores the request argument, so the cached list is the same whatever place
        // or unit was asked for; the save side replaces the whole list, which
        // getMatterDetailObservable and getMatter8id later search by id.
        modelSource.setMemoryFun(new Func1<PrehandoverServerInterface.GetMatterList, ArrayList<MalfunctionClassBean>>() {
            @Override
            public ArrayList<MalfunctionClassBean> call(PrehandoverServerInterface.GetMatterList getMatterList) {
                return HandoverV2DataManager.getCache().getMalfunctionClassArrayList();
            }
        }, new Action1<ArrayList<MalfunctionClassBean>>() {
            @Override
            public void call(ArrayList<MalfunctionClassBean> details) {
                HandoverV2DataManager.getCache().setMalfunctionClassArrayList(details);
            }
        });
        modelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());
        modelSource.setLogMode(true, true);
        Observable observable = modelSource
                .setMode(4).Observable();
        return observable;
    }

    //================================================================
    private static int getLanguageType() {
        // Passes 2 for the first two language choices and 1 for the third; which applies follows
        // the module's current language mode, and the result goes into every request that takes a
        // language type.
        Integer chineseLanguageType = 2;
        return SysRes.chooseContentAccordingToLanguageMode(
                HandoverV2Module.getInstance().getLanguageMode(),
                chineseLanguageType,
                chineseLanguageType,
                Integer.valueOf(1)).intValue();
    }

    private static ServerOption getServerOption() {
        return HandoverV2Module.getInstance().getServerOption();
    }

    /**
     * Context, and the server option above, always come from the HandoverV2Module singleton, so
     * that module must be set up before any method here runs.
     */
    private static Context getContext() {
        return HandoverV2Module.getInstance().getContext();
    }

    //================================================================
    public static Observable<MalfunctionClassBean> getMatterDetailObservable(UserInterface userLoginBean, final String defectId, String buildingOrUnitId) {
        // 事项编号为"0"时使用本地事项
        if ("0".equals(defectId))
        {
            // Id "0" never reaches the server: it returns the local matter from the cache. If the
            // cache holds none, it builds an empty one from the remembered phone and place and
            // stores it, so later calls get the same object.
            MalfunctionClassBean ret = getCache().getLocalMalfunctionClass();
            if (ret == null)
            {
                String phone = HandoverV2DataManager.getDefaultMobilePhone(userLoginBean);
                PrehandoverPlace matterPlace = HandoverV2DataManager.getDefaultMatterPlace();
                ret = MalfunctionClassBean.newLocalEmptyInstance(phone, matterPlace);
                getCache().setLocalMalfunctionClass(ret);
            }
            return Observable.just(ret);
        }

        // Server path for real ids. Only a non-null bean is required for validity. The memory
        // lookup searches the cached list by defectId, and the save side replaces an equal bean at
        // its position or appends it, so details fetched one by one join the list that
        // getMatterListObservable fills.
        Context context = HandoverV2DataManager.getContext();
        ServerOption serverOption = HandoverV2DataManager.getServerOption();
        String userId = userLoginBean.getUserId();
        String userToken = userLoginBean.getUserToken();
        int languageType = HandoverV2DataManager.getLanguageType();
        PrehandoverServerInterface.GetMatterDetail requestable = new PrehandoverServerInterface.GetMatterDetail(
                userId,
                userToken,
                languageType,
                defectId,
                buildingOrUnitId
        );
        ModelSource<MalfunctionClassBean, PrehandoverServerInterface.GetMatterDetail> modelSource =
                new ModelSource<>
                        (
                                context,
                                serverOption,
                                requestable,
                                new Func1<String, MalfunctionClassBean>() {
                                    @Override
                                    public MalfunctionClassBean  call(String response)
                                    {
                                        Gson gson = new Gson();
                                        // The detail reply is parsed straight into
                                        // MalfunctionClassBean, with no ParseObj step as in the
                                        // list call.
                                        return gson.fromJson(response,MalfunctionClassBean.class);
                                    }
                                }
                        );


        modelSource.setIsDataValidFun(new Func1<MalfunctionClassBean, Boolean>() {
            @Override
            public Boolean call(MalfunctionClassBean page) {
                return page != null;
            }
        });


        // Server result codes pass through the shared pre-handler before the reply is accepted.
        modelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());


        modelSource.setMemoryFun(new Func1<PrehandoverServerInterface.GetMatterDetail, MalfunctionClassBean>() {
            @Override
            public MalfunctionClassBean call(PrehandoverServerInterface.GetMatterDetail detailRequestable) {
                return HandoverV2DataManager.getCache().getPrehandoverMatter(defectId);
            }
        }, new Action1<MalfunctionClassBean>() {
            @Override
            public void call(MalfunctionClassBean malfunctionClass) {
                HandoverV2DataManager.getCache().setPrehandoverMatter(malfunctionClass);
            }
        });

        modelSource.setLogMode(true, true);
        Observable observable = modelSource
                .setMode(2).Observable();
        return observable;
    }
    //-----------------------------------------------------------------

    //================================================================
    public static Observable<ArrayList<PrehandoverPlace>> getMatterPlaceListObservable(UserInterface userLoginBean, String buildingOrUnitId) {

        // Place list for a building or unit; an empty list is invalid. The cached place list is a
        // single slot not keyed by buildingOrUnitId, so the memory lookup returns the last list
        // saved whatever unit is asked for.
        Context context = HandoverV2DataManager.getContext();
        ServerOption serverOption = HandoverV2DataManager.getServerOption();
        String userId = userLoginBean.getUserId();
        String userToken = userLoginBean.getUserToken();
        int languageType = HandoverV2DataManager.getLanguageType();
        PrehandoverServerInterface.GetMatterPlaceList requestable = new PrehandoverServerInterface.GetMatterPlaceList(
                userId,
                userToken,
                languageType,
                buildingOrUnitId
        );
        ModelSource<ArrayList<PrehandoverPlace>, PrehandoverServerInterface.GetMatterPlaceList> modelSource =
                new ModelSource<>
                        (
                                context,
                                serverOption,
                                requestable,
                                new Func1<String, ArrayList<PrehandoverPlace>>() {
                                    @Override
                                    public ArrayList<PrehandoverPlace>  call(String response)
                                    {
                                        Gson gson = new Gson();
                                        return gson.fromJson(response,new TypeToken<ArrayList<PrehandoverPlace>>(){}.getType());
                                    }
                                }
                        );


        modelSource.setIsDataValidFun(new Func1<ArrayList<PrehandoverPlace>, Boolean>() {
            @Override
            public Boolean call(ArrayList<PrehandoverPlace> page) {
                return page != null && page.size() > 0;
            }
        });


        modelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());


        modelSource.setMemoryFun(new Func1<PrehandoverServerInterface.GetMatterPlaceList, ArrayList<PrehandoverPlace>>() {
            @Override
            public ArrayList<PrehandoverPlace> call(PrehandoverServerInterface.GetMatterPlaceList detailRequestable) {
                return HandoverV2DataManager.getCache().getPrehandoverPlace();
            }
        }, new Action1<ArrayList<PrehandoverPlace>>() {
            @Override
            public void call(ArrayList<PrehandoverPlace> placeArrayList) {
                HandoverV2DataManager.getCache().setPrehandoverPlace(placeArrayList);
            }
        });

        modelSource.setLogMode(true, true);
        Observable observable = modelSource
                .setMode(2).Observable();
        return observable;
    }
    //-----------------------------------------------------------------

    //================================================================
    public static Observable<PrehandoverSubmitResultBean> submitTextMatterObservable(UserInterface userLoginBean, String matterRmark) {

        // Sends a text-only remark with no images. No memory functions are registered, so neither
        // the request nor the reply touches PrehandoverCache.
        Context context = HandoverV2DataManager.getContext();
        ServerOption serverOption = HandoverV2DataManager.getServerOption();
        String userId = userLoginBean.getUserId();
        String userToken = userLoginBean.getUserToken();
        int languageType = HandoverV2DataManager.getLanguageType();
        PrehandoverServerInterface.SubmitTextMatter requestable = new PrehandoverServerInterface.SubmitTextMatter(
                userId,
                userToken,
                languageType,
                matterRmark
        );
        ModelSource<PrehandoverSubmitResultBean, HttpRequestable> modelSource =
                new ModelSource<>
                        (
                                context,
                                serverOption,
                                requestable,
                                new Func1<String, PrehandoverSubmitResultBean>() {
                                    @Override
                                    public PrehandoverSubmitResultBean call(String json) {
                                        Gson gson = new Gson();
                                        PrehandoverSubmitResultBean bean = gson.fromJson(json, PrehandoverSubmitResultBean.class);
                                        return bean;
                                    }
                                }
                        );


        modelSource.setIsDataValidFun(new Func1<PrehandoverSubmitResultBean, Boolean>() {
            @Override
            public Boolean call(PrehandoverSubmitResultBean page) {
                return page != null;
            }
        });


        modelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());


        modelSource.setLogMode(true, true);
        Observable observable = modelSource
                .setMode(2).Observable();
        return observable;
    }
    //-----------------------------------------------------------------

    //================================================================
    public static Observable<SubmitMatterArg> uploadMatterImageObservable(SubmitMatterArg arg) {
        //先上传点位图片，再上传事项图片
        Observable observable = getUploadArgAfterPointImage(arg);
        // flatMap starts the matter-image upload only after the point-image step has emitted the
        // arg, so an error in the first step skips the second; with no point images the first step
        // emits the arg at once.
        Observable observable1 = observable.flatMap(new Func1<SubmitMatterArg, Observable<SubmitMatterArg>>() {
            @Override
            public Observable<SubmitMatterArg> call(SubmitMatterArg arg) {
                return HandoverV2DataManager.uploadMatterImageObservable1(arg);
            }
        });
        return observable1;
    }
    /**
     * Uploads only the items that have a local picture and writes the returned server URLs back
     * into those same items. Indexes are collected first: items 0 and 2 with paths a and c, and
     * item 1 without one, give the map {0: a, 2: c}; paths [a, c] are uploaded, and results r0 and
     * r1 go to items 0 and 2. This relies on the upload returning results in path order. With no
     * local pictures the arg is emitted unchanged and nothing is uploaded.
     */
    public static Observable<SubmitMatterArg> uploadMatterImageObservable1(SubmitMatterArg matterArg) {

        final HashMap<Integer, String> lMap  = new HashMap<>();
        List<PrehandoverItemBean> prehandoverMatterList = matterArg.getRequestMatterList();
        for (int i = 0; i < prehandoverMatterList.size(); i++) {
            PrehandoverItemBean item = prehandoverMatterList.get(i);
            String localImgUrl = item.getLocalImageUrl();
            if (!TextUtils.isEmpty(localImgUrl))
            {
                lMap.put(i, localImgUrl);
            }
        }
        if (lMap.size() == 0)
        {
            return Observable.just(matterArg);
        }

        // Wrapping the map in an Observable lets the path list, the upload and the merge run as
        // one chain that ends by emitting the updated arg.
        Observable observable = Observable.just(lMap);
        // 取出本地图片路径
        observable = observable.map(new Func1<HashMap<Integer,String>, ArrayList<String>>() {
            @Override
            public ArrayList<String> call(HashMap<Integer,String> lMap) {
                // values() here and keySet() in the merge step come from the same unchanged
                // HashMap, so they iterate in the same order, which keeps the i-th path paired
                // with the i-th item index.
                return new ArrayList<>(lMap.values());
            }
        });
        //=======================================================================

        // 上传图片
        observable = observable.flatMap(new Func1<ArrayList<String>, Observable<ArrayList<InterfaceObj.UploadImgResult>>>() {
            @Override
            public Observable<ArrayList<InterfaceObj.UploadImgResult>> call(ArrayList<String> pathArrayList) {
                // matterArg is captured and changed in place, so the arg passed in and the one
                // emitted are the same object.
                return UploadImageRequestableObservable(matterArg.getUser(), pathArrayList);
            }
        });

        // 上传结果合并
        observable = observable.map(new Func1<ArrayList<InterfaceObj.UploadImgResult>, SubmitMatterArg>() {
            @Override
            public SubmitMatterArg call(ArrayList<InterfaceObj.UploadImgResult> uploadImgResults) {
                // 提交的图片结果列表与之前预设的字典键位合并
                for (int i = 0; i < uploadImgResults.size(); i++) {
                    // Only setImageUrl is called, so each item keeps its local path alongside the
                    // new server URL.
                    ArrayList<Integer> keyArrayList = new ArrayList<>(lMap.keySet());
                    InterfaceObj.UploadImgResult result = uploadImgResults.get(i);
                    Integer key = keyArrayList.get(i);
                    matterArg.getRequestMatterList().get(key).setImageUrl(result.getFileUrl());
                }
                return matterArg;
            }
        });
        return observable;
    }

    /**
     * Uploads the point images, if any, and stores their server URLs as one comma-joined string on
     * the arg. A null or empty list short-circuits to emitting the arg unchanged, and
     * setServerPointImagePathStr is then never called.
     */
    private static Observable<SubmitMatterArg> getUploadArgAfterPointImage(final SubmitMatterArg submitArg) {
        ArrayList<String> pointImages = submitArg.getLocalPointImageBitmapPathList();
        if (pointImages == null)
        {
            return Observable.just(submitArg);
        }
        if (pointImages.size() == 0)
        {
            return Observable.just(submitArg);
        }
        Observable observable = null;
        //
        {
            // Builds one upload request per image, reading the submitting user's id and token each
            // time a request is created.
            final UploadMultiImageCallback uploadImageProtocol = new UploadMultiImageCallback() {

                @Override
                public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String pathOfImage, byte[]imageData) {
                    UserInterface user = submitArg.getUser();
                    String userId = user.getUserId();
                    String token = user.getUserToken();
                    return new PrehandoverServerInterface.UploadMatterImage(
                            userId,
                            token,
                            pathOfImage,
                            imageData);
                }
            };



            // Each upload reply is parsed into UploadFileResult; only FileUrl is read afterwards.
            Func1<String, UploadFileResult> method = new Func1<String, UploadFileResult>() {

                @Override
                public UploadFileResult call(String jsonString) {
                    Gson gson = new Gson();
                    return gson.fromJson(jsonString, UploadFileResult.class);
                }
            };
            // Uploads through the ImageModule singleton; the map below receives the parsed results
            // as one list.
            observable = ImageModule.getInstance().uploadMutilImages(getContext(), getServerOption(), uploadImageProtocol, pointImages, method);

            Func1 method1 = new Func1<ArrayList<UploadFileResult>, SubmitMatterArg>() {

                @Override
                public SubmitMatterArg call(ArrayList<UploadFileResult> uploadFileResults) {
                    // Joins the URLs with a comma between them and none at the end: results u1, u2
                    // and u3 give "u1,u2,u3", and a single result gives "u1". A null FileUrl is
                    // appended as the text "null" by string concatenation.
                    String filePaths = "";
                    for (int i = 0 ; i < uploadFileResults.size(); i++) {
                        UploadFileResult result = uploadFileResults.get(i);
                        filePaths += result.FileUrl;
                        if (i != uploadFileResults.size() - 1)
                        {
                            filePaths += ",";
                        }
                    }
                    submitArg.setServerPointImagePathStr(filePaths);
                    return submitArg;
                }
            };
            observable = observable.map(method1);
        }


        // END 点位图片数据源
        //-----------------------------------------------------------------------

        return observable;
    }



    /**
     * Resolves a local file for every item and gathers the items back in input order, because zip
     * calls the combiner with one value from each source in list position. Items that already have
     * a local path pass through at once; the others download on their own new thread. A download
     * step that returns null puts a null into the resulting list.
     */
    public static Observable<ArrayList<PrehandoverItemBean>> getMultiImages(List<PrehandoverItemBean> prehandoverItems) {
        ArrayList<Observable<PrehandoverItemBean>> observableList = new ArrayList<>();
        for (PrehandoverItemBean item : prehandoverItems) {
            Observable observable = createLocalImageFromServerObservable(item, HandoverV2Module.getInstance().getContext());
            observableList.add(observable);
        }
        Observable observable = Observable.zip(observableList, new FuncN<ArrayList<PrehandoverItemBean>>() {
            @Override
            public ArrayList<PrehandoverItemBean> call(Object... args) {
                ArrayList<PrehandoverItemBean> list = new ArrayList<>();
                for (Object item :
                        args) {
                    // zip hands the values over as Object, hence the cast; positions match
                    // prehandoverItems.
                    PrehandoverItemBean bean = (PrehandoverItemBean)item;
                    list.add(bean);
                }
                return list;
            }
        });
        return observable;
    }

    /**
     * Gives a server picture a local file path. An item that already has one is emitted unchanged
     * on the subscriber's thread, with no download.
     */
    public static Observable<PrehandoverItemBean> createLocalImageFromServerObservable(final PrehandoverItemBean prehandoverItemBean, final Context context) {
        Observable observable = Observable.just(prehandoverItemBean);
        if (!TextUtils.isEmpty(prehandoverItemBean.getLocalImageUrl()))
        {
            return observable;
        }
        // observeOn moves the map below onto a fresh thread, which matters because
        // futureTarget.get() blocks until Glide finishes the download.
        observable = observable.observeOn(Schedulers.newThread());
        Func1<PrehandoverItemBean, PrehandoverItemBean> method = new Func1<PrehandoverItemBean,PrehandoverItemBean>() {
            @Override
            public PrehandoverItemBean call(PrehandoverItemBean item) {

                try {
                    FutureTarget<File> futureTarget;
                    // downloadOnly at SIZE_ORIGINAL asks Glide for the full-size file in its disk
                    // cache without decoding it.
                    futureTarget = Glide.with(context)
                            .load(item.getOriginalServiceImageUrl()).downloadOnly(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL);
                    File cacheFile = futureTarget.get();
                    if (cacheFile == null)
                    {
                        return null;
                    }
                    // Works on a copy, so a later deletion of the item's local file, as
                    // removePicture4Matter does, never removes a file from Glide's cache.
                    String localCopyPath = getCopyFilePath(cacheFile);
                    item.setLocalImageUrl(localCopyPath);
                    return item;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // After any of the caught failures the item comes back with no local path, just as
                // it was passed in.
                return item;
            }
        };
        observable = observable.map(method);
        return observable;
    }

    /**
     * Places the copy beside the cache file with "-temp-" and the current millisecond appended:
     * cache file /c/abc.0 at 1234 ms becomes /c/abc.0-temp-1234. The new path is made by replacing
     * the file name text inside the full path.
     */
    private static String getCopyFilePath(File cacheFile) throws IOException {
        String cacheName = cacheFile.getName();
        String targetName = cacheName + "-temp-" + DateTime.now().getMillis();
        String originalPath = cacheFile.getPath();
        String targetPath = originalPath.replace(cacheName, targetName);
        File targetFile = new File(targetPath);
        //文件复制
        copy(cacheFile, targetFile);
        return targetPath;
    }
    //文件复制
    public static void copy(File src, File dst) throws IOException {
        // Copies the whole source in one channel transfer of its full size; FileOutputStream
        // creates dst or truncates an existing file. An IOException propagates to the caller.
        try (FileInputStream in = new FileInputStream(src);
             FileOutputStream out = new FileOutputStream(dst)) {
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
    }



    // BEGIN UploadImage
    //-----------------------------------------------------------------

    private static Observable<ArrayList<InterfaceObj.UploadImgResult>> UploadImageRequestableObservable(UserInterface user, ArrayList<String> paths)
    {
        // Uploads matter pictures for the given user and returns the parsed UploadImgResult list
        // that ImageModule emits. The callback captures user and reads its id and token each time
        // a request is created.
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        final UploadMultiImageCallback uploadImageProtocol = new UploadMultiImageCallback() {

            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String path, byte[] imageData) {
                String userId = user.getUserId();
                String userToken = user.getUserToken();
                return new PrehandoverServerInterface.UploadMatterImage(
                        userId,
                        userToken,
                        path,
                        imageData);
            }
        };
        // Each raw reply becomes an InterfaceObj.UploadImgResult, whose getFileUrl supplies the
        // URL that is written back into the items.
        Func1<String, InterfaceObj.UploadImgResult> prehandler = new Func1<String, InterfaceObj.UploadImgResult>() {

            @Override
            public InterfaceObj.UploadImgResult call(String jsonString) {
                Gson gson = new Gson();
                return gson.fromJson(jsonString, InterfaceObj.UploadImgResult.class);
            }
        };
        ImageModule imageModule = new ImageModule();
        Observable observable = imageModule.uploadMutilImages(context, serverOption, uploadImageProtocol, paths, prehandler);
        return observable;
    }
    // END UploadImage
    //-----------------------------------------------------------------



    // BEGIN SubmitMatter
    //-----------------------------------------------------------------
    public static Observable<PrehandoverSubmitResultBean> submitMatterObservable(SubmitMatterArg submitArg) {

        // Sends the whole SubmitMatterArg; run it on the arg that uploadMatterImageObservable
        // emits, so that its items and point-image string already hold server URLs. Only a
        // non-null reply counts as valid, and no cache is read or written.
        Context context = HandoverV2DataManager.getContext();
        ServerOption serverOption = HandoverV2DataManager.getServerOption();
        PrehandoverServerInterface.SubmitMatter requestable = new PrehandoverServerInterface.SubmitMatter(
                submitArg
        );
        ModelSource<PrehandoverSubmitResultBean, HttpRequestable> modelSource =
                new ModelSource<>
                        (
                                context,
                                serverOption,
                                requestable,
                                new Func1<String, PrehandoverSubmitResultBean>() {
                                    @Override
                                    public PrehandoverSubmitResultBean call(String response)
                                    {
                                        Gson gson = new Gson();
                                        return gson.fromJson(response, PrehandoverSubmitResultBean.class);
                                    }
                                }
                        );

        modelSource.setIsDataValidFun(new Func1<PrehandoverSubmitResultBean, Boolean>() {
            @Override
            public Boolean call(PrehandoverSubmitResultBean page) {

                return page != null;
            }
        });

        modelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());

        modelSource.setLogMode(true, true);
        Observable observable = modelSource
                .setMode(2).Observable();
        return observable;
    }
    // END SubmitMatter
    //-----------------------------------------------------------------
    //TAG
    public static Observable<ArrayList<PrehandoverTagBean>> GetPrehandoverTagListObservable(UserInterface userLoginBean,
                                                                                                    int interiorOrExterior
    ) {

        // Tag list filtered by interiorOrExterior, which is passed to the server as is; unlike the
        // matter calls, no language type is sent. An empty list is invalid, and with no memory
        // functions the tags are not kept in PrehandoverCache.
        Context context = HandoverV2DataManager.getContext();
        ServerOption serverOption = HandoverV2DataManager.getServerOption();
        String userId = userLoginBean.getUserId();
        String userToken = userLoginBean.getUserToken();
        PrehandoverServerInterface.GetPrehandoverTagList requestable = new PrehandoverServerInterface.GetPrehandoverTagList(
                userId,
                userToken,
                interiorOrExterior
        );
        ModelSource<ArrayList<PrehandoverTagBean>, HttpRequestable> modelSource =
                new ModelSource<>
                        (
                                context,
                                serverOption,
                                requestable,
                                new Func1<String, ArrayList<PrehandoverTagBean>>() {
                                    @Override
                                    public ArrayList<PrehandoverTagBean>  call(String response)
                                    {
                                        Gson gson = new Gson();
                                        ArrayList<PrehandoverTagBean> listValues = gson.fromJson(response,new TypeToken<ArrayList<PrehandoverTagBean>>(){}.getType());
                                        return listValues;
                                    }
                                }
                        );


        modelSource.setIsDataValidFun(new Func1<ArrayList<PrehandoverTagBean>, Boolean>() {
            @Override
            public Boolean call(ArrayList<PrehandoverTagBean> page) {
                return page != null && page.size() > 0;
            }
        });


        modelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());

        modelSource.setLogMode(true, true);
        Observable observable = modelSource
                .setMode(4).Observable();
        return observable;
    }
    // END TAG
    //-----------------------------------------------------------------


    //Prehandover Matter Remark
    //-----------------------------------------------------------------
    public static Observable<ArrayList<PrehandoverMatterRemarkBean>> GetPrehandoverMatterRemarkListObservable(UserInterface userLoginBean,
                                                                                                                     String fpd_Rec_Id
    ) {

        // Remark list for one record, chosen by fpd_Rec_Id; an empty list counts as invalid, and
        // nothing is cached here.
        Context context = HandoverV2DataManager.getContext();
        ServerOption serverOption = HandoverV2DataManager.getServerOption();
        String userId = userLoginBean.getUserId();
        String userToken = userLoginBean.getUserToken();
        PrehandoverServerInterface.GetMalfunctionMatterRemarkList requestable = new PrehandoverServerInterface.GetMalfunctionMatterRemarkList(
                userId,
                userToken,
                fpd_Rec_Id
        );
        ModelSource<ArrayList<PrehandoverMatterRemarkBean>, HttpRequestable> modelSource =
                new ModelSource<>
                        (
                                context,
                                serverOption,
                                requestable,
                                new Func1<String, ArrayList<PrehandoverMatterRemarkBean>>() {
                                    @Override
                                    public ArrayList<PrehandoverMatterRemarkBean>  call(String response)
                                    {
                                        Gson gson = new Gson();
                                        ArrayList<PrehandoverMatterRemarkBean> listValues = gson.fromJson(response,new TypeToken<ArrayList<PrehandoverMatterRemarkBean>>(){}.getType());
                                        return listValues;
                                    }
                                }
                        );


        modelSource.setIsDataValidFun(new Func1<ArrayList<PrehandoverMatterRemarkBean>, Boolean>() {
            @Override
            public Boolean call(ArrayList<PrehandoverMatterRemarkBean> page) {
                return page != null && page.size() > 0;
            }
        });


        modelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());

        modelSource.setLogMode(true, true);
        Observable observable = modelSource
                .setMode(4).Observable();
        return observable;
    }




    /**
     * In-memory state reached through sCache: the server matter list, one locally edited matter
     * with id "0", the place list and a first-entry flag. Only the local matter is ever written to
     * storage, through saveLocalPrehandoverMatter.
     */
    public static class PrehandoverCache {

        /**
         * Starts true and is turned off only by disableFirstInTag; a new cache from
         * destroyAllCache starts true again.
         */
        private boolean mFirstIn = true;

        //==========================================================================
        // BEGIN DEFECTS
        //----------------------------------
        //缺陷单
        private ArrayList<MalfunctionClassBean> mMalfunctionClassArrayList = new ArrayList<>();
        /**
         * Returns the live list, so callers that change it change the cache directly.
         */
        public ArrayList<MalfunctionClassBean> getMalfunctionClassArrayList() {
            return mMalfunctionClassArrayList;
        }

        public void setMalfunctionClassArrayList(ArrayList<MalfunctionClassBean> mMalfunctionClassArrayList) {
            this.mMalfunctionClassArrayList = mMalfunctionClassArrayList;
        }

        /**
         * Linear search by matterId that returns null when nothing matches; unlike getMatter8id it
         * gives "0" no special treatment.
         */
        public MalfunctionClassBean getPrehandoverMatter(String matterId) {
            for (MalfunctionClassBean item : mMalfunctionClassArrayList) {
                if (item.getMatterId().equals(matterId))
                {
                    return item;
                }
            }
            return null;
        }

        /**
         * Replaces an equal matter at the same index, so the list order is kept, and appends
         * otherwise. MalfunctionClassBean.equals decides whether a fetched detail replaces an
         * entry or is added beside it.
         */
        public void setPrehandoverMatter(MalfunctionClassBean matter) {
            for (int i = 0; i < mMalfunctionClassArrayList.size(); i++) {
                MalfunctionClassBean item = mMalfunctionClassArrayList.get(i);
                if (item.equals(matter))
                {
                    mMalfunctionClassArrayList.remove(i);
                    mMalfunctionClassArrayList.add(i, matter);
                    return;
                }
            }
            mMalfunctionClassArrayList.add(matter);
        }

        /**
         * Same search as getPrehandoverMatter, except that "0" returns the local matter and any
         * exception during the scan, such as from an item with a null id, is swallowed and yields
         * null.
         */
        public MalfunctionClassBean getMatter8id(String matterId) {

            if ("0".equals(matterId)){
                return getLocalMalfunctionClass();
            }
            try {
                for (MalfunctionClassBean item : mMalfunctionClassArrayList) {
                    if (item.getMatterId().equals(matterId)) {
                        return item;
                    }
                }
            } catch (Exception e){

            }
            return null;
        }

        /**
         * Same effect as setMalfunctionClassArrayList: the caller's list is stored by reference.
         */
        public void setPrehandoverMatterList(ArrayList<MalfunctionClassBean> matterList) {
            mMalfunctionClassArrayList = matterList;
        }


        //---------------------------------
        private MalfunctionClassBean mLocalMalfunctionClassBean = HandoverV2DataManager.getPrehandoverMatterFromStorage();
        /**
         * Starts as the local matter read back from storage, or null when none is stored, so the
         * default-filling branch in getMatterDetailObservable runs when nothing was saved.
         */
        public MalfunctionClassBean getLocalMalfunctionClass() {
            return mLocalMalfunctionClassBean;
        }

        /**
         * Deletes every local picture file of the local matter, empties its item list, then
         * persists the now-empty matter so the stored copy matches memory.
         */
        public void clearLocalPrehandoverMatter() {
            if (mLocalMalfunctionClassBean == null)
            {
                return ;
            }
            ArrayList<PrehandoverItemBean> listItem = mLocalMalfunctionClassBean.getPrehandoverItems();
            if (listItem != null)
            {
                // 删除本地图片文件，从末尾开始以免删除后下标错位
                for (int i = listItem.size() - 1; i >= 0; i--) {
                    HandoverV2DataManager.removePicture4Matter(mLocalMalfunctionClassBean, i);
                }
            }
            // removePicture4Matter leaves an item in place when it fails, so this clear makes sure
            // the list ends empty anyway.
            mLocalMalfunctionClassBean.getPrehandoverItems().clear();
            saveLocalPrehandoverMatter();
        }

        public void setLocalMalfunctionClass(MalfunctionClassBean localMalfunctionClassBean) {
            mLocalMalfunctionClassBean = localMalfunctionClassBean;
        }



        //---------------------------------
        private ArrayList<PrehandoverPlace> mPrehandoverPlaceArrayList;
        /**
         * Null until a place list is fetched and saved, so callers must handle null.
         */
        public ArrayList<PrehandoverPlace> getPrehandoverPlace() {
            return mPrehandoverPlaceArrayList;
        }

        public void setPrehandoverPlace(ArrayList<PrehandoverPlace> mPrehandoverPlaceArrayList) {
            this.mPrehandoverPlaceArrayList = mPrehandoverPlaceArrayList;
        }
        //----------------------------------
        //END DEFECT
        //==========================================================================


        public void saveLocalPrehandoverMatter() {
            // Writes the local matter as JSON under KEY_LOCAL_FUL_MATTER; a null local matter
            // stores an empty string.
            HandoverV2DataManager.putPrehandoverMatter2Storage(mLocalMalfunctionClassBean);
        }


        //---------------------------------------------------------------------------
        public boolean isMatterExist() {
            // True when the server list holds at least one matter; the local matter does not
            // count.
            return mMalfunctionClassArrayList.size() > 0;
        }

        public boolean isFirstIn()
        {
            return mFirstIn;
        }

        public void disableFirstInTag()
        {
            mFirstIn = false;
        }

        /**
         * Drops items that report isEmpty from the local matter using the iterator's remove, which
         * avoids the ConcurrentModificationException that removing from the list inside a for-each
         * loop would raise. Picture files are not deleted, and the change is not saved to storage.
         */
        public void clearEmptyItem4LocalPrehandoverMatter() {
            if (mLocalMalfunctionClassBean == null)
            {
                return ;
            }
            ArrayList<PrehandoverItemBean> listItem = mLocalMalfunctionClassBean.getPrehandoverItems();
            if (listItem == null)
            {
                return ;
            }
            Iterator iterator = listItem.iterator();
            while (iterator.hasNext()) {
                PrehandoverItemBean item = (PrehandoverItemBean)iterator.next();
                if (item.isEmpty())
                {
                    iterator.remove();
                }
            }

        }
    }

    /**
     * Log tag, used only by the copy messages in copyImgFile.
     */
    private static final String TAG = HandoverV2DataManager.class.getSimpleName();
    /**
     * Preference key for the persisted local matter, read by getPrehandoverMatterFromStorage and
     * written by putPrehandoverMatter2Storage.
     */
    public static final String KEY_LOCAL_FUL_MATTER = "key_LocalPrehandoverMatter";
}
