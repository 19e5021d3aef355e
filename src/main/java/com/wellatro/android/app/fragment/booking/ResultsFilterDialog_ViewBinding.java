/*
 * Connects a ResultsFilterDialog to its inflated layout. The constructor looks up each view by id,
 * stores it in the dialog's fields, and attaches debounced click listeners that call the dialog's
 * apply and reset methods. unbind later clears those fields and listeners, and it can run only
 * once per binding. The five star views are gathered into one list in star1 to star5 order, and
 * the dialog's rating logic depends on that order because it compares each list index with the
 * chosen star count.
 */
package com.wellatro.android.app.fragment.booking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;
import com.wellatro.android.app.view.RangeSeekBar;
import com.wellatro.android.app.view.StarImageView;

public class ResultsFilterDialog_ViewBinding implements Unbinder {
  private ResultsFilterDialog target;

  /**
   * Keeps the apply button so unbind can remove its listener.
   */
  private View view2131296380;

  /**
   * Keeps the reset button for the same reason.
   */
  private View view2131296384;

  public ResultsFilterDialog_ViewBinding(final ResultsFilterDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that names the field in the given description
    // when the id is missing or the view has another type.
    target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.range_seek_bar, "field 'rangeSeekBar'", RangeSeekBar.class);
    target.starsChosen = Utils.findRequiredViewAsType(source, R.id.stars_chosen, "field 'starsChosen'", TextView.class);
    target.minPrice = Utils.findRequiredViewAsType(source, R.id.min_price, "field 'minPrice'", TextView.class);
    target.maxPrice = Utils.findRequiredViewAsType(source, R.id.max_price, "field 'maxPrice'", TextView.class);
    target.filterHotels = Utils.findRequiredViewAsType(source, R.id.filter_hotels, "field 'filterHotels'", TextView.class);
    // The apply button is both a field and a click target, so it is found once and then cast, and
    // that one view serves both.
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'applyButton' and method 'apply'");
    target.applyButton = Utils.castView(view, R.id.btn_apply, "field 'applyButton'", TextView.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply();
      }
    });
    // The reset button has no field, so this reference is the only way to detach its listener
    // later.
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'reset'");
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    // All five lookups are required, so the filtered list holds five stars, and index 0 is the
    // first star.
    target.stars = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.star1, "field 'stars'", StarImageView.class),
        Utils.findRequiredViewAsType(source, R.id.star2, "field 'stars'", StarImageView.class),
        Utils.findRequiredViewAsType(source, R.id.star3, "field 'stars'", StarImageView.class),
        Utils.findRequiredViewAsType(source, R.id.star4, "field 'stars'", StarImageView.class),
        Utils.findRequiredViewAsType(source, R.id.star5, "field 'stars'", StarImageView.class)
    );
  }

  @Override
  public void unbind() {
    ResultsFilterDialog target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rangeSeekBar = null;
    target.starsChosen = null;
    target.minPrice = null;
    target.maxPrice = null;
    target.filterHotels = null;
    target.applyButton = null;
    target.stars = null;

    // Removing the listeners drops the views' references to the dialog.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
  }
}
