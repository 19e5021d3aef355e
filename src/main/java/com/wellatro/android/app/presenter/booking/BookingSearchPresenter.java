/*
 * Runs a room search described by a SearchRequest (adults, encoded dates and place, source,
 * program, rooms, currency, promotion) through the injected SearchClient and passes the
 * SearchResponse to a ViewModel. Each new search cancels the previous subscription, so only the
 * latest request can reach the view. HTTP failures are turned into a readable message from the
 * first ApiError in the response body, and other failures go to BaseSubscriber. setViewModel must
 * be called before search, and stop() detaches the view and cancels the pending call.
 */
package com.wellatro.android.app.presenter.booking;

import android.os.Handler;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.SearchClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.request.search.SearchRequest;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.search.SearchResponse;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.ErrorUtil;
import com.wellatro.android.app.util.GsonUtil;
import com.wellatro.android.app.util.WellaTroScheduler;

import java.lang.reflect.Type;
import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.HttpException;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * BookingSearchPresenter loads SearchResponse data using SearchClient
 */
public class BookingSearchPresenter implements Presenter<BookingSearchPresenter.ViewModel> {

    private static final String TAG = BookingSearchPresenter.class.getSimpleName();

    private static boolean didPresentAppRatingPrompt = false;

    private ViewModel viewModel;
    private Subscription subscription;
    private Handler ratingPromptHandler;
    private boolean canDisplayRatingPrompt;

    @Inject
    SearchClient searchClient;

    /**
     * The app component fills searchClient here, so the client is ready by the time search runs.
     * subscription starts as an empty Subscription so that search() and stop() can call
     * unsubscribe without a null check.
     */
    public BookingSearchPresenter() {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        subscription = Subscriptions.empty();
        canDisplayRatingPrompt = true;
    }

    @Override
    public void start() {
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * viewModel is cleared before the unsubscribe, so any later search call would fail on the null
     * view model until setViewModel is called again.
     */
    @Override
    public void stop() {
        viewModel = null;
        subscription.unsubscribe();
    }

    /**
     * The earlier call is unsubscribed first, so a slow response to an old request cannot
     * overwrite a newer one.
     */
    public void search(final SearchRequest request) {
        subscription.unsubscribe();
        // A null request clears the view by passing a null response instead of calling the server.
        if (request == null) {
            viewModel.setResponse(null);
        } else {
            // The request runs on WellaTroScheduler.background(), results arrive on
            // WellaTroScheduler.main(), and the new Subscription is kept so the next search or
            // stop() can cancel it.
            subscription = searchClient.search(
                    request.getNumberOfAdults(),
                    request.getEncodedCheckInDate(),
                    request.getEncodedCheckOutDate(),
                    request.getEncodedPlaceId(),
                    request.getSource(),
                    request.getProgram(),
                    request.getNumberOfRooms(),
                    request.getCurrency(),
                    request.getPromotion(),
                    "true")
                    .subscribeOn(WellaTroScheduler.background())
                    .observeOn(WellaTroScheduler.main())
                    .unsubscribeOn(WellaTroScheduler.background())
                    .subscribe(new BaseSubscriber<SearchResponse>(viewModel) {

                        @Override
                        public void onNext(SearchResponse response) {
                            viewModel.setResponse(response);
                        }

                        // If the body cannot be read or parsed, or parses to null so that size()
                        // throws, the catch shows the generic_error string instead. Only the first
                        // error's code is mapped to a message, so a body with three errors shows
                        // one message.
                        @Override
                        public void onError(Throwable e) {
                            // Extract the API error out of the response body and show its message.
                            if (e instanceof HttpException) {
                                try {
                                    String respBody = ((HttpException) e).response().errorBody().string();
                                    // The TypeToken keeps the generic element type that erasure
                                    // would drop, so Gson builds ApiError objects rather than
                                    // maps.
                                    Type type = new TypeToken<ArrayList<ApiError>>(){}.getType();
                                    ArrayList<ApiError> errors = GsonUtil.gson().fromJson(respBody, type);
                                    if (errors.size() > 0 && errors.get(0) != null) {
                                        viewModel.genericError(ErrorUtil.getInstance().getErrorMessage(errors.get(0).getCode()));
                                    }
                                } catch (Exception parseException) {
                                    viewModel.genericError(WellatroApp.getAppContext().getResources().getString(R.string.generic_error));
                                    Log.d(TAG, String.valueOf(parseException.getMessage()));
                                }
                            } else {
                                super.onError(e);
                            }
                        }
                    });
        }
    }

    public void onResume() {
        canDisplayRatingPrompt = true;
    }

    public void onPause() {
        canDisplayRatingPrompt = false;
    }


    public interface ViewModel extends BaseViewModel {

        void setResponse(SearchResponse response);

        void genericError(String message);

        void presentAppRating();
    }
}
