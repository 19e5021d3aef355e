/*
 * Shows the user's loyalty reward accounts in a RecyclerView, one row per account with the
 * holder's name, the displayed account number, a default label and the reward program's logo.
 * setRewardAccounts replaces the adapter's own list and refreshes every row, and onBindViewHolder
 * reads from that list by position. Each holder's click listener looks the account up again by its
 * current adapter position and passes it to the registered OnClickHandler. The program name text
 * shows until Fresco reports the logo as set, and is then hidden.
 */
package com.wellatro.android.app.adapter;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.wellatro.android.app.R;
import com.wellatro.android.app.response.RewardAccount;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyAccountsAdapter extends RecyclerView.Adapter<LoyaltyAccountsAdapter.RewardAccountViewHolder>{
    
    /**
     * Owned list, changed only through setRewardAccounts; because it is final, holders and the
     * adapter always work on the same instance.
     */
    private final ArrayList<RewardAccount> items = new ArrayList<>();


    
    public interface OnClickHandler {
        void onItemClick(RewardAccount account, int position);
    }

    /**
     * Must be set through setClickHandler before any row is clicked, because onClick calls it
     * without a check.
     */
    OnClickHandler clickHandler;


    @Override
    public RewardAccountViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loyalty_account_item, viewGroup, false);
        return new RewardAccountViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RewardAccountViewHolder holder, int position) {

        RewardAccount account = items.get(position);
        // Built from a string resource that takes the first and last name as arguments, so the
        // word order follows the resource.
        String name = holder.name.getResources().getString(R.string.first_last_name, account.getFirstName(), account.getLastName());
        holder.name.setText(name);
        holder.account.setText(account.getDisplayedAccountNumber());
        holder.txtDefault.setVisibility((account.isDefault())?View.VISIBLE:View.GONE);
        // Reset to visible on each bind, because a recycled holder may still have it hidden from
        // an earlier logo load.
        holder.programName.setVisibility(View.VISIBLE);
        holder.programName.setText(account.getRewardProgram().getName());

        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Runs once the logo is in place and hides the text that was shown while it
                // loaded.
                holder.programName.setVisibility(View.GONE);
            }
        };
        // Passing the holder's current controller lets Fresco reuse it when a recycled row is
        // rebound.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(holder.image.getController())
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(account.getRewardProgram().getLogo()))
                .build();
        holder.image.setController(controller);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setClickHandler(OnClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public class RewardAccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.txt_name) public TextView name;
        @BindView(R.id.txt_account) public TextView account;
        @BindView(R.id.txt_default) public TextView txtDefault;
        @BindView(R.id.program_name)
        public TextView programName;
        @BindView(R.id.image) public SimpleDraweeView image;

        public RewardAccountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, not bind time, so rows inserted or removed since
            // binding do not shift which account is reported; NO_POSITION means the holder is no
            // longer tied to an item.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            LoyaltyAccountsAdapter.this.clickHandler.onItemClick(items.get(pos), pos);
        }
    }

    public void setRewardAccounts(List<RewardAccount> rewardAccounts) {
        items.clear();
        items.addAll(rewardAccounts);
        // A full refresh, since the new list may differ in any row.
        notifyDataSetChanged();

    }
}
