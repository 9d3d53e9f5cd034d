/*
 * Shows apk download progress in percent, then success or failure.
 */
package com.welbelia.util.apkdownload.view;

public interface ApkDownloadView {
    void showDownloadProgressUi(int percent);

    void showDownloadSuccUi();

    void showDownloadFailUi();
}
