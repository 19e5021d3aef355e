/*
 * Attaches the info window adapter's fields to the views of an inflated info window and detaches
 * them again. The constructor finds each of the nine views by id in the source view and stores it
 * on the target. unbind nulls every field and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.wellatro.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellatro.android.app.R;

public class RocketInfoWindowAdapter_ViewBinding implements Unbinder {
    private RocketInfoWindowAdapter target;

    public RocketInfoWindowAdapter_ViewBinding(RocketInfoWindowAdapter target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type, and the quoted text names the field in that error.
        target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", SimpleDraweeView.class);
        target.hotelName = Utils.findRequiredViewAsType(source, R.id.hotel_name, "field 'hotelName'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.totalRewardAmount = Utils.findRequiredViewAsType(source, R.id.total_reward_amount, "field 'totalRewardAmount'", TextView.class);
        target.avgNightDesc = Utils.findRequiredViewAsType(source, R.id.avg_night_desc, "field 'avgNightDesc'", TextView.class);
        target.pointUnits = Utils.findRequiredViewAsType(source, R.id.point_units, "field 'pointUnits'", TextView.class);
        target.baseRewardAmount = Utils.findRequiredViewAsType(source, R.id.base_reward_amount, "field 'baseRewardAmount'", TextView.class);
        target.sponsoredTextView = Utils.findRequiredViewAsType(source, R.id.sponsored, "field 'sponsoredTextView'", TextView.class);
    }

    /**
     * Reading and clearing the target before the field writes makes a repeated call fail instead
     * of touching the adapter again.
     */
    public void unbind() {
        RocketInfoWindowAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.thumb = null;
        target.hotelName = null;
        target.address = null;
        target.price = null;
        target.totalRewardAmount = null;
        target.avgNightDesc = null;
        target.pointUnits = null;
        target.baseRewardAmount = null;
        target.sponsoredTextView = null;
    }
}
