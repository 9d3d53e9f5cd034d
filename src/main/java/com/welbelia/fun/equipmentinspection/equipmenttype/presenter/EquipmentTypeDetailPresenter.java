/*
 * Loads the detail of one equipment type by id through the shared data model. It moves the view
 * through loading, shown, empty and failed states. An optional listener hears every success and
 * failure before the attach check, so it is told even when no view is attached. The loaded bean is
 * kept only while a view is attached and is exposed through getEquipmentTypeBean.
 */
package com.welbelia.fun.equipmentinspection.equipmenttype.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.EquipmentTypeDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.EquipmentTypeServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.bean.EquipmentTypeBean;
import com.welbelia.fun.equipmentinspection.equipmenttype.view.inter.EquipmentTypeDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EquipmentTypeDetailPresenter extends BasePresenter<EquipmentTypeDetailView> {
	private String mEquipmentTypeId;

	/**
	 * Package-private, and null until a load succeeds while a view is attached.
	 */
	EquipmentTypeBean mEquipmentTypeBean;

	private Subscription mSubscription;

	private OnEquipmentTypeDetailListener mListener;

	public EquipmentTypeDetailPresenter(String equipmentTypeId) {
		this.mEquipmentTypeId = equipmentTypeId;
	}

	public void updateEquipmentTypeDetail() {
		if (!isViewAttached()) {
			return;
		}

		getView().showLoadingEquipmentTypeDetailUi();

		EquipmentTypeServerInterface.GetEquipmentTypeDetailArg arg
				= new EquipmentTypeServerInterface.GetEquipmentTypeDetailArg(mEquipmentTypeId);
		mSubscription = EquipmentTypeDataManager.sEquipmentTypeDataModel
				.getBuzObjDetailObservable(arg)
				.Observable()
				.subscribe(new Action1<EquipmentTypeBean>() {
					@Override
					public void call(EquipmentTypeBean equipmentTypeBean) {
						if(mListener != null){
							mListener.onGetEquipmentTypeDetailSucc(equipmentTypeBean);
						}

						if (!isViewAttached()) {
							return;
						}

						// Stored before showEquipmentTypeDetailUi, so the bean is already
						// available through getEquipmentTypeBean when that call runs.
						mEquipmentTypeBean = equipmentTypeBean;

						getView().showEquipmentTypeDetailUi();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable e) {
						if(mListener != null){
							mListener.onGetEquipmentTypeDetailFail(e);
						}

						if (!isViewAttached()) {
							return;
						}
						// Unlike the creator screen, exceptions handled by the common utility
						// still switch the view to its failed state.
						if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
							getView().showFailEquipmentTypeDetailUi();
							return;
						}
						// An empty result is shown as the empty state, not as a failure.
						if (e instanceof NoSuchElementException) {
							getView().showEmptyEquipmentTypeDetailUi();
							return;
						}
						getView().showFailEquipmentTypeDetailUi();
						if (e instanceof ErrorCodeException) {
							RequestStatus errorRequestStatus = ((ErrorCodeException) e).getRequestStatus();
							// The cast requires the view to also implement UserBadAuthorityView.
							// Handled authority errors skip the message.
							if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), errorRequestStatus)) {
								return;
							}
							errorRequestStatus.getStateCode();
							String errorMsg = errorRequestStatus.getStateMsg();

							showInfo(errorMsg);
						} else {
							// Failures without an error code get the generic load-failed text, and
							// the stack trace is printed.
							showInfo(R.string.util_toast_failed_get_data);
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Cancels a pending load. The listener is not cleared, so it is only told of results that
		// arrive before this point.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}

	public EquipmentTypeBean getEquipmentTypeBean() {
		return mEquipmentTypeBean;
	}

	/**
	 * Returns this so that setting the listener can be chained after the constructor.
	 */
	public EquipmentTypeDetailPresenter setListener(OnEquipmentTypeDetailListener listener) {
		mListener = listener;
		return this;
	}

	public interface OnEquipmentTypeDetailListener {

		void onGetEquipmentTypeDetailSucc(EquipmentTypeBean equipmentTypeBean);

		void onGetEquipmentTypeDetailFail(Throwable e);
	}
}
