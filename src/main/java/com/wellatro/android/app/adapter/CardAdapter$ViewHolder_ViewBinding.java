/*
 * Assigns the holder's card-number text view, which is required, and the three other views, which
 * may be absent. The optional lookups leave a field null when the layout has no view with that id,
 * so one holder class can serve layouts that contain only text1. unbind clears all four fields and
 * throws if called twice.
 */
package com.wellatro.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class CardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardAdapter.ViewHolder target;

  public CardAdapter$ViewHolder_ViewBinding(CardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.card = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'card'", TextView.class);
    // An optional lookup still throws if a view with this id exists but has the wrong type.
    target.textDefault = Utils.findOptionalViewAsType(source, R.id.txt_default, "field 'textDefault'", TextView.class);
    target.expiration = Utils.findOptionalViewAsType(source, R.id.txt_expiration, "field 'expiration'", TextView.class);
    target.image = Utils.findOptionalViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card = null;
    target.textDefault = null;
    target.expiration = null;
    target.image = null;
  }
}
