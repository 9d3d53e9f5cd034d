/*
 * Serves the prehandover screens as a static data layer: server requests for matter lists, matter
 * details, places, tags, remarks and submissions are each wrapped in a ModelSource, parsed from
 * JSON with Gson and returned as RxJava Observables. A single static PrehandoverCache holds what
 * those requests fetched, plus a locally drafted matter whose id is "0"; that draft is written to
 * and read from the preference store as JSON. Picture items also pass through here: a camera image
 * is copied into the app directory and added to a matter, and removing an item deletes its file.
 * Before a matter is submitted, local pictures are uploaded and their server URLs are written back
 * into the items; server pictures are downloaded into local copies for display.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.prehandover.PrehandoverModule;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.InterfaceObj;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatterRemarkBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverSubmitResultBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverTagBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.SubmitMatterArg;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.helper.FileUtilAndroidV11;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ModelSource;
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
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public class PrehandoverDataManager {
    private static final String TAG = PrehandoverDataManager.class.getSimpleName();
    /**
     * Preference key for the last phone number entered; getDefaultMobilePhone reads it first,
     * before falling back to the user's own number.
     */
    public static final String FUL_MATTER_MOBILE_PHONE = "PrehandoverMatter_MobilePhone";
    /**
     * Preference key for the last chosen place, stored as Gson JSON by saveDefaultMatterPlace and
     * read back by getDefaultMatterPlace.
     */
    public static final String FUL_MATTER_MATTER_PLACE = "PrehandoverMatter_MatterPlace";
    /**
     * Preference key for the whole local draft matter as JSON; putPrehandoverMatter2Storage writes
     * an empty string here when the draft is null.
     */
    public static final String KEY_LOCAL_FUL_MATTER = "key_LocalPrehandoverMatter";


    /**
     * Every static method here goes through this one instance. It is public and reassignable so
     * destroyAllCache can swap it, and code still holding the reference it got from getCache keeps
     * seeing the old contents.
     */
    public static PrehandoverCache sCache = new PrehandoverCache();

    public static PrehandoverCache getCache() {
        return sCache;
    }

    /**
     * Replaces the cache instead of clearing it. Afterwards the matter list is empty, places are
     * null, the first-in flag is true again and the local draft is read back from storage.
     * Nothing in storage is changed here.
     */
    public static void destroyAllCache() {
        sCache = new PrehandoverCache();
    }


    /**
     * Builds a fixed list of three places in memory and emits it once; unlike
     * getMatterPlaceListObservable, no server call or cache is involved.
     */
    public static Observable<ArrayList<PrehandoverPlace>> getPositionStrListObservable() {
        ArrayList<PrehandoverPlace> list = new ArrayList<>();
        list.add(new PrehandoverPlace("客厅家私家电"));
        list.add(new PrehandoverPlace("客厅家私家1"));
        list.add(new PrehandoverPlace("客厅家私家电2"));
        return Observable.just(list);
    }

    /**
     * Holds the fetched matter list, the fetched place list, the local draft matter and a one-way
     * first-entry flag. Nothing here is synchronized, and the ModelSource memory functions below
     * read and write these fields directly.
     */
    public static class PrehandoverCache {

        /**
         * Server matters, replaced wholesale by getMatterListObservable and updated one at a time
         * by getMatterDetailObservable. It starts empty, and the setters store whatever list they
         * are given, by reference.
         */
        private ArrayList<PrehandoverMatter> mPrehandoverMatterArrayList = new ArrayList<>();
        /**
         * getMatter8id and getMatterDetailObservable return this object for id "0" instead of
         * searching the server list.
         */
        private PrehandoverMatter mLocalPrehandoverMatter = PrehandoverDataManager.getPrehandoverMatterFromStorage();//本地添加功能的保存---本地上传的数据缓存
        /**
         * Stays null until getMatterPlaceListObservable stores a list, so every reader must handle
         * null.
         */
        private ArrayList<PrehandoverPlace> mPrehandoverPlaceArrayList;
        /**
         * Starts true and only disableFirstInTag changes it, to false; only replacing the whole
         * cache brings it back to true.
         */
        private boolean mFirstIn = true;

        public ArrayList<PrehandoverMatter> getPrehandoverMatterArrayList() {
            return mPrehandoverMatterArrayList;
        }

        public void setPrehandoverMatterArrayList(ArrayList<PrehandoverMatter> prehandoverMatterList) {
            this.mPrehandoverMatterArrayList = prehandoverMatterList;
        }

        /**
         * Linear scan that returns the first matter whose id equals defectId, or null. It calls
         * equals on each stored id, so every cached matter must have a non-null id.
         */
        public PrehandoverMatter getPrehandoverMatter(String defectId) {
            for (PrehandoverMatter m: mPrehandoverMatterArrayList) {
                if (m.getMatterId().equals(defectId)) return m;
            }
            return null;
        }

        /**
         * Upserts by PrehandoverMatter.equals: the first equal entry is replaced at the same
         * index, so list order is kept; otherwise the matter is appended. Example: [A, B, C] with
         * a B' equal to B gives [A, B', C], and an unmatched D gives [A, B, C, D].
         */
        public void setPrehandoverMatter(PrehandoverMatter prehandoverMatter) {
            for (int i=0; i< mPrehandoverMatterArrayList.size();i++) {
                if (mPrehandoverMatterArrayList.get(i).equals(prehandoverMatter)) {
                    mPrehandoverMatterArrayList.remove(i);
                    mPrehandoverMatterArrayList.add(i, prehandoverMatter);
                    return;
                }
            }
            mPrehandoverMatterArrayList.add(prehandoverMatter);
        }

        /**
         * Same search as getPrehandoverMatter, except that id "0" maps to the local draft and any
         * exception during the scan yields null instead of propagating.
         */
        public PrehandoverMatter getMatter8id(String matterID) {
            if ("0".equals(matterID)) {
                return getLocalPrehandoverMatter();
            } else {
                try {
                    for (PrehandoverMatter m : mPrehandoverMatterArrayList) {
                        if (m.getMatterId().equals(matterID)) {
                            return m;
                        }
                    }
                } catch (Exception e) {
                    // a broken entry ends the search
                }
                return null;
            }
        }

        /**
         * Same assignment as setPrehandoverMatterArrayList; the caller's list object becomes the
         * cache, so changes the caller makes to it later show through.
         */
        public void setPrehandoverMatterList(ArrayList<PrehandoverMatter> mPrehandoverMatterList) {
            this.mPrehandoverMatterArrayList = mPrehandoverMatterList;
        }


        public PrehandoverMatter getLocalPrehandoverMatter() {
            return mLocalPrehandoverMatter;
        }

        /**
         * Empties the local draft and persists it. Each item goes through removePicture4Matter so
         * its local picture file is deleted as well. Saving at the end stops a later read from
         * storage from bringing the removed items back.
         */
        public void clearLocalPrehandoverMatter() {
            if (mLocalPrehandoverMatter == null) {
                return;
            }
            ArrayList<PrehandoverItemBean> currentList = mLocalPrehandoverMatter.getPrehandoverItems();

            if (currentList != null) {

                // removePicture4Matter shrinks the list, so walk it from the end
                for (int i = currentList.size() - 1; i >= 0; i--) {
                    removePicture4Matter(mLocalPrehandoverMatter, i);
                }
            }
            // Items whose removal failed in the loop, because removePicture4Matter returned false,
            // are dropped here, but their files stay on disk.
            mLocalPrehandoverMatter.getPrehandoverItems().clear();
            //保存更改
            saveLocalPrehandoverMatter();
        }

        /**
         * Accepts null. In that case the two clear methods return early, and
         * getMatterDetailObservable builds a new draft from the saved defaults on its next call
         * with id "0".
         */
        public void setLocalPrehandoverMatter(PrehandoverMatter mLocalPrehandoverMatter) {
            this.mLocalPrehandoverMatter = mLocalPrehandoverMatter;
        }

        public ArrayList<PrehandoverPlace> getPrehandoverPlace() {
            return mPrehandoverPlaceArrayList;
        }

        public void setPrehandoverPlace(ArrayList<PrehandoverPlace> prehandoverPlaceArrayList) {
            this.mPrehandoverPlaceArrayList = prehandoverPlaceArrayList;
        }

        /**
         * 保存当前PrehandoverMatter到持久层
         */
        public void saveLocalPrehandoverMatter() {
            // Writes the current draft through putPrehandoverMatter2Storage, so a null draft is
            // stored as an empty string.
            putPrehandoverMatter2Storage(getLocalPrehandoverMatter());
        }

        public boolean isFirstIn() {
            return mFirstIn;
        }

        public void disableFirstInTag() {
            this.mFirstIn = false;
        }

        /**
         * Removes, in place, the draft items whose isEmpty is true, using the iterator's remove so
         * the walk survives the list shrinking. Unlike clearLocalPrehandoverMatter it deletes no
         * files and does not save, so call saveLocalPrehandoverMatter afterwards if the result
         * must persist.
         */
        public void clearEmptyItem4LocalPrehandoverMatter() {
            if (mLocalPrehandoverMatter == null) {
                return;
            }
            ArrayList<PrehandoverItemBean> formList = mLocalPrehandoverMatter.getPrehandoverItems();
            if (formList == null) {
                return;
            }
            Iterator<PrehandoverItemBean> it = formList.iterator();
            while(it.hasNext()){
                PrehandoverItemBean matterItem =it.next();
                if (matterItem.isEmpty()) {
                    it.remove();
                }
            }
        }

        /**
         * True once the fetched server list holds at least one matter; the local draft is not
         * counted.
         */
        public boolean isMatterExist() {
            if (mPrehandoverMatterArrayList.size() > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Copies the picture at imgPath into the app directory under a name built from the matter id
     * and the current milliseconds. It then adds a local-picture item pointing at the copy and
     * returns whatever addPrehandoverMatter returns. Example: id "0" at millisecond 12345 gives
     * the file name "0_12345.png".
     */
    public static int createPicture2Matter(PrehandoverMatter prehandoverMatter, String imgPath) {
        String matterID = prehandoverMatter.getMatterId();
        long timeStamp = new DateTime().getMillis();
        String newImgPath = String.format("%1$s_%2$s.png", matterID, timeStamp);
        String imgName = copyImgFile(imgPath, newImgPath);
        PrehandoverItemBean newItem = PrehandoverItemBean.newLocalPictureInstance(imgName);
        return prehandoverMatter.addPrehandoverMatter(newItem);
    }

    //复制拍照图片到应用目录
    public static String copyImgFile(String imgPath, String newImgPath) {

        File file;
        // The target directory is a fixed subfolder under FileUtilAndroidV11.getDirectory(), and
        // mkdirs creates any missing parent folders as well.
        String SDCard = FileUtilAndroidV11.getDirectory().toString();
        File sourceLocation = new File(imgPath);
        String dir = SDCard + "/CardApp/CIC_TwinPeaks";
        file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File targetLocation = new File(file,newImgPath);
        // 1 打印已复制的文件名
        Log.v(TAG, "sourceLocation: " + sourceLocation);
        Log.v(TAG, "targetLocation: " + targetLocation);
        try {
            // A missing source is only logged, and exceptions are printed; in either case nothing
            // is thrown to the caller.
            if (sourceLocation.exists()) {
                // 2 创建输入输出流对象
                try (InputStream in = new FileInputStream(sourceLocation);
                     OutputStream out = new FileOutputStream(targetLocation)) {
                    // 3 创建数据缓冲区
                    byte[] buf = new byte[1024];
                    int len;
                    // 4 通过输入输出流对象将srcFile中的字节写入到destFile
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }
                Log.v(TAG, "Copy file successconstruction.");
                return targetLocation.getPath();
            } else {
                Log.v(TAG, "Copy file failed. Source file missing.");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetLocation.getPath();
    }

    /**
     * Deletes the item's local picture file when it has a path, then removes the item at index.
     * Any exception, such as an index outside the list, is printed and gives false. Because get
     * runs first, a bad index leaves both the list and the files untouched. Items that only carry
     * a server URL lose just their list entry.
     */
    public static boolean removePicture4Matter(PrehandoverMatter prehandoverMatter, int index) {
        try {
            ArrayList<PrehandoverItemBean> imgArr = prehandoverMatter.getPrehandoverItems();
            PrehandoverItemBean removedItem = imgArr.get(index);
            String imgPath = removedItem.getLocalImageUrl();
            if (!TextUtils.isEmpty(imgPath)) {
                File imgFile = new File(imgPath);
                imgFile.delete();
            }
            imgArr.remove(index);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }



    /**
     * Stores the number exactly as given; an empty string is treated as unset by
     * getDefaultMobilePhone.
     */
    public static void saveDefaultMobilePhone(String mobilePhone) {
        Helper_SpV2.put(getContext(), FUL_MATTER_MOBILE_PHONE, mobilePhone);
    }

    /**
     * Prefers the number saved by saveDefaultMobilePhone. Only when none is saved does it read the
     * user's own number, which requires a non-null userLoginBean, and it turns the literal "N/A"
     * into an empty string. Example: nothing saved and a user number of "N/A" gives ""; a saved
     * "123" wins over any user number.
     */
    public static String getDefaultMobilePhone(UserInterface userLoginBean) {
        String mobilePhone = (String) Helper_SpV2.get(getContext(), FUL_MATTER_MOBILE_PHONE, "");
        if (!TextUtils.isEmpty(mobilePhone)) {
            return mobilePhone;
        } else {
            mobilePhone = userLoginBean.getMobilePhone();
            if ("N/A".equals(mobilePhone)) {
                return "";
            } else {
                return mobilePhone;
            }
        }
    }

    /**
     * Saves the place as Gson JSON; a null place becomes the JSON text null, which reads back as
     * null.
     */
    public static void saveDefaultMatterPlace(PrehandoverPlace place) {
        Helper_SpV2.put(getContext(), FUL_MATTER_MATTER_PLACE, new Gson().toJson(place));
    }

    /**
     * Returns null when nothing is saved, because Gson gives null for an empty string. The
     * fallback place with an empty name is returned only when the stored text cannot be parsed as
     * a PrehandoverPlace.
     */
    public static PrehandoverPlace getDefaultMatterPlace() {
        String placeJson = (String) Helper_SpV2.get(getContext(), FUL_MATTER_MATTER_PLACE, "");
        try {
            return new Gson().fromJson(placeJson,PrehandoverPlace.class);
        } catch (Exception e) {
            return new PrehandoverPlace("");
        }
    }

    /**
     * 从存储中读取本地的PrehandoverMatter
     * @return PrehandoverMatter
     */
    private static PrehandoverMatter getPrehandoverMatterFromStorage() {
        Context context = getContext();
        String strPrehandoverMatterJson = (String)Helper_SpV2.get(context, KEY_LOCAL_FUL_MATTER, "");
        // With nothing stored, the empty string parses to null. There is no catch here, so
        // malformed JSON surfaces as a Gson exception to the caller.
        return new Gson().fromJson(strPrehandoverMatterJson, PrehandoverMatter.class);
    }

    /**
     * 把PrehandoverMatter转成Json并保存到存储中
     * @param prehandoverMatter 已过滤内容的新PrehandoverMatter
     */
    private static void putPrehandoverMatter2Storage(PrehandoverMatter prehandoverMatter) {
        Context context = getContext();
        // A null matter overwrites the key with an empty string instead of removing it, so the
        // next read from storage gives null.
        if (prehandoverMatter != null) {
            Helper_SpV2.put(context, KEY_LOCAL_FUL_MATTER, new Gson().toJson(prehandoverMatter));
        } else {
            Helper_SpV2.put(context, KEY_LOCAL_FUL_MATTER, "");
        }
    }

    /**
     * Fetches the user's matters filtered by Status and matterType. The response is parsed into
     * ParseObj entries and converted with newServerInstanceList, and only a non-empty list is
     * valid. The memory functions let ModelSource read the cached list and store a fresh one into
     * the shared cache. The memory read ignores the request, so lists fetched with different
     * Status or matterType values share one cache slot.
     */
    public static Observable<ArrayList<PrehandoverMatter>> getMatterListObservable(final UserInterface userLoginBean, String Status, String matterType) {

        Context context = getContext();
        ServerOption server = getServerOption();
        String userID = userLoginBean.getUserId();
        String userToken= userLoginBean.getUserToken();
        int languageID = getLanguageType();

        PrehandoverServerInterface.GetMatterList GetConstructionMatterListInterface = new PrehandoverServerInterface.GetMatterList(userID, userToken, languageID, Status, matterType);


        Observable<ArrayList<PrehandoverMatter>> hallListObservable =
                new ModelSource<ArrayList<PrehandoverMatter>, PrehandoverServerInterface.GetMatterList>(context, server,
                        GetConstructionMatterListInterface, new Func1<String, ArrayList<PrehandoverMatter>>() {
                    @Override
                    public ArrayList<PrehandoverMatter> call(String json) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<PrehandoverMatter.ParseObj>>() {
                        }.getType();
                        // The response is an array of ParseObj. The TypeToken subclass keeps the
                        // generic element type, which a plain class literal would lose to erasure.
                        ArrayList<PrehandoverMatter.ParseObj> prehandoverMatterParseObjList = gson.fromJson(json, type);
                        ArrayList<PrehandoverMatter> prehandoverMatterArrayList = PrehandoverMatter.newServerInstanceList(prehandoverMatterParseObjList);
                        return prehandoverMatterArrayList;
                    }
                })
                        .setIsDataValidFun(new Func1<ArrayList<PrehandoverMatter>, Boolean>() {
                            @Override
                            public Boolean call(ArrayList<PrehandoverMatter> prehandoverMatterList) {
                                // An empty list is reported as not valid, the same as a null parse
                                // result.
                                return prehandoverMatterList != null && prehandoverMatterList.size() > 0;
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMemoryFun(new Func1<PrehandoverServerInterface.GetMatterList, ArrayList<PrehandoverMatter>>() {
                            @Override
                            public ArrayList<PrehandoverMatter> call(PrehandoverServerInterface.GetMatterList requestable) {
                                return getCache().getPrehandoverMatterArrayList();
                            }
                        }, new Action1<ArrayList<PrehandoverMatter>>() {
                            @Override
                            public void call(ArrayList<PrehandoverMatter> prehandoverMatterList) {
                                // Replaces the cached list object outright, so matters previously
                                // upserted through setPrehandoverMatter go away with the old list.
                                getCache().setPrehandoverMatterArrayList(prehandoverMatterList);
                            }
                        })
                        .setMode(4)
                        .Observable();

        return hallListObservable;
    }

    /**
     * Maps the module's language mode to the id that the server requests carry. The three
     * candidates are 2, 2 and 1, so two of the modes share id 2.
     */
    private static int getLanguageType() {
        Locale languageMode = PrehandoverModule.getInstance().getLanguageMode();

        return SysRes.chooseContentAccordingToLanguageMode(languageMode, Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(1)).intValue();
    }

    private static ServerOption getServerOption() {
        return PrehandoverModule.getInstance().getServerOption();
    }

    /**
     * Every storage and request helper here takes its Context from PrehandoverModule, so all of
     * them depend on that module already holding one.
     */
    private static Context getContext() {
        return PrehandoverModule.getInstance().getContext();
    }

    /**
     * Id "0" never reaches the server: it returns the cached draft, or, if the cache holds null,
     * first creates one from the saved phone and place. Any other id goes through ModelSource with
     * error-code pre-handling, where any non-null parsed matter is valid. Its memory functions
     * look the matter up by id in the cached list and upsert the fetched one into that list.
     */
    public static Observable<PrehandoverMatter> getMatterDetailObservable(UserInterface userLoginBean, final String DefectID, String dateTime) {
        // "0" is the locally created matter that has not been submitted yet
        if ("0".equals(DefectID)) {
            PrehandoverMatter localPrehandoverMatter = getCache().getLocalPrehandoverMatter();
            if (localPrehandoverMatter == null) {
                localPrehandoverMatter = PrehandoverMatter.newLocalEmptyInstance(getDefaultMobilePhone(userLoginBean), getDefaultMatterPlace());
                getCache().setLocalPrehandoverMatter(localPrehandoverMatter);
            }
            return Observable.just(localPrehandoverMatter);
        }

        Context context = getContext();
        ServerOption server = getServerOption();
        String userID = userLoginBean.getUserId();
        String userToken= userLoginBean.getUserToken();
        int languageID = getLanguageType();

        PrehandoverServerInterface.GetMatterDetail GetMatterDetailInterface =
                new PrehandoverServerInterface.GetMatterDetail(userID, userToken, languageID, DefectID, dateTime);

        Observable<PrehandoverMatter> hallListObservable =
                new ModelSource<PrehandoverMatter, PrehandoverServerInterface.GetMatterDetail>(context, server,
                        GetMatterDetailInterface, new Func1<String, PrehandoverMatter>() {
                    @Override
                    public PrehandoverMatter call(String json) {
                        Gson gson = new Gson();
                        return gson.fromJson(json, PrehandoverMatter.class);
                    }
                })
                        .setIsDataValidFun(new Func1<PrehandoverMatter, Boolean>() {
                            @Override
                            public Boolean call(PrehandoverMatter matterBean) {
                                return matterBean != null;
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMemoryFun(new Func1<PrehandoverServerInterface.GetMatterDetail, PrehandoverMatter>() {
                            @Override
                            public PrehandoverMatter call(PrehandoverServerInterface.GetMatterDetail requestable) {
                                // Looks the matter up by the DefectID argument captured from the
                                // enclosing method, which is why that parameter is final.
                                return getCache().getPrehandoverMatter(DefectID);
                            }
                        }, new Action1<PrehandoverMatter>() {
                            @Override
                            public void call(PrehandoverMatter matter) {
                                // The upsert keeps the matter's position in the list when an equal
                                // one is already cached, and appends it otherwise.
                                getCache().setPrehandoverMatter(matter);
                            }
                        })
                        .setMode(2)
                        .Observable();

        return hallListObservable;
    }

    /**
     * Fetches the user's places. Only a non-empty list is valid, and the memory functions read and
     * fill the cache's place list, which stays null until the first store.
     */
    public static Observable<ArrayList<PrehandoverPlace>> getMatterPlaceListObservable(UserInterface userLoginBean) {

        Context context = getContext();
        ServerOption server = getServerOption();
        String userID = userLoginBean.getUserId();
        String userToken= userLoginBean.getUserToken();
        int languageID = getLanguageType();

        PrehandoverServerInterface.GetMatterPlaceList GetMatterPlaceListInterface =
                new PrehandoverServerInterface.GetMatterPlaceList(userID, userToken, languageID);

        Observable<ArrayList<PrehandoverPlace>> hallListObservable =
                new ModelSource<ArrayList<PrehandoverPlace>, PrehandoverServerInterface.GetMatterPlaceList>(context, server,
                        GetMatterPlaceListInterface, new Func1<String, ArrayList<PrehandoverPlace>>() {
                    @Override
                    public ArrayList<PrehandoverPlace> call(String json) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<PrehandoverPlace>>() {
                        }.getType();
                        return gson.fromJson(json, type);
                    }
                })
                        .setIsDataValidFun(new Func1<ArrayList<PrehandoverPlace>, Boolean>() {
                            @Override
                            public Boolean call(ArrayList<PrehandoverPlace> placeList) {
                                return placeList != null && placeList.size() > 0;
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMemoryFun(new Func1<PrehandoverServerInterface.GetMatterPlaceList, ArrayList<PrehandoverPlace>>() {
                            @Override
                            public ArrayList<PrehandoverPlace> call(PrehandoverServerInterface.GetMatterPlaceList requestable) {
                                return getCache().getPrehandoverPlace();
                            }
                        }, new Action1<ArrayList<PrehandoverPlace>>() {
                            @Override
                            public void call(ArrayList<PrehandoverPlace> placeList) {
                                getCache().setPrehandoverPlace(placeList);
                            }
                        })
                        .setMode(2)
                        .Observable();

        return hallListObservable;
    }

    /**
     * Sends only a title for a new matter. No cache is read or written, and any non-null parsed
     * result counts as valid.
     */
    public static Observable<PrehandoverSubmitResultBean> submitTextMatterObservable(UserInterface userLoginBean, String title) {

        Context context = getContext();
        ServerOption server = getServerOption();
        String userID = userLoginBean.getUserId();
        String userToken= userLoginBean.getUserToken();
        int languageID = getLanguageType();

        PrehandoverServerInterface.SubmitTextMatter SubmitTextMatterInterface =
                new PrehandoverServerInterface.SubmitTextMatter(userID, userToken, languageID, title);

        Observable<PrehandoverSubmitResultBean> hallListObservable =
                new ModelSource<PrehandoverSubmitResultBean, PrehandoverServerInterface.SubmitTextMatter>(context, server,
                        SubmitTextMatterInterface, new Func1<String, PrehandoverSubmitResultBean>() {
                    @Override
                    public PrehandoverSubmitResultBean call(String json) {
                        Gson gson = new Gson();
                        return gson.fromJson(json, PrehandoverSubmitResultBean.class);
                    }
                })
                        .setIsDataValidFun(new Func1<PrehandoverSubmitResultBean, Boolean>() {
                            @Override
                            public Boolean call(PrehandoverSubmitResultBean resultBean) {
                                return resultBean != null;
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMode(2)
                        .Observable();

        return hallListObservable;
    }

    /**
     * 上传的单张图片已经上传到多张上传的包装方法
     * @param submitMatterArg 修改填充ImageUrl成果的数据接口
     * @return 继续被传递的数据接口
     */
    public static Observable<SubmitMatterArg> uploadMatterImageObservable(final SubmitMatterArg submitMatterArg) {

        return uploadMatterImageObservable1(submitMatterArg)
                .flatMap(new Func1<SubmitMatterArg, Observable<SubmitMatterArg>>() {
                    @Override
                    public Observable<SubmitMatterArg> call(SubmitMatterArg constructionMattArg) {
                        return uploadMatterImageObservable1(submitMatterArg);
                    }
                });
    }

    /**
     * 修改mattItem的ImageUrl临时数据上传图片后的ImageUrl地址
     * @param matterArg 需要修改的数据接口
     * @return 修改ImageUrl成果的数据接口
     */
    public static Observable<SubmitMatterArg> uploadMatterImageObservable1(final SubmitMatterArg matterArg) {

        // Keys are positions in the request list and values are the local paths that still need
        // uploading. Items without a local path are left out, so they keep their current image
        // URL.
        final HashMap<Integer, String> localUrls = new HashMap<>();

        List<PrehandoverItemBean> matterItemList = matterArg.getRequestMatterList();

        int matterSize = matterItemList.size();
        for (int i = 0; i < matterSize; i++) {
            PrehandoverItemBean item = matterItemList.get(i);
            String localImgUrl = item.getLocalImageUrl();
            if (!TextUtils.isEmpty(localImgUrl)) {
                localUrls.put(i, localImgUrl);
            }
        }

        // With nothing to upload, the argument is emitted unchanged and no request is made.
        if (localUrls.size() == 0) {
            return Observable.just(matterArg);

        }
        Observable<SubmitMatterArg> su = Observable.just(localUrls)
                .map(new Func1<HashMap<Integer, String>, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> call(HashMap<Integer, String> eFormMatterItemHashMap) {
                        // values() and keySet() of the same unchanged HashMap iterate in matching
                        // order, which is what lets the results be paired back to list positions
                        // below.
                        return new ArrayList<String>(eFormMatterItemHashMap.values());
                    }
                })
                .flatMap(new Func1<ArrayList<String>, Observable<ArrayList<InterfaceObj.UploadImgResult>>>() {
                    @Override
                    public Observable<ArrayList<InterfaceObj.UploadImgResult>> call(ArrayList<String> strings) {
                        return UploadImageRequestableObservable(matterArg.getUser(), strings);
                    }
                })
                .map(new Func1<ArrayList<InterfaceObj.UploadImgResult>, SubmitMatterArg>() {
                    @Override
                    public SubmitMatterArg call(final ArrayList<InterfaceObj.UploadImgResult> uploadImgList) {
                        // Result i goes to the item at the i-th key, on the premise that the
                        // upload returns results in the order of the paths it was given. Example:
                        // items 0 and 2 have local paths and item 1 does not, so the keys are 0
                        // and 2 and two paths are uploaded; results 0 and 1 then set the image
                        // URLs of items 0 and 2. The same SubmitMatterArg is changed in place and
                        // emitted.
                        for (int i = 0; i < uploadImgList.size(); i++) {
                            ArrayList<Integer> keys = new ArrayList<>(localUrls.keySet());
                            InterfaceObj.UploadImgResult uploadImgResult = uploadImgList.get(i);
                            Integer integer = keys.get(i);
                            PrehandoverItemBean prehandoverItemBean = matterArg.getRequestMatterList().get(integer);
                            prehandoverItemBean.setImageUrl(uploadImgResult.getFileUrl());
                        }
                        return matterArg;
                    }
                });
        return su;
    }

    /**
     * Resolves every item to one that has a local picture, each on its own thread, and zips them
     * back into a list in input order. Items that already have a local path pass straight through.
     * An item whose download yields no file arrives as null in the result.
     */
    public static Observable<ArrayList<PrehandoverItemBean>> getMultiImages(List<PrehandoverItemBean> serviceImages) {

        ArrayList<Observable<PrehandoverItemBean>> byIds = new ArrayList<>();

        for (PrehandoverItemBean serviceImg : serviceImages) {
            byIds.add(PrehandoverDataManager.createLocalImageFromServerObservable(serviceImg, PrehandoverModule.getInstance().getContext()));
        }

        return Observable.zip(byIds, new FuncN<ArrayList<PrehandoverItemBean>>() {
            @Override
            public ArrayList<PrehandoverItemBean> call(Object... args) {
                ArrayList<PrehandoverItemBean> mediaBeens = new ArrayList<>();
                for (Object obj : args) {
                    PrehandoverItemBean eFormMatterItem = (PrehandoverItemBean) obj;
                    mediaBeens.add(eFormMatterItem);
                }
                return mediaBeens;
            }
        });
    }

    /**
     * Emits the item unchanged when it already has a local path. Otherwise Glide downloads the
     * original image on a new thread, because FutureTarget.get blocks, and the cached file is
     * copied to a new path that becomes the item's local image URL. Download or copy failures are
     * printed and the item is emitted without a local path, while a null file gives null.
     */
    public static Observable<PrehandoverItemBean> createLocalImageFromServerObservable(PrehandoverItemBean prehandoverItemBean, final Context context) {

        Observable<PrehandoverItemBean> just = Observable.just(prehandoverItemBean);
        if (!TextUtils.isEmpty(prehandoverItemBean.getLocalImageUrl())) {
            return just;
        }
        return just.observeOn(Schedulers.newThread())
                .map(new Func1<PrehandoverItemBean, PrehandoverItemBean>() {
                    @Override
                    public PrehandoverItemBean call(PrehandoverItemBean serviceImg) {
                        try {
                            FutureTarget<File> future = Glide.with(context)
                                    .load(serviceImg.getOriginalServiceImageUrl())
                                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                            File file = future.get();
                            if (file == null) {
                                return null;
                            }
                            // Because the item works on a copy, deleting its local file later, as
                            // removePicture4Matter does, leaves Glide's own cache file in place.
                            String localImageUrl = getCopyFilePath(file);
                            serviceImg.setLocalImageUrl(localImageUrl);
                            return serviceImg;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return serviceImg;
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            return serviceImg;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return serviceImg;
                        }
                    }
                });
    }


    /**
     * Builds a sibling path by appending "-temp-" and the current milliseconds to the file name,
     * then copies the file there. Example: ".../cache/abc.0" at millisecond 12345 becomes
     * ".../cache/abc.0-temp-12345".
     */
    private static String getCopyFilePath(File file) throws IOException {
        String filePath = file.getPath();
        String fileName = file.getName();
        long currentTimeMillis = DateTime.now().getMillis();
        String newFileName = fileName + "-temp-" + currentTimeMillis;
        String newFilePath = filePath.replace(fileName, newFileName);

        File destFile = new File(newFilePath);
        copy(file, destFile);
        return newFilePath;
    }

    /**
     * Copies the whole file with FileChannel.transferTo starting at offset 0. FileOutputStream
     * creates the destination or truncates an existing one, and any IOException propagates to the
     * caller.
     */
    public static void copy(File sourceFile, File destFile) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(sourceFile);
             FileOutputStream outputStream = new FileOutputStream(destFile)) {
            FileChannel inChannel = inputStream.getChannel();
            FileChannel outChannel = outputStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }

    }


    /**
     * Hands the local paths to ImageModule for upload. The callback builds one UploadMatterImage
     * request per file from the user's id and token, the file name and its bytes, and Gson parses
     * each response body into an UploadImgResult.
     */
    private static Observable<ArrayList<InterfaceObj.UploadImgResult>> UploadImageRequestableObservable(final UserInterface userLoginBean, ArrayList<String> localUrls) {

            Context context = getContext();
            ServerOption server = getServerOption();
            UploadMultiImageCallback callback = new UploadMultiImageCallback() {
                @Override
                public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] data) {
                    String userId = userLoginBean.getUserId();
                    String userToken = userLoginBean.getUserToken();
                    return new PrehandoverServerInterface.UploadMatterImage(userId, userToken, fileName, data);
                }
            };
            Func1<String, InterfaceObj.UploadImgResult> jsonToUploadImageResult = new Func1<String, InterfaceObj.UploadImgResult>() {
                @Override
                public InterfaceObj.UploadImgResult call(String resultJsonDataStr) {
                    Gson gson = new Gson();
                    return gson.fromJson(resultJsonDataStr, InterfaceObj.UploadImgResult.class);
                }
            };

            Observable<ArrayList<InterfaceObj.UploadImgResult>> uploadPictureResultObservable =
                    new ImageModule().uploadMutilImages(context, server, callback, localUrls, jsonToUploadImageResult);


            return uploadPictureResultObservable;

    }
    /**
     * Posts the whole SubmitMatterArg through ModelSource with error-code pre-handling; nothing is
     * cached and any non-null parsed result is valid. uploadMatterImageObservable1 writes server
     * image URLs into this argument's items, so run it first when items still hold only local
     * pictures.
     */
    public static Observable<PrehandoverSubmitResultBean> submitMatterObservable(SubmitMatterArg submitMatterArg) {

        Context context = getContext();
        ServerOption server = getServerOption();

        PrehandoverServerInterface.SubmitMatter uploadEFormSubmitMatterInterface = new PrehandoverServerInterface.SubmitMatter(submitMatterArg);

        Observable<PrehandoverSubmitResultBean> matterSubmitRestObservable =
                new ModelSource<PrehandoverSubmitResultBean, PrehandoverServerInterface.SubmitMatter>(context, server,
                        uploadEFormSubmitMatterInterface, new Func1<String, PrehandoverSubmitResultBean>() {
                    @Override
                    public PrehandoverSubmitResultBean call(String resultJsonDataStr) {
                        Gson gson = new Gson();
                        return gson.fromJson(resultJsonDataStr, PrehandoverSubmitResultBean.class);
                    }
                })
                        .setIsDataValidFun(new Func1<PrehandoverSubmitResultBean, Boolean>() {
                            @Override
                            public Boolean call(PrehandoverSubmitResultBean loginResultBean) {
                                return loginResultBean != null;
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMode(2)
                        .Observable();

        return matterSubmitRestObservable;

    }

    /**
     * Fetches tags of the given type. Unlike the matter requests, it sends no language id and uses
     * no cache, and only a non-empty list is valid.
     */
    public static Observable<ArrayList<PrehandoverTagBean>> GetPrehandoverTagListObservable(UserInterface userLoginBean, int type) {

        Context context = getContext();
        ServerOption option = getServerOption();
        String userId = userLoginBean.getUserId();
        String userToken = userLoginBean.getUserToken();
        PrehandoverServerInterface.GetPrehandoverTagList getCicMatterTagListInterface = new PrehandoverServerInterface.GetPrehandoverTagList(userId, userToken, type);

        Observable<ArrayList<PrehandoverTagBean>> cicMatterTags = new ModelSource<ArrayList<PrehandoverTagBean>, PrehandoverServerInterface.GetPrehandoverTagList>(context, option, getCicMatterTagListInterface,
                new Func1<String,ArrayList<PrehandoverTagBean>>() {
                    @Override
                    public ArrayList<PrehandoverTagBean> call(String resultJsonDataStr) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<PrehandoverTagBean>>() {
                        }.getType();
                        return gson.fromJson(resultJsonDataStr, type);
                    }
                }).setIsDataValidFun(new Func1<ArrayList<PrehandoverTagBean>, Boolean>() {
            @Override
            public Boolean call(ArrayList<PrehandoverTagBean> resultBean) {
                return  resultBean!=null&& resultBean.size()>0;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(4)
                .Observable();

        return cicMatterTags;
    }


    /**
     * Fetches the remarks for one malfunction id as a list. Like the tag request, it sends no
     * language id and uses no cache, and an empty list is not valid.
     */
    public static Observable<ArrayList<PrehandoverMatterRemarkBean>> GetPrehandoverMatterRemarkListObservable(UserInterface userLoginBean, String malfunctionId) {
        Context context = getContext();
        ServerOption option = getServerOption();
        String userId = userLoginBean.getUserId();
        String userToken = userLoginBean.getUserToken();
        PrehandoverServerInterface.GetMalfunctionMatterRemarkList getCicMatterTagListInterface = new PrehandoverServerInterface.GetMalfunctionMatterRemarkList(userId, userToken, malfunctionId);

        Observable<ArrayList<PrehandoverMatterRemarkBean>> cicMatterTags = new ModelSource<ArrayList<PrehandoverMatterRemarkBean>, PrehandoverServerInterface.GetMalfunctionMatterRemarkList>(context, option, getCicMatterTagListInterface,
                new Func1<String,ArrayList<PrehandoverMatterRemarkBean>>() {
                    @Override
                    public ArrayList<PrehandoverMatterRemarkBean> call(String resultJsonDataStr) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<PrehandoverMatterRemarkBean>>() {
                        }.getType();
                        return gson.fromJson(resultJsonDataStr, type);
                    }
                }).setIsDataValidFun(new Func1<ArrayList<PrehandoverMatterRemarkBean>, Boolean>() {
            @Override
            public Boolean call(ArrayList<PrehandoverMatterRemarkBean> resultBean) {
                return  resultBean!=null&& resultBean.size()>0;
            }
        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(4)
                .Observable();

        return cicMatterTags;
    }


}
