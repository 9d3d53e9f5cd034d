/*
 * The host of the update flow: supplies the update-info stream and the views for the offer and the
 * download.
 */
package com.welbelia.util.apkdownload.view;

import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public interface CheckUpdateView extends BaseView {
    NewVersionView getNewVersionView();

    ApkDownloadView getApkDowloadView();

    Observable<ApkUpdateInfo> getUpdateInfoObservable();
}
