/*
 * Submits a new NFC tag for a selected unit. It first checks the selection and the scanned tag,
 * then asks the view to run a user login. Once a user comes back, it sends that user, the unit and
 * the tag to the shared unit data model. The server's result type decides which message is shown
 * and whether the page closes. A loading dialog is shown before the login starts and dismissed on
 * each outcome that reaches the handlers while a view is attached.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.unit.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.UnitDataManager;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.UnitServerInterface;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.ResultTypeBean;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.view.inter.UnitOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class UnitOperationPresenter extends BasePresenter<UnitOperationsView>{
    /**
     * Holds the login-then-submit chain so that detachView can cancel it.
     */
    private Subscription mSubscription;

    /**
     * 进入对话框之前，需要判断扫描的NFC标签与之前的是否一致
     */
    public void submitUnit(final UnitBean selectedUnitBean, final String receivedNfcTagStr){

        if (!isViewAttached()) {
            return;
        }

        // The three checks run in order, and the first one that fails stops with a message before
        // any dialog or request.
        if (selectedUnitBean == null) {
            showInfo("请选择需要更新信息的巡逻地点");
            return;
        }
        if (TextUtils.isEmpty(receivedNfcTagStr)) {
            showInfo("尚未获取到NFC标签，请扫描NFC标签");
            return;
        }

        String originNfcTag = selectedUnitBean.getNFCTag();
        // A tag equal to the stored one is rejected, while a unit with no stored tag accepts any
        // non-empty tag. For example, stored "A" and scanned "A" is rejected, and stored empty
        // with scanned "A" goes ahead.
        if (!TextUtils.isEmpty(originNfcTag) && receivedNfcTagStr.equals(originNfcTag)) {
            showInfo("获取的新NFC标签与原标签一样，请重新扫描NFC标签");
            return;
        }

        // The dialog opens before the login so it covers both the login step and the submit
        // request.
        showLoadingDialog();
        // The view supplies the login as an observable. flatMap starts a submit only for a user
        // the login emits, so a login that emits nothing sends nothing.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(UserInterface userInterface) {
                        //提交巡逻地点信息
                        String Unit = selectedUnitBean.getUnit();
                        // The unit value is read when the user arrives, from the bean captured at
                        // the call. The fourth argument is passed as null.
                        UnitServerInterface.SubmitUnitArg arg = new UnitServerInterface.SubmitUnitArg(userInterface, Unit, receivedNfcTagStr, null);
                        return UnitDataManager.sUnitDataModel.submitUnitObservable(arg)
                                .Observable();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        int value = resultTypeBean.getType();
                        // Type 1 shows a success message and closes the page, type 2 shows its own
                        // message, and any other type shows a general failure message. The dialog
                        // is dismissed afterwards in every case.
                        switch (value){
                            case 1:
                                showInfo("更新巡逻点信息成功");
                                getView().closePage();
                                break;
                            case 2:
                                showInfo("改巡逻点无效");
                                break;
                            default:
                                showInfo("更新巡逻点信息失败");
                                break;
                        }

                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors taken by the shared handler only close the dialog.
                        // NoSuchElementException also closes it, with no message.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            dismissLoadingDialog();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                        } else {
                            dismissLoadingDialog();
                            // Server errors show the server's message, and other errors show the
                            // generic failed-to-get-data text.
                            if(throwable instanceof ErrorCodeException){
                                RequestStatus requestStatus = ((ErrorCodeException)throwable).getRequestStatus();
                                requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);
                            } else {
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }

                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
