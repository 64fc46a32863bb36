/*
 * Holds one app's record for Java serialization, with a display string derived from its byte size.
 */
package com.teldetro.tvinstaller.data.model

import java.io.Serializable

/**
 * Combines server app metadata with local installation status.
 */
data class AppInfo(
    val name: String,
    val packageName: String,
    val serverVersion: String,
    val serverVersionCode: Int,
    val description: String,
    val apkUrl: String,
    val fileSize: Long,
    val sha256: String?,
    val iconUrl: String?,
    val installStatus: InstallStatus,
    val installedVersion: String,
    val installedVersionCode: Int,
    val category: String = "general"
) : Serializable {

    val displayFileSize: String
        get() = when {
            fileSize <= 0 -> "Unknown size"
            // Below 1 MiB, integer division gives whole KB, so 500000 bytes shows 488 KB; larger
            // sizes show one-decimal MB, so 1572864 shows 1.5 MB.
            fileSize < 1_048_576 -> "${fileSize / 1024} KB"
            else -> String.format("%.1f", fileSize / 1_048_576.0) + " MB"
        }

    companion object {
        private const val serialVersionUID = 1L
    }
}
