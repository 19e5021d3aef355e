/*
 * Connects a CurrencyAdapter.ViewHolder to its row. The constructor looks up the code text view
 * and the selected-mark image by id in the source view and stores them in the holder, and unbind
 * sets both back to null. Unbind works only once; a second call finds no target and throws
 * IllegalStateException.
 */
package com.wellatro.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class CurrencyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CurrencyAdapter.ViewHolder target;

  public CurrencyAdapter$ViewHolder_ViewBinding(CurrencyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.currencyCode = Utils.findRequiredViewAsType(source, R.id.currency_entry, "field 'currencyCode'", TextView.class);
    target.currencySelected = Utils.findRequiredViewAsType(source, R.id.currency_selected, "field 'currencySelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    CurrencyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currencyCode = null;
    target.currencySelected = null;
  }
}
