/*
 * Shows hotel search results for one request and runs the search through a presenter, which
 * reports back through setResponse or genericError. The request and location name arrive as
 * fragment arguments. The presenter is created in onCreateView and again each time the navigation
 * drawer closes; onResume repeats the search when at least ten minutes have passed since the last
 * timer check. Options-menu actions and click handlers feed the shared adapter, which holds the
 * results, the sort order and the price and star filter. A full-screen interstitial covers the
 * screen while a search runs and is removed when a response arrives, when its animation completes,
 * or when the fragment pauses or stops.
 */
package com.wellatro.android.app.fragment.booking;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.activity.BComBookingActivity;
import com.wellatro.android.app.activity.BookingActivity;
import com.wellatro.android.app.activity.HotelDetailActivity;
import com.wellatro.android.app.activity.HotelTabDetailActivity;
import com.wellatro.android.app.activity.NavigationActivity;
import com.wellatro.android.app.activity.ResultsMapActivity;
import com.wellatro.android.app.adapter.ResultsAdapter;
import com.wellatro.android.app.behavior.ScrollAwareFABBehavior;
import com.wellatro.android.app.bus.NavigationDrawerEvent;
import com.wellatro.android.app.fragment.BaseFragment;
import com.wellatro.android.app.presenter.booking.BookingSearchPresenter;
import com.wellatro.android.app.request.search.SearchRequest;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.search.AffiliateData;
import com.wellatro.android.app.response.search.SearchResponse;
import com.wellatro.android.app.response.search.SearchResult;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.DisplayUtils;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.GsonUtil;
import com.wellatro.android.app.util.JsonUtil;
import com.wellatro.android.app.util.ResultsFilter;
import com.wellatro.android.app.util.ResultsMapUtil;
import com.wellatro.android.app.view.AffiliatePriceDisclaimerDialog;
import com.wellatro.android.app.view.AppRatingDialog;
import com.wellatro.android.app.view.BookingFilterTab;
import com.wellatro.android.app.view.BookingPreview;
import com.wellatro.android.app.view.CustomLayoutManager;
import com.wellatro.android.app.view.DividerItemDecoration;
import com.wellatro.android.app.view.InterstitialLoadingView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.taplytics.sdk.Taplytics;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultsFragment extends BaseFragment implements BookingSearchPresenter.ViewModel, BookingFilterTab.FilterCallback,
    ResultsAdapter.HotelListener, InterstitialLoadingView.AnimationCompleteListener {

  public static final String TAG = "ResultFragment";

  /**
   * Bundle keys written by newInstance and read back in onCreate, so the request and location
   * survive the fragment being recreated.
   */
  private static final String ARGS_SEARCH_REQUEST = "args_search_request";
  private static final String ARGS_LOCATION = "args_location";

  @BindView(R.id.coordinator_layout) CoordinatorLayout coordinatorLayout;
  @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
  @BindView(R.id.booking_filter_tab) BookingFilterTab bookingFilterTab;
  @BindView(R.id.result_list) RecyclerView resultList;
  @BindView(R.id.fab_hotel_name_search) FloatingActionButton fab;
  @BindView(R.id.hotel_name_search_view) SearchView hotelNameSearchView;
  @BindView(R.id.loading_view_container) LinearLayout loadingViewContainer;
  @BindView(R.id.search_hotel_name_container) LinearLayout searchHotelNameContainer;
  @BindView(R.id.booking_preview) BookingPreview bookingPreview;
  @BindView(R.id.cancel_search_button) ImageButton cancelSearchButton;
  @BindView(R.id.search_src_text) SearchView.SearchAutoComplete searchAutoComplete;

  /**
   * Filled by the component injection in onCreate; registered only between onResume and onPause so
   * drawer events reach the fragment only while it is resumed.
   */
  @Inject
  @Named("MainBus")
  public Bus bus;

  RecyclerView.ViewHolder viewHolder;
  private AlertDialog alertDialog;

  ResultsAdapter adapter;

  private SearchRequest searchRequest;
  RewardProgram rewardProgram;
  private SearchResponse searchResponse;

  /**
   * min, max and stars are the filter values currently applied; absMin and absMax are the lowest
   * and highest prices the adapter reports for the current results, and they bound the filter
   * dialog and a reset.
   */
  private int min, max, stars, absMin, absMax;
  /**
   * Millisecond timestamps used by has10MinutesPassed; startTimeDifference is the last point the
   * ten-minute clock was restarted.
   */
  private long endTimeDifference, startTimeDifference;
  private String symbol;

  MenuItem filter;
  MenuItem mapMenuItem;
  MenuItem search;

  private String location;
  /**
   * True only while the app bar is fully collapsed; the scroll listener snaps the list back to the
   * top whenever it is false.
   */
  private boolean shouldScroll;
  /**
   * Set while the hotel-name search bar is open, which changes what the toolbar search item does.
   */
  boolean shouldFilterHotelNames;
  private boolean isTopHotel;
  private String topHotelLocation;
  InterstitialLoadingView interstitialView;

  /**
   * Kept in fields so onStop can detach the same listener instances that onStart attached.
   */
  private ViewTreeObserver.OnPreDrawListener onPreDrawListener;
  private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener;
  private RecyclerView.OnScrollListener onScrollListener;
  private BookingSearchPresenter bookingSearchPresenter;

  /**
   * Does nothing with the count; passed to sort and filter calls that take a listener argument.
   */
  private Filter.FilterListener filterListener = new Filter.FilterListener() {
    @Override public void onFilterComplete(int count) {
    }
  };

  /**
   * The request goes in with putSerializable, so SearchRequest has to be Serializable to be stored
   * in the arguments.
   */
  public static ResultsFragment newInstance(SearchRequest searchRequest, String location) {
    Bundle bundle = new Bundle();
    bundle.putSerializable(ARGS_SEARCH_REQUEST, searchRequest);
    bundle.putString(ARGS_LOCATION, location);

    ResultsFragment fragment = new ResultsFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection runs before anything reads bus, which is first used in onResume.
    WellatroApp wellatroApp = (WellatroApp) WellatroApp.getAppContext();
    wellatroApp.component().inject(this);
    // The adapter starts in its loading state; setResponse clears that flag once a response comes
    // back.
    adapter = new ResultsAdapter(getContext(), this);
    adapter.setIsLoading(true);

    // Without arguments, location and searchRequest stay null; addLoadingView and the detail
    // screens read searchRequest without a null check.
    if (getArguments() != null) {
      location = getArguments().getString(ARGS_LOCATION);
      searchRequest = (SearchRequest) getArguments().getSerializable(ARGS_SEARCH_REQUEST);
    }

    setHasOptionsMenu(true);
    GoogleAnalyticsUtil.track("SearchResultsScreen");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
    // The location passed to newInstance becomes the toolbar title.
    getSupportActionBar().setTitle(location);
    getSupportActionBar().setBackgroundDrawable(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());

    appBarLayout.setBackground(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());

    // The button takes its tint from the reward program's stored colour and hides while scrolling
    // only when the hotel-name filter is on; otherwise it keeps its default behaviour.
    if(WellatroApp.shouldShowHotelNameFilter()) {
      fab.setBackgroundTintList(
          ColorStateList.valueOf(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor())));
      ((CoordinatorLayout.LayoutParams) fab.getLayoutParams()).setBehavior(new ScrollAwareFABBehavior());
      fab.requestLayout();
    }

    hotelNameSearchView.setBackground(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());
    if (searchAutoComplete != null) {
      searchAutoComplete.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
      searchAutoComplete.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.white50));
    }

    // The custom layout manager lets onResultsSet turn scrolling off when there are no results.
    resultList.setLayoutManager(new CustomLayoutManager(getContext()));
    resultList.setAdapter(adapter);

    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1);

    Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.divider_offset_left);
    dividerItemDecoration.setDivider(dividerDrawable);
    resultList.addItemDecoration(dividerItemDecoration);

    // The filter tab is hidden while the first search loads.
    bookingFilterTab.setVisibility(View.GONE);

    // Starts the ten-minute clock that onResume checks before repeating the search.
    startTimeDifference = System.currentTimeMillis();
    addLoadingView();
    searchBookings();

    return view;
  }

  /**
   * Each call builds a new listener and stores it in the field, replacing the previous one.
   */
  public ViewTreeObserver.OnPreDrawListener getOnPreDrawListener() {
    return onPreDrawListener =
        new ViewTreeObserver.OnPreDrawListener() {

          @Override public boolean onPreDraw() {
            // Removes itself first, so the app-bar offset is applied only once, on the first draw
            // after onStart.
            resultList.getViewTreeObserver().removeOnPreDrawListener(this);

            // Distance between the list's top and the space kept for status bar, filter tab and
            // spacing; for example a list at y 600 with a 72 px status bar, 144 px tab and 48 px
            // spacing gives an offset of 336.
            int offset = (int) (resultList.getY() - (getStatusBarSize() + getResources().getDimensionPixelOffset(R.dimen.booking_filter_tab_height) + getResources().getDimensionPixelOffset(R.dimen.space4)));

            AppBarLayout.Behavior behavior =
                (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
            // Feeds the offset to the app bar as if the list had scrolled that far, collapsing it
            // so the list starts just below the filter tab.
            behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, resultList, 0, offset, new int[2],
                getView().getLayerType());

            return true;
          }
        };
  }

  public AppBarLayout.OnOffsetChangedListener getOnOffsetChangedListener() {
    return onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {

      @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // For example with a total scroll range of 300, an offset of -300 sets the flag true,
        // while -150 leaves it false.
        shouldScroll = Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange();
      }
    };
  }

  public RecyclerView.OnScrollListener getAddOnScrollListener() {
    return onScrollListener = new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // While the app bar is not fully collapsed, any list scroll is undone by jumping back to
        // the first row.
        if(!shouldScroll){
          resultList.scrollToPosition(0);
        }
      }
    };
  }

  @Override
  public void onStart() {
    super.onStart();

    // All three listeners are attached on every start; onStop removes the scroll and offset
    // listeners, and the pre-draw listener removes itself.
    resultList.getViewTreeObserver().addOnPreDrawListener(getOnPreDrawListener());

    appBarLayout.addOnOffsetChangedListener(getOnOffsetChangedListener());

    resultList.addOnScrollListener(getAddOnScrollListener());
    if (resultList != null) {
      AppBarLayout.ScrollingViewBehavior behavior =
          (AppBarLayout.ScrollingViewBehavior) ((CoordinatorLayout.LayoutParams) resultList.getLayoutParams()).getBehavior();
      // The list overlaps the bottom of the app bar by 144 pixels.
      behavior.setOverlayTop(144);
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    removeLoadingView();
    appBarLayout.removeOnOffsetChangedListener(onOffsetChangedListener);
    resultList.removeOnScrollListener(onScrollListener);
    // Clearing the fields lets the next onStart build fresh listeners through the getters.
    onPreDrawListener = null;
    onOffsetChangedListener = null;
    onScrollListener = null;
    viewHolder = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registration is undone in onPause, so drawer events are delivered only while the fragment is
    // resumed.
    bus.register(this);
    // The presenter was created in onCreateView, which runs before onResume, so this field is set
    // by now.
    bookingSearchPresenter.onResume();
    // Repeats the search only after at least ten whole minutes; the check also restarts the clock,
    // so a shorter gap is not added on at the next resume.
    if (has10MinutesPassed()) {
      addLoadingView();
      searchBookings();
    }

    ((NavigationActivity) getActivity()).setDrawerEnabled(true);
    // The check-in, check-out, room and guest summary appears only when a request exists.
    bookingPreview.setVisibility(searchRequest == null ?  View.GONE : View.VISIBLE);
    if (searchRequest != null) {
      bookingPreview.setCheckIn(searchRequest.getCheckIn());
      bookingPreview.setCheckOut(searchRequest.getCheckOut());
      bookingPreview.setNumOfRooms(searchRequest.getNumberOfRooms());
      bookingPreview.setNumberOfGuests(searchRequest.getNumberOfAdults());
    }

    bookingFilterTab.setFilterCallback(this);
    toolbar.setVisibility(View.VISIBLE);

    // Leaving a hotel or room screen and returning here drops their stored tracking values.
    WellatroApp.getSharedPreferences().clearHotelTrackingParam();
    WellatroApp.getSharedPreferences().clearRoomTrackingParam();

    hotelNameSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String s) {
        RMTrackerEvents.trackStructuredEvent(TAG, "Hotel Name Filter Parameter", s);
        return false;
      }

      @Override
      public boolean onQueryTextChange(String s) {
        // The cancel button is visible only while the name query is empty; typing hides it.
        if (TextUtils.isEmpty(s)) {
          if(cancelSearchButton != null){
            cancelSearchButton.setVisibility(View.VISIBLE);
          }
        }
        else {
          if(cancelSearchButton != null){
            cancelSearchButton.setVisibility(View.GONE);
          }
        }

        // Each change re-filters the adapter by the lowercased text, so the match is live as the
        // user types.
        adapter.filterList(s.toLowerCase());
        return true;
      }
    });
  }

  /**
   * Measures whole minutes since startTimeDifference, then moves startTimeDifference to now
   * whatever the result.
   */
  private boolean has10MinutesPassed() {
    endTimeDifference = System.currentTimeMillis();
    // The millisecond gap is divided by 60000 in long arithmetic, so 599000 ms gives 9 and 600000
    // ms gives 10.
    double minuteDifference = Math.floor((endTimeDifference - startTimeDifference) / 60_000L);
    startTimeDifference = endTimeDifference;

    return minuteDifference >= 10;
  }

  /**
   * Sets the toolbar as the action bar when it exists and restores the drawer icon and location
   * title.
   */
  public void setupToolbar() {
    if (toolbar != null) {
      setSupportActionBar(toolbar);
    }
    ((NavigationActivity) getActivity()).setDrawerEnabled(true);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
    getSupportActionBar().setTitle(location);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pairs with the register call in onResume; the filter tab callback is also detached until the
    // next resume.
    bus.unregister(this);
    bookingFilterTab.setFilterCallback(null);
    removeLoadingView();
    bookingSearchPresenter.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the current presenter before the adapter and listeners are released.
    bookingSearchPresenter.stop();
    if (resultList != null) {
      resultList.setAdapter(null);
    }

    if (adapter != null) {
      adapter.removeListeners();
    }

    if (bookingFilterTab != null) {
      bookingFilterTab.setFilterCallback(null);
    }

    removeLoadingView();

    if (ActivityCompat.checkSelfPermission(getActivity(),
            Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
      // Neither location permission is granted
        }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.booking, menu);
    super.onCreateOptionsMenu(menu, inflater);

  }

  /**
   * Opens the hotel-name search bar, focuses it, clears any old text and hides the button until
   * the bar is cancelled.
   */
  @OnClick(R.id.fab_hotel_name_search)
  public void fabHotelNameSearchClick() {
    RMTrackerEvents.trackStructuredEvent(TAG, "Hotel Name Filter Clicked");
    shouldFilterHotelNames = true;
    searchHotelNameContainer.setBackground(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());
    searchHotelNameContainer.setVisibility(View.VISIBLE);
    hotelNameSearchView.requestFocus();

    // Posted so the keyboard request runs after the focus change has been handled on the view's
    // message queue.
    hotelNameSearchView.post(new Runnable() {
      @Override
      public void run() {
        ResultsFragment.this.showSoftInputUnchecked();
      }
    });

    if (searchAutoComplete != null) {
      searchAutoComplete.setText("");
    }

    fab.setVisibility(View.INVISIBLE);
  }

  // Calls the hidden InputMethodManager.showSoftInputUnchecked through reflection
  private void showSoftInputUnchecked() {
    InputMethodManager imm = (InputMethodManager)this.getActivity().getSystemService("input_method");
    if(imm != null) {
      Method method = null;

      try {
        // Looks up the method by its int and ResultReceiver parameters; if it is not found, method
        // stays null and no keyboard is requested.
        method = imm.getClass().getMethod("showSoftInputUnchecked", new Class[]{Integer.TYPE, ResultReceiver.class});
      } catch (NoSuchMethodException e) {
        Log.d(TAG, "debug");
      }

      if(method != null) {
        try {
          // Called with flags 0 and no result receiver; failures are only logged.
          method.invoke(imm, new Object[]{Integer.valueOf(0), null});
        } catch (IllegalAccessException e) {
          Log.d(TAG, "debug");
        } catch (InvocationTargetException e) {
          Log.d(TAG, "debug");
        }
      }
    }

  }

  /**
   * The filter and map items stay hidden until the adapter holds a result list; setResponse
   * invalidates the menu so this runs again once results arrive.
   */
  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    search = menu.findItem(R.id.search);
    if (adapter != null) {
      filter = menu.findItem(R.id.filter);
      mapMenuItem = menu.findItem(R.id.map);

      if (adapter.getResultList() == null) {
        filter.setVisible(false);
        mapMenuItem.setVisible(false);
      }
      else {
        filter.setVisible(true);
        mapMenuItem.setVisible(true);
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.search:
        // When the hotel-name search bar is open, the search item only clears the flag; otherwise
        // it opens the search screen over the content with a back-stack entry.
        if(shouldFilterHotelNames) {
          shouldFilterHotelNames = false;
        } else {
          SearchFragment searchFragment = new SearchFragment();
          getActivity().getSupportFragmentManager().beginTransaction()
              .setCustomAnimations(R.anim.slide_up_frag, R.anim.slide_down_frag)
              .add(R.id.content, searchFragment, "SearchFragment")
              .addToBackStack(null)
              .commit();
        }
        return true;
      case R.id.filter:
        // The dialog opens with the applied values and with the absolute price bounds and currency
        // symbol taken from the last response.
        ResultsFilterDialog dialog = ResultsFilterDialog.newInstance(min, max, stars, absMin, absMax, symbol);
        dialog.setFilterCallback(new ResultsFilterDialog.FilterCallback() {
          @Override
          public void onFilter(int min, int max, int stars) {
            // The new values are stored only after setConstraints succeeds; any exception shows a
            // toast and keeps the previous values.
            try {
              ((ResultsFilter) adapter.getFilter()).setConstraints(min, max, stars);
              ResultsFragment.this.min = min;
              ResultsFragment.this.max = max;
              ResultsFragment.this.stars = stars;
              // The empty text re-runs the filter so the new price and star constraints take
              // effect.
              adapter.getFilter().filter("");
            }
            catch (Exception e) {
              Toast.makeText(getActivity(), R.string.filter_error_occurred, Toast.LENGTH_SHORT).show();
            }
          }
        });
        dialog.show(getActivity().getSupportFragmentManager(), "ResultsFilter");
        return true;
      case R.id.map:
        // The map needs a response in the adapter; without one, or with no result list, nothing
        // opens.
        if (adapter != null && adapter.getSearchResponse() != null) {

          List<SearchResult> allList = adapter.getSearchResponse().getResults();
          List<SearchResult> filteredList = adapter.getFilteredResultList();

          if (allList != null) {
            Intent intent = new Intent(getActivity(), ResultsMapActivity.class);



            // The map shows the filtered list when it has entries, otherwise every result; the
            // list passes as JSON through the shared map holder rather than as an intent extra.
            if (filteredList != null && filteredList.size() > 0) {
              // We have a filter result.
              ResultsMapUtil.getInstance().setMapResults(GsonUtil.gson().toJson(filteredList));
            }
            else {
              // We don't have a filter result.
              ResultsMapUtil.getInstance().setMapResults(GsonUtil.gson().toJson(allList));
            }

            intent.putExtra("rewardProgram", GsonUtil.gson().toJson(rewardProgram));
            intent.putExtra("extra_source", searchResponse.getPlaceResult().getSource());
            // Pipe characters in the place id are percent-encoded as %7C before being passed on.
            intent.putExtra("extra_place_id", searchResponse.getPlaceResult().getId().replace("|", "%7C"));

            startActivity(intent);
          }
        }
        // Unlike the other items, the map item breaks out and lets the base class handle the
        // selection as well.
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setResponse(final SearchResponse searchResponse) {
    // The presenter can answer after the fragment has been detached; without this check
    // getActivity would be null.
    if(isAdded()) {
      // Rebuilding the menu lets onPrepareOptionsMenu show the filter and map items now that
      // results exist.
      getActivity().invalidateOptionsMenu();
      adapter.setIsLoading(false);
      removeLoadingView();
      this.searchResponse = searchResponse;
      adapter.setSearchResponse(searchResponse);
      // Bounds, symbol and filter constraints are reset only when the response has at least one
      // result; an empty or null response leaves them as they were.
      if (searchResponse != null && searchResponse.getResults().size() > 0) {
        rewardProgram = searchResponse.getRewardProgram();
        absMin = adapter.getMinPrice();
        absMax = adapter.getMaxPrice();
        min = absMin;
        max = absMax;
        // Two stars is the default minimum rating; onResetFilters restores the same value.
        stars = 2;
        symbol = adapter.getSymbol();
        ((ResultsFilter) adapter.getFilter()).setConstraints(min, max, stars);
        WellatroApp.getSharedPreferences().saveSearchId(searchResponse.getId());
        RMTrackerEvents.trackStructuredEvent(TAG, "successfulSearchResult");

      }

      // The name-search button appears after each response only when the hotel-name filter is
      // enabled.
      if(WellatroApp.shouldShowHotelNameFilter()) {
        fab.show();
      }
      else {
        fab.setVisibility(View.INVISIBLE);
      }

    }
  }

  /**
   * Shows the message, tells the hosting activity, which must be a BookingActivity, and clears
   * every stored tracking value.
   */
  @Override
  public void genericError(String errorMessage) {
    showErrorDialog(errorMessage);
    ((BookingActivity) getActivity()).searchErrorOccurred();
    WellatroApp.getSharedPreferences().clearAllTrackingParams();
  }

  private void showErrorDialog(String message) {
    // Any earlier error dialog is dismissed first, so at most one is shown.
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
    alertDialog = new AlertDialog.Builder(getActivity())
            .setTitle(getString(R.string.error))
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            })
            .create();
    alertDialog.show();
  }

  /**
   * Sort handlers act only when a request and adapter exist, and scroll back to the first row
   * after sorting.
   */
  @Override
  public void filterRecommended() {
    if (searchRequest != null && adapter != null) {
      adapter.sortByRanking(filterListener);
      resultList.scrollToPosition(0);
      GoogleAnalyticsUtil.track("SortByRecommended");
      RMTrackerEvents.trackStructuredEvent(TAG, "Used Sort", "sort_by_recommended");
    }
  }

  @Override
  public void filterPrice() {
    if (searchRequest != null && adapter != null) {
      adapter.sortByPrice(filterListener);
      resultList.scrollToPosition(0);
      GoogleAnalyticsUtil.track("SortByPrice");
      RMTrackerEvents.trackStructuredEvent(TAG, "Used Sort", "sort_by_price");
    }
  }

  @Override
  public void filterDistance() {
    if (searchRequest != null && adapter != null) {
      // Sorts by distance from the searched place, so a response must have arrived before this
      // runs.
      LatLng latLng = new LatLng(searchResponse.getPlaceResult().getLatitude(),
              searchResponse.getPlaceResult().getLongitude());
      adapter.sortByDistance(latLng, filterListener);
      resultList.scrollToPosition(0);
      GoogleAnalyticsUtil.track("SortByDistance");
      RMTrackerEvents.trackStructuredEvent(TAG, "Used Sort", "sort_by_distance");
    }
  }

  /**
   * Results the response marks as affiliate open the outbound web page; every other result opens
   * the hotel detail screen.
   */
  @Override
  public void onHotelClicked(SearchResult result) {
    if (searchResponse.hasAffiliateDataAndSearchResultIsBComAffiliate(result)) {
      startBComOutboundAffiliateActivity(result);
    } else {
      startHotelDetailActivity(result);
    }
  }

  @Override
  public void onBComPriceDisclaimerClicked() {
    AffiliatePriceDisclaimerDialog dialog = new AffiliatePriceDisclaimerDialog();
    dialog.show(getFragmentManager(), "AffiliatePriceDisclaimerDialog");
  }

  /**
   * The affiliate page opens in its own activity with the built URL as an extra.
   */
  private void startBComOutboundAffiliateActivity(SearchResult result){
    Intent intent = new Intent(getContext(), BComBookingActivity.class);
    intent.putExtra("EXTRA_BCOM_URL", bComOutboundAffiliateURL(result));
    getActivity().startActivity(intent);
  }

  /**
   * Builds the outbound URL from the response's affiliate data and the hotel's URL prefix.
   */
  private String bComOutboundAffiliateURL(SearchResult result) {
    AffiliateData affiliateData = searchResponse.getAffiliateData();
    String bComUrlPrefix = result.getHotel().bComOutboundAffiliateURL();
    // Without a hotel-specific prefix, the URL carries only the label and affiliate id on the
    // fixed host, with no dates or currency.
    if (bComUrlPrefix == null) {
      Uri.Builder b = new Uri.Builder();
      b.scheme("https")
          .authority("www.booking.com")
          .appendQueryParameter("label", affiliateData.getAffiliateLabel())
          .appendQueryParameter("aid", String.valueOf(affiliateData.getAffiliateReward().getAffiliateId()));
      return b.build().toString();
    }

    Date checkInDate = searchResponse.getCheckInDate();
    Date checkOutDate = searchResponse.getCheckOutDate();

    // Day and month are written without leading zeros, for example day 5 as "5" and month 3 as
    // "yyyy-3". The default time zone applies.
    SimpleDateFormat dayFormat = new SimpleDateFormat("d", Locale.US);
    SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy-M", Locale.US);

    // Query parameters are appended to the hotel prefix; lang is the device language code, such as
    // en.
    Uri.Builder builder = Uri.parse(bComUrlPrefix).buildUpon();
    builder.appendQueryParameter("do_availability_check", "1")
        .appendQueryParameter("checkin_monthday", dayFormat.format(checkInDate))
        .appendQueryParameter("checkin_year_month", yearMonthFormat.format(checkInDate))
        .appendQueryParameter("checkout_monthday", dayFormat.format(checkOutDate))
        .appendQueryParameter("checkout_year_month", yearMonthFormat.format(checkOutDate))
        .appendQueryParameter("selected_currency", WellatroApp.getSharedPreferences().getDefaultCurrencyCode())
        .appendQueryParameter("label", affiliateData.getAffiliateLabel())
        .appendQueryParameter("aid", String.valueOf(affiliateData.getAffiliateReward().getAffiliateId()))
        .appendQueryParameter("lang", Locale.getDefault().getLanguage());
    return builder.build().toString();
  }

  /**
   * Stores the chosen result's price, rewards, image, name and id in shared preferences before
   * opening a detail screen.
   */
  private void startHotelDetailActivity(SearchResult result) {
    Intent intent;
    // Hotel tracking is cleared before the new hotel's values are saved, and room tracking after.
    WellatroApp.getSharedPreferences().clearHotelTrackingParam();
    WellatroApp.getSharedPreferences().setOriginalRewardAmount(result.getRewards());
    WellatroApp.getSharedPreferences().setOriginalRoomPrice(result.getTotalPrice().getAmount());
    WellatroApp.getSharedPreferences().saveHotelMainImage(result.getHotel().getMainImage());
    WellatroApp.getSharedPreferences().saveHotelName(result.getHotel().getName());
    WellatroApp.getSharedPreferences().saveHotelIdForTracking(result.getHotel().getId());
    WellatroApp.getSharedPreferences().clearRoomTrackingParam();
    // The app-wide hotel detail setting picks the tabbed detail screen or the plain one; both get
    // the same links, reward values, stay details and place data.
    if(WellatroApp.getHotelDetailValue()) {
      intent = new Intent(getContext(), HotelTabDetailActivity.class);
      intent.putExtra("extra_hotel_link", result.getHotel().getLinks().getSelf().getHref());
      intent.putExtra("extra_hotel_ratings_reviews_link", result.getHotel().getLinks().getReviews().getHref());
      intent.putExtra("extra_room_link", result.getLinks().getRooms().getHref());
      intent.putExtra("extra_reward_program", rewardProgram);
      intent.putExtra("extra_reward_points", result.getRewards());
      intent.putExtra("extra_promotion_points", result.getPromotionRewards());
      intent.putExtra("extra_check_in", searchRequest.getCheckIn());
      intent.putExtra("extra_check_out", searchRequest.getCheckOut());
      intent.putExtra("extra_num_nights", result.getNumberOfNights());
      intent.putExtra("extra_num_guests", searchRequest.getNumberOfAdults());
      intent.putExtra("extra_num_rooms", searchRequest.getNumberOfRooms());
      intent.putExtra("extra_source", searchResponse.getPlaceResult().getSource());
      intent.putExtra("extra_place_id", searchResponse.getPlaceResult().getId().replace("|", "%7C"));

    }else{
    // Only the plain detail screen is checked against the bundled top-hotel list.
    checkForTopHotel(result.getHotel().getId());
    intent = new Intent(getContext(), HotelDetailActivity.class);
    intent.putExtra("extra_hotel_link", result.getHotel().getLinks().getSelf().getHref());
    intent.putExtra("extra_hotel_ratings_reviews_link", result.getHotel().getLinks().getReviews().getHref());
    intent.putExtra("extra_room_link", result.getLinks().getRooms().getHref());
    intent.putExtra("extra_reward_program", rewardProgram);
    intent.putExtra("extra_reward_points", result.getRewards());
    intent.putExtra("extra_promotion_points", result.getPromotionRewards());
    intent.putExtra("extra_check_in", searchRequest.getCheckIn());
    intent.putExtra("extra_check_out", searchRequest.getCheckOut());
    intent.putExtra("extra_num_nights", result.getNumberOfNights());
    intent.putExtra("extra_num_guests", searchRequest.getNumberOfAdults());
    intent.putExtra("extra_num_rooms", searchRequest.getNumberOfRooms());
    intent.putExtra("extra_source", searchResponse.getPlaceResult().getSource());
    intent.putExtra("extra_place_id", searchResponse.getPlaceResult().getId().replace("|", "%7C"));
    // Top-hotel extras are added only when the id matched, so the receiving screen sees them as
    // absent otherwise.
    if(isTopHotel) {
      intent.putExtra("extra_top_hotel", isTopHotel);
      intent.putExtra("extra_top_hotel_location", topHotelLocation);
    }
    }
    // Both detail screens are told to show the booking option.
    intent.putExtra("extra_show_booking", true);
    getActivity().startActivity(intent);
  }

  /**
   * Looks the hotel id up in a bundled JSON object whose keys are locations and whose values are
   * arrays of hotel ids.
   */
  private void checkForTopHotel(long id){
    String jsonString = null;
    InputStream inStream;

    // Resets both fields first so a match from a previously clicked hotel does not carry over.
    isTopHotel = false;
    topHotelLocation = "";

    try {
      inStream = getResources().openRawResource(R.raw.top_hotel);
      jsonString = JsonUtil.readInputStreamAsString(inStream);
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      JSONObject json = new JSONObject(jsonString);
      isTopHotel = false;

      // Stops at the first match; for example with the object {"X":[5,7]} and id 7, isTopHotel
      // becomes true and topHotelLocation becomes "X".
      for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
        String key = keys.next();
        JSONArray ids = (JSONArray) json.get(key);
        for (int i = 0; i < ids.length(); i++) {
          // Each array entry is cast to Integer and compared with the long id after unboxing.
          if(id == (Integer) ids.get(i)){
            isTopHotel = true;
            topHotelLocation = key;
            break;
          }
        }

        // The inner break leaves only the id loop, so this second check also ends the key loop.
        if(isTopHotel){
          break;
        }
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Opens the search screen prefilled with the current request and location when one exists,
   * otherwise empty, and adds it to the back stack.
   */
  @Override
  public void onUpdateSearch() {
    SearchFragment searchFragment;
    if (searchRequest != null) {
      searchFragment = SearchFragment.withSearchRequest(searchRequest, location);
    }
    else {
      searchFragment = new SearchFragment();
    }

    getActivity().getSupportFragmentManager().beginTransaction()
      .setCustomAnimations(R.anim.slide_up_frag, R.anim.slide_down_frag)
      .add(R.id.content, searchFragment, "SearchFragment")
      .addToBackStack(null)
      .commit();
  }

  /**
   * Restores the full price range and the two-star default, then re-runs the filter; failures are
   * only logged.
   */
  @Override
  public void onResetFilters() {
    min = absMin;
    max = absMax;
    stars = 2;
    try {
      ((ResultsFilter) adapter.getFilter()).setConstraints(min, max, stars);
      adapter.getFilter().filter("", filterListener);
    }
    catch (Exception e) {
      Log.d(TAG, String.valueOf(e.getMessage()));
    }
  }

  /**
   * Collapses the app bar so the empty state sits below the filter tab and booking preview; it
   * runs only when the list has child views.
   */
  @Override
  public void onEmptyResults() {
    if (resultList != null && resultList.getChildCount() > 0){
      // Same offset as the pre-draw listener, but the booking preview height is also subtracted.
      int offset = (int) (resultList.getY() - (getStatusBarSize() + getResources().getDimensionPixelOffset(R.dimen.booking_filter_tab_height) + getResources().getDimensionPixelOffset(R.dimen.booking_preview_height) + getResources().getDimensionPixelOffset(R.dimen.space4)));

      AppBarLayout.Behavior behavior =
              (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();

      behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, resultList, 0, offset, new int[2],
              getView().getLayerType());

    }
  }

  @Override
  public void presentAppRating() {
    AppRatingDialog dialog = new AppRatingDialog();
    dialog.show(getFragmentManager(), "AppRatingDialog");
  }

  /**
   * List scrolling is turned off when the adapter's result list is empty.
   */
  @Override
  public void onResultsSet() {
    ((CustomLayoutManager) resultList.getLayoutManager()).setScrollEnabled(adapter.getResultList().size() > 0);
  }

  /**
   * The interstitial is removed once its animation ends, whether or not it finished.
   */
  @Override
  public void animationCompleteHandler(boolean didAnmiationFinish) {
    removeLoadingView();
  }

  /**
   * Opens the search screen prefilled with the current request; unlike the other search openings,
   * this transaction is not added to the back stack.
   */
  @OnClick(R.id.booking_preview)
  public void bookingPreview() {
    SearchFragment searchFragment = SearchFragment.withSearchRequest(searchRequest, location);
    getActivity().getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.slide_up_frag, R.anim.slide_down_frag)
        .add(R.id.content, searchFragment, "SearchFragment")
        .commit();
  }

  public SearchRequest getSearchRequest() {
    return searchRequest;
  }

  public String getLocation() {
    return location;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.interstitial_fragment_results;
  }

  /**
   * Builds the interstitial from the current request's dates, the location and the reward program
   * name, then shows it over the results; searchRequest must be set.
   */
  private void addLoadingView() {
    interstitialView = new InterstitialLoadingView(getContext());
    interstitialView.setAnimationCompleteListner(this);
    interstitialView.setCheckInDate(searchRequest.getCheckIn());
    interstitialView.setCheckOutDate(searchRequest.getCheckOut());
    interstitialView.setSearchLocation(location);
    interstitialView.setRewardProgram(WellatroApp.getSharedPreferences().getRewardProgramName());

    Taplytics.logEvent("interstitialLoadingViewAppearedEvent");


    loadingViewContainer.setVisibility(View.VISIBLE);

    // Reads the theme's action bar height; the TypedArray is recycled straight after reading.
    TypedArray ta = getContext().getTheme().obtainStyledAttributes(
        new int[] { android.R.attr.actionBarSize });

    int actionBarHeight = (int) ta.getDimension(0, 0);
    ta.recycle();
    // The progress bar sits below the action bar, status bar and 24 more pixels; for example a 168
    // px action bar and 72 px status bar give a 264 px top margin.
    int margin = actionBarHeight + DisplayUtils.getStatusBarSize(getActivity()) + 24;
    ProgressBar progressBar = (ProgressBar) interstitialView.findViewById(R.id.progress_bar);

    // The progress bar spans the full width at 12 pixels high.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 12);
    params.setMargins(0, margin, 0, 0);

    progressBar.setLayoutParams(params);

    // The view is added to the container, brought to the front, faded in, and then its image
    // rotation starts.
    loadingViewContainer.addView(interstitialView);
    interstitialView.bringToFront();
    interstitialView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fadein));
    interstitialView.rotateInterstitialViewImages();
  }

  /**
   * Safe to call more than once or before anything was added, since both views are checked for
   * null; removing the handler callbacks stops the image rotation.
   */
  private void removeLoadingView() {
    if(interstitialView != null){
      interstitialView.removeInterstitialViewHandlerCallbacks();
      interstitialView.setVisibility(View.GONE);
    }
    if(loadingViewContainer != null){
      loadingViewContainer.removeAllViews();
      loadingViewContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Each call creates a new presenter and replaces the field, so the lifecycle calls in onResume,
   * onPause and onDestroy go to the newest one.
   */
  private void searchBookings() {
    bookingSearchPresenter = new BookingSearchPresenter();
    bookingSearchPresenter.setViewModel(this);
    bookingSearchPresenter.search(searchRequest);
  }

  /**
   * Delivered through the bus while resumed; closing the drawer repeats the search with the same
   * request.
   */
  @Subscribe
  public void onDrawerClosed(NavigationDrawerEvent event) {
    if(event.isDrawerClosed()) {
      searchBookings();
    }
  }

  /**
   * Closes the name search bar, clears the flag and shows the floating button again when the
   * hotel-name filter is enabled.
   */
  @OnClick(R.id.cancel_search_button)
  public void onCancelSearchClick(){
    hotelNameSearchView.setIconifiedByDefault(false);
    shouldFilterHotelNames = false;

    if(searchHotelNameContainer != null) {
      searchHotelNameContainer.setVisibility(View.INVISIBLE);
    }


    if(WellatroApp.shouldShowHotelNameFilter()) {
      fab.show();
    }else{
      fab.setVisibility(View.INVISIBLE);
    }
  }

}
