/*
 * Declares the single method that injects dependencies into a MainActivity.
 */
package com.teldetro.tvinstaller.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
