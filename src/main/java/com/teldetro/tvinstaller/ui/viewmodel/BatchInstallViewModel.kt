/*
 * Runs a list of apps through download and then install, one at a time, inside a single coroutine,
 * and publishes each item's status, a running flag and an overall percentage as StateFlows for the
 * UI. startBatchInstall first seeds the item list, marking installed apps Skipped. It then
 * collects each remaining app's download flow and, only after a successful download, its installer
 * flow. Every item that ends in success or failure counts toward progress. cancel stops that
 * coroutine and rewrites pending items as Skipped. Status changes go through updateItem, which
 * replaces the whole list so collectors receive a new value.
 */
package com.teldetro.tvinstaller.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.teldetro.tvinstaller.data.model.AppInfo
import com.teldetro.tvinstaller.data.model.InstallStatus
import com.teldetro.tvinstaller.installer.AppInstaller
import com.teldetro.tvinstaller.ui.batch.AppBatchStatus
import com.teldetro.tvinstaller.ui.batch.BatchInstallItem
import com.teldetro.tvinstaller.util.ApkDownloadManager
import com.teldetro.tvinstaller.util.RootChecker
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * BatchInstallViewModel — drives a queued, sequential download-and-install run.
 *
 * Accepts the full list of queued [AppInfo] items, iterates them one-by-one
 * (download → install), and publishes per-item progress.
 */
class BatchInstallViewModel @Inject constructor(
    private val appInstaller: AppInstaller,
    private val downloadManager: ApkDownloadManager
) : ViewModel() {

    // ── State ─────────────────────────────────────────────────────────────────

    private val _items = MutableStateFlow<List<BatchInstallItem>>(emptyList())
    val items: StateFlow<List<BatchInstallItem>> = _items.asStateFlow()

    /**
     * Set true before the coroutine starts and cleared when the loop ends or by cancel, so it
     * blocks a second overlapping run.
     */
    private val _isRunning = MutableStateFlow(false)
    val isRunning: StateFlow<Boolean> = _isRunning.asStateFlow()

    /** Overall percentage: finished items / non-skipped items × 100 */
    private val _overallProgress = MutableStateFlow(0)
    val overallProgress: StateFlow<Int> = _overallProgress.asStateFlow()

    /**
     * Kept so cancel can stop the running loop; replaced on each new start.
     */
    private var batchJob: Job? = null

    // ── Public API ────────────────────────────────────────────────────────────

    /**
     * Start the batch install for every item in [apps].
     * Apps already installed are marked [AppBatchStatus.Skipped] and not downloaded.
     */
    fun startBatchInstall(
        apps: List<AppInfo>,
        downloadDir: File
    ) {
        // A call made while a batch runs is dropped entirely; its apps are not appended to the
        // current list.
        if (_isRunning.value) return  // already running

        // Build the initial item list
        val initialItems = apps.map { app ->
            BatchInstallItem(
                appInfo = app,
                status  = if (app.installStatus == InstallStatus.INSTALLED)
                              AppBatchStatus.Skipped else AppBatchStatus.Queued
            )
        }
        _items.value    = initialItems
        _isRunning.value = true
        _overallProgress.value = 0

        // Progress denominator counts only apps not already installed, e.g. 5 apps with 2
        // installed gives 3.
        val actionableCount = initialItems.count { it.status != AppBatchStatus.Skipped }

        batchJob = viewModelScope.launch {
            // Counts items that reached Success or Failed; an item interrupted by cancel is never
            // counted.
            var done = 0

            for (app in apps) {
                // Skip items that are already installed
                if (app.installStatus == InstallStatus.INSTALLED) continue

                // Items are keyed by packageName here and in updateItem, so two apps with the same
                // package would share one file and both rows would get every status change.
                val destFile = File(downloadDir, "${app.packageName}.apk")
                var downloadedFile: File? = null
                // Set only by the Success state; the failure branches have already counted the
                // item as done, so the skip below must not count it again.
                var downloadOk = false

                // ── Download ─────────────────────────────────────────────────
                downloadManager.download(
                    app.apkUrl,
                    destFile,
                    app.sha256
                ).collect { state ->
                    when (state) {
                        is ApkDownloadManager.DownloadState.Progress ->
                            updateItem(app.packageName) {
                                AppBatchStatus.Downloading(state.percent)
                            }
                        is ApkDownloadManager.DownloadState.Success -> {
                            downloadedFile = state.file
                            downloadOk     = true
                        }
                        is ApkDownloadManager.DownloadState.Failed -> {
                            updateItem(app.packageName) {
                                AppBatchStatus.Failed(state.msg)
                            }
                            done++
                            updateOverallProgress(done, actionableCount)
                        }
                        is ApkDownloadManager.DownloadState.HashMismatch -> {
                            updateItem(app.packageName) {
                                AppBatchStatus.Failed("Hash mismatch — file may be corrupt")
                            }
                            done++
                            updateOverallProgress(done, actionableCount)
                        }
                    }
                }

                // A failed or mismatched download moves straight to the next app with no install
                // attempt and no pause.
                if (!downloadOk || downloadedFile == null) continue

                // ── Install ──────────────────────────────────────────────────
                updateItem(app.packageName) { AppBatchStatus.Installing }

                // downloadedFile is a var written inside the collect lambda, so the compiler
                // cannot smart-cast it; the null check just above is what makes the non-null
                // assertion hold.
                appInstaller.installApk(downloadedFile!!).collect { state ->
                    when (state) {
                        is AppInstaller.InstallState.Installing -> {
                            updateItem(app.packageName) { AppBatchStatus.Installing }
                        }
                        is AppInstaller.InstallState.Success -> {
                            updateItem(app.packageName) { AppBatchStatus.Success }
                            done++
                            updateOverallProgress(done, actionableCount)
                        }
                        is AppInstaller.InstallState.Failed -> {
                            updateItem(app.packageName) { AppBatchStatus.Failed(state.msg) }
                            done++
                            updateOverallProgress(done, actionableCount)
                        }
                        is AppInstaller.InstallState.Pending -> { /* wait */ }
                    }
                }

                // Pause between installs when root is unavailable
                if (!RootChecker.isRootAvailable) delay(1500)
            }

            // Reached only when the loop runs to the end; after a cancel, the cancel method clears
            // the flag itself.
            _isRunning.value = false
            Timber.d("Batch install complete")
        }
    }

    /** Cancel an in-progress batch install. */
    fun cancel() {
        // The coroutine stops at its next suspension point, so the item being worked on may keep
        // the Installing status it already shows.
        batchJob?.cancel()
        batchJob = null
        // Mark remaining Queued / Downloading items as Skipped
        _items.value = _items.value.map { item ->
            if (item.status == AppBatchStatus.Queued ||
                item.status is AppBatchStatus.Downloading) {
                // Installing, Success and Failed rows are left unchanged, and overallProgress is
                // not recalculated.
                item.copy(status = AppBatchStatus.Skipped)
            } else item
        }
        _isRunning.value = false
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun updateItem(packageName: String, newStatus: () -> AppBatchStatus) {
        // newStatus is evaluated once for each row whose package matches.
        _items.value = _items.value.map { item ->
            if (item.appInfo.packageName == packageName)
                item.copy(status = newStatus())
            else item
        }
    }

    private fun updateOverallProgress(done: Int, total: Int) {
        // Integer division truncates, e.g. 1 done of 3 gives 33, and the value reaches 100 only
        // when done equals total; a zero total reports 100.
        _overallProgress.value = if (total > 0) (done * 100) / total else 100
    }
}
