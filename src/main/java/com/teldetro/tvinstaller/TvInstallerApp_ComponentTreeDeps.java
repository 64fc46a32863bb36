/*
 * An empty final class with no fields, methods or state.
 */
package com.teldetro.tvinstaller;

public final class TvInstallerApp_ComponentTreeDeps {
}
