/*
 * Fetches the review details behind a hotel rating link and passes them to the view model. start
 * drops any earlier request and subscribes again in the background, with results delivered on the
 * main scheduler. stop cancels the request and releases the view model. The view model must be set
 * before start, because the subscriber takes it when start builds the request.
 */
package com.wellatro.android.app.presenter.booking;

import android.util.Log;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.HotelClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.response.search.Reviews;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.WellaTroScheduler;

import java.util.Locale;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class HotelRatingsPresenter implements Presenter<HotelRatingsPresenter.ViewModel> {

    private final static String TAG = "HotelRatingsPresenter";

    private CompositeSubscription subscription;
    private String hotelRatingDetailLink;
    private String source;
    private String placeId;

    @Inject
    HotelClient hotelClient;

    public HotelRatingsPresenter(String hotelRatingDetailLink, String source, String placeId) {
        // Delegates so that injection and subscription setup happen in one place.
        this(hotelRatingDetailLink);
        this.source = source;
        this.placeId = placeId;
    }

    /**
     * Used alone, this constructor leaves source and placeId null, and the null source is passed
     * on to the ratings request.
     */
    public HotelRatingsPresenter(String hotelRatingDetailLink) {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        this.hotelRatingDetailLink = hotelRatingDetailLink;
        subscription = new CompositeSubscription();
    }

    private ViewModel viewModel;

    public interface ViewModel extends BaseViewModel {
        void setHotelRatings(Reviews reviews);

    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void start() {
        // Clearing first keeps repeated starts from stacking requests.
        subscription.clear();
        // The device's language code, such as "de", is sent along with the link and source.
        subscription.add(hotelClient.getHotelRatingDetails(hotelRatingDetailLink, source, Locale.getDefault().getLanguage())
                .subscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .unsubscribeOn(WellaTroScheduler.background())
                .subscribe(new BaseSubscriber<Reviews>(viewModel) {
                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged, then passed to the base handling so the view model
                        // gets its error callback.
                        Log.d(TAG, String.valueOf(e.getMessage()), e);
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Reviews reviews) {
                        // A null Reviews emission is skipped, which leaves the view model
                        // untouched.
                        if (reviews != null) {
                            viewModel.setHotelRatings(reviews);
                        }
                    }
                })
        );
    }

    @Override
    public void stop() {
        subscription.clear();
        this.viewModel = null;
    }
}
