/*
 * Drives the credit-card screens: it adds a card, fetches one card or all of a user's cards,
 * updates a card and deletes one through UserClient, and reports each outcome to the attached
 * ViewModel. Every call subscribes on the background scheduler, delivers on the main one and is
 * registered in one CompositeSubscription, which stop() clears before dropping the view model.
 * setViewModel must come before any request because each BaseSubscriber captures the view model
 * current at subscription time. addCard and updateCreditCard turn a 422 reply into ApiError
 * objects for the view. Other failures go through BaseSubscriber's onError, and every method
 * except updateCreditCard also records a tracker event for them.
 */
package com.wellatro.android.app.presenter.account;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.request.user.AddCardParameters;
import com.wellatro.android.app.request.user.CreditCardUpdateRequest;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.CreditCard;
import com.wellatro.android.app.response.CreditCardResponse;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.util.WellaTroScheduler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.HttpException;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import static com.wellatro.android.app.util.LogWrapper.LOGE;

public class CardPresenter implements Presenter<CardPresenter.ViewModel> {

    private static final String TAG = LogWrapper.makeLogTag(CardPresenter.class);

    public interface ViewModel extends BaseViewModel {
        void addCardSuccess(CreditCard creditCard);
        void error(List<ApiError> errors);
        void deleteSuccess();
        void setCreditCard(CreditCard creditCard);
        void updateSuccess(CreditCard creditCard);
        void setCreditCards(List<CreditCard> creditCards);
    }

    @Inject
    UserClient userClient;

    @Inject
    Converter<ResponseBody, List<ApiError>> errorConverter;

    /**
     * clear(), unlike unsubscribe(), cancels the held requests but keeps the composite usable, so
     * the presenter can issue requests again after stop and a new setViewModel.
     */
    private CompositeSubscription compositeSubscription;
    private ViewModel viewModel;

    public CardPresenter() {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        compositeSubscription.clear();
        viewModel = null;
    }

    public void addCard(String userId, AddCardParameters addCardParameters) {
        Subscription s = userClient.addCard(userId, addCardParameters)
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<CreditCard>(viewModel) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            // The tracker event is sent for every HTTP failure before the status
                            // is checked, so a 422 that ends up shown as field errors is still
                            // recorded, using the exception message.
                            RMTrackerEvents.trackStructuredEvent(TAG, "addCard", exception.getMessage(), "Error Adding Credit Card");
                            // For example, a 422 whose body parses to a non-empty list goes to
                            // viewModel.error and returns without calling super.onError. A 422
                            // with an unparseable, null or empty body, or any other status,
                            // reaches super.onError below.
                            if (exception.code() == 422) {
                                // The empty default lets an IOException from the converter fall
                                // through to the generic path instead of leaving errors unset.
                                List<ApiError> errors = new ArrayList<>();
                                try {
                                    errors = errorConverter.convert(exception.response().errorBody());
                                } catch (IOException e1) {
                                    LOGE(TAG, "Error parsing errors: ", e1);
                                }

                                if (errors != null && !errors.isEmpty()) {
                                    viewModel.error(errors);
                                    return;
                                }
                            }
                        } else {
                            // Non-HTTP failures, such as a dropped connection, are tracked with
                            // the same action and label but carry the throwable's own message.
                            RMTrackerEvents.trackStructuredEvent(TAG, "addCard", e.getMessage(), "Error Adding Credit Card");
                        }

                        super.onError(e);
                    }

                    @Override
                    public void onNext(CreditCard creditCard) {
                        // Only onNext reports success, so the view is told once for each card the
                        // client emits.
                        viewModel.addCardSuccess(creditCard);

                    }
                });
        compositeSubscription.add(s);
    }

    public void getCreditCard(String creditCardId) {
        Subscription s = userClient.getCreditCard(creditCardId)
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<CreditCard>(viewModel) {
                    @Override
                    public void onNext(CreditCard creditCard) {
                        viewModel.setCreditCard(creditCard);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here the base handling runs first and the tracker event follows it, the
                        // reverse of addCard, where tracking comes before the 422 decision.
                        super.onError(e);
                        RMTrackerEvents.trackStructuredEvent(TAG, "getCreditCard", e.getMessage(), "Error Getting Credit Card");
                    }
                });
        compositeSubscription.add(s);
    }

    public void getCreditCards(String userId) {
        Subscription s = userClient.getVantivCreditCards(userId, 1000)
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<CreditCardResponse>(viewModel) {
                    @Override
                    public void onNext(CreditCardResponse creditCardResponse) {
                        // The whole list from getItems() is handed to the view in a single call,
                        // and the fixed second argument above is passed to the client unchanged.
                        viewModel.setCreditCards(creditCardResponse.getItems());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        RMTrackerEvents.trackStructuredEvent(TAG, "getCreditCards", e.getMessage(), "Error Getting Credit Cards");
                    }
                });
        compositeSubscription.add(s);
    }

    public void updateCreditCard(String creditCardId, CreditCardUpdateRequest creditCard) {
        Subscription s = userClient.updateCreditCard(creditCardId, creditCard)
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<CreditCard>(viewModel) {
                    @Override
                    public void onError(Throwable e) {
                        // Same 422 handling as addCard, but no tracker event is sent on any
                        // failure. A successful update passes the returned card to updateSuccess.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            if (exception.code() == 422) {
                                List<ApiError> errors = new ArrayList<>();
                                try {
                                    errors = errorConverter.convert(exception.response().errorBody());
                                } catch (IOException e1) {
                                    LOGE(TAG, "Error parsing errors: ", e1);
                                }

                                if (errors != null && !errors.isEmpty()) {
                                    viewModel.error(errors);
                                    return;
                                }
                            }
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onNext(CreditCard creditCard) {
                        viewModel.updateSuccess(creditCard);
                    }
                });
        compositeSubscription.add(s);
    }

    public void deleteCard(String creditCardId) {
        // The Observable is typed Void, so success is signalled only through onNext: deleteSuccess
        // runs once for each emitted item and not on a bare completion.
        Subscription s = userClient.deleteCard(creditCardId)
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<Void>(viewModel) {
                    @Override
                    public void onNext(Void aVoid) {
                        viewModel.deleteSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        RMTrackerEvents.trackStructuredEvent(TAG, "deleteCard", e.getMessage(), "Error Deleting Credit Card");
                    }
                });
        compositeSubscription.add(s);
    }
}
