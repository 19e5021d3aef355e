/*
 * A booking picker built from several views: a vertical list of twelve month cells starting at the
 * current month, a preview bar with tabs for dates, guests and rooms, two quantity pickers and a
 * search button. Date taps arrive through onDateSelected from the month cells, and counts arrive
 * through the picker listeners. Tab taps arrive through the TabListener methods, which fade the
 * pickers in and out. The chosen dates and counts are held here and pushed to every month cell and
 * to the preview whenever they change. validate shows the search button, and search hands the
 * values to the BookingListener.
 */
package com.wellatro.android.app.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellatro.android.app.R;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.SimpleAnimatorListener;
import com.wellatro.android.app.util.TimeUtil;

import java.util.Date;

/**
 * This View is a collection of other views.  Shows a calendar that allows selection from
 * check in to checkout date, and also pickers for the number of guests and rooms.
 */
public class BookingView extends RelativeLayout implements CalendarListener, CalendarPreview.TabListener {

    private static final String TAG = "BookingView";

    @BindView(R.id.year_container)
    LinearLayout yearContainer;
    @BindView(R.id.calendar_preview)
    CalendarPreview calendarPreview;
    @BindView(R.id.guest_picker)
    QuantityPickerView guestPicker;
    @BindView(R.id.room_picker)
    QuantityPickerView roomPicker;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.month_scroll_view)
    ScrollView monthScrollView;

    /**
     * Both dates start null. checkOutDate is reset to null when a new check-in conflicts with it.
     */
    private Date checkInDate;
    private Date checkOutDate;
    /**
     * Defaults of 2 guests and 1 room apply until setValues or a picker changes them.
     */
    private int numOfAdults = 2;
    private int numOfRooms = 1;

    private BookingListener listener;

    public BookingView(Context context) {
        this(context, null);
    }

    public BookingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.booking_view, this);
        ButterKnife.bind(this);

        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        // Cell i shows the month i months after today, so index 0 is the current month;
        // getMonthCellForCheckIn relies on this order.
        for (int i = 0; i < 12; i++) {
            MonthCell cell = (MonthCell) LayoutInflater.from(getContext()).inflate(R.layout.merge_month_cell, yearContainer, false);
            Date month = TimeUtil.addMonths(new Date(), i);
            cell.setDate(month);
            cell.setCalendarListener(this);
            yearContainer.addView(cell);
        }
        calendarPreview.setTabListener(this);

        // Runs here with the default counts. setValues calls it again with the restored counts.
        initPickers();

        // log event on Google Analytics
        GoogleAnalyticsUtil.track("CalendarScreen");

        // log event on Snowplow
        RMTrackerEvents.trackStructuredEvent(TAG, "show_calendar");
    }

    public void setListener(BookingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSelected(Date date) {
        // The preview's active tab decides which date is being set. The conflict check runs before
        // the before-today check, so a conflicting check-out is cleared even when the new check-in
        // is then refused.
        if (calendarPreview.isCheckIn()) {
            // if you select a check out date and go back to select a check in date (and it conflicts),
            // reset the check out dates and give them a choice to select them again
            if (checkOutDate != null && TimeUtil.conflictsWithCheckout(date, checkOutDate)) {
                setCheckOutDate(null);
            }

            // If the date is after today, then date accepted, if not then just make a toast message
            if (TimeUtil.beforeToday(date)) {
                Toast.makeText(getContext(), "Invalid Date", Toast.LENGTH_LONG).show();
            } else {
                setCheckInDate(date);
            }
        } else {
            // reject check out dates that don't fit the selected check in date
            if (TimeUtil.invalidDate(checkInDate, date)) {
                Toast.makeText(getContext(), "Invalid Date", Toast.LENGTH_LONG).show();
            } else {
                setCheckOutDate(date);
            }
        }
        // Runs after every branch, including a refused date, so the search button always matches
        // the current state.
        validate();
    }

    /**
     * Assigning the fields first lets initPickers read the new counts. The two setters then push
     * the dates to every cell and to the preview, and the check-in tab is made active.
     */
    public void setValues(Date checkInDate, Date checkoutDate, int numOfAdults, int rooms) {
        this.checkInDate = checkInDate;
        this.checkOutDate = checkoutDate;
        this.numOfAdults = numOfAdults;
        this.numOfRooms = rooms;

        setCheckInDate(checkInDate);
        setCheckOutDate(checkoutDate);
        initPickers();

        // Bring the check in month into view
        getMonthCellForCheckIn(checkInDate).requestFocus();
        calendarPreview.checkInTab();
    }

    private void initPickers() {
        calendarPreview.setNumberOfAdults(numOfAdults);
        calendarPreview.setAmountOfRooms(numOfRooms);
        guestPicker.init(5, numOfAdults, R.plurals.guests, new QuantityListener() {
            @Override
            public void onQuantitySelected(int amount) {
                // Each listener stores the amount and updates the preview before validate, so the
                // search button sees the new value.
                numOfAdults = amount;
                calendarPreview.setNumberOfAdults(numOfAdults);
                validate();
            }
        });
        roomPicker.init(3, numOfRooms, R.plurals.rooms, new QuantityListener() {
            @Override
            public void onQuantitySelected(int amount) {
                numOfRooms = amount;
                calendarPreview.setAmountOfRooms(numOfRooms);
                validate();
            }
        });
    }

    private void setCheckInDate(Date day) {
        this.checkInDate = day;
        // The date goes to every month cell, not only the one containing it, and then to the
        // preview.
        for (int i = 0; i < yearContainer.getChildCount(); i++) {
            MonthCell cell = (MonthCell) yearContainer.getChildAt(i);
            cell.setCheckin(this.checkInDate);
        }

        calendarPreview.setCheckIn(this.checkInDate);
    }

    private void setCheckOutDate(Date day) {
        this.checkOutDate = day;
        for (int i = 0; i < yearContainer.getChildCount(); i++) {
            MonthCell cell = (MonthCell) yearContainer.getChildAt(i);
            cell.setCheckout(this.checkOutDate);
        }

        calendarPreview.setCheckOut(this.checkOutDate);
    }

    public void validate() {
        // Both dates must be set and neither count may be -1. With the default counts, the two
        // dates alone decide.
        if (checkInDate != null && checkOutDate != null && numOfAdults != -1 && numOfRooms != -1) {
            searchBtn.setVisibility(View.VISIBLE);
        } else {
            searchBtn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.search_btn)
    public void search() {
        // The listener is called without a null check, so setListener must run before the button
        // can be tapped.
        listener.onSearch(checkInDate, checkOutDate, numOfAdults, numOfRooms);
        RMTrackerEvents.trackStructuredEvent(TAG, "datesSelected");
    }

    @Override
    public void onGuestsSelected() {
        if (roomPicker.isShown()) {
            hideView(roomPicker);
        }

        // isShown stays true during a fade-out, because visibility turns GONE only when the
        // animation ends. The alpha below 1 test catches a picker in mid-fade and fades it back
        // in.
        if (!guestPicker.isShown() || guestPicker.getAlpha() < 1f) {
            showView(guestPicker);
        }
    }

    @Override
    public void onRoomsSelected() {
        if (guestPicker.isShown()) {
            hideView(guestPicker);
        }

        if (!roomPicker.isShown() || roomPicker.getAlpha() < 1f) {
            showView(roomPicker);
        }
    }

    @Override
    public void onCalendarSelected() {
        if (roomPicker.isShown()) {
            hideView(roomPicker);
        }

        if (guestPicker.isShown()) {
            hideView(guestPicker);
        }
    }

    private void showView(final View view) {
        view.setAlpha(0);
        view.setVisibility(View.VISIBLE);

        // Passing a null listener removes the GONE-on-end listener that hideView installs on this
        // same animator, which would otherwise also fire at the end of this fade-in.
        view.animate().alpha(1f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(null)
                .start();
    }

    private void hideView(final View view) {
        view.animate().alpha(0)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        view.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * Turns the check-in month into a cell index counted from the current month, wrapping past the
     * year end. Example: current month 10 and check-in month 2 give 2+12-10=4, the fifth cell. The
     * year is not compared, so a date a year or more ahead lands on the cell for the same month.
     */
    private MonthCell getMonthCellForCheckIn(Date checkIn) {
        int currentMonth = TimeUtil.getMonth(new Date());
        int checkInMonth = TimeUtil.getMonth(checkIn);
        if (checkInMonth < currentMonth) {
            checkInMonth += 12;
        }

        return (MonthCell) yearContainer.getChildAt(checkInMonth - currentMonth);
    }

    /**
     * Implemented by the host. It receives the values held at the moment the search button is
     * tapped.
     */
    public interface BookingListener {
        void onSearch(Date dateIn, Date dateOut, int numOfAdults, int numOfRooms);
    }
}
