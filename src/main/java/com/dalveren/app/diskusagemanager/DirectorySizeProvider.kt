package com.dalveren.app.diskusagemanager

import java.io.File

/**
 * The size in bytes of the files under a folder, for the manager's cleanup passes: the storage
 * module's answer, else the folder walked here. A path that does not exist gives null.
 */
object DirectorySizeProvider : (String) -> Long? {
    override fun invoke(path: String): Long? {
        val moduleSize = DiskUsageHelper.getStorageModuleApi()?.getFolderDiskSize(path) ?: -1L
        if (moduleSize >= 0) {
            return moduleSize
        }
        val folder = File(path)
        if (!folder.exists()) {
            return null
        }
        return folder.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }
}
