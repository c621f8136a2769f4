/*
 * Lists the top-level entries of the app's cache directory and of that directory's parent as
 * FileSnapshot records, and sums their sizeInKB values.
 */
package com.dalveren.libdeviceinfo.app

import android.content.Context
import com.dalveren.filepreview.calculateSize
import java.io.File
import java.lang.ref.WeakReference

class CacheSizeCalculator (val contextRef: WeakReference<Context>) {

    /**
     * The list is built on first access and then kept, so later changes on disk are not seen; if
     * the context was already collected, the list stays empty for good.
     */
    val cacheFiles by lazy {
        val context = contextRef.get() ?: return@lazy emptyList<FileSnapshot>()
        val cacheFolder = context.cacheDir
        listSnapshots(cacheFolder)
    }

    val parentFiles by lazy {
        val context = contextRef.get() ?: return@lazy emptyList<FileSnapshot>()
        listSnapshots(File(context.cacheDir.parent))
    }

    private fun listSnapshots(file: File) : List<FileSnapshot> {
        // A plain file gives an empty list, and so does a directory whose listFiles returns null.
        if (file.isFile) return emptyList()
        return mutableListOf<FileSnapshot>().also { list ->
            file.listFiles()?.forEach { list.add(
                FileSnapshot(it.name, it.path, it.isDirectory, calculateSize(it))
            ) }
        }
    }

    val cacheSize: Long
        get() = cacheFiles.sumOf { it.sizeInKB }

    val parentSize: Long
        get() = parentFiles.sumOf { it.sizeInKB }

}
