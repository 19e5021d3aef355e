/*
 * Finds the booking view's month container, preview, two pickers, search button and scroll view by
 * id in the source view, checks each one's type and assigns it to the target's fields. Only the
 * search button gets a click listener, a debouncing one that calls search. unbind clears every
 * field and that listener once, and a second call throws IllegalStateException.
 */
package com.wellatro.android.app.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class BookingView_ViewBinding implements Unbinder {
  private BookingView target;

  /**
   * Keeps the search button so unbind can detach its click listener after the target's field has
   * been nulled.
   */
  private View view2131296806;

  public BookingView_ViewBinding(BookingView target) {
    this(target, target);
  }

  public BookingView_ViewBinding(final BookingView target, View source) {
    this.target = target;

    View view;
    target.yearContainer = Utils.findRequiredViewAsType(source, R.id.year_container, "field 'yearContainer'", LinearLayout.class);
    target.calendarPreview = Utils.findRequiredViewAsType(source, R.id.calendar_preview, "field 'calendarPreview'", CalendarPreview.class);
    target.guestPicker = Utils.findRequiredViewAsType(source, R.id.guest_picker, "field 'guestPicker'", QuantityPickerView.class);
    target.roomPicker = Utils.findRequiredViewAsType(source, R.id.room_picker, "field 'roomPicker'", QuantityPickerView.class);
    // Lookup and cast are split here because the same view is also needed for attaching the click
    // listener.
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'search'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    view2131296806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.search();
      }
    });
    target.monthScrollView = Utils.findRequiredViewAsType(source, R.id.month_scroll_view, "field 'monthScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    BookingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearContainer = null;
    target.calendarPreview = null;
    target.guestPicker = null;
    target.roomPicker = null;
    target.searchBtn = null;
    target.monthScrollView = null;

    view2131296806.setOnClickListener(null);
    view2131296806 = null;
  }
}
