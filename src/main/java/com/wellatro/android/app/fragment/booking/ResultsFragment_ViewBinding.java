/*
 * Binds a ResultsFragment's views on top of the base fragment bindings. The constructor calls the
 * base constructor first, then assigns each view field and attaches debounced click listeners for
 * the booking preview, the cancel-search button and the hotel-name search button. Two lookups are
 * optional, and their fields stay null when the layout has no view with that id. unbind clears
 * this class's fields and listeners, throws if it is called twice, and then hands off to the base
 * unbind.
 */
package com.wellatro.android.app.fragment.booking;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wellatro.android.app.R;
import com.wellatro.android.app.fragment.BaseFragment_ViewBinding;
import com.wellatro.android.app.view.BookingFilterTab;
import com.wellatro.android.app.view.BookingPreview;

public class ResultsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ResultsFragment target;

  private View view2131296366;

  private View view2131296392;

  private View view2131296498;

  public ResultsFragment_ViewBinding(final ResultsFragment target, View source) {
    // The base constructor runs first, so the base class's fields are bound before this class's
    // fields.
    super(target, source);

    this.target = target;

    View view;
    target.bookingFilterTab = Utils.findRequiredViewAsType(source, R.id.booking_filter_tab, "field 'bookingFilterTab'", BookingFilterTab.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.resultList = Utils.findRequiredViewAsType(source, R.id.result_list, "field 'resultList'", RecyclerView.class);
    // The preview is both a field and a click target, so one lookup sets the field and registers
    // the listener.
    view = Utils.findRequiredView(source, R.id.booking_preview, "field 'bookingPreview' and method 'bookingPreview'");
    target.bookingPreview = Utils.castView(view, R.id.booking_preview, "field 'bookingPreview'", BookingPreview.class);
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bookingPreview();
      }
    });
    target.loadingViewContainer = Utils.findRequiredViewAsType(source, R.id.loading_view_container, "field 'loadingViewContainer'", LinearLayout.class);
    target.hotelNameSearchView = Utils.findRequiredViewAsType(source, R.id.hotel_name_search_view, "field 'hotelNameSearchView'", SearchView.class);
    // An optional lookup, so searchHotelNameContainer is null rather than an error when this
    // layout lacks the container.
    target.searchHotelNameContainer = Utils.findOptionalViewAsType(source, R.id.search_hotel_name_container, "field 'searchHotelNameContainer'", LinearLayout.class);
    // The description mentions only the method, but the view is still cast and stored in
    // cancelSearchButton.
    view = Utils.findRequiredView(source, R.id.cancel_search_button, "method 'onCancelSearchClick'");
    target.cancelSearchButton = Utils.castView(view, R.id.cancel_search_button, "field 'cancelSearchButton'", ImageButton.class);
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelSearchClick();
      }
    });
    // Also optional: searchAutoComplete stays null when no view with this id is found under the
    // source view.
    target.searchAutoComplete = Utils.findOptionalViewAsType(source, R.id.search_src_text, "field 'searchAutoComplete'", SearchView.SearchAutoComplete.class);
    // The floating button's click opens the hotel-name search flow through
    // fabHotelNameSearchClick.
    view = Utils.findRequiredView(source, R.id.fab_hotel_name_search, "field 'fab' and method 'fabHotelNameSearchClick'");
    target.fab = Utils.castView(view, R.id.fab_hotel_name_search, "field 'fab'", FloatingActionButton.class);
    view2131296498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fabHotelNameSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    ResultsFragment target = this.target;
    // target is set to null on the first call, so a repeated unbind fails here before it touches
    // any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookingFilterTab = null;
    target.appBarLayout = null;
    target.coordinatorLayout = null;
    target.resultList = null;
    target.bookingPreview = null;
    target.loadingViewContainer = null;
    target.hotelNameSearchView = null;
    target.searchHotelNameContainer = null;
    target.cancelSearchButton = null;
    target.searchAutoComplete = null;
    target.fab = null;

    // Removing the listeners from the three stored views drops their references to the fragment.
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296498.setOnClickListener(null);
    view2131296498 = null;

    // The base unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
