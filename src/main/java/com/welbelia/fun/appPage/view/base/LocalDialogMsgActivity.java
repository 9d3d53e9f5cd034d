/*
 * Opens a showLocalDialog page from its URI: start passes the URI in the intent, and onCreate
 * reads its title and message into an alert dialog. Dismissing the dialog finishes the activity.
 */
package com.welbelia.fun.appPage.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.fun.appPage.model.AppPageUrls;

/**
 * Shows the title and message of a showLocalDialog page URI in a dialog; the page closes with it.
 */
public class LocalDialogMsgActivity extends CaBaseActivity {
    private static final String EXTRA_URI = "EXTRA_URI";

    public static void start(Context context, Uri uri) {
        Intent intent = new Intent(context, LocalDialogMsgActivity.class);
        // Starting an activity from a context that is not an activity needs a new task, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_URI, uri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no URI the dialog shows with neither title nor message; a missing query parameter
        // also gives null.
        Uri uri = getIntent().getParcelableExtra(EXTRA_URI);
        new AlertDialog.Builder(this)
                .setTitle(uri == null ? null : uri.getQueryParameter(AppPageUrls.Common.showLocalDialog.PARAMETER_title))
                .setMessage(uri == null ? null : uri.getQueryParameter(AppPageUrls.Common.showLocalDialog.PARAMETER_message))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The OK button, back or a tap outside all dismiss the dialog, and
                        // finishing here leaves no empty page behind it.
                        finish();
                    }
                })
                .show();
    }
}
