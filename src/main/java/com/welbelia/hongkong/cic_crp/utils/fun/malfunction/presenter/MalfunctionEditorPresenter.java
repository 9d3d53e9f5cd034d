/*
 * Builds the argument for a new malfunction upload from the logged-in clerk and submits it,
 * handling offline and error outcomes. Both page updates lead to updateMalfunctionAddition, which
 * hands the view a freshly built argument, or null when no clerk is available.
 * uploadEditedMalfunction checks the user, builds the argument and passes it to
 * uploadEditedMalfunction1, which shows a loading dialog and uploads through the shared data
 * model. A success clears the stored upload argument. A network failure on the non-owner side, or
 * an empty result, saves the argument through saveFailUploadMalfunctionArg instead.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultTypeBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionEditorView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionEditorPresenter extends BaseUserPresenter<MalfunctionEditorView> {

    private Subscription mSubscription;

    @Override
    public void attachView(MalfunctionEditorView view) {
        super.attachView(view);
    }

    /**
     * Both page directions do the same thing: they rebuild the upload argument and show it.
     */
    public void updateMalfunctionUpPage() {
        updateMalfunctionDownPage();
    }

    public void updateMalfunctionDownPage() {

        updateMalfunctionAddition();
    }
    /**
     * Skipped when no view is attached; the argument passed to the view may be null.
     */
    private void updateMalfunctionAddition() {
        if(!isViewAttached())
            return;
        getView().showMalfunctionArgUiAction(getUploadBuzObjArg());
    }
    /**
     * Ends the latest upload request so its callbacks stop after detach.
     */
    @Override
    public void detachView(boolean bRetainInstance) {
        super.detachView(bRetainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }




    /**
     * Any exception while reading or casting the view's user, including a user that is not a
     * MalfunctionClerk, shows the no-user UI and returns null instead of throwing.
     */
    public MalfunctionServerInterface.UploadMalfunctionArg getUploadBuzObjArg() {
        MalfunctionClerk staff;
        try {
            staff = (MalfunctionClerk) getView().getUser();
        } catch (Exception e) {
            getView().showUserNoExistUiAction();
            return null;
        }
        return MalfunctionDataManager.getUploadBuzObjArg(staff);
    }

    /**
     * When getUploadBuzObjArg returns null it has already shown the no-user UI, so this method
     * just stops. Otherwise the user from the view is set on the argument.
     */
    public void uploadEditedMalfunction() {
        if(!isViewAttached())
            return;
        UserInterface user = null;
        MalfunctionServerInterface.UploadMalfunctionArg arg;
        try {
            user = getView().getUser();
            arg = getUploadBuzObjArg();
            if (arg == null)
                return;
            arg.setUser(user);
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        uploadEditedMalfunction1(arg);
    }
    /**
     * Submits the given argument as it is, without the user check done in uploadEditedMalfunction;
     * the loading dialog opens before the request starts.
     */
    public void uploadEditedMalfunction1(final MalfunctionServerInterface.UploadMalfunctionArg uploadBuzObjArg) {
        showLoadingDialog();


        mSubscription = MalfunctionDataManager.sMalfunctionDataModel.uploadMalfunctionObservable(uploadBuzObjArg)
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean requestStatus) {
                        // The dialog is closed before the attach check, so it closes even if the
                        // view has gone.
                        dismissLoadingDialog();
                        if (!isViewAttached())
                            return;

                        // A successful upload clears the stored argument before success is shown.
                        clearCache();
                        getView().showCommitApplicationSuccUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable th) {
                        if (!isViewAttached())
                            return;
                        // On the non-owner side a network failure counts as an offline submission.
                        // The argument is saved, an offline tip is shown and the success UI is
                        // displayed as if the upload had been sent.
                        if(th instanceof ModelSource.NetworkException && !MalfunctionModule.getInstance().isOwnerSide()){
                            dismissLoadingDialog();
                            showInfo(R.string.offline_tips_malfuntion_cache);
                            MalfunctionDataManager.sMalfunctionDataModel.saveFailUploadMalfunctionArg(uploadBuzObjArg);
                            getView().showCommitApplicationSuccUi();
                            return;
                        }
                        if(ModelSourceExceptionUtils.dealCommonException(th, MalfunctionEditorPresenter.this.getView())){
                            dismissLoadingDialog();
                            return;
                        }

                        // An empty result also saves the argument but shows nothing to the user.
                        if (th instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            MalfunctionDataManager.sMalfunctionDataModel.saveFailUploadMalfunctionArg(uploadBuzObjArg);
                            return;
                        }
                        dismissLoadingDialog();
                        if (th instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) th).getRequestStatus();
                            // Authority codes go to the shared helper, which needs the view to
                            // implement UserBadAuthorityView; other codes show the server's state
                            // message.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)){
                                return;
                            }

                            String string;
                            string = requestStatus.getStateMsg();
                            showInfo(string);
                        } else{
                            // Other throwables are only logged, and no message reaches the user.
                            th.printStackTrace();

                        }
                    }
                });

    }
    /**
     * Removes the upload argument kept by MalfunctionDataManager; called after a successful
     * upload.
     */
    public void clearCache() {
        MalfunctionDataManager.clearUploadArg();
    }




}
