package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;

/**
 * Binds AddLoyaltyAccountActivity's fields, the add click and the account number's focus change,
 * on top of the WellatroActivity bindings.
 */
public class AddLoyaltyAccountActivity_ViewBinding extends WellatroActivity_ViewBinding {
  private AddLoyaltyAccountActivity target;

  private View btnAddView;
  private View accountNumberView;

  @UiThread
  public AddLoyaltyAccountActivity_ViewBinding(AddLoyaltyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLoyaltyAccountActivity_ViewBinding(final AddLoyaltyAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'buttonAdd' and method 'onAddButtonClicked'");
    target.buttonAdd = Utils.castView(view, R.id.btn_add, "field 'buttonAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddButtonClicked();
      }
    });
    target.firstNameLayout = Utils.findRequiredViewAsType(source, R.id.first_name_input_layout, "field 'firstNameLayout'", TextInputLayout.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    target.lastNameLayout = Utils.findRequiredViewAsType(source, R.id.last_name_input_layout, "field 'lastNameLayout'", TextInputLayout.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", EditText.class);
    target.spinnerPreferredLoyalty = Utils.findRequiredViewAsType(source, R.id.spinner_loyalty, "field 'spinnerPreferredLoyalty'", Spinner.class);
    target.accountNumberLayout = Utils.findRequiredViewAsType(source, R.id.account_number_input_layout, "field 'accountNumberLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.account_number, "field 'accountNumber' and method 'onAccountNumberFocusChange'");
    target.accountNumber = Utils.castView(view, R.id.account_number, "field 'accountNumber'", EditText.class);
    accountNumberView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onAccountNumberFocusChange(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    AddLoyaltyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonAdd = null;
    target.firstNameLayout = null;
    target.firstName = null;
    target.lastNameLayout = null;
    target.lastName = null;
    target.spinnerPreferredLoyalty = null;
    target.accountNumberLayout = null;
    target.accountNumber = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
    accountNumberView.setOnFocusChangeListener(null);
    accountNumberView = null;

    super.unbind();
  }
}
