package com.teldetro.tvinstaller

import android.app.Application
import android.util.Log
import dagger.hilt.android.HiltAndroidApp
import timber.log.Timber

@HiltAndroidApp(Application::class)
class TvInstallerApp : Hilt_TvInstallerApp() {

    override fun onCreate() {
        super.onCreate()

        // Sets up Timber logging — on debug builds this logs everything,
        // on release builds only warnings and above get logged.
        if (BuildConfig.DEBUG) {
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(ProductionTree())
        }

        // Logged at INFO, so release builds discard it.
        Timber.i("TvInstallerApp started — version 1.0.0")
    }

    // A custom Timber tree for release builds — only sends WARN and higher priorities
    private class ProductionTree : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Drops VERBOSE, DEBUG and INFO; only WARN, ERROR and ASSERT pass through.
            if (priority < Log.WARN) return
            // Tag can be null here; the fixed fallback keeps output filterable.
            Log.println(priority, tag ?: "TvInstaller", message)
        }
    }
}
