/*
 * Wires the add-loyalty screen's views into the activity's fields and routes their events to its
 * handlers, then undoes all of it in unbind. The constructor runs the parent binding first, then
 * looks up each required view by id and casts it. It keeps the button, spinner and account-number
 * views and the three text watchers in fields, so unbind can detach exactly those listeners after
 * the activity's own fields are gone. unbind may run once, after the constructor, and it clears
 * this class's bindings before handing off to the parent.
 */
package com.wellatro.android.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;

/**
 * Binds AddLoyaltyAccountActivity's fields, the add click, the program picked in the spinner, the
 * account number's focus change and the text changes that trim the fields and clear their errors,
 * on top of the WellatroActivity bindings.
 */
public class AddLoyaltyAccountActivity_ViewBinding extends WellatroActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private AddLoyaltyAccountActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views after the activity fields
   * pointing at them are nulled.
   */
  private View btnAddView;
  private View accountNumberView;
  private View spinnerLoyaltyView;
  /**
   * Each watcher is stored because removeTextChangedListener needs the same instance that was
   * added.
   */
  private TextWatcher firstNameTextWatcher;
  private TextWatcher lastNameTextWatcher;
  private TextWatcher accountNumberTextWatcher;

  @UiThread
  public AddLoyaltyAccountActivity_ViewBinding(AddLoyaltyAccountActivity target) {
    // Binds against the window's decor view, so every id is looked up in the whole activity
    // layout; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLoyaltyAccountActivity_ViewBinding(final AddLoyaltyAccountActivity target, View source) {
    // Runs first so the WellatroActivity fields are bound before this class's; the matching
    // super.unbind call runs last.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'buttonAdd' and method 'onAddButtonClicked'");
    target.buttonAdd = Utils.castView(view, R.id.btn_add, "field 'buttonAdd'", Button.class);
    btnAddView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, so a quick double tap calls onAddButtonClicked once.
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
    view = Utils.findRequiredView(source, R.id.spinner_loyalty, "field 'spinnerPreferredLoyalty' and method 'onItemClick'");
    target.spinnerPreferredLoyalty = Utils.castView(view, R.id.spinner_loyalty, "field 'spinnerPreferredLoyalty'", Spinner.class);
    spinnerLoyaltyView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // castParam checks that the AdapterView is a Spinner before passing it, and throws naming
        // both methods otherwise; only the position p2 is passed, not the row id p3.
        target.onItemClick(Utils.castParam(p0, "onItemSelected", 0, "onItemClick", 0, Spinner.class), p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.accountNumberLayout = Utils.findRequiredViewAsType(source, R.id.account_number_input_layout, "field 'accountNumberLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.account_number, "field 'accountNumber' and method 'onAccountNumberFocusChange'");
    target.accountNumber = Utils.castView(view, R.id.account_number, "field 'accountNumber'", EditText.class);
    accountNumberView = view;
    // Fires both when the field gains focus (p1 true) and when it loses it (p1 false); the
    // activity decides what each means.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onAccountNumberFocusChange(p0, p1);
      }
    });
    // Only the first-name handler receives the text in onTextChanged; castParam throws if the text
    // passed in is not an Editable.
    firstNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFirstNameChanged(Utils.castParam(p0, "onTextChanged", 0, "onFirstNameChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // afterTextChanged hands over the Editable itself, so the activity can change it in place;
        // such a change fires this watcher again.
        target.afterFirstNameChanged(p0);
      }
    };
    target.firstName.addTextChangedListener(firstNameTextWatcher);
    lastNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onLastNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterLastNameChanged(p0);
      }
    };
    target.lastName.addTextChangedListener(lastNameTextWatcher);
    accountNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAccountNumberChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterAccountNumberChanged(p0);
      }
    };
    target.accountNumber.addTextChangedListener(accountNumberTextWatcher);
  }

  @Override
  public void unbind() {
    AddLoyaltyAccountActivity target = this.target;
    // A second unbind fails here instead of running into the fields the first call nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Watchers come off while the activity's EditText fields still point at the views; the nulling
    // below would otherwise lose the views to remove them from.
    target.firstName.removeTextChangedListener(firstNameTextWatcher);
    target.lastName.removeTextChangedListener(lastNameTextWatcher);
    target.accountNumber.removeTextChangedListener(accountNumberTextWatcher);
    firstNameTextWatcher = null;
    lastNameTextWatcher = null;
    accountNumberTextWatcher = null;
    ((AdapterView<?>) spinnerLoyaltyView).setOnItemSelectedListener(null);
    spinnerLoyaltyView = null;
    target.buttonAdd = null;
    target.firstNameLayout = null;
    target.firstName = null;
    target.lastNameLayout = null;
    target.lastName = null;
    target.spinnerPreferredLoyalty = null;
    target.accountNumberLayout = null;
    target.accountNumber = null;

    // Click and focus listeners are removed through the stored views, since the activity fields
    // pointing at them are null by now.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    accountNumberView.setOnFocusChangeListener(null);
    accountNumberView = null;

    // Last, so the parent clears its bindings only after this class's are gone.
    super.unbind();
  }
}
