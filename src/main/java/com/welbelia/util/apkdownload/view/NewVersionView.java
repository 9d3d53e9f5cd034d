package com.welbelia.util.apkdownload.view;

import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;

public interface NewVersionView {
    interface Listener {
        void onUpdate(ApkUpdateInfo info);
    }

    /** Tells the user about the new version; the listener runs when the user chooses to update. */
    void showNewVersionUi(ApkUpdateInfo info, Listener listener);
}
