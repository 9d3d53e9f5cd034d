/*
 * Builds RxJava Observables that send the visitor-register requests to the server and turn each
 * JSON reply into a bean with Gson. Every fetch method wraps one OtherServerInterface request in a
 * ModelSource. It adds a validity check, the shared error-code pre-handler, logging and mode 2,
 * and takes its context and server option from the OtherModule instance. Registration runs in two
 * stages: getUploadArgAfterImage uploads any local images and writes their comma-joined server
 * URLs into the argument, then VisitorRegisterOperationObservable1 submits that same argument. The
 * list fetches reject empty lists, while the single-object fetches reject only null.
 */
package com.welbelia.fun.visitorregister.other.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.visitorregister.other.OtherModule;
import com.welbelia.fun.visitorregister.other.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorCarParkInfoBean;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorCarParkingSpaceBean;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorRegisterOperationResultBean;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorTimeSlotBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {
    private static final String TAG = OtherDataModel.class.getSimpleName();
    /**
     * 获取访客登记设置数据
     */
    public static Observable<ResultBean> GetVrSettingInfoObservable(final OtherServerInterface.GetVrSettingInfoArg arg) {
        // The context is looked up once per call, when the Observable is built, so each request
        // uses whatever context OtherModule holds at that moment.
        Context lContext = getContext();
        // The four ModelSource arguments are the context, the server option, the request built
        // from arg, and the parser from the raw reply string to the result type; the chained
        // setters configure that source before Observable() produces the stream.
        return new ModelSource<>(
                lContext,
                getServerOption(),
                new OtherServerInterface.GetVrSettingInfo(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(final String repo) {
                        // Gson maps JSON keys onto ResultBean fields by name; malformed JSON makes
                        // fromJson throw a JsonSyntaxException.
                        return new Gson().fromJson(repo, ResultBean.class);
                    }
                }
        )
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean pTaskResults) {
                        // Only a null result counts as invalid, so a reply whose fields are all
                        // missing still passes as an object holding default values.
                        return pTaskResults != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * 访值车泊位设置数据
     */
    public static Observable<VisitorCarParkInfoBean> GetVisitorCarParkInfoObservable(final OtherServerInterface.GetVisitorCarParkInfoArg arg) {
        Context lContext = getContext();
        return new ModelSource<>(
                lContext,
                getServerOption(),
                new OtherServerInterface.GetVisitorCarParkInfo(arg),
                new Func1<String, VisitorCarParkInfoBean>() {
                    @Override
                    public VisitorCarParkInfoBean call(final String repo) {
                        // Same single-object pattern as the settings call, parsed into
                        // VisitorCarParkInfoBean.
                        return new Gson().fromJson(repo, VisitorCarParkInfoBean.class);
                    }
                }
        )
                .setIsDataValidFun(new Func1<VisitorCarParkInfoBean, Boolean>() {
                    @Override
                    public Boolean call(VisitorCarParkInfoBean pTaskResults) {
                        return pTaskResults != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * 获取访客时段集
     */
    public static Observable<ArrayList<VisitorTimeSlotBean>> GetVisitorTimeSlotObservable(final OtherServerInterface.GetVisitorTimeSlotArg arg) {
        Context lContext = getContext();
        return new ModelSource<>(
                lContext,
                getServerOption(),
                new OtherServerInterface.GetVisitorTimeSlot(arg),
                new Func1<String, ArrayList<VisitorTimeSlotBean>>() {
                    @Override
                    public ArrayList<VisitorTimeSlotBean> call(final String repo) {
                        // The TypeToken keeps the element type that erasure removes from
                        // ArrayList; with a plain ArrayList.class Gson would fill the list with
                        // generic maps instead of VisitorTimeSlotBean objects.
                        return new Gson().fromJson(repo, new TypeToken<ArrayList<VisitorTimeSlotBean>>() {
                        }.getType());
                    }
                }
        )
                .setIsDataValidFun(new Func1<ArrayList<VisitorTimeSlotBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<VisitorTimeSlotBean> pTaskResults) {
                        // An empty list is rejected the same as null, a stricter check than the
                        // single-object calls that reject only null.
                        if (pTaskResults == null || pTaskResults.size() == 0) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * 检查到访日期的剩余预约情况
     */
    public static Observable<ResultBean> GetDateSurplusObservable(final OtherServerInterface.GetDateSurplusArg arg) {
        Context lContext = getContext();
        return new ModelSource<>(
                lContext,
                getServerOption(),
                new OtherServerInterface.GetDateSurplus(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(final String repo) {
                        // Parsed into the same ResultBean type as the settings call, so callers
                        // read both replies through one bean.
                        return new Gson().fromJson(repo, ResultBean.class);
                    }
                }
        )
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean pTaskResults) {
                        return pTaskResults != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * 获取访客车泊位集
     */
    public static Observable<ArrayList<VisitorCarParkingSpaceBean>> GetVisitorCarParkingSpaceListObservable(final OtherServerInterface.GetVisitorCarParkingSpaceListArg arg) {
        Context lContext = getContext();
        return new ModelSource<>(
                lContext,
                getServerOption(),
                new OtherServerInterface.GetVisitorCarParkingSpaceList(arg),
                new Func1<String, ArrayList<VisitorCarParkingSpaceBean>>() {
                    @Override
                    public ArrayList<VisitorCarParkingSpaceBean> call(String repo) {
                        // Parsed with a TypeToken for the same erasure reason as the time-slot
                        // list.
                        return new Gson().fromJson(repo,
                                new TypeToken<ArrayList<VisitorCarParkingSpaceBean>>() {
                                }.getType());
                    }

                }
        )
                .setIsDataValidFun(new Func1<ArrayList<VisitorCarParkingSpaceBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<VisitorCarParkingSpaceBean> pTaskResults) {
                        // Both null and an empty parking-space list fail validation; a list
                        // holding one space passes.
                        if (pTaskResults == null || pTaskResults.size() == 0) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * 访客登记操作：先上传图片，再提交登记
     */
    public static Observable<VisitorRegisterOperationResultBean> VisitorRegisterOperationObservable(final OtherServerInterface.VisitorRegisterOperationArg arg) {
        // The submission is chained with flatMap, so it starts only after the upload stage emits
        // the argument carrying the image URLs; an error in the upload stage reaches the
        // subscriber without any submission being sent.
        return getUploadArgAfterImage(arg)
                .flatMap(new Func1<OtherServerInterface.VisitorRegisterOperationArg, Observable<VisitorRegisterOperationResultBean>>() {
                    @Override
                    public Observable<VisitorRegisterOperationResultBean> call(final OtherServerInterface.VisitorRegisterOperationArg pVisitorRegisterOperationArg) {
                        return VisitorRegisterOperationObservable1(pVisitorRegisterOperationArg);
                    }
                });
    }


    /**
     * Gson target for each upload reply; only the FileUrl key is read, and it feeds the
     * comma-joined path string below.
     */
    private class UploadFileResult {
        String FileUrl;
    }

    private static Observable<OtherServerInterface.VisitorRegisterOperationArg> getUploadArgAfterImage(final OtherServerInterface.VisitorRegisterOperationArg arg) {
        // A null or empty path list skips uploading and emits the argument unchanged, so any
        // server path string already set on it stays as it was.
        ArrayList<String> pathList = arg.getLocalBitmapPathList();
        if (pathList == null) {
            return Observable.just(arg);
        } else if (pathList.size() == 0) {
            return Observable.just(arg);
        } else {
            // 调用上传图片服务
            UploadMultiImageCallback lUploadMultiImageCallback = new UploadMultiImageCallback() {
                @Override
                public MultiImageInterfaces.UploadImageRequestable
                createUploadImageRequestable(String fileExtension, byte[] imageData) {
                    getLanguageMode();
                    // The argument must carry a user before upload starts, because its token and
                    // id are read for every image request.
                    UserInterface lCurrentUserData = arg.getUser();
                    // One StaffUploadFile request is built per image from its extension and bytes,
                    // the constant 1, and the user's token and id.
                    return
                            new OtherServerInterface.StaffUploadFile(fileExtension, imageData, 1, lCurrentUserData.getUserToken(), lCurrentUserData.getUserId());
                }
            };
            Func1<String, UploadFileResult> dataCall = new Func1<String, UploadFileResult>() {
                @Override
                public UploadFileResult call(final String json) {
                    return new Gson().fromJson(json, UploadFileResult.class);
                }
            };
            // 上传后的服务器路径以逗号拼接
            return
                    ImageModule.getInstance().uploadMutilImages(getContext(), getServerOption(), lUploadMultiImageCallback, pathList, dataCall)
                            .map(new Func1<ArrayList<UploadFileResult>, OtherServerInterface.VisitorRegisterOperationArg>() {
                                @Override
                                public OtherServerInterface.VisitorRegisterOperationArg call(ArrayList<UploadFileResult> pFileUrlArray) {
                                    // Joining puts a comma between entries but not after the last:
                                    // URLs a, b, c give "a,b,c" and a single URL gives "a"; a null
                                    // FileUrl is appended as the text null by string
                                    // concatenation.
                                    String lServerImagePathStr = "";
                                    for (int i = 0; i < pFileUrlArray.size(); i++) {
                                        lServerImagePathStr += pFileUrlArray.get(i).FileUrl;
                                        if (i != pFileUrlArray.size() - 1) {
                                            lServerImagePathStr += ",";
                                        }
                                    }
                                    // The same arg instance is modified and returned, so the
                                    // object the caller passed in also holds the joined path
                                    // string afterwards.
                                    arg.setServerImagePathStr(lServerImagePathStr);
                                    return arg;
                                }
                            })
                    ;
        }
    }

    /**
     * Second stage: submits the registration with whatever server path string the argument already
     * holds, without uploading anything itself.
     */
    public static Observable<VisitorRegisterOperationResultBean> VisitorRegisterOperationObservable1(final OtherServerInterface.VisitorRegisterOperationArg arg) {
        Context lContext = getContext();
        return new ModelSource<>(
                lContext,
                getServerOption(),
                new OtherServerInterface.VisitorRegisterOperation(arg),
                new Func1<String, VisitorRegisterOperationResultBean>() {
                    @Override
                    public VisitorRegisterOperationResultBean call(final String repo) {
                        // A TypeToken of a non-generic class resolves to the plain class, so this
                        // parses exactly as VisitorRegisterOperationResultBean.class would.
                        return new Gson().fromJson(repo, new TypeToken<VisitorRegisterOperationResultBean>() {
                        }.getType());
                    }
                }
        )
                .setIsDataValidFun(new Func1<VisitorRegisterOperationResultBean, Boolean>() {
                    @Override
                    public Boolean call(VisitorRegisterOperationResultBean pTaskResults) {
                        return pTaskResults != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * These helpers read from the OtherModule instance on every call rather than caching, so each
     * request picks up the module's current context, server option and locale.
     */
    protected static Context getContext() {
        return OtherModule.getInstance().getContext();
    }

    protected static ServerOption getServerOption() {
        return OtherModule.getInstance().getBgServerOption();
    }

    protected static Locale getLanguageMode() {
        return OtherModule.getInstance().getLanguageMode();
    }
}
