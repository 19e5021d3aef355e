/*
 * A RecyclerView adapter that shows rooms as boost cards. Each card has a price, an image and a
 * description for its boost level, tinted with the reward program's colour, and a reward total.
 * update copies a new room list in and redraws every card. Binding reads the reward program set
 * through setRewardProgram and the colour stored in shared preferences, so both must be available
 * before the first bind. Tapping a card passes the room and its position to the handler from
 * setRoomSelectedHandler.
 */
package com.wellatro.android.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.Room;
import com.wellatro.android.app.util.RewardAmountFormatter;
import com.wellatro.android.app.util.RoomPriceFormatter;
import com.wellatro.android.app.view.PromoConfirmationTextView;

import java.util.ArrayList;
import java.util.List;

public class BoostAdapter extends RecyclerView.Adapter<BoostAdapter.RoomViewHolder> {

    /**
     * Owned by the adapter; update replaces its contents instead of keeping the caller's list.
     */
    private ArrayList<Room> rooms = new ArrayList<>();

    private Context context;
    private RoomAdapter.OnRoomSelectedHandler roomSelectedHandler;
    private RewardProgram rewardProgram;

    public BoostAdapter(Context context){
        this.context = context;
    }

    public void setRoomSelectedHandler(RoomAdapter.OnRoomSelectedHandler handler) {
        this.roomSelectedHandler = handler;
    }

    public void setRewardProgram(RewardProgram rewardProgram){
        this.rewardProgram = rewardProgram;
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.boost_card, viewGroup, false);
        return new RoomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RoomViewHolder viewHolder, int i) {
        Room room = rooms.get(i);
        // Color.parseColor throws IllegalArgumentException if the stored string cannot be parsed
        // as a colour.
        int programColor = Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor());
        viewHolder.roomPrice.setText(RoomPriceFormatter.roomPriceString(room));
        // A boost level of 0 shows no text, 1 shows the plain boost text, and any other value
        // shows ultra boost; for example, 3 or -1 both fall to the default case.
        switch(room.getBoosted()){
            case 0:
                viewHolder.boostDescription.setText(null);
                viewHolder.boostImage.setImageResource(R.drawable.boost_0);
                break;
            case 1:
                viewHolder.boostDescription.setText(R.string.boost);
                viewHolder.boostImage.setImageResource(R.drawable.boost_1);
                break;
            default:
                viewHolder.boostDescription.setText(R.string.ultra_boost);
                viewHolder.boostImage.setImageResource(R.drawable.boost_2);
        }
        // The tint is applied at every level, so all three boost images are drawn in the program
        // colour.
        viewHolder.boostImage.setColorFilter(programColor);

        formatRewards(viewHolder, room);

    }

    private void formatRewards(RoomViewHolder viewHolder, Room room){
        int programColor = Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor());

        //Display promotion rewards view
        if (room.getPromotionRewards() > 0) {
            viewHolder.promoConfirmation.setVisibility(View.VISIBLE);
            viewHolder.baseRewardAmount.setVisibility(View.VISIBLE);
            viewHolder.rewardUnits.setVisibility(View.GONE);

            viewHolder.baseRewardAmount.setText(RewardAmountFormatter.baseRewardFormat(context,
                                                                                       room.getRewards(),
                                                                                       rewardProgram.isGiftCardRewardProgram(),
                                                                                       rewardProgram.getUnitsShort()));

            // The total includes the promotion; for example, 100 base plus 50 promotion shows 150,
            // with the base shown separately.
            viewHolder.totalRewardAmount.setText(RewardAmountFormatter.totalRewardFormat(room.getRewards() + room.getPromotionRewards(),
                                                                                         rewardProgram.isGiftCardRewardProgram(),
                                                                                         rewardProgram.getUnitsShort(), programColor));
            viewHolder.promoConfirmation.format(programColor, rewardProgram.getUnitsShort());
        }
        else {
            // Here the promotion is zero or negative, so the total is the base rewards plus that
            // value; with 0, only the base is shown.
            viewHolder.totalRewardAmount.setText(RewardAmountFormatter
                    .format(room.getRewards() + room.getPromotionRewards(),
                            rewardProgram.isGiftCardRewardProgram()));
            viewHolder.rewardUnits.setText(rewardProgram.getUnitsShort());
            viewHolder.rewardUnits.setVisibility(View.VISIBLE);
            // The promotion branch sets no text colour directly; its colour is passed into
            // totalRewardFormat instead.
            viewHolder.totalRewardAmount.setTextColor(programColor);
            viewHolder.promoConfirmation.setVisibility(View.GONE);
            viewHolder.baseRewardAmount.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    /**
     * The list is cleared and refilled with a copy, so later changes to the caller's list do not
     * affect the adapter until update is called again.
     */
    public void update(List<Room> rooms) {
        this.rooms.clear();
        this.rooms.addAll(rooms);
        notifyDataSetChanged();
    }

    /**
     * An inner class, so its click listener can read the adapter's room list and selection
     * handler.
     */
    public class RoomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.room_price) TextView roomPrice;
        @BindView(R.id.price_units) TextView priceUnits;
        @BindView(R.id.total_reward_amount) TextView totalRewardAmount;
        @BindView(R.id.reward_units) TextView rewardUnits;
        @BindView(R.id.base_reward_amount) TextView baseRewardAmount;
        @BindView(R.id.promo_confirmation) PromoConfirmationTextView promoConfirmation;
        @BindView(R.id.boost_description) TextView boostDescription;
        @BindView(R.id.boost_image) ImageView boostImage;



        public RoomViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The position is NO_POSITION when the item was removed or a layout pass is
                    // still pending; returning here avoids rooms.get(-1).
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Room selectedRoom = rooms.get(position);
                    roomSelectedHandler.onRoomSelected(selectedRoom, position);
                }
            });
        }




    }
}
