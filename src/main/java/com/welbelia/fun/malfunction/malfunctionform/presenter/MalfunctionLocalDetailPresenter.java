/*
 * Shows one locally saved malfunction record given to the constructor and lets the user delete it
 * or upload it. Upload runs upload, then startRequest (a confirmation dialog), then startRequest1.
 * On the io scheduler it uploads the record's images first and then the record built from the bean
 * that step emits. On success the editing cache entry for the record is cleared, and a thank-you
 * dialog deletes the local copy and closes the page when confirmed. An optional listener receives
 * the bean whenever updateMalfunctionDetail runs, and detachView cancels an upload in progress.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionLocalSrDb;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionLocalDetailView;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MalfunctionLocalDetailPresenter extends BasePresenter<MalfunctionLocalDetailView> {
    /**
     * Record shown by this page; every action here reads this one bean.
     */
    MalfunctionBean mMalfunctionBean;
    private OnMalfunctionDetailListener mListener;

    private MalfunctionServerInterface.GetMalfunctionDetailArg mGetBuzObjDetailArg;
    /**
     * Upload chain in progress, cancelled in detachView.
     */
    private Subscription mSubscription;

    public MalfunctionLocalDetailPresenter(MalfunctionBean malfunctionBean){
        mMalfunctionBean = malfunctionBean;
    }

    public void updateMalfunctionDetail(){

        // The listener is called before the attachment check, so it gets the bean even when no
        // view is attached.
        if(mListener != null){
            mListener.onGetMalfunctionDetailSucc(mMalfunctionBean);
        }

        if(!isViewAttached()){
            return;
        }

        getView().showMalfunctionDetailUi(mMalfunctionBean);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public MalfunctionBean getMalfunctionBean(){
        return mMalfunctionBean;
    }

    /**
     * Lets a host receive the record; updateMalfunctionDetail calls the success method with the
     * constructor's bean.
     */
    public interface OnMalfunctionDetailListener{
        void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean);
        void onGetMalfunctionDetailFail(Throwable throwable);
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the presenter.
     */
    public MalfunctionLocalDetailPresenter setListener(OnMalfunctionDetailListener listener){
        this.mListener = listener;
        return this;
    }


    /**
     * Any exception from the lookup, such as a null image list or a position out of range, gives
     * null, so callers must handle a null item.
     */
    public MalfunctionBean.MalItemBean getMalItem8position(int position) {
        try{
            return mMalfunctionBean.getMalfunctionImage().get(position);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * This has no catch, so a null image list throws here, unlike in getMalItem8position.
     */
    public int getMalItemListSize() {
        return mMalfunctionBean.getMalfunctionImage().size();
    }


    /**
     * Asks for confirmation, then deletes the record from the user's local store and closes the
     * page; cancel only closes the dialog.
     */
    public void delete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(R.string.util_dialog_confirm_to_delete)
                .setNegativeButton(R.string.util_text_cancel, null)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserInterface user;
                        try {
                            user = getView().getUser();
                        } catch (UserNotLoginException e) {
                            getView().showUserNoExistUiAction();
                            return;
                        }

                        MalfunctionLocalSrDb malfunctionLocalSrDb = new MalfunctionLocalSrDb(getContext(), user);
                        malfunctionLocalSrDb.deleteBuzObj(mMalfunctionBean);
                        getView().closePageAndReturnData();
                    }
                });
        showDialog(builder);

    }

    /**
     * The user is resolved before any dialog appears, so a logged-out user never sees the upload
     * prompt.
     */
    public void upload() {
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
     * The user must confirm in a dialog showing the wifi tips message; only the continue button
     * starts the upload.
     */
    private void startRequest(final UserInterface user) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setMessage(R.string.malfunction_wifi_tips)
                .setNegativeButton(R.string.malfunction_not_upload_now, null)
                .setPositiveButton(R.string.malfunction_continue_upload, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRequest1(user);

                    }
                });
        showDialog(builder);

    }

    private void startRequest1(final UserInterface user){
        // Connectivity is checked before the loading dialog is shown, so an offline attempt leaves
        // no dialog behind.
        if(!SysRes.isConnected(getView().getContext())){
            showInfo(R.string.util_toast_network_fail);
            return;
        }
        showLoadingDialog();

        // The bean is emitted after a 100 ms delay, and the whole chain subscribes on the io
        // scheduler, so both uploads run off the calling thread.
        mSubscription = Observable.just(mMalfunctionBean).delay(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<MalfunctionBean, Observable<MalfunctionBean>>() {
                    @Override
                    public Observable<MalfunctionBean> call(MalfunctionBean malfunctionBean) {
                        // Image upload runs first; the bean it emits, not necessarily the
                        // original, is what the record upload receives.
                        return MalfunctionDataManager.uploadMatterImageObservable(user, malfunctionBean);
                    }
                })
                .flatMap(new Func1<MalfunctionBean, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(MalfunctionBean malfunctionBean) {
                        MalfunctionServerInterface.UploadMalfunctionArg uploadMalfunctionArg
                                = new MalfunctionServerInterface.UploadMalfunctionArg(user, malfunctionBean);


                        return MalfunctionDataManager.sMalfunctionDataModel.
                                uploadBuzObjResultObservable(uploadMalfunctionArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean result) {
                        // The editing cache entry is cleared by the record's id before the
                        // attachment check, so it is cleared even if the page has gone.
                        String oldMalfuntionId = mMalfunctionBean.getMalfunctionId();
                        MalfunctionDataManager.sMalfunctionDataModel.destroyEditingBuzObjCache8Id(oldMalfuntionId);
                        if(!isViewAttached()){
                            return;
                        }
                        dismissLoadingDialog();

                        // The dialog cannot be cancelled, so the user must confirm, which deletes
                        // the uploaded record's local copy and closes the page.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext())
                                .setMessage(R.string.malfunction_thinks_for_your_feedback)
                                .setCancelable(false)
                                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        UserInterface user;
                                        try {
                                            // The user is fetched again when the button is pressed
                                            // and can be missing by then.
                                            user = getView().getUser();
                                        } catch (UserNotLoginException e) {
                                            getView().showUserNoExistUiAction();
                                            return;
                                        }

                                        MalfunctionLocalSrDb malfunctionLocalSrDb = new MalfunctionLocalSrDb(getContext(), user);
                                        malfunctionLocalSrDb.deleteBuzObj(mMalfunctionBean);

                                        getView().closePageAndReturnData();
                                    }
                                });
                        getView().showDialog(builder);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()){
                            return;
                        }
                        // Every error branch dismisses the loading dialog; only an
                        // ErrorCodeException also shows a toast.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            dismissLoadingDialog();
                            return;
                        }else if(throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                        } else {
                            dismissLoadingDialog();
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                // State code 20007 gets its own toast resource; any other code
                                // gets the generic failed-to-get-data toast, and a throwable that
                                // is not an ErrorCodeException is only logged.
                                if (stateCode == 20007) {
                                    showInfo(getResourceString(R.string.util_toast_failed_because_emoji));
                                } else {
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                                }
                            } else {
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }
}
