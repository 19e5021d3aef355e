/*
 * Assigns the RecyclerView and loading overlay from the inflated layout to LoyaltyFragment's
 * fields, throwing if either ID is missing or of the wrong type; unbind clears them once, and a
 * second call throws.
 */
package com.wellatro.android.app.fragment.onboarding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.wellatro.android.app.R;
import com.wellatro.android.app.fragment.BaseFragment_ViewBinding;
import com.wellatro.android.app.view.LoadingView;

public class LoyaltyFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LoyaltyFragment target;

  public LoyaltyFragment_ViewBinding(LoyaltyFragment target, View source) {
    super(target, source);
    this.target = target;

    // Both views are required, because the fragment calls into them in onCreateView and
    // onActivityCreated.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.loyalty_list, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    LoyaltyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check above.
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;

    super.unbind();
  }
}
