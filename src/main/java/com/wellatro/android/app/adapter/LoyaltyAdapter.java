/*
 * Displays reward programs in a RecyclerView, each as a logo with the program name in the
 * program's primary color shown as a text placeholder until Fresco has set the logo. Items arrive
 * in batches: update appends to the owned list and announces only the inserted range, while clear
 * empties the list. Top-reward programs get different padding around the logo than the others.
 * Clicks are resolved through each holder's current adapter position and passed to the
 * OnClickHandler given to setClickHandler.
 */
package com.wellatro.android.app.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.wellatro.android.app.response.RewardProgram;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyAdapter extends RecyclerView.Adapter<LoyaltyAdapter.RewardProgramViewHolder> {

    private final ArrayList<RewardProgram> mItems = new ArrayList<>();
    /**
     * Used to read the padding dimensions in onBindViewHolder, so it must be non-null before any
     * row is bound.
     */
    public Context context = null;

    public LoyaltyAdapter(Context context) {
        this.context = context;
    }

    public interface OnClickHandler {
        void onItemClick(RewardProgram rewardProgram, int position);
    }

    OnClickHandler clickHandler;


    @Override
    public RewardProgramViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loyalty_item, viewGroup, false);
        return new RewardProgramViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RewardProgramViewHolder holder, int position) {

        RewardProgram rp = mItems.get(position);
        // Visible again on each bind, since a recycled holder may have been hidden by an earlier
        // logo load.
        holder.programName.setVisibility(View.VISIBLE);
        holder.programName.setText(rp.getName());
        // Color.parseColor throws IllegalArgumentException for a color string it cannot read.
        holder.programName.setTextColor(Color.parseColor(rp.getPrimaryColor()));
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                holder.programName.setVisibility(View.GONE);
            }
        };
        // Passing the old controller lets Fresco reuse it when the holder is recycled; the
        // listener hides the name once the final image is set.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(holder.image.getController())
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(rp.getLogo()))
                .build();

        // Top rewards get space4 padding on all four sides and other programs get space padding;
        // the same controller is set in both branches.
        if (mItems.get(position).isTopReward()) {
            holder.image.setPadding(
                    context.getResources().getDimensionPixelOffset(R.dimen.space4),
                    context.getResources().getDimensionPixelOffset(R.dimen.space4),
                    context.getResources().getDimensionPixelOffset(R.dimen.space4),
                    context.getResources().getDimensionPixelOffset(R.dimen.space4));
            holder.image.setController(controller);
        } else {
            holder.image.setPadding(
                    context.getResources().getDimensionPixelOffset(R.dimen.space),
                    context.getResources().getDimensionPixelOffset(R.dimen.space),
                    context.getResources().getDimensionPixelOffset(R.dimen.space),
                    context.getResources().getDimensionPixelOffset(R.dimen.space));

            holder.image.setController(controller);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public void setClickHandler(OnClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void clear() {
        // A full reset notification, since every row is gone.
        mItems.clear();
        notifyDataSetChanged();
    }

    public void update(List<RewardProgram> details) {
        // Example: with 3 items and a batch of 2, the new items land at positions 3 and 4, and
        // notifyItemRangeInserted(3, 2) updates only those rows; passing an already shown list
        // again adds duplicates, so call clear first to replace the list.
        int currentSize = mItems.size();
        mItems.addAll(details);
        notifyItemRangeInserted(currentSize, details.size());
    }

    public class RewardProgramViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.image)
        public SimpleDraweeView image;
        @BindView(R.id.program_name)
        TextView programName;

        public RewardProgramViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read at click time so the reported program matches the row's current place; a
            // NO_POSITION click is ignored.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // clickHandler must be set before the first click.
            LoyaltyAdapter.this.clickHandler.onItemClick(mItems.get(pos), pos);
        }
    }
}
