/*
 * Declares a singleton-scoped Dagger component built only from ApiModule, exposing no methods.
 */
package com.wellatro.android.app.di.module;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { ApiModule.class })
public interface ApiComponent {

}
