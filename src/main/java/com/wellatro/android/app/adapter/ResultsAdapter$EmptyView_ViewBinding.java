/*
 * Wires the empty-results cell of the results list to its layout: the constructor finds the
 * required reset-filters and update-search views in the inflated source, stores the reset view in
 * the cell's field, and attaches debouncing click listeners that call the cell's matching methods.
 * unbind reverses this once, clearing the field and both listeners; a second call throws.
 */
package com.wellatro.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class ResultsAdapter$EmptyView_ViewBinding implements Unbinder {
  private ResultsAdapter.EmptyView target;

  /**
   * Both view references are kept only so unbind can detach their click listeners.
   */
  private View resetFiltersView;

  private View updateSearchView;

  @UiThread
  public ResultsAdapter$EmptyView_ViewBinding(final ResultsAdapter.EmptyView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reset_filters, "field 'resetFilters' and method 'resetFilters'");
    target.resetFilters = Utils.castView(view, R.id.reset_filters, "field 'resetFilters'", TextView.class);
    resetFiltersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetFilters();
      }
    });
    // The update-search view is bound for its click only; no field of the cell receives it.
    view = Utils.findRequiredView(source, R.id.update_search, "method 'updateSearch'");
    updateSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultsAdapter.EmptyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resetFilters = null;

    resetFiltersView.setOnClickListener(null);
    resetFiltersView = null;
    updateSearchView.setOnClickListener(null);
    updateSearchView = null;
  }
}
