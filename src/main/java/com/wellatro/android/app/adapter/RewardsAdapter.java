/*
 * Shows a list of rewards in a RecyclerView and reports row taps. setRewards copies the given list
 * into the adapter's own list and rebinds every row. Each bound row shows a title, a short
 * creation date and a formatted amount. Row holders are inner instances, so their tap listener
 * reads the adapter's current list and click handler directly.
 */
package com.wellatro.android.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.android.app.R;
import com.wellatro.android.app.response.Reward;
import com.wellatro.android.app.response.RewardType;
import com.wellatro.android.app.util.StringUtils;
import com.wellatro.android.app.util.TimeUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.RewardAccountViewHolder> {

    /**
     * Owned copy that setRewards replaces as a whole, so later changes to the caller's list are
     * not seen here.
     */
    private final ArrayList<Reward> items = new ArrayList<>();
    OnClickHandler clickHandler;

    @Override
    public RewardAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rewards_item, parent, false);
        return new RewardAccountViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RewardAccountViewHolder holder, int position) {
        Reward reward = items.get(position);

        // The hotel name is used only when the reward is a reservation and both the reservation
        // and its hotel exist; every other case falls back to the label for the reward type.
        if (RewardType.RESERVATION.equals(reward.getType()) && reward.getReservation() != null  && reward.getReservation().getHotel() != null) {
            holder.type.setText(reward.getReservation().getHotel().getName());
        } else {
            holder.type.setText(StringUtils.getStringForRewardType(holder.type.getContext(), reward.getType()));
        }
        holder.date.setText(TimeUtil.formatShort(reward.getDateCreated()));
        // Formats with grouping for the device locale; for example, 12345 becomes "12,345" in a US
        // locale.
        String amount = NumberFormat.getNumberInstance().format(reward.getAmount());
        holder.amount.setText(amount);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickHandler(OnClickHandler handler) {
        clickHandler = handler;
    }

    public interface OnClickHandler {
        void onItemClick(Reward item, int position);
    }

    public class RewardAccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_type) public TextView type;
        @BindView(R.id.txt_date) public TextView date;
        @BindView(R.id.txt_amount) public TextView amount;

        public RewardAccountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition maps the holder to the current data and is NO_POSITION while the
            // row is being removed or the data is changing, in which case the tap is dropped.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The handler must be set through setClickHandler before any row is tapped.
            clickHandler.onItemClick(items.get(position), position);
        }
    }

    public void setRewards(List<Reward> rewards) {
        items.clear();
        items.addAll(rewards);
        notifyDataSetChanged();
    }
}
