/*
 * The binding fills the GuestDetailView fields by id and attaches a TextWatcher to each name
 * field. The watcher forwards only onTextChanged to the view's error-clearing handler. The
 * special-requests button is found only to receive a debounced click listener and is not stored on
 * the target. unbind nulls the fields, removes both watchers and the click listener, and throws if
 * it is called twice.
 */
package com.wellatro.android.app.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;

public class GuestDetailView_ViewBinding implements Unbinder {
  private GuestDetailView target;

  private View firstNameView;
  /**
   * Each watcher instance is stored because removeTextChangedListener needs the exact object that
   * was added.
   */
  private TextWatcher firstNameTextWatcher;
  private View lastNameView;
  private TextWatcher lastNameTextWatcher;
  private View specialRequestsView;

  public GuestDetailView_ViewBinding(GuestDetailView target) {
    this(target, target);
  }

  public GuestDetailView_ViewBinding(final GuestDetailView target, View source) {
    this.target = target;

    View view;
    target.firstNameLayout = Utils.findRequiredViewAsType(source, R.id.guest_first_name_layout, "field 'firstNameLayout'", TextInputLayout.class);
    target.lastNameLayout = Utils.findRequiredViewAsType(source, R.id.guest_last_name_layout, "field 'lastNameLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.guest_first_name, "field 'guestFirstName' and method 'onFirstNameChanged'");
    target.guestFirstName = Utils.castView(view, R.id.guest_first_name, "field 'guestFirstName'", EditText.class);
    firstNameView = view;
    // Only onTextChanged forwards to the view; the before and after callbacks do nothing.
    firstNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFirstNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(firstNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.guest_last_name, "field 'guestLastName' and method 'onLastNameChanged'");
    target.guestLastName = Utils.castView(view, R.id.guest_last_name, "field 'guestLastName'", EditText.class);
    lastNameView = view;
    lastNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onLastNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(lastNameTextWatcher);
    // This view has a click handler but no field, so it is reachable only through the binder.
    view = Utils.findRequiredView(source, R.id.special_requests, "method 'specialRequests'");
    specialRequestsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.specialRequests();
      }
    });
  }

  @Override
  public void unbind() {
    GuestDetailView target = this.target;
    // The target is nulled first, so a repeated unbind fails here before it touches
    // already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNameLayout = null;
    target.lastNameLayout = null;
    target.guestFirstName = null;
    target.guestLastName = null;

    ((TextView) firstNameView).removeTextChangedListener(firstNameTextWatcher);
    firstNameTextWatcher = null;
    firstNameView = null;
    ((TextView) lastNameView).removeTextChangedListener(lastNameTextWatcher);
    lastNameTextWatcher = null;
    lastNameView = null;

    // Clearing the click listener drops the anonymous listener's reference to the view.
    specialRequestsView.setOnClickListener(null);
    specialRequestsView = null;
  }
}
