/*
 * Lets a user rate a handover-house record with one of three score levels and an optional text,
 * and shows either the rating form or the submitted result. attachView reads the record id and
 * booked flag from the static VaDataManager cache, so that cache must hold a handover record and a
 * date result before the view attaches. submitEvaluation goes through the view's login action,
 * posts the score, and on success refreshes this UI, the date list and the user info before
 * switching to the success screen. mEvaluateSucc gates the flow: once true, submits are ignored
 * and the success UI is shown.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hkUtils.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaResultType;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaEvaluationView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class VaEvaluationPresenter extends UpdateUserInfoPresenter<VaEvaluationView> {
	/*
	 * ok (占位)
	smile（很開心）
	laughter（非常開心）
	 */
	public static final int INT_SCORE_OK = 1;
	public static final int INT_SCORE_SMILE = 2;
	public static final int INT_SCORE_LAUGHTER = 3;
	@Retention(RetentionPolicy.SOURCE)
	public @interface ScoreType{}
	
	/**
	 * Defaults to the highest level; attachView restores this default whenever the record is not
	 * yet evaluated.
	 */
	private int mScoreType = INT_SCORE_LAUGHTER;

	private String mScoreDetails;
	private DateTime mScoreTime;
	private boolean mSystemScore;
	
	private String mHandoverHouseRecordId;
	
	private Subscription mSubmitEvaluationSubscription;
	private Subscription mSubscription;
	private boolean mEvaluateSucc;
	
	public boolean isEvaluateSucc() {
		return mEvaluateSucc;
	}
	
	@Override
	public void attachView(VaEvaluationView view) {
		super.attachView(view);
		
		final VaDataManager.VaCache cache = VaDataManager.sCache;
		mHandoverHouseRecordId = cache.getHandoverHouseRecord().getMalfunctionHSRecordId();
		// The booked flag of the cached date result seeds mEvaluateSucc; when it is true the
		// current score type is kept.
		mEvaluateSucc = cache.getDateVaResult().isBooked();
		if(!mEvaluateSucc){
			mScoreType = INT_SCORE_LAUGHTER;
		}
	}
	public void updateEvaluationUi() {
		if(mEvaluateSucc){
			getView().showEvaluationSuccUi(mSystemScore, mScoreType, mScoreDetails, mScoreTime);
		}else{
			getView().showEvaluationUi(mScoreType, mScoreDetails);
		}
	}

	public boolean isDataValid(final String scoreDetails) {
		return true;
	}
	
	public void submitEvaluation(final String scoreDetails) {
		// Ignored once evaluated or while an earlier submission is still subscribed, so repeated
		// taps send one request.
		if(mEvaluateSucc)return;
		if(mSubmitEvaluationSubscription!=null && !mSubmitEvaluationSubscription.isUnsubscribed()){
			return;
		}
		
		// A null or empty text is replaced by a localized system string, so the server always
		// receives details.
		final String finalScoreDetails = TextUtils.isEmpty(scoreDetails)?
							getResourceString(com.welbelia.hongkong.wheelock.utils.R.string.handover_evaluation_system) : 
							scoreDetails;
		
		mSubmitEvaluationSubscription = getView().showUserLoginUiAction()
				.flatMap(new Func1<UserInterface, rx.Observable<VaResultType>>() {
					@Override
					public Observable<VaResultType> call(final UserInterface ui) {
						return VaDataManager.ScoreandoverHouse(ui, mScoreType, finalScoreDetails, mHandoverHouseRecordId);
					}
				})
				.subscribe(new Action1<VaResultType>() {
					@Override
					public void call(final VaResultType vaResultType) {
						if(!isViewAttached()){
							return;
						}
						
						// Result type 1 means success; any other value shows the failure toast and
						// leaves mEvaluateSucc false.
						if(vaResultType.getResultType()!=1){
							getView().showInfo(getView().getResourceString(com.welbelia.hongkong.wheelock.utils.R.string.handover_evaluation_fail));
						}else{
							// Set before updateEvaluationUi so that call takes the success branch
							// and shows the submitted score.
							mEvaluateSucc = true;
							mScoreDetails = finalScoreDetails;
							mScoreTime = DateTime.now();
							mSystemScore = TextUtils.isEmpty(scoreDetails);
							getView().showInfo(getView().getResourceString(com.welbelia.hongkong.wheelock.utils.R.string.handover_evaluation_succ));
							updateEvaluationUi();
							updateVaResult();
							updateCurrentUserInfo();
							getView().closeAndOpenEvaluationSuccUi();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(final Throwable e) {
						if(!isViewAttached()){
							return;
						}
						
						// Handled common errors end here; network, empty-result and format errors
						// share one network toast; anything else shows the evaluation-failed message.
						if(ModelSourceExceptionUtils.dealCommonException(e, getView())){
							return;
						}else if(e instanceof ModelSource.NetworkException ||
								e instanceof NoSuchElementException ||
								e instanceof ServerResultFormatException){
							getView().showInfo( getView().getResourceString(com.welbelia.hongkong.wheelock.utils.R.string.util_toast_network_fail));
						}else{
							e.printStackTrace();
							getView().showInfo(getView().getResourceString(com.welbelia.hongkong.wheelock.utils.R.string.handover_evaluation_fail));
						}
					}
				});
	}
	
	/**
	 * Reloads the handover date list through the login action after a successful score; the
	 * received list is not read, and both callbacks release mSubscription.
	 */
	private void updateVaResult() {
		mSubscription = getView()
			.showUserLoginUiAction()
			.flatMap(new Func1<UserInterface, Observable<ArrayList<VaDate>>>() {
				@Override
				public Observable<ArrayList<VaDate>> call(final UserInterface ui) {
					return VaDataManager.GetHandoverHouseDateList(ui);
				}
			})
			.subscribe(new Action1<ArrayList<VaDate>>(){
					@Override
					public void call( final ArrayList<VaDate> vaList) {
						if(mSubscription!=null && !mSubscription.isUnsubscribed()){
							mSubscription.unsubscribe();
						}
					}
				}, new Action1<Throwable>(){
					@Override
					public void call( final Throwable e) {
						if(mSubscription!=null && !mSubscription.isUnsubscribed()){
							mSubscription.unsubscribe();
						}
					}
			});
	}
	
	public void selectScoreType(@ScoreType int type) {
		mScoreType = type;
	}
	/**
	 * Picks one of three caller-supplied values by the current score type; for example, with
	 * mScoreType 2 it returns smileImgRes, and any unknown type falls back to the laughter value.
	 */
	public <T> T getObj8ScoreType(T okImgRes, T smileImgRes, T laughterImgRes) {
		switch(mScoreType){
		case INT_SCORE_OK:
			return okImgRes;
		case INT_SCORE_SMILE:
			return smileImgRes;
		case INT_SCORE_LAUGHTER:
			return laughterImgRes;
		default:
			return laughterImgRes;
		}
	}
}
