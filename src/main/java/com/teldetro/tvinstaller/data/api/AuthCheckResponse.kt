package com.teldetro.tvinstaller.data.api

import kotlinx.serialization.Serializable

/**
 * Answer of api.php?action=check, e.g. {"authorized":true,"message":"…"}.
 */
@Serializable
data class AuthCheckResponse(
    val authorized: Boolean = false,
    val message: String? = null
)
