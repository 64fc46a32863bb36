/*
 * Streams an APK file into a PackageInstaller session and commits it with a broadcast
 * PendingIntent. It reports a cold flow of states: Pending, Installing, then Success or Failed.
 * The install result arrives asynchronously, and the flow suspends on a deferred keyed by session
 * id until it comes. Each collection runs a new install.
 */
package com.teldetro.tvinstaller.installer

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import timber.log.Timber

class AppInstaller @Inject constructor(
    @ApplicationContext private val context: Context
) {

    sealed class InstallState {
        object Pending : InstallState()
        object Installing : InstallState()
        object Success : InstallState()
        data class Failed(val msg: String) : InstallState()
    }

    /**
     * Installs [file] through a PackageInstaller session; the result arrives through
     * [InstallReceiver] and [InstallResultBroker].
     */
    fun installApk(file: File): Flow<InstallState> = flow {
        emit(InstallState.Pending)
        val installer = context.packageManager.packageInstaller
        // -1 means no session exists yet, so the error path neither abandons nor cleans up one.
        var sessionId = -1
        try {
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            val id = installer.createSession(params)
            sessionId = id
            // The deferred for this id is obtained before the session is written and committed, so
            // it is in place before any result for the session can come back.
            val result = InstallResultBroker.createDeferred(id)
            emit(InstallState.Installing)

            // Only the blocking file and session I/O runs on the IO dispatcher. Every emit stays
            // outside this block, because a flow builder may not emit from another context.
            withContext(Dispatchers.IO) {
                installer.openSession(id).use { session ->
                    file.inputStream().use { input ->
                        session.openWrite("base.apk", 0, file.length()).use { output ->
                            input.copyTo(output)
                            session.fsync(output)
                        }
                    }
                    val intent = Intent(context, InstallReceiver::class.java)
                        .setAction(InstallReceiver.ACTION_INSTALL_COMMIT)
                        .putExtra(InstallReceiver.EXTRA_SESSION_ID, id)
                    // Using the session id as the request code keeps each session's PendingIntent
                    // apart. The intent is mutable so the installer can add its status extras to
                    // it.
                    val pendingIntent = PendingIntent.getBroadcast(
                        context,
                        id,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                    session.commit(pendingIntent.intentSender)
                }
            }

            val installResult = result.await()
            if (installResult.status == PackageInstaller.STATUS_SUCCESS) {
                emit(InstallState.Success)
            } else {
                // A missing or blank message is replaced, e.g. status 1 with a blank message gives
                // "Install failed (status 1)".
                emit(InstallState.Failed(
                    installResult.message?.takeIf { it.isNotBlank() }
                        ?: "Install failed (status ${installResult.status})"
                ))
            }
        } catch (e: CancellationException) {
            // Rethrown so a cancelled collector stops the flow instead of receiving a Failed
            // state.
            throw e
        } catch (e: Exception) {
            Timber.e(e, "AppInstaller: install failed for ${file.name}")
            if (sessionId != -1) runCatching { installer.abandonSession(sessionId) }
            emit(InstallState.Failed(e.message ?: "Install failed"))
        } finally {
            // Runs after success, failure and cancellation alike.
            if (sessionId != -1) InstallResultBroker.cleanup(sessionId)
        }
    }
}
