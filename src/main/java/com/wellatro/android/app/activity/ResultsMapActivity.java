/*
 * Shows the hotel results of a search as clustered markers on a map and opens a hotel's detail
 * screen from a marker's info window. onCreate reads the result list as JSON from ResultsMapUtil,
 * the reward program from the intent and the recent search from shared preferences, then requests
 * the map. onMapReady wires the cluster manager, renderer and info-window adapters, then calls
 * readItems to place markers and fit the camera. The click listeners record the last tapped
 * cluster or item in fields that the info-window click handler reads. onPause clears the cluster
 * items, and onResume adds the stored list back and reclusters.
 */
package com.wellatro.android.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.adapter.RocketInfoWindowAdapter;
import com.wellatro.android.app.map.cluster.HotelClusterRenderer;
import com.wellatro.android.app.map.cluster.HotelMapClusterItem;
import com.wellatro.android.app.request.search.SearchRequest;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.search.SearchResult;
import com.wellatro.android.app.util.GsonUtil;
import com.wellatro.android.app.util.ResultsMapUtil;
import com.wellatro.android.app.view.BookingPreview;

import java.util.ArrayList;
import java.util.List;

/**
 * activity for view map results from search
 */

public class ResultsMapActivity extends AppCompatActivity implements OnMapReadyCallback {
    private static final String TAG = "ResultsMapActivity";

    private GoogleMap googleMap;
    /**
     * Item whose marker was tapped last; it is set to null when a cluster is tapped, so the
     * info-window click handler ignores clicks on cluster info windows.
     */
    private HotelMapClusterItem hotelMapClusterItem;
    /**
     * Cluster tapped last, handed to the item info-window adapter.
     */
    private Cluster<HotelMapClusterItem> clickedCluster;

    // Declare a variable for the cluster manager.
    private ClusterManager<HotelMapClusterItem> clusterManager;
    private Unbinder unbinder;
    private RewardProgram rewardProgram;
    private SearchRequest searchRequest;
    /**
     * Markers built by readItems and kept so onResume can add them again after onPause cleared the
     * cluster manager; null until the map is ready.
     */
    private ArrayList<HotelMapClusterItem> hotelMapClusterItems;
    /**
     * Box covering every result position, used to fit the camera; null until readItems has built
     * it.
     */
    private LatLngBounds bounds;
    /**
     * Result list read in onCreate and walked by readItems; if it is null, readItems throws and
     * onMapReady catches the exception.
     */
    private List<SearchResult> hotelList;
    private HotelClusterRenderer hotelClusterRenderer;
    /**
     * This and extraSource come from the launching intent and are passed unchanged to the hotel
     * detail screen.
     */
    private String extraPlaceId;
    private String extraSource;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.title) TextView titleView;
    @BindView(R.id.booking_preview) BookingPreview bookingPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must hold the three views bound below and a SupportMapFragment with id map;
        // getLayoutResId is protected, so a subclass can supply another layout.
        setContentView(getLayoutResId());

        // Binding looks views up in the layout set just above, so it must follow setContentView;
        // the unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // The support action bar is non-null here because setSupportActionBar ran on the previous
        // line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady, which also uses hotelList, rewardProgram and
        // searchRequest, set below.
        mapFragment.getMapAsync(this);

        final Intent intent = getIntent();
        // The result list is read from the ResultsMapUtil singleton, not from the intent; the
        // TypeToken keeps the generic element type, so Gson builds SearchResult objects.
        hotelList = GsonUtil.gson().fromJson(ResultsMapUtil.getInstance().getMapResults(), new TypeToken<List<SearchResult>>() {
        }.getType());
        String rewardProgramJson = intent.getStringExtra("rewardProgram");

        extraPlaceId = intent.getStringExtra("extra_place_id");
        extraSource = intent.getStringExtra("extra_source");

        // If the extra is missing, Gson returns null for a null string, and that null reward
        // program is passed on as is.
        rewardProgram = GsonUtil.gson().fromJson(rewardProgramJson, RewardProgram.class);
        // searchRequest may be null; onResume and the info-window handler check for that before
        // using it.
        searchRequest = WellatroApp.getSharedPreferences().getRecentSearch();
        titleView.setText(WellatroApp.getSharedPreferences().getSearchLocation());

        Window window = getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
        // The same stored color string drives the status bar, the toolbar and the title;
        // Color.parseColor throws IllegalArgumentException if the string is not a valid color.
        toolbar.setBackgroundColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
        titleView.setBackgroundColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts as back, returning to the previous screen.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady(GoogleMap gmap) {
        googleMap = gmap;

        clusterManager = new ClusterManager<>(this, googleMap);
        // When the camera stops moving, the cluster manager reclusters for the new zoom level.
        googleMap.setOnCameraIdleListener(clusterManager);

        // The marker manager hands info windows to the adapters of its collections
        googleMap.setInfoWindowAdapter(clusterManager.getMarkerManager());

        // Cluster markers get a plain adapter. Single-item markers get the adapter below, which
        // carries pricing settings and is updated by the click listeners.
        clusterManager.getClusterMarkerCollection().setOnInfoWindowAdapter(new RocketInfoWindowAdapter(WellatroApp.getAppContext()));
        final RocketInfoWindowAdapter rocketInfoWindowAdapter = new RocketInfoWindowAdapter(WellatroApp.getAppContext());
        rocketInfoWindowAdapter.setAllInclusivePricing(WellatroApp.getSharedPreferences().getAIPDefaultCurrency());
        clusterManager.getMarkerCollection().setOnInfoWindowAdapter(rocketInfoWindowAdapter);

        // Marker taps go through the cluster manager, which sends them to the cluster or item
        // listener below.
        googleMap.setOnMarkerClickListener(clusterManager);
        clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<HotelMapClusterItem>() {
            @Override
            public boolean onClusterClick(Cluster<HotelMapClusterItem> cluster) {
                clickedCluster = cluster;
                hotelMapClusterItem = null;
                rocketInfoWindowAdapter.setClickedCluster(clickedCluster);

                // Returning false keeps the map's default tap behaviour: the camera moves to the
                // marker and its info window opens.
                return false;
            }
        });

        clusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<HotelMapClusterItem>() {
            @Override
            public boolean onClusterItemClick(HotelMapClusterItem item) {
                hotelMapClusterItem = item;
                rocketInfoWindowAdapter.setClusterItemClick(hotelMapClusterItem);
                rocketInfoWindowAdapter.setRewardProgram(rewardProgram);

                // Again false, so the item's info window opens, filled by the adapter from the
                // item and reward program set just above.
                return false;
            }
        });

        hotelClusterRenderer = new HotelClusterRenderer(WellatroApp.getAppContext(), googleMap, clusterManager);
        clusterManager.setRenderer(hotelClusterRenderer);

        // Clears the room tracking parameter before any detail screen is opened from this map.
        WellatroApp.getSharedPreferences().clearRoomTrackingParam();

        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

                // hotelMapClusterItem is null when nothing has been tapped yet or the last tap was
                // a cluster, so clicking a cluster's info window does nothing.
                if (hotelMapClusterItem == null) {
                    return;
                }
                // Name, image, price and rewards are stored in shared preferences as well as sent
                // in the intent below.
                WellatroApp.getSharedPreferences().saveHotelMainImage(hotelMapClusterItem.getSearchResult().getHotel().getMainImage());
                WellatroApp.getSharedPreferences().saveHotelName(hotelMapClusterItem.getSearchResult().getHotel().getName());
                WellatroApp.getSharedPreferences().setOriginalRoomPrice(hotelMapClusterItem.getSearchResult().getTotalPrice().getAmount());
                WellatroApp.getSharedPreferences().setOriginalRewardAmount(hotelMapClusterItem.getSearchResult().getRewards());

                Intent intent = new Intent(WellatroApp.getAppContext(), HotelDetailActivity.class);

                // Each link is reached through a chain of getters; a null anywhere in the chain
                // throws inside this click handler.
                intent.putExtra("extra_hotel_link", hotelMapClusterItem.getSearchResult().getHotel().getLinks().getSelf().getHref());
                intent.putExtra("extra_hotel_ratings_reviews_link", hotelMapClusterItem.getSearchResult().getHotel().getLinks().getReviews().getHref());
                intent.putExtra("extra_room_link", hotelMapClusterItem.getSearchResult().getLinks().getRooms().getHref());
                intent.putExtra("extra_reward_program", rewardProgram);
                intent.putExtra("extra_reward_points", hotelMapClusterItem.getSearchResult().getRewards());
                intent.putExtra("extra_promotion_points", hotelMapClusterItem.getSearchResult().getPromotionRewards());

                // set booking details from the recent search
                if (searchRequest != null) {
                    intent.putExtra("extra_check_in", searchRequest.getCheckIn());
                    intent.putExtra("extra_check_out", searchRequest.getCheckOut());
                }
                intent.putExtra("extra_num_nights", hotelMapClusterItem.getSearchResult().getNumberOfNights());
                // Guest and room counts are sent only when a recent search exists.
                if (searchRequest != null) {
                    intent.putExtra("extra_num_guests", searchRequest.getNumberOfAdults());
                    intent.putExtra("extra_num_rooms", searchRequest.getNumberOfRooms());
                }
                intent.putExtra("extra_show_booking", true);
                intent.putExtra("extra_source", extraSource);
                intent.putExtra("extra_place_id", extraPlaceId);

                startActivity(intent);
            }
        });

        // Any exception from readItems is only logged, and the map is then left without fitted
        // bounds. An empty list is one such case: LatLngBounds.Builder.build throws when no point
        // was included, so cluster and animateCamera are skipped.
        try {
            readItems();
        } catch (Exception e) {
            Log.d(TAG, "debug");
        }
    }

    /**
     * set out all cluster markers on the map
     */
    private void readItems() {
        // Turns each search result into a cluster item at its hotel's coordinates, adds the items
        // to the cluster manager, then zooms to fit them all.
        LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();
        hotelMapClusterItems = new ArrayList<>();
        for (SearchResult searchResult : hotelList) {
            double lat = searchResult.getHotel().getAddress().getLatitude();
            double lng = searchResult.getHotel().getAddress().getLongitude();
            HotelMapClusterItem tempHotelMapClusterItem = new HotelMapClusterItem(lat, lng);

            // Each position widens the bounds; for example, results at latitudes 10 and 12 give a
            // box spanning 10 to 12.
            latLngBoundsBuilder.include(tempHotelMapClusterItem.getPosition());
            tempHotelMapClusterItem.setSearchResult(searchResult);

            hotelMapClusterItems.add(tempHotelMapClusterItem);
        }

        // Items are added only when there are any.
        if (hotelMapClusterItems.size() > 0) {
            clusterManager.addItems(hotelMapClusterItems);
        }

        bounds = latLngBoundsBuilder.build();
        clusterManager.cluster();
        // 100 is the padding in pixels kept between the bounds and the map edges.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is non-null only after readItems has run; items must be added again here
        // because onPause cleared them.
        if (hotelMapClusterItems != null) {
            clusterManager.addItems(hotelMapClusterItems);
            clusterManager.cluster();

            if (bounds != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
            }
        }
        // The booking summary is hidden when no recent search was stored and filled from it
        // otherwise.
        bookingPreview.setVisibility(searchRequest == null ? View.GONE : View.VISIBLE);

        if (searchRequest != null) {
            bookingPreview.setCheckIn(searchRequest.getCheckIn());
            bookingPreview.setCheckOut(searchRequest.getCheckOut());
            bookingPreview.setNumOfRooms(searchRequest.getNumberOfRooms());
            bookingPreview.setNumberOfGuests(searchRequest.getNumberOfAdults());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; a second unbind call would throw.
        unbinder.unbind();
        // clusterManager is still null if the map never became ready.
        if (clusterManager != null) {
            clusterManager.clearItems();
            clusterManager.setOnClusterClickListener(null);
            clusterManager.setOnClusterItemClickListener(null);

            clusterManager = null;
        }
        if (hotelClusterRenderer != null) {
            hotelClusterRenderer.clearCache();
            hotelClusterRenderer = null;
        }

        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (clusterManager != null) {
            // Leaves the markers off the map while paused; onResume adds hotelMapClusterItems
            // back.
            clusterManager.clearItems();
        }
    }

    /**
     * Layout holding the toolbar, title, booking preview and map fragment.
     */
    protected int getLayoutResId() {
        return R.layout.map_view_standalone;
    }
}
