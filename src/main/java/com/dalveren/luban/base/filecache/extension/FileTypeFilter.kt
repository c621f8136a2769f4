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

}
