/*
 * Looks up the add-card views by id, stores them in the activity's fields and wires the save
 * button to onSave, then reverses that in unbind. The constructor runs the parent binding first
 * and keeps the save button in its own field, because the activity has no field for it and unbind
 * still has to remove its listener. unbind may run only once; it clears this class's state before
 * calling the parent's.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;

/**
 * Binds the card fields of activity_add_card, the bottom bar and its save button, on top of the
 * WellatroActivity bindings.
 */
public class AddPaymentMethodActivity_ViewBinding extends WellatroActivity_ViewBinding {
  private AddPaymentMethodActivity target;

  private View saveView;

  public AddPaymentMethodActivity_ViewBinding(AddPaymentMethodActivity target) {
    // Uses the decor view so the ids resolve anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AddPaymentMethodActivity_ViewBinding(final AddPaymentMethodActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.cardNumberInputLayout = Utils.findRequiredViewAsType(source, R.id.card_number_input_layout, "field 'cardNumberInputLayout'", TextInputLayout.class);
    target.txtCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_card_number, "field 'txtCardNumber'", EditText.class);
    target.cvvInputLayout = Utils.findRequiredViewAsType(source, R.id.cvv_input_layout, "field 'cvvInputLayout'", TextInputLayout.class);
    target.txtCvvCode = Utils.findRequiredViewAsType(source, R.id.txt_cvv_code, "field 'txtCvvCode'", EditText.class);
    target.autocompleteInputLayout = Utils.findRequiredViewAsType(source, R.id.expiration_input_layout, "field 'autocompleteInputLayout'", TextInputLayout.class);
    target.autocompleteExpiration = Utils.findRequiredViewAsType(source, R.id.autocompleteExpiration, "field 'autocompleteExpiration'", AutoCompleteTextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    // Only a listener is bound to this view, so it goes straight into saveView with no cast.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSave'");
    saveView = view;
    // Debounced so a quick double tap runs onSave once and starts one tokenize request rather than
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    AddPaymentMethodActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumberInputLayout = null;
    target.txtCardNumber = null;
    target.cvvInputLayout = null;
    target.txtCvvCode = null;
    target.autocompleteInputLayout = null;
    target.autocompleteExpiration = null;
    target.bottomBar = null;

    // Removing the listener drops the anonymous listener, which holds a reference to the activity.
    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
