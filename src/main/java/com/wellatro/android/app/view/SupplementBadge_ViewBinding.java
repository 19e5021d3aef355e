/*
 * Assigns the badge_image ImageView and badge_title TextView to the SupplementBadge fields, with
 * the badge itself as the root searched; unbind nulls both fields and refuses to run twice.
 */
package com.wellatro.android.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class SupplementBadge_ViewBinding implements Unbinder {
  private SupplementBadge target;

  public SupplementBadge_ViewBinding(SupplementBadge target) {
    this(target, target);
  }

  public SupplementBadge_ViewBinding(SupplementBadge target, View source) {
    this.target = target;

    // Both views come from the supplement_badge layout inflated into the badge, so binding must
    // follow that inflate.
    target.badgeImage = Utils.findRequiredViewAsType(source, R.id.badge_image, "field 'badgeImage'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.badge_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SupplementBadge target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.badgeImage = null;
    target.titleTextView = null;
  }
}
