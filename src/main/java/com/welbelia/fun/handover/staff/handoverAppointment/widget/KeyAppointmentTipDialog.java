/*
 * Non-cancelable tip dialog with a single agree button. On show it attaches to a
 * GetOtherInfoPresenter, requests info 11 and loads the returned HTML into its web view. Agreeing
 * closes the dialog and then tells the ViewLister.
 */
package com.welbelia.fun.handover.staff.handoverAppointment.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.utils.view.CaBaseWebview;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class KeyAppointmentTipDialog extends CaBaseAlertDialog implements GetOtherInfoView {

	/**
	 * The listener is called without a null check, so a non-null listener must be passed in.
	 */
	private final ViewLister mViewLister;
	Button mAgreeBtn;
	CaBaseWebview mMsgWv;


	private final GetOtherInfoPresenter mGetOtherInfoPresenter;


	public KeyAppointmentTipDialog(Context context, ViewLister viewLister) {
		super(context);
		mViewLister = viewLister;
		LayoutInflater inflater = LayoutInflater.from(context);
		setCancelable(false);
		View contentView = inflater.inflate(R.layout.ful_defect_dialog_key_appointment_tip,null,false);
		setView(contentView);
		mAgreeBtn = (Button) contentView.findViewById(R.id.agreeBtn_ful_defect_dialog_key_appointment_tip);
		mMsgWv = (CaBaseWebview) contentView.findViewById(R.id.msgWv_ful_defect_dialog_key_appointment_tip);

		mAgreeBtn.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				// The dialog is dismissed before the listener runs, so the callback always sees it
				// already closed.
				dismiss();
				mViewLister.onAgreeBtnClick();
			}
		});

		mGetOtherInfoPresenter = new GetOtherInfoPresenter();
	}

	@Override
	public void show() {
		super.show();
		// Attaching here ties the request and its callback to the visible dialog, and each show
		// requests the text again.
		mGetOtherInfoPresenter.attachView(this);
		mGetOtherInfoPresenter.getOtherInfo(VaServerInterface.GetOtherInfoArg.TYPE_11_APPOINT_HO_KEY);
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
		// Uses whatever content the presenter holds after the request; otherId is not checked.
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
		void onAgreeBtnClick();
	}
}
