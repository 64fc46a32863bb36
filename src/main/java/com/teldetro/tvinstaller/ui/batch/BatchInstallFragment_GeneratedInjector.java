/*
 * Declares the method through which a BatchInstallFragment receives its injected dependencies.
 */
package com.teldetro.tvinstaller.ui.batch;

public interface BatchInstallFragment_GeneratedInjector {
  void injectBatchInstallFragment(BatchInstallFragment batchInstallFragment);
}
