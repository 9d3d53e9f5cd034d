/*
 * Runs the contact-details step of a malfunction report: it loads the report, lets the view edit
 * contact fields on it, checks them and uploads the report. Loading is handed to
 * MalfunctionDetail4EditingPresenter. Its callbacks store the result in mMalfunctionBean, pass it
 * to an optional outside listener and refresh the view. Every submit goes through a Wi-Fi prompt.
 * That prompt either saves the bean to a local database or starts an Rx chain that uploads images,
 * then an optional voice file, then the report. The change methods and all checks act on
 * mMalfunctionBean, so a successful updateMalfunctionEditor must come first.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionLocalSrDb;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditor2View;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MalfunctionEditor2Presenter extends BasePresenter<MalfunctionEditor2View> {

    /**
     * Lets an outside caller observe the load result; its callbacks fire before the view check, so
     * they run even while no view is attached.
     */
    public interface OnMalfunctionModificationListener {

        void onGetMalfunctionDetailSucc(MalfunctionBean MalfunctionBean);

        void onGetMalfunctionDetailFail(Throwable e);
    }

    /**
     * Kept only to build the inner presenter in the constructor; nothing else here reads it.
     */
    private String mAppStaffRole;

    /**
     * Report being edited, shared by loading, editing and upload. It is null until the first
     * successful load, and every method that uses it returns early or treats the data as empty
     * while it is null.
     */
    private MalfunctionBean mMalfunctionBean;

    /**
     * Inner presenter that fetches the detail; it gets the same view in attachView and is detached
     * before this one in detachView.
     */
    private final MalfunctionDetail4EditingPresenter mPresenter;

    private OnMalfunctionModificationListener mListener;

    public MalfunctionEditor2Presenter(String appStaffRole, String appStaffId) {
        super();
        mAppStaffRole = appStaffRole;
        // appStaffId goes only to the inner presenter and is not stored here.
        mPresenter = new MalfunctionDetail4EditingPresenter(mAppStaffRole, appStaffId);
    }

    @Override
    public void attachView(MalfunctionEditor2View view) {
        super.attachView(view);
        // The inner presenter gets the same view so its own UI calls reach the screen this
        // presenter drives.
        mPresenter.attachView(view);
    }

    public void updateMalfunctionEditor() {
        // Replaces any listener set on the inner presenter before, so only the callbacks from the
        // latest call receive results.
        mPresenter.setListener(new MalfunctionDetail4EditingPresenter.OnMalfunctionDetailListener() {
            @Override
            public void onGetMalfunctionDetailSucc(MalfunctionBean MalfunctionBean) {
                // Stored before the outside listener is told, so a listener that calls back into
                // the change methods already edits the new bean.
                mMalfunctionBean = MalfunctionBean;

                if (mListener != null) {
                    mListener.onGetMalfunctionDetailSucc(MalfunctionBean);
                }

                if(!isViewAttached()) return;
                getView().showMalfunctionDetailUi(mMalfunctionBean);
                getView().showMalfunctionEditor2Ui();
            }

            @Override
            public void onGetMalfunctionDetailFail(Throwable e) {
                if (mListener != null) {
                    mListener.onGetMalfunctionDetailFail(e);
                }

                if(!isViewAttached()) return;
                // Exceptions the common handler accepts end in the failure UI with no further
                // message.
                if(ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    getView().showFailMalfunctionDetailUi();
                    return;
                }


                // A NoSuchElementException counts as an empty result and shows the empty UI
                // instead of the failure UI, with no toast.
                if (e instanceof NoSuchElementException) {
                    getView().showEmptyMalfunctionDetailUi();
                } else {
                    getView().showFailMalfunctionDetailUi();
                    if (e instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                        requestStatus.getStateCode();
                        requestStatus.getStateMsg();
                        getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                    } else {
                        e.printStackTrace();
                    }
                }


            }
        }).updateMalfunctionDetail();
    }

    /**
     * Guards run in order: view attached, bean loaded, no upload running, user logged in. Then one
     * of three cases applies. All contact fields empty asks for confirmation. Name plus phone or
     * name plus email goes on to format checks. Any other mix asks for a missing field and stops.
     * Example: name "Ann" with empty phone and email is neither empty nor complete, so the phone
     * prompt is shown.
     */
    public void uploadAdditionMalfunction4Gv() {
        if(!isViewAttached()) return;

        if(mMalfunctionBean == null) return;

        // A live subscription means an upload is still running; returning here keeps a repeated
        // tap from starting a second upload.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        UserInterface user;
        try {
            user = getView().getUser();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        // With every field empty the report can still be sent after Confirm; Back just closes the
        // dialog.
        if(isAllEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext())
                    .setMessage(R.string.malfunction_no_info)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startRequest(user);
                        }
                    })
                    .setNegativeButton(R.string.util_text_back, null);
            getView().showDialog(builder);
            return;
        }

        if(isInfoComplete()) {
            String tel = mMalfunctionBean.getContactNumber();
            if(!TextUtils.isEmpty(tel)) {
                // A phone number that is present must be 8 to 16 characters inclusive, so
                // "1234567" (7) is rejected. An empty phone passes here because name plus email
                // alone makes the entry complete.
                if(tel.length()<8 || tel.length()>16) {
                    showInfo(getResourceString(R.string.malfunction_input_your_tel));
                    return;
                }
            }

            String emailStr = mMalfunctionBean.getContactEmailAddress();
            if(!TextUtils.isEmpty(emailStr)) {
                if(!SysRes.isEmailStrValid(emailStr)) {
                    getView().showInfo(getView().getResourceString(R.string.malfunction_input_your_email));
                    return;
                }

            }
        } else {
            // Reached when some field is filled but neither pair is complete; the first empty
            // field in the order name, phone, email is reported and nothing is sent.
            if(TextUtils.isEmpty(mMalfunctionBean.getContactName())) {
                showInfo(getResourceString(R.string.malfunction_enter_your_name));

                return;
            }

            if(TextUtils.isEmpty(mMalfunctionBean.getContactNumber())) {
                showInfo(getResourceString(R.string.malfunction_enter_your_tel));

                return;
            }


            if(TextUtils.isEmpty(mMalfunctionBean.getContactEmailAddress())) {
                showInfo(getResourceString(R.string.malfunction_enter_your_email));

                return;
            }
            return;
        }


        startRequest(user);
    }

    /**
     * Skips all field checks and the running-upload check; only the user lookup comes before the
     * Wi-Fi prompt.
     */
    public void uploadAdditionMalfunction4Gp() {
        UserInterface user;
        try {
            user = getView().getUser();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        startRequest(user);
    }

    /**
     * All submit paths end here. "Not now" stores the bean locally and "continue" runs the network
     * upload in startRequest1.
     */
    private void startRequest(final UserInterface user) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setMessage(R.string.malfunction_wifi_tips)
                .setNegativeButton(R.string.malfunction_not_upload_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The user is read again when the button is clicked, so a logout after the
                        // dialog opened is caught before anything is stored.
                        UserInterface user;
                        try {
                            user = getView().getUser();
                        } catch (UserNotLoginException e) {
                            getView().showUserNoExistUiAction();
                            return;
                        }

                        // Keep the report locally instead of uploading it now
                        MalfunctionBean malfunctionBean = mMalfunctionBean;
                        MalfunctionLocalSrDb localSrDb = new MalfunctionLocalSrDb(getContext(), user);
                        localSrDb.insertBuzObj(malfunctionBean);

                        // Drops the cached editing object under the key "LOCAL_Malfunction" once
                        // the report is stored, as the upload success path also does.
                        MalfunctionDataManager.sMalfunctionDataModel.destroyEditingBuzObjCache8Id("LOCAL_Malfunction");
                    }
                })
                .setPositiveButton(R.string.malfunction_continue_upload, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startRequest1(user);
                    }
                });
        showDialog(builder);
    }

    private void startRequest1(final UserInterface user) {
        // Connectivity is checked before the loading dialog appears, so an offline attempt only
        // shows a toast.
        if(!SysRes.isConnected(getView().getContext())) {
            showInfo(R.string.util_toast_network_fail);

            return;
        }

        showLoadingDialog();
        // Kept so uploadAdditionMalfunction4Gv can see that an upload is running and detachView
        // can cancel it. Each flatMap gets the bean returned by the step before, so image URLs and
        // the voice URL are set on the bean in turn.
        mSubscription = Observable.just(mMalfunctionBean)
                .delay(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<MalfunctionBean, Observable<MalfunctionBean>>() {
                    @Override
                    public Observable<MalfunctionBean> call(MalfunctionBean malfunctionBean) {
                        return MalfunctionDataManager.uploadMatterImageObservable(user, malfunctionBean);
                    }
                })
                .flatMap(new Func1<MalfunctionBean, Observable<MalfunctionBean>>() {
                    @Override
                    public Observable<MalfunctionBean> call(MalfunctionBean malfunctionBean) {
                        // Leaves the bean unchanged when it has no local voice path; otherwise it
                        // uploads the file first.
                        return getUploadArgAfterVoice(user, malfunctionBean);
                    }
                })
                .flatMap(new Func1<MalfunctionBean , Observable<ResultBean>>(){
                    @Override
                    public Observable<ResultBean> call(MalfunctionBean malfunctionBean) {
                        MalfunctionServerInterface.UploadMalfunctionArg uploadArg = new MalfunctionServerInterface.UploadMalfunctionArg(user, malfunctionBean);
                        return MalfunctionDataManager.sMalfunctionDataModel.uploadBuzObjResultObservable(uploadArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Runs for every server reply, success or not, and before the view check,
                        // so the cache is cleared even after the view is gone.
                        MalfunctionDataManager.sMalfunctionDataModel.destroyEditingBuzObjCache8Id("LOCAL_Malfunction");

                        dismissLoadingDialog();

                        if (!isViewAttached()) return;

                        String resultMsg = resultBean.getResultMessage();
                        // Result type 1 counts as success; a server message that
                        // SysRes.isNotNAstring accepts is shown in place of the default text.
                        if (resultBean.getResultType() == 1) {
                            if (SysRes.isNotNAstring(resultMsg)) {
                                getView().showInfo(resultMsg);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }


                            // A thank-you dialog that cannot be cancelled; its button only closes
                            // it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext())
                                    .setMessage(R.string.malfunction_thinks_for_your_feedback)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            getView().showDialog(builder);
                        } else {
                            if (SysRes.isNotNAstring(resultMsg)) {
                                getView().showInfo(resultMsg);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        if(!isViewAttached()) return;
                        // On every path past the view check the loading dialog is dismissed; only
                        // an ErrorCodeException also shows the failed-data toast.
                        if(ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            dismissLoadingDialog();

                            return;
                        }


                        if (e instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                        } else {
                            dismissLoadingDialog();

                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                requestStatus.getStateCode();
                                requestStatus.getStateMsg();
                                getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                            } else {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }




    /**
     * True when the bean is null or name, phone and email are all empty; TextUtils.isEmpty treats
     * null and "" the same, and salutation is not counted.
     */
    private boolean isAllEmpty() {
        if(mMalfunctionBean == null) return true;

        String name = mMalfunctionBean.getContactName();
        String number = mMalfunctionBean.getContactNumber();

        String email = mMalfunctionBean.getContactEmailAddress();
        if(!TextUtils.isEmpty(email) || !TextUtils.isEmpty(name) || !TextUtils.isEmpty(number)) return false;
        return true;
    }

    private boolean isInfoComplete() {
        if(mMalfunctionBean == null) return false;

        String name = mMalfunctionBean.getContactName();
        String number = mMalfunctionBean.getContactNumber();

        String email = mMalfunctionBean.getContactEmailAddress();
        boolean ecFlag = false;
        if(!TextUtils.isEmpty(email) && !TextUtils.isEmpty(name)) {
            ecFlag = true;
        }

        boolean etFlag = false;
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number)) {
            etFlag = true;
        }

        if(ecFlag || etFlag) return true;
        return false;
    }

    /**
     * Submit is enabled for an all-empty entry or a complete one; a partial entry such as a phone
     * number alone disables it.
     */
    public boolean isCanSubmitEnable() {
        return isAllEmpty() || isInfoComplete();
    }

    /**
     * Unsubscribing a running upload stops its callbacks from reaching a view that has gone away.
     */
    @Override
    public void detachView(boolean retainInstance) {
        mPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns this so the call can be chained.
     */
    public MalfunctionEditor2Presenter setListener(OnMalfunctionModificationListener listener) {
        mListener = listener;

        return this;
    }

    /**
     * Edits go straight into the loaded bean and are dropped if nothing has loaded yet; they are
     * checked only when uploading.
     */
    public void changeContactSalutation(String contactSalutation) {
        if(mMalfunctionBean == null) return;
        mMalfunctionBean.setContactSalutation(contactSalutation);
    }

    public void changeContactName(String contactName) {
        if(mMalfunctionBean == null) return;
        mMalfunctionBean.setContactName(contactName);
    }

    public void changeContactNumber(String contactNumber) {
        if(mMalfunctionBean == null) return;
        mMalfunctionBean.setContactNumber(contactNumber);
    }

    public void changeContactEmailAddress(String contactEmailAddress) {
        if(mMalfunctionBean == null) return;
        mMalfunctionBean.setContactEmailAddress(contactEmailAddress);
    }




    /**
     * Assigned only in startRequest1; the running-upload check relies on isUnsubscribed rather
     * than on the field being reset.
     */
    private Subscription mSubscription;

    /**
     * Reads the whole voice file into memory and uploads it on the background server option. The
     * JSON reply is parsed with Gson into UploadFileResult, and the same bean is returned with its
     * voice URL set. A null parse result fails the data-valid check, so the chain errors instead
     * of mapping.
     */
    private Observable<MalfunctionBean> getUploadArgAfterVoice(final UserInterface user, final MalfunctionBean arg) {
        String voicePath = arg.getLocalVoicePath();
        if(TextUtils.isEmpty(voicePath)) return Observable.just(arg);

        Context context = MalfunctionModule.getInstance().getContext();
        ServerOption bgServerOption = MalfunctionModule.getInstance().getBgServerOption();

        // The name comes from the current time in milliseconds, so 1700000000000 gives
        // "post_1700000000000.aac". Two uploads in the same millisecond get the same name.
        String picNameStr = "post_" + DateTime.now().getMillis() + ".aac";
        byte[] content = getByteFromFile(voicePath);
        if (content == null) return Observable.error(new IOException("Cannot read voice file: " + voicePath));
        MalfunctionServerInterface.UploadMatterImage uploadMatterImage = new MalfunctionServerInterface.UploadMatterImage(user, Locale.getDefault(), picNameStr, content, 3);
        Func1<String, UploadFileResult> parser = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String jsonData) {
                Gson gson = new Gson();
                return gson.fromJson(jsonData, UploadFileResult.class);
            }
        };
        return new ModelSource<>(context, bgServerOption, uploadMatterImage, parser).setIsDataValidFun(new Func1<UploadFileResult, Boolean>() {
            @Override
            public Boolean call(UploadFileResult uploadFileResult) {
                if (uploadFileResult == null) return false;

                return true;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(2).Observable().
                map(new Func1<UploadFileResult, MalfunctionBean>() {
                    @Override
                    public MalfunctionBean call(UploadFileResult uploadFileResult) {
                        arg.setVoiceUrl(uploadFileResult.FileUrl);
                        return arg;
                    }
                });
    }

    /**
     * Reads the file in 8 KB chunks into a growing buffer and returns all its bytes. It returns
     * null for a null path or when an IOException is caught and printed.
     */
    public static byte[] getByteFromFile(String filePath) {
        byte[] data = null;
        if (filePath != null) {
            try {
                FileInputStream in=new FileInputStream(filePath);
                ByteArrayOutputStream out=new ByteArrayOutputStream(1024);
                byte[] temp=new byte[1024 * 8];
                int size=0;
                while((size=in.read(temp))!=-1){
                    out.write(temp,0,size);
                    out.flush();
                }

                in.close();
                out.close();
                data=out.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Gson fills FileUrl by matching the JSON key exactly, since the Gson used here has no naming
     * policy.
     */
    private class UploadFileResult {
        String FileUrl;
    }
}
