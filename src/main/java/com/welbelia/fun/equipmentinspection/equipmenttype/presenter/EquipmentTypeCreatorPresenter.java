/*
 * Drives the screen that creates an equipment type. A single UploadEquipmentTypeArg lives as long
 * as the presenter: it is handed to the view's editor and then submitted through the shared
 * EquipmentTypeDataModel. Submitting shows a loading dialog, and both callbacks close it before
 * reporting the outcome to the view with that same argument. The subscription is kept so that
 * detachView can cancel a pending upload.
 */
package com.welbelia.fun.equipmentinspection.equipmenttype.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.EquipmentTypeDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.EquipmentTypeServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.equipmenttype.view.inter.EquipmentTypeCreatorView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EquipmentTypeCreatorPresenter extends BasePresenter<EquipmentTypeCreatorView> {
	private EquipmentTypeServerInterface.UploadEquipmentTypeArg mUploadBuzObjArg;

	private Subscription mSubscription;

	public EquipmentTypeCreatorPresenter(String equipmentTypeId) {
		// The same object goes to the editor UI, to the upload and to getUploadBuzObjArg, so
		// whatever it holds at upload time is what gets sent.
		mUploadBuzObjArg = new EquipmentTypeServerInterface.UploadEquipmentTypeArg(equipmentTypeId);
	}

	@Override
	public void attachView(EquipmentTypeCreatorView view) {
		super.attachView(view);
	}

	public void updateEquipmentTypeEditor() {
		if (!isViewAttached()) {
			return;
		}

		getView().showEquipmentTypeEditorUI(mUploadBuzObjArg);
	}

	public void uploadEditedEquipmentType() {
		if (!isViewAttached()) {
			return;
		}

		showLoadingDialog();

		mSubscription = EquipmentTypeDataManager.sEquipmentTypeDataModel
				.uploadBuzObjResultObservable(mUploadBuzObjArg)
				.Observable()
				.subscribe(new Action1<ResultBean>() {
					@Override
					public void call(ResultBean resultBean) {
						// The dialog is dismissed before the attach check, so it is closed even
						// when the view has gone.
						dismissLoadingDialog();

						if (!isViewAttached()) {
							return;
						}
						String msg = resultBean.getResultMessage();
						// Only a result type of 1 counts as success. For example, a type of 0 with
						// a blank message shows the generic submission-failed text and then the
						// fail UI.
						if (resultBean.getResultType() != 1) {
							if (SysRes.isNotNAstring(msg)) {
								getView().showInfo(msg);
							} else {
								showInfo(R.string.utils_text_Submission_Failed);
							}
							getView().showUploadEditedEquipmentTypeFailUi(mUploadBuzObjArg);
						} else {
							if (SysRes.isNotNAstring(msg)) {
								getView().showInfo(msg);
							} else {
								showInfo(R.string.utils_text_Submission_successfully);
							}
							getView().showUploadEditedEquipmentTypeSuccUi(mUploadBuzObjArg, resultBean);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable e) {
						dismissLoadingDialog();

						if (!isViewAttached()) {
							return;
						}
						if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
							return;
						}
						// An empty result ends silently, without the fail UI or any message.
						if (e instanceof NoSuchElementException) {
							return;
						}

						getView().showUploadEditedEquipmentTypeFailUi(mUploadBuzObjArg);
						if (e instanceof ErrorCodeException) {
							RequestStatus errorRequestStatus = ((ErrorCodeException) e).getRequestStatus();

							// The cast requires the view to also implement UserBadAuthorityView.
							// When that helper handles the status, no message is shown.
							if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), errorRequestStatus)) {
								return;
							}

							errorRequestStatus.getStateCode();
							String errorMsg = errorRequestStatus.getStateMsg();

							showInfo(errorMsg);
						} else {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Unsubscribing stops later callbacks from an upload that is still in progress.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}

	public EquipmentTypeServerInterface.UploadEquipmentTypeArg getUploadBuzObjArg() {
		return mUploadBuzObjArg;
	}
}
