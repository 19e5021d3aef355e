/*
 * Lifecycle contract: attach a view model, start work, then stop it.
 */
package com.wellatro.android.app.presenter;

public interface Presenter<T extends BaseViewModel>
{
    void setViewModel(T model);

    void start();

    void stop();
}
