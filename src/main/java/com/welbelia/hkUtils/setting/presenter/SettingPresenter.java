/*
 * Helpers for the settings page. They build the version label, build an app-store intent for this
 * package, and empty the cache folders, reporting the result to a listener.
 */
package com.welbelia.hkUtils.setting.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welbelia.hkUtils.setting.view.inter.SettingBaseView;
import com.welbelia.utils.helper.FileUtil;
import com.welbelia.utils.mvp.BasePresenter;

public class SettingPresenter extends BasePresenter<SettingBaseView> {
    public interface HandleStateListener {
        void HandleSucc();

        void HandleFail();
    }

    /** The app's version name, followed by the build detail in brackets when showDetail is set. */
    public String getVersionNum(Context context, boolean showDetail, String detail) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // For example, versionName 2.1 with showDetail true and detail beta gives 2.1(beta).
            // An unknown package gives (beta).
            version = "";
        }
        return showDetail ? version + "(" + detail + ")" : version;
    }

    /** Opens this app's page in the app store. */
    public Intent getAppStortIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Lets the intent be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Deletes the app's cache folders' content. */
    public void clearCache(Activity activity, HandleStateListener listener) {
        // Uses & rather than &&, so the external folder is still emptied when the internal one
        // fails. Either failure leads to HandleFail.
        boolean ok = FileUtil.deleteFolderContent(activity.getCacheDir())
                & FileUtil.deleteFolderContent(activity.getExternalCacheDir());
        if (ok) {
            listener.HandleSucc();
        } else {
            listener.HandleFail();
        }
    }
}
