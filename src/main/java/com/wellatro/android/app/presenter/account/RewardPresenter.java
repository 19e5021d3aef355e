/*
 * Fetches a user's reward list and passes its items to a bound view model, sending a tracking
 * event when the fetch or the view update fails. getRewards adds one subscription to a shared
 * composite; the call runs on the scheduler from background() and the result arrives on the one
 * from main(). Network failures reach onError directly, and failures inside onNext are sent there
 * too. Either way, the base subscriber handles them before the tracker. stop cancels pending
 * fetches and unbinds the view.
 */
package com.wellatro.android.app.presenter.account;

import android.util.Log;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.Reward;
import com.wellatro.android.app.response.RewardsResponse;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.util.WellaTroScheduler;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.HttpException;

import rx.subscriptions.CompositeSubscription;

public class RewardPresenter implements Presenter<RewardPresenter.ViewModel> {

    private static final String TAG = LogWrapper.makeLogTag(RewardPresenter.class);

    @Inject
    UserClient userClient;

    @Inject
    Converter<ResponseBody, List<ApiError>> errorConverter;

    private CompositeSubscription compositeSubscription;
    private ViewModel viewModel;

    public RewardPresenter() {
        WellatroApp appInstance = (WellatroApp)WellatroApp.getAppContext();
        // Injection happens in the constructor, so userClient is ready before getRewards. The cast
        // fails if the application context is not a WellatroApp.
        appInstance.component().inject(this);
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * The second argument is the same 1000 on every call. The subscriber receives the view model
     * set when the call starts, so setViewModel should come first.
     */
    public void getRewards(String userId) {
        compositeSubscription.add(userClient.getUserRewards(userId, 1000)
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<RewardsResponse>(viewModel) {
                    @Override
                    public void onNext(RewardsResponse response) {
                        // Any exception from reading the items or updating the view, including a
                        // null view model after stop(), is logged here and passed to onError.
                        try {
                            RewardPresenter.this.viewModel.setRewards(response.getItems());
                        } catch (Exception e)  {
                            Log.d(RewardPresenter.TAG, String.valueOf(e.getMessage()));
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The base subscriber's handling runs first. Then a structured event is
                        // sent with the tag, "getRewards", the error message and a fixed label.
                        super.onError(error);
                        // An HttpException takes its own branch, but both branches send the same
                        // four values, because the message comes from the same object.
                        if (error instanceof HttpException) {
                            HttpException asHttpException = (HttpException) error;
                            RMTrackerEvents.trackStructuredEvent(RewardPresenter.TAG, "getRewards", asHttpException.getMessage(), "Error Getting Rewards");
                        } else {
                            RMTrackerEvents.trackStructuredEvent(RewardPresenter.TAG, "getRewards", error.getMessage(), "Error Getting Rewards");
                        }
                    }
                }));
    }

    @Override
    public void stop() {
        // clear cancels a fetch still in flight and keeps the composite usable for a later
        // getRewards.
        compositeSubscription.clear();
        viewModel =  null;
    }

    @Override
    public void start() {

    }

    /**
     * setRewards receives the response's item list on the main scheduler.
     */
    public interface ViewModel extends BaseViewModel {
        void setRewards(List<Reward> rewards);
        void error(List<ApiError> errorResponse);
    }
}
