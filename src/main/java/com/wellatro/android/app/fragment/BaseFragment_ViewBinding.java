/*
 * Binds BaseFragment's toolbar field and later clears it. The constructor looks up the optional
 * toolbar in the inflated layout, and unbind sets the field back to null. A second unbind throws
 * IllegalStateException because the first call clears the target.
 */
package com.wellatro.android.app.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    // The optional lookup leaves the field null when the layout has no view with this id, instead
    // of failing.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
