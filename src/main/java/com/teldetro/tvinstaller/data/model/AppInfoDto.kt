package com.teldetro.tvinstaller.data.model

import kotlinx.serialization.Serializable

/**
 * DTO for application info.
 */
@Serializable
data class AppInfoDto(
    val name: String,
    val packageName: String,
    val version: String,
    val versionCode: Int,
    val description: String = "",
    val apkUrl: String,
    val fileSize: Long = 0L,
    val sha256: String? = null,
    val iconUrl: String? = null,
    val category: String = "general",
)
