/*
 * Fetches privacy policy or terms text from GenericClient, converts its Markdown to HTML on a
 * background scheduler and hands the HTML to the view on the main scheduler. The view must be set
 * before either fetch, because the subscriber is built with the view held at that moment. The
 * subscription field keeps only the latest fetch, which stop cancels before dropping the view.
 */
package com.wellatro.android.app.presenter;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.client.GenericClient;
import com.wellatro.android.app.response.GenericContent;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.util.WellaTroScheduler;

import java.io.IOException;

import javax.inject.Inject;

import org.markdown4j.Markdown4jProcessor;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.observers.Subscribers;

public class ConfigPresenter implements Presenter<ConfigPresenter.ViewModel> {

    public interface ViewModel extends BaseViewModel {
        void setContent(String content);
    }

    private ViewModel viewModel;
    private Subscription subscription;
    @Inject GenericClient genericClient;

    private static final String TAG = LogWrapper.makeLogTag(ConfigPresenter.class);

    /**
     * Injection fills genericClient here, so it is ready before any fetch runs.
     */
    public ConfigPresenter() {
        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);
        // An empty subscription lets stop run before any fetch without a null check.
        subscription = Subscribers.empty();
    }

    @Override
    public void setViewModel(ViewModel vm) {
        viewModel = vm;
    }

    @Override
    public void start() {
    }

    public void getPrivacyPolicy() {
        // Each emitted GenericContent is replaced by the HTML from translateMarkupToHtml; a
        // conversion error ends the stream through the subscriber's onError.
        subscription = genericClient.getPrivacy()
                .flatMap(new Func1<GenericContent, Observable<String>>() {
                    @Override
                    public Observable<String> call(GenericContent genericContent) {
                        return translateMarkupToHtml(genericContent.getValue());
                    }
                })
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<String>(viewModel) {
                    @Override
                    public void onNext(String htmlString) {
                        viewModel.setContent(htmlString);
                    }
                });
    }

    /**
     * Same pipeline as getPrivacyPolicy, but with the terms content from getTC.
     */
    public void getTermsAndConditions() {
        subscription = genericClient.getTC()
                .flatMap(new Func1<GenericContent, Observable<String>>() {
                    @Override
                    public Observable<String> call(GenericContent genericContent) {
                        return translateMarkupToHtml(genericContent.getValue());
                    }
                })
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<String>(viewModel) {
                    @Override
                    public void onNext(String htmlString) {
                        viewModel.setContent(htmlString);
                    }
                });
    }

    private Observable<String> translateMarkupToHtml(final String markDown) {
        // Conversion runs lazily, once per subscription; it emits exactly one HTML string and
        // completes, or emits only the IOException.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // A new processor per call, so no parser state is shared between fetches.
                Markdown4jProcessor processor = new Markdown4jProcessor();
                String html;
                try {
                    html = processor.process(markDown);
                    subscriber.onNext(html);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public void stop() {
        // Unsubscribing first stops pending results before the view reference is cleared.
        subscription.unsubscribe();
        viewModel = null;
    }
}
