/*
 * Connects SignInFragment to its views: the constructor looks up each required view, stores it
 * into the fragment's fields and attaches listeners that forward text changes, the password's
 * editor action and clicks to the fragment's handlers. The views and watchers are also kept here,
 * because unbind must detach exactly those listeners and clear the fragment's fields. The
 * constructor runs once per inflated view, and unbind at most once after it.
 */
package com.wellatro.android.app.fragment.onboarding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.fragment.BaseFragment_ViewBinding;

/**
 * Binds SignInFragment's fields and handlers on top of BaseFragment's toolbar, and undoes all of
 * it in unbind.
 */
public class SignInFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; null here means unbind already ran.
   */
  private SignInFragment target;

  /**
   * Kept with its watcher so unbind can remove that same watcher instance, since
   * removeTextChangedListener needs the object that was added.
   */
  private View emailView;
  private TextWatcher emailTextWatcher;
  private View facebookActionView;
  private View passwordView;
  private TextWatcher passwordTextWatcher;
  private View signInView;
  private View forgetPasswordView;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    // The base class binds its own views first; unbind undoes them last, after this class's.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // string names the field or method for that error.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.email_input_layout, "field 'emailInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'onEmailChanged'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", EditText.class);
    emailView = view;
    // Only onTextChanged forwards, so the fragment is called on every change to the text,
    // including text set from code; the other two callbacks do nothing.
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
    view = Utils.findRequiredView(source, R.id.facebook_action, "field 'facebookAction' and method 'onFacebookActionClicked'");
    target.facebookAction = Utils.castView(view, R.id.facebook_action, "field 'facebookAction'", TextView.class);
    facebookActionView = view;
    // Debouncing drops further clicks on any debounced view until the main thread has re-enabled
    // clicks after the first, so a double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookActionClicked();
      }
    });
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_input_layout, "field 'passwordLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.password, "field 'password', method 'onDoneKeyPressed', and method 'onPWChanged'");
    target.password = Utils.castView(view, R.id.password, "field 'password'", EditText.class);
    passwordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The fragment's return value is passed through; true tells the TextView the action was
        // handled, false lets its default handling run.
        return target.onDoneKeyPressed(p0, p1, p2);
      }
    });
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
        target.onPWChanged();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.sign_in, "method 'onSignInClicked'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onForgotPasswordClicked'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    // A second unbind fails fast instead of clearing state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.emailInputLayout = null;
    target.email = null;
    target.facebookAction = null;
    target.passwordLayout = null;
    target.password = null;

    ((TextView) emailView).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    emailView = null;
    // Listeners are removed from the stored views, not looked up again, since the fragment's own
    // fields were just cleared.
    facebookActionView.setOnClickListener(null);
    facebookActionView = null;
    ((TextView) passwordView).setOnEditorActionListener(null);
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;

    super.unbind();
  }
}
