/*
 * Loads one reward by id and hands it to a bound view model. setViewModel binds the view.
 * getReward adds its request to a shared composite, runs the work on the scheduler from
 * background() and delivers the result on the one from main(). stop cancels pending loads and sets
 * the view model to null.
 */
package com.wellatro.android.app.presenter.account;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.Reward;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.util.WellaTroScheduler;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import rx.subscriptions.CompositeSubscription;

public class RewardDetailPresenter implements Presenter<RewardDetailPresenter.ViewModel> {

    private static final String TAG = LogWrapper.makeLogTag(RewardDetailPresenter.class);

    @Inject
    UserClient userClient;

    @Inject
    Converter<ResponseBody, List<ApiError>> errorConverter;

    private CompositeSubscription compositeSubscription;
    private ViewModel viewModel;

    public RewardDetailPresenter() {
        WellatroApp appInstance = (WellatroApp)WellatroApp.getAppContext();
        // Needs the application context to be a WellatroApp. Fields are injected before the
        // composite is created, so both exist once the constructor returns.
        appInstance.component().inject(this);
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * The subscriber receives the view model held when the call starts. A result that reaches
     * onNext calls setReward on whatever the field holds at that moment.
     */
    public void getReward(String id) {
        compositeSubscription.add(userClient.getUserReward(id)
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<Reward>(viewModel) {
                    @Override
                    public void onNext(Reward reward) {
                        RewardDetailPresenter.this.viewModel.setReward(reward);
                    }
                }));
    }

    @Override
    public void stop() {
        // clear cancels pending loads but leaves the composite able to take new ones, so the
        // presenter can load again after stop and a new setViewModel.
        compositeSubscription.clear();
        viewModel =  null;
    }

    @Override
    public void start() {

    }

    /**
     * setReward receives the loaded reward on the main scheduler.
     */
    public interface ViewModel extends BaseViewModel {
        void setReward(Reward reward);
        void error(List<ApiError> errorResponse);
    }
}
