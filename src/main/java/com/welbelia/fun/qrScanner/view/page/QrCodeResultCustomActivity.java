/*
 * Checks a scanned QR code through QrCodeResultPresenter, then either returns the file URL to the
 * caller or opens it as an app page. It has two launch paths: a plain start from any context, and
 * a fragment path wrapped in RxActivityResult, so the caller gets the activity result as an
 * observable. onCreate reads the code from the intent and starts the check. The presenter then
 * calls showCheckQrCodeSuccUi or showCheckQrCodeFailUi, and each of these finishes the activity.
 */
package com.welbelia.fun.qrScanner.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.qrScanner.model.QrCodeServerInterface;
import com.welbelia.fun.qrScanner.model.bean.ResultBean;
import com.welbelia.fun.qrScanner.presenter.QrCodeResultPresenter;
import com.welbelia.fun.qrScanner.view.inter.QrCodeResultView;
import com.welbelia.utils.qrscanner.QrScanner;
import com.welbelia.utils.resource.L;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class QrCodeResultCustomActivity extends AppBaseActivity
    implements QrCodeResultView {
  public static final String EXTRA_QrCode = "EXTRA_QrCode";
  public static final String EXTRA_isReturnQrCode = "EXTRA_isReturnQrCode";
  private String mResultString;
  private QrCodeResultPresenter mQrCodeResultPresenter;

  //**************************Start QR Code Scanner**************************//

  @SuppressWarnings("unchecked")
  public static <T extends Fragment> Observable<Result<T>> startQrScanner(
      final Context context, final T fragment, final boolean isReturnQrCode) {
    return QrScanner.start(context, isReturnQrCode)
        .flatMap(new Func1<String, Observable<Result<T>>>() {
          @Override public Observable<Result<T>> call(
              final String qrCode) {
            return start(context, fragment, qrCode, isReturnQrCode);
          }
        });
  }

  /**
   * The scanner is started with false, and scan errors only print a stack trace.
   */
  public static void startQrScanner(final Activity activity) {
    QrScanner.start(activity, false).subscribe(new Action1<String>() {
      @Override public void call(String qrCode) {
        start(activity, qrCode);
      }
    }, new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
        throwable.printStackTrace();
      }
    });
  }

  public static void start(Context context, String qrCode) {
    Intent intent = new Intent(context, QrCodeResultCustomActivity.class);

    // Without an Activity context Android needs NEW_TASK for the launch.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    intent.putExtra(EXTRA_QrCode, qrCode);

    context.startActivity(intent);
  }

  private static <T extends Fragment> Observable<Result<T>> start(Context context, T fragment,
      String qrCode, boolean isReturnQrCode) {
    Intent intent = new Intent(context, QrCodeResultCustomActivity.class);

    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    intent.putExtra(EXTRA_QrCode, qrCode);
    intent.putExtra(EXTRA_isReturnQrCode, isReturnQrCode);

    // The subscriber gets the result only after this activity finishes; showCheckQrCodeSuccUi
    // supplies the data through setResult.
    return RxActivityResult.on(fragment).startIntent(intent);
  }

  //**************************Start QR Code Scanner**************************//

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    L.e("QrCodeResultCustomActivity---onCreate");

    // The presenter must be attached before scan, because scan returns early when no view is
    // attached.
    mQrCodeResultPresenter = new QrCodeResultPresenter();
    mQrCodeResultPresenter.attachView(this);

    setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.qrscanner_activity_result);

    mResultString = getIntent().getStringExtra(EXTRA_QrCode);

    mQrCodeResultPresenter.scan(mResultString);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    L.e("QrCodeResultCustomActivity---onDestroy");
    // After detaching, presenter callbacks that check isViewAttached no longer reach this
    // destroyed activity.
    mQrCodeResultPresenter.detachView(false);
  }

  @Override public void go2LoginThenBack() {

  }

  @Override
  public void showCheckQrCodeSuccUi(QrCodeServerInterface.CheckQrCodeArg checkQrCodeArg,
      ResultBean resultBean) {
    // This defaults to false, and the plain start path never sets the extra, so that path always
    // opens the URL as an app page.
    boolean isReturnQrCode = getIntent().getBooleanExtra(EXTRA_isReturnQrCode, false);

    String fileUrl = resultBean.getFileUrl();

    if (isReturnQrCode) {
      Intent data = new Intent();
      // The URL goes back under EXTRA_FileUrl with RESULT_OK, where the fragment path's Result can
      // read it.
      data.putExtra("EXTRA_FileUrl", fileUrl);
      getActivity().setResult(Activity.RESULT_OK, data);
    } else {
      mQrCodeResultPresenter.getAppPageStarterPresenter().startAppPage(fileUrl);
    }

    // Close the page shortly after the result was handled
    new Thread(new Runnable() {
      @Override public void run() {
        try {
          Thread.sleep(1000);

          if (getActivity() != null) {
            finish();
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  @Override
  public void showCheckQrCodeFailUi(QrCodeServerInterface.CheckQrCodeArg checkQrCodeArg) {
    // Every failure the presenter reports here closes the page without setting a result, so a
    // fragment caller gets no file URL.
    finish();
  }
}
