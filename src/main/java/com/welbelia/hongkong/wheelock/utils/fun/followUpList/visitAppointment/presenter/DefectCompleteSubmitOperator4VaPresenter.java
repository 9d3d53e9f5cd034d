/*
 * Runs the submission of a completed defect repair as one RxJava chain. Entry methods build an
 * UploadRepairArg from the view's user and the bean's malfunction id, and the full path first asks
 * the server whether submission is allowed, then asks how keys are handled. uploadEditedDefect1
 * adds a final confirmation dialog and a loading dialog, and uploadEditedDefect(Observable)
 * uploads and routes the result or error to the view. Steps that stop the flow raise an
 * IllegalStateException carrying one of the constants below, and the error handler tells these
 * apart by message.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectCompleteSubmitOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DefectCompleteSubmitOperator4VaPresenter
		extends com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter<DefectCompleteSubmitOperatorView>
{
	/**
	 * These strings act as markers: the error handler switches on the exception message, so a
	 * thrown message must equal one of these exactly for its case to run.
	 */
	public static final String ERROR_REASON_Invalid_time ="\u51cd\u7d50\u671f";
	public static final String ERROR_REASON_User_cancel ="\u7528\u6236\u53d6\u6d88";
	public static final String ERROR_REASON_last_phase_not_complete ="\u95a3\u4e0b\u5df2\u63d0\u4ea4\u7684\u4fee\u7e55\u9805\u76ee\u6b63\u5728\u8655\u7406\u4e2d\u3002\u8acb\u65bc\u4fee\u7e55\u5de5\u7a0b\u5b8c\u7ae3\u5f8c\u518d\u63d0\u4ea4\u5176\u4ed6\u4fee\u7e55\u9805\u76ee\u3002";
	public static final String ERROR_REASON_User_cancel_final ="\u6700\u5f8c\u7528\u6236\u53d6\u6d88";
	public static final String ERROR_REASON_disagree_disclaimer ="\u696d\u4e3b\u4e0d\u540c\u610f\u9470\u5319\u7bb1\u8072\u660e";

	/**
	 * Holds the subscription from the latest uploadEditedDefect(Observable) call so that
	 * unsubscribeSubmit can cancel it.
	 */
	private Subscription mSubscription;

	private DefectCompleteSubmitOperatorView getCompleteSubmitOperatorView()
	{
		return getView();
	}

	@Override
	public void attachView(DefectCompleteSubmitOperatorView view)
	{
		super.attachView(view);
	}


	/**
	 * Sends the arg straight to the upload, skipping the eligibility check, key choice,
	 * confirmation dialog and loading dialog.
	 */
	public void uploadEditedDefectByKeyAppointment(final DefectBean defectBean){
		if(!isViewAttached()) return;

		uploadEditedDefect(
				getView().getFulUser()
						.flatMap(new Func1<FulUserInterface, Observable<DefectServerInterface.UploadRepairArg>>() {
							@Override
							public Observable<DefectServerInterface.UploadRepairArg> call(FulUserInterface fui) {
								return Observable.just(new DefectServerInterface.UploadRepairArg(
										fui,1 ,defectBean.getMalfunctionId()));
							}
						})
		);
	}


	/**
	 * Full flow: check eligibility, choose key handling, confirm, then upload. Each stage is a
	 * flatMap on the arg, so an error at any stage skips all later stages and lands in the error
	 * handler of uploadEditedDefect(Observable).
	 */
	public void uploadEditedDefect(final DefectBean defectBean)
	{
		uploadEditedDefect1(getView().getFulUser()
				.flatMap(new Func1<FulUserInterface, Observable<DefectServerInterface.UploadRepairArg>>()
				{
					@Override
					public Observable<DefectServerInterface.UploadRepairArg> call(FulUserInterface fui)
					{
						return Observable.just(new DefectServerInterface.UploadRepairArg(
								fui,1 ,defectBean.getMalfunctionId()));
					}
				})
				.flatMap(new Func1<DefectServerInterface.UploadRepairArg, Observable<DefectServerInterface.UploadRepairArg>>()
				{
					@Override
					public Observable<DefectServerInterface.UploadRepairArg> call(final DefectServerInterface.UploadRepairArg arg)
					{
						// Stores the server's eligibility result on the arg itself, so the next
						// stage can read it without another request.
						return DefectDataManager.sDefectDataModel.checkSubmitMalfunctionObservable(arg)
								.flatMap(new Func1<ResultBean, Observable<DefectServerInterface.UploadRepairArg>>() {
									@Override
									public Observable<DefectServerInterface.UploadRepairArg> call(ResultBean resultBean) {
										arg.setCheckResult(resultBean);
										return Observable.just(arg);
									}
								});
					}
				})
				.subscribeOn(AndroidSchedulers.mainThread())
				.flatMap(new Func1<DefectServerInterface.UploadRepairArg, Observable<DefectServerInterface.UploadRepairArg>>() {
					@Override
					public Observable<DefectServerInterface.UploadRepairArg> call(final DefectServerInterface.UploadRepairArg uploadRepairArg) {
						return Observable.create(new Observable.OnSubscribe<DefectServerInterface.UploadRepairArg>()
						{
							@Override
							public void call(Subscriber<? super DefectServerInterface.UploadRepairArg> subscriber)
							{

								// 1: submission allowed, 3: last phase still in progress, otherwise frozen period
								switch (uploadRepairArg.getCheckResult().getResultType()) {
									case 3:
										subscriber.onError(new IllegalStateException(ERROR_REASON_last_phase_not_complete));
										break;
									case 1:
										subscriber.onNext(uploadRepairArg);
										subscriber.onCompleted();
										break;
									// Any other value, including an unknown code, ends the flow
									// with the invalid-time marker, and the handler then shows the
									// timeout dialog.
									default:
										subscriber.onError(new IllegalStateException(ERROR_REASON_Invalid_time));
										break;
								}

							}
						});
					}
				})
				.flatMap(new Func1<DefectServerInterface.UploadRepairArg, Observable<DefectServerInterface.UploadRepairArg>>()
				{
					@Override
					public Observable<DefectServerInterface.UploadRepairArg> call(final DefectServerInterface.UploadRepairArg arg)
					{
						return getView().showChooseSubmitKeyUiObservable(arg)
								.map(new Func1<Boolean, DefectServerInterface.UploadRepairArg>()
								{
									@Override
									public DefectServerInterface.UploadRepairArg call(Boolean isKeyBoxSubmit)
									{
										// 2: key box, 1: key appointment, 3: cancelled
										int i ;
										// Null is checked first because using a null Boolean
										// directly in the if would unbox it and throw
										// NullPointerException.
										if(isKeyBoxSubmit != null){
											if(isKeyBoxSubmit){
												i = 2;
											}else {
												i = 1;
											}
										}else {
											i = 3;
										}
										return arg.setSubmitKey(i);
									}
								});
					}
				})
				.flatMap(new Func1<DefectServerInterface.UploadRepairArg, Observable<DefectServerInterface.UploadRepairArg>>() {
					@Override
					public Observable<DefectServerInterface.UploadRepairArg> call(final DefectServerInterface.UploadRepairArg uploadRepairArg) {
						// Java matches cases by value, so the default branch placed first still
						// handles only keys other than 2 and 3, which means key appointment. That
						// branch shows a tip and passes the arg on whatever Boolean comes back;
						// only the key box branch looks at the answer.
						switch (uploadRepairArg.getSubmitKey()) {
							default:

								return getView().showKeyAppointmentTipUiObservable(uploadRepairArg)
										.map(new Func1<Boolean, DefectServerInterface.UploadRepairArg>() {
											@Override
											public DefectServerInterface.UploadRepairArg call(Boolean aBoolean) {
												return uploadRepairArg;
											}
										});
							case 2:
								return getView().showKeyBoxDisclaimerUiObservable(uploadRepairArg)
										.flatMap(new Func1<Boolean, Observable<DefectServerInterface.UploadRepairArg>>() {
											@Override
											public Observable<DefectServerInterface.UploadRepairArg> call(final Boolean aBoolean) {
												return Observable.create(new Observable.OnSubscribe<DefectServerInterface.UploadRepairArg>() {
													@Override
													public void call(Subscriber<? super DefectServerInterface.UploadRepairArg> subscriber) {
														// The disclaimer answer has three outcomes. Null
														// ends the flow as a user cancel. False ends it with
														// the disagree marker, which has no case in the
														// handler's switch and so also ends quietly. True
														// passes the arg on.
														if(aBoolean == null){
															subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel));
															return;
														}
														if(aBoolean){
															subscriber.onNext(uploadRepairArg);
															subscriber.onCompleted();
														}else {
															subscriber.onError(new IllegalStateException(ERROR_REASON_disagree_disclaimer));
														}
													}
												});
											}
										});

							case 3:
								// A cancelled key choice ends the flow with the user-cancel
								// marker. The handler ignores that marker, so the page stays open.
								return Observable.create(new Observable.OnSubscribe<DefectServerInterface.UploadRepairArg>() {
									@Override
									public void call(Subscriber<? super DefectServerInterface.UploadRepairArg> subscriber) {
										subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel));
									}
								});
						}
					}
				})
		);

	}

	/**
	 * Skips the eligibility check and key choice, but still shows the final confirmation and the
	 * loading dialog before uploading.
	 */
	public void uploadEditedDefect4KeyAppointmentDialog(final DefectBean defectBean) {
		if(!isViewAttached()) return;

		uploadEditedDefect1(getView().getFulUser()
				.flatMap(new Func1<FulUserInterface, Observable<DefectServerInterface.UploadRepairArg>>()
				{
					@Override
					public Observable<DefectServerInterface.UploadRepairArg> call(FulUserInterface fui)
					{
						return Observable.just(new DefectServerInterface.UploadRepairArg(
								fui,1 ,defectBean.getMalfunctionId()));
					}
				})
				.subscribeOn(AndroidSchedulers.mainThread())
		);
	}

	/**
	 * Wraps any arg source in a non-cancelable confirmation dialog. The positive button passes the
	 * arg downstream; the negative button fails with the final-cancel marker, which makes the
	 * handler close the page. The listeners hold the subscriber until a button is pressed, so
	 * nothing is uploaded before the user chooses.
	 */
	public void uploadEditedDefect1(Observable<DefectServerInterface.UploadRepairArg> observable)
	{
		if(!isViewAttached()) return;

		uploadEditedDefect( observable.flatMap(new Func1<DefectServerInterface.UploadRepairArg, Observable<DefectServerInterface.UploadRepairArg>>() {
					@Override
					public Observable<DefectServerInterface.UploadRepairArg> call(final DefectServerInterface.UploadRepairArg arg) {
						return Observable.create(new Observable.OnSubscribe<DefectServerInterface.UploadRepairArg>() {
							@Override
							public void call(final Subscriber<? super DefectServerInterface.UploadRepairArg> subscriber) {

								getView().showDialog(new AlertDialog.Builder(getContext())
										.setMessage(R.string.ful_defect_detail_submit_tips)
										.setPositiveButton(R.string.ful_defect_detail_confirm_submit,
												new DialogInterface.OnClickListener()
												{
													@Override
													public void onClick(DialogInterface dialog, int which)
													{
														subscriber.onNext(arg);
														subscriber.onCompleted();
													}
												})
										.setCancelable(false)
										.setNegativeButton(R.string.util_text_cancel,
												new DialogInterface.OnClickListener()
												{
													@Override
													public void onClick(DialogInterface dialog, int which)
													{
													    subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel_final));
													}
												})
								);
							}
						});
					}
				})
						.doOnNext(new Action1<DefectServerInterface.UploadRepairArg>() {
							@Override
							public void call(DefectServerInterface.UploadRepairArg uploadRepairArg) {
								// Runs only after the positive button, so the loading dialog
								// appears just as the upload starts. Every IllegalStateException
								// raised earlier in this presenter happens before this point,
								// which is why the handler does not dismiss the dialog for them.
								showLoadingDialog();
							}
						})
						.subscribeOn(Schedulers.io())
		);
	}

	public void uploadEditedDefect(Observable<DefectServerInterface.UploadRepairArg> observable)
	{
		// Uploads each arg through the data model and subscribes immediately. Nothing in the chain
		// runs until this subscribe, so the entry methods only assemble it.
		unsubscribeSubmit();
		mSubscription = observable
				.flatMap(new Func1<DefectServerInterface.UploadRepairArg, Observable<ResultBean>>()
				{
					@Override
					public Observable<ResultBean> call(final DefectServerInterface.UploadRepairArg arg)
					{
						return DefectDataManager.sDefectDataModel.uploadBuzObjResultObservable(arg).Observable();
					}
				})
				.subscribe(
						new Action1<ResultBean>()
						{
							@Override
							public void call(ResultBean resultBean)
							{
								// Drops results that arrive after detachView, since the view calls
								// below need an attached view.
								if(!isViewAttached()) return;

								dismissLoadingDialog();

								// Only result type 1 counts as success; any other value shows the
								// generic submit-failure message.
								if(resultBean.getResultType() == 1)
								{
									getCompleteSubmitOperatorView().showCompleteSubmitSuccUi();
								}
								else
								{
									showInfo(R.string.ful_defect_detail_submit_fail);
								}
							}
						},
						new Action1<Throwable>()
						{
							@Override
							public void call(Throwable throwable)
							{
								if(!isViewAttached()) return;

								// Flow-control errors from this presenter are routed by message.
								// Invalid time and unfinished last phase show explanatory dialogs,
								// final cancel closes the page, and plain user cancel or any
								// unlisted message is dropped silently.
								if (throwable instanceof IllegalStateException)
								{
									switch (throwable.getMessage())
									{
										case ERROR_REASON_Invalid_time:
											showDialog(getResourceString(R.string.ful_defect_detail_matter_status_timeout));
											break;
										case ERROR_REASON_last_phase_not_complete:
											showDialog(getResourceString(R.string.ful_defect_detail_last_phase_not_complete));
											break;
										case ERROR_REASON_User_cancel_final:
											getCompleteSubmitOperatorView().closePage();
											break;
										case ERROR_REASON_User_cancel:
										default:
											break;
									}
									return;
								}

								// The remaining errors come from the user lookup or the server
								// calls. ModelSourceExceptionUtils handles common exceptions
								// first, and a true return ends handling here.
								dismissLoadingDialog();
								if(ModelSourceExceptionUtils.dealCommonException(throwable,
										getCompleteSubmitOperatorView()))
								{
									return;
								}

								// A NoSuchElementException is ignored without any message.
								if(throwable instanceof NoSuchElementException)
								{
									return;
								}
								// A server error code first goes to the bad-authority handling,
								// which may react through the view. If that does not claim it, the
								// server's own state message is shown.
								if(throwable instanceof ErrorCodeException)
								{
									RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
									if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
											getCompleteSubmitOperatorView(), requestStatus))
									{
										return;
									}

									requestStatus.getStateCode();
									String stateMsg = requestStatus.getStateMsg();
									showInfo(stateMsg);
									return;
								}

								// Any other error is printed and shows the submit failure message.
								throwable.printStackTrace();
								showInfo(R.string.ful_defect_detail_submit_fail);
							}
						});

	}


	@Override
	public void detachView(boolean retainInstance)
	{
		// Cancels the pending upload once the view detaches, so later results are not delivered.
		super.detachView(retainInstance);
		unsubscribeSubmit();
	}

	public void unsubscribeSubmit()
	{
		// mSubscription is null before any upload has started, and the isUnsubscribed check makes
		// repeated calls do nothing.
		if(mSubscription != null &&
				!mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}

	}
}
