package com.welbelia.Module.moduleImpl.view.inter;

/**
 * Marks a container that can put events into the calendar.
 */
public interface CalendarEventView {
}
