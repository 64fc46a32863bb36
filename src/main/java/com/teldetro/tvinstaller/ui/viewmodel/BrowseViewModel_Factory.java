/*
 * Produces BrowseViewModel instances from a GetAppsUseCase provider and an AppRepository provider.
 * get() resolves both providers, and newInstance calls the constructor.
 */
package com.teldetro.tvinstaller.ui.viewmodel;

import com.teldetro.tvinstaller.data.repository.AppRepository;
import com.teldetro.tvinstaller.domain.usecases.GetAppsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrowseViewModel_Factory implements Factory<BrowseViewModel> {
  private final Provider<GetAppsUseCase> getAppsUseCaseProvider;

  private final Provider<AppRepository> repositoryProvider;

  public BrowseViewModel_Factory(Provider<GetAppsUseCase> getAppsUseCaseProvider,
      Provider<AppRepository> repositoryProvider) {
    this.getAppsUseCaseProvider = getAppsUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BrowseViewModel get() {
    // Both providers are queried on each call, use case before repository, so every new view model
    // receives values resolved at that moment.
    return newInstance(getAppsUseCaseProvider.get(), repositoryProvider.get());
  }

  /**
   * Only wraps the given providers; nothing is resolved until get() is called.
   */
  public static BrowseViewModel_Factory create(
      Provider<GetAppsUseCase> getAppsUseCaseProvider, Provider<AppRepository> repositoryProvider) {
    return new BrowseViewModel_Factory(getAppsUseCaseProvider, repositoryProvider);
  }

  /**
   * The arguments go to the constructor in the same order, so any change to its parameters must be
   * made here and in get().
   */
  public static BrowseViewModel newInstance(GetAppsUseCase getAppsUseCase,
      AppRepository repository) {
    return new BrowseViewModel(getAppsUseCase, repository);
  }
}
