/*
 * Drives a navigation screen's view model with two values: the default currency code with its
 * all-inclusive pricing flag, and the promotion matching a stored promo code. A caller sets the
 * view model, then start launches both lookups. They run on the background scheduler and report
 * back on the main scheduler. Their subscriptions share one CompositeSubscription, so stop can
 * cancel whatever is still pending before it drops the view model. logOut is a separate call whose
 * result is only logged when it fails.
 */
package com.wellatro.android.app.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.AuthClient;
import com.wellatro.android.app.client.CurrencyClient;
import com.wellatro.android.app.client.PromotionClient;
import com.wellatro.android.app.response.Promotion;
import com.wellatro.android.app.response.currency.Currency;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.subscriber.BaseSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

import static com.wellatro.android.app.util.LogWrapper.LOGI;
import static com.wellatro.android.app.util.LogWrapper.makeLogTag;
import static com.wellatro.android.app.util.WellaTroScheduler.background;
import static com.wellatro.android.app.util.WellaTroScheduler.main;

public class NavigationPresenter implements Presenter<NavigationPresenter.ViewModel>
{
    /**
     * Set by setViewModel and nulled by stop; start must follow setViewModel because both lookups
     * read this reference straight away.
     */
    private ViewModel viewModel;

    @Inject
    CurrencyClient currencyClient;

    @Inject
    AuthClient authClient;

    @Inject
    PromotionClient promotionClient;

    private static final String TAG = makeLogTag(NavigationPresenter.class);
    /**
     * Holds the currency and promotion subscriptions; clear in stop cancels them but leaves the
     * container usable, so start can run again after stop.
     */
    private CompositeSubscription subscription;

    /**
     * The component fills the three injected clients here; they stay null until that call, so it
     * must come before any request.
     */
    public NavigationPresenter()
    {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        subscription = new CompositeSubscription();
    }

    @Override
    public void setViewModel(ViewModel model)
    {
        viewModel = model;
    }

    public interface ViewModel extends BaseViewModel
    {
        void defaultCurrency(String code, boolean allInclusive);
        void setPromotion(Promotion promotion);
    }

    @Override
    public void start()
    {
        // The two lookups are independent, so the currency and promotion callbacks may arrive in
        // either order.
        getDefaultCurrency();
        checkPromoCode();
    }

    /**
     * A logged-in user, or a logged-out user with no stored code, always goes to the server; the
     * stored pricing flag is paired with the stored code only on the shortcut path.
     */
    private void getDefaultCurrency()
    {
        // Logged-out users with a stored currency use it without asking the server
        if(WellatroApp.getSharedPreferences().getAuthResponse() == null
                && WellatroApp.getSharedPreferences().getDefaultCurrencyCode() != null)
        {
            viewModel.defaultCurrency(WellatroApp.getSharedPreferences().getDefaultCurrencyCode(), WellatroApp.getSharedPreferences().getAIPDefaultCurrency());
        }
        else
        {
            subscription.add(currencyClient.getDefaultCurrency()
                    .subscribeOn(background())
                    .unsubscribeOn(background())
                    .observeOn(main())
                    .subscribe(new BaseSubscriber<Currency>(viewModel)
                    {
                        @Override
                        public void onNext(Currency currency)
                        {
                            LOGI(TAG, "Currency retrieved: " + currency.getCode());
                            // Because of observeOn, the server's code and pricing flag reach the
                            // view model on the main thread.
                            viewModel.defaultCurrency(currency.getCode(), currency.isAllInclusivePricing());
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            super.onError(e);
                        }
                    }));
        }
    }

    public void logOut()
    {
        // Runs on the background scheduler with no observeOn, so its callbacks stay off the main
        // thread; the subscription is not added to the container, so stop does not cancel it.
        authClient.logOut()
                .subscribeOn(background())
                .subscribe(new Subscriber<Object>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Log.e(TAG, "logOut onError: ", e);
                    }

                    @Override
                    public void onNext(Object result)
                    {

                    }
                });
    }

    public void checkPromoCode()
    {
        final String promoCode = WellatroApp.getSharedPreferences().getPromoCode();

        Observable<Promotion> observable;

        // TextUtils.isEmpty treats both null and an empty string as no code; Observable.just(null)
        // then emits a single null, so the view model still gets setPromotion(null) without a
        // network call.
        if (TextUtils.isEmpty(promoCode))
        {
            observable = Observable.just(null);
        }
        else
        {
            observable = promotionClient.getPromotionByCode(promoCode);
        }

        subscription.add(observable.subscribeOn(background())
                .observeOn(main())
                .unsubscribeOn(background())
                .subscribe(new Subscriber<Promotion>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // The failed code is sent as the event's value so the tracker records
                        // which code was rejected.
                        RMTrackerEvents.trackStructuredEvent(TAG, "Error Adding Promocode", null, promoCode);
                        Log.e(TAG, "onError: ", e);
                    }

                    @Override
                    public void onNext(Promotion promotion)
                    {
                        viewModel.setPromotion(promotion);
                    }
                }));
    }

    @Override
    public void stop()
    {
        // clear runs before the reference is dropped, so pending results are unsubscribed rather
        // than delivered to a null view model.
        subscription.clear();
        viewModel = null;
    }
}
