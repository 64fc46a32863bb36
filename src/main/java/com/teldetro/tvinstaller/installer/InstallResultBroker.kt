package com.teldetro.tvinstaller.installer

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

/**
 * Correlates install session results back to waiting callers by session id.
 */
object InstallResultBroker {

    data class InstallResult(val status: Int, val packageName: String?, val message: String?)

    private val pending = ConcurrentHashMap<Int, CompletableDeferred<InstallResult>>()

    /**
     * Registers a new [CompletableDeferred] for the given [sessionId].
     */
    fun createDeferred(sessionId: Int): CompletableDeferred<InstallResult> {
        val d = CompletableDeferred<InstallResult>()
        /**
         * Registering the same id again replaces the earlier deferred, which deliverResult then
         * never completes.
         */
        pending[sessionId] = d
        Timber.d("InstallResultBroker: registered session $sessionId")
        return d
    }

    /**
     * Completes the pending deferred for [sessionId] with [result]. Only logs a warning
     * if no deferred is registered for that session.
     */
    fun deliverResult(sessionId: Int, result: InstallResult) {
        // Removing before completing delivers each session's result at most once; a later
        // duplicate finds nothing and only logs.
        val d = pending.remove(sessionId)
        if (d != null) {
            Timber.d("InstallResultBroker: delivering result for session $sessionId status=${result.status}")
            d.complete(result)
        } else {
            Timber.w("InstallResultBroker: no pending deferred for session $sessionId (timed out?)")
        }
    }

    /**
     * Removes the pending entry for [sessionId] and cancels the deferred if still active.
     */
    fun cleanup(sessionId: Int) {
        val d = pending.remove(sessionId)
        // A deferred that already completed is just dropped, not cancelled.
        if (d != null && d.isActive) {
            d.cancel()
            Timber.d("InstallResultBroker: cleaned up session $sessionId")
        }
    }
}
