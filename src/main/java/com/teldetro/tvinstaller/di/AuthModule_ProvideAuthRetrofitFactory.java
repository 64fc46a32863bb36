/*
 * Supplies the Retrofit instance built by AuthModule. Each get call pulls a fresh OkHttpClient and
 * Json from the providers and passes them to the module method. Null results are rejected.
 */
package com.teldetro.tvinstaller.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AuthModule_ProvideAuthRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Json> jsonProvider;

  public AuthModule_ProvideAuthRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Json> jsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Retrofit get() {
    // Provider scoping decides whether these are shared instances; this class does not cache
    // anything.
    return provideAuthRetrofit(okHttpClientProvider.get(), jsonProvider.get());
  }

  public static AuthModule_ProvideAuthRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Json> jsonProvider) {
    return new AuthModule_ProvideAuthRetrofitFactory(okHttpClientProvider, jsonProvider);
  }

  public static Retrofit provideAuthRetrofit(OkHttpClient okHttpClient, Json json) {
    // Throws NullPointerException if the module method returns null, so callers never receive
    // null.
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideAuthRetrofit(okHttpClient, json));
  }
}
