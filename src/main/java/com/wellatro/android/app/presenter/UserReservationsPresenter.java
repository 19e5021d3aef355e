/*
 * Fetches a user's reservations for one status, hands the list to the view model, then updates a
 * OneSignal push tag with how many items came back for that status. The two overloads differ only
 * in the arguments sent to the client: one passes 10000 and no link, the other passes 10 and a
 * reservation link. Both run on the background scheduler, report on the main scheduler and share a
 * CompositeSubscription that stop clears. start does nothing, so the screen calls getReservations
 * itself after setViewModel.
 */
package com.wellatro.android.app.presenter;

import com.onesignal.OneSignal;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.Reservation;
import com.wellatro.android.app.response.ReservationResponse;
import com.wellatro.android.app.response.ReservationStatus;
import com.wellatro.android.app.subscriber.BaseSubscriber;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import rx.subscriptions.CompositeSubscription;

import static com.wellatro.android.app.util.LogWrapper.makeLogTag;
import static com.wellatro.android.app.util.WellaTroScheduler.background;
import static com.wellatro.android.app.util.WellaTroScheduler.main;

public class UserReservationsPresenter implements Presenter<UserReservationsPresenter.ViewModel>
{
    private ViewModel viewModel;

    private CompositeSubscription compositeSubscription;

    @Inject
    UserClient userClient;

    @Inject
    Converter<ResponseBody, List<ApiError>> errorConverter;

    private static final String TAG = makeLogTag(UserReservationsPresenter.class);

    public UserReservationsPresenter()
    {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void setViewModel(ViewModel model)
    {
        viewModel = model;
    }

    public interface ViewModel extends BaseViewModel
    {
        void setReservations(List<Reservation> reservations);

        void error(List<ApiError> errors);
    }

    @Override
    public void start()
    {
    }

    /**
     * The subscriber captures status, so the tag it writes matches the status of this request and
     * not that of any later call.
     */
    public void getReservations(String accountId, ReservationStatus status)
    {

        compositeSubscription.add(userClient.getUserReservations(accountId, status, 10000)
                .subscribeOn(background())
                .unsubscribeOn(background())
                .observeOn(main())
                .subscribe(new BaseSubscriber<ReservationResponse>(viewModel)
                {
                    @Override
                    public void onNext(ReservationResponse response)
                    {
                        viewModel.setReservations(response.getItems());

                        // Push notification tags carry the reservation count per status
                        switch (status)
                        {
                            case UPCOMING:
                                // The value is the item count as text: three upcoming items set
                                // upcomingReservations to "3". A status outside these three cases
                                // sends no tag.
                                OneSignal.sendTag("upcomingReservations", String.valueOf(response.getItems().size()));
                                break;
                            case COMPLETED:
                                OneSignal.sendTag("completedReservations", String.valueOf(response.getItems().size()));
                                break;
                            case CANCELLED:
                                OneSignal.sendTag("cancelledReservations", String.valueOf(response.getItems().size()));
                                break;
                        }
                    }
                }));
    }

    public void getReservations(String accountId, ReservationStatus status, String reservationLink)
    {
        // Same handling as the overload above; the tag counts only the items in this response, so
        // each call overwrites the previous count for that status.
        compositeSubscription.add(userClient.getUserReservations(accountId, status, 10, reservationLink)
                .subscribeOn(background())
                .unsubscribeOn(background())
                .observeOn(main())
                .subscribe(new BaseSubscriber<ReservationResponse>(viewModel)
                {
                    @Override
                    public void onNext(ReservationResponse response)
                    {
                        viewModel.setReservations(response.getItems());

                        switch (status)
                        {
                            case UPCOMING:
                                OneSignal.sendTag("upcomingReservations", String.valueOf(response.getItems().size()));
                                break;
                            case COMPLETED:
                                OneSignal.sendTag("completedReservations", String.valueOf(response.getItems().size()));
                                break;
                            case CANCELLED:
                                OneSignal.sendTag("cancelledReservations", String.valueOf(response.getItems().size()));
                                break;
                        }
                    }
                }));
    }

    @Override
    public void stop()
    {
        // Clearing unsubscribes any in-flight list requests before the view model is dropped; the
        // container stays reusable for later calls.
        compositeSubscription.clear();
        viewModel = null;
    }
}
