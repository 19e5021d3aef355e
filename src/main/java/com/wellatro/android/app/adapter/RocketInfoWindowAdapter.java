/*
 * Builds the contents of a map marker's info window for one hotel search result. Callers first set
 * the reward program, pricing mode and clicked cluster item. The map then calls getInfoContents,
 * which inflates a new view, binds the fields to it, and fills in name, address, price, reward
 * amounts and sponsorship colors. The thumbnail loads asynchronously, so the firstRun flag drives
 * a second pass: after the image arrives, the window is shown again and redrawn with it. The
 * context sits in a static field shared by all instances, and the constructor or setContext
 * replaces it.
 */
package com.wellatro.android.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.map.cluster.HotelMapClusterItem;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.search.SearchResult;
import com.wellatro.android.app.response.search.SponsoredListing;
import com.wellatro.android.app.util.RewardAmountFormatter;

import java.util.Map;

public class RocketInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    @BindView(R.id.thumb) SimpleDraweeView thumb;
    @BindView(R.id.hotel_name) TextView hotelName;
    @BindView(R.id.address) TextView address;
    @BindView(R.id.price) TextView price;
    @BindView(R.id.total_reward_amount) TextView totalRewardAmount;
    @BindView(R.id.avg_night_desc) TextView avgNightDesc;
    @BindView(R.id.point_units) TextView pointUnits;
    @BindView(R.id.base_reward_amount) TextView baseRewardAmount;
    @BindView(R.id.sponsored) TextView sponsoredTextView;

    /**
     * True while the next getInfoContents call is a fresh render that must attach a load listener;
     * false only during the redraw that listener starts.
     */
    boolean firstRun = true;
    Map<String, SearchResult> markerData;
    private Cluster<HotelMapClusterItem> clickedCluster;
    /**
     * The item whose hotel is rendered; while it is null, getInfoContents returns null and the map
     * uses its default contents.
     */
    private HotelMapClusterItem clusterItemClick;
    private RewardProgram rewardProgram;
    private boolean isAllInclusivePricing;
    private static Context mContext;

    public RocketInfoWindowAdapter(Context context) {
        mContext = context;

    }

    public static void setContext(Context context){
        mContext = context;
    }

    public void setRewardProgram(RewardProgram rewardProgram) {
        this.rewardProgram = rewardProgram;
    }

    public void setAllInclusivePricing(boolean isAllInclusivePricing) {
        this.isAllInclusivePricing = isAllInclusivePricing;
    }

    public void setMarkerData(Map<String, SearchResult> markerData) {
        this.markerData = markerData;
    }

    /**
     * Returning null makes the map keep its default window frame and ask getInfoContents for the
     * inner view.
     */
    @Override
    public View getInfoWindow(Marker marker) {

        return null;
    }

    @Override
    public View getInfoContents(final Marker marker) {
        if (clusterItemClick == null) {
            return null;
        }

        // A fresh view is inflated on every call, and ButterKnife.bind points the annotated fields
        // at it, so the fields always refer to the latest window.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.info_window, null);
        ButterKnife.bind(this, view);

        SearchResult searchResult = clusterItemClick.getSearchResult();

        // update the view
        hotelName.setText(HtmlCompat.fromHtml("<b>" + searchResult.getHotel().getName() + "</b>", HtmlCompat.FROM_HTML_MODE_LEGACY));
        address.setText(searchResult.getHotel().getAddress().getLine1());
        // Decodes HTML entities in the currency symbol to plain text before it is embedded in the
        // bold markup below.
        String priceSymbol = HtmlCompat.fromHtml(searchResult.getLowestAveragePrice().getSymbol(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
        // All-inclusive mode shows the total price plus taxes and fees, times the room count,
        // rounded; for example, 200.4 and 30.2 with 2 rooms give 461.2, shown as 461. Otherwise
        // the lowest average nightly price is rounded, such as 89.6 to 90.
        if (isAllInclusivePricing) {
            avgNightDesc.setText(R.string.total_price);
            price.setText(HtmlCompat.fromHtml("<b>" + priceSymbol + Math.round((searchResult.getTotalPrice().getAmount() + searchResult.getTotalTaxesAndFees().getAmount()) * searchResult.getNumberOfRooms()) + "</b>", HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            avgNightDesc.setText(R.string.average_per_night);
            price.setText(HtmlCompat.fromHtml("<b>" + priceSymbol + Math.round(searchResult.getLowestAveragePrice().getAmount()) + "</b>", HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
        // The headline figure is base plus promotion rewards; the base part alone is shown further
        // down when a promotion applies.
        String earnInfo = RewardAmountFormatter.format(searchResult.getRewards() + searchResult.getPromotionRewards(), rewardProgram.isGiftCardRewardProgram());
        totalRewardAmount.setText(HtmlCompat.fromHtml("<b>" + earnInfo + "</b>", HtmlCompat.FROM_HTML_MODE_LEGACY));

        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // color.
        int primaryColor = Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor());
        totalRewardAmount.setTextColor(primaryColor);
        pointUnits.setTextColor(primaryColor);
        pointUnits.setText(rewardProgram.getUnitsShort());

        // Re-show the info window once the image has loaded so it gets redrawn
        BaseControllerListener controllerListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Skipped if the window was closed meanwhile, which leaves firstRun true for the
                // next render.
                if (marker.isInfoWindowShown()) {
                    firstRun = false;
                    marker.showInfoWindow();
                }
            }
        };

        if (searchResult != null && searchResult.getHotel() != null && searchResult.getHotel().getMainImage() != null
                && searchResult.getHotel().getMainImage().getUrl() != null) {
            // String.replace changes every occurrence of these segments, and a URL without them is
            // used unchanged.
            String imageUrl = searchResult.getHotel().getMainImage().getUrl().replace("w_704", "w_96").replace("h_368", "h_72");
            // The first pass reuses the old controller and attaches the listener; the redraw pass
            // sets the URI directly and resets firstRun so the next render starts over.
            if (firstRun) {
                PipelineDraweeControllerBuilder contollerBuiler = Fresco
                        .newDraweeControllerBuilder().setOldController(thumb
                                .getController());
                AbstractDraweeController newController = contollerBuiler
                        .setControllerListener(controllerListener).setUri(imageUrl).build();

                thumb.setController(newController);
            } else {
                thumb.setImageURI(imageUrl);
                firstRun = true;
            }
        }
        // The base reward line appears only when promotion rewards are positive; otherwise it is
        // emptied and removed from the layout.
        if (searchResult.getPromotionRewards() > 0) {
            baseRewardAmount.setVisibility(View.VISIBLE);
            baseRewardAmount.setText(RewardAmountFormatter.baseRewardFormat(RocketInfoWindowAdapter.mContext, searchResult.getRewards(),
                    rewardProgram.isGiftCardRewardProgram(), rewardProgram.getUnitsShort()));
        } else {
            baseRewardAmount.setText(null);
            baseRewardAmount.setVisibility(View.GONE);
        }

        SponsoredListing sponsoredListing = searchResult.getSponsoredListing();
        // A sponsored listing recolors price and name with its own hex color, which parseColor
        // must accept; other listings use the dark text color and hide the sponsored label.
        if (sponsoredListing != null) {
            sponsoredTextView.setVisibility(View.VISIBLE);
            int sponsoredTextColor = Color.parseColor(sponsoredListing.getColorHexCode());
            price.setTextColor(sponsoredTextColor);
            hotelName.setTextColor(sponsoredTextColor);
        } else {
            int defaultTextColor = ContextCompat.getColor(mContext, R.color.dark_text);
            price.setTextColor(defaultTextColor);
            hotelName.setTextColor(defaultTextColor);
            sponsoredTextView.setVisibility(View.GONE);

        }
        return view;
    }

    public void setClickedCluster(Cluster<HotelMapClusterItem> clickedCluster) {
        this.clickedCluster = clickedCluster;
    }

    public void setClusterItemClick(HotelMapClusterItem clusterItemClick) {
        this.clusterItemClick = clusterItemClick;
    }
}
