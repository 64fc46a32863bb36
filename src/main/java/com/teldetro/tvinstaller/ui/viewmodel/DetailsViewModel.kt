/*
 * Runs a download-then-install sequence for one app and exposes its progress as two state flows. A
 * single coroutine mirrors each download state into downloadState and, on Success, each install
 * state into installState. Both flows hold null when idle, and each new run or cancellation clears
 * them after cancelling the previous coroutine.
 */
package com.teldetro.tvinstaller.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.teldetro.tvinstaller.data.model.AppInfo
import com.teldetro.tvinstaller.installer.AppInstaller
import com.teldetro.tvinstaller.installer.AppInstaller.InstallState
import com.teldetro.tvinstaller.util.ApkDownloadManager
import com.teldetro.tvinstaller.util.ApkDownloadManager.DownloadState
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Manages download and install flow in a lifecycle-aware manner.
 */
class DetailsViewModel @Inject constructor(
    private val appInstaller: AppInstaller,
    private val downloadManager: ApkDownloadManager
) : ViewModel() {

    /**
     * Null means nothing has been emitted since the last reset; otherwise it holds the latest
     * state from the download manager.
     */
    private val _downloadState = MutableStateFlow<DownloadState?>(null)
    val downloadState: StateFlow<DownloadState?> = _downloadState.asStateFlow()

    private val _installState = MutableStateFlow<InstallState?>(null)
    val installState: StateFlow<InstallState?> = _installState.asStateFlow()

    /**
     * Holds the one active run, so a new request or cancelDownload can stop it, including any
     * install collection nested inside it.
     */
    private var downloadJob: Job? = null

    /**
     * Downloads APK from url, passing its SHA256 to the download manager, then installs.
     * Uses viewModelScope so the job is cancelled if the ViewModel is cleared.
     */
    fun downloadAndInstall(appInfo: AppInfo, downloadDir: File) {
        // Cancelling first keeps an earlier run from competing with this one over the flows
        // cleared below.
        downloadJob?.cancel()
        _downloadState.value = null
        _installState.value = null

        // Derive filename from URL, fallback to package name
        val fileName = appInfo.apkUrl
            .substringAfterLast('/')
            .ifBlank { "${appInfo.packageName}.apk" }
        // An apkUrl ending in /files/tv.apk gives tv.apk, one ending in '/' gives packageName.apk,
        // and one with no '/' uses the whole URL as the name.
        val destFile = File(downloadDir, fileName)

        downloadJob = viewModelScope.launch {
            downloadManager.download(appInfo.apkUrl, destFile, appInfo.sha256).collect { state ->
                Timber.d("DownloadState: $state")
                _downloadState.value = state

                if (state is DownloadState.Success) {
                    // This is collected inside the download collector, so the next download state
                    // is not handled until this install flow completes.
                    appInstaller.installApk(state.file).collect { installState ->
                        Timber.d("InstallState: $installState")
                        _installState.value = installState
                    }
                }
            }
        }
    }

    /**
     * Cancelling the job also ends an install still being collected, and both flows go back to
     * null.
     */
    fun cancelDownload() {
        downloadJob?.cancel()
        _downloadState.value = null
        _installState.value = null
    }
}
