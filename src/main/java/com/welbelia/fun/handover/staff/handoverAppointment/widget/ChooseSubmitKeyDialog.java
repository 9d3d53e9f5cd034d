/*
 * Non-cancelable dialog that offers a choice between a key appointment and a key box, plus a
 * dismiss icon and a confirm button. Each button closes the dialog before reporting the choice to
 * the optional ViewLister. When shown, the dialog attaches itself to a GetOtherInfoPresenter and
 * asks for info 9, whose HTML content is then loaded into the web view. The constructor flag
 * chooses which of the ViewAnimator's two children is displayed.
 */
package com.welbelia.fun.handover.staff.handoverAppointment.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.utils.view.CaBaseWebview;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ChooseSubmitKeyDialog extends CaBaseAlertDialog implements GetOtherInfoView {

	/**
	 * May be null; every callback is guarded, so the dialog still closes when there is no
	 * listener.
	 */
	private final ViewLister mViewLister;
	Button mKeyAppointmentBtn;
	Button mKeyBoxBtn;
	ImageView mDismissBtn;
	CaBaseWebview mMsgWv;
	ViewAnimator mViewAnimator;
	Button mConfirmBtn;

	private final GetOtherInfoPresenter mGetOtherInfoPresenter;

	public ChooseSubmitKeyDialog(Context context, ViewLister viewLister, boolean keyHandoverMsgSendSuccess) {
		super(context);
		mViewLister = viewLister;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Back presses and outside touches do not close it, so the buttons are the only way out.
		setCancelable(false);
		View contentView = inflater.inflate(R.layout.ful_defect_dialog_choose_submit_key,null,false);
		setView(contentView);
		mKeyAppointmentBtn = (Button) contentView.findViewById(R.id.keyAppointmentBtn_ful_defect_dialog_choose_submit_key);
		mKeyBoxBtn = (Button) contentView.findViewById(R.id.keyBoxBtn_ful_defect_dialog_choose_submit_key);
		mDismissBtn = (ImageView) contentView.findViewById(R.id.dismissBtn_ful_defect_dialog_choose_submit_key);
		mMsgWv = (CaBaseWebview) contentView.findViewById(R.id.msgWv_ful_defect_dialog_choose_submit_key);
		mViewAnimator = (ViewAnimator) contentView.findViewById(R.id.ViewAnimator_ful_defect_dialog_choose_submit_key);
		mConfirmBtn = (Button) contentView.findViewById(R.id.confirmBtn_ful_defect_dialog_choose_submit_key);

		RxView.clicks(mKeyAppointmentBtn)
				.throttleFirst(1000L, TimeUnit.MILLISECONDS)
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						dismiss();
						if (mViewLister!=null){
							mViewLister.onKeyAppointmentBtnClick();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
					}
				});
		mKeyBoxBtn.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				dismiss();
				if (mViewLister!=null){
					mViewLister.onKeyBoxBtnClick();
				}
			}
		});
		mDismissBtn.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				dismiss();
				if (mViewLister!=null){
					mViewLister.onDismissBtnClick();
				}
			}
		});
		mConfirmBtn.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				// Confirm only closes the dialog and tells the listener nothing.
				dismiss();
			}
		});

		mGetOtherInfoPresenter = new GetOtherInfoPresenter();

		// True shows child 0 and false shows child 1.
		mViewAnimator.setDisplayedChild(keyHandoverMsgSendSuccess? 0:1);
	}

	@Override
	public void show() {
		super.show();
		// The presenter is attached on each show rather than in the constructor, so the info
		// request starts only once the dialog is visible.
		mGetOtherInfoPresenter.attachView(this);
		mGetOtherInfoPresenter.getOtherInfo(VaServerInterface.GetOtherInfoArg.TYPE_9_HO_KEY_NOTICE);
	}


	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void showLoadingOtherInfoUi(int otherId) {

	}

	@Override
	public void showOtherInfoUi(int otherId) {
		// Reads the content from the presenter's bean filled by the getOtherInfo call; otherId is
		// not checked.
		String content = mGetOtherInfoPresenter.getOtherInfoBean().getContent();
		mMsgWv.loadHtmlContent(content);
	}

	@Override
	public void showFailOtherInfoUi(int otherId) {

	}

	@Override
	public void showEmptyOtherInfoUi(int otherId) {

	}

	public interface ViewLister {
		void onKeyAppointmentBtnClick();
		void onKeyBoxBtnClick();
		void onDismissBtnClick();
	}
}
