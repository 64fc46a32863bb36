/*
 * Declares the source of server settings and the app list, both wrapped in NetworkResult, plus a
 * stream that signals package changes.
 */
package com.teldetro.tvinstaller.data.repository

import com.teldetro.tvinstaller.data.api.AppSettingsDto
import com.teldetro.tvinstaller.data.api.NetworkResult
import com.teldetro.tvinstaller.data.model.AppInfo
import kotlinx.coroutines.flow.Flow

interface AppRepository {
    suspend fun fetchSettings(): NetworkResult<AppSettingsDto>
    suspend fun fetchApps(): NetworkResult<List<AppInfo>>
    fun observeInstalledPackages(): Flow<Unit>
}
