/*
 * Drives the screen that edits and uploads one equipment inspection task item. The constructor
 * takes the upload argument from the data model's cache by idFlag, or builds a new one, and every
 * method then shares it: the view shows it, saveEQTaskItemBean writes the edited bean into it, and
 * the upload sends it. uploadEditedEQTaskItem checks connectivity and asks for confirmation. It
 * then calls uploadEditedEQTaskItem1, which waits for the view's login observable before sending.
 * A successful upload clears the cache entry and turns off re-caching.
 */
package com.welbelia.fun.equipmentinspection.eqtaskitem.presenter;

import android.content.DialogInterface;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.EQTaskItemDataManager;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.EQTaskItemServerInterface;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.EQTaskItemBean;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.eqtaskitem.view.inter.EQTaskItemCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class EQTaskItemCreatorPresenter extends BasePresenter<EQTaskItemCreatorView> {

    private Subscription mSubscription;
    /**
     * Built once in the constructor, then changed in place by setUser, setEQTaskItemBean and
     * setOperationTime.
     */
    private EQTaskItemServerInterface.UploadEQTaskItemArg mUploadBuzObjArg;
    /**
     * Starts true, so saves are cached as pending uploads. It is set false only after a
     * server-confirmed success; from then on saveEQTaskItemBean removes the cache entry instead.
     */
    private boolean mDoSaveArg2Cache = true;

    public EQTaskItemCreatorPresenter(String eqEquipmentInfoId, String idFlag, EQTaskItemBean bean) {

        // If a cached argument exists for idFlag, it is used and the eqEquipmentInfoId and bean passed
        // in are ignored.
        EQTaskItemServerInterface.UploadEQTaskItemArg arg
                = EQTaskItemDataManager.sEQTaskItemDataModel.getUploadEQTaskItemArgMapCache().get(idFlag);
        if (arg == null) {
            mUploadBuzObjArg = new EQTaskItemServerInterface.UploadEQTaskItemArg(eqEquipmentInfoId, idFlag, bean);
        } else {
            mUploadBuzObjArg = arg;
        }


    }

    public void attachView(EQTaskItemCreatorView view) {
        super.attachView(view);
    }

    /**
     * Does nothing when no view is attached; otherwise hands the shared argument to the view to
     * fill the editor.
     */
    public void updateEQTaskItemEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showEQTaskItemEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedEQTaskItem() {

        // When offline, no request is made and either dialog button reports success to the view
        // with a null result. mDoSaveArg2Cache stays true, so a later saveEQTaskItemBean keeps the
        // argument cached.
        if (!SysRes.isConnected(getContext())){
            showDialog(getResourceString(com.welbelia.greateagle.ontolo.staff.R.string.equipment_offline_mode_tips),
                    (dialog, which) -> getView().showUploadEditedEQTaskItemSuccUi(mUploadBuzObjArg,null),
                    (dialog, which) -> getView().showUploadEditedEQTaskItemSuccUi(mUploadBuzObjArg,null),
                    false);
            return;
        }

        // When online, the upload starts only after the user confirms.
        showDialogWithCancel(getResourceString(com.welbelia.greateagle.ontolo.staff.R.string.equipment_Confirm_submission),  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploadEditedEQTaskItem1();
            }
        });
    }

    public void uploadEditedEQTaskItem1() {

        if (!isViewAttached()) {
            return;
        }

        // Both callbacks dismiss this dialog before the attachment check, so it closes even if the
        // view has gone.
        showLoadingDialog();

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // The user from the login step is stored on the argument before the upload
                        // observable is built, so the request carries it.
                        mUploadBuzObjArg.setUser(userInterface);
                        return EQTaskItemDataManager.sEQTaskItemDataModel.getUploadImgObservable(mUploadBuzObjArg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
        @Override
        public void call(ResultBean result) {
            dismissLoadingDialog();
            if (!isViewAttached()) {
                return;
            }
            String resultMessage = result.getResultMessage();
            // Any result type other than 1 is a failure. In both branches the server's message is
            // preferred over the built-in text.
            if (result.getResultType() != 1) {
                if (SysRes.isNotNAstring(resultMessage)) {
                    getView().showInfo(resultMessage);
                } else {
                    showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_Failed);
                }
                getView().showUploadEditedEQTaskItemFailUi(mUploadBuzObjArg);
            } else {
                if (SysRes.isNotNAstring(resultMessage)) {
                    getView().showInfo(resultMessage);
                } else {
                    showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_successfully);
                }
                // Cleared before the view is notified, so any saveEQTaskItemBean call from here on
                // deletes the cache entry rather than writing it back.
                mDoSaveArg2Cache = false;

                getView().showUploadEditedEQTaskItemSuccUi(mUploadBuzObjArg,result);
                EQTaskItemDataManager.sEQTaskItemDataModel.deleteUploadEQTaskItemMapCache(
                        mUploadBuzObjArg.getIdFlag());
            }
        }
    }, new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            dismissLoadingDialog();
            if (!isViewAttached()) {
                return;
            }
            // Errors the shared utility handles end here. A NoSuchElementException ends silently,
            // without the failure UI.
            if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                return;
            }
            if (throwable instanceof NoSuchElementException) {
                return;
            }

            getView().showUploadEditedEQTaskItemFailUi(mUploadBuzObjArg);

            // Server error codes first go through the authority check, which may take over the
            // view; otherwise the state message is shown. Other throwables are only printed.
            if (throwable instanceof ErrorCodeException) {
                RequestStatus requestStatus
                        = ((ErrorCodeException) throwable).getRequestStatus();
                if (CommonBadAuthorityErrorCodeViewUtils
                        .dealErrorCodeNeedView(getView(), requestStatus)) {
                    return;
                }
                int stateCode = requestStatus.getStateCode();
                String error_code_output = requestStatus.getStateMsg();
                showInfo(error_code_output);

            } else {
                throwable.printStackTrace();
            }

        }
    });
}


    /**
     * Cancelling the upload keeps its callbacks from reaching a detached view.
     */
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }


    }

    public EQTaskItemServerInterface.UploadEQTaskItemArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

    /**
     * Each save stamps the current time as the operation time. It then caches the argument as a
     * pending upload, or, after a successful upload, removes it from the cache.
     */
    public void saveEQTaskItemBean(EQTaskItemBean eqTaskItemBean) {
        mUploadBuzObjArg.setEQTaskItemBean(eqTaskItemBean);
        mUploadBuzObjArg.setOperationTime(DateTime.now().toString());
        if (mDoSaveArg2Cache) {
            EQTaskItemDataManager.sEQTaskItemDataModel.saveFailUploadEQTaskItemArg(mUploadBuzObjArg);
        } else {
            EQTaskItemDataManager.sEQTaskItemDataModel.deleteUploadEQTaskItemMapCache(
                    mUploadBuzObjArg);
        }

    }
}
