/*
 * Declares the single method that injects dependencies into an ErrorFragment.
 */
package com.teldetro.tvinstaller.ui;

public interface ErrorFragment_GeneratedInjector {
  void injectErrorFragment(ErrorFragment errorFragment);
}
