/*
 * Binds CardActivity's seven card-form views by id under a root view and nulls them again on
 * unbind. The one-argument constructor uses the window's decor view as that root.
 * Utils.findRequiredViewAsType throws if any view is missing or has the wrong type, so the layout
 * must contain every listed id. The parent binding handles the inherited views in the same calls.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;

/**
 * Extends the parent binding, so super(target, source) binds the WellatroActivity views before
 * this class binds the card views.
 */
public class CardActivity_ViewBinding extends WellatroActivity_ViewBinding {
  /**
   * Set after super has bound its views; null once unbind has run.
   */
  private CardActivity target;

  public CardActivity_ViewBinding(CardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardActivity_ViewBinding(CardActivity target, View source) {
    super(target, source);

    this.target = target;

    target.cardNumberInputLayout = Utils.findRequiredViewAsType(source, R.id.card_number_input_layout, "field 'cardNumberInputLayout'", TextInputLayout.class);
    target.txtCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_card_number, "field 'txtCardNumber'", EditText.class);
    target.cvvInputLayout = Utils.findRequiredViewAsType(source, R.id.cvv_input_layout, "field 'cvvInputLayout'", TextInputLayout.class);
    target.txtCvvCode = Utils.findRequiredViewAsType(source, R.id.txt_cvv_code, "field 'txtCvvCode'", EditText.class);
    target.autocompleteInputLayout = Utils.findRequiredViewAsType(source, R.id.expiration_input_layout, "field 'autocompleteInputLayout'", TextInputLayout.class);
    target.autocompleteExpiration = Utils.findRequiredViewAsType(source, R.id.autocompleteExpiration, "field 'autocompleteExpiration'", AutoCompleteTextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumberInputLayout = null;
    target.txtCardNumber = null;
    target.cvvInputLayout = null;
    target.txtCvvCode = null;
    target.autocompleteInputLayout = null;
    target.autocompleteExpiration = null;
    target.bottomBar = null;

    // The card fields are cleared first and the parent clears its own fields afterwards, which
    // reverses the order used in the constructor.
    super.unbind();
  }
}
