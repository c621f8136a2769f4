package com.dalveren.luban.base.bhook

import android.content.Context

/** Loads the hook library from the app's own native libraries. */
class ByteHookLibLoader(private val context: Context) : ByteHook.ILibLoader {
    override fun loadLibrary(libName: String) {
        val dir = context.applicationInfo?.nativeLibraryDir
        val file = dir?.let { java.io.File(it, System.mapLibraryName(libName)) }
        if (file != null && file.exists()) System.load(file.path) else System.loadLibrary(libName)
    }
}
