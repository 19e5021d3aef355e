/*
 * Shows a hotel's amenities in an expandable grid. newInstance stores the hotel as JSON in the
 * arguments, and onCreate parses it into a private copy. Once the grid view is bound, onCreateView
 * passes the hotel's amenities list to an AmenitiesAdapter and shows the grid expanded.
 */
package com.wellatro.android.app.fragment.hotel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.wellatro.android.app.R;
import com.wellatro.android.app.adapter.AmenitiesAdapter;
import com.wellatro.android.app.fragment.BaseFragment;
import com.wellatro.android.app.response.search.Hotel;
import com.wellatro.android.app.util.GsonUtil;
import com.wellatro.android.app.view.ExpandableGridView;

public class HotelAmenitiesFragment extends BaseFragment {
    private static final String CURRENT_HOTEL = "current_hotel";
    @BindView(R.id.amenities)
    ExpandableGridView amenities;
    private Hotel hotel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing hotel string leaves hotel null, and then the grid is left untouched.
        String hotelString = getArguments().getString(CURRENT_HOTEL);
        hotel = GsonUtil.gson().fromJson(hotelString, Hotel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // This must follow super.onCreateView, because the amenities field is a bound view.
        setAmenities();

        return view;
    }

    private void setAmenities() {
        if (hotel != null) {
            AmenitiesAdapter amenitiesAdapter = new AmenitiesAdapter(hotel.getAmenities());
            amenities.setAdapter(amenitiesAdapter);
            amenities.setExpanded(true);
            amenities.setVisibility(View.VISIBLE);
            amenities.setExpanded(true);
        }
    }

    /**
     * onCreate depends on the JSON argument written here, so create the fragment through this
     * method.
     */
    public static HotelAmenitiesFragment newInstance(final Hotel hotel) {
        Bundle args = new Bundle();
        args.putString(CURRENT_HOTEL, GsonUtil.gson().toJson(hotel));

        HotelAmenitiesFragment hotelAmenitiesFragment = new HotelAmenitiesFragment();
        hotelAmenitiesFragment.setArguments(args);
        return hotelAmenitiesFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hotel_amenities;
    }
}
