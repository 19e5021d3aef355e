/*
 * Binds EnvironmentLoginActivity's password text view and sends taps on the enter button to
 * checkPassword through a debouncing listener, on top of the NavigationActivity binding. unbind
 * clears this class's field and listener before the superclass's, and throws if it is called
 * twice.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class EnvironmentLoginActivity_ViewBinding extends NavigationActivity_ViewBinding {
  private EnvironmentLoginActivity target;

  /**
   * Enter button view, kept so unbind can detach its listener.
   */
  private View view2131296679;

  public EnvironmentLoginActivity_ViewBinding(EnvironmentLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnvironmentLoginActivity_ViewBinding(final EnvironmentLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.passwordTextView = Utils.findRequiredViewAsType(source, R.id.password_textView, "field 'passwordTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.password_enter_button, "method 'checkPassword'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPassword();
      }
    });
  }

  @Override
  public void unbind() {
    EnvironmentLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordTextView = null;

    view2131296679.setOnClickListener(null);
    view2131296679 = null;

    super.unbind();
  }
}
