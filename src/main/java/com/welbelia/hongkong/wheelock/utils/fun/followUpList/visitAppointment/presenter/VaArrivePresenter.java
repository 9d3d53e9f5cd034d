/*
 * Sends an arrival notice for a handover-house booking record to the server and shows the outcome.
 * The constructor fixes the user id and token and creates the VaRecordDataModel; hoaArrive builds
 * the arrival argument from them plus the record id, subscribes, and keeps the ResultBean for
 * getResultBean. An optional listener set through setListener hears success and failure before the
 * view check, so it is told even when no view is attached. detachView cancels the pending request.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaRecordDataModel;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaArriveView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class VaArrivePresenter extends BasePresenter<VaArriveView> {
	private  VaRecordDataModel mVaRecordDataModel;

	private String mUserId;
	private String mUserToken;
	ResultBean mResultBean;
	
	private Subscription mSubscription;

	
	public VaArrivePresenter(final String userId, final String userToken) {
		mUserId = userId;
		mUserToken = userToken;
		
		mVaRecordDataModel = new VaRecordDataModel();
	}

	/**
	 * Returns without sending anything when no view is attached, so a listener gets no callback in
	 * that case either.
	 */
	public void hoaArrive(final String handOverHouseBookRecordId){
		if(!isViewAttached()){
			return;
		}
		
		getView().showLoadingVaArriveUi();
		final VaServerInterface.HandoverHouseBookedArrivedArg arg = new VaServerInterface.HandoverHouseBookedArrivedArg(mUserId, mUserToken, handOverHouseBookRecordId);
		mSubscription = getVaRecordDataModel()
				.hoaArriveObservable(arg)
				.subscribe(new Action1<ResultBean>() {
					@Override
					public void call(final ResultBean resultBean) {
						// The listener is notified first and independently of the view; the null
						// check lets callers skip setListener.
						if(mListener!=null)mListener.onGetSampleDetailSucc(resultBean);
						if(!isViewAttached()){
							return;
						}
						
						mResultBean = resultBean;
						getView().showVaArriveUi();
					}
				}, new Action1<Throwable>(){
					@Override
					public void call( final Throwable e) {
						if(mListener!=null)mListener.onGetSampleDetailFail(e);
						if(!isViewAttached()){
							return;
						}
						
						// Handled common errors give only the fail state, NoSuchElementException
						// the empty state, and any other error the fail state with a toast of the
						// server message or a generic one.
						if(ModelSourceExceptionUtils.dealCommonException(e, getView())){
							getView().showFailVaArriveUi();
						}else if(e instanceof NoSuchElementException){
							getView().showEmptyVaArriveUi();
						}else{
							getView().showFailVaArriveUi();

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
	private VaRecordDataModel getVaRecordDataModel() {
		return mVaRecordDataModel;
	}

	public ResultBean getResultBean() {
		return mResultBean;
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);

		// Only the most recent request is held in mSubscription, so only that one is cancelled
		// here.
		if(mSubscription!=null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}
	private OnVaArriveListener mListener;
	
	/**
	 * Returns this so it can be chained after the constructor; passing null turns notifications
	 * off.
	 */
	public VaArrivePresenter setListener(final OnVaArriveListener listener) {
		mListener = listener;
		return this;
	}
	/**
	 * Callbacks fired from hoaArrive's subscriber, one per request outcome.
	 */
	public interface OnVaArriveListener {
		void onGetSampleDetailSucc(final ResultBean resultBean);
		void onGetSampleDetailFail(final Throwable e);
	}
}
