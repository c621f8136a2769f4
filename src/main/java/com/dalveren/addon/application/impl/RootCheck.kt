package com.dalveren.addon.application.impl

import java.io.File

/**
 * The quick root check: an su binary on one of the usual paths.
 */
object RootCheck {
    @JvmStatic
    fun check(): Boolean = com.scottyab.rootbeer.Const.suPaths.any { File(it, "su").exists() }
}
