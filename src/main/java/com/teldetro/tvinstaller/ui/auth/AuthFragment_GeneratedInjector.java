/*
 * Declares the hook through which an AuthFragment instance receives its injected dependencies.
 */
package com.teldetro.tvinstaller.ui.auth;

public interface AuthFragment_GeneratedInjector {
  void injectAuthFragment(AuthFragment authFragment);
}
