/*
 * Presents the malfunction editor: it builds the upload argument for the current clerk through
 * MalfunctionDataManager, shows it on the view, and uploads it. Both page updates only redisplay
 * that argument. An upload success clears the cached argument and closes the page, while errors go
 * through the common exception helper, then the authority code helper, then a message. The one
 * upload subscription is held so detachView can unsubscribe it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultTypeBean;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.inter.MalfunctionEditorView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionEditorPresenter extends BaseUserPresenter<MalfunctionEditorView> {

    /**
     * Holds the latest upload so detachView can stop its callbacks.
     */
    private Subscription mSubscription;

    @Override
    public void attachView(MalfunctionEditorView mvpView) {
        super.attachView(mvpView);

    }

    /**
     * Both page updates end in the same redisplay of the upload argument.
     */
    public void updateMalfunctionUpPage() {
        updateMalfunctionDownPage();
    }

    public void updateMalfunctionDownPage() {
        updateMalfunctionAddition();
    }

    private void updateMalfunctionAddition(){
        // Without an attached view there is nothing to show, so the argument is not built.
        if(!isViewAttached()) return;
        MalfunctionServerInterface.UploadMalfunctionArg uploadBuzObjArg = getUploadBuzObjArg();
        getView().showMalfunctionArgUiAction(uploadBuzObjArg);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops a reply that arrives after detach from reaching the callbacks.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Any failure in getting or casting the user shows the user-not-exist UI and returns null
     * instead of an argument.
     */
    public MalfunctionServerInterface.UploadMalfunctionArg getUploadBuzObjArg() {
        MalfunctionClerk user;
        try {
            user = (MalfunctionClerk) getView().getUser();
        }catch (Exception e){
            getView().showUserNoExistUiAction();
            return null;
        }
        return MalfunctionDataManager.getUploadBuzObjArg(user);
    }

    /**
     * Order matters: check the view, read the user, build the argument, then set the user on it
     * before uploading.
     */
    public void uploadEditedMalfunction() {
        if(!isViewAttached()) return;
        MalfunctionServerInterface.UploadMalfunctionArg arg;
        try {
            UserInterface user = getView().getUser();
            arg = getUploadBuzObjArg();
            // Null means getUploadBuzObjArg has already shown the user-not-exist UI.
            if (arg == null) return;
            arg.setUser(user);
        }catch (UserNotLoginException e){
            getView().showUserNoExistUiAction();
            return;
        }

        uploadEditedMalfunction1(arg);
    }

    public void uploadEditedMalfunction1(MalfunctionServerInterface.UploadMalfunctionArg arg){
        // The loading dialog is shown before subscribing and dismissed in the callbacks.
        showLoadingDialog();
        mSubscription = MalfunctionDataManager.sMalfunctionDataModel.uploadMalfunctionObservable(arg).subscribe(new Action1<ResultTypeBean>() {
            @Override
            public void call(ResultTypeBean resultTypeBean) {
                dismissLoadingDialog();
                if(!isViewAttached()) return;
                // The cache is cleared before the page closes, so the uploaded argument is not
                // offered again.
                clearCache();
                getView().closePage();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(!isViewAttached()) return;
                // When the shared helper handles the error, only the dialog is dismissed.
                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                    dismissLoadingDialog();
                    return;
                }
                // An empty result closes the dialog without any message.
                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }

                dismissLoadingDialog();

                // After the authority check, the server's own status message is shown to the user.
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    UserBadAuthorityView userBadAuthorityView = (UserBadAuthorityView)getView();
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(userBadAuthorityView,requestStatus)){
                        return;
                    }

                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(userBadAuthorityView,requestStatus)){
                        return;
                    }

                    int code = requestStatus.getStateCode();
                    String msg = requestStatus.getStateMsg();
                    showInfo(msg);
                    return;
                }

                // Errors of any other type are only printed, after the dialog has been dismissed.
                throwable.printStackTrace();
            }
        });
    }




    /**
     * Delegates to MalfunctionDataManager.clearUploadArg.
     */
    public void clearCache(){
        MalfunctionDataManager.clearUploadArg();
    }


}
