/*
 * Keeps the actual start and end as Joda DateTimes, seeded by initArg from the request and changed
 * by the two pickers. Each change calls showArgument, which passes both times, the hour count and
 * validity to the view. send2CheifEngineer posts them with the note through the inherited operate,
 * but only when the range is valid.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter;

import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtRequestBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsBsmSend2CeView;

import org.joda.time.DateTime;

import java.util.Locale;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The BSM's action: the actual service time (the applied time to begin with), its hours and a
 * note, sent to the chief engineer. It can be sent once the end is after the start.
 */
public class OtOpsBsmSend2CePresenter extends OtOpsPresenter<OtOpsBsmSend2CeView> {
    private DateTime mStartTime;
    private DateTime mEndTime;

    public OtOpsBsmSend2CePresenter(String otRequestId) {
        super(otRequestId);
    }

    public void initArg(OtRequestBean otRequestBean) {
        // Start and end are each chosen separately, so an actual start with no actual end pairs
        // with the applied end.
        String start = otRequestBean.getActualStartTime() != null ? otRequestBean.getActualStartTime() : otRequestBean.getStartTime();
        String end = otRequestBean.getActualEndTime() != null ? otRequestBean.getActualEndTime() : otRequestBean.getEndTime();
        mStartTime = start == null ? null : new DateTime(start);
        mEndTime = end == null ? null : new DateTime(end);
        showArgument();
    }

    private static String text(DateTime time) {
        return time == null ? "" : time.toString("yyyy/MM/dd HH:mm");
    }

    /**
     * Equal times are invalid, as are missing ones.
     */
    private boolean isValid() {
        return mStartTime != null && mEndTime != null && mEndTime.isAfter(mStartTime);
    }

    /** The hours between start and end, to one decimal. */
    public String getTotalServiceHourStr() {
        // Milliseconds over 3600000, to one decimal, with Locale.US so the decimal point stays a
        // dot: 90 minutes gives 5400000 / 3600000 = 1.5, shown as "1.5".
        return isValid() ? String.format(Locale.US, "%.1f", (mEndTime.getMillis() - mStartTime.getMillis()) / 3600000.0) : "";
    }

    private void showArgument() {
        // Skipped when no view is attached; the stored times are still kept.
        if (isViewAttached()) {
            getView().showArgumentUiAction(text(mStartTime), text(mEndTime), getTotalServiceHourStr(), isValid());
        }
    }

    public void pickStartDateTime() {
        // The picker opens at the current time when no start is set; a picker error is ignored and
        // leaves the time unchanged.
        getView().showDateTimePickerUiAction(mStartTime == null ? DateTime.now() : mStartTime).subscribe(new Action1<DateTime>() {
            @Override
            public void call(DateTime dateTime) {
                mStartTime = dateTime;
                showArgument();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    public void pickEndDateTime() {
        getView().showDateTimePickerUiAction(mEndTime == null ? DateTime.now() : mEndTime).subscribe(new Action1<DateTime>() {
            @Override
            public void call(DateTime dateTime) {
                mEndTime = dateTime;
                showArgument();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    public void send2CheifEngineer(String bmsNote) {
        // An invalid range returns without any message; the view learns validity only from
        // showArgumentUiAction.
        if (!isValid()) {
            return;
        }
        // Times go without a zone in a yyyy-MM-dd'T'HH:mm:ss pattern, and the hour string is the
        // same one shown to the user.
        operate("OtBsmSend2Ce", new Action0() {
            @Override
            public void call() {
                getView().showDetailUiAction();
            }
        }, "ActualStartTime", mStartTime.toString("yyyy-MM-dd'T'HH:mm:ss"), "ActualEndTime", mEndTime.toString("yyyy-MM-dd'T'HH:mm:ss"),
                "ActualTotalServiceHour", getTotalServiceHourStr(), "BMSNote", bmsNote);
    }
}
