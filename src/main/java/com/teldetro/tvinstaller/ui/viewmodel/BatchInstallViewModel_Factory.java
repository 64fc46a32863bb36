/*
 * Creates BatchInstallViewModel instances by resolving an AppInstaller and an ApkDownloadManager
 * from stored providers and passing them to the constructor through newInstance.
 */
package com.teldetro.tvinstaller.ui.viewmodel;

import com.teldetro.tvinstaller.installer.AppInstaller;
import com.teldetro.tvinstaller.util.ApkDownloadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatchInstallViewModel_Factory implements Factory<BatchInstallViewModel> {
  private final Provider<AppInstaller> appInstallerProvider;

  private final Provider<ApkDownloadManager> downloadManagerProvider;

  public BatchInstallViewModel_Factory(Provider<AppInstaller> appInstallerProvider,
      Provider<ApkDownloadManager> downloadManagerProvider) {
    this.appInstallerProvider = appInstallerProvider;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public BatchInstallViewModel get() {
    // Resolves the installer first and then the download manager on every call. Each view model
    // gets whatever its providers yield at that moment.
    return newInstance(appInstallerProvider.get(), downloadManagerProvider.get());
  }

  public static BatchInstallViewModel_Factory create(Provider<AppInstaller> appInstallerProvider,
      Provider<ApkDownloadManager> downloadManagerProvider) {
    return new BatchInstallViewModel_Factory(appInstallerProvider, downloadManagerProvider);
  }

  /**
   * Argument order must match the BatchInstallViewModel constructor. The two parameters have
   * different types, so a mismatch shows up at compile time.
   */
  public static BatchInstallViewModel newInstance(AppInstaller appInstaller,
      ApkDownloadManager downloadManager) {
    return new BatchInstallViewModel(appInstaller, downloadManager);
  }
}
