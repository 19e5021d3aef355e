/*
 * Binds EnvironmentListActivity's three text views and its production, QA and save buttons, on top
 * of the NavigationActivity binding. The superclass constructor runs first, so the base screen's
 * views are bound before these. unbind releases this class's fields and listeners and then hands
 * off to the superclass.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class EnvironmentListActivity_ViewBinding extends NavigationActivity_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private EnvironmentListActivity target;

  /**
   * Production button view, kept only so unbind can detach its listener.
   */
  private View view2131296723;

  private View view2131296735;

  private View view2131296790;

  public EnvironmentListActivity_ViewBinding(EnvironmentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnvironmentListActivity_ViewBinding(final EnvironmentListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.hostTextView = Utils.findRequiredViewAsType(source, R.id.host_textView, "field 'hostTextView'", TextView.class);
    target.passwordTextView = Utils.findRequiredViewAsType(source, R.id.password_textView, "field 'passwordTextView'", TextView.class);
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.username_textView, "field 'usernameTextView'", TextView.class);
    // The buttons are looked up by id without filling any activity field. Each click goes through
    // a debouncing listener to the matching method.
    view = Utils.findRequiredView(source, R.id.production_environment_button, "method 'productionTapped'");
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productionTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.qa_environment_button, "method 'qaTapped'");
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qaTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_environment_button, "method 'saveEnvironment'");
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveEnvironment();
      }
    });
  }

  @Override
  public void unbind() {
    EnvironmentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hostTextView = null;
    target.passwordTextView = null;
    target.usernameTextView = null;

    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;

    // Runs last, so the base bindings are released after this subclass's own bindings.
    super.unbind();
  }
}
