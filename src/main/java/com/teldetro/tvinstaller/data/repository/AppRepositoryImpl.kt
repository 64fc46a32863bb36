/*
 * Loads settings and the app catalogue from ApkApiService and turns any thrown exception into
 * NetworkResult.Error, so callers never see the exception. Each fetched AppInfoDto is matched
 * against the version that the device's PackageManager reports, which gives each app an
 * InstallStatus. observeInstalledPackages emits Unit whenever a package is added, replaced or
 * removed, so callers can fetch again and get fresh statuses. Its receiver is registered only
 * while the flow is being collected.
 */
package com.teldetro.tvinstaller.data.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build

import com.teldetro.tvinstaller.data.api.ApkApiService
import com.teldetro.tvinstaller.data.api.AppSettingsDto
import com.teldetro.tvinstaller.data.api.NetworkResult
import com.teldetro.tvinstaller.data.model.AppInfo
import com.teldetro.tvinstaller.data.model.AppInfoDto
import com.teldetro.tvinstaller.data.model.InstallStatus

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import timber.log.Timber

@Singleton
class AppRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiService: ApkApiService
) : AppRepository {

    override suspend fun fetchSettings(): NetworkResult<AppSettingsDto> {
        return try {
            NetworkResult.Success(apiService.fetchSettings())
        } catch (e: IOException) {
            NetworkResult.Error("Network error fetching settings", e)
        } catch (e: Exception) {
            NetworkResult.Error("Failed to load settings: ${e.message}", e)
        }
    }

    override suspend fun fetchApps(): NetworkResult<List<AppInfo>> {
        return try {
            Timber.d("Fetching app list from server")
            val dtos = apiService.fetchApps()
            Timber.i("Fetched ${dtos.size} apps from server")
            // Each mapping queries PackageManager, so the statuses describe the device at the
            // moment of this fetch.
            val enriched = dtos.map { dto -> dto.toDomain() }
            NetworkResult.Success(enriched)
        } catch (e: IOException) {
            Timber.e(e, "Network error fetching apps")
            NetworkResult.Error("No internet connection or server unreachable", e)
        } catch (e: Exception) {
            Timber.e(e, "Unexpected error fetching apps")
            NetworkResult.Error("Failed to load apps: ${e.message}", e)
        }
    }

    override fun observeInstalledPackages(): Flow<Unit> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                // onReceive cannot suspend, so trySend is used; the payload is only a signal, so
                // which broadcast fired is not passed on.
                trySend(Unit)
            }
        }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            // Package broadcasts carry a package: data URI, and a filter with no data scheme would
            // not match them.
            addDataScheme("package")
        }
        context.registerReceiver(receiver, filter)
        // Keeps the flow open until the collector cancels, then unregisters, so the receiver is
        // never left registered.
        awaitClose { context.unregisterReceiver(receiver) }
    }

    private fun AppInfoDto.toDomain(): AppInfo {
        val (installedVc, installedVn) = getInstalledVersionInfo(packageName)
        // For example, installed 5 against server 7 gives UPDATE_AVAILABLE, installed 7 or 8 gives
        // INSTALLED, and the -1 sentinel gives NOT_INSTALLED.
        val status = when {
            installedVc < 0                  -> InstallStatus.NOT_INSTALLED
            installedVc < versionCode        -> InstallStatus.UPDATE_AVAILABLE
            else                             -> InstallStatus.INSTALLED
        }
        return AppInfo(
            name                  = name,
            packageName          = packageName,
            serverVersion        = version,
            serverVersionCode    = versionCode,
            description          = description,
            apkUrl               = apkUrl,
            fileSize             = fileSize,
            sha256               = sha256,
            iconUrl              = iconUrl,
            installStatus        = status,
            installedVersion     = installedVn,
            installedVersionCode = installedVc,
            category             = category
        )
    }

    // Returns (-1, "") when the package is not installed.
    private fun getInstalledVersionInfo(packageName: String): Pair<Int, String> = try {
        val pm = context.packageManager
        // API 33 and later take the PackageInfoFlags overload; older releases use the int-flags
        // call.
        val pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        else
            @Suppress("DEPRECATION") pm.getPackageInfo(packageName, 0)
        val vc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // toInt keeps only the low 32 bits of the long version code.
            pi.longVersionCode.toInt()
        } else {
            @Suppress("DEPRECATION") pi.versionCode
        }
        // A null versionName becomes an empty string, so installedVersion is never null.
        Pair(vc, pi.versionName ?: "")
    } catch (e: PackageManager.NameNotFoundException) {
        Pair(-1, "")
    }
}
