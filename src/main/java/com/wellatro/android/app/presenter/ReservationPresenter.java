/*
 * Loads one reservation by link and cancels reservations by id, reporting results to its view
 * model. The link is fixed at construction and start fetches it; cancelReservation is called
 * separately. Both requests run on the background scheduler, report on the main scheduler and
 * share one CompositeSubscription that stop clears. Cancel failures are sorted into server
 * validation errors, other HTTP errors and non-HTTP errors, and each kind reaches the view model a
 * different way.
 */
package com.wellatro.android.app.presenter;

import android.util.Log;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.Reservation;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.subscriber.BaseSubscriber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.HttpException;

import rx.subscriptions.CompositeSubscription;

import static com.wellatro.android.app.util.LogWrapper.LOGE;
import static com.wellatro.android.app.util.LogWrapper.makeLogTag;
import static com.wellatro.android.app.util.WellaTroScheduler.background;
import static com.wellatro.android.app.util.WellaTroScheduler.main;

public class ReservationPresenter implements Presenter<ReservationPresenter.ViewModel>
{
    private ViewModel viewModel;
    private CompositeSubscription compositeSubscription;
    /**
     * Set once in the constructor and reused by every start, so a restart fetches the same
     * reservation again.
     */
    private String link;

    @Inject
    UserClient userClient;

    /**
     * Turns an HTTP error body into ApiError items; it is used only for 422 cancel responses.
     */
    @Inject
    Converter<ResponseBody, List<ApiError>> errorConverter;

    private static final String TAG = makeLogTag(ReservationPresenter.class);

    public ReservationPresenter(String link)
    {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        compositeSubscription = new CompositeSubscription();
        this.link = link;
    }

    @Override
    public void setViewModel(ViewModel model)
    {
        viewModel = model;
    }

    public interface ViewModel extends BaseViewModel
    {
        void setReservation(Reservation reservation);

        void cancelSuccess();

        void cancelError(String localMessage);

        void error(List<ApiError> errors);
    }

    @Override
    public void start()
    {
        getReservation(link);
    }

    public void getReservation(String link)
    {
        compositeSubscription.add(userClient.getUserReservation(link)
                .subscribeOn(background())
                .unsubscribeOn(background())
                .observeOn(main())
                .subscribe(new BaseSubscriber<Reservation>(viewModel)
                {
                    @Override
                    public void onNext(Reservation reservation)
                    {
                        viewModel.setReservation(reservation);
                    }
                }));
    }

    public void cancelReservation(String id)
    {
        compositeSubscription.add(userClient.cancelReservation(id)
                .subscribeOn(background())
                .unsubscribeOn(background())
                .observeOn(main())
                .subscribe(new BaseSubscriber<Void>(viewModel)
                {
                    @Override
                    public void onError(Throwable throwable)
                    {
                        Log.d(TAG, String.valueOf(throwable.getMessage()));

                        // An HTTP failure reaches the view model through error only for a 422 with
                        // parsed errors; every other HTTP failure goes to the base subscriber
                        // alone.
                        if (throwable instanceof HttpException)
                        {
                            HttpException exception = (HttpException) throwable;
                            RMTrackerEvents.trackStructuredEvent(TAG, "cancelReservation", exception.getMessage(), "Error Cancel Reservation");

                            // Validation errors from the server are shown to the user directly
                            if (exception.code() == 422)
                            {
                                // Starts empty so that a failed parse still leaves a non-null
                                // list, and the check below then passes the failure on to
                                // super.onError.
                                List<ApiError> errors = new ArrayList<>();

                                try
                                {
                                    errors = errorConverter.convert(exception.response().errorBody());
                                }
                                catch (IOException e)
                                {
                                    LOGE(TAG, "Error parsing errors: ", e);
                                }

                                // A null or empty list, whether from a body with no errors or an
                                // unreadable one, falls through to the base subscriber instead.
                                if (errors != null && !errors.isEmpty())
                                {
                                    viewModel.error(errors);
                                    // Returning skips super.onError, so validation errors are
                                    // reported once, through error.
                                    return;
                                }
                            }
                        }
                        else
                        {
                            RMTrackerEvents.trackStructuredEvent(TAG, "cancelReservation", throwable.getMessage(), "Error Cancel Reservation");
                            // A non-HTTP failure gets both cancelError with the raw message and,
                            // below, the base subscriber's handling.
                            viewModel.cancelError(throwable.getMessage());
                        }

                        super.onError(throwable);
                    }

                    @Override
                    public void onNext(Void reservation)
                    {
                        // Success is signalled by onNext itself; the Void value carries nothing.
                        viewModel.cancelSuccess();
                    }
                }));
    }

    @Override
    public void stop()
    {
        // Pending fetch and cancel calls are unsubscribed before the view model is dropped; the
        // container stays usable for later calls.
        compositeSubscription.clear();
        viewModel = null;
    }
}
