/*
 * Declares the method through which a BrowseFragment receives its injected dependencies.
 */
package com.teldetro.tvinstaller.ui.browse;

public interface BrowseFragment_GeneratedInjector {
  void injectBrowseFragment(BrowseFragment browseFragment);
}
