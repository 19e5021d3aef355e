/*
 * Finds the preview's four text views and its arrow icon by id in the source view, checks each
 * one's type and assigns it to the target's fields. There are no click bindings here. unbind
 * clears those fields once, and calling it again throws IllegalStateException.
 */
package com.wellatro.android.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class BookingPreview_ViewBinding implements Unbinder {
  private BookingPreview target;

  public BookingPreview_ViewBinding(BookingPreview target) {
    this(target, target);
  }

  public BookingPreview_ViewBinding(BookingPreview target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or if the view is not of the given class.
    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
    target.rooms = Utils.findRequiredViewAsType(source, R.id.rooms, "field 'rooms'", TextView.class);
    target.guests = Utils.findRequiredViewAsType(source, R.id.guests, "field 'guests'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow_icon, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookingPreview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDate = null;
    target.endDate = null;
    target.rooms = null;
    target.guests = null;
    target.arrow = null;
  }
}
