/*
 * Plays one audio URL through a single MediaPlayer, prepared asynchronously and started when
 * ready, and releases it on any error.
 */
package com.teldetro.tvinstaller.util

import android.media.AudioAttributes
import android.media.MediaPlayer
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class StartupMusicPlayer @Inject constructor() {

    private var player: MediaPlayer? = null

    /**
     * Plays [url] once; a failure to play is only logged and never stops the app.
     */
    fun play(url: String) {
        // While a player is held, later calls do nothing; only release clears it.
        if (player != null) return
        try {
            val mp = MediaPlayer()
            // Stored before setup, so the catch below can release a half-configured player.
            player = mp
            mp.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            mp.setDataSource(url)
            mp.isLooping = false
            mp.setOnPreparedListener { it.start() }
            mp.setOnErrorListener { _, what, extra ->
                Timber.w("StartupMusicPlayer: error what=$what extra=$extra")
                release()
                // Returning true marks the error as handled, so no completion callback follows.
                true
            }
            mp.prepareAsync()
        } catch (e: Exception) {
            Timber.w(e, "StartupMusicPlayer: could not play $url")
            release()
        }
    }

    fun release() {
        player?.release()
        player = null
    }
}
