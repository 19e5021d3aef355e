/*
 * Connects HotelAboutFragment's annotated view fields to views in an inflated layout and wires the
 * map_it view's clicks to mapIt. The constructor looks up each view by id and assigns it to the
 * fragment. unbind later reverses this, clearing the fields and the click listener before the base
 * class clears its own bindings.
 */
package com.wellatro.android.app.fragment.hotel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellatro.android.app.R;
import com.wellatro.android.app.fragment.BaseFragment_ViewBinding;
import com.wellatro.android.app.view.PromoConfirmationTextView;

public class HotelAboutFragment_ViewBinding extends BaseFragment_ViewBinding {

    private HotelAboutFragment target;

    private View mapItView;

    public HotelAboutFragment_ViewBinding(final HotelAboutFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the layout or the view has a
        // different type; the quoted text names the field in that error.
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.pointsLabel = Utils.findRequiredViewAsType(source, R.id.points_label, "field 'pointsLabel'", TextView.class);
        target.starsLabel = Utils.findRequiredViewAsType(source, R.id.stars_label, "field 'starsLabel'", TextView.class);
        target.totalRewardAmount = Utils.findRequiredViewAsType(source, R.id.total_reward_amount, "field 'totalRewardAmount'", TextView.class);
        target.baseRewardAmount = Utils.findRequiredViewAsType(source, R.id.base_reward_amount, "field 'baseRewardAmount'", TextView.class);
        target.promoConfirmation = Utils.findRequiredViewAsType(source, R.id.promo_confirmation, "field 'promoConfirmation'", PromoConfirmationTextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.starsContainer = Utils.findRequiredViewAsType(source, R.id.stars, "field 'starsContainer'", LinearLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.map_it, "method 'mapIt'");
        mapItView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap launches the map only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mapIt();
            }
        });
    }

    @Override
    public void unbind() {
        HotelAboutFragment target = this.target;
        // A second unbind call fails here instead of silently running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment outlive its views without keeping them alive.
        target.address = null;
        target.pointsLabel = null;
        target.starsLabel = null;
        target.totalRewardAmount = null;
        target.baseRewardAmount = null;
        target.promoConfirmation = null;
        target.description = null;
        target.starsContainer = null;

        // Removing the listener drops the view's reference to the anonymous class, which holds the
        // fragment.
        mapItView.setOnClickListener(null);
        mapItView = null;

        super.unbind();
    }

}
