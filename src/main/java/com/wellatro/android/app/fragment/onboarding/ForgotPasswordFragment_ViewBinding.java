/*
 * Connects a ForgotPasswordFragment to its inflated layout by looking up each required view,
 * assigning it to the fragment's fields and attaching listeners that forward editor actions, text
 * changes and button clicks to the fragment's methods. The constructor needs a view that contains
 * every listed ID. unbind undoes all of it in reverse and may run only once.
 */
package com.wellatro.android.app.fragment.onboarding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.fragment.BaseFragment_ViewBinding;

public class ForgotPasswordFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind sets it to null to mark the bindings as
   * cleared.
   */
  private ForgotPasswordFragment target;

  /**
   * Kept apart from target.email so unbind can still detach the listeners after clearing the
   * fragment's fields.
   */
  private View emailView;

  /**
   * The same instance must be passed to removeTextChangedListener, so it is kept until unbind.
   */
  private TextWatcher emailViewTextWatcher;

  private View forgotPasswordView;

  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View view) {
    super(target, view);
    this.target = target;

    View foundView;
    // Throws with the quoted description if the ID is missing or the view is not of the given
    // type.
    target.toolbarLayout = Utils.findRequiredViewAsType(view, R.id.collapsing_toolbar, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.emailInputLayout = Utils.findRequiredViewAsType(view, R.id.email_input_layout, "field 'emailInputLayout'", TextInputLayout.class);
    // A single lookup serves the email field and both methods, which is why the description names
    // all three.
    foundView = Utils.findRequiredView(view, R.id.email, "field 'email', method 'onDoneKeyPressed', and method 'onEmailChanged'");
    target.email = Utils.castView(foundView, R.id.email, "field 'email'", EditText.class);
    emailView = foundView;
    ((TextView) foundView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Passes through the fragment's result, which is always false, so the action is never
        // consumed.
        return target.onDoneKeyPressed(textView, actionId, event);
      }
    });
    emailViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every change to the text, including changes made in code, not just typing.
        target.onEmailChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) foundView).addTextChangedListener(emailViewTextWatcher);
    target.facebookMessage = Utils.findRequiredViewAsType(view, R.id.facebook_deprecation_message, "field 'facebookMessage'", TextView.class);
    foundView = Utils.findRequiredView(view, R.id.forgot_password, "method 'onForgotPasswordClicked'");
    forgotPasswordView = foundView;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // after the first click has run, so a fast double tap sends one request.
    foundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPasswordClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // A second unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.emailInputLayout = null;
    target.email = null;
    target.facebookMessage = null;

    ((TextView) emailView).setOnEditorActionListener(null);
    ((TextView) emailView).removeTextChangedListener(emailViewTextWatcher);
    emailViewTextWatcher = null;
    emailView = null;

    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;

    // The base class is unbound last, after this class has released its own views.
    super.unbind();
  }
}
