package com.dalveren.luban.base.filecache.extension

import java.io.File

// Accepts directories other than root when recursive, otherwise regular files
internal class FileTypeFilter(
    private val root: File,
    private val recursive: Boolean
) : (File) -> Boolean {
    override operator fun invoke(file: File): Boolean {
        return if (recursive) {
            // Paths are compared so that root itself is excluded, even though it is a directory.
            file.isDirectory && file.path != root.path
        } else {
            file.isFile
        }
    }

    // The parts that CacheDir2.obtainNewFile joins into a new cache file's path: the sub-folder of
    // normal files, then a fresh name from FileCacheExtension.fileNameGenerator.
    object BandoFile {
        const val type = "normal"
    }

    object SingleTransactionIdFormat {
        val type: String get() = FileCacheExtension.fileNameGenerator.newFileName()
    }

    object MultipleTransactionIdsFormat {
        val type: String get() = FileCacheExtension.fileNameGenerator.newFileName()
    }
}
