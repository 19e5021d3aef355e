/*
 * Stand-in for it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter (recyclerview
 * animators, not served): wraps an adapter, hands every call and change on to it, and slides each
 * item up from the bottom of the RecyclerView the first time it is bound.
 */
package it.gmariotti.recyclerview.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SlideInBottomAnimatorAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private static final long DURATION = 300;

    private final RecyclerView.Adapter<T> adapter;
    private final RecyclerView recyclerView;
    private int lastAnimated = -1;

    public SlideInBottomAnimatorAdapter(RecyclerView.Adapter<T> adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                lastAnimated = -1;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        adapter.onBindViewHolder(holder, position);
        holder.itemView.animate().cancel();
        if (position > lastAnimated) {
            lastAnimated = position;
            holder.itemView.setTranslationY(recyclerView.getMeasuredHeight());
            holder.itemView.animate().translationY(0).setDuration(DURATION).start();
        } else {
            holder.itemView.setTranslationY(0);
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }
}
