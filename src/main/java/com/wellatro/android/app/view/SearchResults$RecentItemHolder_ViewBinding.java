/*
 * Finds the location, dates and details TextViews in a recent-search row and stores them in the
 * RecentItemHolder fields that onBindViewHolder fills; unbind nulls all three.
 */
package com.wellatro.android.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class SearchResults$RecentItemHolder_ViewBinding implements Unbinder {
  private SearchResults.RecentItemHolder target;

  public SearchResults$RecentItemHolder_ViewBinding(SearchResults.RecentItemHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row lacks any of these ids or the view found is not a
    // TextView, so the recent_search_item layout must define all three.
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.dates = Utils.findRequiredViewAsType(source, R.id.dates, "field 'dates'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResults.RecentItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.location = null;
    target.dates = null;
    target.details = null;
  }
}
