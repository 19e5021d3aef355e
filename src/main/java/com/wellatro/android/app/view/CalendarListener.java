/*
 * Callback for reporting a selected date; BookingView implements it and registers itself with each
 * month cell.
 */
package com.wellatro.android.app.view;

import java.util.Date;

public interface CalendarListener {
    public void onDateSelected(Date date);
}
