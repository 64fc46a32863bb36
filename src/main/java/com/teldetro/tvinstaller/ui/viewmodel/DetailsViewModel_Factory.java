/*
 * Supplies DetailsViewModel instances by resolving an AppInstaller and an ApkDownloadManager
 * through stored providers and passing them to the constructor.
 */
package com.teldetro.tvinstaller.ui.viewmodel;

import com.teldetro.tvinstaller.installer.AppInstaller;
import com.teldetro.tvinstaller.util.ApkDownloadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailsViewModel_Factory implements Factory<DetailsViewModel> {
  private final Provider<AppInstaller> appInstallerProvider;

  private final Provider<ApkDownloadManager> downloadManagerProvider;

  public DetailsViewModel_Factory(Provider<AppInstaller> appInstallerProvider,
      Provider<ApkDownloadManager> downloadManagerProvider) {
    this.appInstallerProvider = appInstallerProvider;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public DetailsViewModel get() {
    // Providers are queried on each call, installer first, so building two view models asks each
    // provider twice.
    return newInstance(appInstallerProvider.get(), downloadManagerProvider.get());
  }

  /**
   * Only stores the providers; no dependency is resolved until get() runs.
   */
  public static DetailsViewModel_Factory create(Provider<AppInstaller> appInstallerProvider,
      Provider<ApkDownloadManager> downloadManagerProvider) {
    return new DetailsViewModel_Factory(appInstallerProvider, downloadManagerProvider);
  }

  /**
   * Order must match the DetailsViewModel constructor: installer first, then download manager.
   */
  public static DetailsViewModel newInstance(AppInstaller appInstaller,
      ApkDownloadManager downloadManager) {
    return new DetailsViewModel(appInstaller, downloadManager);
  }
}
