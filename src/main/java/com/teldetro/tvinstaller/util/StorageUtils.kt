package com.teldetro.tvinstaller.util

import android.content.Context
import java.io.File

object StorageUtils {

    /** "apks" under the app's external files folder, or its internal one when there is none. */
    fun getApkDownloadDir(context: Context): File {
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "apks")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
