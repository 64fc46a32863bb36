/*
 * Dagger factory for AppRepositoryImpl: it keeps providers for a Context and an ApkApiService and,
 * on each request, reads both and passes them to the repository constructor.
 */
package com.teldetro.tvinstaller.data.repository;

import android.content.Context;

import com.teldetro.tvinstaller.data.api.ApkApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRepositoryImpl_Factory implements Factory<AppRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApkApiService> apiServiceProvider;

  public AppRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<ApkApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AppRepositoryImpl get() {
    // Each call queries both providers again and constructs a new repository; this class keeps no
    // instance.
    return newInstance(contextProvider.get(), apiServiceProvider.get());
  }

  public static AppRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<ApkApiService> apiServiceProvider) {
    return new AppRepositoryImpl_Factory(contextProvider, apiServiceProvider);
  }

  /**
   * Lets callers build a repository from values they already hold, bypassing the providers.
   */
  public static AppRepositoryImpl newInstance(Context context, ApkApiService apiService) {
    return new AppRepositoryImpl(context, apiService);
  }
}
