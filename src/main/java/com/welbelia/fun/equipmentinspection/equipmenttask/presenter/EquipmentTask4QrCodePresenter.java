/*
 * Loads equipment task data for a view and routes the outcome back to that view.
 * getEquipmentTaskCount waits for the view's login observable to emit a user, puts that user into
 * a request argument and switches to the data model's multi-list observable. A result goes to
 * showEquipmentTaskCountUi, and each kind of failure maps to a failure, empty or message UI. The
 * presenter keeps its own EquipmentTaskDataModel, whose multi-page cache decides whether the empty
 * UI appears, and stores the subscription so detachView can cancel it.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskDataModel;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EquipmentTaskBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTask4QrCodeView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class EquipmentTask4QrCodePresenter extends BasePresenter<EquipmentTask4QrCodeView> {


    /**
     * Created with the presenter instance; both the error path and clearCache reach the multi-page
     * cache through this model.
     */
    private EquipmentTaskDataModel mEquipmentTaskDataModel = new EquipmentTaskDataModel();

    public String  StartTime;

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }



    private EquipmentTaskDataModel getEquipmentTaskDataModel(){ return mEquipmentTaskDataModel ;}



    /**
     * 界面交易逻辑Rx订阅表头，当presenter销毁时，判断本订阅状态，解除订阅状态
     */
    private Subscription mSubscription;


    /**
     * Returns at once when no view is attached, since the chain starts from getView().
     */
    public void getEquipmentTaskCount() {
        if (!isViewAttached()){
            return;
        }

        // Built once per call and captured by the flatMap, which fills in the user only when the
        // login observable emits; the request is then made with this argument.
        final EquipmentTaskServerInterface.GetEquipmentTaskMultiListArg lArg = new EquipmentTaskServerInterface.GetEquipmentTaskMultiListArg();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<EquipmentTaskBean>>() {
                    @Override
                    public Observable<EquipmentTaskBean> call(UserInterface userInterface) {
                        lArg.setUser(userInterface);
                        return getEquipmentTaskDataModel().GetEquipmentTaskMultiListObservable(lArg);
                    }
                })
                .subscribe(new Action1<EquipmentTaskBean>() {
                    @Override
                    public void call(EquipmentTaskBean value) {
                        // The view may have detached while the request ran, so each callback
                        // checks again before touching it.
                        if (!isViewAttached()){
                            return;
                        }
                        getView().showEquipmentTaskCountUi(value);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // When the shared handler reports that it dealt with the error, the
                        // loading indicators are still turned off and the failure UI is shown
                        // before returning.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable,getView())) {

                            getView().showLoadingEquipmentTaskListUi(false,false,false);
                            getView().showFailEquipmentTaskListUi();
                            return;
                        }

                        EquipmentTaskDataModel.EquipmentTaskMultiPageBuzObjCache equipmentTaskMultiPageCache = getEquipmentTaskDataModel().getEquipmentTaskMultiPageCache();

                        // Treated as "no data": loading ends with the third flag set to true, and
                        // the empty UI appears only when the multi-page cache holds nothing.
                        if (throwable instanceof NoSuchElementException){
                            getView().showLoadingEquipmentTaskListUi(false,false,true);
                            if (equipmentTaskMultiPageCache.isEmpty()){
                                getView().showEmptyEquipmentTaskListUi();
                            }

                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {

                            RequestStatus requestStatus = ((ErrorCodeException)throwable).getRequestStatus();
                            // Authority errors go to the shared view utility first. The cast
                            // requires the view to implement UserBadAuthorityView; otherwise a
                            // ClassCastException is thrown inside this error callback.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),requestStatus)){
                                return;
                            }

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // Any state code other than STATE_CODE_NO_DATA shows the failure UI
                            // with the server's message. The no-data code takes the same path as
                            // NoSuchElementException.
                            if (stateCode != ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                getView().showFailEquipmentTaskListUi();
                                showInfo(stateMsg);
                                return;
                            } else {
                                getView().showLoadingEquipmentTaskListUi(false,false,true);
                                if (equipmentTaskMultiPageCache.isEmpty()) {
                                    getView().showEmptyEquipmentTaskListUi();
                                }
                                return;
                            }
                        }


                        // Any other error falls through to the generic failure UI and toast, and
                        // its stack trace is printed.
                        getView().showFailEquipmentTaskListUi();
                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });

    }



    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops the result and error callbacks from firing for a view that has gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();

        }
    }


    /**
     * Delegates to the model's destroyBuzObjMultiCache. This is the same model whose multi-page
     * cache the error path checks for emptiness.
     */
    public void clearCache(){
        getEquipmentTaskDataModel().destroyBuzObjMultiCache();
    }
}
