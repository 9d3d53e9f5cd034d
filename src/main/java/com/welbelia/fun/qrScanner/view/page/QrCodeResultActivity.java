/*
 * Receives scanned QR text in an intent extra, passes it to the app page starter and finishes at
 * once. startQrScanner opens the scanner and launches this activity with the scanned text, and
 * start builds the launching intent. showQrDialog shows a text as a dialog title and closes the
 * activity when the dialog is confirmed or cancelled.
 */
package com.welbelia.fun.qrScanner.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.utils.qrscanner.QrScanner;

import rx.functions.Action1;

public class QrCodeResultActivity extends AppBaseActivity {
  private String mResultString;
  public static final String QRCODE = "qrcode";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.qrscanner_activity_result);

    mResultString = getIntent().getStringExtra(QRCODE);

    // finish follows right after the hand-off, so the activity only relays the scanned text.
    getAppPageStarterPresenter().startAppPage(mResultString);

    finish();
  }

  @Override protected void onStop() {
    super.onStop();
  }

  private void onResultHandler() {
    // Null or empty text shows the invalid-code title; any other text becomes the title itself.
    if (TextUtils.isEmpty(mResultString)) {
      showQrDialog("无效二维码");
    } else {
      getQRCodeScanningInfo1();
    }
  }

  private void getQRCodeScanningInfo1() {
    showQrDialog(mResultString);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  public void showQrDialog(String rst) {
    new AlertDialog.Builder(this).setTitle(rst)
        .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm,
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int whichButton) {
                QrCodeResultActivity.this.finish();
              }
            })
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override public void onCancel(DialogInterface dialog) {
            QrCodeResultActivity.this.finish();
          }
        })
        .show();
  }

  //**************************Start QR Code Scanner**************************//

  public static void startQrScanner(final Activity activity) {
    // The scanner is started with true. Errors reach an empty handler, so a failed scan launches
    // nothing.
    QrScanner.start(activity, true).subscribe(new Action1<String>() {
      @Override public void call(String result) {
        start(activity, result);
      }
    }, new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
      }
    });
  }

  public static void start(Context context, String qrcode) {
    Intent intent = new Intent(context, QrCodeResultActivity.class);

    // A context that is not an Activity has no task to join, so Android needs NEW_TASK for
    // startActivity to work.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    intent.putExtra(QRCODE, qrcode);

    context.startActivity(intent);
  }
}
