/*
 * Resolves a PDF reference to a local file off the main thread and reports the outcome to the
 * attached view. updatePdfUi checks the view and the reference and shows loading. It then runs
 * localFile on the IO scheduler and delivers the file's URI, or the failure, back on the main
 * thread. localFile either checks a local path or downloads an http or https URL into the cache
 * directory, where a finished copy is reused. Every view call after the background work is guarded
 * by isViewAttached, since the page may be gone by then.
 */
package com.welbelia.utils.pdfViewer.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.pdfViewer.view.inter.PdfViewerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Gets a PDF to show: a local path is shown as it is, a URL is downloaded into the cache first
 * (once per URL). The view is told loading, then the file's URI, or the failure.
 */
public class PdfViewerPresenter extends BasePresenter<PdfViewerView> {

    public void updatePdfUi(final String pdfUrl) {
        if (!isViewAttached()) return;
        if (TextUtils.isEmpty(pdfUrl)) {
            getView().showFailPdfUi();
            return;
        }
        getView().showLoadingPdfUi();
        // The cache directory is read here, on the calling thread, so the background work needs
        // only a File and never touches the context.
        final File cacheDir = getContext().getCacheDir();
        // defer runs localFile at subscription, so on the IO thread, and turns its checked
        // IOException into an error event for the second Action1.
        Observable.defer(new Func0<Observable<File>>() {
            @Override
            public Observable<File> call() {
                try {
                    return Observable.just(localFile(pdfUrl, cacheDir));
                } catch (IOException e) {
                    return Observable.error(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
            @Override
            public void call(File file) {
                // The download may outlast the page, so a result for a detached view is dropped.
                if (isViewAttached()) getView().showPdfUi(Uri.fromFile(file));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                e.printStackTrace();
                if (isViewAttached()) getView().showFailPdfUi();
            }
        });
    }

    static File localFile(String pdfUrl, File cacheDir) throws IOException {
        if (!pdfUrl.startsWith("http://") && !pdfUrl.startsWith("https://")) {
            File f = new File(pdfUrl.startsWith("file://") ? Uri.parse(pdfUrl).getPath() : pdfUrl);
            if (!f.isFile()) throw new IOException("no such file " + f);
            return f;
        }
        // The same URL always maps to the same name; a hashCode of 255 gives "pdf_ff.pdf", and a
        // negative one gives eight hex digits.
        File file = new File(cacheDir, "pdf_" + Integer.toHexString(pdfUrl.hashCode()) + ".pdf");
        // An empty file is not taken as a finished copy, so the download runs again.
        if (file.isFile() && file.length() > 0) return file;
        HttpURLConnection conn = (HttpURLConnection) new URL(pdfUrl).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(60000);
        try {
            // Only 2xx passes: 304 / 100 is 3, so it fails like 404 does.
            if (conn.getResponseCode() / 100 != 2) throw new IOException("HTTP " + conn.getResponseCode() + " for " + pdfUrl);
            // Bytes go to a ".part" file and are renamed only once the copy is done, so a broken
            // download never passes the check above as finished.
            File part = new File(cacheDir, file.getName() + ".part");
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            } finally {
                in.close();
                out.close();
            }
            if (!part.renameTo(file)) throw new IOException("cannot keep " + file);
            return file;
        } finally {
            // Runs after success and after any failure, including the status check.
            conn.disconnect();
        }
    }
}
