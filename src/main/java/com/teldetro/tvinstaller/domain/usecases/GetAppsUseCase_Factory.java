/*
 * Builds a GetAppsUseCase around an AppRepository taken from a provider. get calls newInstance,
 * which can also be used directly with an existing repository.
 */
package com.teldetro.tvinstaller.domain.usecases;

import com.teldetro.tvinstaller.data.repository.AppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAppsUseCase_Factory implements Factory<GetAppsUseCase> {
  private final Provider<AppRepository> repositoryProvider;

  public GetAppsUseCase_Factory(Provider<AppRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetAppsUseCase get() {
    // A new GetAppsUseCase is created on every call.
    return newInstance(repositoryProvider.get());
  }

  public static GetAppsUseCase_Factory create(Provider<AppRepository> repositoryProvider) {
    return new GetAppsUseCase_Factory(repositoryProvider);
  }

  public static GetAppsUseCase newInstance(AppRepository repository) {
    return new GetAppsUseCase(repository);
  }
}
