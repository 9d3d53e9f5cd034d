/*
 * Shows the apk download as a horizontal progress dialog. The first progress report creates and
 * opens it, and success or failure closes it, with a short toast on failure.
 */
package com.welbelia.util.apkdownload.view.sample;

import android.app.ProgressDialog;
import android.content.Context;

import com.welbelia.pc_hk.R;
import com.welbelia.util.apkdownload.view.ApkDownloadView;
import com.welbelia.utils.resource.Toast;

/**
 * A progress dialog for the apk download.
 */
public class DefaultApkDownloadDialog implements ApkDownloadView {
    private final Context mContext;
    private ProgressDialog mDialog;

    public DefaultApkDownloadDialog(Context context) {
        mContext = context;
    }

    @Override
    public void showDownloadProgressUi(int percent) {
        // Built once, on the first report, and kept for later ones; it cannot be cancelled, so the
        // user waits out the download.
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDialog.setTitle(R.string.apkdownload_downloading);
            mDialog.setMax(100);
            mDialog.setCancelable(false);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        mDialog.setProgress(percent);
    }

    @Override
    public void showDownloadSuccUi() {
        dismiss();
    }

    @Override
    public void showDownloadFailUi() {
        dismiss();
        Toast.Short(mContext, R.string.apkdownload_download_fail);
    }

    /**
     * Does nothing when no progress was ever reported and the dialog was never built.
     */
    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
