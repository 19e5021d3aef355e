/*
 * Drives the booking confirmation screen. start() combines the promotion lookup, saved credit
 * cards, reward accounts, hotel details and room with zip, turns them into one BookingTuple and
 * passes it to the ViewModel. book() posts a BookRequest to the stored book link.
 * registerAndBook() registers the user, authenticates, saves the session and then books. All three
 * paths turn HTTP 422 error bodies into ApiError lists for validationErrors and leave other
 * failures to BaseSubscriber, and both booking paths log success and failure events. The links and
 * reward program are fixed at construction, and setViewModel must be called before start or either
 * booking call.
 */
package com.wellatro.android.app.presenter.booking;

import android.text.TextUtils;
import android.util.Log;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.AuthClient;
import com.wellatro.android.app.client.BookingClient;
import com.wellatro.android.app.client.HotelClient;
import com.wellatro.android.app.client.PromotionClient;
import com.wellatro.android.app.client.SearchClient;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.request.AuthRequest;
import com.wellatro.android.app.request.book.BookRequest;
import com.wellatro.android.app.request.user.UserRegistrationRequest;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.CreditCard;
import com.wellatro.android.app.response.CreditCardResponse;
import com.wellatro.android.app.response.Promotion;
import com.wellatro.android.app.response.RewardAccount;
import com.wellatro.android.app.response.RewardAccountsResponse;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.Room;
import com.wellatro.android.app.response.search.BookingResponseList;
import com.wellatro.android.app.response.search.Hotel;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.util.WellaTroScheduler;
import com.taplytics.sdk.Taplytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func5;
import rx.subscriptions.Subscriptions;

public class ConfirmBookingPresenter implements Presenter<ConfirmBookingPresenter.ViewModel> {
    private static final String TAG = ConfirmBookingPresenter.class.getSimpleName();
    /**
     * roomLink goes to searchClient.getRoom, bookLink to bookingClient.bookRoom, and hotelLink to
     * hotelClient.getHotelDetails. Each is used as given.
     */
    private String roomLink;
    private String bookLink;
    private String hotelLink;
    /**
     * source and placeId stay null when the four-argument constructor is used, and they are then
     * passed as null to both the hotel lookup and the room lookup.
     */
    private String source;
    private String placeId;
    /**
     * When rewardProgram is null, start() leaves out cards and reward accounts even if they were
     * fetched.
     */
    private RewardProgram rewardProgram;
    private ViewModel viewModel;
    /**
     * Only the zip started by start() is stored here. The booking subscriptions are not kept, so
     * stop() does not cancel a booking that is already running.
     */
    private Subscription subscription;

    @Inject
    BookingClient bookingClient;
    @Inject
    AuthClient authClient;
    @Inject
    UserClient userClient;
    @Inject
    HotelClient hotelClient;
    @Inject
    SearchClient searchClient;
    @Inject
    PromotionClient promotionClient;
    /**
     * Converts a 422 error body into ApiError objects. All three onError handlers use it.
     */
    @Inject
    Converter<ResponseBody, List<ApiError>> errorConverter;

    /**
     * Holds the combined result of start()'s zip for the ViewModel's contentLoaded. creditCards
     * and rewardAccounts may be null, and promotion is null when no promo code is stored.
     */
    public static class BookingTuple {
        private Hotel hotel;
        private List<CreditCard> creditCards;
        private Room room;
        private List<RewardAccount> rewardAccounts;
        private Promotion promotion;

        /**
         * The parameters are in the same order as the zip sources in start() (promotion, cards,
         * accounts, hotel, room), which is not the order the fields are declared in.
         */
        public BookingTuple(Promotion promotion, Hotel hotel, List<CreditCard> creditCards, List<RewardAccount> rewardAccounts, Room room) {
            this.hotel = hotel;
            this.creditCards = creditCards;
            this.room = room;
            this.rewardAccounts = rewardAccounts;
            this.promotion = promotion;
        }

        public Hotel getHotel() {
            return hotel;
        }

        public List<CreditCard> getCreditCards() {
            return creditCards;
        }

        public Room getRoom() {
            return room;
        }

        public List<RewardAccount> getRewardAccounts() {
            return rewardAccounts;
        }

        public Promotion getPromotion() {
            return promotion;
        }
    }

    /**
     * @param source Source to query Hotel details
     * @param placeId Place id to query Hotel details
     */
    public ConfirmBookingPresenter(String roomLink, String bookLink, String hotelLink, RewardProgram rewardProgram, String source, String placeId) {
        // The four-argument constructor runs first and does the injection. This one only adds the
        // source and place id used by the detail lookups.
        this(roomLink, bookLink, hotelLink, rewardProgram);
        this.source = source;
        this.placeId = placeId;
    }

    /**
     * @param hotelLink Hotel to query details
     */
    public ConfirmBookingPresenter(String roomLink, String bookLink, String hotelLink, RewardProgram rewardProgram) {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        // Injection has already filled the client fields by this point. subscription starts as an
        // empty Subscription so stop() works even if start() was never called.
        this.roomLink = roomLink;
        this.bookLink = bookLink;
        this.hotelLink = hotelLink;
        this.rewardProgram = rewardProgram;
        subscription = Subscriptions.empty();
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void start() {
        // zip waits for one item from each of the five sources and emits a single tuple. If any
        // source fails, the whole result goes to onError and contentLoaded is not called. Each
        // helper returns an item even when there is nothing to fetch, because a source that
        // completes without an item would complete the zip with no result.
        subscription = Observable.zip(
                verifyPromotion(),
                getCreditCards(),
                getRewardAccounts(),
                getHotelDetails(),
                getRoom(),
                new Func5<Promotion, CreditCardResponse, RewardAccountsResponse, Hotel, Room, BookingTuple>() {
                    @Override
                    public BookingTuple call(Promotion promotion, CreditCardResponse cardsResponse, RewardAccountsResponse accountsResponse, Hotel hotel, Room room) {
                        // Cards and accounts are only passed on when a reward program was given.
                        // Otherwise both are null in the tuple.
                        if (rewardProgram != null) {
                            String filterId = rewardProgram.getId();

                            // Accounts are kept only when their program id matches rewardProgram's
                            // id, ignoring case. For example, with id "abc", accounts for "ABC"
                            // and "xyz" give a list holding only the first. With no accounts
                            // response (no stored session), the list stays empty rather than null.
                            List<RewardAccount> accounts = new ArrayList<RewardAccount>();

                            if (accountsResponse != null) {
                                for (RewardAccount account : accountsResponse.getItems()) {
                                    if (filterId.equalsIgnoreCase(account.getRewardProgram().getId())) {
                                        accounts.add(account);
                                    }
                                }
                            }
                            // cards stays null when there is no stored session, because
                            // getCreditCards then emits null.
                            List<CreditCard> cards = null;
                            if (cardsResponse != null) {
                                cards = cardsResponse.getItems();
                            }
                            return new BookingTuple(promotion, hotel, cards, accounts, room);
                        } else {
                            return new BookingTuple(promotion, hotel, null, null, room);
                         }
                    }
                }).subscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .unsubscribeOn(WellaTroScheduler.background())
                .subscribe(new BaseSubscriber<BookingTuple>(viewModel) {
                    @Override
                    public void onError(Throwable e) {
                        // A 422 status with a parsable body shows field-level validation errors. A
                        // 422 whose body is empty or cannot be read shows the network error. Every
                        // other failure goes to BaseSubscriber.
                        if (e instanceof HttpException){
                            HttpException ex = ((HttpException)e);
                            if (ex.code() == 422){
                                List<ApiError> errors = new ArrayList<>();
                                // errors starts as an empty list, so if conversion throws, the
                                // later check falls through to networkErrorConfirmBooking. If the
                                // converter returns null, the null check handles that the same
                                // way.
                                try {
                                    ResponseBody body = ex.response().errorBody();
                                    errors = errorConverter.convert(body);
                                } catch (IOException parseError) {
                                    LogWrapper.LOGE(TAG, "Error parsing errors: ", parseError);
                                }


                                if (errors != null && errors.size() > 0) {
                                    viewModel.validationErrors(errors);
                                } else {
                                    viewModel.networkErrorConfirmBooking();
                                }
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onNext(BookingTuple tuple) {
                        viewModel.contentLoaded(tuple);
                    }
                });
    }

    /**
     * The promo code comes from shared preferences. An empty or null code emits a single null
     * item, so zip still gets its promotion slot without a server call.
     */
    private Observable<Promotion> verifyPromotion() {
        String promoCode = WellatroApp.getSharedPreferences().getPromoCode();
        if(TextUtils.isEmpty(promoCode)) {
            return Observable.just(null);
        } else {
            return promotionClient.getPromotionByCode(promoCode);
        }
    }

    /**
     * Without a stored auth response, the observable emits null and no cards are requested. With
     * one, cards are fetched by the stored user's uuid.
     */
    private Observable<CreditCardResponse> getCreditCards() {
        AuthResponse authResponse = WellatroApp.getSharedPreferences().getAuthResponse();
        if(authResponse != null) {
            return userClient.getVantivCreditCards(authResponse.getUuid(), 100);
        } else {
            return Observable.just(null);
        }
    }

    /**
     * This reads the same stored auth response as getCreditCards. Both lookups run only for a
     * signed-in session.
     */
    private Observable<RewardAccountsResponse> getRewardAccounts() {
        AuthResponse authResponse = WellatroApp.getSharedPreferences().getAuthResponse();

        if (authResponse!= null) {
            // Expects the stored auth links to contain a "rewardAccounts" entry.
            String link = authResponse.getLinks().get("rewardAccounts").getHref();
            return userClient.getRewardAccounts(link, 1000);
        } else {
            return Observable.just(null);
        }
    }

    private Observable<RewardProgram> getPreferredLoyaltyAccount() {
        if(WellatroApp.getSharedPreferences().getAuthResponse() != null) {
            String selfLink = WellatroApp.getSharedPreferences().getAuthResponse().getLinks().get("defaultRewardProgram").getHref();
            return userClient.getUserDefaultRewardProgram(selfLink);
        } else {
            return Observable.just(null);
        }
    }

    /**
     * The device's language code, for example "en" for an English locale, is sent along with the
     * lookup. This also applies to getRoom.
     */
    private Observable<Hotel> getHotelDetails() {
        return hotelClient.getHotelDetails(hotelLink, source, placeId, Locale.getDefault().getLanguage());
    }

    private Observable<Room> getRoom() {
        return searchClient.getRoom(roomLink, source, placeId, Locale.getDefault().getLanguage());
    }


    /**
     * The subscription returned here is not stored, so stop() does not cancel it. Every failure
     * logs the two unsuccessful-booking Taplytics events before it is handled.
     */
    public void book(BookRequest request) {
        bookingClient.bookRoom(bookLink, request)
                .subscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .unsubscribeOn(WellaTroScheduler.background())
                .subscribe(new BaseSubscriber<BookingResponseList>(viewModel) {
                    @Override
                    public void onError(Throwable e) {
                        Taplytics.logEvent("bookingUnsuccessfulEvent");
                        Taplytics.logEvent("conversionBookingUnsuccessfulEvent");
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            // The HTTP status and message are recorded as a structured
                            // "errorBooking" event before the status is checked.
                            RMTrackerEvents.trackStructuredEvent(TAG, "errorBooking",
                                    String.valueOf(httpException.code()), httpException.getMessage());
                            if(httpException.code() == 422) {
                                List<ApiError> errors = new ArrayList<>();
                                try {
                                    ResponseBody respBody = httpException.response().errorBody();
                                    errors = errorConverter.convert(respBody);
                                } catch (IOException parseError) {
                                    LogWrapper.LOGE(TAG, "Error parsing errors: ", parseError);
                                } catch (Exception parseError) {
                                    Log.e(TAG, String.valueOf(parseError.getMessage()));
                                }


                                if (errors != null && errors.size() > 0) {
                                    viewModel.validationErrors(errors);
                                } else {
                                    viewModel.networkErrorConfirmBooking();
                                }
                            } else {
                                super.onError(e);
                            }
                        } else {
                            // Non-HTTP failures are tracked with a null status label.
                            RMTrackerEvents.trackStructuredEvent(TAG, "errorBooking", null, e.getMessage());
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onNext(BookingResponseList bookingResponseList) {
                        Taplytics.logEvent("bookingSuccessfulEvent");
                        Taplytics.logEvent("conversionBookingSuccessfulEvent");
                        // stop() may have cleared viewModel before this result arrives, because
                        // this subscription is not cancelled there.
                        if (viewModel != null) {
                            viewModel.successfulBooking(bookingResponseList);
                        }
                    }
                });
    }

    /**
     * Runs in strict order: register, then authenticate, then book. concatMap starts each step
     * only after the one before it has emitted, and a failure at any step skips the rest and goes
     * to onError.
     */
    public void registerAndBook(final UserRegistrationRequest request, final BookRequest bookRequest) {
        userClient.registerUser(request)
                .concatMap(new Func1<AuthResponse, Observable<AuthResponse>>() {
                    @Override
                    public Observable<AuthResponse> call(AuthResponse authResp) {
                        // Authentication uses the username and password from the registration
                        // request. The booking email is taken from the username that registration
                        // returns.
                        AuthRequest authReq = new AuthRequest(request.getUsername(), request.getPassword());
                        bookRequest.setEmail(authResp.getUsername());
                        return authClient.authenticate(authReq);
                    }
                })
                .concatMap(new Func1<AuthResponse, Observable<BookingResponseList>>() {
                    @Override
                    public Observable<BookingResponseList> call(AuthResponse authResponse) {
                        // The new session is saved before booking, so later reads of the stored
                        // auth response, as in getCreditCards and getRewardAccounts, see the newly
                        // registered user.
                        WellatroApp.getSharedPreferences().saveAuthResponse(authResponse);
                        return bookingClient.bookRoom(bookLink, bookRequest);
                    }
                })
                .subscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .unsubscribeOn(WellaTroScheduler.background())
                .subscribe(new BaseSubscriber<BookingResponseList>(viewModel) {
                    @Override
                    public void onError(Throwable e) {
                        Taplytics.logEvent("bookingUnsuccessfulEvent");
                        Taplytics.logEvent("conversionBookingUnsuccessfulEvent");
                        if (e instanceof HttpException) {
                            HttpException ex = (HttpException) e;
                            // The same error flow as book(), but tracked under the "Error Register
                            // And Book" label. A 422 here can come from registration,
                            // authentication or booking.
                            RMTrackerEvents.trackStructuredEvent(TAG, "Error Register And Book",
                                    String.valueOf(ex.code()), ex.getMessage());
                            if (ex.code() == 422) {
                                List<ApiError> errors = new ArrayList<>();
                                try {
                                    ResponseBody body = ex.response().errorBody();
                                    errors = errorConverter.convert(body);
                                } catch (IOException parseError) {
                                    LogWrapper.LOGE(TAG, "Error parsing errors: ", parseError);
                                } catch (Exception parseError) {
                                    Log.e(TAG, String.valueOf(parseError.getMessage()));
                                }


                                if (errors != null && errors.size() > 0) {
                                    viewModel.validationErrors(errors);
                                } else {
                                    viewModel.networkErrorConfirmBooking();
                                }
                            } else {
                                super.onError(e);
                            }
                        } else {
                            RMTrackerEvents.trackStructuredEvent(TAG, "Error Register And Book",
                                    null, e.getMessage());
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onNext(BookingResponseList bookingResponseList) {
                        Taplytics.logEvent("bookingSuccessfulEvent");
                        Taplytics.logEvent("conversionBookingSuccessfulEvent");
                        if (viewModel != null) {
                            viewModel.successfulBooking(bookingResponseList);
                        }
                    }
                });
    }

    /**
     * Clearing viewModel first stops the booking callbacks' onNext from reaching a detached view.
     * Unsubscribing cancels only start()'s zip.
     */
    @Override
    public void stop() {
        viewModel = null;
        subscription.unsubscribe();
    }

    /**
     * validationErrors gets the parsed 422 errors, and networkErrorConfirmBooking covers a 422
     * without usable errors. contentLoaded gets start()'s tuple, and successfulBooking gets the
     * result of either booking path.
     */
    public interface ViewModel extends BaseViewModel {
        void firstNameError(String fnError);

        void lastNameError(String error);

        void emailError(String errorMessage);

        void passwordError(String error);

        void passwordConfError(String error);

        void successfulBooking(BookingResponseList response);

        void validationErrors(List<ApiError> errors);

        void networkErrorConfirmBooking();

        void contentLoaded(BookingTuple response);
    }
}
