/*
 * Drives a stay-search screen that has two modes: typing a place (a suggestion list is shown) and
 * choosing dates and guests for the picked place (a booking form is shown). Input text goes to
 * onSearchTextChanged, which asks PlacesSearchPresenter for suggestions, and the presenter answers
 * through the ViewModel callbacks setPlaceSuggestions, setName and setRecentSearches. Picking a
 * suggestion stores it in placeSuggestion and switches to the form through hideSearch; the search
 * button switches back through showSearch, and inSearch records the current mode. onSearch and
 * onRecentSelection each build a SearchRequest, save it as a recent search, pop this fragment's
 * back-stack entry and open ResultsFragment.
 */
package com.wellatro.android.app.fragment.booking;

import android.Manifest;
import android.animation.Animator;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.activity.NavigationActivity;
import com.wellatro.android.app.fragment.BaseFragment;
import com.wellatro.android.app.persistence.RealmRecentSearch;
import com.wellatro.android.app.presenter.LanguagePresenter;
import com.wellatro.android.app.presenter.PlacesSearchPresenter;
import com.wellatro.android.app.request.search.SearchRequest;
import com.wellatro.android.app.request.search.SearchRequestBuilder;
import com.wellatro.android.app.response.Languages;
import com.wellatro.android.app.response.search.PlaceSuggestion;
import com.wellatro.android.app.response.search.RecentSearch;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.GsonUtil;
import com.wellatro.android.app.util.KeyboardUtil;
import com.wellatro.android.app.util.SimpleAnimatorListener;
import com.wellatro.android.app.view.BookingView;
import com.wellatro.android.app.view.SearchResults;
import com.taplytics.sdk.Taplytics;

import io.realm.Realm;

import java.util.Date;
import java.util.List;

public class SearchFragment extends BaseFragment implements SearchResults.Callback,
        PlacesSearchPresenter.ViewModel, BookingView.BookingListener,
        LanguagePresenter.ViewModel {

    /**
     * Serves as the log tag, the tracking event category and the back-stack name passed to
     * popBackStack with POP_BACK_STACK_INCLUSIVE, which removes the entry with this name and every
     * entry above it.
     */
    public static final String TAG = "SearchFragment";
    private static final String ARGS_SEARCH_REQUEST = "args_search_request";
    private static final String ARGS_PLACE_NAME = "args_place_name";
    /**
     * True while the suggestion list is shown and the input is editable, false while the booking
     * form is shown. animateBtn reads it to pick the icon, so it must be set before animateBtn is
     * called.
     */
    private boolean inSearch;
    private PlacesSearchPresenter placesSearchPresenter;
    private LanguagePresenter languagePresenter;

    // copy of what was selected in the search. To be used to perform search later.
    private PlaceSuggestion placeSuggestion;
    /**
     * Filled from the arguments when a previous search is reopened, and replaced by onSearch with
     * the request that is sent to the results screen.
     */
    private SearchRequest searchRequest;
    /**
     * Holds the last text sent for suggestions or the chosen place's name. worthyOfSearch rejects
     * text equal to it, so hideSearch can write it into the input without starting a new
     * suggestion query.
     */
    private String placeName;



    /**
     * Puts the request and the place name into the arguments so they survive re-creation. onCreate
     * reads them back, and onCreateView then opens straight onto the booking form, pre-filled.
     */
    public static SearchFragment withSearchRequest(SearchRequest searchRequest, String placeName) {
        Bundle args = new Bundle();

        args.putSerializable(ARGS_SEARCH_REQUEST, searchRequest);
        args.putString(ARGS_PLACE_NAME, placeName);

        SearchFragment searchFragment = new SearchFragment();
        searchFragment.setArguments(args);

        return searchFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter lives as long as the fragment rather than its view, and it is stopped in
        // onDestroy.
        placesSearchPresenter = new PlacesSearchPresenter();
        placesSearchPresenter.setViewModel(this);

        if (getArguments() != null) {
            searchRequest = (SearchRequest) getArguments().getSerializable(ARGS_SEARCH_REQUEST);
            placeName = getArguments().getString(ARGS_PLACE_NAME);
            // Rebuilds a minimal suggestion holding only the id, source and name, so onSearch can
            // build a new request without the user picking the place again.
            if (searchRequest != null) {
                placeSuggestion = new PlaceSuggestion();
                placeSuggestion.setId(searchRequest.getPlaceId());
                placeSuggestion.setSource(searchRequest.getSource());
                placeSuggestion.setName(placeName);
            }

        }

        // Without this call, onPrepareOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
        languagePresenter = new LanguagePresenter();
        languagePresenter.setViewModel(this);
        // The loaded languages come back through setLanguages.
        languagePresenter.start();
        GoogleAnalyticsUtil.track("SearchEntryScreen");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recent searches are reloaded on every resume, and the result arrives through
        // setRecentSearches.
        placesSearchPresenter.recentSearches();

        // make sure drawer is enabled
        ((NavigationActivity) getActivity()).setDrawerEnabled(true);

        // activate and show soft keyboard
        if (searchInput.isEnabled()) {
            // The keyboard is only raised in search mode, because hideSearch disables the input.
            // Focus is taken after 300 ms, and the runnable checks for null because the bound
            // views may already be cleared when it runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (searchInput != null) {
                        searchInput.requestFocus();
                        KeyboardUtil.showKeyboard(getContext(), searchInput);
                    }
                }
            }, 300);
        }

        //clear any params related to tracking
        WellatroApp.getSharedPreferences().clearHotelTrackingParam();

        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");

        // The nearby-search entry is hidden when the preference is false.
        searchResults.setSearchNearbyHidden(!WellatroApp.getSharedPreferences().getShowSearchNearby());
    }

    @Override
    public void onPause() {
        super.onPause();

        KeyboardUtil.hideKeyboard(getContext(), searchInput.getWindowToken());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        placesSearchPresenter.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The bound view fields are used right after this call, so it must already have filled
        // them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bookingView.setListener(this);
        searchResults.setCallback(this);
        // Every new view starts in search mode. When a request was passed in, hideSearch flips to
        // the form and the request's dates and counts are loaded into it.
        inSearch = true;

        // to perform search again
        if (searchRequest != null) {
            hideSearch();
            bookingView.setValues(searchRequest.getCheckIn(), searchRequest.getCheckOut(),
                    searchRequest.getNumberOfAdults(), searchRequest.getNumberOfRooms());
        }

        return view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the search, filter and map items. Each lookup is checked for null because the menu
        // may not contain that item.
        MenuItem menuItem = menu.findItem(R.id.search);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
        menuItem = menu.findItem(R.id.filter);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
        menuItem = menu.findItem(R.id.map);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts as Back only when this activity is not the task root; at the root the
        // event falls through to super.
        if (!getActivity().isTaskRoot() && item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns false for null, blank or whitespace-only text, or text equal to placeName. Example:
     * with placeName "Paris", the input "Paris" gives false, "Pari" gives true and "  " gives
     * false.
     */
    public boolean worthyOfSearch(CharSequence charSequence) {
        return !(charSequence == null
                || charSequence.toString().trim().equals("")
                || charSequence.toString().equals(placeName));
    }

    /**
     * placeName is updated before the query, so an unchanged repeat of the same text does not
     * query again. Rejected text empties the list.
     */
    public void onSearchTextChanged(CharSequence charSequence) {
        if (worthyOfSearch(charSequence)) {
            placeName = charSequence.toString();
            placesSearchPresenter.getPlaceSuggestions(charSequence.toString());
        } else {
            searchResults.clearResults();
        }
    }

    @OnClick(R.id.search_btn)
    public void search() {

        WellatroApp.getSharedPreferences().clearHotelTrackingParam();
        WellatroApp.getSharedPreferences().clearRoomTrackingParam();

        // In search mode the button shows the clear icon. Emptying the input fires the text
        // watcher, worthyOfSearch rejects "", and the results are cleared. If setText throws, the
        // screen falls back to Back navigation. In form mode the button returns to search mode.
        if (inSearch) {
            try {
                searchInput.setText("");
            } catch (Exception e) {
                Log.d(TAG, String.valueOf(e.getMessage()));
                getActivity().onBackPressed();
            }
        } else {
            showSearch();
        }
        RMTrackerEvents.trackStructuredEvent(TAG, "searchButtonClick");
    }

    /**
     * Fades the results in from 0 and fades the form out, hiding it once its fade ends. The
     * results animator's listener is set to null because a view's animator keeps its listener
     * between animate() calls, and the one left by hideSearch would hide the list again when this
     * fade ends.
     */
    private void showSearch() {
        inSearch = true;

        searchInput.setEnabled(true);

        animateBtn();

        searchResults.setVisibility(View.VISIBLE);
        searchResults.setAlpha(0.0f);
        searchResults.animate()
                .alpha(1.0f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(null)
                .start();

        bookingView.animate()
                .alpha(0.0f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (bookingView != null) {
                                        bookingView.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    Log.d(TAG, String.valueOf(e.getMessage()));
                                }
                            }
                        });
                    }
                })
                .start();

        // The keyboard is raised at once here, unlike the 300 ms delay in onResume.
        KeyboardUtil.showKeyboard(getContext(), searchInput);
    }

    /**
     * inSearch is cleared before animateBtn so the button turns back into the search icon. Writing
     * placeName into the input fires the watcher, but worthyOfSearch rejects it because it equals
     * placeName, so no query is made. The input is then disabled so it cannot be edited in form
     * mode.
     */
    private void hideSearch() {
        inSearch = false;
        searchInput.setText(placeName);
        searchInput.setEnabled(false);

        animateBtn();

        searchResults.animate()
                .alpha(0.0f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (searchResults != null) {
                                    searchResults.setVisibility(View.GONE);
                                }
                            }
                        });

                        if (searchResults != null) {
                            searchResults.setVisibility(View.GONE);
                        }
                    }
                })
                .start();

        // The form is made visible at alpha 0 before the fade-in, and it is validated only after
        // the fade ends, through a posted runnable that checks for a cleared binding.
        bookingView.setVisibility(View.VISIBLE);
        bookingView.setAlpha(0.0f);
        bookingView.animate()
                .alpha(1.0f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (bookingView != null) {
                                        bookingView.validate();
                                    }
                                } catch (Exception e) {
                                    Log.d(TAG, String.valueOf(e.getMessage()));
                                }
                            }
                        });
                    }
                })
                .start();

        KeyboardUtil.hideKeyboard(getContext(), searchInput.getWindowToken());
    }

    /**
     * Animates the button in two stages. Over 200 ms it rotates and shrinks to 0, then the icon is
     * swapped and it grows back while turning the same way for another 200 ms. Entering search
     * mode turns it -180 twice, -360 in all, and shows the clear icon; entering form mode turns it
     * +360 and shows the search icon.
     */
    private void animateBtn() {
        final int resId = inSearch ? R.drawable.ic_clear : R.drawable.ic_search;
        final float rotation = inSearch ? -180.0f : 180.0f;

        searchBtn.animate()
                .setDuration(200)
                .rotationBy(rotation)
                .scaleY(0.0f)
                .scaleX(0.0f)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (searchBtn != null) {
                                    searchBtn.setImageResource(resId);
                                    searchBtn.animate()
                                            .setDuration(200)
                                            .rotationBy(rotation)
                                            .scaleX(1.0f)
                                            .scaleY(1.0f)
                                            .setListener(null)
                                            .setInterpolator(new DecelerateInterpolator())
                                            .start();
                                }
                            }
                        });
                    }
                })
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    //
    // ============= ViewModel implementations ===========================
    //

    @Override
    public void onSelectCurrentLocation() {
        // When coarse location is granted, the presenter is asked for the location. Otherwise both
        // location permissions are requested from the activity with
        // PERMISSION_REQUEST_CODE_LOCATION, so the answer goes to the activity's permission
        // callback, not to this method.
        Taplytics.logEvent("searchResultClickEvent");
        if(canAccessLocation()){
            getCurrentLocation();
        }
        else {
            //Permission not existing yet
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSION_REQUEST_CODE_LOCATION);
        }
    }

    public void getCurrentLocation() {
        placesSearchPresenter.getCurrentLocation();
    }

    @Override
    public void onSelectItem(PlaceSuggestion item) {
        Taplytics.logEvent("searchResultClickEvent");
        // setName stores the description as placeName and switches to the form. placeSuggestion
        // keeps the id and source that onSearch needs.
        setName(item.getDescription());
        placeSuggestion = item;
        hideSearch();
    }

    @Override
    public void onRecentSelection(RecentSearch item) {
        Taplytics.logEvent("searchResultClickEvent");

        KeyboardUtil.hideKeyboard(getContext(), searchInput.getWindowToken());

        // The place, dates and counts come from the stored search, but the promotion, currency and
        // program come from the current preferences.
        final SearchRequest searchRequest = new SearchRequestBuilder()
                .setPlaceId(item.getPlace().getId())
                .setSource(item.getPlace().getSource())
                .setCheckIn(item.getCheckIn())
                .setCheckOut(item.getCheckOut())
                .setNumberOfAdults(item.getNumberOfAdults())
                .setNumberOfRooms(item.getNumberOfRooms())
                .setPromotion(WellatroApp.getSharedPreferences().getPromoCode())
                .setCurrency(WellatroApp.getSharedPreferences().getDefaultCurrencyCode())
                .setProgram(WellatroApp.getSharedPreferences().getRewardProgramId())
                .build();

        RMTrackerEvents.trackStructuredEvent(TAG, "On Recent Selection", GsonUtil.gson().toJson(searchRequest));

        // clears the search fragments in search, and remove the stack of search results
        WellatroApp.getSharedPreferences().saveRecentSearch(searchRequest, item.getPlace().getName());
        // The fragment manager is captured before the pop and the delay, so the posted transaction
        // does not need getActivity() after this fragment has been removed.
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        final ResultsFragment fragment = ResultsFragment.newInstance(searchRequest, item.getPlace().getName());
        // The results screen replaces the content 300 ms after the pop, whereas onSearch commits
        // at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragmentManager
                        .beginTransaction()
                        .setCustomAnimations(0, R.anim.slide_down_frag)
                        .replace(R.id.content, fragment, "ResultFragment")
                        .addToBackStack(null)
                        .commit();
            }
        }, 300);
    }

    @Override
    public void setPlaceSuggestions(List<PlaceSuggestion> placeSuggestions) {
        // Suggestions can arrive after the views are unbound, and then they are dropped.
        if (searchResults != null) {
            searchResults.updateResults(placeSuggestions);
        }
    }

    /**
     * Called both by the presenter and by onSelectItem. Either way it switches to the form showing
     * the name.
     */
    @Override
    public void setName(String name) {
        placeName = name;
        hideSearch();
    }

    @Override
    public void setRecentSearches(List<RecentSearch> recentSearches) {
        searchResults.setRecentSearches(recentSearches);
    }

    @Override
    public void locationError() {
        // Shows a dialog whose only button just dismisses it, and the screen stays in its current
        // mode.
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.location_error))
                .setMessage(getString(R.string.location_error_message))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    //
    //=============== BookingListener methods ===============================
    //

    @Override
    public void onSearch(Date checkIn, Date checkOut, int numberOfAdults, int numberOfRooms) {
        // Needs placeSuggestion to be set, either from a picked suggestion or rebuilt from the
        // arguments in onCreate.
        searchRequest = new SearchRequestBuilder()
                .setPlaceId(placeSuggestion.getId())
                .setSource(placeSuggestion.getSource())
                .setCheckIn(checkIn)
                .setCheckOut(checkOut)
                .setNumberOfAdults(numberOfAdults)
                .setNumberOfRooms(numberOfRooms)
                .setPromotion(WellatroApp.getSharedPreferences().getPromoCode())
                .setCurrency(WellatroApp.getSharedPreferences().getDefaultCurrencyCode())
                .setProgram(WellatroApp.getSharedPreferences().getRewardProgramId())
                .build();

        RMTrackerEvents.trackStructuredEvent(TAG, "On Search");

        // Remember the search in preferences
        WellatroApp.getSharedPreferences().saveRecentSearch(searchRequest, placeName);


        // Saving searches
        Realm defaultInstance = Realm.getDefaultInstance();
        RealmRecentSearch realmRecentSearch = RealmRecentSearch.fromRequest(searchRequest, placeName);
        defaultInstance.beginTransaction();
        defaultInstance.copyToRealm(realmRecentSearch);
        defaultInstance.commitTransaction();
        defaultInstance.close();

        // Clears the search fragments in search, and remove the stack of search results
        getActivity().getSupportFragmentManager().popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        final ResultsFragment fragment = ResultsFragment.newInstance(searchRequest, placeName);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(0, R.anim.slide_down_frag)
                .replace(R.id.content, fragment, "ResultFragment")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Only the coarse permission is checked, and it decides between fetching the location and
     * asking for permission.
     */
    private boolean canAccessLocation() {
        return (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void setLanguages(Languages languages) {
        Log.d(TAG, "debug");
        // A null result leaves the stored languages unchanged.
        if(languages != null){
            WellatroApp.getSharedPreferences().saveLanguages(languages);
        }
    }

    /**
     * These four fields are filled and cleared by SearchFragment_ViewBinding. They are null before
     * binding and after unbind, which is why posted runnables check them.
     */
    @SuppressWarnings({"unused", "RedundantSuppression"})
    @BindView(R.id.search_results) SearchResults searchResults;
    @SuppressWarnings({"unused", "RedundantSuppression"})
    @BindView(R.id.booking_view) BookingView bookingView;
    @SuppressWarnings({"unused", "RedundantSuppression"})
    @BindView(R.id.search_input) EditText searchInput;
    @SuppressWarnings({"unused", "RedundantSuppression"})
    @BindView(R.id.search_btn) ImageView searchBtn;

    /**
     * The request code passed to requestPermissions in onSelectCurrentLocation.
     */
    public static final int PERMISSION_REQUEST_CODE_LOCATION = 1;
}
