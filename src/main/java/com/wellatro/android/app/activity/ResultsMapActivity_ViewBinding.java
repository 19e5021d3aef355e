/*
 * Connects ResultsMapActivity's toolbar, title and booking preview fields to views in its layout,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view,
 * and each lookup throws if the view is missing or of another type. unbind nulls the fields and
 * throws if it is called a second time.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;
import com.wellatro.android.app.view.BookingPreview;

public class ResultsMapActivity_ViewBinding implements Unbinder {
  private ResultsMapActivity target;

  @UiThread
  public ResultsMapActivity_ViewBinding(ResultsMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultsMapActivity_ViewBinding(ResultsMapActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.bookingPreview = Utils.findRequiredViewAsType(source, R.id.booking_preview, "field 'bookingPreview'", BookingPreview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultsMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleView = null;
    target.bookingPreview = null;
  }
}
