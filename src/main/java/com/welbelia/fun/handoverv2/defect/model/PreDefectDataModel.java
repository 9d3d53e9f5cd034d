/*
 * Supplies the defect-specific pieces that BaseBuzObjDataManager needs: the context, server option
 * and locale from HandoverV2Module, a request factory for each list, detail, upload and delete
 * call, and Gson parsers for beans and results. Further operations such as updates, remarks and
 * matter changes are built directly as ModelSource observables. Each parses the reply into a
 * ResultTypeBean, treats a null result as invalid and shares one error-code pre-handler.
 * Submitting a defect first uploads any local floor-plan images and writes the returned URLs into
 * the argument, and only then sends the defect. Paged lists live in an inner cache with page size
 * 10, which destroying the caches replaces.
 */
package com.welbelia.fun.handoverv2.defect.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.handoverv2.defect.model.bean.StaffInfoBean;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.handoverv2.HandoverV2Module;
import com.welbelia.fun.handoverv2.defect.model.HandoverV2DefectServerInterface.*;
import com.welbelia.fun.handoverv2.defect.model.bean.PreDefectBean;
import com.welbelia.fun.handoverv2.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.PrehandoverServerInterface;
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

public class PreDefectDataModel extends BaseBuzObjDataManager<PreDefectBean, ResultTypeBean,
        UploadPreDefectArg, DeletePreDefectArg, GetPreDefectDetailArg, BaseBuzObjDataManager.GetBuzObjDetail4EditingArg,
        BaseBuzObjDataManager.GetBuzObjListArg, GetPreDefectMultiListArg, ModifyPreDefectArg> {

    private static final String TAG = PreDefectDataModel.class.getSimpleName();

    /**
     * 预交付问题Bean的分页缓存对象
     */
    public PreDefectMultiPageBuzObjCache mPreDefectMultiPageCache = new PreDefectMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // Base caches are cleared first, then the paged cache is swapped for a fresh one with the
        // same page size.
        super.destroyAllCache();
        mPreDefectMultiPageCache = new PreDefectMultiPageBuzObjCache(10);
    }


    /**
     * These three settings come from HandoverV2Module, so the values passed to
     * PreDefectModule.init are not read by this model.
     */
    @Override
    protected Context getContext() {
        return HandoverV2Module.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return HandoverV2Module.getInstance().getServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return HandoverV2Module.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged list cache; caches held by the base class stay intact.
     */
    public void destroyBuzObjMultiCache() {
        mPreDefectMultiPageCache = new PreDefectMultiPageBuzObjCache(10);
    }


    /**
     * 获取预交付问题的分页缓存对象
     *
     * @return
     */
    public PreDefectMultiPageBuzObjCache getPreDefectMultiPageCache() {
        return mPreDefectMultiPageCache;
    }


    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, GetPreDefectMultiListArg bgBzArg) {
        // The page number is not passed to the requester; only the argument and locale are.
        return GetMultiPreDefectList.getInstance(bgBzArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<PreDefectBean> getBuzObjMultiPageCache(GetPreDefectMultiListArg bgBzArg) {
        // Storing the argument on every call keeps the cache's first-page requester in step with
        // the latest list query.
        mPreDefectMultiPageCache.setGetBuzObjMultiListArg(bgBzArg);
        return mPreDefectMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, BaseBuzObjDataManager.GetBuzObjListArg bgBzArg) {
        // The handover v2 defects are listed page by page only (GetMultiPreDefectList).
        throw new UnsupportedOperationException();
    }

    @Override
    protected List<PreDefectBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken keeps the full ArrayList<PreDefectBean> type despite erasure, so
        // Gson builds PreDefectBean elements rather than generic maps.
        return new Gson().fromJson(result, new TypeToken<ArrayList<PreDefectBean>>() {
        }.getType());
    }

    @Override
    protected PreDefectBean createDefaultBuzObjObservable(BaseBuzObjDataManager.GetBuzObjDetail4EditingArg bgBzArg) {
        // Ignores the argument and returns a new empty bean directly.
        return new PreDefectBean();
    }


    @Override
    protected String serializationBuzObj(PreDefectBean buzObj) {

        return new Gson().toJson(buzObj);
    }

    @Override
    protected PreDefectBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, PreDefectBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetPreDefectDetailArg bgBzArg) {
        return GetPreDefectDetail.newInstance(languageMode, bgBzArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadPreDefectArg bgBzArg) {
        return new UploadPreDefect(bgBzArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyPreDefectArg preDefectArg) {
//预交付暂时未有实体修改操作
        return null;
    }


    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeletePreDefectArg bgBzArg) {
        return DeletePreDefect.newInstance(languageMode, bgBzArg);
    }


    /**
     * The staff that a defect can be passed on to: each item (UserId, UserDisplayName) is read as
     * a staff user.
     */
    public Observable<List<UserInterface>> GetStaffInfoListObservable(GetStaffInfoListArg arg) {
        return new ModelSource<List<UserInterface>, HttpRequestable>(getContext(),
                getServerOption(),
                new GetStaffInfoList(arg),
                new Func1<String, List<UserInterface>>() {
                    @Override
                    public List<UserInterface> call(String s) {
                        List<StaffInfoBean> staffs = new Gson().fromJson(s, new TypeToken<ArrayList<StaffInfoBean>>() {
                        }.getType());
                        return new ArrayList<UserInterface>(staffs);
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setMode(2).Observable();
    }

    public Observable<ResultTypeBean> getUpdatePreDefectObservable(UpdatePreDefectArg arg) {
        // Wraps UpdatePreDefect in a ModelSource: Gson parses the reply string, server error codes
        // go through the shared pre-handler, and logging is switched on for both flags.
        return new ModelSource<ResultTypeBean, HttpRequestable>(getContext(),
                getServerOption(),
                new UpdatePreDefect(arg),
                new Func1<String, ResultTypeBean>() {
                    @Override
                    public ResultTypeBean call(String s) {
                        return new Gson().fromJson(s, ResultTypeBean.class);
                    }
                }).setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
            @Override
            public Boolean call(ResultTypeBean resultTypeBean) {
                // Only a null parse is rejected; a bean with empty fields still counts as valid.
                return resultTypeBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true)
                .setMode(2).Observable();
    }

    public Observable<ResultTypeBean> checkSubmitMalfunctionObservable(UploadPreDefectArg arg) {
        // Same pipeline as the update call, but the request is CheckSubmitMalfunction, built from
        // the same UploadPreDefectArg type that a defect submission uses.
        return new ModelSource<ResultTypeBean, HttpRequestable>(getContext(),
                getServerOption(),
                new CheckSubmitMalfunction(arg),
                new Func1<String, ResultTypeBean>() {
                    @Override
                    public ResultTypeBean call(String s) {
                        return new Gson().fromJson(s, ResultTypeBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
                    @Override
                    public Boolean call(ResultTypeBean resultTypeBean) {
                        return resultTypeBean != null;
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();
    }


    public Observable<ResultTypeBean> submitMalfunctionRemarkObservable(SubmitMalfunctionRemarkArg arg) {
        // Same ModelSource pipeline with a SubmitMalfunctionRemark request.
        return new ModelSource<ResultTypeBean, HttpRequestable>(getContext(),
                getServerOption(),
                new SubmitMalfunctionRemark(arg),
                new Func1<String, ResultTypeBean>() {
                    @Override
                    public ResultTypeBean call(String s) {
                        return new Gson().fromJson(s, ResultTypeBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
                    @Override
                    public Boolean call(ResultTypeBean resultTypeBean) {
                        return resultTypeBean != null;
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();
    }

    public Observable<ResultTypeBean> submitMatterRemarkObservable(SubmitMatterRemarkArg arg) {
        // Same pipeline; the request sent is SubmitMalfunctionMatterRemark, built from a
        // SubmitMatterRemarkArg.
        return new ModelSource<ResultTypeBean, HttpRequestable>(getContext(),
                getServerOption(),
                new SubmitMalfunctionMatterRemark(arg),
                new Func1<String, ResultTypeBean>() {
                    @Override
                    public ResultTypeBean call(String s) {
                        return new Gson().fromJson(s, ResultTypeBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
                    @Override
                    public Boolean call(ResultTypeBean resultTypeBean) {
                        return resultTypeBean != null;
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();
    }

    public Observable<ResultTypeBean> submitMalfunctionBookObservable(BookHandoverHouseArg arg) {
        // Same pipeline with a SubmitMalfunctionBook request: the owner's contact details.
        return new ModelSource<ResultTypeBean, HttpRequestable>(getContext(),
                getServerOption(),
                SubmitMalfunctionBook.getInstance(arg),
                new Func1<String, ResultTypeBean>() {
                    @Override
                    public ResultTypeBean call(String s) {
                        return new Gson().fromJson(s, ResultTypeBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
                    @Override
                    public Boolean call(ResultTypeBean resultTypeBean) {
                        return resultTypeBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();
    }

    public Observable<ResultTypeBean> updateMatterObservable(UpdateMatterArg arg) {
        // Same pipeline with an UpdateMatter request.
        return new ModelSource<ResultTypeBean, HttpRequestable>(getContext(),
                getServerOption(),
                new UpdateMatter(arg),
                new Func1<String, ResultTypeBean>() {
                    @Override
                    public ResultTypeBean call(String s) {
                        return new Gson().fromJson(s, ResultTypeBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
                    @Override
                    public Boolean call(ResultTypeBean resultTypeBean) {
                        return resultTypeBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();
    }

    public Observable<ResultTypeBean> staffUpdateMalfunctionMatterObservable(StaffUpdateMalfunctionMatterArg arg) {
        // Same pipeline with a StaffUpdateMalfunctionMatter request.
        return new ModelSource<ResultTypeBean, HttpRequestable>(getContext(),
                getServerOption(),
                new StaffUpdateMalfunctionMatter(arg),
                new Func1<String, ResultTypeBean>() {
                    @Override
                    public ResultTypeBean call(String s) {
                        return new Gson().fromJson(s, ResultTypeBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
                    @Override
                    public Boolean call(ResultTypeBean resultTypeBean) {
                        return resultTypeBean != null;
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2).Observable();
    }


    /**
     * 提交预交付问题
     *
     * @param
     * @return
     */
    public Observable<ResultTypeBean> uploadBuzObjResultObservable1(final UploadPreDefectArg arg) {
        //先上传图片，再提交问题
        return getUploadArgAfterImage(arg).flatMap(new Func1<UploadPreDefectArg, Observable<ResultTypeBean>>() {
            @Override
            public Observable<ResultTypeBean> call(UploadPreDefectArg uploadPreDefectArg) {
                // flatMap holds back the defect upload until the image step has emitted the
                // updated argument. If the image upload fails, the error reaches the subscriber
                // and no defect request is made.
                return uploadBuzObjResultObservable(uploadPreDefectArg).Observable();
            }
        });
    }

    private Observable<UploadPreDefectArg> getUploadArgAfterImage(final UploadPreDefectArg arg) {
        ArrayList<String> preHandoverFloorPlanLocalPath = arg.getPreHandoverFloorPlanLocalPath();
        // A null or empty path list skips the image upload and passes the argument on unchanged,
        // leaving its floor-plan field as it was.
        if (preHandoverFloorPlanLocalPath == null)
            return Observable.just(arg);

        if (preHandoverFloorPlanLocalPath.size() == 0)
            return Observable.just(arg);

        // Builds an UploadMatterImage request for a file name and its bytes, reading the user id
        // and token from arg.getUser(), which therefore must be non-null.
        UploadMultiImageCallback callback = new UploadMultiImageCallback() {
            @Override
            public MultiImageInterfaces.UploadImageRequestable createUploadImageRequestable(String fileName, byte[] imageBytes) {
                UserInterface user = arg.getUser();
                String userId = user.getUserId();
                String userToken = user.getUserToken();

                PrehandoverServerInterface.UploadMatterImage modifyConversationImage = new PrehandoverServerInterface.UploadMatterImage(userId, userToken, fileName, imageBytes);
                return modifyConversationImage;
            }
        };
        Func1<String, UploadFileResult> resultParser = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String s) {
                return new Gson().fromJson(s, UploadFileResult.class);
            }
        };
        // Hands the local paths, the request factory and the reply parser to ImageModule, whose
        // observable emits the parsed results as one list.
        Observable<ArrayList<UploadFileResult>> resultObservable = ImageModule.getInstance().uploadMutilImages(getContext(),
                getServerOption(),
                callback,
                preHandoverFloorPlanLocalPath,
                resultParser);
        // Joins the emitted FileUrl values with commas: results a, b, c give "a,b,c", a single
        // result gives no comma, and an empty list gives an empty string. The same arg object
        // passed in is changed and returned.
        Observable<UploadPreDefectArg> argObservable = resultObservable.map(new Func1<ArrayList<UploadFileResult>, UploadPreDefectArg>() {
            @Override
            public UploadPreDefectArg call(ArrayList<UploadFileResult> uploadFileResults) {
                String reqResult = "";
                for (int i = 0; i < uploadFileResults.size(); i++) {
                    reqResult += uploadFileResults.get(i).FileUrl;
                    if (i != uploadFileResults.size() - 1)
                        reqResult += ",";
                }
                //为arg设置图片路径，“，”分割的图片路径列表
                arg.setPreHandoverFloorPlan(reqResult);
                return arg;
            }
        });

        return argObservable;
    }

    /**
     * A non-static inner class, so it can reach the outer model's request factory and locale when
     * building its first-page request.
     */
    public class PreDefectMultiPageBuzObjCache extends MultiPageBuzObjDataSet<PreDefectBean> {
        /**
         * 分页请求GetPreDefectMultiList所用的参数
         */
        private GetPreDefectMultiListArg mGetBuzObjMultiListArg;

        public PreDefectMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        /**
         * Must be set before the first page is requested; getBuzObjMultiPageCache does this on
         * each call.
         */
        public void setGetBuzObjMultiListArg(GetPreDefectMultiListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = PreDefectDataModel.this.getLanguageMode();
            // Always asks for page 1, with whatever argument was last stored.
            return PreDefectDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }

    }

    /**
     * Gson fills FileUrl by field name, so the name must match the key in the upload reply JSON.
     */
    private class UploadFileResult {
        String FileUrl;
    }
}
