/*
 * Fills the injectable fields of an UpdateRequiredFragment that already exists, instead of passing
 * them through its constructor. injectMembers pulls one value from each stored provider and writes
 * it through the static setters. Each setter can also be called on its own to set a single field.
 */
package com.teldetro.tvinstaller.ui.auth;

import com.teldetro.tvinstaller.installer.AppInstaller;
import com.teldetro.tvinstaller.util.ApkDownloadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateRequiredFragment_MembersInjector implements MembersInjector<UpdateRequiredFragment> {
  private final Provider<ApkDownloadManager> downloadManagerProvider;

  private final Provider<AppInstaller> appInstallerProvider;

  public UpdateRequiredFragment_MembersInjector(
      Provider<ApkDownloadManager> downloadManagerProvider,
      Provider<AppInstaller> appInstallerProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
    this.appInstallerProvider = appInstallerProvider;
  }

  public static MembersInjector<UpdateRequiredFragment> create(
      Provider<ApkDownloadManager> downloadManagerProvider,
      Provider<AppInstaller> appInstallerProvider) {
    return new UpdateRequiredFragment_MembersInjector(downloadManagerProvider, appInstallerProvider);
  }

  @Override
  public void injectMembers(UpdateRequiredFragment instance) {
    // Assigns the download manager before the app installer. Each call fetches a value from its
    // provider again, so injecting the same fragment twice replaces both fields.
    injectDownloadManager(instance, downloadManagerProvider.get());
    injectAppInstaller(instance, appInstallerProvider.get());
  }

  /**
   * Writes the field directly, so downloadManager must stay non-private and visible within this
   * package.
   */
  public static void injectDownloadManager(UpdateRequiredFragment instance,
      ApkDownloadManager downloadManager) {
    instance.downloadManager = downloadManager;
  }

  /**
   * Same direct field write as above, so appInstaller must also stay visible to this package.
   */
  public static void injectAppInstaller(UpdateRequiredFragment instance,
      AppInstaller appInstaller) {
    instance.appInstaller = appInstaller;
  }
}
