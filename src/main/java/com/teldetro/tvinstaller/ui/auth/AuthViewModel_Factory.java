/*
 * Builds AuthViewModel instances for dependency injection. It holds one provider for each
 * constructor dependency and pulls values from each provider when an instance is requested. get()
 * resolves the four providers and hands the results to newInstance. create() and newInstance() let
 * callers build the factory or the view model directly.
 */
package com.teldetro.tvinstaller.ui.auth;

import android.content.Context;

import com.teldetro.tvinstaller.data.api.AuthApiService;
import com.teldetro.tvinstaller.util.StartupMusicPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthApiService> authApiServiceProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<StartupMusicPlayer> startupMusicPlayerProvider;

  public AuthViewModel_Factory(Provider<Context> contextProvider,
      Provider<AuthApiService> authApiServiceProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<StartupMusicPlayer> startupMusicPlayerProvider) {
    this.contextProvider = contextProvider;
    this.authApiServiceProvider = authApiServiceProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.startupMusicPlayerProvider = startupMusicPlayerProvider;
  }

  @Override
  public AuthViewModel get() {
    // Calls each provider on every request, in constructor order: context, API service, HTTP
    // client, then music player. Whether those values are shared or new depends on the providers'
    // own bindings.
    return newInstance(contextProvider.get(), authApiServiceProvider.get(), okHttpClientProvider.get(), startupMusicPlayerProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AuthApiService> authApiServiceProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<StartupMusicPlayer> startupMusicPlayerProvider) {
    return new AuthViewModel_Factory(contextProvider, authApiServiceProvider, okHttpClientProvider, startupMusicPlayerProvider);
  }

  /**
   * Passes the arguments straight to the constructor in the same order. A change to
   * AuthViewModel's parameter list must also be made here, in get() and in the provider fields.
   */
  public static AuthViewModel newInstance(Context context, AuthApiService authApiService,
      OkHttpClient okHttpClient, StartupMusicPlayer startupMusicPlayer) {
    return new AuthViewModel(context, authApiService, okHttpClient, startupMusicPlayer);
  }
}
