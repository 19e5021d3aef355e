/*
 * Loads the currencies a user can choose, hides one excluded code, and sends a chosen default
 * currency to the user update endpoint. The constructor injects both clients through the app
 * component. setViewModel must run before start or updateCurrency, since the subscribers and the
 * no-auth branch read viewModel. start begins the fetch on the background scheduler and delivers
 * results on the main one. stop cancels that fetch and drops the view model; the update call is
 * not kept in subscription, so its onNext checks viewModel for null instead.
 */
package com.wellatro.android.app.presenter.currency;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.CurrencyClient;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.request.user.UserUpdateRequest;
import com.wellatro.android.app.request.user.UserUpdateRequestBuilder;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.currency.Currency;
import com.wellatro.android.app.response.currency.CurrencyList;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.util.WellaTroScheduler;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Subscription;
import rx.observers.Subscribers;

/**
 * Executes logic for the Currency Activity
 */
public class CurrencyPresenter implements Presenter<CurrencyPresenter.ViewModel> {

    /**
     * Callbacks the view implements: setCurrencies receives the filtered list, and currencyUpdated
     * signals that a default-currency change finished.
     */
    public interface ViewModel extends BaseViewModel {
        void setCurrencies(List<Currency> currencies);

        void currencyUpdated();
    }

    private static final String TAG = LogWrapper.makeLogTag(CurrencyPresenter.class);

    /**
     * Filled by the app component inside the constructor, before any fetch can run.
     */
    @Inject
    CurrencyClient currencyClient;

    @Inject
    UserClient userClient;

    private ViewModel viewModel;
    private Subscription subscription;

    public CurrencyPresenter() {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        // Starts as an empty subscription so stop can call unsubscribe without a null check even
        // if start never ran.
        subscription = Subscribers.empty();
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void start() {
        getAvailableCurrencies();
    }

    private void getAvailableCurrencies() {
        // The result replaces subscription, so stop cancels this fetch if it is still pending.
        subscription = currencyClient.getAvailableCurrencies()
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<CurrencyList>(viewModel) {
                    @Override
                    public void onNext(CurrencyList currencyList) {
                        LogWrapper.LOGI(TAG, "Currencies retrieved: " + currencyList);
                        // Currencies whose code is in this set, here only "BRL", are left out of
                        // the list handed to the view.
                        Set<String> currenciesToExclude = Collections.
                                singleton("BRL");
                        viewModel.setCurrencies(currencyList.getCurrenciesExcluding(currenciesToExclude));
                    }
                });
    }

    /**
     * Sets the default user currency by calling the user update endpoint.
     *
     * @param newCurrency Currency to set as new one
     */
    public void updateCurrency(Currency newCurrency) {
        // Update the user on the server
        UserUpdateRequest userUpdateRequest = new UserUpdateRequestBuilder().setDefaultCurrency(newCurrency.getCode()).createUserUpdateRequest();

        // The stored auth response gives the URL of the current user, taken from its "self" link.
        AuthResponse authResponse = WellatroApp.getSharedPreferences().getAuthResponse();
        if (authResponse!= null) {
            String url = authResponse.getLinks().get("self").getHref();
            userClient.updateUser(url, userUpdateRequest)
                    .subscribeOn(WellaTroScheduler.background())
                    .unsubscribeOn(WellaTroScheduler.background())
                    .observeOn(WellaTroScheduler.main())
                    .subscribe(new BaseSubscriber<AuthResponse>(viewModel){
                        @Override
                        public void onNext(AuthResponse loginResponse) {
                            // stop may have cleared viewModel while the request was in flight,
                            // hence the check.
                            if (viewModel != null) {
                                viewModel.currencyUpdated();
                            }
                        }
                    });
        } else {
            // Without an auth response there is no user to update on the server,
            // so the currency is reported as updated right away.
            viewModel.currencyUpdated();
        }
    }

    @Override
    public void stop() {
        subscription.unsubscribe();
        this.viewModel = null;
    }
}
