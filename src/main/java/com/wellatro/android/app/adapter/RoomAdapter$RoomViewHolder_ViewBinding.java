/*
 * Binds the fields of RoomAdapter.RoomViewHolder to the views of one room card by resource id, and
 * routes clicks on the select button to the holder's onRoomSelected. The constructor fills every
 * field and attaches the listener. unbind reverses this by nulling each field and detaching the
 * listener. A binding object can be unbound only once.
 */
package com.wellatro.android.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;
import com.wellatro.android.app.view.PromoConfirmationTextView;
import com.wellatro.android.app.view.SupplementBadge;

public class RoomAdapter$RoomViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null after unbind, which is how a second unbind
   * call is detected.
   */
  private RoomAdapter.RoomViewHolder target;

  /**
   * Keeps the button view itself so unbind can remove its click listener after the holder's field
   * has been cleared.
   */
  private View selectRoomBtnView;

  public RoomAdapter$RoomViewHolder_ViewBinding(final RoomAdapter.RoomViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.roomDescription = Utils.findRequiredViewAsType(source, R.id.room_description, "field 'roomDescription'", TextView.class);
    target.roomPrice = Utils.findRequiredViewAsType(source, R.id.room_price, "field 'roomPrice'", TextView.class);
    target.priceUnits = Utils.findRequiredViewAsType(source, R.id.price_units, "field 'priceUnits'", TextView.class);
    // One lookup serves both the Button field and the click handler, so the view is found once and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.select_room_btn, "field 'selectRoomBtn' and method 'onRoomSelected'");
    target.selectRoomBtn = Utils.castView(view, R.id.select_room_btn, "field 'selectRoomBtn'", Button.class);
    selectRoomBtnView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // selects the room once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRoomSelected();
      }
    });
    target.baseRewardAmount = Utils.findRequiredViewAsType(source, R.id.base_reward_amount, "field 'baseRewardAmount'", TextView.class);
    target.totalRewardAmount = Utils.findRequiredViewAsType(source, R.id.total_reward_amount, "field 'totalRewardAmount'", TextView.class);
    target.rewardUnits = Utils.findRequiredViewAsType(source, R.id.reward_units, "field 'rewardUnits'", TextView.class);
    target.refundabilityBadge = Utils.findRequiredViewAsType(source, R.id.refundability_badge, "field 'refundabilityBadge'", SupplementBadge.class);
    target.supplementBadge = Utils.findRequiredViewAsType(source, R.id.supplement_badge, "field 'supplementBadge'", SupplementBadge.class);
    target.promoConfirmation = Utils.findRequiredViewAsType(source, R.id.promo_confirmation, "field 'promoConfirmation'", PromoConfirmationTextView.class);
  }

  @Override
  public void unbind() {
    RoomAdapter.RoomViewHolder target = this.target;
    // Calling unbind twice fails here rather than silently nulling an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomDescription = null;
    target.roomPrice = null;
    target.priceUnits = null;
    target.selectRoomBtn = null;
    target.baseRewardAmount = null;
    target.totalRewardAmount = null;
    target.rewardUnits = null;
    target.refundabilityBadge = null;
    target.supplementBadge = null;
    target.promoConfirmation = null;

    // Detaching the listener drops its reference to the holder, so the view no longer calls
    // onRoomSelected after unbinding.
    selectRoomBtnView.setOnClickListener(null);
    selectRoomBtnView = null;
  }
}
