/*
 * Supplies Gson by calling ApiModule.gson() on every get(), failing fast with NullPointerException
 * if it returns null.
 */
package com.wellatro.android.app.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GsonFactory implements Factory<Gson> {
  private final ApiModule module;

  public ApiModule_GsonFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return gson(module);
  }

  public static ApiModule_GsonFactory create(ApiModule module) {
    return new ApiModule_GsonFactory(module);
  }

  /**
   * Holds no instance itself, so whether callers share one Gson depends on what wraps this
   * factory.
   */
  public static Gson gson(ApiModule instance) {
    return Preconditions.checkNotNull(instance.gson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
