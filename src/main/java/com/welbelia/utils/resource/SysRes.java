/*
 * Static helpers with no shared state, each used on its own: view visibility and the soft
 * keyboard, text checks, choosing content by language, device and app info, connectivity, dp
 * conversion, and starting mail or another app.
 */
package com.welbelia.utils.resource;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

/**
 * System and resource helpers shared by every part.
 */
public class SysRes {
    private static final String TAG = "SysRes";
    /** The server's mark for a value it does not have. */
    public static final String NA = "N/A";

    public static void setVisibleOrGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibleOrInvisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** False for null, blank text and the server's "N/A" mark. */
    public static boolean isNotNAstring(String str) {
        // Trimming means "  n/a " also counts as the mark, and the comparison ignores case.
        return str != null && str.trim().length() > 0 && !NA.equalsIgnoreCase(str.trim());
    }

    public static void showSoftInputOrNot(View view, boolean show) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the input service the call does nothing.
        if (imm == null) {
            return;
        }
        if (show) {
            // The view is focused first so that the keyboard opens for this view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Simplified Chinese gives zh, any other Chinese znt, anything else en. */
    public static <T> T chooseContentAccordingToLanguageMode(Locale languageMode, T zh, T znt, T en) {
        // en is passed for both English and other, so any locale that is not Chinese, null
        // included, gets en.
        return LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, zh, znt, en, en);
    }

    /** The device and app version sent to the server as DeviceInfo. */
    public static String getDeviceInfo(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
        }
        // Release, maker and model, and app version are joined by semicolons; the version part is
        // empty when the package lookup fails.
        return "Android " + Build.VERSION.RELEASE + ";" + Build.MANUFACTURER + " " + Build.MODEL + ";" + version;
    }

    /** Logs the caller's class, method and line under the given note. */
    public static void showMethodPathInLogCat(String note, boolean showWholeStack) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Frame 0 is this method, so frame 1 is the caller; with showWholeStack every frame from
        // the caller outward is logged.
        for (int i = 1; i < stack.length && (i == 1 || showWholeStack); i++) {
            Log.d(TAG, note + " " + stack[i]);
        }
    }

    /** Replaces the text and puts the cursor at its end. */
    public static void resetEtText(TextView textView, String text) {
        textView.setText(text);
        // A null text skips moving the cursor.
        if (textView instanceof EditText && text != null) {
            ((EditText) textView).setSelection(textView.getText().length());
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager or no active network gives false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static float getDpDimen(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean isEmailStrValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // A labelRes of 0 means the label is a plain string; if that is null too, the result is
        // "null".
        return info.labelRes != 0 ? context.getString(info.labelRes) : String.valueOf(info.nonLocalizedLabel);
    }

    public static void sendEmail(Context context, String address, String subject, String body, String chooserTitle) {
        // A null address gives a bare "mailto:", so the chooser still opens with no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (address == null ? "" : address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /** Starts the app's launcher page, or its store page when it is not installed. */
    public static void openAppByPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // Opens the store page for the package; startActivity throws if no installed app
            // handles market links.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        // Needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
