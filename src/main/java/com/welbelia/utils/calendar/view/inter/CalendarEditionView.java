package com.welbelia.utils.calendar.view.inter;

import android.content.Intent;
import android.content.SharedPreferences;

import com.welbelia.utils.mvp.BaseView;

public interface CalendarEditionView extends BaseView {
    void showOperationLoadingView();

    void dismissOperationLoadingView();

    void showOperationSuccView();

    void showOperationFailView(int errCode);

    void showGooglePlayServicesAvailabilityErrorDialog(int connectionStatusCode);

    /** Starts the page of the intent, whose result comes back to dealActivityResult. */
    void showChooseAccountUi(Intent intent, int requestCode);

    SharedPreferences getPreferences(int mode);
}
