/*
 * Handles install-commit broadcasts and reads the outcome from PackageInstaller extras. Final
 * results, whether success or failure, go to InstallResultBroker under the session id so that the
 * caller waiting on that id resumes. A pending-user-action status opens the system confirmation
 * screen and delivers nothing, so the caller keeps waiting for a later broadcast.
 */
package com.teldetro.tvinstaller.installer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import timber.log.Timber

class InstallReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_INSTALL_COMMIT = "com.teldetro.tvinstaller.ACTION_INSTALL_COMMIT"
        /**
         * The sender must put the session id under this key. If it is absent, sessionId becomes -1
         * and the result reaches only a deferred registered under -1.
         */
        const val EXTRA_SESSION_ID = "extra_session_id"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        val action = intent.action
        // Any other action is logged and ignored, and no result is delivered.
        if (action != ACTION_INSTALL_COMMIT) {
            Timber.w("InstallReceiver: unexpected action $action")
            return
        }

        // A missing status defaults to STATUS_FAILURE, which takes the else branch and is
        // delivered as a failure.
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
        // The package name goes to the logs and the delivered result; a missing one falls back to
        // "unknown".
        val packageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME) ?: "unknown"
        val sessionId = intent.getIntExtra(EXTRA_SESSION_ID, -1)

        when (status) {
            PackageInstaller.STATUS_SUCCESS -> {
                Timber.i("InstallReceiver: SUCCESS for $packageName session=$sessionId")
                InstallResultBroker.deliverResult(sessionId, InstallResultBroker.InstallResult(status, packageName, null))
            }
            // No result is delivered in this branch, so the broker entry stays pending until a
            // later broadcast carries a final status.
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                val confirmIntent = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                if (confirmIntent != null && context != null) {
                    Timber.d("InstallReceiver: showing install dialog for $packageName session=$sessionId")
                    // The receiver's context is not an activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(confirmIntent)
                } else {
                    Timber.w("InstallReceiver: pending user action but no confirmation intent for $packageName")
                }
            }
            else -> {
                // Failures with no message are delivered with an empty string rather than null.
                val msg = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE) ?: ""
                Timber.e("InstallReceiver: status=$status for $packageName session=$sessionId msg=$msg")
                InstallResultBroker.deliverResult(sessionId, InstallResultBroker.InstallResult(status, packageName, msg))
            }
        }
    }
}
