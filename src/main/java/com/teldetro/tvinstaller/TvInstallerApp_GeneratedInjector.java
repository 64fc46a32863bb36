/*
 * A single-method interface that accepts a TvInstallerApp and returns nothing; implementing
 * classes supply the body.
 */
package com.teldetro.tvinstaller;

public interface TvInstallerApp_GeneratedInjector {
  void injectTvInstallerApp(TvInstallerApp tvInstallerApp);
}
