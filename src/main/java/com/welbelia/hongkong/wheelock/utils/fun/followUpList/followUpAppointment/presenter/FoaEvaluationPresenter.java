/*
 * Scores a follow-up appointment, as the visit appointment evaluation does.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hkUtils.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaResultType;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaEvaluationView;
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

/**
 * Its state comes from two caches. attachView takes the record id from FoaDataManager.sCache and
 * the starting success flag from VaDataManager.sCache. A successful submitEvaluation sets the
 * score fields, refreshes the date list and user info, and switches to the success page.
 */
public class FoaEvaluationPresenter extends UpdateUserInfoPresenter<FoaEvaluationView> {
	
	public static final int INT_SCORE_OK = 1;
	public static final int INT_SCORE_SMILE = 2;
	public static final int INT_SCORE_LAUGHTER = 3;
	/**
	 * Source retention with no list of values means this annotation only documents
	 * selectScoreType's parameter; the compiler checks nothing.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface ScoreType{}

	private int mScoreType = INT_SCORE_LAUGHTER;

	/**
	 * These three are set only after a successful submit, and they feed showEvaluationSuccUi.
	 */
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
	public void attachView(FoaEvaluationView view) {
		super.attachView(view);
		
		// A booked record must be in FoaDataManager.sCache before attach. Otherwise
		// getHandoverHouseRecord gives null and this line throws.
		mHandoverHouseRecordId = com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager.sCache
				.getHandoverHouseRecord().getMalfunctionBookId();
		mEvaluateSucc = VaDataManager.sCache.getDateVaResult().isBooked();
		// If attachView runs again on the same presenter without a successful evaluation, this
		// clears a score picked earlier; the field initializer covers only the first attach.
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

	/**
	 * Accepts any text, including empty text, because submitEvaluation replaces empty text with
	 * the system evaluation string.
	 */
	public boolean isDataValid(final String scoreDetails) {
		return true;
	}
	
	public void submitEvaluation(final String scoreDetails) {
		if(mEvaluateSucc)return;
		if(mSubmitEvaluationSubscription!=null && !mSubmitEvaluationSubscription.isUnsubscribed()){
			return;
		}
		// Null or empty input is sent as the handover_evaluation_system string, and mSystemScore
		// later records that this happened.
		final String finalScoreDetails = TextUtils.isEmpty(scoreDetails)?
							getResourceString(com.welbelia.hongkong.wheelock.utils.R.string.handover_evaluation_system) : 
							scoreDetails;
		
		mSubmitEvaluationSubscription = getView().showUserLoginUiAction()
				.flatMap(new Func1<UserInterface, rx.Observable<VaResultType>>() {
					@Override
					public Observable<VaResultType> call(final UserInterface ui) {
						// mScoreType is read when the login Observable emits, not when submit was
						// called, so a score selected in between is the one sent.
						return VaDataManager.ScoreandoverHouse(ui, mScoreType, finalScoreDetails, mHandoverHouseRecordId);
					}
				})
				.subscribe(new Action1<VaResultType>() {
					@Override
					public void call(final VaResultType vaResultType) {
						if(!isViewAttached()){
							return;
						}
						// A ResultType other than 1 leaves every field unchanged, so the user can
						// submit again.
						if(vaResultType.getResultType()!=1){
							getView().showInfo(getView().getResourceString(com.welbelia.hongkong.wheelock.utils.R.string.handover_evaluation_fail));
						}else{
							mEvaluateSucc = true;
							mScoreDetails = finalScoreDetails;
							mScoreTime = DateTime.now();
							// This tests the raw input, not finalScoreDetails, so it is true only
							// when the user left the text empty.
							mSystemScore = TextUtils.isEmpty(scoreDetails);
							getView().showInfo(getView().getResourceString(com.welbelia.hongkong.wheelock.utils.R.string.handover_evaluation_succ));
							// The view is updated first, then the date list and user info are
							// refreshed, and the page switch comes last.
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
	 * Refetches the visit date list. Nothing here uses the emitted list, and the subscription is
	 * dropped after the first item or error.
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
	
	/**
	 * There is no range check. A value outside 1 to 3 is stored as given, and getObj8ScoreType
	 * then treats it as laughter.
	 */
	public void selectScoreType(@ScoreType int type) {
		mScoreType = type;
	}
	
	/**
	 * Chooses by the current score. With mScoreType 2 it returns smileImgRes; with 3, or an
	 * unknown value such as 7, it returns laughterImgRes.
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
