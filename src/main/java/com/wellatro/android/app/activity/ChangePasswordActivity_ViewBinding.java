/*
 * Binds the change-password screen: it fills the activity's toolbar, input-layout and password
 * fields, attaches an editor-action listener, three text watchers and a debounced save click, and
 * unbind removes them again. Unlike the other bindings here it implements Unbinder directly, so
 * there is no parent binding to run first or last. The listeners and watchers are kept in fields
 * because unbind must pass the same instances back to remove them, and unbind may run only once.
 */
package com.wellatro.android.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;

/**
 * Binds ChangePasswordActivity's fields, the save click, the Done key of the confirm field and the
 * text changes that clear each field's error.
 */
public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Holds the view found by numeric id below, so unbind can remove its editor-action listener.
   */
  private View view2131296425;
  private View ctaChangePasswordView;
  private TextWatcher currentPasswordTextWatcher;
  private TextWatcher newPasswordTextWatcher;
  private TextWatcher confirmPasswordTextWatcher;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the decor view so every id resolves anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.currentPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.current_password_input_layout, "field 'currentPasswordInputLayout'", TextInputLayout.class);
    target.currentPassword = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'currentPassword'", EditText.class);
    target.newPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.new_password_input_layout, "field 'newPasswordInputLayout'", TextInputLayout.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    target.confirmPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.confirm_password_input_layout, "field 'confirmPasswordInputLayout'", TextInputLayout.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", EditText.class);
    // The annotation names the id by its value; res/values/public.xml pins confirm_password to it.
    view = Utils.findRequiredView(source, 2131296425, "method 'onDoneKeyPressed'");
    view2131296425 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onDoneKeyPressed(p0, p1, p2);
      }
    });
    // Only onTextChanged forwards, with no arguments, so the activity learns that the text changed
    // but not what it now says.
    currentPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCurrentPasswordChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    target.currentPassword.addTextChangedListener(currentPasswordTextWatcher);
    newPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNewPasswordChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    target.newPassword.addTextChangedListener(newPasswordTextWatcher);
    confirmPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onConfirmPasswordChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    target.confirmPassword.addTextChangedListener(confirmPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.cta_change_password, "method 'onSaveButtonClicked'");
    ctaChangePasswordView = view;
    // Debounced, so a quick double tap on save calls onSaveButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Throws on a second call, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Watchers are removed while the EditText fields still hold the views; the nulling below would
    // otherwise lose them.
    target.currentPassword.removeTextChangedListener(currentPasswordTextWatcher);
    target.newPassword.removeTextChangedListener(newPasswordTextWatcher);
    target.confirmPassword.removeTextChangedListener(confirmPasswordTextWatcher);
    currentPasswordTextWatcher = null;
    newPasswordTextWatcher = null;
    confirmPasswordTextWatcher = null;
    target.toolbar = null;
    target.currentPasswordInputLayout = null;
    target.currentPassword = null;
    target.newPasswordInputLayout = null;
    target.newPassword = null;
    target.confirmPasswordInputLayout = null;
    target.confirmPassword = null;

    ((TextView) view2131296425).setOnEditorActionListener(null);
    view2131296425 = null;
    // Detached through the stored view, as the activity has no field for the save button.
    ctaChangePasswordView.setOnClickListener(null);
    ctaChangePasswordView = null;
  }
}
