/*
 * Loading and error callbacks that each presenter's view interface here extends.
 */
package com.wellatro.android.app.presenter;

public interface BaseViewModel {
    void showLoading(String text);
    void dismissLoading();
    void networkError();
    void genericError();
}
