/*
 * Exposes the KeyModule key string as a Factory. It shares a single lazily created instance,
 * because the factory holds no state.
 */
package com.teldetro.tvinstaller.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BatchInstallViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BatchInstallViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised on the first call here, so JVM class initialisation creates
    // exactly one instance.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module ever returns null, so
    // get() never hands out a null key.
    return Preconditions.checkNotNullFromProvides(BatchInstallViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BatchInstallViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BatchInstallViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
