/*
 * Holds process-wide repair data models and uploads the local images of a repair report before it
 * is sent. Static fields keep one shared model for each kind of data plus a lazily filled model
 * per position, and destroyAllCache resets the per-position set and two of the shared models. Both
 * uploadMatterImageObservable overloads find the items that still carry a local image path and
 * upload only those through UploadImageRequestableObservable. They then write each returned file
 * URL back into the matching item of the same object they were given.
 */
package com.welbelia.fun.malfunction.malfunctionform.model;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class MalfunctionDataManager {

    /**
     * These are public and static, so every caller in the process reads and changes the same
     * instances.
     */
    public static MalfunctionDataModel sMalfunctionDataModel = new MalfunctionDataModel();
    public static MalTypeDataModel sMalTypeDataModel = new MalTypeDataModel();
    public static RemarkDataModel sRemarkDataModel = new RemarkDataModel();
    public static boolean sIsFirstIn = true;

    private static SparseArrayCompat<MalfunctionDataModel> sMalfunctionDataModelSparse = new SparseArrayCompat<>();

    /**
     * Swaps in an empty per-position set and clears the shared malfunction and type models;
     * sRemarkDataModel and sIsFirstIn are left as they are.
     */
    public static void destroyAllCache(){
        sMalfunctionDataModelSparse = new SparseArrayCompat<>();
        sMalfunctionDataModel.destroyAllCache();
        sMalTypeDataModel.destroyAllCache();
    }

    /**
     * Lazily creates one model per position and returns that same instance on later calls until
     * destroyAllCache replaces the set.
     */
    public static MalfunctionDataModel getMalfunctionDataModel(int position){
        MalfunctionDataModel malfunctionDataModel = sMalfunctionDataModelSparse.get(position);

        if (malfunctionDataModel == null){
            malfunctionDataModel = new MalfunctionDataModel();
            sMalfunctionDataModelSparse.put(position, malfunctionDataModel);
        }

        return malfunctionDataModel;
    }

    public static Observable<MalfunctionServerInterface.UploadMalfunctionArg> uploadMatterImageObservable(UserInterface ui, MalfunctionServerInterface.UploadMalfunctionArg uploadBuzObjModel){
        // Maps each item index to its local path so every uploaded result can be put back on the
        // item it came from.
        HashMap<Integer, String> insertBuzObjFileLocalPathMap = new HashMap<>();

        ArrayList<MalfunctionBean.MalItemBean> malfunctionImage = uploadBuzObjModel.getMalfunctionImage();
        for (int i=0; i<malfunctionImage.size(); i++){
            MalfunctionBean.MalItemBean attachment = malfunctionImage.get(i);
            String fileLocalPath = attachment.getLocalImageUrl();
            // Only items with a non-empty local path are uploaded; items whose path is empty or
            // null keep their current image URL.
            if (!TextUtils.isEmpty(fileLocalPath)){//需要上传文件
                insertBuzObjFileLocalPathMap.put(i, fileLocalPath);
            }
        }

        // With nothing to upload, the argument is emitted unchanged and no request is made.
        if (insertBuzObjFileLocalPathMap.size() == 0){
            return Observable.just(uploadBuzObjModel);

        } else {

            return Observable.just(insertBuzObjFileLocalPathMap)
                    .map(new Func1<HashMap<Integer, String>, ArrayList<String>>() {
                        @Override
                        public ArrayList<String> call(HashMap<Integer, String> map) {
                            // The paths go out in the map's iteration order. The loop below pairs
                            // results with keySet in that same order, which holds because values()
                            // and keySet() of one unchanged HashMap iterate alike.
                            return new ArrayList<>(map.values());
                        }
                    })
                    .flatMap(new Func1<ArrayList<String>, Observable<ArrayList<UploadImgResult>>>() {
                        @Override
                        public Observable<ArrayList<UploadImgResult>> call(ArrayList<String> fileLocalPaths) {
                            return UploadImageRequestableObservable(ui, fileLocalPaths);
                        }
                    })
                    .map(new Func1<ArrayList<UploadImgResult>, MalfunctionServerInterface.UploadMalfunctionArg>() {
                        @Override
                        public MalfunctionServerInterface.UploadMalfunctionArg call(ArrayList<UploadImgResult> arrayList) {
                            // Result i goes to the item at the i-th key, so results must come back
                            // in the order the paths were sent. Example: items 0 and 2 have local
                            // paths a and c and item 1 has none; with paths sent as [a, c],
                            // results [r0, r1] give item 0 the FileUrl of r0 and item 2 that of
                            // r1, and item 1 is untouched. More results than keys makes keySet.get
                            // throw.
                            for (int i=0; i<arrayList.size(); i++){
                                ArrayList<Integer> keySet = new ArrayList<>(insertBuzObjFileLocalPathMap.keySet());

                                UploadImgResult uploadImgResult = arrayList.get(i);

                                Integer attachmentTypeIndex = keySet.get(i);

                                MalfunctionBean.MalItemBean attachmentItem = uploadBuzObjModel.getMalfunctionImage().get(attachmentTypeIndex);
                                attachmentItem.setImageUrl(uploadImgResult.getFileUrl());
                            }

                            // Returns the same object that was passed in, now changed in place;
                            // the local path on each item is not cleared.
                            return uploadBuzObjModel;
                        }
                    });
        }
    }

    /**
     * Runs the same steps as the overload above, applied to a MalfunctionBean instead of an upload
     * argument.
     */
    public static Observable<MalfunctionBean> uploadMatterImageObservable(UserInterface ui, MalfunctionBean uploadBuzObjModel){
        HashMap<Integer, String> insertBuzObjFileLocalPathMap = new HashMap<>();

        ArrayList<MalfunctionBean.MalItemBean> malfunctionImage = uploadBuzObjModel.getMalfunctionImage();
        for (int i=0; i<malfunctionImage.size(); i++){
            MalfunctionBean.MalItemBean attachment = malfunctionImage.get(i);
            String fileLocalPath = attachment.getLocalImageUrl();
            if (!TextUtils.isEmpty(fileLocalPath)){//需要上传文件
                insertBuzObjFileLocalPathMap.put(i, fileLocalPath);
            }
        }

        if (insertBuzObjFileLocalPathMap.size() == 0){
            return Observable.just(uploadBuzObjModel);

        } else {

            return Observable.just(insertBuzObjFileLocalPathMap)
                    .map(new Func1<HashMap<Integer, String>, ArrayList<String>>() {
                        @Override
                        public ArrayList<String> call(HashMap<Integer, String> map) {
                            return new ArrayList<>(map.values());
                        }
                    })
                    .flatMap(new Func1<ArrayList<String>, Observable<ArrayList<UploadImgResult>>>() {
                        @Override
                        public Observable<ArrayList<UploadImgResult>> call(ArrayList<String> fileLocalPaths) {
                            return UploadImageRequestableObservable(ui, fileLocalPaths);
                        }
                    })
                    .map(new Func1<ArrayList<UploadImgResult>, MalfunctionBean>() {
                        @Override
                        public MalfunctionBean call(ArrayList<UploadImgResult> uploadImgResults) {
                            for (int i=0; i<uploadImgResults.size(); i++){
                                ArrayList<Integer> keySet = new ArrayList<>(insertBuzObjFileLocalPathMap.keySet());

                                UploadImgResult uploadImgResult = uploadImgResults.get(i);

                                Integer attachmentTypeIndex = keySet.get(i);

                                MalfunctionBean.MalItemBean attachmentItem = uploadBuzObjModel.getMalfunctionImage().get(attachmentTypeIndex);
                                attachmentItem.setImageUrl(uploadImgResult.getFileUrl());
                            }

                            return uploadBuzObjModel;
                        }
                    });
        }
    }

    /**
     * Uploads the given paths as one batch through ImageModule, using the context and server
     * option read from the module singleton at call time.
     */
    private static Observable<ArrayList<UploadImgResult>> UploadImageRequestableObservable(final UserInterface ui, ArrayList<String> imageLocalPaths){
        Context context = MalfunctionModule.getInstance().getContext();
        ServerOption serverOption = MalfunctionModule.getInstance().getBgServerOption();

        // 异步处理，上传文件
        UploadMultiImageCallback uploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] fileData){
                // Reads the language from the module at the moment each request is built, not when
                // the batch starts.
                final Locale languageLocale = MalfunctionModule.getInstance().getLanguageMode();
                return new MalfunctionServerInterface.UploadMatterImage(ui, languageLocale, fileName, fileData, 1);
            }
        };

        // Parses a raw server response into an UploadImgResult. Gson maps the JSON key "FileUrl"
        // onto the field by name, so a missing key leaves FileUrl null, and that null is then
        // written as the item's image URL.
        Func1<String, UploadImgResult> imgResultFun = new Func1<String,UploadImgResult>() {
            @Override
            public UploadImgResult call(String data) {
                Gson gson = new Gson();

                return gson.fromJson(data, UploadImgResult.class);
            }
        };

        ImageModule imageModule = new ImageModule();
        Observable<ArrayList<UploadImgResult>> batchImgResultsObs = imageModule.uploadMutilImages(
                context, serverOption, uploadMultiImageCallback,
                imageLocalPaths, imgResultFun
        );

        return batchImgResultsObs;
    }

    /**
     * Has no setter and no constructor arguments, so Gson reflection is the only source of its
     * value.
     */
    public static class UploadImgResult{
        private String FileUrl;

        public String getFileUrl() {
            return FileUrl;
        }
    }
}
