/*
 * Publishes the app list and server settings as state flows, loading both on creation, on
 * refresh() and after installed-package changes settle. Each load marks apps as Loading, runs both
 * fetches concurrently in viewModelScope, stores settings only on success, then publishes the apps
 * result.
 */
package com.teldetro.tvinstaller.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.teldetro.tvinstaller.data.api.AppSettingsDto
import com.teldetro.tvinstaller.data.api.NetworkResult
import com.teldetro.tvinstaller.data.model.AppInfo
import com.teldetro.tvinstaller.data.repository.AppRepository
import com.teldetro.tvinstaller.domain.usecases.GetAppsUseCase

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class BrowseViewModel @Inject constructor(
    private val getAppsUseCase: GetAppsUseCase,
    private val repository: AppRepository
) : ViewModel() {

    private val _appsState = MutableStateFlow<NetworkResult<List<AppInfo>>>(NetworkResult.Loading)
    val appsState: StateFlow<NetworkResult<List<AppInfo>>> = _appsState.asStateFlow()

    /**
     * Holds the default AppSettingsDto until a settings fetch succeeds; a failed fetch keeps the
     * previous value.
     */
    private val _settingsState = MutableStateFlow(AppSettingsDto())
    val settingsState: StateFlow<AppSettingsDto> = _settingsState.asStateFlow()

    init {
        fetchAll()
        observePackageChanges()
    }

    fun refresh() {
        fetchAll()
    }

    // Refetch everything whenever installed packages change (debounced).
    private fun observePackageChanges() {
        viewModelScope.launch {
            repository.observeInstalledPackages()
                .debounce(1500)
                .collect {
                    fetchAll()
                }
        }
    }

    private fun fetchAll() {
        viewModelScope.launch {
            _appsState.value = NetworkResult.Loading
            val appsDeferred = async { getAppsUseCase() }
            val settingsDeferred = async { repository.fetchSettings() }

            // Settings are applied before appsState leaves Loading, so apps observers can already
            // read the new settings.
            val settingsResult = settingsDeferred.await()
            if (settingsResult is NetworkResult.Success) {
                _settingsState.value = settingsResult.data
            }

            _appsState.value = appsDeferred.await()
        }
    }
}
