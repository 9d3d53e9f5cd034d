package com.welbelia.Module.moduleImpl.view.inter;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Date and time pickers that start at the given value and emit the picked value; a cancelled
 * picker ends with {@link UserCancelException}.
 */
public interface DateTimePickerView {
    Observable<DateTime> showDatePickerUiAction(DateTime dateTimeInit);

    Observable<DateTime> showTimePickerUiAction(DateTime dateTimeInit);

    Observable<DateTime> showDateTimePickerUiAction(DateTime dateTimeInit);

    class UserCancelException extends Exception {
    }
}
