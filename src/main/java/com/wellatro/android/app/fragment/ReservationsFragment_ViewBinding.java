/*
 * Fills ReservationsFragment's recycler and empty-text fields from the root view after the base
 * binding, and unbind nulls them before the base unbind. A missing or wrongly typed view fails
 * during binding, and a second unbind throws IllegalStateException.
 */
package com.wellatro.android.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class ReservationsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ReservationsFragment target;

  @UiThread
  public ReservationsFragment_ViewBinding(ReservationsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.recyclerView = null;
    target.empty = null;

    super.unbind();
  }
}
