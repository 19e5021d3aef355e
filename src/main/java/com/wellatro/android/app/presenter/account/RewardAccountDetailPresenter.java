/*
 * Loads one reward account by id and deletes one by id for a bound view model, each through an
 * RxJava subscription. setViewModel binds the view. Each request adds its subscription to one
 * shared composite. stop cancels every pending request and sets the view model to null, so later
 * results are dropped. Error handling is left to BaseSubscriber, which receives the view model
 * bound when the request starts.
 */
package com.wellatro.android.app.presenter.account;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.RewardAccount;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.util.WellaTroScheduler;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import rx.subscriptions.CompositeSubscription;

public class RewardAccountDetailPresenter implements Presenter<RewardAccountDetailPresenter.ViewModel> {

    private static final String TAG = LogWrapper.makeLogTag(RewardAccountDetailPresenter.class);

    @Inject
    UserClient userClient;

    @Inject
    Converter<ResponseBody, List<ApiError>> errorConverter;

    private CompositeSubscription compositeSubscription;
    private ViewModel viewModel;

    public RewardAccountDetailPresenter() {
        // The application context must be a WellatroApp or this cast throws. Injection runs
        // here, so userClient is set before any request.
        WellatroApp appInstance = (WellatroApp)WellatroApp.getAppContext();
        appInstance.component().inject(this);
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * The subscriber gets the view model held at call time, so setViewModel should come first. The
     * request runs on the scheduler from background() and onNext runs on the one from main().
     */
    public void getRewardAccount(String id) {
        compositeSubscription.add(userClient.getRewardAccount(id)
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<RewardAccount>(viewModel) {
                    @Override
                    public void onNext(RewardAccount rewardAccount) {
                        // This reads the presenter's current field, not the view model given to
                        // the subscriber, so a result that arrives after stop is ignored.
                        if (RewardAccountDetailPresenter.this.viewModel == null)
                            return;

                        RewardAccountDetailPresenter.this.viewModel.setRewardAccount(rewardAccount);
                    }
                }));
    }
    /**
     * Uses the same threading and cancellation as getRewardAccount. deleteSuccess is reached only
     * if the call emits an item, and a Void item is always null.
     */
    public void deleteRewardAccount(String id) {
        compositeSubscription.add(userClient.deleteRewardAccount(id)
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<Void>(viewModel) {
                    @Override
                    public void onNext(Void response) {
                        if (RewardAccountDetailPresenter.this.viewModel == null)
                            return;

                        RewardAccountDetailPresenter.this.viewModel.deleteSuccess();
                    }
                }));
    }

    @Override
    public void stop() {
        // clear unsubscribes every pending request but leaves the composite open, so requests made
        // after a later setViewModel still register. unsubscribe() would make each later add
        // cancel at once.
        compositeSubscription.clear();
        viewModel = null;
    }

    @Override
    public void start() {

    }

    /**
     * setRewardAccount and deleteSuccess are called on the main scheduler, and only while a view
     * model is bound.
     */
    public interface ViewModel extends BaseViewModel {
        void setRewardAccount(RewardAccount rewardAccount);
        void error(List<ApiError> errorResponse);
        void deleteSuccess();
    }
}
