package com.teldetro.tvinstaller.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt modules that bind BrowseViewModel into the ViewModel map and contribute its class name
 * to the set of ViewModel keys.
 */
public final class BrowseViewModel_HiltModules {
  /**
   * Never instantiated; it only groups the two modules.
   */
  private BrowseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and KeyModule's string must both equal BrowseViewModel's fully qualified name.
     * Renaming or moving the class means changing both.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.teldetro.tvinstaller.ui.viewmodel.BrowseViewModel")
    public abstract ViewModel binds(BrowseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.teldetro.tvinstaller.ui.viewmodel.BrowseViewModel";
    }
  }
}
