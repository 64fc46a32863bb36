/*
 * Builds an AppInstaller from a Context supplied by a provider. get forwards to newInstance, which
 * calls the constructor directly.
 */
package com.teldetro.tvinstaller.installer;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInstaller_Factory implements Factory<AppInstaller> {
  private final Provider<Context> contextProvider;

  public AppInstaller_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppInstaller get() {
    // Each call creates a separate AppInstaller.
    return newInstance(contextProvider.get());
  }

  public static AppInstaller_Factory create(Provider<Context> contextProvider) {
    return new AppInstaller_Factory(contextProvider);
  }

  public static AppInstaller newInstance(Context context) {
    return new AppInstaller(context);
  }
}
