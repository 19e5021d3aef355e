/*
 * Loads the rooms available for a hotel link and maps failures to specific view-model callbacks.
 * start clears any earlier request and runs the search in the background, with results on the main
 * scheduler. stop cancels the search and releases the view model. Every failure is logged and sent
 * as a structured tracking event before an outcome is chosen. setViewModel must come before start,
 * since the subscriber takes the view model at that point.
 */
package com.wellatro.android.app.presenter.booking;

import android.util.Log;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.SearchClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.response.Room;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.WellaTroScheduler;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit2.HttpException;

import rx.subscriptions.CompositeSubscription;

public class SelectRoomPresenter implements Presenter<SelectRoomPresenter.ViewModel> {

    private final static String TAG = "SelectRoomPresenter";

    private CompositeSubscription subscription;
    private String roomsLink;
    private String source;
    private String placeId;

    @Inject
    SearchClient searchClient;

    private ViewModel viewModel;

    public SelectRoomPresenter(String roomsLink, String source, String placeId) {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        this.roomsLink = roomsLink;
        subscription = new CompositeSubscription();
        this.source = source;
        this.placeId = placeId;
    }

    @Override
    public void start() {
        // Clearing first means a second start replaces a running search instead of adding to it.
        subscription.clear();
        // The language sent is the device default, such as "fr"; source and placeId come straight
        // from the constructor.
        subscription.add(searchClient.searchRooms(roomsLink, "true", source, placeId, Locale.getDefault().getLanguage())
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<List<Room>>(viewModel) {

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, String.valueOf(e.getMessage()));

                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;

                            RMTrackerEvents.trackStructuredEvent("SelectRoomPresenter",
                                    "start",
                                    httpException.getMessage(),
                                    "errorRetrievingRooms");

                            // Status 422 leads to noAvailableRooms and 500 or above to
                            // serverUnavailable. Other codes, such as 404, fall through to the
                            // base handling; a 503, for example, reaches serverUnavailable.
                            if (httpException.code() == 422) {
                                viewModel.noAvailableRooms();
                            } else if (httpException.code() > 499) {
                                viewModel.serverUnavailable();
                            } else {
                                super.onError(e);
                            }
                        } else {
                            // Failures other than HTTP errors, such as a dropped connection, get
                            // the same tracking event with the exception's own message and then
                            // the base handling.
                            RMTrackerEvents.trackStructuredEvent("SelectRoomPresenter",
                                    "start",
                                    e.getMessage(),
                                    "errorRetrievingRooms");

                            super.onError(e);
                        }
                    }

                    @Override
                    public void onNext(List<Room> rooms) {
                        // The list is passed on as received, with no filtering or null check.
                        viewModel.setRooms(rooms);
                    }
                })
        );
    }

    @Override
    public void stop() {
        subscription.clear();
        this.viewModel = null;
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public interface ViewModel extends BaseViewModel {
        void setRooms(List<Room> room);

        void noAvailableRooms();

        void serverUnavailable();
    }
}
