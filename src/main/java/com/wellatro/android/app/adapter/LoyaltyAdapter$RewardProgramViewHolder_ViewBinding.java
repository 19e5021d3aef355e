/*
 * Connects a LoyaltyAdapter.RewardProgramViewHolder to its row by finding the logo and program
 * name views by id and storing them in the holder. unbind nulls both fields and throws
 * IllegalStateException if it is called again after the target has been cleared.
 */
package com.wellatro.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellatro.android.app.R;

public class LoyaltyAdapter$RewardProgramViewHolder_ViewBinding implements Unbinder {
  private LoyaltyAdapter.RewardProgramViewHolder target;

  public LoyaltyAdapter$RewardProgramViewHolder_ViewBinding(LoyaltyAdapter.RewardProgramViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.programName = Utils.findRequiredViewAsType(source, R.id.program_name, "field 'programName'", TextView.class);
  }

  @Override
  public void unbind() {
    LoyaltyAdapter.RewardProgramViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.programName = null;
  }
}
