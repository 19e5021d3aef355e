/*
 * Shows a vertical list of location choices: an optional current-location row on top, then either
 * the current place suggestions or, when there are none, the recent searches. The outer view owns
 * the two lists and the searchNearbyHidden flag, and ResultsAdapter reads them directly on every
 * count, type and bind call. Each setter therefore calls notifyDataSetChanged right after changing
 * them. Row taps go to the single Callback, and suggestion and recent-search taps are also
 * reported through RMTrackerEvents.
 */
package com.wellatro.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.android.app.R;
import com.wellatro.android.app.response.search.PlaceSuggestion;
import com.wellatro.android.app.response.search.RecentSearch;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GsonUtil;
import com.wellatro.android.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResults extends FrameLayout {
    private static final String TAG = "SearchResults";

    private ResultsAdapter adapter;
    private List<PlaceSuggestion> placeSuggestions;
    private List<RecentSearch> recentSearches;
    private Callback callback;
    private boolean searchNearbyHidden = false;

    @BindView(R.id.result_list) RecyclerView resultList;

    public SearchResults(Context context) {
        this(context, null);
    }

    public SearchResults(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResults(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as root attaches the layout and returns this view, so the bind fills
        // resultList before the lines below use it.
        ButterKnife.bind(inflate(context, R.layout.merge_search_results, this));
        placeSuggestions = new ArrayList<>();
        recentSearches = new ArrayList<>();
        adapter = new ResultsAdapter();
        resultList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 1);
        decoration.setDivider(ContextCompat.getDrawable(getContext(), R.drawable.divider_places));
        resultList.addItemDecoration(decoration);
        resultList.setAdapter(adapter);
    }

    /**
     * Stores the caller's list itself, not a copy. It must not be null, because getItemCount calls
     * isEmpty on it. A non-empty list replaces the recent searches on screen.
     */
    public void updateResults(List<PlaceSuggestion> suggestions) {
        this.placeSuggestions = suggestions;
        adapter.notifyDataSetChanged();
    }

    public void clearResults() {
        // Empties the list object last passed to updateResults, so the caller's list is cleared
        // too; afterwards the recent searches show again.
        placeSuggestions.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Must not be null, since getItemCount reads its size whenever the suggestions are empty.
     */
    public void setRecentSearches(List<RecentSearch> recentSearches) {
        this.recentSearches = recentSearches;
        adapter.notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Hiding the header removes row 0 and shifts every other row up by one, so the whole list is
     * rebound.
     */
    public void setSearchNearbyHidden(boolean hidden) {
        this.searchNearbyHidden = hidden;
        adapter.notifyDataSetChanged();
    }

    class ResultsAdapter extends RecyclerView.Adapter {
        /**
         * Any view type other than the item and recent types inflates the header row in
         * onCreateViewHolder.
         */
        private static final int VIEW_TYPE_HEADER = 100;
        private static final int VIEW_TYPE_ITEM = 200;
        private static final int VIEW_TYPE_RECENT_SEARCH = 300;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;

            if (viewType == VIEW_TYPE_RECENT_SEARCH) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_search_item, parent, false);
                viewHolder = new RecentItemHolder(view);
            } else if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_item, parent, false);
                viewHolder = new ItemHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_location, parent, false);
                viewHolder = new HeaderHolder(view);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Turns the adapter position into a list index. For example, with the header shown, no
            // suggestions and three recent searches there are four rows, and row 2 binds
            // recentSearches.get(1). The header row gets -1 here, but it matches neither branch
            // below, so nothing is bound for it.
            if (!searchNearbyHidden) {
                --position;
            }
            if (viewHolder instanceof ItemHolder) {
                final PlaceSuggestion placeSuggestion = placeSuggestions.get(position);
                final ItemHolder holder = (ItemHolder) viewHolder;
                holder.location.setText(placeSuggestion.getDescription());
                // The listener is set on every bind because holders are recycled. It captures this
                // row's suggestion, so a reused view never reports an earlier one. Tracking is
                // sent before the callback.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RMTrackerEvents.trackStructuredEvent("SearchResults", "searchItemClick", null, placeSuggestion.getDescription());
                        if (callback != null) {
                            callback.onSelectItem(placeSuggestion);
                        }
                    }
                });
            } else if (viewHolder instanceof RecentItemHolder) {
                final RecentSearch recentSearch = recentSearches.get(position);
                if (recentSearch.getPlace() != null) {
                    RecentItemHolder holder = (RecentItemHolder) viewHolder;
                    holder.location.setText(recentSearch.getPlace().getName());
                    String checkIn = TimeUtil.formatExtraShortLocale(recentSearch.getCheckIn());
                    String checkOut = TimeUtil.formatExtraShortLocale(recentSearch.getCheckOut());
                    // getQuantityString picks the plural form for the count by the locale's rules
                    // and also formats the count into it; for example, 2 rooms uses the plural
                    // form with 2 filled in.
                    String rooms = viewHolder.itemView.getContext().getResources().getQuantityString(R.plurals.rooms, recentSearch.getNumberOfRooms(), recentSearch.getNumberOfRooms());
                    String guests = viewHolder.itemView.getContext().getResources().getQuantityString(R.plurals.guests, recentSearch.getNumberOfAdults(), recentSearch.getNumberOfAdults());
                    holder.details.setText(rooms + " | " + guests);
                    String dateRange = viewHolder.itemView.getResources().getString(R.string.dates, checkIn, checkOut);
                    holder.dates.setText(dateRange);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Here the callback runs before the tracking event, whose last
                            // argument is the whole recent search serialized to JSON.
                            if (callback != null) {
                                callback.onRecentSelection(recentSearch);
                            }
                            if (recentSearch != null) {
                                RMTrackerEvents.trackStructuredEvent(
                                        "SearchResults",
                                        "recentSearchItemClick",
                                        null,
                                        GsonUtil.gson().toJson(recentSearch));
                            }
                        }
                    });
                } else {
                    // A recent search without a place blanks all three fields and drops the
                    // listener, so a recycled holder shows no text from its previous row and
                    // ignores taps.
                    RecentItemHolder holder = (RecentItemHolder) viewHolder;
                    holder.location.setText(null);
                    holder.details.setText(null);
                    holder.dates.setText(null);
                    viewHolder.itemView.setOnClickListener(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            // headerOffset adds one row for the current-location header unless it is hidden;
            // onBindViewHolder subtracts the same offset from the position
            int headerOffset = (searchNearbyHidden) ? 0 : 1;
            // Suggestions take precedence: recent searches are counted only while the suggestion
            // list is empty, matching getItemViewType.
            return headerOffset + (placeSuggestions.isEmpty() ? recentSearches.size() : placeSuggestions.size());
        }

        @Override
        public int getItemViewType(int position) {
            // Every non-header row gets the same type, chosen by whether the suggestions are
            // empty, so the list never mixes suggestions and recent searches.
            if (position == 0 && !searchNearbyHidden) {
                return VIEW_TYPE_HEADER;
            } else {
                return placeSuggestions.isEmpty() ? VIEW_TYPE_RECENT_SEARCH : VIEW_TYPE_ITEM;
            }
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);

            // The header binds nothing per position, so its click listener is set once here; it
            // reaches whichever callback is set at tap time.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onSelectCurrentLocation();
                    }
                }
            });
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.location)
        TextView location;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class RecentItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.dates)
        TextView dates;
        @BindView(R.id.details)
        TextView details;

        public RecentItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives row taps. Taps are dropped while no callback is set.
     */
    public interface Callback {
        /**
         * Called only from the header row.
         */
        void onSelectCurrentLocation();
        void onSelectItem(PlaceSuggestion item);
        /**
         * Rows whose search has no place get no listener, so this always receives a search with a
         * place.
         */
        void onRecentSelection(RecentSearch recentSearch);
    }
}
