/*
 * Exposes the repository's app-list fetch as a callable suspend use case and returns its
 * NetworkResult unchanged.
 */
package com.teldetro.tvinstaller.domain.usecases

import com.teldetro.tvinstaller.data.api.NetworkResult
import com.teldetro.tvinstaller.data.model.AppInfo
import com.teldetro.tvinstaller.data.repository.AppRepository
import javax.inject.Inject

class GetAppsUseCase @Inject constructor(
    private val repository: AppRepository
) {
    suspend operator fun invoke(): NetworkResult<List<AppInfo>> =
        repository.fetchApps()
}
