/*
 * Binds the RecyclerView with id result_list into SearchResults.resultList and nulls it on unbind.
 */
package com.wellatro.android.app.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class SearchResults_ViewBinding implements Unbinder {
  private SearchResults target;

  public SearchResults_ViewBinding(SearchResults target) {
    // The view is both the field owner and the root searched, matching the ButterKnife.bind call
    // on the inflated view in the SearchResults constructor.
    this(target, target);
  }

  public SearchResults_ViewBinding(SearchResults target, View source) {
    this.target = target;

    target.resultList = Utils.findRequiredViewAsType(source, R.id.result_list, "field 'resultList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchResults target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultList = null;
  }
}
