/*
 * Binds the seven view fields of a reservation row holder to child views looked up by id under a
 * source view, and clears them again on unbind. The constructor fills every field at once, and
 * unbind nulls them all; unbind may be called only once per binding.
 */
package com.wellatro.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.wellatro.android.app.R;

public class ReservationsAdapter$ReservationViewHolder_ViewBinding implements Unbinder {
  private ReservationsAdapter.ReservationViewHolder target;

  public ReservationsAdapter$ReservationViewHolder_ViewBinding(ReservationsAdapter.ReservationViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the source
    // view or the view has another type, so a row layout must contain all seven ids.
    target.hotelName = Utils.findRequiredViewAsType(source, R.id.txt_hotel_name, "field 'hotelName'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'address'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'date'", TextView.class);
    target.nights = Utils.findRequiredViewAsType(source, R.id.txt_nights, "field 'nights'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'code'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    ReservationsAdapter.ReservationViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks this binding as used, so the holder is no longer
    // reachable from it.
    this.target = null;

    target.hotelName = null;
    target.address = null;
    target.date = null;
    target.nights = null;
    target.code = null;
    target.image = null;
    target.shimmerFrameLayout = null;
  }
}
