/*
 * Presenter shell for notifications with a bare lifecycle. The constructor injects userClient and
 * creates an empty composite subscription. start does nothing, and stop clears the composite.
 */
package com.wellatro.android.app.presenter.notification;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.presenter.Presenter;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Notification presenter
 */

public class NotificationPresenter implements Presenter<NotificationPresenter.ViewModel> {
    public interface ViewModel extends BaseViewModel {
    }

    private static String TAG = "NotificationPresenter";
    @Inject
    UserClient userClient;

    private ViewModel viewModel;
    private CompositeSubscription compositeSubscription;

    public NotificationPresenter() {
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
        // clear, unlike unsubscribe, cancels the held subscriptions but leaves the composite open,
        // so the presenter can be started again later.
        compositeSubscription.clear();
    }
}
