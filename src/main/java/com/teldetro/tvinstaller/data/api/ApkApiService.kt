package com.teldetro.tvinstaller.data.api

import com.teldetro.tvinstaller.data.model.AppInfoDto
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * Retrofit interface for the apps endpoint.
 */
interface ApkApiService {

    /**
     * Fetch the full list of available apps.
     * [authToken] is an optional Authorization header value for the apps endpoint.
     */
    @GET("apps.json")
    suspend fun fetchApps(
        @Header("Authorization") authToken: String? = null
    ): List<AppInfoDto>

    /**
     * Takes no token parameter, so settings.json is always requested without an Authorization
     * header, unlike fetchApps.
     */
    @GET("settings.json")
    suspend fun fetchSettings(): AppSettingsDto
}
