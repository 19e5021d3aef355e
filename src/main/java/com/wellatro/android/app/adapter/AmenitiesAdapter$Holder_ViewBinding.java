/*
 * Looks up the holder's single text view and assigns it to the holder's field; unbind clears that
 * field and throws if called twice.
 */
package com.wellatro.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class AmenitiesAdapter$Holder_ViewBinding implements Unbinder {
  private AmenitiesAdapter.Holder target;

  public AmenitiesAdapter$Holder_ViewBinding(AmenitiesAdapter.Holder target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmenitiesAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
