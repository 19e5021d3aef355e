/*
 * Lists amenity names in a plain AdapterView, one inflated row per amenity. The first time a row
 * is created, a Holder is stored in its tag; a recycled row reuses its Holder, so each call only
 * needs to update the text.
 */
package com.wellatro.android.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.android.app.R;
import com.wellatro.android.app.response.search.Amenity;

import java.util.List;

public class AmenitiesAdapter extends BaseAdapter {

    /**
     * The caller's list is used directly without copying, so later changes to it show up on the
     * next redraw.
     */
    List<Amenity> amenities;

    public AmenitiesAdapter(List<Amenity> amenities) {
        this.amenities = amenities;
    }

    @Override
    public int getCount() {
        return amenities.size();
    }

    @Override
    public Amenity getItem(int i) {
        return amenities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id of 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null){
            // A new row is inflated only when there is no view to recycle, and it is attached to
            // the parent only for layout parameters.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.amenity, viewGroup, false);
            view.setTag(new Holder(view));
        }

        ((Holder)view.getTag()).textView.setText(getItem(i).getName());

        return view;
    }

    /**
     * An inner class holding the row's TextView, filled in by ButterKnife when the Holder is
     * created.
     */
    public class Holder{
        @BindView(R.id.text) TextView textView;

        View itemView;

        public Holder(View v) {
            this.itemView = v;
            ButterKnife.bind(this, v);
        }
    }
}
