package com.teldetro.tvinstaller.data.api

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit interface for the MAC authorization endpoint.
 */
interface AuthApiService {

    /**
     * Check whether [mac] is authorized to use the app.
     */
    @GET("api.php")
    suspend fun checkMac(
        @Query("action") action: String = "check",
        @Query("mac") mac: String
    ): AuthCheckResponse
}
