package com.teldetro.tvinstaller.util

import java.io.File

object RootChecker {

    /** True when an su binary stands in one of the usual places; checked once. */
    val isRootAvailable: Boolean by lazy {
        listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/vendor/bin/su")
            .any { File(it).exists() }
    }
}
