/*
 * Binds HotelAmenitiesFragment's amenities field to the ExpandableGridView with that id, throwing
 * if the view is missing or of another type. unbind clears the field, fails on a second call, and
 * then releases the base bindings.
 */
package com.wellatro.android.app.fragment.hotel;

import android.view.View;

import butterknife.internal.Utils;

import com.wellatro.android.app.R;
import com.wellatro.android.app.fragment.BaseFragment_ViewBinding;
import com.wellatro.android.app.view.ExpandableGridView;

public class HotelAmenitiesFragment_ViewBinding extends BaseFragment_ViewBinding {

    private HotelAmenitiesFragment target;

    public HotelAmenitiesFragment_ViewBinding(HotelAmenitiesFragment target, View source) {
        super(target, source);

        this.target = target;

        target.amenities = Utils.findRequiredViewAsType(source, R.id.amenities, "field 'amenities'", ExpandableGridView.class);
    }

    @Override
    public void unbind() {
        HotelAmenitiesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.amenities = null;

        super.unbind();
    }

}
