package com.teldetro.tvinstaller.data.api

import kotlinx.serialization.Serializable

/**
 * App settings fetched from settings.json.
 */
@Serializable
data class AppSettingsDto(
    val musicUrl: String? = null,
    val appVersion: String = "1.0.0",
    val appVersionCode: Int = 1,
    val appDownloadUrl: String = "https://apps.example/app-debug.apk",
    val appUpdateMessage: String = "A new version is available. You must update to continue.",
    val batchAllIconUrl: String? = null,
    val categoryIcons: Map<String, String?> = emptyMap()
)
