/*
 * Connects BookingRatingReviewActivity's three view fields to views looked up by id under a root
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Utils.findRequiredViewAsType throws if a view is missing or has the
 * wrong type, so the layout must contain every listed id.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;
import com.wellatro.android.app.view.LoadingView;

public class BookingRatingReviewActivity_ViewBinding implements Unbinder {
  private BookingRatingReviewActivity target;

  public BookingRatingReviewActivity_ViewBinding(BookingRatingReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookingRatingReviewActivity_ViewBinding(BookingRatingReviewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.booking_ratings_review_webview, "field 'webView'", WebView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BookingRatingReviewActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.loadingView = null;
    target.toolbar = null;
  }
}
