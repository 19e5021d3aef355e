/*
 * Shows hotel reservations in a RecyclerView, one row per Reservation, and how the row's address
 * line looks depends on one type set for the whole adapter through setType. setReservations
 * replaces the list and redraws it, and onBindViewHolder fills each row's text and image. A click
 * on a row reaches the optional handler with the reservation and its position. Upcoming rows show
 * the hotel's first address line, and cancelled rows show a red label. Completed rows show the
 * reward amount on a background tinted with a color read from shared preferences.
 */
package com.wellatro.android.app.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.response.Reservation;
import com.wellatro.android.app.util.TimeUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ReservationsAdapter extends RecyclerView.Adapter<ReservationsAdapter.ReservationViewHolder> {

    public static final int TYPE_UPCOMING = 1;
    public static final int TYPE_COMPLETED = 2;
    public static final int TYPE_CANCELLED = 3;

    /**
     * Applies to every row, since getItemViewType returns it whatever the position; if setType is
     * never called it stays 0 and rows take the default (upcoming) branch.
     */
    private int type;

    /**
     * Filled only by setReservations; positions from the RecyclerView index straight into it.
     */
    private final ArrayList<Reservation> items = new ArrayList<>();
    /**
     * May be null, in which case row clicks are ignored.
     */
    OnClickHandler clickHandler;

    public ReservationsAdapter() {
    }

    public class ReservationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_hotel_name)
        public TextView hotelName;
        @BindView(R.id.txt_address)
        public TextView address;
        @BindView(R.id.txt_date)
        public TextView date;
        @BindView(R.id.txt_nights)
        public TextView nights;
        @BindView(R.id.txt_code)
        public TextView code;
        @BindView(R.id.image)
        public SimpleDraweeView image;
        @BindView(R.id.shimmer_view_container)
        ShimmerFrameLayout shimmerFrameLayout;

        public ReservationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder itself handles clicks on the whole row and maps them back to a list item.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position can be NO_POSITION while the row is being removed or the data is
            // changing, which the check below filters out.
            int index = getAdapterPosition();

            if (clickHandler != null && index != RecyclerView.NO_POSITION) {
                clickHandler.onItemClick(items.get(index) , index);
            }
        }
    }

    public interface OnClickHandler {
        void onItemClick(Reservation reservation, int index);
    }

    @Override
    public ReservationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reservation_item, parent, false);
        return new ReservationViewHolder(view);
    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        return this.type;
    }

    @Override
    public void onBindViewHolder(ReservationViewHolder holder, int position) {
        Reservation reservation = items.get(position);
        // Stops the placeholder shimmer once real data is bound to the row.
        holder.shimmerFrameLayout.stopShimmerAnimation();
        // Any exception from this chain, such as a hotel with no main image, leaves the
        // placeholder background for missing images instead.
        try {
            holder.image.setImageURI(reservation.getHotel().getMainImage().getUrl());
        } catch (Exception e) {
            holder.image.setBackground(ContextCompat.getDrawable(WellatroApp.getAppContext(), R.drawable.thumb_missing_image));
        }
        holder.hotelName.setText(reservation.getHotel().getName());
        holder.date.setText(TimeUtil.formatLocale(reservation.getCheckIn()));
        holder.code.setText(reservation.getCode());
        // The count is passed both to pick the plural form and as the format argument, so 1
        // selects the singular string and 3 the plural, each showing the number.
        String nights = holder.itemView.getResources().getQuantityString(R.plurals.nights, reservation.getNumberOfNights(), reservation.getNumberOfNights());
        holder.nights.setText(nights);

        // Because the type is adapter-wide, every row takes the same branch here.
        switch (getItemViewType(position)) {
            case TYPE_CANCELLED:
                holder.address.setTextAppearance(R.style.Text_Red_Small);
                holder.address.setText(holder.itemView.getResources().getString(R.string.cancelled));
                break;
            case TYPE_COMPLETED:
                holder.address.setTextAppearance(R.style.Text_White_Small);
                // base drawable
                Drawable background = ContextCompat.getDrawable(WellatroApp.getAppContext(),
                            R.drawable.rm_brand_rounded_bg);
                // Only these three drawable classes get tinted; any other kind is used unchanged.
                // The stored color string is parsed with Color.parseColor, which expects a form
                // such as #RRGGBB.
                if (background instanceof ShapeDrawable) {
                    // cast to 'ShapeDrawable'
                    ShapeDrawable shapeDrawable = (ShapeDrawable) background;
                    shapeDrawable.getPaint().setColor(Color.parseColor(
                            WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
                } else if (background instanceof GradientDrawable) {
                    // cast to 'GradientDrawable'
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    gradientDrawable.setColor(Color.parseColor(
                            WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
                } else if (background instanceof ColorDrawable) {
                    ColorDrawable colorDrawable = (ColorDrawable) background;
                    colorDrawable.setColor(Color.parseColor(
                            WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
                }
                holder.address.setBackground(background);
                // Formats with the default locale's grouping, so 12500 becomes 12,500 in a US
                // locale before it is inserted into the miles string.
                String miles = NumberFormat.getNumberInstance().format(reservation.getTotalRewardAmount());
                holder.address.setText(holder.itemView.getResources().getString(R.string.miles_text, miles));
                break;
            case TYPE_UPCOMING:
            // Also covers type 0 and any unknown type.
            default:
                holder.address.setText(reservation.getHotel().getAddress().getLine1());
                break;
        }
    }

    @Override
    public void onViewRecycled(ReservationViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the image on recycle stops a reused row from briefly showing the previous
        // hotel's picture.
        holder.image.setImageURI((String)null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickHandler(OnClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setReservations(List<Reservation> reservations) {
        items.clear();
        items.addAll(reservations);
        // Redraws every row with no per-item change animations, since the whole list was replaced.
        notifyDataSetChanged();
    }
}
