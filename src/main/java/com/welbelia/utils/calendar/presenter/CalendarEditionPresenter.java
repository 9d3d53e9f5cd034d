package com.welbelia.utils.calendar.presenter;

import android.content.Intent;
import android.provider.CalendarContract;

import com.welbelia.utils.calendar.view.inter.CalendarEditionView;
import com.welbelia.utils.mvp.BasePresenter;

import org.joda.time.DateTime;

/**
 * Adds an event to the user's calendar through the device's calendar app.
 */
public class CalendarEditionPresenter extends BasePresenter<CalendarEditionView> {
    public static final int REQUEST_INSERT_EVENT = 0x7C01;
    /** No calendar app can take the event. */
    public static final int ERR_NO_CALENDAR_APP = 1;

    private boolean mHasCalendarApp;

    /** Finds out whether a calendar app can take new events. */
    public void init() {
        mHasCalendarApp = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .resolveActivity(getView().getContext().getPackageManager()) != null;
    }

    /**
     * Opens the calendar app with the event filled in; calendarId is the calendar to use, or
     * "primary" for the user's default one.
     */
    public void startInsertOrUpdateEvent(String title, String calendarId, DateTime start, DateTime end) {
        if (!isViewAttached()) {
            return;
        }
        if (!mHasCalendarApp) {
            getView().showOperationFailView(ERR_NO_CALENDAR_APP);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.getMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.getMillis());
        if (calendarId != null && calendarId.matches("\\d+")) {
            intent.putExtra(CalendarContract.Events.CALENDAR_ID, Long.parseLong(calendarId));
        }
        getView().showChooseAccountUi(intent, REQUEST_INSERT_EVENT);
    }

    /** The calendar app has closed: the user has saved or dropped the event there. */
    public void dealActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_INSERT_EVENT && isViewAttached()) {
            getView().showOperationSuccView();
        }
    }
}
