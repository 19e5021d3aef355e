/*
 * Looks up the eight views of a boost card and assigns them to RoomViewHolder's fields. A required
 * lookup throws as soon as any id is missing or its view has the wrong type, so the card layout
 * must contain all of them. unbind sets every field back to null; it may run only once, and a
 * second call throws.
 */
package com.wellatro.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;
import com.wellatro.android.app.view.PromoConfirmationTextView;

public class BoostAdapter$RoomViewHolder_ViewBinding implements Unbinder {
  private BoostAdapter.RoomViewHolder target;

  public BoostAdapter$RoomViewHolder_ViewBinding(BoostAdapter.RoomViewHolder target,
      View source) {
    this.target = target;

    target.roomPrice = Utils.findRequiredViewAsType(source, R.id.room_price, "field 'roomPrice'", TextView.class);
    target.priceUnits = Utils.findRequiredViewAsType(source, R.id.price_units, "field 'priceUnits'", TextView.class);
    target.totalRewardAmount = Utils.findRequiredViewAsType(source, R.id.total_reward_amount, "field 'totalRewardAmount'", TextView.class);
    target.rewardUnits = Utils.findRequiredViewAsType(source, R.id.reward_units, "field 'rewardUnits'", TextView.class);
    target.baseRewardAmount = Utils.findRequiredViewAsType(source, R.id.base_reward_amount, "field 'baseRewardAmount'", TextView.class);
    // The promo confirmation must be the custom PromoConfirmationTextView, not just a plain
    // TextView.
    target.promoConfirmation = Utils.findRequiredViewAsType(source, R.id.promo_confirmation, "field 'promoConfirmation'", PromoConfirmationTextView.class);
    target.boostDescription = Utils.findRequiredViewAsType(source, R.id.boost_description, "field 'boostDescription'", TextView.class);
    target.boostImage = Utils.findRequiredViewAsType(source, R.id.boost_image, "field 'boostImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local first lets the field be cleared before the views are
    // released.
    BoostAdapter.RoomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomPrice = null;
    target.priceUnits = null;
    target.totalRewardAmount = null;
    target.rewardUnits = null;
    target.baseRewardAmount = null;
    target.promoConfirmation = null;
    target.boostDescription = null;
    target.boostImage = null;
  }
}
