/*
 * Provides the data access for defect records: it plugs defect-specific request builders and Gson
 * parsing into BaseBuzObjDataManager, and adds its own update and submit operations. Context,
 * server options and locale come from the FulModule singleton each time a request is built. Every
 * extra operation wraps one HttpRequestable in a ModelSource configured the same way; ModelSource
 * parses the reply into a ResultBean and treats a null parse as invalid. Several operations first
 * upload local images through ImageModule, write the returned URLs back into the same argument
 * object, and only then flatMap into the submit request. A single paged cache is kept in a field;
 * it receives the latest list argument before it builds its first-page requester.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FollowUpListInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.InterfaceObj;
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
 * The seven argument classes after ResultBean tie each base-class operation to one
 * DefectServerInterface argument type, and the override signatures below must use those same
 * types. Reordering them would break compilation of the overrides.
 */
public class DefectDataModel extends BaseBuzObjDataManager<DefectBean, ResultBean,
        DefectServerInterface.UploadRepairArg
        , DefectServerInterface.DeleteRepairArg
        , DefectServerInterface.GetRepairDetailArg
        , DefectServerInterface.GetRepairDetail4EditingArg
        , DefectServerInterface.GetRepairListArg
        , DefectServerInterface.GetRepairMultiListArg
        , DefectServerInterface.ModifyRepairArg> {
    private static final String TAG = DefectDataModel.class.getSimpleName();
    /**
     * Holds paged DefectBean results for the multi-list query. It is public and is replaced rather
     * than cleared by destroyAllCache and destroyBuzObjMultiCache, so any code still holding the
     * old reference keeps reading the old data. Every creation point passes 10 to the constructor,
     * so keep these values in step.
     */
    public RepairMultiPageBuzObjCache mRepairMultiPageCache;

    public DefectDataModel() {
        super();
        mRepairMultiPageCache = new RepairMultiPageBuzObjCache(10);
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        mRepairMultiPageCache = new RepairMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return FulModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return FulModule.getInstance().getServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return FulModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged cache and leaves every cache owned by the base class untouched, unlike
     * destroyAllCache.
     */
    public void destroyBuzObjMultiCache() {
        mRepairMultiPageCache = new RepairMultiPageBuzObjCache(10);
    }

    public RepairMultiPageBuzObjCache getRepairMultiPageCache() {
        return mRepairMultiPageCache;
    }

    /**
     * The class is a non-static inner class so it can reach the outer instance's getLanguageMode
     * and createGetBuzObjMultiListRequestable through DefectDataModel.this.
     */
    public class RepairMultiPageBuzObjCache extends MultiPageBuzObjDataSet<DefectBean> {
        /**
         * Null until setGetBuzObjMultiListArg is called. createFirstPageRequester passes whatever
         * is stored here, so the argument must be set before the first page is requested.
         */
        private DefectServerInterface.GetRepairMultiListArg mGetBuzObjMultiListArg;

        public RepairMultiPageBuzObjCache(int cacheSize) {
            super(cacheSize);
        }

        public void setGetBuzObjMultiListArg(DefectServerInterface.GetRepairMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale lang = DefectDataModel.this.getLanguageMode();
            return DefectDataModel.this.createGetBuzObjMultiListRequestable(lang, 1, mGetBuzObjMultiListArg);
        }
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale lang, int page, DefectServerInterface.GetRepairMultiListArg param) {
        return DefectServerInterface.GetMultiRepairList.getInstance(param, lang);
    }

    @Override
    protected MultiPageBuzObjDataSet<DefectBean> getBuzObjMultiPageCache(DefectServerInterface.GetRepairMultiListArg param) {
        mRepairMultiPageCache.setGetBuzObjMultiListArg(param);
        return mRepairMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale lang, DefectServerInterface.GetRepairListArg param) {
        return DefectServerInterface.GetRepairList.newInstance(lang, param);
    }

    @Override
    protected List<DefectBean> parseBuzObjListFromResult(String result) {
        return new Gson().fromJson(result, new TypeToken<ArrayList<DefectBean>>() {
        }.getType());
    }

    @Override
    protected DefectBean createDefaultBuzObjObservable(DefectServerInterface.GetRepairDetail4EditingArg param) {
        return new DefectBean();
    }

    @Override
    protected String serializationBuzObj(DefectBean tsBuzObj) {
        return new Gson().toJson(tsBuzObj);
    }

    @Override
    protected DefectBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, DefectBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale lang, DefectServerInterface.GetRepairDetailArg param) {
        return DefectServerInterface.GetRepairDetail.newInstance(lang, param);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale lang, DefectServerInterface.UploadRepairArg param) {
        return new DefectServerInterface.UploadRepair(param);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale lang, DefectServerInterface.ModifyRepairArg param) {
        return null;
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale lang, DefectServerInterface.DeleteRepairArg param) {
        return DefectServerInterface.DeleteRepair.newInstance(lang, param);
    }

    /**
     * Builds a single server round trip that sends an UpdateDefect request. The reply is parsed
     * into a ResultBean, and any error code in the reply is passed to the shared pre-handler
     * before the value is emitted. No images are uploaded here, so image URLs must already be set
     * on the argument; staffUpdateMalfunctionObservable does that first.
     */
    public Observable<ResultBean> getUpdateDefectObservable(DefectServerInterface.UpdateDefectArg reason) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable updateStaffRequestable = new DefectServerInterface.UpdateDefect(reason);
        // A fresh Gson is created for every reply. Parsing needs no shared state, so concurrent
        // replies cannot interfere.
        Func1<String, ResultBean> resultTypeParseFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return new Gson().fromJson(s, ResultBean.class);
            }
        };
        // The validator, error-code pre-handler, log mode and setMode(2) chain here is repeated
        // unchanged in every ModelSource built in this class, so a change to one normally needs
        // the same change in all of them.
        Observable<ResultBean> putStaffObservable = new ModelSource<ResultBean, HttpRequestable>(context, serverOption
                , updateStaffRequestable, resultTypeParseFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean statusNode) {
                        //noinspection SimplifiableIfStatement
                        if (statusNode == null) {
                            return false;
                        }
                        return true;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();

        return putStaffObservable;
    }

    /**
     * Reads a single local path from getLocalImageUrl instead of a path list. If that path is null
     * or empty, the argument is emitted unchanged and nothing is uploaded; otherwise a one-element
     * list is uploaded and the returned URLs are stored with setImageUrl.
     */
    public Observable<DefectServerInterface.UpdateDefectArg> getStaffUpdateMalfunctionImage(final DefectServerInterface.UpdateDefectArg addAdPlanReq) {
        String leaseContractLocalPicPathList = addAdPlanReq.getLocalImageUrl();
        ArrayList<String> imageList = new ArrayList<>();
        if (!TextUtils.isEmpty(leaseContractLocalPicPathList)) {
            imageList.add(leaseContractLocalPicPathList);
        }
        if (imageList.size() == 0) {
            return Observable.just(addAdPlanReq);
        }
        // ImageModule calls this once per file. Each upload request carries the user taken from
        // the argument, so getUser must be set before subscription.
        UploadMultiImageCallback uploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] fileBytes) {
                getLanguageMode();
                UserInterface user = addAdPlanReq.getUser();

                return new FollowUpListInterface.UploadMatterImage(user, fileName,fileBytes);
            }
        };
        Func1<String, InterfaceObj.UploadImgResult> reqResultParseFun = new Func1<String, InterfaceObj.UploadImgResult>() {
            @Override
            public InterfaceObj.UploadImgResult call(String result) {
                return new Gson().fromJson(result, InterfaceObj.UploadImgResult.class);
            }
        };
        Observable<ArrayList<InterfaceObj.UploadImgResult>> ArrayListObservable = ImageModule.getInstance().uploadMutilImages(getContext()
                , getServerOption(), uploadMultiImageCallback, imageList, reqResultParseFun,6000);

        // The map changes the caller's argument object in place and emits that same instance, so
        // the caller sees the new image URL on its own reference too.
        return ArrayListObservable.map(new Func1<ArrayList<InterfaceObj.UploadImgResult>, DefectServerInterface.UpdateDefectArg>() {
            @Override
            public DefectServerInterface.UpdateDefectArg call(ArrayList<InterfaceObj.UploadImgResult> uploadImgResults) {
                String imgArrayStr = "";
                // The URLs are joined with a pipe and no trailing separator: results "a.jpg" and
                // "b.jpg" give "a.jpg|b.jpg", and a single result gives just "a.jpg".
                for (int i = 0; i < uploadImgResults.size(); i++) {
                    imgArrayStr +=uploadImgResults.get(i).getFileUrl();
                    if(i != uploadImgResults.size() - 1){
                        imgArrayStr +="|";
                    }
                }

                addAdPlanReq.setImageUrl(imgArrayStr);
                return addAdPlanReq;
            }
        });
    }


    /**
     * Sends the UploadRepairArg as a CheckSubmitMalfunction request and emits the parsed
     * ResultBean. There is no image step, and the cache is not touched.
     */
    public Observable<ResultBean> checkSubmitMalfunctionObservable(DefectServerInterface.UploadRepairArg reason) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable updateStaffRequestable = new DefectServerInterface.CheckSubmitMalfunction(reason);
        Func1<String, ResultBean> resultTypeParseFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return new Gson().fromJson(s, ResultBean.class);
            }
        };
        Observable<ResultBean> putStaffObservable = new ModelSource<ResultBean, HttpRequestable>(context, serverOption
                , updateStaffRequestable, resultTypeParseFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean statusNode) {
                        //noinspection SimplifiableIfStatement
                        if (statusNode == null) {
                            return false;
                        }
                        return true;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();

        return putStaffObservable;
    }

    /**
     * Sends a SubmitMalfunctionRemark request in a single step, with the same ModelSource settings
     * and no image upload.
     */
    public Observable<ResultBean> submitMalfunctionRemarkObservable(DefectServerInterface.SubmitMalfunctionRemarkArg reason) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable updateStaffRequestable = new DefectServerInterface.SubmitMalfunctionRemark(reason);
        Func1<String, ResultBean> resultTypeParseFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return new Gson().fromJson(s, ResultBean.class);
            }
        };
        Observable<ResultBean> putStaffObservable = new ModelSource<ResultBean, HttpRequestable>(context, serverOption
                , updateStaffRequestable, resultTypeParseFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean statusNode) {
                        //noinspection SimplifiableIfStatement
                        if (statusNode == null) {
                            return false;
                        }
                        return true;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();

        return putStaffObservable;
    }


    /**
     * Two stages run in order: images first, then the remark request built from the updated
     * argument. Because of flatMap, the submit is created only after the upload emits; an upload
     * error ends the stream, and no submit request is sent.
     */
    public Observable<ResultBean> uploadMalfunctionObservable(final DefectServerInterface.SubmitMatterRemarkArg resList) {

        return getUploadArgAfterImage(resList).flatMap(new Func1<DefectServerInterface.SubmitMatterRemarkArg, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(DefectServerInterface.SubmitMatterRemarkArg res) {
                return submitMatterRemarkObservable(res);
            }
        });
    }

    /**
     * This overload is chosen by its SubmitMatterRemarkArg parameter. A null or empty local path
     * list is emitted unchanged, so submitting without images makes no upload call.
     */
    private Observable<DefectServerInterface.SubmitMatterRemarkArg> getUploadArgAfterImage(final DefectServerInterface.SubmitMatterRemarkArg arg) {
        ArrayList<String> imageList = arg.getLocalBitmapPathList();
        if (imageList == null) {
            return Observable.just(arg);
        }
        if (imageList.size() == 0) {

            return Observable.just(arg);
        }

        UploadMultiImageCallback uploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] fileBytes) {
                getLanguageMode();
                UserInterface user = arg.getUser();
                return new FollowUpListInterface.UploadMatterImage(user, fileName, fileBytes);
            }
        };
        Func1<String, InterfaceObj.UploadImgResult> reqResultParseFun = new Func1<String, InterfaceObj.UploadImgResult>() {
            @Override
            public InterfaceObj.UploadImgResult call(String result) {

                return new Gson().fromJson(result, InterfaceObj.UploadImgResult.class);
            }
        };

        // Unlike getStaffUpdateMalfunctionImage, this upload call passes no extra numeric
        // argument.
        Observable<ArrayList<InterfaceObj.UploadImgResult>> observable = ImageModule.getInstance().uploadMutilImages(getContext(), getServerOption(), uploadMultiImageCallback, imageList, reqResultParseFun);
        return observable.map(new Func1<ArrayList<InterfaceObj.UploadImgResult>, DefectServerInterface.SubmitMatterRemarkArg>() {
            @Override
            public DefectServerInterface.SubmitMatterRemarkArg call(ArrayList<InterfaceObj.UploadImgResult> deleteImageResultList) {

                String imgArrayStr = "";
                // Writes the pipe-joined URL string, for example "x.png|y.png" for two uploads,
                // into setServerImagePathStr. The argument is the one the flatMap in
                // uploadMalfunctionObservable passes on.
                for (int i = 0; i < deleteImageResultList.size(); i++) {
                    imgArrayStr +=deleteImageResultList.get(i).getFileUrl();
                    if(i != deleteImageResultList.size() - 1){
                        imgArrayStr +="|";
                    }
                }

                arg.setServerImagePathStr(imgArrayStr);
                return arg;
            }
        });

    }


    /**
     * Sends the argument as a SubmitMalfunctionMatterRemark request. It is public, so callers that
     * have already set the server image paths can use it directly and skip the upload stage.
     */
    public Observable<ResultBean> submitMatterRemarkObservable(DefectServerInterface.SubmitMatterRemarkArg reason) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable updateStaffRequestable = new DefectServerInterface.SubmitMalfunctionMatterRemark(reason);
        Func1<String, ResultBean> resultTypeParseFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return new Gson().fromJson(s, ResultBean.class);
            }
        };
        Observable<ResultBean> putStaffObservable = new ModelSource<ResultBean, HttpRequestable>(context, serverOption
                , updateStaffRequestable, resultTypeParseFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean s) {
                        if (s == null) {
                            return false;
                        }
                        return true;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();

        return putStaffObservable;
    }


    /**
     * Sends an UpdateMatter request in a single step, with no image upload.
     */
    public Observable<ResultBean> updateMatterObservable(DefectServerInterface.UpdateMatterArg reason) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable updateStaffRequestable = new DefectServerInterface.UpdateMatter(reason);
        Func1<String, ResultBean> resultTypeParseFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return new Gson().fromJson(s, ResultBean.class);
            }
        };
        Observable<ResultBean> putStaffObservable = new ModelSource<ResultBean, HttpRequestable>(context, serverOption
                , updateStaffRequestable, resultTypeParseFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean s) {
                        if (s == null) {
                            return false;
                        }
                        return true;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();

        return putStaffObservable;
    }


    /**
     * Uploads the report images, writes their URLs into the argument's report-owner image entries,
     * and then sends StaffUpdateMalfunctionMatter. As with the other two-stage calls, an upload
     * error stops the chain before any update is sent.
     */
    public Observable<ResultBean> reportOwnerObservable(final DefectServerInterface.StaffUpdateMalfunctionMatterArg resList) {

        return getUploadArgAfterImage4UpdateMalfunctionMatter(resList).flatMap(new Func1<DefectServerInterface.StaffUpdateMalfunctionMatterArg, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(DefectServerInterface.StaffUpdateMalfunctionMatterArg staffUpdateMalfunctionMatterArg) {
                return staffUpdateMalfunctionMatterObservable(staffUpdateMalfunctionMatterArg);
            }
        });
    }

    /**
     * Also public on its own, for arguments whose report-owner images already hold server URLs.
     */
    public Observable<ResultBean> staffUpdateMalfunctionMatterObservable(DefectServerInterface.StaffUpdateMalfunctionMatterArg reason) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable updateStaffRequestable = new DefectServerInterface.StaffUpdateMalfunctionMatter(reason);
        Func1<String, ResultBean> resultTypeParseFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return new Gson().fromJson(s, ResultBean.class);
            }
        };
        Observable<ResultBean> putStaffObservable = new ModelSource<ResultBean, HttpRequestable>(context, serverOption
                , updateStaffRequestable, resultTypeParseFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean s) {

                        if (s == null) {
                            return false;
                        }
                        return true;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();

        return putStaffObservable;
    }

    /**
     * A null or empty local path list skips the upload. Otherwise, instead of building a joined
     * string, each result's URL goes into the getReportOwnerImage entry at the same position.
     */
    private Observable<DefectServerInterface.StaffUpdateMalfunctionMatterArg> getUploadArgAfterImage4UpdateMalfunctionMatter(final DefectServerInterface.StaffUpdateMalfunctionMatterArg arg) {
        ArrayList<String> imageList = arg.getLocalBitmapPathList();
        if (imageList == null) {
            return Observable.just(arg);
        }
        if (imageList.size() == 0) {

            return Observable.just(arg);
        }

        UploadMultiImageCallback uploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] fileBytes) {
                UserInterface user = arg.getUser();
                return new FollowUpListInterface.UploadMatterImage(user, fileName, fileBytes);
            }
        };
        Func1<String, InterfaceObj.UploadImgResult> reqResultParseFun = new Func1<String, InterfaceObj.UploadImgResult>() {
            @Override
            public InterfaceObj.UploadImgResult call(String result) {

                return new Gson().fromJson(result, InterfaceObj.UploadImgResult.class);
            }
        };

        Observable<ArrayList<InterfaceObj.UploadImgResult>> observable = ImageModule.getInstance().uploadMutilImages(getContext(), getServerOption(), uploadMultiImageCallback, imageList, reqResultParseFun);
        return observable.map(new Func1<ArrayList<InterfaceObj.UploadImgResult>, DefectServerInterface.StaffUpdateMalfunctionMatterArg>() {
            @Override
            public DefectServerInterface.StaffUpdateMalfunctionMatterArg call(ArrayList<InterfaceObj.UploadImgResult> deleteImageResultList) {

                // Uploaded URLs are assigned to the report images in the same order
                for (int i = 0; i < deleteImageResultList.size(); i++) {
                    String url = deleteImageResultList.get(i).getFileUrl();
                    arg.getReportOwnerImage().get(i).setImageUrl(url);
                }

                return arg;
            }
        });

    }


    /**
     * Uploads the argument's local bitmap list, then sends the updated argument through
     * getUpdateDefectObservable. The update request is built only after the upload emits.
     */
    public Observable<ResultBean> staffUpdateMalfunctionObservable(final DefectServerInterface.UpdateDefectArg reason) {
        return getUploadArgAfterImage(reason).flatMap(new Func1<DefectServerInterface.UpdateDefectArg, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(DefectServerInterface.UpdateDefectArg updateDefectArg) {
                return getUpdateDefectObservable(updateDefectArg);
            }
        });
    }


    /**
     * This overload handles UpdateDefectArg and is picked over the SubmitMatterRemarkArg version
     * by parameter type. Replies are parsed into the private UploadFileResult instead of
     * InterfaceObj.UploadImgResult.
     */
    private Observable<DefectServerInterface.UpdateDefectArg> getUploadArgAfterImage(final DefectServerInterface.UpdateDefectArg reason) {
        ArrayList<String> imageList = reason.getLocalBitmapPathList();
        if (imageList == null) {
            return Observable.just(reason);
        }
        if (imageList.size() == 0) {
            return Observable.just(reason);
        }

        UploadMultiImageCallback uploadMultiImageCallback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] fileBytes) {
                UserInterface user = reason.getUser();
                return new FollowUpListInterface.UploadMatterImage(user, fileName, fileBytes);
            }
        };
        Func1<String, UploadFileResult> reqResultParseFun = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String result) {

                return new Gson().fromJson(result, UploadFileResult.class);
            }
        };
        Observable<ArrayList<UploadFileResult>> observable = ImageModule.getInstance().uploadMutilImages(getContext(), getServerOption(), uploadMultiImageCallback, imageList, reqResultParseFun);
        return observable.map(new Func1<ArrayList<UploadFileResult>, DefectServerInterface.UpdateDefectArg>() {
            @Override
            public DefectServerInterface.UpdateDefectArg call(ArrayList<UploadFileResult> uploadImageResultList) {
                String Str = "";
                // These URLs are joined with a comma, not the pipe used by the other upload paths:
                // results "a" and "b" give "a,b". Callers that split this string must use the
                // matching separator.
                for (int i = 0; i < uploadImageResultList.size(); i++) {
                    String url = uploadImageResultList.get(i).FileUrl;
                    Str += url;
                    if(i != uploadImageResultList.size() - 1){
                        Str += ",";
                    }
                }

                reason.setServerImagePathStr(Str);
                return reason;
            }
        });
    }

    /**
     * Gson fills FileUrl by field name, so the JSON key must be exactly "FileUrl"; a reply without
     * it leaves the field null, and the joined string then contains "null".
     */
    private class UploadFileResult {
        String FileUrl;
    }
}
