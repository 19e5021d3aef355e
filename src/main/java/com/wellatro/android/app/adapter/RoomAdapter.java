/*
 * Shows a list of hotel room offers as cards and reports the chosen room to a registered handler.
 * update replaces the backing list and triggers a full rebind. onBindViewHolder fills each card
 * with the description, price, supplement and refundability badges and reward amounts. Tapping the
 * refundability badge opens a popup with the cancellation policy. Before cards are bound or
 * tapped, the caller must set the reward program, the selection handler and the context wrapper,
 * because the binding, click and popup paths read them without null checks.
 */
package com.wellatro.android.app.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.models.SupplementBadgeStyle;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.Room;
import com.wellatro.android.app.response.Supplement;
import com.wellatro.android.app.util.RewardAmountFormatter;
import com.wellatro.android.app.util.RoomPriceFormatter;
import com.wellatro.android.app.view.PromoConfirmationTextView;
import com.wellatro.android.app.view.SupplementBadge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomViewHolder> {

    /**
     * Callback receiving the tapped room and its adapter position. Both the whole card and its
     * select button report through it.
     */
    public interface OnRoomSelectedHandler {
        void onRoomSelected(Room room, int position);
    }

    private Context context;
    /**
     * Used only to resolve the refundability title strings in the popup, so setContextWrapper must
     * run before a refundability badge is tapped.
     */
    private ContextWrapper contextWrapper;
    private final ArrayList<Room> mItems = new ArrayList<>();
    /**
     * Read on every bind by formatRewards, so setRewardProgram must be called before the list is
     * shown.
     */
    private RewardProgram rewardProgram;
    /**
     * Formats the fully-refundable-by date as an abbreviated month followed by a two-digit day.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd");

    private OnRoomSelectedHandler roomSelectedHandler;

    public RoomAdapter(Context context) {
        this.context = context;
    }

    public void setRewardProgram(RewardProgram rewardProgram) {
        this.rewardProgram = rewardProgram;
    }

    public class RoomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.room_description)
        TextView roomDescription;
        @BindView(R.id.room_price)
        TextView roomPrice;
        @BindView(R.id.price_units)
        TextView priceUnits;
        @BindView(R.id.select_room_btn)
        Button selectRoomBtn;
        @BindView(R.id.base_reward_amount)
        TextView baseRewardAmount;
        @BindView(R.id.total_reward_amount)
        TextView totalRewardAmount;
        @BindView(R.id.reward_units)
        TextView rewardUnits;
        @BindView(R.id.refundability_badge)
        SupplementBadge refundabilityBadge;
        @BindView(R.id.supplement_badge)
        SupplementBadge supplementBadge;
        @BindView(R.id.promo_confirmation)
        PromoConfirmationTextView promoConfirmation;

        public RoomViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position can be NO_POSITION while the item is being removed or the
                    // layout is pending. Returning early avoids indexing mItems with -1.
                    int adapterPos = getAdapterPosition();
                    if (adapterPos == RecyclerView.NO_POSITION) {
                        return;
                    }

                    roomSelectedHandler.onRoomSelected(mItems.get(adapterPos), adapterPos);
                }
            });
        }

        /**
         * Same selection path as a tap on the card, but bound to the button and therefore
         * debounced by the binding listener.
         */
        @OnClick(R.id.select_room_btn)
        public void onRoomSelected() {
            int adapterPos = getAdapterPosition();
            if (adapterPos == RecyclerView.NO_POSITION) {
                return;
            }

            roomSelectedHandler.onRoomSelected(mItems.get(adapterPos), adapterPos);
        }
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_card, parent, false);

        return new RoomViewHolder(v);
    }

    /**
     * Returns null instead of throwing when the position is out of range. For example, getItem(5)
     * on a three-room list yields null.
     */
    public Room getItem(int position) {

        Room room = null;

        try {
            room = mItems.get(position);
        } catch (Exception ignored) {
        }

        return room;
    }

    @Override
    public void onBindViewHolder(final RoomViewHolder holder, int position) {
        // The stored program color must be a string Color.parseColor accepts, such as a hex code,
        // or binding throws.
        holder.selectRoomBtn.setTextColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
        final Room room = mItems.get(position);

        holder.roomDescription.setText(room.getDescription());
        holder.roomPrice.setText(RoomPriceFormatter.roomPriceString(room));

        // Every bind resets badges, listeners and visibility, because recycled holders still carry
        // state from the room they showed before.
        formatSupplements(holder, room);
        formatRefundabilityBadge(holder, room);
        formatRewards(holder, room);
    }

    private void formatRefundabilityBadge(RoomViewHolder holder, final Room room) {
        // The badge style follows isRefundable(), while the popup title separately compares
        // getRefundability() with "REFUNDABLE".
        if (room.isRefundable()) {
            holder.refundabilityBadge.setStyle(SupplementBadgeStyle.REFUNDABLE);
        } else {
            holder.refundabilityBadge.setStyle(SupplementBadgeStyle.NON_REFUNDABLE);
        }

        // Captures the room being bound, so a recycled badge opens details for its current room.
        holder.refundabilityBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefundDetails(v, room);
            }
        });
    }

    private void formatSupplements(RoomViewHolder holder, Room room) {
        List<Supplement> supplements = room.getSupplements();
        //only the first supplement is ever displayed

        if (supplements.size() > 0) {
            // Only index 0 is read. For example, a list of BREAKFAST_INCLUDED then HALF_BOARD
            // shows the breakfast badge.
            switch (supplements.get(0)) {
                case ALL_INCLUSIVE:
                    holder.supplementBadge.setStyle(SupplementBadgeStyle.ALL_INCLUSIVE);
                    break;
                case HALF_BOARD:
                    holder.supplementBadge.setStyle(SupplementBadgeStyle.HALF_BOARD);
                    break;
                case FULL_BOARD:
                    holder.supplementBadge.setStyle(SupplementBadgeStyle.FULL_BOARD);
                    break;
                case BREAKFAST_INCLUDED:
                    holder.supplementBadge.setStyle(SupplementBadgeStyle.BREAKFAST_INCLUDED);
                    break;

            }
            holder.supplementBadge.setVisibility(View.VISIBLE);
        } else {
            // An empty list hides the badge entirely instead of leaving a blank placeholder.
            holder.supplementBadge.setVisibility(View.GONE);
        }
    }

    private void showRefundDetails(View v, Room room) {
        // Inflated without a parent because the popup window hosts the view itself.
        View popupView = LayoutInflater.from(context).inflate(R.layout.rm_popup, null);

        Button closeButton = (Button) popupView.findViewById(R.id.popup_close_button);
        TextView titleView = (TextView) popupView.findViewById(R.id.title);
        TextView contentView = (TextView) popupView.findViewById(R.id.content);

        titleView.setText(buildRefundableString(room));
        contentView.setText(room.getCancellationPolicy());

        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // Focusable lets the popup take input focus, so key events such as back go to it instead
        // of the list.
        popupWindow.setFocusable(true);
        popupWindow.setElevation(20f);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Anchoring on the tapped view only supplies its window; the popup is centered in that
        // window with no offset.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    private void formatRewards(RoomViewHolder holder, Room room) {
        int defaultGreen = Color.parseColor(
                WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor());
        // A positive promotion amount switches the card to a layout that shows both the base and
        // the total reward.
        int promoRewards = room.getPromotionRewards();

        holder.rewardUnits.setText(rewardProgram.getUnitsShort());

        // Example: 100 base rewards with a 50 promotion shows a base of 100 and a total of 150,
        // with the units rendered by the formatters, so the separate units label is hidden.
        if (promoRewards > 0) {
            holder.promoConfirmation.setVisibility(View.VISIBLE);
            holder.baseRewardAmount.setVisibility(View.VISIBLE);
            holder.rewardUnits.setVisibility(View.GONE);
            holder.baseRewardAmount.setText(RewardAmountFormatter.baseRewardFormat(context,
                    room.getRewards(), rewardProgram.isGiftCardRewardProgram(),
                    rewardProgram.getUnitsShort()));

            holder.totalRewardAmount.setText(RewardAmountFormatter.totalRewardFormat(
                    room.getRewards()
                            + room.getPromotionRewards(),
                    rewardProgram.isGiftCardRewardProgram(),
                    rewardProgram.getUnitsShort(),
                    defaultGreen));

            holder.promoConfirmation.format(defaultGreen, rewardProgram.getUnitsShort());
        } else {
            // Here promoRewards is 0 or less, so the total is the base reward adjusted by it, and
            // units appear in their own label.
            holder.totalRewardAmount.setText(RewardAmountFormatter.format(room.getRewards()
                    + room.getPromotionRewards(), rewardProgram.isGiftCardRewardProgram()));
            holder.rewardUnits.setText(rewardProgram.getUnitsShort());
            holder.rewardUnits.setVisibility(View.VISIBLE);
            // The promo branch hands the color to totalRewardFormat instead, so this branch sets
            // it directly to keep recycled cards consistent.
            holder.totalRewardAmount.setTextColor(defaultGreen);
            holder.promoConfirmation.setVisibility(View.GONE);
            holder.baseRewardAmount.setVisibility(View.GONE);
        }
    }

    private String buildRefundableString(Room room) {
        String refundable;

        // The comparison ignores case. Any other value, including null, falls through to the
        // non-refundable text.
        if ("REFUNDABLE".equalsIgnoreCase(room.getRefundability())) {
            // getFullyRefundableBy is only read for refundable rooms, so a non-refundable room
            // does not need that date.
            String fullyRefundableBy = simpleDateFormat.format(room.getFullyRefundableBy());
            refundable = contextWrapper.getString(R.string.refundable_until) + " " + fullyRefundableBy;
        } else {
            refundable = contextWrapper.getString(R.string.non_refundable);
        }

        return refundable;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setRoomSelectedHandler(OnRoomSelectedHandler roomSelectedHandler) {
        this.roomSelectedHandler = roomSelectedHandler;
    }

    public void setContextWrapper(ContextWrapper contextWrapper) {
        this.contextWrapper = contextWrapper;
    }

    public void clear() {
        mItems.clear();
        // With an unspecific change notification, RecyclerView rebinds every visible card instead
        // of animating single rows.
        notifyDataSetChanged();
    }

    public void update(List<Room> rooms) {
        // The list is replaced in place instead of reassigned, so mItems stays final and holders
        // keep reading the current contents.
        mItems.clear();
        mItems.addAll(rooms);
        notifyDataSetChanged();
    }
}
