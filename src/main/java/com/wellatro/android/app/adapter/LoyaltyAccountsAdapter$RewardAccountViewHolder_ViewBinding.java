/*
 * Connects a LoyaltyAccountsAdapter.RewardAccountViewHolder to its row view. It finds the name,
 * account number, default label, program name and logo views by id and assigns them to the
 * holder's fields, and the quoted field name is used in the error raised when a required view is
 * missing or of the wrong type. unbind releases all five references and may run only once; a
 * second call finds the target already cleared and throws IllegalStateException.
 */
package com.wellatro.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellatro.android.app.R;

public class LoyaltyAccountsAdapter$RewardAccountViewHolder_ViewBinding implements Unbinder {
  private LoyaltyAccountsAdapter.RewardAccountViewHolder target;

  public LoyaltyAccountsAdapter$RewardAccountViewHolder_ViewBinding(LoyaltyAccountsAdapter.RewardAccountViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'name'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'account'", TextView.class);
    target.txtDefault = Utils.findRequiredViewAsType(source, R.id.txt_default, "field 'txtDefault'", TextView.class);
    target.programName = Utils.findRequiredViewAsType(source, R.id.program_name, "field 'programName'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    LoyaltyAccountsAdapter.RewardAccountViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.account = null;
    target.txtDefault = null;
    target.programName = null;
    target.image = null;
  }
}
