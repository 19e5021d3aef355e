/*
 * WellatroActivity.onCreate receives this binding from ButterKnife.bind once the root and child
 * layouts are in place, and keeps it as its unbinder. SelectBoostActivity_ViewBinding extends it
 * and calls this unbind after clearing its own fields.
 */
package com.wellatro.android.app.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wellatro.android.app.R;

/**
 * Binds the toolbar and fab of a WellatroActivity. Both lookups are optional and leave null
 * when the id is absent.
 */
public class WellatroActivity_ViewBinding implements Unbinder {
  private WellatroActivity target;

  @UiThread
  public WellatroActivity_ViewBinding(WellatroActivity target) {
    // The decor view is the search root, so ids anywhere in the window's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WellatroActivity_ViewBinding(WellatroActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fab = Utils.findOptionalViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WellatroActivity target = this.target;
    // Clearing target first makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.fab = null;
  }
}
