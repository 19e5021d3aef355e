/*
 * When ButterKnife binds an ItemHolder to its row view, this finds the row's TextView with id
 * location and stores it in the holder's location field; unbind clears that field again.
 */
package com.wellatro.android.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class SearchResults$ItemHolder_ViewBinding implements Unbinder {
  private SearchResults.ItemHolder target;

  public SearchResults$ItemHolder_ViewBinding(SearchResults.ItemHolder target, View source) {
    this.target = target;

    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResults.ItemHolder target = this.target;
    // The first unbind nulls target, so a second call throws here and touches no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.location = null;
  }
}
