package com.teldetro.tvinstaller.ui.details

import com.teldetro.tvinstaller.data.model.AppInfo

/**
 * Lightweight wrapper that carries a status message alongside the [AppInfo],
 * so the description presenter can show the status in the body.
 */
data class DetailsItem(
    val appInfo: AppInfo,
    val statusMessage: String
)
