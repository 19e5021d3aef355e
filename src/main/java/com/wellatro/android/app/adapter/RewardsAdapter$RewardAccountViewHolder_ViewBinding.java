/*
 * Wires a reward row holder to its three text views and releases them again. The constructor looks
 * each view up by id in the row layout and stores it in the holder's public fields; unbind clears
 * those fields and the stored target, so it works only once.
 */
package com.wellatro.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;

public class RewardsAdapter$RewardAccountViewHolder_ViewBinding implements Unbinder {
    private RewardsAdapter.RewardAccountViewHolder target;

    public RewardsAdapter$RewardAccountViewHolder_ViewBinding(RewardsAdapter.RewardAccountViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'type'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'date'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'amount'", TextView.class);
    }

    public void unbind() {
        RewardsAdapter.RewardAccountViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.type = null;
        target.date = null;
        target.amount = null;
    }
}
