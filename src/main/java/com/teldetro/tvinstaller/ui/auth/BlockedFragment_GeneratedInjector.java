/*
 * Declares the method through which a BlockedFragment receives its injected dependencies.
 */
package com.teldetro.tvinstaller.ui.auth;

public interface BlockedFragment_GeneratedInjector {
  void injectBlockedFragment(BlockedFragment blockedFragment);
}
