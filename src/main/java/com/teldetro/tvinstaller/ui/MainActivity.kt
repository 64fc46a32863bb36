/*
 * Hosts the activity_main layout and owns an injected StartupMusicPlayer, which it releases when
 * the activity is destroyed.
 */
package com.teldetro.tvinstaller.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.teldetro.tvinstaller.R
import com.teldetro.tvinstaller.util.StartupMusicPlayer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var startupMusicPlayer: StartupMusicPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    /**
     * Release runs on every destroy, including configuration-change recreation, because
     * isFinishing is not checked.
     */
    override fun onDestroy() {
        super.onDestroy()
        startupMusicPlayer.release()
    }
}
