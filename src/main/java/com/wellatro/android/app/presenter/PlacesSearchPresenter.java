/*
 * Supplies a place-search screen with suggestions from three sources: recent searches stored in
 * Realm, text-query suggestions from PlacesClient, and places near the device. Network lookups run
 * on the background scheduler and report on the main scheduler. They are held in one
 * CompositeSubscription that stop clears. The nearby path first resolves a location from the
 * enabled providers, falls back to a stored or configured coordinate, and only then queries nearby
 * places. start does nothing, so the screen must call each lookup itself after setViewModel.
 */
package com.wellatro.android.app.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.PlacesClient;
import com.wellatro.android.app.persistence.RealmRecentSearch;
import com.wellatro.android.app.provider.SharedPreferencesProvider;
import com.wellatro.android.app.response.search.PlaceSuggestion;
import com.wellatro.android.app.response.search.RecentSearch;
import com.wellatro.android.app.subscriber.BaseSubscriber;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

import static com.wellatro.android.app.util.WellaTroScheduler.background;
import static com.wellatro.android.app.util.WellaTroScheduler.main;

public class PlacesSearchPresenter implements Presenter<PlacesSearchPresenter.ViewModel>
{
    private ViewModel viewModel;

    @Inject
    PlacesClient placesClient;

    private static final String TAG = "PlacesSearchPresenter";
    private CompositeSubscription subscription;

    /**
     * Passed unchanged as the source argument of both place queries; nothing in the class
     * reassigns it.
     */
    private String placeSource = "AGODA";
    /**
     * Reassigned on each getLastKnownLocation call, and only that method reads it.
     */
    private LocationManager locationManager;

    public PlacesSearchPresenter()
    {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        subscription = new CompositeSubscription();
    }

    @Override
    public void setViewModel(ViewModel model)
    {
        viewModel = model;
    }

    @Override
    public void stop()
    {
        // clear cancels pending lookups and leaves the container reusable, so lookups can be
        // started again after stop.
        viewModel = null;
        subscription.clear();
    }

    public interface ViewModel extends BaseViewModel
    {
        void setPlaceSuggestions(List<PlaceSuggestion> suggestions);

        void setName(String name);

        void setRecentSearches(List<RecentSearch> recentSearches);

        void locationError();
    }

    @Override
    public void start()
    {
    }

    /**
     * Runs synchronously on the caller's thread and outside the subscription container, so stop
     * has no effect on it.
     */
    public void recentSearches()
    {
        Realm realm = Realm.getDefaultInstance();
        List<RecentSearch> recentSearches = new ArrayList<>();

        // Each Realm object is copied into a plain RecentSearch before close, because Realm
        // objects cannot be read once their instance is closed; the list keeps the order findAll
        // returns.
        for (RealmRecentSearch recentSearch : realm.where(RealmRecentSearch.class).findAll())
        {
            recentSearches.add(RealmRecentSearch.toRecentSearch(recentSearch));
        }

        realm.close();

        viewModel.setRecentSearches(recentSearches);
    }

    public void getPlaceSuggestions(String place)
    {
        // The device locale's language code, such as en, is sent with every query.
        subscription.add(placesClient.getPlaceSuggestions(place, Locale.getDefault().getLanguage(), placeSource)
                .subscribeOn(background())
                .observeOn(main())
                .unsubscribeOn(background())
                .subscribe(new BaseSubscriber<List<PlaceSuggestion>>(viewModel)
                {
                    @Override
                    public void onNext(List<PlaceSuggestion> suggestions)
                    {
                        viewModel.setPlaceSuggestions(suggestions);
                        onCompleted();
                    }

                    @Override
                    public void onCompleted()
                    {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable)
                    {
                        super.onError(throwable);
                    }
                }));
    }

    public void getCurrentLocation()
    {
        // create puts the provider scan and the stored fallback on the background scheduler chosen
        // below rather than the caller's thread; its items are untyped, so flatMap casts each one
        // back to LatLng before the nearby query.
        subscription.add(Observable.create(subscriber ->
        {
            Location nearbyLocation = getLastKnownLocation(WellatroApp.getSharedPreferences());

            if (nearbyLocation == null)
            {
                // A LocationError never reaches the places client; onError below turns it into
                // locationError on the view model.
                subscriber.onError(new LocationError());
            }
            else
            {
                subscriber.onNext(new LatLng(nearbyLocation.getLatitude(), nearbyLocation.getLongitude()));
                subscriber.onCompleted();
            }
        }).flatMap(value -> placesClient.getPlacesNearby(((LatLng) value).latitude, ((LatLng) value).longitude, Locale.getDefault().getLanguage(), placeSource))
                .subscribeOn(background())
                .unsubscribeOn(background())
                .observeOn(main())
                .subscribe(new BaseSubscriber<List<PlaceSuggestion>>(viewModel)
                {
                    @Override
                    public void onNext(List<PlaceSuggestion> suggestions)
                    {
                        // An empty list leaves the current suggestions untouched; only a non-empty
                        // list replaces them.
                        if (suggestions.size() > 0)
                        {
                            viewModel.setPlaceSuggestions(suggestions);
                            onCompleted();
                        }
                        else
                        {
                            onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable)
                    {
                        Log.d(TAG, String.valueOf(throwable.getMessage()));
                        // Loading is dismissed for every failure before the failure is split by
                        // type.
                        viewModel.dismissLoading();

                        // A missing location goes to locationError and stays out of crash
                        // reporting; any other failure is recorded in Crashlytics and then handed
                        // to the base subscriber.
                        if (throwable instanceof LocationError)
                        {
                            viewModel.locationError();
                        }
                        else
                        {
                            FirebaseCrashlytics.getInstance().recordException(throwable);
                            super.onError(throwable);
                        }
                    }

                    @Override
                    public void onCompleted()
                    {
                        super.onCompleted();
                    }
                }));
    }

    // Most accurate last known fix over the enabled providers; null without location permission
    private Location getLastKnownLocation(SharedPreferencesProvider sharedPreferencesProvider)
    {
        locationManager = (LocationManager) WellatroApp.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers; if there are none, the loop is skipped
        // and the result comes from getDefaultLocation, with or without permission.
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;

        for (String provider : providers)
        {
            // The permission result does not change between rounds, so it either passes for every
            // provider or returns null on the first one.
            if (ActivityCompat.checkSelfPermission(WellatroApp.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || (ActivityCompat.checkSelfPermission(WellatroApp.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))
            {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l == null)
                {
                    continue;
                }
                // A smaller accuracy value means a tighter radius, so a 20 m reading replaces a 50
                // m one. Each better reading is saved as soon as it is found, so the stored
                // location ends as the best reading of this scan.
                if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy())
                {
                    sharedPreferencesProvider.saveLastKnownLocationInWellaTro(l);
                    bestLocation = l;
                }
            }
            else
            {
                return null;
            }
        }

        if (bestLocation == null)
        {
            // Reached when every enabled provider returned no reading, or when no provider is
            // enabled.
            bestLocation = getDefaultLocation(sharedPreferencesProvider);
        }

        return bestLocation;
    }

    private Location getDefaultLocation(SharedPreferencesProvider sharedPreferencesProvider)
    {
        Location location = sharedPreferencesProvider.getLastKnownLocationInWellaTro();

        // A stored location at exactly 0, 0 is treated as never set and replaced with the
        // coordinates from resources; any other stored value is returned as it is, however old.
        if (location.getLatitude() == 0 && location.getLongitude() == 0)
        {
            location.setLongitude(Double.parseDouble(WellatroApp.getAppContext().getResources().getString(R.string.default_longitude)));
            location.setLatitude(Double.parseDouble(WellatroApp.getAppContext().getResources().getString(R.string.default_latitude)));
        }
        return location;
    }

    /**
     * Marker type that lets onError tell a missing location apart from network failures with
     * instanceof.
     */
    class LocationError extends Throwable
    {

    }
}
