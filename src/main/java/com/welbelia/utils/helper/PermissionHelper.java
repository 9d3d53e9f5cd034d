/*
 * Helps a page that lacks a permission, either by showing the warning as a long toast or by
 * opening this app's page in the system settings.
 */
package com.welbelia.utils.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.welbelia.utils.resource.Toast;

public class PermissionHelper {
    public static void showWarnToast(Context context, String warnMsg) {
        Toast.Long(context, warnMsg);
    }

    /** Opens the system page of this app, where the user can grant permissions. */
    public static void startInstalledAppDetailsActivity(Context context) {
        // A "package" URI with this app's package name selects this app's details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a context that is not an Activity, such as the application, start the
        // page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
