/*
 * Feeds a RecyclerView with hotel search results and backs the list's sorting and filtering. A
 * SearchResponse handed to setSearchResponse supplies the result list, which is shared with the
 * response and a name filter, and creates the ResultsFilter; the sort methods reorder that shared
 * list in place and then rerun the filter. While loading the adapter shows five shimmering
 * placeholder cells, an empty or null list shows one empty-state cell, and otherwise each result
 * binds to a hotel cell with image, rating, price, rewards, sponsorship and affiliate markers.
 * User actions and state changes reach the screen through the HotelListener.
 */
package com.wellatro.android.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.model.LatLng;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.search.Hotel;
import com.wellatro.android.app.response.search.SearchResponse;
import com.wellatro.android.app.response.search.SearchResult;
import com.wellatro.android.app.response.search.SponsoredListing;
import com.wellatro.android.app.util.HotelNameFilter;
import com.wellatro.android.app.util.ResultsFilter;
import com.wellatro.android.app.util.RewardAmountFormatter;
import com.wellatro.android.app.util.comparator.DistanceComparator;
import com.wellatro.android.app.util.comparator.PriceComparator;
import com.wellatro.android.app.util.comparator.RankingComparator;
import com.wellatro.android.app.view.PromoConfirmationTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResultsAdapter extends RecyclerView.Adapter implements Filterable {
    private static final String TAG = "ResultsAdapter";

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; any code
     * other than VIEW_TYPE_EMPTY inflates a hotel cell.
     */
    private static final int VIEW_TYPE_ITEM = 100;
    private static final int VIEW_TYPE_EMPTY = 200;

    /**
     * The list being displayed; after setSearchResponse it is the same list object as the
     * response's results, so sorting the response reorders what is shown.
     */
    private List<SearchResult> resultList;
    private Context context;
    private HotelListener hotelListener;
    /**
     * While true, getItemCount reports five placeholder rows and binding stops after starting the
     * shimmer.
     */
    private boolean isLoading;
    private SearchResponse searchResponse;
    private ResultsFilter resultsFilter;
    private HotelNameFilter hotelNameFilter;
    /**
     * Read once from shared preferences at construction; chooses between the per-night lowest
     * price and an all-in total in onBindViewHolder.
     */
    private final boolean isAllInclusivePricing;

    /**
     * Drops only the listener; the EmptyView buttons and getItemCount check it for null, while
     * other paths call it directly.
     */
    public void removeListeners() {
        hotelListener = null;
    }

    public ResultsAdapter(Context context, HotelListener hotelListener) {
        this.context = context;
        this.hotelListener = hotelListener;
        isAllInclusivePricing = WellatroApp.getSharedPreferences().getAIPDefaultCurrency();
    }

    /**
     * A non-null response replaces the list, the name filter and the results filter together so
     * all three work on the same results; a null response installs an empty list, which makes the
     * adapter show the empty cell, and tells the listener the results were set.
     */
    public void setSearchResponse(SearchResponse response) {
        this.searchResponse = response;
        if (response != null) {
            hotelNameFilter = new HotelNameFilter(response.getResults(), this);
            resultList = response.getResults();
            resultsFilter = new ResultsFilter(this);
            notifyDataSetChanged();
        } else {
            resultList = new ArrayList<>();
            hotelListener.onResultsSet();
            notifyDataSetChanged();
        }
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
        notifyDataSetChanged();
    }

    /**
     * Replaces the displayed list without touching the filters or the response, and always
     * notifies the listener before redrawing.
     */
    public void setResultList(List<SearchResult> bookingList) {
        this.resultList = bookingList;
        hotelListener.onResultsSet();
        notifyDataSetChanged();

    }

    public List<SearchResult> getResultList() {
        return resultList;
    }

    /**
     * Reads from the ResultsFilter, so it needs a prior non-null setSearchResponse and no
     * detachment since.
     */
    public List<SearchResult> getFilteredResultList() {
        return resultsFilter.getFilteredResults();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_results, parent, false);
            return new EmptyView(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_result_cell, parent, false);
        return new HotelCell(view);
    }

    /**
     * Every hotel cell starts its shimmer first, so placeholder rows animate; only a real bound
     * result stops it further down.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hotelCellHolder, int position) {
        if (hotelCellHolder instanceof HotelCell) {
            HotelCell holder = (HotelCell) hotelCellHolder;
            holder.shimmerFrameLayout.setVisibility(View.VISIBLE);
            holder.shimmerFrameLayout.setDropoff(11f);
            holder.shimmerFrameLayout.setDuration(2000);
            holder.shimmerFrameLayout.startShimmerAnimation();
        }
        if (isLoading || !(hotelCellHolder instanceof HotelCell)) {
            return;
        }

        // With a single result, a cell at position 1 is left as a blank placeholder
        HotelCell holder = (HotelCell) hotelCellHolder;
        if (resultList.size() == 1 && position == 1) {
            return;
        }

        holder.shimmerFrameLayout.stopShimmerAnimation();

        final SearchResult result = resultList.get(position);
        final Hotel hotel = result.getHotel();
        try {
            // Rewrites the image URL's size segments from 704x368 to 96x72 to fetch a thumbnail;
            // any failure, such as a missing image, falls to the catch, which clears the image and
            // shows the missing-image drawable.
            String url = hotel.getMainImage().getUrl().replace("w_704", "w_96").replace("h_368", "h_72");
            ((HotelCell) hotelCellHolder).thumbnail.setImageURI(url);
        } catch (Exception e) {
            holder.thumbnail.setImageURI((String) null);
            holder.thumbnail.setBackground(ContextCompat.getDrawable(WellatroApp.getAppContext(), R.drawable.thumb_missing_image));
        }
        holder.hotelName.setText(hotel.getName());

        // DecimalFormat with its default pattern prints whole star counts without decimals, e.g.
        // 4.0 as 4 and 3.5 as 3.5.
        String formattedStars = new DecimalFormat().format(hotel.getStars());
        holder.star.setText(formattedStars);
        holder.starIcon.setVisibility(View.VISIBLE);

        String formattedRating = hotel.getRating() + " / 10";
        holder.rating.setText(formattedRating);
        holder.ratingIcon.setVisibility(View.VISIBLE);

        holder.neighborhood.setText(hotel.getNeighborhoodName());

        if (!isAllInclusivePricing) {
            // Per-night mode rounds the lowest average price to a whole number and decodes the
            // HTML-encoded currency symbol, e.g. 129.6 becomes 130 after the symbol.
            int formattedPrice = Math.round(result.getLowestAveragePrice().getAmount());
            String currencyType = HtmlCompat.fromHtml(result.getLowestAveragePrice().getSymbol(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
            holder.price.setText(currencyType + formattedPrice);
            holder.pricingDescriptionTextView.setVisibility(View.GONE);
        } else {
            // All-inclusive mode adds taxes and fees to the total price and multiplies by the room
            // count before rounding, e.g. (100 + 15.4) * 2 = 230.8 shown as 231.
            int formattedPrice = Math.round((result.getTotalPrice().getAmount() + result.getTotalTaxesAndFees().getAmount()) * result.getNumberOfRooms());
            String currencyType = HtmlCompat.fromHtml(result.getTotalPrice().getSymbol(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
            // Fills the description template by replacing every capital X with the night count and
            // every Y with the room count, and also saves the text to shared preferences.
            String roomDateSelectionString = WellatroApp.getAppContext()
                    .getString(R.string.aip_pricing_description)
                    .replace("X", Integer.toString(result.getNumberOfNights()))
                    .replace("Y", Integer.toString(result.getNumberOfRooms()));
            WellatroApp.getSharedPreferences().saveRoomDateSelectionString(roomDateSelectionString);
            holder.price.setText(currencyType + formattedPrice);
            holder.pricingDescriptionTextView.setVisibility(View.VISIBLE);
            holder.pricingDescriptionTextView.setText(roomDateSelectionString);
        }

        formatRewardText(holder, result);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotelListener.onHotelClicked(result);
            }
        });
        formatSponsoredListing(holder, result);
        // Runs after the pricing block so an affiliate result hides the description that
        // all-inclusive mode just showed; both branches set all three affiliate views because
        // cells are recycled between results.
        if (searchResponse.hasAffiliateDataAndSearchResultIsBComAffiliate(result)) {
            holder.pricingDescriptionTextView.setVisibility(View.GONE);
            holder.bComIconImageView.setVisibility(View.VISIBLE);
            holder.bComInfoIcon.setVisibility(View.VISIBLE);
            holder.bComTextView.setVisibility(View.VISIBLE);
            holder.bComInfoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hotelListener.onBComPriceDisclaimerClicked();
                }
            });
            holder.bComTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hotelListener.onBComPriceDisclaimerClicked();
                }
            });
        } else {
            holder.bComIconImageView.setVisibility(View.GONE);
            holder.bComInfoIcon.setVisibility(View.GONE);
            holder.bComTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses one of three reward texts: an affiliate result with affiliate data earns a reward
     * computed from its USD price, a result with promotion rewards shows base and total amounts
     * plus the promo confirmation, and any other shows the combined reward in the program colour.
     * The confirmation is hidden first so a recycled cell never keeps it from an earlier promo
     * result.
     */
    private void formatRewardText(HotelCell holder, SearchResult result) {
        TextView rewardText = holder.totalRewardAmount;
        RewardProgram program = searchResponse.getRewardProgram();
        String totalRewardAmount = RewardAmountFormatter.format(result.getRewards() + result.getPromotionRewards(), program.isGiftCardRewardProgram());
        // The program colour comes from a hex string in shared preferences and is used by every
        // branch below.
        int color = Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor());
        holder.promoConfirmation.setVisibility(View.GONE);
        if (result.isBComAffiliateResult() && searchResponse.getAffiliateData() != null) {
            SpannableString spannableString;
            // The affiliate reward is rewards per dollar times the USD total, truncated by the int
            // cast, e.g. 2.5 * 101.3 = 253.25 gives 253; the precomputed totalRewardAmount is not
            // used in this branch.
            int b2cRewardAmount = (int) (searchResponse.getAffiliateData().getAffiliateReward().getRewardsPerDollar() * result.getTotalPriceUSD().getAmount());
            String r2eRewardAmount = RewardAmountFormatter.format(b2cRewardAmount, program.isGiftCardRewardProgram());
            spannableString = new SpannableString(rewardText.getResources().getString(R.string.earn_points, r2eRewardAmount, searchResponse.getRewardProgram().getUnitsLong()));

            rewardText.setText(spannableString);
            rewardText.setTextColor(color);
        } else if (result.getPromotionRewards() > 0) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(RewardAmountFormatter.baseRewardFormat(context, result.getRewards()
                    , program.isGiftCardRewardProgram(), program.getUnitsShort()));

            ssb.append(" ");

            ssb.append(RewardAmountFormatter.totalRewardFormat(
                    result.getRewards() + result.getPromotionRewards()
                    , program.isGiftCardRewardProgram(), program.getUnitsShort(), color));

            rewardText.setText(ssb);
            holder.promoConfirmation.setVisibility(View.VISIBLE);
            holder.promoConfirmation.format(color, searchResponse.getRewardProgram().getUnitsShort());
        } else {
            SpannableString spannableString = new SpannableString(rewardText.getResources().getString(R.string.earn_points, totalRewardAmount, searchResponse.getRewardProgram().getUnitsLong()));
            rewardText.setText(spannableString);
            rewardText.setTextColor(color);
        }
    }

    /**
     * Sponsored results take their listing's hex colour for name and price and show the sponsored
     * label; others reset to the gray text colour and hide it, undoing a recycled sponsored cell.
     */
    private void formatSponsoredListing(HotelCell holder, SearchResult result) {
        SponsoredListing sponsoredListing = result.getSponsoredListing();
        if (sponsoredListing != null) {
            int color = Color.parseColor(sponsoredListing.getColorHexCode());
            holder.price.setTextColor(color);
            holder.hotelName.setTextColor(color);
            holder.sponsoredTextView.setVisibility(View.VISIBLE);
        } else {
            int color = ContextCompat.getColor(context, R.color.gray_text);
            holder.price.setTextColor(color);
            holder.hotelName.setTextColor(color);
            holder.sponsoredTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Scans lowest average prices and rounds the minimum down to a multiple of ten, e.g. 87.5
     * gives 80; with no results the Integer.MAX_VALUE start is never lowered.
     */
    public int getMinPrice() {

        float minPrice = Integer.MAX_VALUE;

        for (SearchResult result : resultList) {
            if (result.getLowestAveragePrice().getAmount() < minPrice) {
                minPrice = result.getLowestAveragePrice().getAmount();
            }
        }

        minPrice = (float) (Math.floor(minPrice / 10.0f) * 10.0);

        return (int) minPrice;
    }

    /**
     * Rounds the highest lowest-average price up to a multiple of ten, e.g. 143.2 gives 150; an
     * empty list returns 0.
     */
    public int getMaxPrice() {

        float maxPrice = 0.0f;

        for (SearchResult result : resultList) {
            if (result.getLowestAveragePrice().getAmount() > maxPrice) {
                maxPrice = result.getLowestAveragePrice().getAmount();
            }
        }

        maxPrice = (float) (Math.ceil(maxPrice / 10.0f) * 10.0);

        return (int) maxPrice;
    }

    /**
     * Takes the symbol of the first result only, decoded from HTML, and returns null for an empty
     * list; it expects a non-null list.
     */
    public String getSymbol() {
        return resultList.isEmpty() ? null : HtmlCompat.fromHtml(resultList.get(0).getLowestAveragePrice().getSymbol(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
    }

    public SearchResponse getSearchResponse() {
        return searchResponse;
    }

    @Override
    public int getItemCount() {
        // Five rows while loading, matching the placeholder cells bound in onBindViewHolder.
        if (isLoading)
            return 5;

        // A null or empty list yields one row for the empty-state cell, and the listener hears
        // onEmptyResults on every count query that finds it empty, not once.
        if (resultList == null || resultList.isEmpty()) {
            if (hotelListener != null) {
                hotelListener.onEmptyResults();
            }

            return 1;
        }

        return resultList.size();
    }

    /**
     * Loading wins over emptiness, so placeholders are hotel cells even when no results exist yet.
     */
    @Override
    public int getItemViewType(int position) {

        if (isLoading)
            return VIEW_TYPE_ITEM;

        if (resultList == null || resultList.isEmpty())
            return VIEW_TYPE_EMPTY;

        return VIEW_TYPE_ITEM;
    }

    /**
     * Sorts the response's results in place, which is the list the cells read, then reruns the
     * results filter with an empty constraint and redraws; any exception, including from a missing
     * response or filter, is logged and reported with a toast instead of propagating.
     */
    public void sortByRanking(Filter.FilterListener filterListener) {
        try {
            Collections.sort(searchResponse.getResults(), new RankingComparator());
            resultsFilter.filter("", filterListener);
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
            Toast.makeText(WellatroApp.getAppContext(), R.string.sort_error_occurred, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as sortByRanking with the price comparator.
     */
    public void sortByPrice(Filter.FilterListener filterListener) {
        try {
            Collections.sort(searchResponse.getResults(), new PriceComparator());
            resultsFilter.filter("", filterListener);
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
            Toast.makeText(WellatroApp.getAppContext(), R.string.sort_error_occurred, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as sortByRanking, ordering by distance from the given point.
     */
    public void sortByDistance(LatLng latLon, Filter.FilterListener filterListener) {
        try {
            Collections.sort(searchResponse.getResults(), new DistanceComparator(latLon));
            resultsFilter.filter("", filterListener);
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
            Toast.makeText(WellatroApp.getAppContext(), R.string.sort_error_occurred, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Filter getFilter() {
        return resultsFilter;
    }

    /**
     * Releases the listener and results filter when the list detaches; getFilter then returns null
     * until a new non-null search response builds another filter.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        hotelListener = null;
        resultsFilter = null;
    }

    /**
     * Hands the text to the name filter built in setSearchResponse, so a response must have been
     * set first.
     */
    public void filterList(String string) {
        hotelNameFilter.filter(string);
    }

    /**
     * Empty-state cell whose two buttons forward to the listener, checking for null since the
     * listener can be removed while the cell lives.
     */
    public class EmptyView extends RecyclerView.ViewHolder {

        @BindView(R.id.reset_filters)
        TextView resetFilters;
        public EmptyView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.update_search)
        public void updateSearch() {
            if (hotelListener != null)
                hotelListener.onUpdateSearch();
        }

        @OnClick(R.id.reset_filters)
        public void resetFilters() {
            if (hotelListener != null)
                hotelListener.onResetFilters();
        }
    }

    public class HotelCell extends RecyclerView.ViewHolder {

        @BindView(R.id.thumb)
        SimpleDraweeView thumbnail;
        @Nullable
        @BindView(R.id.hotel_name)
        TextView hotelName;
        @Nullable
        @BindView(R.id.neighborhood)
        TextView neighborhood;
        @Nullable
        @BindView(R.id.pricing_description)
        TextView pricingDescriptionTextView;
        @Nullable
        @BindView(R.id.price)
        TextView price;
        @Nullable
        @BindView(R.id.total_reward_amount)
        TextView totalRewardAmount;
        @Nullable
        @BindView(R.id.promo_confirmation)
        PromoConfirmationTextView promoConfirmation;
        @Nullable
        @BindView(R.id.shimmer_view_container)
        ShimmerFrameLayout shimmerFrameLayout;
        @Nullable
        @BindView(R.id.account_number)
        TextView textView;
        @BindView(R.id.sponsored)
        TextView sponsoredTextView;

        @BindView(R.id.bcom_icon)
        ImageView bComIconImageView;

        @BindView(R.id.bcom_info_icon)
        ImageView bComInfoIcon;

        @BindView(R.id.bcom_text_view)
        TextView bComTextView;

        @Nullable
        @BindView(R.id.star_icon)
        ImageView starIcon;
        @Nullable
        @BindView(R.id.star)
        TextView star;

        @Nullable
        @BindView(R.id.rating)
        TextView rating;
        @Nullable
        @BindView(R.id.rating_icon)
        ImageView ratingIcon;

        public HotelCell(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks from the adapter to its screen: clicks on a result, the empty-state buttons and
     * the affiliate disclaimer, plus notices when the list is empty or replaced.
     */
    public interface HotelListener {
        void onHotelClicked(SearchResult hotel);

        void onUpdateSearch();

        void onResetFilters();

        void onEmptyResults();

        void onResultsSet();

        void onBComPriceDisclaimerClicked();
    }
}
