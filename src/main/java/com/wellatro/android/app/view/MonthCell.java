/*
 * Lays out one month in code: a title, a weekday header, then rows of seven equal-width cells.
 * setDate rebuilds the rows and keeps the real day cells in a list. setCheckin, setCheckout and
 * setDate each call markDays, which recolors every listed cell from the current check-in and
 * checkout. A tap passes the cell's Date to the CalendarListener.
 */
package com.wellatro.android.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.util.TimeUtil;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One month of the calendar: its name, the weekday initials, then one row per week. Check-in and
 * checkout days are filled with the reward program's color and the days between them tinted.
 * Days before today are grayed but still reported, so the listener decides what a tap means.
 */
public class MonthCell extends LinearLayout {
    private final TextView title;
    private final LinearLayout weeks;
    /**
     * Only real day cells, in date order; blank padding cells are never added, so markDays can
     * cast every tag to Date.
     */
    private final List<TextView> days = new ArrayList<>();
    /**
     * Read once at construction, so a later change to the stored program color does not reach an
     * existing cell.
     */
    private final int brandColor;

    private Date checkin;
    private Date checkout;
    private CalendarListener calendarListener;

    private final OnClickListener dayClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (calendarListener != null) {
                // The tag is the midnight Date that setDate stored on the cell; blank cells have
                // no listener, so this never sees a null tag.
                calendarListener.onDateSelected((Date) view.getTag());
            }
        }
    };

    public MonthCell(Context context) {
        this(context, null);
    }

    public MonthCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        brandColor = Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor());

        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.setTextColor(ContextCompat.getColor(context, R.color.dark_text));
        title.setPadding(0, dp(12), 0, dp(8));
        addView(title);

        // Weekday names, starting on the locale's first day of the week
        LinearLayout weekdays = newRow();
        // This array is indexed by Calendar day constants 1 (Sunday) to 7 (Saturday), so index 0
        // is never used.
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        int firstDay = Calendar.getInstance().getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            // Rotates the names to start on firstDay; with Monday first (2), i = 0 gives (1 + 0) %
            // 7 + 1 = 2 and i = 6 gives 7 % 7 + 1 = 1, Sunday.
            TextView name = newCell(names[(firstDay - 1 + i) % 7 + 1]);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
            weekdays.addView(name);
        }
        addView(weekdays);

        weeks = new LinearLayout(context);
        weeks.setOrientation(VERTICAL);
        addView(weeks);
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * Shows the month of the given date. Each day's view has that day at midnight as its tag.
     */
    public void setDate(Date date) {
        // The month name follows the default locale, such as a Spanish month name under a Spanish
        // locale.
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date));

        // Clearing both the rows and the list keeps stale cells from an earlier month out of
        // markDays.
        weeks.removeAllViews();
        days.clear();

        Calendar day = Calendar.getInstance();
        day.setTime(date);
        // Starting from the 1st at midnight makes every tag a whole day, so the tags line up with
        // the day comparisons in markDays.
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int month = day.get(Calendar.MONTH);
        // Empty cells before the 1st, e.g. 3 when the month starts on a Wednesday and weeks on Sunday
        int blanks = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;

        LinearLayout row = newRow();
        for (int i = 0; i < blanks; i++) {
            row.addView(newCell(""));
        }
        // Calendar.add carries into the next month, which ends this loop after the last day.
        while (day.get(Calendar.MONTH) == month) {
            // A full row is flushed only when another day needs room, so the last row stays open
            // for padding.
            if (row.getChildCount() == 7) {
                weeks.addView(row);
                row = newRow();
            }
            TextView cell = newCell(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            cell.setTag(day.getTime());
            cell.setOnClickListener(dayClickListener);
            row.addView(cell);
            days.add(cell);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Pads the last row to seven cells so the weighted widths match the rows above.
        while (row.getChildCount() < 7) {
            row.addView(newCell(""));
        }
        weeks.addView(row);

        // New cells start with no colors, so the check-in and checkout marks must be applied
        // again.
        markDays();
    }

    /**
     * Null clears the check-in mark.
     */
    public void setCheckin(Date checkin) {
        this.checkin = checkin;
        markDays();
    }

    /**
     * Null clears the checkout mark and, with it, the range between.
     */
    public void setCheckout(Date checkout) {
        this.checkout = checkout;
        markDays();
    }

    /**
     * A check-in or checkout day is selected, a day strictly between them is activated.
     */
    private void markDays() {
        int dark = ContextCompat.getColor(getContext(), R.color.dark_text);
        int gray = ContextCompat.getColor(getContext(), R.color.gray_text);
        int white = ContextCompat.getColor(getContext(), R.color.white);
        for (TextView cell : days) {
            Date date = (Date) cell.getTag();
            // A day is an end when it matches either date, even if only one date is set.
            boolean end = (checkin != null && TimeUtil.sameDay(checkin, date))
                    || (checkout != null && TimeUtil.sameDay(checkout, date));
            // The range is tinted only when both dates exist, and never over an end cell.
            boolean inRange = !end && checkin != null && checkout != null
                    && TimeUtil.between(checkin, checkout, date);

            // The selected and activated states are set as well, so state-based drawables or
            // colors can follow the same marks.
            cell.setSelected(end);
            cell.setActivated(inRange);
            if (end) {
                cell.setBackgroundColor(brandColor);
                cell.setTextColor(white);
            } else if (inRange) {
                // Alpha 0x40 is 64 of 255, about a quarter opacity of the brand color.
                cell.setBackgroundColor(ColorUtils.setAlphaComponent(brandColor, 0x40));
                cell.setTextColor(dark);
            } else {
                cell.setBackgroundColor(Color.TRANSPARENT);
                // Past days are only grayed; they keep their click listener.
                cell.setTextColor(TimeUtil.beforeToday(date) ? gray : dark);
            }
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Width 0 with weight 1 makes the seven cells in a row share its width equally.
        cell.setLayoutParams(new LayoutParams(0, dp(40), 1f));
        return cell;
    }

    private int dp(int value) {
        // For example, 40 dp at density 2.0 gives 80 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
