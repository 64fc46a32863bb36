package com.teldetro.tvinstaller.ui.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt modules that bind AuthViewModel into the ViewModel map and contribute its class name
 * to the set of ViewModel keys.
 */
public final class AuthViewModel_HiltModules {
  /**
   * Never instantiated; it only groups the two modules.
   */
  private AuthViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the KeyModule string must both equal AuthViewModel's fully qualified name.
     * Renaming or moving the class means changing both.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.teldetro.tvinstaller.ui.auth.AuthViewModel")
    public abstract ViewModel binds(AuthViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.teldetro.tvinstaller.ui.auth.AuthViewModel";
    }
  }
}
