/*
 * Fills MainActivity's startupMusicPlayer field. injectMembers fetches a StartupMusicPlayer from
 * the provider and passes it to the static injectStartupMusicPlayer method, which can also be
 * called directly.
 */
package com.teldetro.tvinstaller.ui;

import com.teldetro.tvinstaller.util.StartupMusicPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<StartupMusicPlayer> startupMusicPlayerProvider;

  public MainActivity_MembersInjector(Provider<StartupMusicPlayer> startupMusicPlayerProvider) {
    this.startupMusicPlayerProvider = startupMusicPlayerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<StartupMusicPlayer> startupMusicPlayerProvider) {
    return new MainActivity_MembersInjector(startupMusicPlayerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The provider is queried at injection time, not when this object is constructed.
    injectStartupMusicPlayer(instance, startupMusicPlayerProvider.get());
  }

  public static void injectStartupMusicPlayer(MainActivity instance,
      StartupMusicPlayer startupMusicPlayer) {
    // Writes the field directly, so startupMusicPlayer must be visible from this package.
    instance.startupMusicPlayer = startupMusicPlayer;
  }
}
