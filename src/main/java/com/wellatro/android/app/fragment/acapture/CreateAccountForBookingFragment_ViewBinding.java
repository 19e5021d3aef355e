/*
 * Connects a CreateAccountForBookingFragment to its inflated layout. The constructor looks up each
 * annotated view by id, stores it in the matching fragment field, and attaches click listeners
 * that forward to onSaveAndContinueClick and signIn. unbind undoes exactly this by nulling the
 * fields and detaching the listeners, and it can run only once per binding.
 */
package com.wellatro.android.app.fragment.acapture;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.fragment.BaseFragment_ViewBinding;
import com.wellatro.android.app.view.BookingPreview;
import com.wellatro.android.app.view.GuestDetailView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class CreateAccountForBookingFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept so unbind can clear the fragment's fields; null means the bindings have already been
   * cleared.
   */
  private CreateAccountForBookingFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewSaveAndContinue;

  private View viewSignIn;

  /**
   * source is the inflated root view; the base binding runs first, before this class looks up its
   * own views.
   */
  public CreateAccountForBookingFragment_ViewBinding(final CreateAccountForBookingFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field, such as field
    // 'collapsingToolbar', when the id is missing from the layout or the view has another type, so
    // every id here must exist in the layout.
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.guestContainer = Utils.findRequiredViewAsType(source, R.id.guest_container, "field 'guestContainer'", GuestDetailView.class);
    target.firstNameLayout = Utils.findRequiredViewAsType(source, R.id.first_name_input_layout, "field 'firstNameLayout'", TextInputLayout.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    target.lastNameLayout = Utils.findRequiredViewAsType(source, R.id.last_name_input_layout, "field 'lastNameLayout'", TextInputLayout.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", EditText.class);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.email_input_layout, "field 'emailInputLayout'", TextInputLayout.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_input_layout, "field 'passwordLayout'", TextInputLayout.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.passwordConfLayout = Utils.findRequiredViewAsType(source, R.id.password_conf_input_layout, "field 'passwordConfLayout'", TextInputLayout.class);
    target.passwordConf = Utils.findRequiredViewAsType(source, R.id.password_conf, "field 'passwordConf'", EditText.class);
    target.hotelImage = Utils.findRequiredViewAsType(source, R.id.hotel_image, "field 'hotelImage'", SimpleDraweeView.class);
    target.bookingPreview = Utils.findRequiredViewAsType(source, R.id.booking_preview, "field 'bookingPreview'", BookingPreview.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", FrameLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.marketingAllowedSwitch = Utils.findRequiredViewAsType(source, R.id.marketing_switch, "field 'marketingAllowedSwitch'", Switch.class);
    // The description string names the handler in the failure message if the button is missing.
    view = Utils.findRequiredView(source, R.id.save_and_continue, "method 'onSaveAndContinueClick'");
    viewSaveAndContinue = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before the first is handled, so
    // a fast double tap does not call onSaveAndContinueClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAndContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in, "method 'signIn'");
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
  }

  @Override
  public void unbind() {
    CreateAccountForBookingFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the binding stops pointing at the fragment before its
    // fields are nulled.
    this.target = null;

    // Nulling the fields lets the old view tree be released; the fragment must not touch these
    // fields until it is bound again.
    target.collapsingToolbar = null;
    target.guestContainer = null;
    target.firstNameLayout = null;
    target.firstName = null;
    target.lastNameLayout = null;
    target.lastName = null;
    target.emailInputLayout = null;
    target.email = null;
    target.passwordLayout = null;
    target.password = null;
    target.passwordConfLayout = null;
    target.passwordConf = null;
    target.hotelImage = null;
    target.bookingPreview = null;
    target.imageContainer = null;
    target.toolBar = null;
    target.marketingAllowedSwitch = null;

    // Listeners are detached so the buttons no longer hold the anonymous handlers that capture
    // target.
    viewSaveAndContinue.setOnClickListener(null);
    viewSaveAndContinue = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;

    // Base bindings are cleared last, the reverse of the constructor, which bound them first.
    super.unbind();
  }
}
