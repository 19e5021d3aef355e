/*
 * Connects ConfirmationActivity's view fields and click handlers to a view hierarchy. The
 * constructor looks up each view by id, fails immediately when one is missing or of the wrong
 * type, and installs debounced listeners that call savePhoneNumber, addToCalendar and
 * onRentalcarsLearnMoreClick. unbind() undoes this by nulling the fields and detaching the
 * listeners, and it can run only once per instance. The parent NavigationActivity_ViewBinding
 * handles the inherited views, so both the constructor and unbind chain to it.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.view.BookingPreview;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class ConfirmationActivity_ViewBinding extends NavigationActivity_ViewBinding {
  private ConfirmationActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View savePhoneNumberView;

  private View addToCalendarView;

  private View rentalcarsLearnMoreView;

  @UiThread
  public ConfirmationActivity_ViewBinding(ConfirmationActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmationActivity_ViewBinding(final ConfirmationActivity target, View source) {
    // The parent binds its fields first, before this class binds the activity's own fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type. The quoted text only names the field in that message.
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", FrameLayout.class);
    target.bookingPreview = Utils.findRequiredViewAsType(source, R.id.booking_preview, "field 'bookingPreview'", BookingPreview.class);
    target.guestName = Utils.findRequiredViewAsType(source, R.id.guest_name, "field 'guestName'", TextView.class);
    target.confirmationCode = Utils.findRequiredViewAsType(source, R.id.confirmation_code, "field 'confirmationCode'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    target.textMeSwitch = Utils.findRequiredViewAsType(source, R.id.text_me_switch, "field 'textMeSwitch'", SwitchCompat.class);
    target.hotelImage = Utils.findRequiredViewAsType(source, R.id.hotel_image, "field 'hotelImage'", SimpleDraweeView.class);
    target.successMessage = Utils.findRequiredViewAsType(source, R.id.success_message, "field 'successMessage'", TextView.class);
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCode'", EditText.class);
    target.countryCodeLayout = Utils.findRequiredViewAsType(source, R.id.country_code_input_layout, "field 'countryCodeLayout'", TextInputLayout.class);
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.phone_input_layout, "field 'phoneInputLayout'", TextInputLayout.class);
    target.snackbarBanner = Utils.findRequiredViewAsType(source, R.id.snackbar_banner, "field 'snackbarBanner'", RelativeLayout.class);
    target.snackbarText = Utils.findRequiredViewAsType(source, R.id.snackbar_text, "field 'snackbarText'", TextView.class);
    target.rentalcarsConfirmationAllsetText = Utils.findRequiredViewAsType(source, R.id.rentalcars_confirmation_all_set, "field 'rentalcarsConfirmationAllsetText'", TextView.class);
    target.rentalCarsContainer = Utils.findRequiredViewAsType(source, R.id.rental_cars_container, "field 'rentalCarsContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.save_phone_number, "method 'savePhoneNumber'");
    savePhoneNumberView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable task it posts to the main
    // thread has run. This keeps a quick double tap from saving the number or inserting the
    // calendar event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePhoneNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_to_calendar, "method 'addToCalendar'");
    addToCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCalendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.rentalcars_learn_more_layout, "method 'onRentalcarsLearnMoreClick'");
    rentalcarsLearnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRentalcarsLearnMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmationActivity target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collapsingToolbar = null;
    target.imageContainer = null;
    target.bookingPreview = null;
    target.guestName = null;
    target.confirmationCode = null;
    target.phoneNumber = null;
    target.textMeSwitch = null;
    target.hotelImage = null;
    target.successMessage = null;
    target.countryCode = null;
    target.countryCodeLayout = null;
    target.phoneInputLayout = null;
    target.snackbarBanner = null;
    target.snackbarText = null;
    target.rentalcarsConfirmationAllsetText = null;
    target.rentalCarsContainer = null;

    // Listeners are detached so the views no longer hold anonymous listeners that reference the
    // activity.
    savePhoneNumberView.setOnClickListener(null);
    savePhoneNumberView = null;
    addToCalendarView.setOnClickListener(null);
    addToCalendarView = null;
    rentalcarsLearnMoreView.setOnClickListener(null);
    rentalcarsLearnMoreView = null;

    // The parent's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
