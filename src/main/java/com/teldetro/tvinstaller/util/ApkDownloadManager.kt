/*
 * Downloads a URL into a file on the IO dispatcher, computing its SHA-256 in the same pass, and
 * reports a cold flow of download states. Progress comes as whole percents, each value emitted
 * once. The run ends with Success, Failed or HashMismatch. The file is deleted after a hash
 * mismatch or an I/O error.
 */
package com.teldetro.tvinstaller.util

import java.io.File
import java.io.IOException
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

@Singleton
class ApkDownloadManager @Inject constructor(
    private val okHttpClient: OkHttpClient
) {

    sealed class DownloadState {
        data class Progress(val percent: Int) : DownloadState()
        data class Success(val file: File) : DownloadState()
        data class Failed(val msg: String) : DownloadState()
        object HashMismatch : DownloadState()
    }

    /**
     * Streams [url] into [destFile]; when [sha256] is given, the file must match it (case ignored).
     */
    fun download(url: String, destFile: File, sha256: String?): Flow<DownloadState> = flow {
        try {
            val request = Request.Builder().url(url).build()
            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    emit(DownloadState.Failed("HTTP ${response.code}"))
                    // Returns from the whole flow, so no other state follows an HTTP error.
                    return@flow
                }
                val body = response.body ?: throw IOException("Empty response body")
                // -1 when the server sends no length; then no progress is reported during the
                // copy.
                val total = body.contentLength()
                val digest = MessageDigest.getInstance("SHA-256")
                destFile.parentFile?.mkdirs()
                var lastPercent = -1
                body.byteStream().use { input ->
                    destFile.outputStream().use { output ->
                        val buffer = ByteArray(8 * 1024)
                        var written = 0L
                        while (true) {
                            // Checks for cancellation between reads, so a cancelled collector
                            // stops the copy at the next chunk.
                            coroutineContext.ensureActive()
                            val read = input.read(buffer)
                            if (read == -1) break
                            output.write(buffer, 0, read)
                            digest.update(buffer, 0, read)
                            written += read
                            if (total > 0) {
                                // Integer percent, e.g. 8,192 of 200,000 bytes gives 819,200 /
                                // 200,000 = 4. The lastPercent check drops repeats, so 4 is
                                // emitted once however many chunks keep it there.
                                val percent = (written * 100 / total).toInt()
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    emit(DownloadState.Progress(percent))
                                }
                            }
                        }
                    }
                }
                // The 32 digest bytes become 64 lowercase hex digits.
                val hex = digest.digest().joinToString("") { "%02x".format(it) }
                // A null or blank expected hash skips the check. Case is ignored, so an uppercase
                // hash still matches.
                if (!sha256.isNullOrBlank() && !sha256.equals(hex, ignoreCase = true)) {
                    Timber.w("ApkDownloadManager: SHA-256 mismatch for $url")
                    destFile.delete()
                    emit(DownloadState.HashMismatch)
                    return@flow
                }
                // Makes sure 100 is reported even when the length was unknown and no progress was
                // emitted.
                if (lastPercent != 100) emit(DownloadState.Progress(100))
                emit(DownloadState.Success(destFile))
            }
        } catch (e: IOException) {
            Timber.e(e, "ApkDownloadManager: download failed for $url")
            destFile.delete()
            emit(DownloadState.Failed(e.message ?: "Download failed"))
        }
    }.flowOn(Dispatchers.IO)
}
