/*
 * Loads a hotel's details and then its image list, and pushes each to the view model in turn.
 * start chains the two calls, so the images request begins only once the details arrive and uses
 * the images link found in them. stop cancels the chain and drops the view model. setViewModel
 * must run before start, because the final subscriber takes the view model when start builds it.
 */
package com.wellatro.android.app.presenter.booking;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.HotelClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.response.search.Hotel;
import com.wellatro.android.app.response.search.ImageList;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.WellaTroScheduler;

import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class HotelPresenter implements Presenter<HotelPresenter.ViewModel> {
    private CompositeSubscription subscription;
    private String hotelLink;
    private String source;
    private String placeId;
    private String currentLocale;

    @Inject
    HotelClient hotelClient;

    private ViewModel viewModel;

    public HotelPresenter(String hotelLink) {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        this.hotelLink = hotelLink;
        subscription = new CompositeSubscription();
    }

    /**
     * source and placeId feed both requests; the single-argument constructor leaves them null.
     */
    public HotelPresenter(String hotelLink, String source, String placeId) {
        this(hotelLink);
        this.source = source;
        this.placeId = placeId;
    }

    @Override
    public void start() {
        // Clearing first keeps a repeated start from running two loads at once.
        subscription.clear();
        // The device's language code, such as "en", goes with the details request.
        subscription.add(hotelClient.getHotelDetails(hotelLink, source, placeId, Locale.getDefault().getLanguage())
                .subscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .unsubscribeOn(WellaTroScheduler.background())
                .concatMap(new Func1<Hotel, Observable<ImageList>>() {
                    @Override
                    public Observable<ImageList> call(Hotel hotel) {
                        // The hotel is shown before its images are requested, so the details stay
                        // on screen even if the images call fails.
                        viewModel.setHotel(hotel);
                        // The inner request has its own scheduling, so it also runs in the
                        // background and reports on the main scheduler.
                        return hotelClient.getHotelImages(hotel.getLinks().getImages().getHref(), source)
                                .subscribeOn(WellaTroScheduler.background())
                                .observeOn(WellaTroScheduler.main())
                                .unsubscribeOn(WellaTroScheduler.background());
                    }
                })
                .subscribe(new BaseSubscriber<ImageList>(viewModel) {
                    @Override
                    public void onNext(ImageList imageList) {
                        viewModel.setImages(imageList);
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
        void setHotel(Hotel hotel);

        void setImages(ImageList imageList);
    }

}
