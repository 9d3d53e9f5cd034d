/*
 * Loads one kind of extra information for a visit appointment and moves the view through loading,
 * shown, empty and failed states. getOtherInfo asks VaDataManager for an observable built from the
 * type, keeps the subscription, and stores the received bean so the view can read it back through
 * getOtherInfoBean. Every view call carries the same type so the view knows which part to update,
 * and detachView cancels the pending request.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.GetOtherInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class GetOtherInfoPresenter<V extends GetOtherInfoView> extends BasePresenter<V> {
	private Subscription mSubscription;

	OtherInfoBean mOtherInfoBean;
	
	/**
	 * Does nothing without an attached view; otherwise the loading state is shown before the
	 * request starts.
	 */
	public void getOtherInfo(final int otherInfoType){
		if(!isViewAttached()){
			return;
		}
		
		getView().showLoadingOtherInfoUi(otherInfoType);
		mSubscription = VaDataManager
				.getOtherInfoObservable(new VaServerInterface.GetOtherInfoArg(otherInfoType))
				.subscribe(new Action1<OtherInfoBean>() {
					@Override
					public void call(final OtherInfoBean otherInfobean) {
						if(!isViewAttached()){
							return;
						}
						// The bean is stored before showOtherInfoUi so the view can read it from
						// getOtherInfoBean during that call.
						mOtherInfoBean = otherInfobean;
						getView().showOtherInfoUi(otherInfoType);
					}
				}, new Action1<Throwable>(){
					@Override
					public void call( final Throwable e) {
						if(!isViewAttached()){
							return;
						}
						
						// Errors that dealCommonException reports as handled get only the fail
						// state; NoSuchElementException means no data and maps to the empty state;
						// anything else shows the fail state plus a toast with the server message
						// for ErrorCodeException or a generic string otherwise.
						if(ModelSourceExceptionUtils.dealCommonException(e, getView())){
							getView().showFailOtherInfoUi(otherInfoType);
						} else if(e instanceof NoSuchElementException){
							getView().showEmptyOtherInfoUi(otherInfoType);
						}else{
							getView().showFailOtherInfoUi(otherInfoType);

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
		if(mSubscription!=null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}
	
	public OtherInfoBean getOtherInfoBean() {
		return mOtherInfoBean;
	}
}
