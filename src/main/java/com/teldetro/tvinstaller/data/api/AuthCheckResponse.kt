package com.teldetro.tvinstaller.data.api

import kotlinx.serialization.Serializable

/**
 * Answer of api.php?action=check, e.g. {"authorized":true}.
 */
@Serializable
data class AuthCheckResponse(
    val authorized: Boolean = false
)
