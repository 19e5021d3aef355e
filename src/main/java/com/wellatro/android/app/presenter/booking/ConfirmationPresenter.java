/*
 * Saves a phone number for the signed-in user through the user client and tells the view model
 * when the save succeeds. The user id and code are fixed at construction. Each savePhoneNumber
 * call cancels any earlier save, then sends a new request in the background and delivers the
 * result on the main scheduler.
 */
package com.wellatro.android.app.presenter.booking;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;
import com.wellatro.android.app.request.book.SavePhoneRequest;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.WellaTroScheduler;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class ConfirmationPresenter implements Presenter<ConfirmationPresenter.ViewModel> {
    private String code;
    private String user;

    @Inject
    UserClient userClient;

    private ViewModel viewModel;
    private Subscription subscription;

    public ConfirmationPresenter(String code) {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        // Starting with an empty subscription lets the first savePhoneNumber call unsubscribe
        // without a null check.
        subscription = Subscriptions.empty();
        this.code = code;
        // The user id is read once here, so a later change to the stored auth response is not seen
        // by this instance.
        this.user = WellatroApp.getSharedPreferences().getAuthResponse().getUuid();
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void savePhoneNumber(boolean sendText, String number) {
        // Cancels any earlier save still in flight, so only the latest request can reach the view
        // model.
        subscription.unsubscribe();

        SavePhoneRequest savePhoneRequest = new SavePhoneRequest();
        // Every number saved this way is marked as the default.
        savePhoneRequest.setMakeDefault(true);
        savePhoneRequest.setSendText(sendText);
        savePhoneRequest.setPhoneNumber(number);

        // The subscriber takes the view model when the request is built, so setViewModel must be
        // called before savePhoneNumber.
        subscription = userClient.savePhoneNumber(user, code, savePhoneRequest)
                .subscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .unsubscribeOn(WellaTroScheduler.background())
                .subscribe(new BaseSubscriber<Void>(viewModel) {
                    @Override
                    public void onNext(Void empty) {
                        viewModel.success();
                    }
                });

    }

    public interface ViewModel extends BaseViewModel {
        void success();
    }
}
