/*
 * Binds the views of an AccountActivity layout to that activity's fields and routes widget events
 * to its handler methods. These events are text edits, an editor action, spinner selections, a
 * switch toggle and debounced button clicks. The constructor first lets the superclass bind, then
 * looks up each required view under source, casts it and assigns it. It attaches a listener to
 * each view that needs one and keeps the view, and any text watcher, in private fields. unbind
 * reverses this using those kept references, then hands off to the superclass. It may run only
 * once per binding object.
 */
package com.wellatro.android.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;

public class AccountActivity_ViewBinding extends NavigationActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private AccountActivity target;

  private View view7f0900fe;
  /**
   * The exact watcher instance is kept because removeTextChangedListener only detaches the same
   * object that was added.
   */
  private TextWatcher view7f0900feTextWatcher;
  private View view7f090138;
  private TextWatcher view7f090138TextWatcher;
  private View view7f0900e3;
  private TextWatcher view7f0900e3TextWatcher;
  private View view7f090258;
  private View view7f090255;
  private View view7f090257;
  private View view7f090050;
  private View view7f090081;
  private View view7f09007f;
  private View view7f09007d;
  private View view7f09007e;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise each required lookup fails.
   */
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    // Inherited NavigationActivity views are bound before this class's own, and unbind releases
    // them last, mirroring this order.
    super(target, source);

    this.target = target;

    View view;
    target.firstNameLayout = Utils.findRequiredViewAsType(source, R.id.first_name_input_layout, "field 'firstNameLayout'", TextInputLayout.class);
    // One lookup serves the field and both text callbacks. The description string names all of
    // them so that a missing view reports every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.first_name, "field 'firstName', method 'afterFirstNameChanged', and method 'onFirstNameChanged'");
    target.firstName = Utils.castView(view, R.id.first_name, "field 'firstName'", EditText.class);
    view7f0900fe = view;
    view7f0900feTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // onTextChanged delivers a CharSequence while the handler takes an Editable. castParam
        // casts it and, if the cast fails, names the callback, the handler and the argument
        // positions in the error.
        target.onFirstNameChanged(Utils.castParam(p0, "onTextChanged", 0, "onFirstNameChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterFirstNameChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0900feTextWatcher);
    target.lastNameLayout = Utils.findRequiredViewAsType(source, R.id.last_name_input_layout, "field 'lastNameLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.last_name, "field 'lastName', method 'onDoneKeyPressed', method 'afterLastNameChanged', and method 'onLastNameChanged'");
    target.lastName = Utils.castView(view, R.id.last_name, "field 'lastName'", EditText.class);
    view7f090138 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The handler's boolean is returned unchanged, so the activity decides whether the editor
        // action is consumed.
        return target.onDoneKeyPressed(p0, p1, p2);
      }
    });
    view7f090138TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Unlike the first-name handler, the last-name and email change handlers receive no
        // argument, only the notification.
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
    ((TextView) view).addTextChangedListener(view7f090138TextWatcher);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_input_layout, "field 'emailLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.email, "field 'email', method 'afterEmailChanged', and method 'onEmailChanged'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", EditText.class);
    view7f0900e3 = view;
    view7f0900e3TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEmailChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterEmailChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0900e3TextWatcher);
    view = Utils.findRequiredView(source, R.id.spinner_preferred_loyalty, "field 'spinnerPreferredLoyalty' and method 'onRewardProgramChanged'");
    target.spinnerPreferredLoyalty = Utils.castView(view, R.id.spinner_preferred_loyalty, "field 'spinnerPreferredLoyalty'", Spinner.class);
    view7f090258 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Neither the position nor the id is forwarded, and clearing the selection
        // (onNothingSelected) is ignored.
        target.onRewardProgramChanged();
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.spinner_default_account, "field 'spinnerDefaultAccount' and method 'onRewardAccountChanged'");
    target.spinnerDefaultAccount = Utils.castView(view, R.id.spinner_default_account, "field 'spinnerDefaultAccount'", Spinner.class);
    view7f090255 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onRewardAccountChanged();
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.spinner_payment_method, "field 'spinnerPaymentMethod' and method 'onPrimaryCardChanged'");
    target.spinnerPaymentMethod = Utils.castView(view, R.id.spinner_payment_method, "field 'spinnerPaymentMethod'", Spinner.class);
    view7f090257 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onPrimaryCardChanged();
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // These views only get field assignments and no listeners, so no view reference is kept for
    // unbind.
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", ViewGroup.class);
    target.defaultAccountEmpty = Utils.findRequiredViewAsType(source, R.id.default_account_empty, "field 'defaultAccountEmpty'", TextView.class);
    target.preferredEmpty = Utils.findRequiredViewAsType(source, R.id.preferred_empty, "field 'preferredEmpty'", TextView.class);
    target.paymentEmpty = Utils.findRequiredViewAsType(source, R.id.payment_empty, "field 'paymentEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.allow_marketing_switch, "field 'allowMarketingSwitch' and method 'onAllowMarketingChanged'");
    target.allowMarketingSwitch = Utils.castView(view, R.id.allow_marketing_switch, "field 'allowMarketingSwitch'", Switch.class);
    view7f090050 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAllowMarketingChanged(p0, p1);
      }
    });
    // This button and the three below have a method binding but no activity field, so the kept
    // view reference is their only handle for detaching.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSave'");
    view7f090081 = view;
    // The debouncing listener ignores further clicks until it re-enables itself after the current
    // click is handled, so a rapid double tap calls onSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_payment, "method 'onPaymentManage'");
    view7f09007f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentManage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_loyalty, "method 'onLoyaltyClick'");
    view7f09007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoyaltyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_password, "method 'onPasswordChange'");
    view7f09007e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordChange();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets this.target be cleared first while the old activity is still reachable for
    // nulling its fields.
    AccountActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, so callers must pair each binding
    // with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled first; the listener detaching below then drops the
    // anonymous listeners, which captured target.
    target.firstNameLayout = null;
    target.firstName = null;
    target.lastNameLayout = null;
    target.lastName = null;
    target.emailLayout = null;
    target.email = null;
    target.spinnerPreferredLoyalty = null;
    target.spinnerDefaultAccount = null;
    target.spinnerPaymentMethod = null;
    target.bottomBar = null;
    target.defaultAccountEmpty = null;
    target.preferredEmpty = null;
    target.paymentEmpty = null;
    target.allowMarketingSwitch = null;

    ((TextView) view7f0900fe).removeTextChangedListener(view7f0900feTextWatcher);
    view7f0900feTextWatcher = null;
    view7f0900fe = null;
    ((TextView) view7f090138).setOnEditorActionListener(null);
    ((TextView) view7f090138).removeTextChangedListener(view7f090138TextWatcher);
    view7f090138TextWatcher = null;
    view7f090138 = null;
    ((TextView) view7f0900e3).removeTextChangedListener(view7f0900e3TextWatcher);
    view7f0900e3TextWatcher = null;
    view7f0900e3 = null;
    ((AdapterView<?>) view7f090258).setOnItemSelectedListener(null);
    view7f090258 = null;
    ((AdapterView<?>) view7f090255).setOnItemSelectedListener(null);
    view7f090255 = null;
    ((AdapterView<?>) view7f090257).setOnItemSelectedListener(null);
    view7f090257 = null;
    ((CompoundButton) view7f090050).setOnCheckedChangeListener(null);
    view7f090050 = null;
    view7f090081.setOnClickListener(null);
    view7f090081 = null;
    view7f09007f.setOnClickListener(null);
    view7f09007f = null;
    view7f09007d.setOnClickListener(null);
    view7f09007d = null;
    view7f09007e.setOnClickListener(null);
    view7f09007e = null;

    // The superclass unbinds last, after this class's own listeners are gone.
    super.unbind();
  }
}
