/*
 * Submits an edit of one equipment project. The view's login action supplies a user, who is set on
 * the edit argument before the shared data model's modify request runs. The returned ResultBean's
 * type then picks the success or failure UI. A loading dialog is shown before the chain starts and
 * dismissed on both the result and the error path. Each call overwrites mSubscription, so
 * detachView cancels only the latest submission.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.EquipmentProjectDataManager;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.EquipmentProjectServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.equipmentproject.view.inter.EquipmentProjectOperationsView;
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

public class EquipmentProjectOperationPresenter extends BasePresenter<EquipmentProjectOperationsView>{
	
	private Subscription mSubscription;

	public EquipmentProjectOperationPresenter() {
		super();
	}

	/**
	 * Public entry point; wraps the id in the argument object that the chain fills in and passes
	 * back to the view.
	 */
	public void editEquipmentProject(String equipmentProjectId){
		editEquipmentProject(new EquipmentProjectServerInterface.EditEquipmentProjectArg(equipmentProjectId));
	}

	private void editEquipmentProject(final EquipmentProjectServerInterface.EditEquipmentProjectArg editEquipmentProjectArg) {
		if(!isViewAttached()){
			return;
		}
		
		showLoadingDialog();

		// Every user emitted by the login action triggers one modify request. setUser mutates the
		// same argument object that the success and failure UIs later receive.
		mSubscription = getView().showUserLoginUiAction()
	    		.flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
					@Override
					public Observable<ResultBean> call(UserInterface arg) {
						editEquipmentProjectArg.setUser(arg);
						// Goes through the static model held by EquipmentProjectDataManager rather
						// than a presenter-owned instance.
						return EquipmentProjectDataManager.sEquipmentProjectDataModel.modifyBuzObjResultObservable(editEquipmentProjectArg).Observable();
					}
				})
				.subscribe(new Action1<ResultBean>() {
					@Override
					public void call(ResultBean resultBean) {
						// Dismissed before the attachment check so the dialog is closed even when
						// the view has gone.
						dismissLoadingDialog();
						// 界面不能用了，直接弹出
						if(!isViewAttached()){
							return;
						}

						// 服务端传来的提交结果
						String msg = resultBean.getResultMessage();

						// A result type of 1 is success and any other value is failure. In both
						// cases the server message is shown when isNotNAstring accepts it;
						// otherwise a default submission string is used.
						switch (resultBean.getResultType()) {
						
							// 提交成功
							case 1:
								if(SysRes.isNotNAstring(msg)){
									getView().showInfo(msg);
								}else{
									showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_successfully);	
								}
								
								getView().showEditEquipmentProjectSuccUi(editEquipmentProjectArg,resultBean);
								break;
								
							default:	
								if(SysRes.isNotNAstring(msg)){
									getView().showInfo(msg);	
								}else{
									showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_Failed);	
								}
								
								getView().showEditEquipmentProjectFailUi(editEquipmentProjectArg);
								break;
						}
						
						dismissLoadingDialog();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable t) {
						// Dismissed first, so every error exit, including the detached case,
						// closes the dialog.
						dismissLoadingDialog();
						// 界面不能用了，直接弹出
						if(!isViewAttached()){
							return;
						}

						// 处理通用异常
						boolean isCommonException = ModelSourceExceptionUtils.dealCommonException(t, getView());
						if(isCommonException){
							dismissLoadingDialog();
							return;
						}

						// Ends without any message or UI change.
						if(t instanceof NoSuchElementException){
							dismissLoadingDialog();
							return;
						}
						
						dismissLoadingDialog();
						
						// 处理服务端错误码
						if(t instanceof ErrorCodeException){

							ErrorCodeException exception = (ErrorCodeException)t;
							RequestStatus requestStatus = exception.getRequestStatus();
							// The cast requires the view to implement UserBadAuthorityView;
							// authority errors handled by the utility stop here.
							if( CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(), requestStatus)){
								return;
							}

							int stateCode = requestStatus.getStateCode();
							String stateMsg = requestStatus.getStateMsg();
							// With only a default branch, every remaining code just shows the
							// server's state message.
							switch (stateCode) {
								default:
									showInfo(stateMsg);
									break;
							}
							return;
						}

						showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
						t.printStackTrace();
					}
				});
	}
	
	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		
		// Cancels a pending submission so its callbacks cannot reach a detached view.
		if(mSubscription != null && (!mSubscription.isUnsubscribed())){
			mSubscription.unsubscribe();
		}
	}

}
