/*
 * A compact summary row showing the check-in and check-out dates, the room count and the guest
 * count, plus an arrow icon. The constructor inflates and binds the layout, then turns the arrow
 * to suit the locale's layout direction. It also tints all the text and the arrow with one color
 * read from the view's XML attributes. setup fills every value at once, and the individual setters
 * update one value later.
 */
package com.wellatro.android.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.android.app.R;
import com.wellatro.android.app.util.TimeUtil;

import java.util.Date;
import java.util.Locale;

public class BookingPreview extends LinearLayout {

    public static final String TAG = "BookingPreview";

    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.end_date)
    TextView endDate;
    @BindView(R.id.rooms)
    TextView rooms;
    @BindView(R.id.guests)
    TextView guests;
    @BindView(R.id.arrow_icon)
    ImageView arrow;

    public BookingPreview(Context context) {
        this(context, null);
    }

    public BookingPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookingPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.booking_preview, this);
        ButterKnife.bind(this);

        // flip based on location languages
        arrow.setRotation(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL ? 0 : 180);

        // default color for text is white
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.BookingPreview,
                0, 0);
        try {
            // Index 0 is the first attribute of the BookingPreview styleable. The fallback -1 as
            // an ARGB int is 0xFFFFFFFF, which is opaque white.
            int textColor = ta.getColor(0, -1);
            guests.setTextColor(textColor);
            rooms.setTextColor(textColor);
            endDate.setTextColor(textColor);
            startDate.setTextColor(textColor);

            arrow.setColorFilter(textColor);
        } finally {
            // Recycling in finally releases the TypedArray even if a setter throws; it must not be
            // read after this.
            ta.recycle();
        }
    }

    public void setup(Date startDate, Date endDate, int rooms, int guests) {
        setCheckIn(startDate);
        setCheckOut(endDate);
        setNumOfRooms(rooms);
        setNumberOfGuests(guests);
    }

    /**
     * A null date leaves the previous text in place rather than clearing it; the same holds for
     * setCheckOut.
     */
    public void setCheckIn(Date date) {
        if(date != null) {
            startDate.setText(TimeUtil.formatLocale(date));
        }
    }

    public void setCheckOut(Date date) {
        if(date != null) {
            endDate.setText(TimeUtil.formatLocale(date));
        }
    }

    public void setNumOfRooms(int rooms) {
        // The count both selects the locale's plural form and fills the format argument, so 1 and
        // 3 can yield different strings, each with its number inserted.
        this.rooms.setText(getContext().getResources().getQuantityString(R.plurals.rooms, rooms, rooms));
    }

    public void setNumberOfGuests(int guests) {
        this.guests.setText(getContext().getResources().getQuantityString(R.plurals.guests, guests, guests));
    }
}
