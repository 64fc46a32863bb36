/*
 * Pairs an app with its batch state, which starts as Queued by default.
 */
package com.teldetro.tvinstaller.ui.batch

import com.teldetro.tvinstaller.data.model.AppInfo

data class BatchInstallItem(
    val appInfo: AppInfo,
    val status: AppBatchStatus = AppBatchStatus.Queued
)
