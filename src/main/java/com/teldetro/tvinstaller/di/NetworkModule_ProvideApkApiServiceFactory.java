/*
 * Turns a Retrofit from its provider into an ApkApiService through NetworkModule's
 * provideApkApiService method. A null result from the module is rejected.
 */
package com.teldetro.tvinstaller.di;

import com.teldetro.tvinstaller.data.api.ApkApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApkApiServiceFactory implements Factory<ApkApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApkApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApkApiService get() {
    // Asks the provider on every call; this class keeps no instance of its own.
    return provideApkApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideApkApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApkApiServiceFactory(retrofitProvider);
  }

  public static ApkApiService provideApkApiService(Retrofit retrofit) {
    // A null result from the module method throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApkApiService(retrofit));
  }
}
