/*
 * Immutable record of one directory entry: its name, path, directory flag and size.
 */
package com.dalveren.libdeviceinfo.app

data class FileSnapshot(
    val name: String,
    val path: String,
    val isDirectory: Boolean,
    val sizeInKB: Long,
)
