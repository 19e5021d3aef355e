/*
 * Binds SelectBoostActivity's booking preview, two description texts, boost detail text and room
 * list, on top of the toolbar and fab handled by the parent binding. Every lookup here is
 * required, so a layout missing any of these ids fails at bind time rather than later with a null
 * field.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.wellatro.android.app.R;
import com.wellatro.android.app.view.BookingPreview;

public class SelectBoostActivity_ViewBinding extends WellatroActivity_ViewBinding {
  private SelectBoostActivity target;

  @UiThread
  public SelectBoostActivity_ViewBinding(SelectBoostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBoostActivity_ViewBinding(SelectBoostActivity target, View source) {
    // The parent runs first, so toolbar and fab are set before this class's own fields.
    super(target, source);

    this.target = target;

    target.bookingPreview = Utils.findRequiredViewAsType(source, R.id.booking_preview, "field 'bookingPreview'", BookingPreview.class);
    target.roomDescription = Utils.findRequiredViewAsType(source, R.id.room_description, "field 'roomDescription'", TextView.class);
    target.refundabilityDescription = Utils.findRequiredViewAsType(source, R.id.refundability_description, "field 'refundabilityDescription'", TextView.class);
    target.boostDetail = Utils.findRequiredViewAsType(source, R.id.boost_detail, "field 'boostDetail'", TextView.class);
    target.selectBoostContainer = Utils.findRequiredViewAsType(source, R.id.select_boost_container, "field 'selectBoostContainer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectBoostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookingPreview = null;
    target.roomDescription = null;
    target.refundabilityDescription = null;
    target.boostDetail = null;
    target.selectBoostContainer = null;

    // Own fields are cleared first, then the parent clears toolbar and fab; a second unbind throws
    // above before reaching the parent.
    super.unbind();
  }
}
