package com.welbelia.Module.moduleImpl.view.inter;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * The pickers of {@link DateTimePickerView} with bounds; a null bound leaves that side open.
 */
public interface DateTimePickerView1 {
    Observable<DateTime> showDatePickerUiAction(DateTime dateTimeInit, DateTime min, DateTime max);

    Observable<DateTime> showTimePickerUiAction(DateTime dateTimeInit, DateTime min, DateTime max);

    Observable<DateTime> showDateTimePickerUiAction(DateTime dateTimeInit, DateTime min, DateTime max);
}
