/*
 * Runs the screen that edits and submits a malfunction report: one UploadMalfunctionArg collects
 * the contact fields, remark, images, items and voice path that the view's callbacks write in.
 * Contact fields are first filled from the logged-in user, and MalItemListPresenter1 shares the
 * same argument object to render the item list. Submitting runs an RxJava chain that uploads
 * matter images, then an optional voice file, then the report. Each step passes the same argument
 * to the next. On success a dialog hands the result to the view and refills the editor from the
 * user. The child presenter is attached and detached together with this one, and detaching also
 * cancels any running submit.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.UploadMalfunctionArg;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.UploadMatterImage;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditor3View;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRole;
import com.welbelia.fun.repairreport.R;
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

/**
 * Contact fields are validated in uploadAdditionMalfunction4Gv before submitting, while goNextPage
 * submits straight away.
 */
public class MalfunctionEditor3Presenter extends BaseUserPresenter<MalfunctionEditor3View> {

    private OnMalfunctionModificationListener mListener;

    /**
     * Holds the running submit chain so that detachView can cancel it and
     * uploadAdditionMalfunction4Gv can refuse to start a second one while it is active.
     */
    private Subscription mSubscription;

    /**
     * The report being edited; every change method writes into it, and the submit chain mutates it
     * in place (user, voice URL) before sending it.
     */
    private UploadMalfunctionArg mUploadBuzObjArg;

    private final MalItemListPresenter1 mMalItemListPresenter1;

    public MalfunctionEditor3Presenter(UploadMalfunctionArg uploadBuzObjArg) {
        mUploadBuzObjArg = uploadBuzObjArg;
        // Both presenters get the same instance, so item edits and contact edits end up in a
        // single upload.
        mMalItemListPresenter1 = new MalItemListPresenter1(mUploadBuzObjArg);
    }

    public MalfunctionEditor3Presenter() {
        this(new UploadMalfunctionArg());
    }

    public MalItemListPresenter1 getMalItemListPresenter1() {
        return mMalItemListPresenter1;
    }

    @Override
    public void attachView(MalfunctionEditor3View view) {
        super.attachView(view);
        // The same view is attached to the child presenter so its item-list updates reach the
        // screen.
        mMalItemListPresenter1.attachView(view);
    }

    /**
     * Overwrites any typed contact data with the user's profile. When no user is logged in, only
     * the no-user action runs, but the item list and the editor UI are still refreshed from
     * whatever the argument already holds.
     */
    public void updateMalfunctionEditor(){
        try {
            // The cast assumes the logged-in user is a MalfunctionRole; any other UserInterface
            // throws ClassCastException, which this catch does not handle.
            MalfunctionRole malfunctionRole = (MalfunctionRole)getView().getUser();
            Locale language = MalfunctionModule.getInstance().getLanguageMode();
            // The display name is chosen according to the module's current language mode.
            mUploadBuzObjArg.setContactName(malfunctionRole.getUserName8LanguageMode(language));
            mUploadBuzObjArg.setContactNumber(malfunctionRole.getMobilePhone());
            mUploadBuzObjArg.setContactEmailAddress(malfunctionRole.getEmail());
            // salutation code: "1" for male, "2" otherwise
            if("男".equals(malfunctionRole.getGender())){
                mUploadBuzObjArg.setContactSalutation("1");
            }else{
                mUploadBuzObjArg.setContactSalutation("2");
            }
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
        }
        mMalItemListPresenter1.updateMalItemList();
        getView().showMalfunctionEditor1Ui(mUploadBuzObjArg);
    }

    public UploadMalfunctionArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

    /**
     * Only this presenter's reference is replaced; MalItemListPresenter1 keeps the instance it was
     * given at construction.
     */
    public void setUploadBuzObjArg(UploadMalfunctionArg uploadBuzObjArg) {
        mUploadBuzObjArg = uploadBuzObjArg;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The child is detached first, then this presenter, and then any pending submit is
        // unsubscribed so that its remaining upload steps stop.
        mMalItemListPresenter1.detachView(retainInstance);
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public MalfunctionEditor3Presenter setListener(OnMalfunctionModificationListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Unlike uploadAdditionMalfunction4Gv, this path does not check the contact fields or a
     * running subscription before submitting.
     */
    public void goNextPage(){
        try {
            UserInterface user = getView().getUser();
            startRequest(user);
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
        }
    }

    private void startRequest(final UserInterface user) {
        // The user is stored on the argument before the chain starts, so every later upload step
        // reads it from there.
        mUploadBuzObjArg.setUser(user);
        startRequest1(user);
    }

    private void startRequest1(final UserInterface user) {
        // When offline, only a toast is shown; no loading dialog is opened and no request is made.
        if (!SysRes.isConnected(getView().getContext())) {
            showInfo(R.string.util_toast_network_fail);
            return;
        }
        showLoadingDialog();
        // The argument is emitted after a 100 ms delay with io as the subscribe scheduler, then
        // flows through three dependent steps: each flatMap receives the argument returned by the
        // previous one, and a failure in any step skips the rest and goes to the error callback.
        mSubscription = Observable
                .just(mUploadBuzObjArg)
                .delay(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<UploadMalfunctionArg, Observable<UploadMalfunctionArg>>() {
                    @Override
                    public Observable<UploadMalfunctionArg> call(final UploadMalfunctionArg uploadMalfunctionArg) {
                        return MalfunctionDataManager.uploadMatterImageObservable(user, uploadMalfunctionArg);
                    }
                }).flatMap(new Func1<UploadMalfunctionArg, Observable<UploadMalfunctionArg>>() {
                    @Override
                    public Observable<UploadMalfunctionArg> call(final UploadMalfunctionArg uploadMalfunctionArg) {
                        return getUploadArgAfterVoice(user,uploadMalfunctionArg);
                    }
                }).flatMap(new Func1<UploadMalfunctionArg, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UploadMalfunctionArg uploadMalfunctionArg) {
                        // Observable() turns the model source for the report upload into an Rx
                        // stream of the server's ResultBean.
                        return MalfunctionDataManager.sMalfunctionDataModel
                                .uploadBuzObjResultObservable(uploadMalfunctionArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(final ResultBean resultBean) {
                        // The cached draft under the fixed id is dropped before the attached
                        // check, so a successful submit clears it even if the screen is already
                        // gone.
                        MalfunctionDataManager.sMalfunctionDataModel.
                                destroyEditingBuzObjCache8Id("LOCAL_Malfunction");
                        if(!isViewAttached()){
                            return;
                        }
                        dismissLoadingDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext())
                                .setMessage(getResourceString(R.string.malfunction_submit_succ))
                                .setCancelable(false)
                                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming hands the result to the view, then refills
                                        // the editor from the user so a fresh report can start.
                                        getView().action4submitSucc(resultBean);
                                        updateMalfunctionEditor();
                                    }
                                });
                        getView().showDialog(builder);


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // Errors that arrive after detach are ignored entirely.
                        if(!isViewAttached()){
                            return;
                        }
                        // The shared helper returns true when it has already shown the UI for a
                        // common error, so only the loading dialog is left to close.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            dismissLoadingDialog();
                            return;
                        }
                        // A NoSuchElementException ends the submit with no message: the dialog is
                        // closed and nothing else is shown.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                        } else {
                            dismissLoadingDialog();
                            // Server error codes get a generic failure toast; any other throwable
                            // is only printed, so the user sees the dialog close without a
                            // message.
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                                status.getStateCode();
                                status.getStateMsg();
                                getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data
                                ));
                            } else {
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Writes the remark field, the same field saveTitleStr writes, so whichever is called last
     * wins.
     */
    public void changeContent(String cntent) {
        if (mUploadBuzObjArg != null) {
            mUploadBuzObjArg.setRemark(cntent);
        }
    }

    /**
     * Replaces the item at the given group position in the shared argument, then re-renders the
     * list from it.
     */
    public void reSetMalItemDataAndView(int parentGroupPos, MalfunctionBean.MalItemBean newChild) {

        mUploadBuzObjArg.refreshMalItem(parentGroupPos, newChild);

        mMalItemListPresenter1.updateMalItemList();

    }

    public void saveTitleStr(String titleStr) {
        if (mUploadBuzObjArg != null) {
            mUploadBuzObjArg.setRemark(titleStr);
        }
    }

    /**
     * Callback type for detail load results; an instance is only stored through setListener.
     */
    public interface OnMalfunctionModificationListener{

        public void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean);

        public void onGetMalfunctionDetailFail(Throwable exception);

    }

    /**
     * Uses the same cache id that the success path clears.
     */
    public void clearEditingMalfunction(){
        MalfunctionDataManager.sMalfunctionDataModel.destroyEditingBuzObjCache8Id("LOCAL_Malfunction");
    }

    private class UploadFileResult{
        /**
         * Gson fills this field by its exact name, so the JSON response must use the key FileUrl.
         */
        String FileUrl;
    }

    /**
     * With no local voice path, the argument passes through unchanged. Otherwise the whole file is
     * read into memory, uploaded as an audio file, and the returned URL is written onto the
     * argument.
     */
    private Observable<UploadMalfunctionArg> getUploadArgAfterVoice(UserInterface user,final UploadMalfunctionArg uploadMalfunctionArg) {
        String localVoicePath = uploadMalfunctionArg.getLocalVoicePath();
        if(TextUtils.isEmpty(localVoicePath)) {
            return Observable.just(uploadMalfunctionArg);
        }

        Context context = MalfunctionModule.getInstance().getContext();
        ServerOption option = MalfunctionModule.getInstance().getBgServerOption();
        // The name is "post_" plus the current epoch milliseconds, so 1234 ms gives post_1234.aac.
        String fileName = "post_" + DateTime.now().getMillis() + ".aac";
        // When the read fails, getByteFromFile returns null, and the submit fails with an error.
        byte[] bufferByte = getByteFromFile(localVoicePath);
        if (bufferByte == null) {
            return Observable.<UploadMalfunctionArg>error(new IOException("Voice file could not be read"));
        }
        // upload type 3: audio file
        MalfunctionServerInterface.UploadMatterImage requestArg = new MalfunctionServerInterface.UploadMatterImage(
                user, Locale.getDefault(), fileName, bufferByte, 3);
        Func1<String, UploadFileResult> dataManager = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String responseBoby){
                // A body that Gson parses to null is rejected by the validity check below.
                return new Gson().fromJson(responseBoby,UploadFileResult.class);
            }
        };
        ModelSource<UploadFileResult, UploadMatterImage> uploadVoiceModelSource = new ModelSource<>(context,option,requestArg,dataManager);
        // Only a null parse result counts as invalid; any non-null object is accepted even if
        // FileUrl is missing.
        return uploadVoiceModelSource.setIsDataValidFun(new Func1<UploadFileResult, Boolean>() {
            @Override
            public Boolean call(UploadFileResult uploadFileResult) {
                if(uploadFileResult == null){
                    return false;
                }
                return true;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(2)
                .Observable()
                .map(new Func1<UploadFileResult, UploadMalfunctionArg>() {
                    @Override
                    public UploadMalfunctionArg call(UploadFileResult uploadFileResult) {
                        // The same shared argument is mutated and returned, so the presenter's
                        // copy also carries the voice URL after the upload.
                        uploadMalfunctionArg.setVoiceUrl(uploadFileResult.FileUrl);
                        return uploadMalfunctionArg;
                    }
                });
    }


    /**
     * Copies the file in 8 KB reads into a growing buffer and returns all its bytes. It returns
     * null for a null path or on an IOException.
     */
    public static byte[] getByteFromFile(String path) {
        byte[] b = null;
        if (path == null)
            return b;
        try {
            FileInputStream fis = new FileInputStream(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[8192];
            int count = 0;
            while ((count = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
                baos.flush();
            }
            fis.close();
            baos.close();
            b = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Submit is enabled only when name, number and email are all non-empty.
     */
    public boolean isCanSubmitEnable() {
        return isInfoComplete();
    }

    /**
     * True when the argument is null or all three contact fields are empty.
     */
    private boolean isAllEmpty() {
        if(mUploadBuzObjArg == null){
            return true;
        }
        String name = mUploadBuzObjArg.getContactName();
        String tel = mUploadBuzObjArg.getContactNumber();
        String email = mUploadBuzObjArg.getContactEmailAddress();
        return TextUtils.isEmpty(email) && TextUtils.isEmpty(name) && TextUtils.isEmpty(tel);
    }

    private boolean isInfoComplete() {
        if(mUploadBuzObjArg == null){
            return false;
        }
        String name = mUploadBuzObjArg.getContactName();
        String tel = mUploadBuzObjArg.getContactNumber();
        String email = mUploadBuzObjArg.getContactEmailAddress();
        return !TextUtils.isEmpty(email) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(tel);
    }

    /**
     * Next is enabled when at least one kind of content exists. For example, an empty remark, no
     * voice and 2 images gives true.
     */
    public boolean isNextEnable() {
        if(mUploadBuzObjArg == null){
            return false;
        }
        String remark = mUploadBuzObjArg.getRemark();
        String localVoicePath = mUploadBuzObjArg.getLocalVoicePath();
        int imageCount = mUploadBuzObjArg.getMalfunctionImage().size();
        boolean remarkValid = !TextUtils.isEmpty(remark);
        boolean voiceValid = !TextUtils.isEmpty(localVoicePath);
        boolean imageValid = imageCount > 0;
        return remarkValid || voiceValid || imageValid;
    }

    /**
     * Each change method ignores input while the argument is null.
     */
    public void changeContactSalutation(String newContactSalutation) {
        if(mUploadBuzObjArg == null){
            return;
        }
        mUploadBuzObjArg.setContactSalutation(newContactSalutation);
    }

    public void changeContactName(String newContactName) {
        if(mUploadBuzObjArg == null){
            return;
        }
        mUploadBuzObjArg.setContactName(newContactName);
    }

    public void changeContactNumber(String newContactNumber) {
        if(mUploadBuzObjArg == null){
            return;
        }
        mUploadBuzObjArg.setContactNumber(newContactNumber);
    }

    public void changeContactEmailAddress(String newContactEmailAddress) {
        if(mUploadBuzObjArg == null){
            return;
        }
        mUploadBuzObjArg.setContactEmailAddress(newContactEmailAddress);
    }

    /**
     * Returns silently when the view is detached, the argument is null, or a submit is still
     * running, which prevents double submission.
     */
    public void uploadAdditionMalfunction4Gv(){
        if(!isViewAttached()){
            return;
        }
        if(mUploadBuzObjArg == null){
            return;
        }
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }
        UserInterface user;
        try {
            user = getView().getUser();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        if(isInfoComplete()){
            String contactNumber = mUploadBuzObjArg.getContactNumber();
            // The phone length must be 8 to 16 characters inclusive: 7 is rejected, 8 and 16 pass,
            // and 17 is rejected.
            if(!TextUtils.isEmpty(contactNumber) && (contactNumber.length() < 8 || contactNumber.length() > 16)){
                showInfo(getResourceString(R.string.malfunction_input_your_tel));
                return;
            }
            String contactEmailAddress = mUploadBuzObjArg.getContactEmailAddress();
            // Email format is checked by SysRes.isEmailStrValid; a failing address stops the
            // submit with a prompt.
            if(!TextUtils.isEmpty(contactEmailAddress) && !SysRes.isEmailStrValid(contactEmailAddress)){
                getView().showInfo(getView().getResourceString(R.string.malfunction_input_your_email));
                return;
            }
            startRequest(user);
        }else{
            if(TextUtils.isEmpty(mUploadBuzObjArg.getContactName())){
                showInfo(getResourceString(R.string.malfunction_enter_your_name));
                return;
            }
            if(TextUtils.isEmpty(mUploadBuzObjArg.getContactNumber())){
                showInfo(getResourceString(R.string.malfunction_enter_your_tel));
                return;
            }
            if(TextUtils.isEmpty(mUploadBuzObjArg.getContactEmailAddress())){
                showInfo(getResourceString(R.string.malfunction_enter_your_email));
                return;
            }
        }
    }
}
