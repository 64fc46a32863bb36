/*
 * Declares the method through which an AppDetailsFragment receives its injected dependencies.
 */
package com.teldetro.tvinstaller.ui.details;

public interface AppDetailsFragment_GeneratedInjector {
  void injectAppDetailsFragment(AppDetailsFragment appDetailsFragment);
}
