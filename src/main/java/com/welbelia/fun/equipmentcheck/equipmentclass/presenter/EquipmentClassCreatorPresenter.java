/*
 * Drives a create or edit screen for one equipment class. The constructor wraps the given id in an
 * upload argument that lasts as long as the presenter. The view is handed that argument to
 * display, and uploadEditedEquipmentClass sends the same object through the shared data model. The
 * reply becomes a message plus a success or failure UI call, and errors pass through the common
 * handlers before any fallback. The subscription is kept so detachView can cancel an upload still
 * in flight.
 */
package com.welbelia.fun.equipmentcheck.equipmentclass.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassDataManager;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface.UploadEquipmentClassArg;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.bean.ResultBean;
import com.welbelia.fun.equipmentcheck.equipmentclass.view.inter.EquipmentClassCreatorView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EquipmentClassCreatorPresenter extends BasePresenter<EquipmentClassCreatorView> {
    /**
     * The view and the upload use this same instance, and it is never replaced.
     */
    private UploadEquipmentClassArg mUploadBuzObjArg;
    private Subscription mSubscription;

    public EquipmentClassCreatorPresenter(String equipmentClassId) {
        mUploadBuzObjArg = new UploadEquipmentClassArg(equipmentClassId);
    }

    @Override
    public void attachView(EquipmentClassCreatorView mvpView) {
        super.attachView(mvpView);
    }

    public void updateEquipmentClassEditor() {
        if (!isViewAttached()) {
            return;
        }
        // Does nothing unless a view is attached.
        getView().showEquipmentClassEditorUI(mUploadBuzObjArg);
    }

    /**
     * 注释：提交编辑后的设备分类
     **/
    public void uploadEditedEquipmentClass() {
        if (!isViewAttached()) {
            return;
        }
        // Shown before subscribing. Both the result path and the error path dismiss it first, even
        // if the view has detached in the meantime.
        showLoadingDialog();
        // Uses the static model held by EquipmentClassDataManager, so the module must be
        // initialized beforehand.
        mSubscription = EquipmentClassDataManager.sEquipmentClassDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultBean>() {
                               @Override
                               public void call(ResultBean resultBean) {
                                   dismissLoadingDialog();
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   String info = resultBean.getResultMessage();
                                   int resultType = resultBean.getResultType();
                                   // A resultType of 1 is success, and any other value, such as 0
                                   // or 2, takes the failure branch. On both paths a server
                                   // message is preferred over the generic string resource.
                                   if (resultType != 1) {
                                       if (SysRes.isNotNAstring(info)) {
                                           getView().showInfo(info);
                                       } else {
                                           showInfo(R.string.utils_text_Submission_Failed);
                                       }
                                       getView().showUploadEditedEquipmentClassFailUi(mUploadBuzObjArg);
                                   } else {
                                       if (SysRes.isNotNAstring(info)) {
                                           getView().showInfo(info);
                                       } else {
                                           showInfo(R.string.utils_text_Submission_successfully);
                                       }
                                       getView().showUploadEditedEquipmentClassSuccUi(mUploadBuzObjArg, resultBean);
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissLoadingDialog();
                                if (!isViewAttached()) {
                                    return;
                                }
                                // The shared utility returns true when it has fully handled a
                                // common exception. In that case no failure UI is shown.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    return;
                                }
                                // A NoSuchElementException is dropped silently, without the
                                // failure UI.
                                if (throwable instanceof NoSuchElementException) {
                                    return;
                                }
                                // The failure UI is shown before the error-code handling, so
                                // authority errors get it as well.
                                getView().showUploadEditedEquipmentClassFailUi(mUploadBuzObjArg);
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                                    // The view must also implement UserBadAuthorityView, or this
                                    // cast throws ClassCastException.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                        return;
                                    }
                                    status.getStateCode();
                                    String errorHint = status.getStateMsg();
                                    showInfo(errorHint);
                                    return;
                                }
                                // Any other error, after the failure UI, only prints its stack
                                // trace, and the user sees no message.
                                throwable.printStackTrace();
                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending upload so its callbacks do not run against a view that is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public UploadEquipmentClassArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
