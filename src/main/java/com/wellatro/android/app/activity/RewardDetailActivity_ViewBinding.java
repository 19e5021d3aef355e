package com.wellatro.android.app.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.wellatro.android.app.R;

/**
 * Binds RewardDetailActivity's eight text views after the superclass has bound its own fields, and
 * on unbind clears them before handing over to the superclass. Each lookup throws if the view is
 * missing or of another type.
 */
public class RewardDetailActivity_ViewBinding extends WellatroActivity_ViewBinding {
  private RewardDetailActivity target;

  @UiThread
  public RewardDetailActivity_ViewBinding(RewardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardDetailActivity_ViewBinding(RewardDetailActivity target, View source) {
    // The superclass binds its fields from the same source view first.
    super(target, source);

    this.target = target;

    target.dateLabel = Utils.findRequiredViewAsType(source, R.id.txt_date_label, "field 'dateLabel'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'date'", TextView.class);
    target.accountLabel = Utils.findRequiredViewAsType(source, R.id.txt_account_label, "field 'accountLabel'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'account'", TextView.class);
    target.milesEarnedLabel = Utils.findRequiredViewAsType(source, R.id.txt_miles_earned_label, "field 'milesEarnedLabel'", TextView.class);
    target.milesEarned = Utils.findRequiredViewAsType(source, R.id.txt_miles_earned, "field 'milesEarned'", TextView.class);
    target.statusLabel = Utils.findRequiredViewAsType(source, R.id.txt_status_label, "field 'statusLabel'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardDetailActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateLabel = null;
    target.date = null;
    target.accountLabel = null;
    target.account = null;
    target.milesEarnedLabel = null;
    target.milesEarned = null;
    target.statusLabel = null;
    target.status = null;

    // The superclass unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
