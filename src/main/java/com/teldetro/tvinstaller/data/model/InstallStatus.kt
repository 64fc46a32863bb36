package com.teldetro.tvinstaller.data.model

/**
 * Installation status of an app on this device.
 */
enum class InstallStatus {
    NOT_INSTALLED,
    INSTALLED,
    UPDATE_AVAILABLE,
}
