/*
 * The binding assigns the HotelPreview image and ratio-frame fields from the source view by id.
 * Each lookup is required and type-checked. unbind nulls both fields and throws if it is called a
 * second time.
 */
package com.wellatro.android.app.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellatro.android.app.R;

public class HotelPreview_ViewBinding implements Unbinder {
  private HotelPreview target;

  public HotelPreview_ViewBinding(HotelPreview target) {
    this(target, target);
  }

  /**
   * The source is the view searched for the ids. The one-argument constructor passes the target
   * itself.
   */
  public HotelPreview_ViewBinding(HotelPreview target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.ratioFrameLayout = Utils.findRequiredViewAsType(source, R.id.ratio_frame_layout, "field 'ratioFrameLayout'", RatioFrameLayout.class);
  }

  @Override
  public void unbind() {
    HotelPreview target = this.target;
    // The cleared target is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.ratioFrameLayout = null;
  }
}
