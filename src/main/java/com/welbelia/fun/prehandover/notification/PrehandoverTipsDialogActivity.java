/*
 * Shows a tip message in a dialog that cannot be cancelled, hosted in its own activity. start()
 * packs a class id, a message id and the alert text into the intent. onCreate reads them, shows
 * the dialog with the alert text and passes a listener that finishes the activity when the dialog
 * button is pressed. Both onCreate and onNewIntent pass the message id to startMsg. The dialog is
 * kept in a field, so each activity instance builds it at most once.
 */
package com.welbelia.fun.prehandover.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverTipDialogView;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class PrehandoverTipsDialogActivity extends CaBaseActivity implements PrehandoverTipDialogView {

    public static final String ARG_CLASS_ID = "classId";
    public static final String ARG_MSG_ID = "msgId";
    public static final String ARG_ALERT_STR = "alertStr";

    private AlertDialog mHoaTipDialog;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the caller is not an Activity, such as a service or
     * application context, because Android needs that flag to start an activity from outside one.
     */
    public static void start(Context context, int classId, String msgId, String alertStr) {
        final Intent intent = new Intent(context, PrehandoverTipsDialogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ARG_CLASS_ID, classId);
        intent.putExtra(ARG_MSG_ID, msgId);
        intent.putExtra(ARG_ALERT_STR, alertStr);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the message id is read from the new intent, and the dialog is not shown again here.
        String msgId = intent.getStringExtra(ARG_MSG_ID);
        startMsg(msgId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String msgId = intent.getStringExtra(ARG_MSG_ID);
        // getIntExtra returns 5 when the intent carries no class id.
        int classId = intent.getIntExtra(ARG_CLASS_ID, 5);
        String alertStr = intent.getStringExtra(ARG_ALERT_STR);
        // Pressing the dialog button dismisses the dialog and then finishes this activity, so the
        // activity ends together with the tip.
        showPrehandoverTipDialog(alertStr, new PrehandoverTipDialogListener() {
            @Override
            public void onConfirmBanClick() {
                finish();
            }
        });
        startMsg(msgId);
    }

    @Override
    protected void onDestroy() {
        if (mHoaTipDialog != null && mHoaTipDialog.isShowing()) {
            mHoaTipDialog.dismiss();
        }
        super.onDestroy();
    }


    private void startMsg(final String msgId) {

    }

    @Override
    public void showPrehandoverTipDialog(String tipStr, final PrehandoverTipDialogListener listener) {
        // The view and click listener are created only on the first call. Later calls show the
        // same dialog again, keeping its first text and listener.
        if (mHoaTipDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.hoa_dialog_tip, null, false);
            TextView mTvTip = view.findViewById(R.id.tv_hoa_dialog_tip);
            Button mBtn = view.findViewById(R.id.btn_hoa_dialog_tip);
            mTvTip.setText(tipStr);
            mBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The dialog is dismissed before the listener runs, so a listener that calls
                    // finish() leaves no dialog attached to the finishing activity.
                    mHoaTipDialog.dismiss();
                    if (listener!=null){
                        listener.onConfirmBanClick();
                    }

                }
            });
            // Because the dialog cannot be cancelled, back presses and outside touches do not
            // close it, and the button is the only way out.
            mHoaTipDialog = new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setView(view)
                    .create();
        }
        mHoaTipDialog.show();
    }
}
