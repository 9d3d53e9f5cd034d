/*
 * Shows the offered version as an alert dialog titled with its version name and carrying its
 * change notes; the update button passes the info to the listener. An optional main color, set
 * before showing, tints the dialog's buttons.
 */
package com.welbelia.util.apkdownload.view.sample;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.welbelia.pc_hk.R;
import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.util.apkdownload.view.NewVersionView;

/**
 * A dialog offering the new version; a forced update has no "later" button and cannot be cancelled.
 */
public class DefaultNewVersionDialog implements NewVersionView {
    private final Context mContext;
    /**
     * Zero means no color was set, and the buttons keep their default color.
     */
    private int mMainColorRes;

    public DefaultNewVersionDialog(Context context) {
        mContext = context;
    }

    public void setMainColor(int colorRes) {
        mMainColorRes = colorRes;
    }

    @Override
    public void showNewVersionUi(final ApkUpdateInfo info, final Listener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.apkdownload_new_version_title, info.getVersionName()))
                .setMessage(info.getUpdateContent())
                .setCancelable(!info.isForceUpdate())
                .setPositiveButton(R.string.apkdownload_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onUpdate(info);
                    }
                });
        if (!info.isForceUpdate()) {
            builder.setNegativeButton(R.string.apkdownload_later, null);
        }
        // The buttons exist only after show, so tinting must follow it; the negative button is
        // null for a forced update and is skipped.
        AlertDialog dialog = builder.show();
        if (mMainColorRes != 0) {
            int color = mContext.getResources().getColor(mMainColorRes);
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (button != null) {
                    button.setTextColor(color);
                }
            }
        }
    }
}
