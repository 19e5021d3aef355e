/*
 * Connects CurrencyActivity's currencyList field and its item-click handler to a view hierarchy.
 * The constructor finds the ListView by id, casts it and installs a listener that forwards the
 * clicked position to onCurrencySelected. unbind clears the field and the listener, and it throws
 * if called a second time.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class CurrencyActivity_ViewBinding extends NavigationActivity_ViewBinding {
  private CurrencyActivity target;

  private View currencyListView;

  @UiThread
  public CurrencyActivity_ViewBinding(CurrencyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrencyActivity_ViewBinding(final CurrencyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the handler, and castView throws IllegalStateException
    // if the view is not a ListView.
    view = Utils.findRequiredView(source, R.id.currency_list, "field 'currencyList' and method 'onCurrencySelected'");
    target.currencyList = Utils.castView(view, R.id.currency_list, "field 'currencyList'", ListView.class);
    currencyListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on. The parent view, row view and row id are not used.
        target.onCurrencySelected(p2);
      }
    });
  }

  @Override
  public void unbind() {
    CurrencyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currencyList = null;

    ((AdapterView<?>) currencyListView).setOnItemClickListener(null);
    currencyListView = null;

    super.unbind();
  }
}
