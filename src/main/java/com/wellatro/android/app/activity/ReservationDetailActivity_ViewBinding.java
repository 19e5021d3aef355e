/*
 * Connects a ReservationDetailActivity to its inflated layout. The constructor looks up each
 * required view by id and stores it in the matching field of the activity. It also attaches click
 * listeners that forward to the activity's confirmCancel, mapIt, hotelInfo and addToCalendar
 * methods. The clicked views are also kept in this object's own fields, so unbind can detach their
 * listeners. The parent binding runs first on construction and last on unbind, and unbind nulls
 * the target so it can succeed only once per construction.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.view.PromoConfirmationTextView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class ReservationDetailActivity_ViewBinding extends WellatroActivity_ViewBinding {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ReservationDetailActivity target;

  /**
   * Views with click handlers are held here as well as in the activity, because three of them have
   * no activity field, and unbind must still reach every one to remove its listener.
   */
  private View viewCancel;

  private View viewMapIt;

  private View viewHotelInfo;

  private View viewAddToCalendar;

  /**
   * Binds against the window's decor view, so every id below must resolve somewhere in the whole
   * window; the content view has to be in place before this runs or the first lookup throws.
   */
  public ReservationDetailActivity_ViewBinding(ReservationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReservationDetailActivity_ViewBinding(final ReservationDetailActivity target, View source) {
    // Parent fields are bound before this class's own fields.
    super(target, source);
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException when the id is absent or the view has another
    // class; the quoted text names the field in that message.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.reservationHeader = Utils.findRequiredViewAsType(source, R.id.reservation_header, "field 'reservationHeader'", TextView.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
    target.confirmation = Utils.findRequiredViewAsType(source, R.id.confirmation, "field 'confirmation'", TextView.class);
    target.checkIn = Utils.findRequiredViewAsType(source, R.id.check_in, "field 'checkIn'", TextView.class);
    target.checkOut = Utils.findRequiredViewAsType(source, R.id.check_out, "field 'checkOut'", TextView.class);
    target.guest = Utils.findRequiredViewAsType(source, R.id.guest, "field 'guest'", TextView.class);
    target.numberOfGuests = Utils.findRequiredViewAsType(source, R.id.number_of_guests, "field 'numberOfGuests'", TextView.class);
    target.refundableStatus = Utils.findRequiredViewAsType(source, R.id.refundable_status, "field 'refundableStatus'", TextView.class);
    target.refundableDescription = Utils.findRequiredViewAsType(source, R.id.refundable_description, "field 'refundableDescription'", TextView.class);
    target.hotelName = Utils.findRequiredViewAsType(source, R.id.hotel_name, "field 'hotelName'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.roomType = Utils.findRequiredViewAsType(source, R.id.room_type, "field 'roomType'", TextView.class);
    target.paidLabel = Utils.findRequiredViewAsType(source, R.id.paid_label, "field 'paidLabel'", TextView.class);
    target.cardLabel = Utils.findRequiredViewAsType(source, R.id.card_label, "field 'cardLabel'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", TextView.class);
    target.totalLabel = Utils.findRequiredViewAsType(source, R.id.total_label, "field 'totalLabel'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.rewardTitle = Utils.findRequiredViewAsType(source, R.id.reward_title, "field 'rewardTitle'", TextView.class);
    target.totalRewardAmount = Utils.findRequiredViewAsType(source, R.id.total_reward_amount, "field 'totalRewardAmount'", TextView.class);
    target.baseRewardAmount = Utils.findRequiredViewAsType(source, R.id.base_reward_amount, "field 'baseRewardAmount'", TextView.class);
    target.promoConfirmation = Utils.findRequiredViewAsType(source, R.id.promo_confirmation, "field 'promoConfirmation'", PromoConfirmationTextView.class);
    target.accountLabel = Utils.findRequiredViewAsType(source, R.id.account_label, "field 'accountLabel'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    // txt_cancel both fills a field and takes a click handler, so one plain lookup serves both,
    // and castView then checks its class for the field.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'cancel' and method 'confirmCancel'");
    target.cancel = Utils.castView(view, R.id.txt_cancel, "field 'cancel'", TextView.class);
    viewCancel = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until a runnable it posts to
    // the view runs again. A quick double tap therefore calls confirmCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmCancel();
      }
    });
    target.snackbarBanner = Utils.findRequiredViewAsType(source, R.id.snackbar_banner, "field 'snackbarBanner'", RelativeLayout.class);
    target.snackbarText = Utils.findRequiredViewAsType(source, R.id.snackbar_text, "field 'snackbarText'", TextView.class);
    target.cancelAddToCalendarContainer = Utils.findRequiredViewAsType(source, R.id.cancel_add_calendar_container, "field 'cancelAddToCalendarContainer'", LinearLayout.class);
    // map_it, layout_about_hotel and add_to_calendar carry only click handlers; the activity keeps
    // no field for them.
    view = Utils.findRequiredView(source, R.id.map_it, "method 'mapIt'");
    viewMapIt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mapIt();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about_hotel, "method 'hotelInfo'");
    viewHotelInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hotelInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_to_calendar, "method 'addToCalendar'");
    viewAddToCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addToCalendar();
      }
    });
  }

  @Override
  public void unbind() {
    ReservationDetailActivity target = this.target;
    // A second unbind fails here with a clear message instead of calling setOnClickListener on
    // views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the released layout; the activity
    // must not use them after unbind.
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.image = null;
    target.reservationHeader = null;
    target.startDate = null;
    target.endDate = null;
    target.confirmation = null;
    target.checkIn = null;
    target.checkOut = null;
    target.guest = null;
    target.numberOfGuests = null;
    target.refundableStatus = null;
    target.refundableDescription = null;
    target.hotelName = null;
    target.address = null;
    target.roomType = null;
    target.paidLabel = null;
    target.cardLabel = null;
    target.card = null;
    target.totalLabel = null;
    target.total = null;
    target.rewardTitle = null;
    target.totalRewardAmount = null;
    target.baseRewardAmount = null;
    target.promoConfirmation = null;
    target.accountLabel = null;
    target.account = null;
    target.scrollView = null;
    target.cancel = null;
    target.snackbarBanner = null;
    target.snackbarText = null;
    target.cancelAddToCalendarContainer = null;

    // The anonymous listeners capture target, so removing them breaks the view-to-activity
    // references.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewMapIt.setOnClickListener(null);
    viewMapIt = null;
    viewHotelInfo.setOnClickListener(null);
    viewHotelInfo = null;
    viewAddToCalendar.setOnClickListener(null);
    viewAddToCalendar = null;

    // The parent binding is released last, the reverse of construction order.
    super.unbind();
  }
}
