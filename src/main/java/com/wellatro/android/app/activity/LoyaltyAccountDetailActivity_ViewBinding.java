/*
 * Binds LoyaltyAccountDetailActivity's views to its fields and wires its three handlers, then
 * undoes this in unbind. After the parent binding runs, the constructor looks up each required
 * view by id. It routes checked changes on the default switch to onSetDefaultCheck, taps on the
 * save button to onSave and taps on the default label to onDefaultClicked. Each listener-bearing
 * view is kept in a private field so unbind can detach it. unbind may run only once and calls the
 * parent's unbind last.
 */
package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

/**
 * Butter Knife Bindings for {@link LoyaltyAccountDetailActivity}
 */
public class LoyaltyAccountDetailActivity_ViewBinding extends WellatroActivity_ViewBinding {
  /**
   * Activity receiving the fields; it is set to null in unbind to mark the bindings as cleared.
   */
  private LoyaltyAccountDetailActivity target;

  /**
   * Default label view, kept only to remove its click listener; it has no field on the activity.
   */
  private View view2131296953;

  private View view2131296887;

  private View view2131296385;

  /**
   * Uses the window's decor view as the source, so ids are searched across the whole window.
   */
  public LoyaltyAccountDetailActivity_ViewBinding(LoyaltyAccountDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoyaltyAccountDetailActivity_ViewBinding(final LoyaltyAccountDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.nameLabel = Utils
        .findRequiredViewAsType(source, R.id.txt_holder_name_label, "field 'nameLabel'", TextView.class);
    target.name = Utils
        .findRequiredViewAsType(source, R.id.txt_holder_name, "field 'name'", TextView.class);
    target.accountLabel = Utils
        .findRequiredViewAsType(source, R.id.txt_account_label, "field 'accountLabel'", TextView.class);
    target.account = Utils
        .findRequiredViewAsType(source, R.id.txt_account, "field 'account'", TextView.class);
    target.milesEarnedLabel = Utils
        .findRequiredViewAsType(source, R.id.txt_miles_earned_label, "field 'milesEarnedLabel'", TextView.class);
    target.milesEarned = Utils
        .findRequiredViewAsType(source, R.id.txt_miles_earned, "field 'milesEarned'", TextView.class);
    target.pendingMilesLabel = Utils
        .findRequiredViewAsType(source, R.id.txt_pending_miles_label, "field 'pendingMilesLabel'", TextView.class);
    target.pendingMiles = Utils
        .findRequiredViewAsType(source, R.id.txt_pending_miles, "field 'pendingMiles'", TextView.class);
    // Looked up once as a plain View because the switch is both a field and the source of checked
    // changes.
    View view = Utils.findRequiredView(source, R.id.switch_default, "field 'switchDefault' and method 'onSetDefaultCheck'");
    target.switchDefault = Utils
        .castView(view, R.id.switch_default, "field 'switchDefault'", SwitchCompat.class);
    view2131296887 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSetDefaultCheck();
      }
    });
    target.bottomBar = Utils
        .findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSave'");
    target.btnSave = Utils
        .castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131296385 = view;
    // The debouncing listener passes one of several rapid taps to onSave.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    // Bound only for its click handler, so no activity field is assigned.
    view = Utils
        .findRequiredView(source, R.id.txt_default, "method 'onDefaultClicked'");
    view2131296953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDefaultClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoyaltyAccountDetailActivity target = this.target;
    // A second unbind call fails instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.nameLabel = null;
    target.name = null;
    target.accountLabel = null;
    target.account = null;
    target.milesEarnedLabel = null;
    target.milesEarned = null;
    target.pendingMilesLabel = null;
    target.pendingMiles = null;
    target.switchDefault = null;
    target.bottomBar = null;
    target.btnSave = null;

    ((CompoundButton) view2131296887).setOnCheckedChangeListener(null);
    view2131296887 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296953.setOnClickListener(null);
    view2131296953 = null;

    // The parent clears its own bindings after this class has released its views.
    super.unbind();
  }
}
