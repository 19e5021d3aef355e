/*
 * Looks up a promotion by code and tells a ViewModel whether the code is valid. getPromotion
 * fetches the promotion in the background and then, on the scheduler from
 * WellaTroScheduler.main(), calls either invalidCode or success. An eligible promotion that
 * carries a reward program has its program details saved to shared preferences. When a stored auth
 * response also exists, the user is updated to make that program the default, and onNext saves the
 * returned auth response. The callbacks use the view model directly, so setViewModel must come
 * before getPromotion; stop cancels the request and releases the view model.
 */
package com.wellatro.android.app.presenter.onboarding;

import android.widget.Toast;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.PromotionClient;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.request.user.UserUpdateRequest;
import com.wellatro.android.app.request.user.UserUpdateRequestBuilder;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.Promotion;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.util.WellaTroScheduler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.observers.Subscribers;

public class PromoCodePresenter implements Presenter<PromoCodePresenter.ViewModel>{

    private static final String TAG = LogWrapper.makeLogTag(PromoCodePresenter.class);

    private ViewModel viewModel;

    private Subscription subscription;

    @Inject
    PromotionClient promotionClient;

    @Inject
    UserClient userClient;

    @Inject
    Converter<ResponseBody, List<ApiError>> errorConverter;

    /**
     * invalidCode gets null when there are no reasons to show, as for a missing promotion or a
     * failed request.
     */
    public interface ViewModel extends BaseViewModel {
        void invalidCode(ArrayList<String> reasons);

        void success(Promotion promotion);
    }

    public PromoCodePresenter() {

        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);

        // Starts with an empty subscription so stop and getPromotion can unsubscribe it before any
        // request has been made.
        subscription = Subscribers.empty();
    }

    @Override
    public void start() {
        /* no-op */
    }

    @Override
    public void stop() {
        // Cancels any running request, then releases the view model; setViewModel is needed again
        // before another request.
        subscription.unsubscribe();

        viewModel = null;
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void getPromotion(String promoCode) {
        // Each call cancels the previous request before replacing the stored subscription, so
        // stop() cancels any request still running.
        subscription.unsubscribe();
        // A one-element array lets the anonymous callbacks below set a flag on a captured local,
        // which must be effectively final. It records that success was already shown, so a later
        // failure of the user update is not also reported as an invalid code.
        final boolean[] successReported = {false};
        subscription = promotionClient.getPromotionByCode(promoCode)
            .subscribeOn(WellaTroScheduler.background())
            .unsubscribeOn(WellaTroScheduler.background())
            .observeOn(WellaTroScheduler.main())
            .concatMap(new Func1<Promotion, Observable<AuthResponse>>() {
                // Runs after the observeOn above, so view model calls and the Toast happen on the
                // main scheduler. Every path returns an observable: the user update when one is
                // sent, otherwise a single null that onNext ignores.
                @Override
                public Observable<AuthResponse> call(Promotion promotion) {
                    if (promotion == null) {
                        viewModel.invalidCode(null);
                    } else if (promotion.getEligibility() == null || promotion.getEligibility().isEligible()) {
                        // Reached when eligibility is absent or eligible. The Toast is shown only
                        // while the stored flag for this promotion says the notice has not been
                        // shown.
                        if (!WellatroApp.getSharedPreferences().getSuccessNotificationShown(promotion)) {
                            Toast.makeText(WellatroApp.getAppContext(), WellatroApp.getAppContext().getString(com.wellatro.android.app.R.string.promotion_applied_success), Toast.LENGTH_SHORT).show();
                        }
                        viewModel.success(promotion);
                        successReported[0] = true;

                        // Without a reward program, nothing is stored and no user update is sent;
                        // the chain gets a single null.
                        if (promotion.getRewardProgram() != null) {
                            // since we've successfully submitted the promocode let's save the rewardProgramId
                            WellatroApp.getSharedPreferences().saveRewardProgramId(promotion.getRewardProgram().getId());
                            WellatroApp.getSharedPreferences().saveRewardProgramPrimaryColor(promotion.getRewardProgram().getPrimaryColor());
                            WellatroApp.getSharedPreferences().saveAllowRAF(promotion.getRewardProgram().isAllowRaf());
                            WellatroApp.getSharedPreferences().saveRewardProgramLogoUrl(promotion.getRewardProgram().getLogo());

                            // Without a stored auth response the user cannot be updated, so only
                            // the local program details are kept and the flow ends with a single
                            // null.
                            AuthResponse authResponse = WellatroApp.getSharedPreferences().getAuthResponse();
                            if(authResponse != null){
                                // Requires the stored auth response to have a "self" link.
                                String userUrl = authResponse.getLinks().get("self").getHref();
                                // This update sets only the default reward program, using the id
                                // just saved.
                                UserUpdateRequest userUpdate = new UserUpdateRequestBuilder().setDefaultRewardProgram(promotion.getRewardProgram().getId()).createUserUpdateRequest();
                                // The updated auth response flows on to onNext, which stores it.
                                return userClient.updateUser(userUrl, userUpdate)
                                        .subscribeOn(WellaTroScheduler.background())
                                        .observeOn(WellaTroScheduler.main())
                                        .unsubscribeOn(WellaTroScheduler.background());
                            }
                        }
                    } else {
                        // For an ineligible promotion, the eligibility reasons go to the view
                        // model and no success is reported.
                        viewModel.invalidCode(promotion.getEligibility().getReasons());
                    }
                    // Observable.just(null) emits one null item and completes, which keeps
                    // concatMap's type; onNext skips the null.
                    return Observable.just(null);
                }
            })
            .subscribeOn(WellaTroScheduler.background())
            .unsubscribeOn(WellaTroScheduler.background())
            .observeOn(WellaTroScheduler.main())
            .subscribe(new BaseSubscriber<AuthResponse>(viewModel) {

                @Override
                public void onError(Throwable e) {
                    // Status 204 from either request is reported as an invalid code and returns
                    // before the base handler runs.
                    if (e instanceof HttpException) {
                        switch (((HttpException) e).code()) {
                            case 204:
                                viewModel.invalidCode(null);
                                return;
                        }
                    } else {
                        // Non-HTTP errors are reported as an invalid code unless success was already
                        // reported, and still reach the base handler. HTTP errors other than 204
                        // reach only the base handler.
                        if (!successReported[0]) {
                            viewModel.invalidCode(null);
                        }
                    }

                    super.onError(e);
                }

                @Override
                public void onNext(AuthResponse authResponse) {
                    // Null items come from the branches that send no user update; only a real
                    // response replaces the stored one.
                    if (authResponse != null) {
                        WellatroApp.getSharedPreferences().saveAuthResponse(authResponse);
                    }
                }
            });
    }

}
