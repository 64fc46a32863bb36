/*
 * Sealed set of per-app states in a batch install; only Downloading and Failed carry data, a
 * percent and a message.
 */
package com.teldetro.tvinstaller.ui.batch

sealed class AppBatchStatus {
    object Queued : AppBatchStatus()
    data class Downloading(val percent: Int) : AppBatchStatus()
    object Installing : AppBatchStatus()
    object Success : AppBatchStatus()
    data class Failed(val msg: String) : AppBatchStatus()
    object Skipped : AppBatchStatus()
}
