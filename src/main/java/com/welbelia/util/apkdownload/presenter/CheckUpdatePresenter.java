/*
 * Runs the app's self-update flow. autoCheckUpdate subscribes to the view's update-info stream and
 * shows the new-version view when the offered code beats the installed one. Choosing to update
 * calls download, which streams the apk on an io thread into the app's external Downloads folder
 * and pushes percentages to the download view on the main thread. On completion it hands the file
 * to the system installer through a FileProvider, even if the view has detached.
 */
package com.welbelia.util.apkdownload.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.util.apkdownload.view.CheckUpdateView;
import com.welbelia.util.apkdownload.view.NewVersionView;
import com.welbelia.utils.mvp.BasePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Checks for a newer version, offers it, downloads the apk and hands it to the installer.
 */
public class CheckUpdatePresenter extends BasePresenter<CheckUpdateView> {
    /**
     * A fixed name, so each download overwrites the previous apk in the same folder.
     */
    public static final String APK_FILE_NAME = "update.apk";

    /** Offers the update when the server's version code is higher than the installed one. */
    public void autoCheckUpdate(Locale languageMode) {
        getView().getUpdateInfoObservable().subscribe(new Action1<ApkUpdateInfo>() {
            @Override
            public void call(ApkUpdateInfo info) {
                // Needs an attached view and a non-null answer; e.g. server code 42 against
                // installed 41 offers the update, while 41 or lower does nothing.
                if (isViewAttached() && info != null && info.getVersionCode() > getInstalledVersionCode(getView().getContext())) {
                    getView().getNewVersionView().showNewVersionUi(info, new NewVersionView.Listener() {
                        @Override
                        public void onUpdate(ApkUpdateInfo updateInfo) {
                            download(updateInfo);
                        }
                    });
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed check is only printed as a stack trace and shows nothing to the user.
                throwable.printStackTrace();
            }
        });
    }

    static long getInstalledVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as the highest possible version, so no server version is
            // newer and no update is offered.
            return Long.MAX_VALUE;
        }
    }

    private void download(final ApkUpdateInfo info) {
        // The application context outlives the view, so the completion step can still install
        // after the view detaches.
        final Context context = getView().getContext().getApplicationContext();
        final File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_FILE_NAME);
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    // downloadTo emits progress through this same subscriber, so percentages
                    // arrive before onCompleted; any IOException becomes onError instead.
                    downloadTo(info.getDownloadUrl(), apk, subscriber);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer percent) {
                if (isViewAttached()) {
                    getView().getApkDowloadView().showDownloadProgressUi(percent);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (isViewAttached()) {
                    getView().getApkDowloadView().showDownloadFailUi();
                }
            }
        }, new Action0() {
            @Override
            public void call() {
                if (isViewAttached()) {
                    getView().getApkDowloadView().showDownloadSuccUi();
                }
                install(context, apk);
            }
        });
    }

    private static void downloadTo(String url, File dest, Subscriber<? super Integer> progress) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 fails the download; e.g. a 404 becomes an IOException
            // reading "HTTP 404".
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // getContentLength gives -1 when the server sends no length, and then no progress is
            // emitted.
            long total = conn.getContentLength();
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        // Bytes done times 100 over total, e.g. 4096 of 8192 gives 50; multiplying
                        // first, in long, keeps small fractions from rounding down to zero.
                        progress.onNext((int) (done * 100 / total));
                    }
                }
            }
        } finally {
            conn.disconnect();
        }
    }

    /** Hands the apk to the system installer through the app's file provider. */
    private static void install(Context context, File apk) {
        // The authority is the package name plus ".apkdownload.provider", so a FileProvider with
        // that authority must cover the Downloads folder.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".apkdownload.provider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; the new-task flag is needed
        // because an application context is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
