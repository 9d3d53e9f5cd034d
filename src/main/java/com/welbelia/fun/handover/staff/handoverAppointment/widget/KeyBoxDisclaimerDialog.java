/*
 * Non-cancelable disclaimer dialog with agree, disagree and dismiss controls; each closes the
 * dialog and then reports to the optional ViewLister. On show it attaches itself to a
 * GetOtherInfoPresenter and requests info 10, loading the returned HTML text into the web view.
 * Disagree is throttled through RxView, while the other two controls use OnDebouncedClickListener.
 */
package com.welbelia.fun.handover.staff.handoverAppointment.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.utils.view.CaBaseWebview;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class KeyBoxDisclaimerDialog extends CaBaseAlertDialog implements GetOtherInfoView {

	/**
	 * May be null; all three callbacks check it, so the dialog closes either way.
	 */
	private final ViewLister mViewLister;
	Button mDisagreeBtn;
	ImageView mDismissBtn;
	Button mAgreeBtn;
	CaBaseWebview mMsgWv;


	private final GetOtherInfoPresenter mGetOtherInfoPresenter;


	public KeyBoxDisclaimerDialog(Context context, ViewLister viewLister) {
		super(context);
		mViewLister = viewLister;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Back presses and outside touches cannot close it, so the three controls are the only way
		// out.
		setCancelable(false);
		View contentView = inflater.inflate(R.layout.ful_defect_dialog_key_box_disclaimer,null,false);
		setView(contentView);
		mDisagreeBtn = (Button) contentView.findViewById(R.id.disagreeBtn_ful_defect_dialog_key_box_disclaimer);
		mDismissBtn = (ImageView) contentView.findViewById(R.id.dismissBtn_ful_defect_dialog_key_box_disclaimer);
		mAgreeBtn = (Button) contentView.findViewById(R.id.agreeBtn_ful_defect_dialog_key_box_disclaimer);
		mMsgWv = (CaBaseWebview) contentView.findViewById(R.id.msgWv_ful_defect_dialog_key_box_disclaimer);

		RxView.clicks(mDisagreeBtn)
				.throttleFirst(1000L, TimeUnit.MILLISECONDS)
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						dismiss();
						if (mViewLister!=null){
							mViewLister.onDisagreeBtnClick();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Stream errors are printed instead of being rethrown through the
						// subscription.
						throwable.printStackTrace();
					}
				});
		mAgreeBtn.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				dismiss();
				if (mViewLister!=null){
					mViewLister.onAgreeBtnClick();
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

		mGetOtherInfoPresenter = new GetOtherInfoPresenter();
	}

	@Override
	public void show() {
		super.show();
		// Attaching here rather than in the constructor means each show attaches again and
		// requests the text again.
		mGetOtherInfoPresenter.attachView(this);
		mGetOtherInfoPresenter.getOtherInfo(VaServerInterface.GetOtherInfoArg.TYPE_10_PUT_IN_KEY_BOX_NOTICE);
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
		// Takes the content from the presenter's current bean; otherId is ignored.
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
		void onDisagreeBtnClick();
		void onAgreeBtnClick();
		void onDismissBtnClick();
	}
}
