package com.welbelia.utils.mvp;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * What every view of the app offers its presenter: a context, short messages, string resources and
 * dialogs. Activities, fragments and presenters that stand in as views all carry it.
 */
public interface BaseView {
    Context getContext();

    void showInfo(String info);

    String getResourceString(int resId, Object... formatArgs);

    void showDialog(AlertDialog.Builder builder);
}
