/*
 * Connects the confirm-booking screen's views to fields on ConfirmBookingActivity and routes taps
 * on ten of those views to activity methods. The constructor runs the parent binding first, then
 * looks up each view by resource id under a root view. Each clickable view gets a debounced
 * listener that calls one activity method. unbind() reverses the work in this class: it nulls the
 * activity's fields, removes every listener it set, then lets the parent undo its own bindings.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.view.BookingPreview;
import com.wellatro.android.app.view.PromoConfirmationTextView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

/**
 * Binds the confirm-booking layout's views and click handlers onto the activity's fields, on top
 * of the bindings made by WellatroActivity_ViewBinding, and undoes both in unbind().
 */
public class ConfirmBookingActivity_ViewBinding extends WellatroActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind() sets it to null; the null check there rejects a second
   * unbind.
   */
  private ConfirmBookingActivity target;

  /**
   * Each view7f field keeps the one view its constructor gave a click listener, so unbind() can
   * remove that listener later; this one is the refundable label.
   */
  private View view7f0901ee;

  private View view7f0900ed;

  private View view7f0902b0;

  private View view7f09006a;

  private View view7f0901ad;

  private View view7f0901af;

  private View view7f0901ac;

  private View view7f0902af;

  private View view7f090242;

  private View view7f0902a5;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window; the
   * content view must already be set or the required lookups will fail.
   */
  public ConfirmBookingActivity_ViewBinding(ConfirmBookingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The activity is final so the anonymous listeners below can capture it and call its methods.
   */
  public ConfirmBookingActivity_ViewBinding(final ConfirmBookingActivity target, View source) {
    // The parent binds its own fields before this class binds any of its own, so this class's
    // bindings run after the parent's.
    super(target, source);

    // Stored only for unbind(); the listeners use the captured constructor parameter instead.
    this.target = target;

    // Reused for each view that is both a field and a click target, or only a click target.
    View view;
    // Butter Knife's findRequiredViewAsType throws IllegalStateException when the id is missing
    // under source or the view has another type; the quoted text names the field in that error.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.guestContainer = Utils.findRequiredViewAsType(source, R.id.guest_container, "field 'guestContainer'", LinearLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.breakdown = Utils.findRequiredViewAsType(source, R.id.breakdown, "field 'breakdown'", ViewGroup.class);
    target.numNightsLabel = Utils.findRequiredViewAsType(source, R.id.num_nights, "field 'numNightsLabel'", TextView.class);
    target.numNightsPrice = Utils.findRequiredViewAsType(source, R.id.num_nights_price, "field 'numNightsPrice'", TextView.class);
    target.taxesAndFees = Utils.findRequiredViewAsType(source, R.id.taxes_and_fees, "field 'taxesAndFees'", TextView.class);
    target.bookingPreview = Utils.findRequiredViewAsType(source, R.id.booking_preview, "field 'bookingPreview'", BookingPreview.class);
    target.hotelImage = Utils.findRequiredViewAsType(source, R.id.hotel_image, "field 'hotelImage'", SimpleDraweeView.class);
    target.paymentMethodSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_payment_method, "field 'paymentMethodSpinner'", Spinner.class);
    target.loyaltyLabel = Utils.findRequiredViewAsType(source, R.id.loyalty_label, "field 'loyaltyLabel'", TextView.class);
    target.cardLabel = Utils.findRequiredViewAsType(source, R.id.card_label, "field 'cardLabel'", TextView.class);
    target.loyaltySpinner = Utils.findRequiredViewAsType(source, R.id.spinner_preferred_loyalty, "field 'loyaltySpinner'", Spinner.class);
    target.rewardTitle = Utils.findRequiredViewAsType(source, R.id.reward_title, "field 'rewardTitle'", TextView.class);
    target.totalRewardAmount = Utils.findRequiredViewAsType(source, R.id.total_reward_amount, "field 'totalRewardAmount'", TextView.class);
    target.baseRewardAmount = Utils.findRequiredViewAsType(source, R.id.base_reward_amount, "field 'baseRewardAmount'", TextView.class);
    target.promoConfirmation = Utils.findRequiredViewAsType(source, R.id.promo_confirmation, "field 'promoConfirmation'", PromoConfirmationTextView.class);
    // A view that is both a field and a click target is fetched once with findRequiredView and
    // then cast, so one lookup serves both; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.refundable_label, "field 'refundableLabel' and method 'onShowRefundPolicy'");
    target.refundableLabel = Utils.castView(view, R.id.refundable_label, "field 'refundableLabel'", TextView.class);
    view7f0901ee = view;
    // Butter Knife's DebouncingOnClickListener drops a click that comes right after another
    // handled one, so a fast double tap fires onShowRefundPolicy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShowRefundPolicy();
      }
    });
    target.bookingPrice = Utils.findRequiredViewAsType(source, R.id.booking_price, "field 'bookingPrice'", TextView.class);
    // The expand toggle is stored as an ImageView, and a tap on it calls toggleBreakdown.
    view = Utils.findRequiredView(source, R.id.expand, "field 'expandToggle' and method 'toggleBreakdown'");
    target.expandToggle = Utils.castView(view, R.id.expand, "field 'expandToggle'", ImageView.class);
    view7f0900ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleBreakdown();
      }
    });
    // Bound with findRequiredView and no cast, so any view type is accepted here and the field
    // receives a plain View.
    target.addCreditCard = Utils.findRequiredView(source, R.id.layout_add_credit_card, "field 'addCreditCard'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // The field and the click method share the name addLoyalty; the field receives the TextView
    // and a tap calls the method.
    view = Utils.findRequiredView(source, R.id.txt_add_loyalty, "field 'addLoyalty' and method 'addLoyalty'");
    target.addLoyalty = Utils.castView(view, R.id.txt_add_loyalty, "field 'addLoyalty'", TextView.class);
    view7f0902b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addLoyalty();
      }
    });
    // The sign-up inputs and their TextInputLayout wrappers are bound in pairs: first name, last
    // name, email, password, confirm password.
    target.signInContainer = Utils.findRequiredViewAsType(source, R.id.sign_in_container, "field 'signInContainer'", ViewGroup.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.password_conf, "field 'confirmPassword'", EditText.class);
    target.firstNameIL = Utils.findRequiredViewAsType(source, R.id.first_name_input_layout, "field 'firstNameIL'", TextInputLayout.class);
    target.lastNameIL = Utils.findRequiredViewAsType(source, R.id.last_name_input_layout, "field 'lastNameIL'", TextInputLayout.class);
    target.emailIL = Utils.findRequiredViewAsType(source, R.id.email_input_layout, "field 'emailIL'", TextInputLayout.class);
    target.passwordIL = Utils.findRequiredViewAsType(source, R.id.password_input_layout, "field 'passwordIL'", TextInputLayout.class);
    target.passConfIL = Utils.findRequiredViewAsType(source, R.id.password_conf_input_layout, "field 'passConfIL'", TextInputLayout.class);
    target.confirmBookingContainer = Utils.findRequiredView(source, R.id.confirm_booking_container, "field 'confirmBookingContainer'");
    // The book button is stored as a LinearLayout, so a tap anywhere in that container calls book.
    view = Utils.findRequiredView(source, R.id.book, "field 'bookButtonContainer' and method 'book'");
    target.bookButtonContainer = Utils.castView(view, R.id.book, "field 'bookButtonContainer'", LinearLayout.class);
    view7f09006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.book();
      }
    });
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", FrameLayout.class);
    target.bookNowBanner = Utils.findRequiredViewAsType(source, R.id.book_now_banner, "field 'bookNowBanner'", RelativeLayout.class);
    target.snackbarText = Utils.findRequiredViewAsType(source, R.id.snackbar_text, "field 'snackbarText'", TextView.class);
    target.amexDetailsContainer = Utils.findRequiredViewAsType(source, R.id.amex_member_rewards_container, "field 'amexDetailsContainer'", LinearLayout.class);
    target.payLaterContainer = Utils.findRequiredViewAsType(source, R.id.pay_later_container, "field 'payLaterContainer'", LinearLayout.class);
    // Pay-later and pay-now radio buttons are each bound with their own listener that calls
    // selectPayLater or selectPayNow.
    view = Utils.findRequiredView(source, R.id.pay_later_radio_button, "field 'payLaterRadioButton' and method 'selectPayLater'");
    target.payLaterRadioButton = Utils.castView(view, R.id.pay_later_radio_button, "field 'payLaterRadioButton'", RadioButton.class);
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectPayLater();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_now_radio_button, "field 'payNowRadioButton' and method 'selectPayNow'");
    target.payNowRadioButton = Utils.castView(view, R.id.pay_now_radio_button, "field 'payNowRadioButton'", RadioButton.class);
    view7f0901af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectPayNow();
      }
    });
    target.payLaterSubtitle = Utils.findRequiredViewAsType(source, R.id.pay_later_subtitle, "field 'payLaterSubtitle'", TextView.class);
    // This view is a click target only, so the activity gets no field for it; view7f0901ac is the
    // only reference kept, and unbind() uses it to clear the listener.
    view = Utils.findRequiredView(source, R.id.pay_later_detail_info, "method 'showPayLaterDetailInfo'");
    view7f0901ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showPayLaterDetailInfo();
      }
    });
    // Also a click target without an activity field; a tap calls addNewCard.
    view = Utils.findRequiredView(source, R.id.txt_add_credit_card, "method 'addNewCard'");
    view7f0902af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addNewCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in, "method 'signIn'");
    view7f090242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.signIn();
      }
    });
    // Tapping the total-price container calls togglePriceView; the price text itself is bound
    // above as totalPrice.
    view = Utils.findRequiredView(source, R.id.total_price_container, "method 'togglePriceView'");
    view7f0902a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.togglePriceView();
      }
    });
  }

  /**
   * Must run at most once per binding; a second call throws before anything is touched.
   */
  @Override
  public void unbind() {
    // Copied to a local so this.target can be cleared at once while the fields below are still
    // reset through the local.
    ConfirmBookingActivity target = this.target;
    // The thrown message means unbind() already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeat call fails at the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to views of this layout; any activity
    // code that reads them after this point gets null.
    target.coordinatorLayout = null;
    target.guestContainer = null;
    target.collapsingToolbar = null;
    target.toolbar = null;
    target.totalPrice = null;
    target.breakdown = null;
    target.numNightsLabel = null;
    target.numNightsPrice = null;
    target.taxesAndFees = null;
    target.bookingPreview = null;
    target.hotelImage = null;
    target.paymentMethodSpinner = null;
    target.loyaltyLabel = null;
    target.cardLabel = null;
    target.loyaltySpinner = null;
    target.rewardTitle = null;
    target.totalRewardAmount = null;
    target.baseRewardAmount = null;
    target.promoConfirmation = null;
    target.refundableLabel = null;
    target.bookingPrice = null;
    target.expandToggle = null;
    target.addCreditCard = null;
    target.divider = null;
    target.addLoyalty = null;
    target.signInContainer = null;
    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.password = null;
    target.confirmPassword = null;
    target.firstNameIL = null;
    target.lastNameIL = null;
    target.emailIL = null;
    target.passwordIL = null;
    target.passConfIL = null;
    target.confirmBookingContainer = null;
    target.bookButtonContainer = null;
    target.imageContainer = null;
    target.bookNowBanner = null;
    target.snackbarText = null;
    target.amexDetailsContainer = null;
    target.payLaterContainer = null;
    target.payLaterRadioButton = null;
    target.payNowRadioButton = null;
    target.payLaterSubtitle = null;

    // Each listener captured the activity, so removing the listener drops the reference from the
    // view back to the activity; the field is then nulled so the binding holds no view.
    view7f0901ee.setOnClickListener(null);
    view7f0901ee = null;
    view7f0900ed.setOnClickListener(null);
    view7f0900ed = null;
    view7f0902b0.setOnClickListener(null);
    view7f0902b0 = null;
    view7f09006a.setOnClickListener(null);
    view7f09006a = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f0901af.setOnClickListener(null);
    view7f0901af = null;
    view7f0901ac.setOnClickListener(null);
    view7f0901ac = null;
    view7f0902af.setOnClickListener(null);
    view7f0902af = null;
    view7f090242.setOnClickListener(null);
    view7f090242 = null;
    // Same step for the total-price container, the last of the ten views this class gave a
    // listener.
    view7f0902a5.setOnClickListener(null);
    view7f0902a5 = null;

    // Runs last so the parent undoes its own bindings only after this class has finished.
    super.unbind();
  }
}
