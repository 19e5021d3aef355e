/*
 * Loads the supported languages whenever start runs and passes them to the view on the main
 * scheduler. A CompositeSubscription holds the request so both start and stop can cancel it with
 * clear, which leaves the composite reusable for the next start.
 */
package com.wellatro.android.app.presenter;

import android.util.Log;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.LanguageClient;
import com.wellatro.android.app.response.Languages;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.WellaTroScheduler;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class LanguagePresenter implements Presenter<LanguagePresenter.ViewModel>{
    public interface ViewModel extends BaseViewModel {
        void setLanguages(Languages languages);
    }

    private ViewModel viewModel;
    private CompositeSubscription subscription;
    @Inject
    LanguageClient languageClient;

    private static final String TAG = "LanguagePresenter";

    public LanguagePresenter(){
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        subscription = new CompositeSubscription();
    }

    @Override
    public void setViewModel(ViewModel vm) {
        viewModel = vm;
    }

    @Override
    public void start() {
        // Cancels any earlier load so repeated start calls leave only one request running.
        subscription.clear();
        subscription.add(
                languageClient.getSupportedLanguages()
                .subscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .unsubscribeOn(WellaTroScheduler.background())
                .subscribe(new BaseSubscriber<Languages>(viewModel) {
                    @Override
                    public void onNext(Languages languages) {
                        viewModel.setLanguages(languages);
                    }

                    // Overridden without calling super, so failures are only logged at debug level
                    // and the view gets no error callback; String.valueOf covers a null message.
                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, String.valueOf(e.getMessage()));
                    }
                })
        );
    }

    @Override
    public void stop() {
        subscription.clear();
        // The view must be set again before the next start, since the subscriber captures it.
        viewModel = null;
    }
}
