/*
 * Binds the list and empty-label views for LoyaltyActivityFragment, on top of the parent class's
 * toolbar binding. Both lookups are required, so a layout lacking either id throws at bind time
 * with an exception naming the field. unbind clears this class's fields and then calls the parent
 * to clear the toolbar.
 */
package com.wellatro.android.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class LoyaltyActivityFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LoyaltyActivityFragment target;

  public LoyaltyActivityFragment_ViewBinding(LoyaltyActivityFragment target, View source) {
    // The parent binds the optional toolbar first.
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  public void unbind() {
    LoyaltyActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target here makes a repeated unbind throw IllegalStateException.
    this.target = null;

    target.recyclerView = null;
    target.empty = null;

    // The parent then clears the toolbar and its own target reference.
    super.unbind();
  }
}
