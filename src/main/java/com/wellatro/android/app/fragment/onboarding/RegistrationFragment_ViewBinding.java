/*
 * Connects a RegistrationFragment to its inflated layout. The constructor looks up each required
 * view in source and stores it in the fragment's fields, then attaches listeners that forward
 * edits, the keyboard action and the register tap to the fragment's handler methods. The binding
 * keeps its own reference to every view it gave a listener, so unbind can detach those listeners
 * after it has cleared the fragment's fields. The constructor runs on the UI thread, and unbind
 * may run only once. Base-class bindings are set up before this class's own and torn down after
 * them.
 */
package com.wellatro.android.app.fragment.onboarding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.fragment.BaseFragment_ViewBinding;

public class RegistrationFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind; a null value marks the bindings as already cleared, and unbind checks for
   * that before doing anything else.
   */
  private RegistrationFragment target;

  /**
   * Each view that got a listener is kept next to that listener. unbind nulls the fragment's own
   * field before removing the listener, and it needs the exact watcher instance to remove the one
   * that was added.
   */
  private View firstNameView;
  private TextWatcher firstNameTextWatcher;
  private View lastNameView;
  private TextWatcher lastNameTextWatcher;
  private View emailView;
  private TextWatcher emailTextWatcher;
  private View passwordView;
  private TextWatcher passwordTextWatcher;
  private View passwordConfView;
  private TextWatcher passwordConfTextWatcher;
  private View registerView;

  @UiThread
  public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
    // Lets the base binding bind its own views first, so this class adds only the registration
    // fields and handlers.
    super(target, source);

    this.target = target;

    View view;
    // Required lookups fail with a message naming the field when the id is absent from source or
    // the view has another type, so the layout must contain every id bound here.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.firstNameLayout = Utils.findRequiredViewAsType(source, R.id.zip_code_input_layout, "field 'firstNameLayout'", TextInputLayout.class);
    // The first-name view is looked up once, then cast into the field and given a text watcher,
    // which is why the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.first_name, "field 'firstName' and method 'onFirstNameChanged'");
    target.firstName = Utils.castView(view, R.id.first_name, "field 'firstName'", EditText.class);
    firstNameView = view;
    // Only onTextChanged forwards to the fragment; the before and after callbacks are left empty.
    firstNameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3) {
      }

      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3) {
        // Runs on every change to the text, including changes made from code, so any error shown
        // on the first-name layout clears as soon as the field changes.
        target.onFirstNameChanged();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(firstNameTextWatcher);
    target.lastNameLayout = Utils.findRequiredViewAsType(source, R.id.last_name_input_layout, "field 'lastNameLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.last_name, "field 'lastName' and method 'onLastNameChanged'");
    target.lastName = Utils.castView(view, R.id.last_name, "field 'lastName'", EditText.class);
    lastNameView = view;
    lastNameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3) {
      }

      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3) {
        target.onLastNameChanged();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(lastNameTextWatcher);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.email_input_layout, "field 'emailInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'onEmailChanged'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", EditText.class);
    emailView = view;
    emailTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3) {
      }

      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3) {
        target.onEmailChanged();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_input_layout, "field 'passwordLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'onPasswordChanged'");
    target.password = Utils.castView(view, R.id.password, "field 'password'", EditText.class);
    passwordView = view;
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3) {
      }

      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3) {
        target.onPasswordChanged();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    target.passwordConfLayout = Utils.findRequiredViewAsType(source, R.id.password_conf_input_layout, "field 'passwordConfLayout'", TextInputLayout.class);
    // The password confirmation view carries three bindings: the field, an editor action listener
    // and a text watcher. unbind removes both listeners.
    view = Utils.findRequiredView(source, R.id.password_conf, "field 'passwordConf', method 'onDoneKeyPressed', and method 'onPasswordConfChanged'");
    target.passwordConf = Utils.castView(view, R.id.password_conf, "field 'passwordConf'", EditText.class);
    passwordConfView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, @Nullable KeyEvent p2) {
        // The fragment's return value is passed back as is. onDoneKeyPressed always returns false,
        // so the keyboard's own handling of the action still proceeds after a done key has
        // triggered registration.
        return target.onDoneKeyPressed(p0, p1, p2);
      }
    });
    passwordConfTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3) {
      }

      @Override
      public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3) {
        target.onPasswordConfChanged();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordConfTextWatcher);
    // The marketing switch gets no listener; its state is read only when registration is
    // submitted.
    target.allowMarketingSwitch = Utils.findRequiredViewAsType(source, R.id.allow_marketing_switch, "field 'allowMarketingSwitch'", Switch.class);
    // The register button is looked up only for its click handler and is never stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.register, "method 'onRegisterClicked'");
    registerView = view;
    // The debouncing listener filters rapid repeated taps, which keeps a double tap from calling
    // onRegisterClicked twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationFragment target = this.target;
    // A second call fails here instead of working on bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment's fields, so any later call is caught by the check above.
    this.target = null;

    // The fragment's view fields are nulled first. The views stay reachable through the binding's
    // own references until their listeners are removed below.
    target.toolbarLayout = null;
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
    target.allowMarketingSwitch = null;

    ((TextView) firstNameView).removeTextChangedListener(firstNameTextWatcher);
    firstNameTextWatcher = null;
    firstNameView = null;
    ((TextView) lastNameView).removeTextChangedListener(lastNameTextWatcher);
    lastNameTextWatcher = null;
    lastNameView = null;
    ((TextView) emailView).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    emailView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    ((TextView) passwordConfView).setOnEditorActionListener(null);
    ((TextView) passwordConfView).removeTextChangedListener(passwordConfTextWatcher);
    passwordConfTextWatcher = null;
    passwordConfView = null;
    // The register view had only a click listener, so clearing that listener is enough to detach
    // the fragment from this view.
    registerView.setOnClickListener(null);
    registerView = null;

    // The base binding is torn down last, the reverse of the constructor, which bound the base
    // first.
    super.unbind();
  }
}
