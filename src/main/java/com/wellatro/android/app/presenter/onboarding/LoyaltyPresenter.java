/*
 * Loads every reward program by paging through the server, optionally dropping system-created
 * ones, and checks whether a chosen program matches a stored promo code. start calls
 * getLoyaltyPrograms, which chains page requests of MAX_RESULTS_PER_PAGE and hands one merged list
 * to the view. Failures go to the base subscriber and are also sent as tracker events.
 * setRewardProgram replaces the current work with either an immediate true, when no promo code is
 * stored, or a promotion lookup that compares program ids. A program load and a selection check
 * share one subscription field, so a selection cancels a pending load, and stop cancels whichever
 * is current and clears the view model.
 */
package com.wellatro.android.app.presenter.onboarding;

import android.text.TextUtils;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.PromotionClient;
import com.wellatro.android.app.client.RewardProgramClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.Promotion;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.RewardProgramResponse;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.util.WellaTroScheduler;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.observers.Subscribers;

public class LoyaltyPresenter implements Presenter<LoyaltyPresenter.ViewModel> {
    /**
     * Requested page size; a page returning at least this many items makes getAllPrograms request
     * the next page.
     */
    public static final int MAX_RESULTS_PER_PAGE = 100;

    public interface ViewModel extends BaseViewModel {
        void setRewardPrograms(List<RewardProgram> rewardPrograms);

        /**
         * Reports the chosen program together with whether it matches the stored promotion, or
         * true when no promo code is stored.
         */
        void isProgramValid(RewardProgram rewardProgram, boolean isAffiliated);
    }

    private static final String TAG = LogWrapper.makeLogTag(LoyaltyPresenter.class);

    @Inject
    RewardProgramClient rewardProgramClient;

    @Inject
    Converter<ResponseBody, List<ApiError>> errorConverter;

    @Inject
    PromotionClient promotionClient;

    private ViewModel viewModel;
    private Subscription subscription;

    /**
     * If set to true, reward account programs flagged as systemCreated will be filtered out of any search.
     */
    private boolean excludeSystemCreatedRewardAccounts;

    public LoyaltyPresenter(boolean excludeSystemCreatedRewardAccounts) {
        this.excludeSystemCreatedRewardAccounts = excludeSystemCreatedRewardAccounts;

        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);

        // Empty at first so setRewardProgram and stop can unsubscribe before any load has started.
        subscription = Subscribers.empty();
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void start() {
        getLoyaltyPrograms();
    }

    public void getLoyaltyPrograms() {
        // Paging starts at item offset 0, and the whole chain emits the merged list of all pages.
        subscription = getAllPrograms(0)
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<List<RewardProgram>>(viewModel) {
                    @Override
                    public void onNext(List<RewardProgram> rewardProgramResponse) {
                        LogWrapper.LOGD(TAG, "Request response: " + rewardProgramResponse);
                        viewModel.setRewardPrograms(rewardProgramResponse);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // After the base handling, HTTP errors are tracked with their status code
                        // as a label; other errors pass null for it.
                        super.onError(e);
                        if(e instanceof HttpException){
                            HttpException error = (HttpException)e;
                            String errorCode = String.valueOf(error.code());
                            String errorMessage = error.getMessage();
                            RMTrackerEvents.trackStructuredEvent(TAG, "Error Get Loyalty Account", errorCode,errorMessage);

                        }else{
                            String errorMessage = e.getMessage();
                            RMTrackerEvents.trackStructuredEvent(TAG, "Error Get Loyalty Account", null,errorMessage);

                        }

                    }
                });
    }

    /**
     * Gets all of the programs using MAX_RESULTS_PER_PAGE. This will ensure that all
     * reward programs will be pulled as long as offset count is added to each sucessive
     * query.
     *
     * @param offsetPage The current offset for the request. This will be increased for each call.
     * @return An {@link Observable} which will produce a list of all {@link RewardProgram}
     */
    private Observable<List<RewardProgram>> getAllPrograms(int offsetPage) {
        // The argument is an item offset, not a page number. With 100 per page, a full page at
        // offset 0 leads to a request at offset 100, and a page of 37 there ends the chain, giving
        // 137 programs before filtering.
        return rewardProgramClient.getRewardPrograms(MAX_RESULTS_PER_PAGE, offsetPage)
                .concatMap(new Func1<RewardProgramResponse, Observable<List<RewardProgram>>>() {
            @Override
            public Observable<List<RewardProgram>> call(RewardProgramResponse response) {
                // The page size is taken before filtering so paging follows the server's pages.
                final int pageSize = response.getItems().size();
                if (excludeSystemCreatedRewardAccounts)
                    filterSystemCreatedRewardAccounts(response.getItems());
                // A page shorter than the page size, including an empty one, is treated as the
                // last page.
                if (pageSize > 0 && (pageSize >= MAX_RESULTS_PER_PAGE)) {
                    return Observable.just(response.getItems())
                            .zipWith(getAllPrograms(
                                    pageSize
                                            + response.getPagination().getOffset()
                                ), new Func2<List<RewardProgram>, List<RewardProgram>, List<RewardProgram>>() {
                                    @Override
                                    public List<RewardProgram> call(List<RewardProgram> rewardPrograms, List<RewardProgram> remainingRewardPrograms) {
                                        // Later pages are appended in place to this page's list,
                                        // so the result keeps server offset order.
                                        rewardPrograms.addAll(remainingRewardPrograms);
                                        return rewardPrograms;
                                    }
                                });
                }
                return Observable.just(response.getItems());
            }
        });
    }

    public void setRewardProgram(final RewardProgram rewardProgram) {
        // Cancels a pending program load or earlier check so only the latest selection reports
        // back.
        subscription.unsubscribe();

        String promoCode = WellatroApp.getSharedPreferences().getPromoCode();
        // TextUtils.isEmpty treats null and "" alike, so either means no promotion.
        if (TextUtils.isEmpty(promoCode)) {
            // we don't have a promotion, so it's valid
            subscription = Observable.just(true)
                    .subscribeOn(WellaTroScheduler.background())
                    .observeOn(WellaTroScheduler.main())
                    .unsubscribeOn(WellaTroScheduler.background())
                    .subscribe(rewardProgramSubscriber(rewardProgram));
        } else {
            // we have a promotion, let's check if it matches
            subscription = promotionClient.getPromotionByCode(promoCode)
                    .concatMap(new Func1<Promotion, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Promotion promotion) {
                            // The chosen program is affiliated only when the promotion names a
                            // program with an equal id; a promotion without a program gives false.
                            RewardProgram promotionRewardProgram = promotion.getRewardProgram();
                            return Observable.just(
                                    promotionRewardProgram != null
                                            && promotionRewardProgram.getId().equals(rewardProgram.getId())
                                            ? true : false);
                        }
                    })
                    .subscribeOn(WellaTroScheduler.background())
                    .observeOn(WellaTroScheduler.main())
                    .unsubscribeOn(WellaTroScheduler.background())
                    .subscribe(rewardProgramSubscriber(rewardProgram));
        }

    }

    /**
     * Iterates through the list of reward programs and filters out any with the isSystemCreated flag set.
     * @param rewardPrograms The list of programs to be filtered.
     */
    private void filterSystemCreatedRewardAccounts(List<RewardProgram> rewardPrograms) {
        // Removes through the iterator, which avoids a ConcurrentModificationException, and
        // changes the caller's list in place.
        for (Iterator<RewardProgram> it = rewardPrograms.iterator(); it.hasNext(); ) {
            RewardProgram program = it.next();
            if (program.isSystemCreated()) {
                it.remove();
            }
        }
    }

    /**
     * Shared by both setRewardProgram branches. onNext forwards the chosen program with the
     * boolean, and errors get the base handling and are then tracked with the error message as a
     * label.
     */
    private Subscriber<Boolean> rewardProgramSubscriber(final RewardProgram rewardProgram) {
        return new BaseSubscriber<Boolean>(viewModel) {
            @Override
            public void onNext(Boolean isAffiliated) {
                viewModel.isProgramValid(rewardProgram, isAffiliated);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                String errorContext = e.getMessage();
                RMTrackerEvents.trackStructuredEvent(TAG, "rewardProgramSubscriber", errorContext,"Error Set Reward Program");
            }
        };
    }

    @Override
    public void stop() {
        subscription.unsubscribe();
        this.viewModel = null;
    }
}
