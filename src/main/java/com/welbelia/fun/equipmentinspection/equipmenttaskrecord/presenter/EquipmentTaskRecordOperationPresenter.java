/*
 * Submits an edit for one equipment task record and reports the outcome to the view, showing a
 * loading dialog while it runs. The public editEquipmentTaskRecord wraps the id in a request
 * argument. The private overload waits for the view's user, attaches it to the argument and sends
 * the edit through the shared data model. The result type decides between the success and failure
 * UIs. Errors pass through the same common, empty, error-code and generic steps as the list
 * presenters but get no failure UI.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class EquipmentTaskRecordOperationPresenter extends BasePresenter<EquipmentTaskRecordOperationsView> {

	/**
	 * Holds the latest edit request so that detachView can cancel it.
	 */
	private Subscription mSubscription;

    public void editEquipmentTaskRecord(String id) {
		EquipmentTaskRecordServerInterface.EditEquipmentTaskRecordArg arg =
				new EquipmentTaskRecordServerInterface.EditEquipmentTaskRecordArg(id);
		editEquipmentTaskRecord(arg);
	}

	private void editEquipmentTaskRecord(final EquipmentTaskRecordServerInterface.EditEquipmentTaskRecordArg arg){
		// Without an attached view, no dialog is shown and nothing is sent.
		if (!isViewAttached()) {
			return;
		}
		showLoadingDialog();
		// The user is set on the argument inside flatMap, so the edit is sent only after the view
		// supplies a user.
		mSubscription = getView().showUserLoginUiAction()
				.flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
					@Override
					public Observable<ResultBean> call(UserInterface user) {
                        arg.setUser(user);
						return EquipmentTaskRecordDataManager.sEquipmentTaskRecordDataModel.modifyBuzObjResultObservable(arg)
								.Observable();
					}
				})
				.subscribe(new Action1<ResultBean>() {
							   @Override
							   public void call(ResultBean resultBean) {
								   // The dialog is dismissed before the attachment check, so
								   // dismissal is attempted even if the view has detached.
								   dismissLoadingDialog();
								   if (!isViewAttached()) {
									   return;
								   }
								   String msg = resultBean.getResultMessage();
								   switch (resultBean.getResultType()) {
									   // 1: success, anything else: failure
									   case 1:
										   // The server's message is shown when
										   // SysRes.isNotNAstring accepts it. Otherwise a default
										   // success text is shown.
										   if(SysRes.isNotNAstring(msg)){
											   getView().showInfo(msg);
										   }else{
											   showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_successfully);
										   }
										   // The view receives both the argument that was sent and
										   // the result.
										   getView().showEditEquipmentTaskRecordSuccUi(arg,resultBean);
										   break;
									   default:
										   if(SysRes.isNotNAstring(msg)){
											   getView().showInfo(msg);
										   }else{
											   showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_Failed);
										   }
										   // The failure UI receives only the argument.
										   getView().showEditEquipmentTaskRecordFailUi(arg);
								   }
								   dismissLoadingDialog();
							   }
						   }
						, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
                                dismissLoadingDialog();
                                if (!isViewAttached()) {
                                    return;
                                }
								// Errors the common helper handles, and a NoSuchElementException,
								// end with the dialog closed and no further message from here.
								if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
									//网络错误
                                    dismissLoadingDialog();
									return;
								}else if (throwable instanceof NoSuchElementException) {
                                    //内容为空
                                    dismissLoadingDialog();
									return;
								}
                                dismissLoadingDialog();
								// Error codes first go through the authority check. Any other
								// state code only shows the server's message.
								if (throwable instanceof ErrorCodeException) {
									final RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
									// 预留 用户操作不当 可能引起的错误异常的提供的处理方法,一般是让用户重新登录的提示
									if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(),
											requestStatus)){
										return;
									}
									//在此可以 定义自己的特定需求
									int stateCode = requestStatus.getStateCode();
									String msg = requestStatus.getStateMsg();
									switch (stateCode){
										default:
											showInfo(msg);
									}
									return;
								}
								//在此可以 定义自己的非特定需求
								showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
								// Any other error type shows a generic toast and prints its stack
								// trace.
								throwable.printStackTrace();
							}
						});
	}

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending edit so that no result handler runs after detach.
        if(null != mSubscription && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
