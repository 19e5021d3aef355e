/*
 * A tabbed booking summary shows the check-in date, check-out date, guest count and room count.
 * Clicking a tab marks only that tab as selected, slides the shared indicator under it, and then
 * tells the TabListener which kind of tab was chosen. Setting a check-in date moves the user
 * forward by clicking the check-out tab in code. Clearing the check-out date disables that tab
 * again. ButterKnife.bind fills the view fields and wires the clicks, so fields can only be used
 * after the constructor has bound them.
 */
package com.wellatro.android.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellatro.android.app.R;
import com.wellatro.android.app.util.TimeUtil;

import java.util.Date;
import java.util.Locale;

public class CalendarPreview extends RelativeLayout {
    private TabListener tabListener;

    @BindView(R.id.check_in_date) TextView checkInDate;
    @BindView(R.id.check_out_date) TextView checkOutDate;
    @BindView(R.id.guests) TextView guests;
    @BindView(R.id.rooms) TextView rooms;
    @BindView(R.id.checkin_tab) LinearLayout checkinTab;
    @BindView(R.id.checkout_tab) LinearLayout checkoutTab;
    @BindView(R.id.guests_tab) LinearLayout guestsTab;
    @BindView(R.id.rooms_tab) LinearLayout roomsTab;
    @BindView(R.id.indicator) View indicator;
    @BindView(R.id.tabs) LinearLayout tabs;
    @BindView(R.id.arrow_icon) ImageView arrowIcon;

    public interface TabListener {
        void onCalendarSelected();
        void onGuestsSelected();
        void onRoomsSelected();
    }

    public CalendarPreview(Context context) {
        this(context, null);
    }

    public CalendarPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.calendar_preview, this);
        ButterKnife.bind(this);
        // The initial state has check-in selected and check-out disabled, so a check-out date
        // can't be picked before a check-in date exists.
        checkinTab.setSelected(true);
        checkoutTab.setEnabled(false);
        // The arrow is rotated by 0 degrees in right-to-left locales and by 180 otherwise, so it
        // faces the reading direction.
        arrowIcon.setRotation(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL ? 0 : 180);
    }

    /**
     * Only the two date tabs' selected flags change here; the indicator does not move and the
     * guest and room tabs are left as they are.
     */
    public void checkInTab() {
        checkinTab.setSelected(true);
        checkoutTab.setSelected(false);
    }

    public void setTabListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }

    @OnClick(R.id.checkin_tab) public void checkin(View view) {
        animateIndicator(view);
        if(tabListener != null) tabListener.onCalendarSelected();
    }

    /**
     * Both date tabs report onCalendarSelected. animateIndicator has already updated the selection
     * by then, so a listener can call isCheckIn to tell which date is being edited.
     */
    @OnClick(R.id.checkout_tab) public void checkout(View view) {
        animateIndicator(view);
        if(tabListener != null) tabListener.onCalendarSelected();
    }

    @OnClick(R.id.guests_tab) public void guests(View view) {
        animateIndicator(view);
        if(tabListener != null) tabListener.onGuestsSelected();
    }

    @OnClick(R.id.rooms_tab) public void rooms(View view) {
        animateIndicator(view);
        if(tabListener != null) tabListener.onRoomsSelected();
    }

    public CharSequence getCheckIn() {
        return checkInDate.getText();
    }

    /**
     * A null date only shows the placeholder and leaves the check-out tab's enabled state
     * unchanged.
     */
    public void setCheckIn(Date date) {
        if(date == null) {
            checkInDate.setText(getContext().getString(R.string.no_input));
        } else {
            checkInDate.setText(TimeUtil.formatLocale(date));
            checkoutTab.setEnabled(true);
            // The programmatic click runs checkout() through the bound listener: it moves the
            // indicator to check-out and fires onCalendarSelected again.
            checkoutTab.callOnClick();
        }
    }

    public CharSequence getCheckOut() {
        return checkOutDate.getText();
    }

    /**
     * A null date disables the check-out tab but does not deselect it.
     */
    public void setCheckOut(Date date) {
        if(date == null) {
            checkOutDate.setText(getContext().getString(R.string.no_input));
            checkoutTab.setEnabled(false);
        } else {
            checkOutDate.setText(TimeUtil.formatLocale(date));
        }
    }

    /**
     * Every direct child of tabs is cleared first, so exactly one tab is selected afterwards.
     */
    private void animateIndicator(View target) {
        //Deselect the tabs
        for(int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(false);
        }
        //Select the active child
        target.setSelected(true);

        //Animate translating the indicator in its X direction
        float startX = indicator.getTranslationX();
        // translationXBy(endX - startX) leaves the indicator's translation equal to the tab's x.
        // For example, from 0 to a tab at x=240 it moves by +240, and going back to the tab at x=0
        // it moves by -240.
        float endX = target.getX();
        indicator.animate()
                .setDuration(getContext().getResources().getInteger(android.R.integer.config_shortAnimTime))
                .translationXBy(endX - startX)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    public void setNumberOfAdults(int adults) {
        guests.setText(String.valueOf(adults));
    }

    public void setAmountOfRooms(int rooms) {
        this.rooms.setText(String.valueOf(rooms));
    }

    /**
     * This is true only while the check-in tab holds the selection; clicking any other tab clears
     * it.
     */
    public boolean isCheckIn() {
        return checkinTab.isSelected();
    }
}
