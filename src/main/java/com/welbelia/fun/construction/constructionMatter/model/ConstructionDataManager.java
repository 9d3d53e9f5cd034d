/*
 * Holds the construction-matter data in three parts: an in-memory cache of server matters, places
 * and a locally stored draft matter; RxJava observables that load lists, details, tags and
 * remarks; and the upload of images followed by the submit of matters. Each server call follows
 * one pattern: a ConstructionServerInterface request built from the user's id and token (most also
 * take a language value), a Gson parser, and a ModelSource with a validity check. The list, detail
 * and place calls also get a reader and a writer over the shared static cache. The draft matter
 * uses the id "0" and is saved as JSON under a fixed key, and its photos are copied into an app
 * folder and deleted when they are removed. Before a submit, items whose image exists only on the
 * server are first fetched through Glide into a local copy, then every item with a local path is
 * uploaded and given the returned URL.
 */
package com.welbelia.fun.construction.constructionMatter.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.construction.ConstructionModule;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatterRemarkBean;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionPlace;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionSubmitResultType;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionTagBean;
import com.welbelia.fun.construction.constructionMatter.model.bean.InterfaceObj;
import com.welbelia.fun.construction.constructionMatter.model.bean.SubmitMatterArg;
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

/**
 * All members are static, and shared state lives only in sCache. The context, ServerOption and
 * language value used by the server calls come from the ConstructionModule singleton.
 */
public class ConstructionDataManager {

    private static final String TAG = ConstructionDataManager.class.getSimpleName();

    /**
     * Holds the server matter list, the place list, the local draft and a first-entry flag. The
     * matter list starts empty and the place list starts null until a place request stores one. No
     * member here is synchronized.
     */
    public static class ConstructionCache {
        private ArrayList<ConstructionMatter> mConstructionMatterArrayList = new ArrayList<>();
        /**
         * The draft is read from storage whenever a cache is constructed. That happens at class
         * initialization for sCache and again on each destroyAllCache, so ConstructionModule must
         * already supply a context at those points.
         */
        private ConstructionMatter mLocalConstructionMatter = loadLocalConstructionMatter();
        private ArrayList<ConstructionPlace> mConstructionPlaceArrayList;
        /**
         * Starts true and is only cleared by disableFirstInTag, so it becomes true again only when
         * destroyAllCache builds a new cache.
         */
        private boolean mFirstIn = true;

        /**
         * When nothing is stored, the saved value is the empty string, which Gson turns into null,
         * so a new empty draft is used instead. This means the field never starts out null.
         */
        private static ConstructionMatter loadLocalConstructionMatter() {
            final ConstructionMatter stored = getConstructionMatterFromStorage();
            return stored != null ? stored : ConstructionMatter.newLocalEmptyInstance();
        }

        public ArrayList<ConstructionMatter> getConstructionMatterArrayList() {
            return mConstructionMatterArrayList;
        }

        public void setConstructionMatterArrayList(ArrayList<ConstructionMatter> constructionMatterArrayList) {
            this.mConstructionMatterArrayList = constructionMatterArrayList;
        }

        /**
         * Linear search by id over the server list only, returning the first match or null. Unlike
         * getMatter8id, it does not map "0" to the draft.
         */
        public ConstructionMatter getConstructionMatter(final String matterId) {

            for (ConstructionMatter item : mConstructionMatterArrayList) {
                if (item.getMatterId().equals(matterId)) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Replaces, at the same index, the first element that ConstructionMatter.equals reports as
         * equal, which keeps list order for repeated detail loads. If there is no equal element,
         * the matter is appended at the end, so a null or never-seen matter grows the list.
         */
        public void setConstructionMatter(final ConstructionMatter matter) {

            for (int i = 0; i < mConstructionMatterArrayList.size(); i++) {
                if (mConstructionMatterArrayList.get(i).equals(matter)) {
                    mConstructionMatterArrayList.remove(i);
                    mConstructionMatterArrayList.add(i, matter);
                    return;
                }
            }
            mConstructionMatterArrayList.add(matter);

        }

        /**
         * The id "0" means the local draft, which is the same convention getMatterDetailObservable
         * uses. Any other id is looked up like getConstructionMatter, except that an exception
         * during the search yields null instead of propagating.
         */
        public ConstructionMatter getMatter8id(final String constructionMatterId) {

            if ("0".equals(constructionMatterId)) {
                return getLocalConstructionMatter();
            }

            try {
                for (ConstructionMatter item : mConstructionMatterArrayList) {
                    if (item.getMatterId().equals(constructionMatterId)) {
                        return item;
                    }
                }
            } catch (Exception e) {

            }
            return null;
        }


        /**
         * Same effect as setConstructionMatterArrayList. The list is kept by reference, so later
         * changes the caller makes to it show up in the cache.
         */
        public void setConstructionMatterList(ArrayList<ConstructionMatter> constructionMatterList) {
            mConstructionMatterArrayList = constructionMatterList;
        }

        public ConstructionMatter getLocalConstructionMatter() {
            return mLocalConstructionMatter;
        }

        /**
         * Deletes each item's local image file, removes the items and then saves the now empty
         * draft. The draft object itself stays in place, so holders of it see the cleared list.
         */
        public void clearLocalConstructionMatter() {
            if (mLocalConstructionMatter == null) {
                return;
            }
            final ArrayList<ConstructionItem> matterList = mLocalConstructionMatter.getMatterList();
            if (matterList != null) {
                // Walk backwards so that removing an item does not skip the next one
                for (int i = matterList.size() - 1; i >= 0; i--) {
                    removePicture4Matter(mLocalConstructionMatter, i);
                }
            }
            mLocalConstructionMatter.getMatterList().clear();
            saveLocalConstructionMatter();
        }

        public void setLocalConstructionMatter(ConstructionMatter localConstructionMatter) {
            mLocalConstructionMatter = localConstructionMatter;
        }

        public ArrayList<ConstructionPlace> getConstructionPlace() {
            return mConstructionPlaceArrayList;
        }

        public void setConstructionPlace(ArrayList<ConstructionPlace> constructionPlaceList) {
            mConstructionPlaceArrayList = constructionPlaceList;
        }

        /**
         * Writes the current draft as JSON. A null draft is stored as the empty string, which
         * loads back as a new empty draft.
         */
        public void saveLocalConstructionMatter() {
            ConstructionDataManager.putConstructionMatter2Storage(mLocalConstructionMatter);
        }

        public boolean isFirstIn() {
            return mFirstIn;
        }

        public void disableFirstInTag() {
            mFirstIn = false;
        }

        /**
         * Drops every item whose isEmpty() is true, using the iterator's remove so the loop stays
         * valid. The change is in memory only: nothing is written to storage, and no image files
         * are deleted.
         */
        public void clearEmptyItem4LocalConstructionMatter() {
            if (mLocalConstructionMatter == null) {
                return;
            }

            ArrayList<ConstructionItem> items = mLocalConstructionMatter.getMatterList();

            if (items == null) return;

            Iterator<ConstructionItem> it = items.iterator();
            while (it.hasNext()) {
                final ConstructionItem item = it.next();
                if (item.isEmpty()) {
                    it.remove();
                }
            }

        }

        /**
         * Counts only the server list, so the local draft never makes this true.
         */
        public boolean isMatterExist() {
            return mConstructionMatterArrayList.size() > 0;
        }
    }

    /**
     * Public and non-final, so destroyAllCache can swap it. getCache() must therefore be called
     * each time to see the current cache.
     */
    public static ConstructionCache sCache = new ConstructionCache();

    public static ConstructionCache getCache() {
        return sCache;
    }

    /**
     * This replaces the whole cache object. Code that kept an earlier getCache() result still sees
     * the old data, and the new draft is read back from storage, or is empty if none is stored.
     */
    public static void destroyAllCache() {
        sCache = new ConstructionCache();
    }

    /**
     * Emits a fixed list of three places once, with no server request and no use of the cache.
     */
    public static Observable<ArrayList<ConstructionPlace>> getPositionStrListObservable() {

        ArrayList<ConstructionPlace> list = new ArrayList<ConstructionPlace>();
        list.add(new ConstructionPlace("客厅家私家电"));
        list.add(new ConstructionPlace("客厅家私家1"));
        list.add(new ConstructionPlace("客厅家私家电2"));

        return Observable.just(list);

    }

    /**
     * 把拍照图片加入到缺陷的List中, 并返回该图片在该List中的位置.
     *
     * @param oldPhotoPath
     * @return
     */
    public static int createPicture2Matter(ConstructionMatter matter, String oldPhotoPath) {

        // The name joins the matter id and the current time in milliseconds. For example, matter
        // id "0" at millis 12345 gives "0_12345.png", so two photos taken in the same millisecond
        // for one matter would map to the same file.
        final String fileName = String.format("%1$s_%2$s.png", matter.getMatterId(), new DateTime().getMillis());
        // The new item points at the copy in the app folder, not the original photo.
        // removePicture4Matter later deletes that copy.
        final String newPhotoPath = copyImgFile(oldPhotoPath, fileName);
        final ConstructionItem construction = ConstructionItem.newLocalPictureInstance(newPhotoPath);
        final int index = matter.addConstructionMatter(construction);
        return index;
    }

    /**
     * @param sourceLocation
     * @param fileName
     */
    public static String copyImgFile(String sourceLocation, String fileName) {

        // Every copy lands in the directory from getAppTempleFilePath, which is created on demand.
        final File targetPath = getAppTempleFilePath();

        final File targetFile = new File(targetPath, fileName);
        final File sourceF = new File(sourceLocation);

        Log.v(TAG, "sourceLocation: " + sourceF);
        Log.v(TAG, "targetLocation: " + targetFile);

        final int BUFFER_SIZE = 1024;
        try {
            // If the source is missing, nothing is written and only a log line is emitted. The
            // target path is still returned.
            if (sourceF.exists()) {
                // FileOutputStream creates the target or truncates an existing one, and
                // try-with-resources closes both streams even if the copy throws.
                try (InputStream in = new FileInputStream(sourceF);
                     OutputStream out = new FileOutputStream(targetFile)) {
                    // Copy the bits from input stream to output stream
                    byte[] buf = new byte[BUFFER_SIZE];
                    int len;
                    // read returns -1 at end of file, and the loop ends there.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }
                Log.v(TAG, "Copy file successconstruction.");
            } else {
                Log.v(TAG, "Copy file failed. Source file missing.");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return targetFile.getPath();
    }

    /**
     * 获取APP临时文件夹.
     *
     * @return
     */
    private static File getAppTempleFilePath() {
        // Path layout is <FileUtilAndroidV11 directory>/CardApp/<application name>, so each app
        // name gets its own folder.
        final StringBuilder sb = new StringBuilder();
        sb.append(
                FileUtilAndroidV11.getDirectory()
                        .toString())
                .append("/CardApp/").append(SysRes.getApplicationName(getContext()));
        final File targetPath = new File(sb.toString());
        // mkdirs also creates missing parent folders. Its result is not checked.
        if (!targetPath.exists()) {
            targetPath.mkdirs();
        }

        return targetPath;
    }

    /**
     * Returns true after the item is removed. If position is out of range, get throws before
     * anything changes, and the method returns false with the list untouched.
     */
    public static boolean removePicture4Matter(ConstructionMatter matter, final int position) {
        try {
            final ArrayList<ConstructionItem> matterList = matter.getMatterList();
            final String oldPath = matterList.get(position).getLocalImageUrl();
            // The file is deleted only when the item has a local path, and the delete result is
            // ignored. The item is removed from the list either way.
            if (TextUtils.isEmpty(oldPath) == false) {
                final File file = new File(oldPath);
                file.delete();
            }
            matterList.remove(position);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Keys under which the last used phone and place are kept through Helper_SpV2, the same store
     * that holds the draft.
     */
    public static final String FUL_MATTER_MOBILE_PHONE = "ConstructionMatter_MobilePhone";
    public static final String FUL_MATTER_MATTER_PLACE = "ConstructionMatter_MatterPlace";

    public static void saveDefaultMobilePhone(final String mobilePhone) {
        Helper_SpV2.put(getContext(), FUL_MATTER_MOBILE_PHONE, mobilePhone);
    }

    /**
     * A saved non-empty phone always wins and is returned at once, even if it is "N/A". Otherwise
     * the user's own phone is used, and "N/A" becomes "". For example, with nothing saved and a
     * user phone of "N/A", the result is "".
     */
    public static String getDefaultMobilePhone(UserInterface userContext) {
        String phone = (String) Helper_SpV2.get(getContext(), FUL_MATTER_MOBILE_PHONE, "");
        if (TextUtils.isEmpty(phone) == false) {
            return phone;
        } else {
            phone = userContext.getMobilePhone();
        }
        if ("N/A".equals(phone)) {
            phone = "";
        }
        return phone;
    }

    public static void saveDefaultMatterPlace(final ConstructionPlace place) {
        // The place is stored as JSON so that getDefaultMatterPlace can rebuild it with Gson.
        Helper_SpV2.put(getContext(), FUL_MATTER_MATTER_PLACE, new Gson().toJson(place));
    }

    public static ConstructionPlace getDefaultMatterPlace() {
        // With nothing saved, the empty string parses to null, so the result can be null. The
        // catch only covers malformed JSON, which yields a place with an empty name.
        final String json = (String) Helper_SpV2.get(getContext(), FUL_MATTER_MATTER_PLACE, "");
        try {
            return new Gson().fromJson(json, ConstructionPlace.class);
        } catch (Exception e) {
            return new ConstructionPlace("");
        }
    }

    public static final String KEY_LOCAL_FUL_MATTER = "key_LocalConstructionMatter";

    /**
     * Returns null when nothing is stored, because Gson maps the empty string to null.
     * loadLocalConstructionMatter relies on this.
     */
    private static ConstructionMatter getConstructionMatterFromStorage() {
        final String json = (String) Helper_SpV2.get(getContext(), KEY_LOCAL_FUL_MATTER, "");
        return new Gson().fromJson(json, ConstructionMatter.class);
    }

    private static void putConstructionMatter2Storage(final ConstructionMatter constructionMatter) {
        final Context context = getContext();

        // Null is written as the empty string, so the next load reads back null and starts a new
        // empty draft.
        if (constructionMatter != null) {
            Helper_SpV2.put(context, KEY_LOCAL_FUL_MATTER, new Gson().toJson(constructionMatter));
        } else {
            Helper_SpV2.put(context, KEY_LOCAL_FUL_MATTER, "");
        }
    }

    /**
     * nextServerDataTag and previousTag are passed unchanged into the request. Paging is therefore
     * decided by the caller and the server, not here.
     */
    public static Observable<ArrayList<ConstructionMatter>> getMatterListObservable(UserInterface user, String nextServerDataTag, String previousTag) {

        final Context context = getContext();
        final ServerOption serverOption = getServerOption();
        final String userId = user.getUserId();
        final String userToken = user.getUserToken();
        final int language = getLanguageType();

        final ConstructionServerInterface.GetMatterList getMatterList = new ConstructionServerInterface.GetMatterList(
                userId,
                userToken,
                language,
                nextServerDataTag,
                previousTag);

        // The server JSON is first parsed as ParseObj elements, then converted by
        // ConstructionMatter.newServerInstanceList.
        final Func1<String, ArrayList<ConstructionMatter>> onParseServerData = new Func1<String, ArrayList<ConstructionMatter>>() {

            @Override
            public ArrayList<ConstructionMatter> call(String s) {
                final Type type = new TypeToken<ArrayList<ConstructionMatter.ParseObj>>() {
                }.getType();
                final ArrayList<ConstructionMatter.ParseObj> list = new Gson().fromJson(s, type);

                return ConstructionMatter.newServerInstanceList(list);
            }
        };

        return new ModelSource<ArrayList<ConstructionMatter>, ConstructionServerInterface.GetMatterList>(
                context,
                serverOption,
                getMatterList,
                onParseServerData
        ).setIsDataValidFun(new Func1<ArrayList<ConstructionMatter>, Boolean>() {
            @Override
            public Boolean call(ArrayList<ConstructionMatter> constructionMatterArrayList) {
                // A null or empty list counts as invalid data.
                return constructionMatterArrayList != null && constructionMatterArrayList.size() > 0;

            }
        }).setLogMode(true, true).setMemoryFun(new Func1<ConstructionServerInterface.GetMatterList, ArrayList<ConstructionMatter>>() {
            @Override
            public ArrayList<ConstructionMatter> call(ConstructionServerInterface.GetMatterList getMatterList) {
                // The reader ignores the request, including its paging tags, and hands back the
                // whole cached matter list.
                return getCache().getConstructionMatterArrayList();
            }
        }, new Action1<ArrayList<ConstructionMatter>>() {
            @Override
            public void call(ArrayList<ConstructionMatter> constructionMatters) {
                // The writer replaces the cached list with the one it receives rather than
                // appending to it.
                getCache().setConstructionMatterArrayList(constructionMatters);
            }
        }).setMode(4).Observable();
    }

    private static int getLanguageType() {
        // Picks one of the three given values according to the module's language mode. The value
        // is read on every call, so a mode change applies to the next request.
        return SysRes.chooseContentAccordingToLanguageMode(ConstructionModule.getInstance().getLanguageMode(), 2, 2, 1);
    }

    private static ServerOption getServerOption() {
        return ConstructionModule.getInstance().getServerOption();
    }

    /**
     * All server calls and storage access use this context, so ConstructionModule must be set up
     * before any method here runs.
     */
    private static Context getContext() {
        return ConstructionModule.getInstance().getContext();
    }

    /**
     * @param user
     * @param engineeringChangesId 如果为 “0”, 则获取本地缓存的.
     */
    public static Observable<ConstructionMatter> getMatterDetailObservable(UserInterface user, final String engineeringChangesId, String previousTag) {
        // The id "0" never reaches the server. It returns the cached draft as a one-item
        // observable.
        if ("0".equals(engineeringChangesId)) {
            ConstructionMatter constructionMatter = getCache().getLocalConstructionMatter();
            // This can only be null after setLocalConstructionMatter(null). A fresh draft is then
            // built with the saved default phone and place, and it is kept in the cache but not
            // saved.
            if (constructionMatter == null) {
                constructionMatter = ConstructionMatter.newLocalEmptyInstance(getDefaultMobilePhone(user), getDefaultMatterPlace());
                getCache().setLocalConstructionMatter(constructionMatter);
            }

            return Observable.just(constructionMatter);
        } else {
            final Context context = getContext();
            final ServerOption serverOption = getServerOption();
            final String userId = user.getUserId();
            final String userToken = user.getUserToken();
            final int language = getLanguageType();

            final ConstructionServerInterface.GetMatterDetail getMatterDetail = new ConstructionServerInterface.GetMatterDetail(
                    userId,
                    userToken,
                    language,
                    engineeringChangesId,
                    previousTag);

            final Func1<String, ConstructionMatter> onParseServerData = new Func1<String, ConstructionMatter>() {

                @Override
                public ConstructionMatter call(String s) {
                    // The detail JSON maps straight onto ConstructionMatter, with no ParseObj step
                    // as in the list call.
                    return new Gson().fromJson(s, ConstructionMatter.class);
                }
            };

            return new ModelSource<ConstructionMatter, ConstructionServerInterface.GetMatterDetail>(
                    context,
                    serverOption,
                    getMatterDetail,
                    onParseServerData
            ).setIsDataValidFun(new Func1<ConstructionMatter, Boolean>() {
                @Override
                public Boolean call(ConstructionMatter engineeringChanges) {
                    return engineeringChanges != null;
                }
            }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ConstructionMatter>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMemoryFun(new Func1<ConstructionServerInterface.GetMatterDetail, ConstructionMatter>() {
                @Override
                public ConstructionMatter call(ConstructionServerInterface.GetMatterDetail getMatterDetail) {
                    // The reader looks the matter up by id in the cached server list. The writer
                    // at setConstructionMatter replaces the equal entry or appends, so a detail
                    // load can add a matter the list never had.
                    return getCache().getConstructionMatter(engineeringChangesId);
                }
            }, new Action1<ConstructionMatter>() {
                @Override
                public void call(ConstructionMatter constructionMatter) {
                    getCache().setConstructionMatter(constructionMatter);
                }
            }).setMode(2).Observable();
        }

    }


    public static Observable<ArrayList<ConstructionPlace>> getMatterPlaceListObservable(UserInterface user) {
        final Context context = getContext();
        final ServerOption serverOption = getServerOption();
        final String userId = user.getUserId();
        final String userToken = user.getUserToken();
        final int languageType = getLanguageType();

        final ConstructionServerInterface.GetMatterPlaceList getMatterType = new ConstructionServerInterface.GetMatterPlaceList(
                userId,
                userToken,
                languageType);

        final Func1<String, ArrayList<ConstructionPlace>> onParseServerData = new Func1<String, ArrayList<ConstructionPlace>>() {

            @Override
            public ArrayList<ConstructionPlace> call(String s) {
                final Type type = new TypeToken<ArrayList<ConstructionPlace>>() {
                }.getType();
                // The JSON array maps straight onto ConstructionPlace elements.
                final ArrayList<ConstructionPlace> list = new Gson().fromJson(s, type);

                return list;
            }
        };

        return new ModelSource<ArrayList<ConstructionPlace>, ConstructionServerInterface.GetMatterPlaceList>(
                context,
                serverOption,
                getMatterType,
                onParseServerData
        ).setIsDataValidFun(new Func1<ArrayList<ConstructionPlace>, Boolean>() {
            @Override
            public Boolean call(ArrayList<ConstructionPlace> list) {
                // A null or empty place list counts as invalid.
                return list != null && list.size() > 0;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ArrayList<ConstructionPlace>>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMemoryFun(new Func1<ConstructionServerInterface.GetMatterPlaceList, ArrayList<ConstructionPlace>>() {
            @Override
            public ArrayList<ConstructionPlace> call(ConstructionServerInterface.GetMatterPlaceList getEngineeringChangeType) {
                // Returns null until a place result has been stored, and
                // getPositionStrListObservable does not fill this field.
                return getCache().getConstructionPlace();
            }
        }, new Action1<ArrayList<ConstructionPlace>>() {
            @Override
            public void call(ArrayList<ConstructionPlace> engineeringChangesCategories) {
                // The received place list replaces the cached one.
                getCache().setConstructionPlace(engineeringChangesCategories);
            }
        }).setMode(2).Observable();
    }


    /**
     * The id is sent as given, including "0". No memory reader or writer is set, so the result
     * never touches the cache.
     */
    public static Observable<ConstructionSubmitResultType> submitTextMatterObservable(UserInterface user, final String engineeringChangesId) {

        final Context context = getContext();
        final ServerOption serverOption = getServerOption();
        final String userId = user.getUserId();
        final String userToken = user.getUserToken();
        final int language = getLanguageType();

        final ConstructionServerInterface.SubmitTextMatter submitTextMatter = new ConstructionServerInterface.SubmitTextMatter(
                userId,
                userToken,
                language,
                engineeringChangesId);

        final Func1<String, ConstructionSubmitResultType> onParseServerData = new Func1<String, ConstructionSubmitResultType>() {

            @Override
            public ConstructionSubmitResultType call(String s) {
                return new Gson().fromJson(s, ConstructionSubmitResultType.class);
            }
        };

        return new ModelSource<ConstructionSubmitResultType, ConstructionServerInterface.SubmitTextMatter>(
                context,
                serverOption,
                submitTextMatter,
                onParseServerData
        ).setIsDataValidFun(new Func1<ConstructionSubmitResultType, Boolean>() {
            @Override
            public Boolean call(ConstructionSubmitResultType result) {
                return result != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ConstructionSubmitResultType>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(2).Observable();

    }

    public static Observable<SubmitMatterArg> uploadMatterImageObservable(final SubmitMatterArg constructionMatter) {
        // Works in two stages. First every item is given a local image file, then the items with
        // local files are uploaded.
        return getMultiImages(constructionMatter.getRequestMatterList()).flatMap(new Func1<ArrayList<ConstructionItem>, Observable<SubmitMatterArg>>() {
            @Override
            public Observable<SubmitMatterArg> call(ArrayList<ConstructionItem> list) {
                // The zipped list is ignored because createLocalImageFromServerObservable sets the
                // local path on the same item objects that the argument holds.
                return uploadMatterImageObservable1(constructionMatter);
            }
        });
    }

    public static Observable<SubmitMatterArg> uploadMatterImageObservable1(final SubmitMatterArg constructionMatter) {
        // Maps each item position to its local image path. Items with no local path are skipped,
        // so their image URL is left as it was.
        final HashMap<Integer, String> lMap = new HashMap<>();//<position, path>
        final List<ConstructionItem> appList = constructionMatter.getRequestMatterList();

        for (int i = 0; i < appList.size(); i++) {
            final String imagePath = appList.get(i).getLocalImageUrl();
            if (TextUtils.isEmpty(imagePath) == false) {
                lMap.put(i, imagePath);
            }
        }

        // If no item has a local image, the argument is emitted unchanged and no upload happens.
        if (lMap.size() == 0) {
            return Observable.just(constructionMatter);
        } else {

            return Observable.just(lMap).map(new Func1<HashMap<Integer, String>, ArrayList<String>>() {
                @Override
                public ArrayList<String> call(HashMap<Integer, String> integerStringHashMap) {
                    // A HashMap iterates values() and keySet() in the same order while it is
                    // unchanged. The paths sent here therefore line up with the keys used below.
                    return new ArrayList<String>(integerStringHashMap.values());
                }
            }).flatMap(new Func1<ArrayList<String>, Observable<ArrayList<InterfaceObj.UploadImgResult>>>() {
                @Override
                public Observable<ArrayList<InterfaceObj.UploadImgResult>> call(ArrayList<String> list) {

                    return UploadImageRequestableObservable(constructionMatter.getUser(), list);
                }
            }).map(new Func1<ArrayList<InterfaceObj.UploadImgResult>, SubmitMatterArg>() {
                @Override
                public SubmitMatterArg call(ArrayList<InterfaceObj.UploadImgResult> list) {
                    // Pairs the i-th upload result with the i-th key, assuming results come back
                    // in the order of the paths sent. For example, items [a:"/p1", b:none,
                    // c:"/p3"] give keys [0, 2], so result 0 goes to a and result 1 goes to c.
                    for (int i = 0; i < list.size(); i++) {
                        final ArrayList<Integer> keyList = new ArrayList<Integer>(lMap.keySet());
                        final InterfaceObj.UploadImgResult uploadImgResult = list.get(i);
                        final Integer appListItemPosition = keyList.get(i);
                        constructionMatter.getRequestMatterList().get(appListItemPosition).setImageUrl(uploadImgResult.getFileUrl());
                    }
                    return constructionMatter;
                }
            });

        }

    }

    /**
     * Builds one observable per item and zips them, so the output list follows the input order and
     * is emitted only after every item has emitted.
     */
    public static Observable<ArrayList<ConstructionItem>> getMultiImages(List<ConstructionItem> tasks) {
        final ArrayList<Observable<ConstructionItem>> observables = new ArrayList<>();
        for (ConstructionItem item : tasks) {
            observables.add(createLocalImageFromServerObservable(item, ConstructionModule.getInstance().getContext()));

        }

        return Observable.zip(observables, new FuncN<ArrayList<ConstructionItem>>() {
            @Override
            public ArrayList<ConstructionItem> call(Object... args) {
                ArrayList<ConstructionItem> result = new ArrayList<>();
                for (Object oneObject : args) {
                    result.add((ConstructionItem) oneObject);
                }
                return result;
            }
        });
    }

    /**
     * 根据 originalServiceImageUrl, 从 Glide 的缓存中，获取本地 file 路径。
     *
     * @param engineeringChangesImage
     * @return
     */
    public static Observable<ConstructionItem> createLocalImageFromServerObservable(final ConstructionItem engineeringChangesImage, final Context context) {
        // Emits the item with a local file path set, downloading its server image through Glide
        // when it has no local path yet.
        final Observable<ConstructionItem> result = Observable.just(engineeringChangesImage);

        // An item that already has a local path is emitted at once, on the subscribing thread.
        if (TextUtils.isEmpty(engineeringChangesImage.getLocalImageUrl()) == false) {
            return result;
        } else {
            // The Glide get() call blocks until the file is ready, so the work is moved to a new
            // thread.
            return result.observeOn(Schedulers.newThread()).map(new Func1<ConstructionItem, ConstructionItem>() {
                @Override
                public ConstructionItem call(ConstructionItem engineeringChangesImage) {
                    try {
                        // downloadOnly at original size returns the file Glide holds for that URL,
                        // fetching it if it is not cached.
                        final File file = Glide.with(context)
                                .load(engineeringChangesImage.getOriginalServiceImageUrl())
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get();
                        if (file == null) {
                            return null;
                        } else {
                            // Copies Glide's file to a new name beside it and points the item at
                            // that copy.
                            final String tempFilePath = getCopyFilePath(file);
                            engineeringChangesImage.setLocalImageUrl(tempFilePath);
                            return engineeringChangesImage;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // On any caught exception, the item comes back with its local path still
                    // empty. uploadMatterImageObservable1 then leaves it out of the upload.
                    return engineeringChangesImage;
                }
            });
        }
    }

    /**
     * Example: a cached file at "/cache/abc.0" at millis 12345 is copied to
     * "/cache/abc.0-temp-12345". IOException from the copy propagates to the caller.
     */
    private static String getCopyFilePath(File originFile) throws IOException {

        final String oldFileName = originFile.getName();
        final String newFileName = oldFileName + "-temp-" + DateTime.now().getMillis();
        final String oldFilePath = originFile.getPath();

        final String newFilePath = oldFilePath.replace(oldFileName, newFileName);


        copy(originFile, new File(newFilePath));

        return newFilePath;
    }

    public static void copy(File src, File dst) throws IOException {
        // FileOutputStream creates dst or truncates it. Both streams, and with them their
        // channels, are closed when the block ends.
        try (FileInputStream inStream = new FileInputStream(src);
             FileOutputStream outStream = new FileOutputStream(dst)) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            // Asks for the whole source length in a single transferTo call starting at offset
            // zero.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
    }

    /**
     * Hands the paths to ImageModule.uploadMutilImages, which emits one list of parsed upload
     * results.
     */
    private static Observable<ArrayList<InterfaceObj.UploadImgResult>> UploadImageRequestableObservable(final UserInterface userLoginBean, final ArrayList<String> localWholePaths) {
        final Context context = getContext();
        final ServerOption serverOption = getServerOption();

        final UploadMultiImageCallback multiImageCallback = new UploadMultiImageCallback() {

            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String localCompressImagePath, byte[] compressImages) {
                final String userId = userLoginBean.getUserId();
                final String token = userLoginBean.getUserToken();
                final int languageType = getLanguageType();

                return new ConstructionServerInterface.UploadMatterImage(userId, token, languageType, localCompressImagePath, compressImages);
            }
        };

        final Func1<String, InterfaceObj.UploadImgResult> parser = new Func1<String, InterfaceObj.UploadImgResult>() {
            @Override
            public InterfaceObj.UploadImgResult call(String data) {
                // Each server reply is parsed into one UploadImgResult, and its getFileUrl() is
                // what uploadMatterImageObservable1 writes back onto the item.
                return new Gson().fromJson(data, InterfaceObj.UploadImgResult.class);
            }
        };


        final Observable<ArrayList<InterfaceObj.UploadImgResult>> serverData =
                new ImageModule().uploadMutilImages(context, serverOption, multiImageCallback, localWholePaths, parser);

        return serverData;

    }


    /**
     * The request is built from the whole argument, so image URLs set on its items by
     * uploadMatterImageObservable are part of what it receives. No cache is involved.
     */
    public static Observable<ConstructionSubmitResultType> submitMatterObservable(SubmitMatterArg arg) {


        final Context context = getContext();
        final ServerOption serverOption = getServerOption();

        final ConstructionServerInterface.SubmitMatter submitMatter = new ConstructionServerInterface.SubmitMatter(arg);

        final Func1<String, ConstructionSubmitResultType> onParseServerData = new Func1<String, ConstructionSubmitResultType>() {
            @Override
            public ConstructionSubmitResultType call(String s) {
                return new Gson().fromJson(s, ConstructionSubmitResultType.class);
            }
        };


        return new ModelSource<ConstructionSubmitResultType, ConstructionServerInterface.SubmitMatter>(
                context,
                serverOption,
                submitMatter,
                onParseServerData
        ).setIsDataValidFun(new Func1<ConstructionSubmitResultType, Boolean>() {
            @Override
            public Boolean call(ConstructionSubmitResultType result) {
                return result != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ConstructionSubmitResultType>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(2).Observable();

    }

    /**
     * Uses only the user's id and token plus the numeric matter id, with no language value. A null
     * or empty tag list counts as invalid, and nothing is cached.
     */
    public static Observable<ArrayList<ConstructionTagBean>> GetConstructionTagListObservable(
            UserInterface user, int matterId) {

        final Context context = getContext();
        final ServerOption serverOption = getServerOption();
        final String userId = user.getUserId();
        final String userToken = user.getUserToken();

        final ConstructionServerInterface.GetConstructionTagList getConstructionTagList = new ConstructionServerInterface.GetConstructionTagList(
                userId,
                userToken,
                matterId);

        final Func1<String, ArrayList<ConstructionTagBean>> onParseServerData = new Func1<String, ArrayList<ConstructionTagBean>>() {

            @Override
            public ArrayList<ConstructionTagBean> call(String s) {
                final Type type = new TypeToken<ArrayList<ConstructionTagBean>>() {
                }.getType();
                return new Gson().fromJson(s, type);

            }
        };

        return new ModelSource<ArrayList<ConstructionTagBean>, ConstructionServerInterface.GetConstructionTagList>(
                context,
                serverOption,
                getConstructionTagList,
                onParseServerData
        ).setIsDataValidFun(new Func1<ArrayList<ConstructionTagBean>, Boolean>() {
            @Override
            public Boolean call(ArrayList<ConstructionTagBean> list) {
                return list != null && list.size() > 0;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ArrayList<ConstructionTagBean>>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(4).Observable();

    }


    /**
     * 获取维修进度
     */
    public static Observable<ArrayList<ConstructionMatterRemarkBean>> GetConstructionMatterRemarkListObservable(
            UserInterface user, final String matterId) {

        // Same pattern as the tag list, keyed by a string matter id. An empty remark list counts
        // as invalid data, and the result is not cached.
        final Context context = getContext();
        final ServerOption serverOption = getServerOption();
        final String userId = user.getUserId();
        final String userToken = user.getUserToken();

        final ConstructionServerInterface.GetMalfunctionMatterRemarkList list = new ConstructionServerInterface.GetMalfunctionMatterRemarkList(
                userId,
                userToken,
                matterId);

        final Func1<String, ArrayList<ConstructionMatterRemarkBean>> onParseServerData = new Func1<String, ArrayList<ConstructionMatterRemarkBean>>() {

            @Override
            public ArrayList<ConstructionMatterRemarkBean> call(String s) {
                final Type type = new TypeToken<ArrayList<ConstructionMatterRemarkBean>>() {
                }.getType();
                return new Gson().fromJson(s, type);
            }
        };

        return new ModelSource<ArrayList<ConstructionMatterRemarkBean>, ConstructionServerInterface.GetMalfunctionMatterRemarkList>(
                context,
                serverOption,
                list,
                onParseServerData
        ).setIsDataValidFun(new Func1<ArrayList<ConstructionMatterRemarkBean>, Boolean>() {
            @Override
            public Boolean call(ArrayList<ConstructionMatterRemarkBean> list) {
                return list != null && list.size() > 0;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ArrayList<ConstructionMatterRemarkBean>>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(4).Observable();

    }

}
