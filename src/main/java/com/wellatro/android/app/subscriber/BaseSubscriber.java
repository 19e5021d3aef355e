/*
 * Base RxJava subscriber that ties the end of a stream to a view model. On completion or error it
 * hides the loading indicator, and on error it also chooses which error the view model shows.
 * Subclasses supply onNext.
 */
package com.wellatro.android.app.subscriber;

import com.wellatro.android.app.presenter.BaseViewModel;
import com.wellatro.android.app.util.LogWrapper;

import java.io.IOException;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private final String TAG = LogWrapper.makeLogTag(getClass());

    BaseViewModel baseViewModel;

    public BaseSubscriber(BaseViewModel baseViewModel) {
        this.baseViewModel = baseViewModel;
    }

    @Override
    public void onCompleted() {
        if (baseViewModel != null) {
            baseViewModel.dismissLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        LogWrapper.LOGE(TAG, "Error in subscriber: ", e);
        if (baseViewModel != null) {
            baseViewModel.dismissLoading();
            // Any IOException counts as a network failure; every other throwable gets the generic
            // error.
            if (e instanceof IOException) {
                baseViewModel.networkError();
            } else {
                baseViewModel.genericError();
            }
        }
    }
}
