package com.welbelia.utils.qrscanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import rx.Observable;
import rx.functions.Func1;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/** Opens the scanning page and emits the scanned code; a cancelled scan completes without one. */
public final class QrScanner {
    private QrScanner() {
    }

    /** The context must be an Activity; isReturnQrCode belongs to the caller's own page and does not change the scan. */
    public static Observable<String> start(Context context, boolean isReturnQrCode) {
        Intent intent = new Intent(context, QrScannerActivity.class);
        return RxActivityResult.on((Activity) context).startIntent(intent)
                .filter(new Func1<Result<Activity>, Boolean>() {
                    @Override
                    public Boolean call(Result<Activity> result) {
                        return result.resultCode() == Activity.RESULT_OK && result.data() != null;
                    }
                })
                .map(new Func1<Result<Activity>, String>() {
                    @Override
                    public String call(Result<Activity> result) {
                        return result.data().getStringExtra(QrScannerActivity.EXTRA_QrCode);
                    }
                });
    }
}
