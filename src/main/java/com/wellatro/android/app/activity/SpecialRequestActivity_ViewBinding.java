/*
 * Attaches SpecialRequestActivity's request text field and save control to the activity, after the
 * superclass binding has run first. The editor-action listener is attached through the field this
 * constructor has just assigned, so the field lookup must come before it. unbind works in reverse:
 * it detaches both listeners and clears the field and stored view, then hands off to the
 * superclass; calling it a second time throws.
 */
package com.wellatro.android.app.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

/**
 * Binds the special request field and the save view for SpecialRequestActivity; the superclass
 * binding handles whatever WellatroActivity declares.
 */
public class SpecialRequestActivity_ViewBinding extends WellatroActivity_ViewBinding {
  private SpecialRequestActivity target;

  private View saveSpecialRequestView;

  @UiThread
  public SpecialRequestActivity_ViewBinding(SpecialRequestActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialRequestActivity_ViewBinding(final SpecialRequestActivity target, View source) {
    super(target, source);

    this.target = target;

    target.specialRequestView = Utils.findRequiredViewAsType(source, R.id.special_request, "field 'specialRequestView'", TextView.class);
    View view;
    // The save view gets the click listener; the request field gets the editor-action listener.
    view = Utils.findRequiredView(source, R.id.save_special_request, "method 'onSaveSpecialRequest'");
    saveSpecialRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveSpecialRequest();
      }
    });
    target.specialRequestView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onDoneKeyPressed(p0, p1, p2);
      }
    });
  }

  @Override
  public void unbind() {
    SpecialRequestActivity target = this.target;
    // The target is cleared first, so any later call hits this guard instead of dereferencing
    // views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener is removed before the field is nulled, because once the field is cleared this
    // view can no longer be reached.
    target.specialRequestView.setOnEditorActionListener(null);
    target.specialRequestView = null;

    saveSpecialRequestView.setOnClickListener(null);
    saveSpecialRequestView = null;

    super.unbind();
  }
}
