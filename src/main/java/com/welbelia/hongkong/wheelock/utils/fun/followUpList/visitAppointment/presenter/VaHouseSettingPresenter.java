/*
 * Fetches the settings of one handover-house record for the signed-in user and moves the view
 * through loading, shown, empty and failed states. getHouseSetting takes the user id and token
 * from the FulUserInterface plus the record id, subscribes to VaDataManager's observable, and
 * stores the received bean so the view can read it through getVaRecordSettingBean. A listener set
 * with setListener hears every outcome even without an attached view, and detachView ends the
 * pending request.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaRecordSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaHouseSettingView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class VaHouseSettingPresenter extends BasePresenter<VaHouseSettingView> {
	
	VaRecordSettingBean mVaRecordSettingBean;
	private Subscription mSubscription;
	
	/**
	 * Returns without a request when no view is attached; fui must be non-null because its id and
	 * token are read before subscribing.
	 */
	public void getHouseSetting(final FulUserInterface fui, final String handOverHouseRecordId){
		if(!isViewAttached()){
			return;
		}
		
		getView().showLoadingHouseSettingUi();
		mSubscription = VaDataManager
				.getHandoverHouseSettingObservable(
						new VaServerInterface.GetMalfunctionHSSettingArg(
								fui.getUserId(), 
								fui.getUserToken(), 
								handOverHouseRecordId)
						)
				.subscribe(new Action1<VaRecordSettingBean>() {
					@Override
					public void call(final VaRecordSettingBean settingBean) {
						// The listener runs before the view check, so it still hears the result
						// when the view is gone.
						if(mListener!=null)mListener.onGetHouseSettingSucc(settingBean);
						if(!isViewAttached()){
							return;
						}
						
						// Stored before showHouseSettingUi so the view can read it back during
						// that call.
						mVaRecordSettingBean = settingBean;
						getView().showHouseSettingUi();
					}
				}, new Action1<Throwable>(){
					@Override
					public void call( final Throwable e) {
						if(mListener!=null)mListener.onGetHouseSettingFail(e);
						if(!isViewAttached()){
							return;
						}
						
						// Handled common errors show only the fail state, NoSuchElementException
						// the empty state, and others the fail state with a toast of the server
						// message or a generic one.
						if(ModelSourceExceptionUtils.dealCommonException(e, getView())){
							getView().showFailHouseSettingUi();
						}else if(e instanceof NoSuchElementException){
							getView().showEmptyHouseSettingUi();
						}else{
							getView().showFailHouseSettingUi();

							if(e instanceof ErrorCodeException){
								final RequestStatus empStatus = ((ErrorCodeException)e).getRequestStatus();
								empStatus.getStateCode();
								final String stateMsg = empStatus.getStateMsg();
								showInfo(stateMsg);
							}else{
								showInfo(R.string.util_toast_failed_get_data);
								e.printStackTrace();
							}
						}
					}
				});
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);

		// Only the latest request is held in mSubscription, so only that one is cancelled here.
		if(mSubscription!=null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}

	public VaRecordSettingBean getVaRecordSettingBean() {
		return mVaRecordSettingBean;
	}
	
	private OnHouseSettingListener mListener;
	
	/**
	 * Returns this for chaining; passing null turns listener callbacks off.
	 */
	public VaHouseSettingPresenter setListener(final OnHouseSettingListener listener) {
		mListener = listener;
		return this;
	}
	public interface OnHouseSettingListener {
		void onGetHouseSettingSucc(final VaRecordSettingBean vaRecordSettingBean);
		void onGetHouseSettingFail(final Throwable e);
	}
}
