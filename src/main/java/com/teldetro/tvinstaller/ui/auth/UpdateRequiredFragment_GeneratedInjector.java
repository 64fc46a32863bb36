/*
 * Declares the method through which an UpdateRequiredFragment receives its injected dependencies.
 */
package com.teldetro.tvinstaller.ui.auth;

public interface UpdateRequiredFragment_GeneratedInjector {
  void injectUpdateRequiredFragment(UpdateRequiredFragment updateRequiredFragment);
}
