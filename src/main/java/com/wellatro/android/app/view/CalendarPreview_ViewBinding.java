/*
 * The binding fills each annotated CalendarPreview field from the source view by id and routes the
 * four tab clicks to the matching handlers. Each lookup is required, so a missing view or one of
 * the wrong type makes the lookup fail with the quoted field or method description. The binder
 * keeps its own references to the clickable views, so unbind can detach their listeners after it
 * has nulled the target's fields. unbind can run only once.
 */
package com.wellatro.android.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class CalendarPreview_ViewBinding implements Unbinder {
  /**
   * The target is set to null by unbind; that null is how a second unbind is detected.
   */
  private CalendarPreview target;

  /**
   * These are held apart from the target's fields because those fields are nulled before the
   * listeners are removed.
   */
  private View checkinTabView;
  private View checkoutTabView;
  private View guestsTabView;
  private View roomsTabView;

  public CalendarPreview_ViewBinding(CalendarPreview target) {
    // The one-argument form uses the view itself as the search root, which matches
    // ButterKnife.bind(this) in a custom view.
    this(target, target);
  }

  public CalendarPreview_ViewBinding(final CalendarPreview target, View source) {
    this.target = target;

    View view;
    target.checkInDate = Utils.findRequiredViewAsType(source, R.id.check_in_date, "field 'checkInDate'", TextView.class);
    target.checkOutDate = Utils.findRequiredViewAsType(source, R.id.check_out_date, "field 'checkOutDate'", TextView.class);
    target.guests = Utils.findRequiredViewAsType(source, R.id.guests, "field 'guests'", TextView.class);
    target.rooms = Utils.findRequiredViewAsType(source, R.id.rooms, "field 'rooms'", TextView.class);
    // A single lookup feeds both the field and the click listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.checkin_tab, "field 'checkinTab' and method 'checkin'");
    target.checkinTab = Utils.castView(view, R.id.checkin_tab, "field 'checkinTab'", LinearLayout.class);
    checkinTabView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before it calls doClick, and
    // the clicked view is passed on as the handler's argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkout_tab, "field 'checkoutTab' and method 'checkout'");
    target.checkoutTab = Utils.castView(view, R.id.checkout_tab, "field 'checkoutTab'", LinearLayout.class);
    checkoutTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guests_tab, "field 'guestsTab' and method 'guests'");
    target.guestsTab = Utils.castView(view, R.id.guests_tab, "field 'guestsTab'", LinearLayout.class);
    guestsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guests(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rooms_tab, "field 'roomsTab' and method 'rooms'");
    target.roomsTab = Utils.castView(view, R.id.rooms_tab, "field 'roomsTab'", LinearLayout.class);
    roomsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rooms(p0);
      }
    });
    // The indicator is bound as a plain View with no type check, since only View methods are used
    // on it.
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", LinearLayout.class);
    target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.arrow_icon, "field 'arrowIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CalendarPreview target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkInDate = null;
    target.checkOutDate = null;
    target.guests = null;
    target.rooms = null;
    target.checkinTab = null;
    target.checkoutTab = null;
    target.guestsTab = null;
    target.roomsTab = null;
    target.indicator = null;
    target.tabs = null;
    target.arrowIcon = null;

    // Detaching each listener removes the view's reference back to the target through the
    // anonymous class.
    checkinTabView.setOnClickListener(null);
    checkinTabView = null;
    checkoutTabView.setOnClickListener(null);
    checkoutTabView = null;
    guestsTabView.setOnClickListener(null);
    guestsTabView = null;
    roomsTabView.setOnClickListener(null);
    roomsTabView = null;
  }
}
