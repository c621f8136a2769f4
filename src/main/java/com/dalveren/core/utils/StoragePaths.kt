/*
 * Builds absolute paths under the internal files dir, a private app dir or external storage. Each
 * path sits in a shared folder or in a folder named after baseContext.id. getExternalPath picks
 * the location from storageType and falls back to internal files for any other type. Construction
 * visits the six root folders once and puts a .nomedia file in each.
 */
package com.dalveren.core.utils

import android.content.Context
import android.os.Environment
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.filestorage.data.StorageType
import com.dalveren.logger.manager.LoggerManager
import java.io.File

/**
 * Storage paths management, that is:
 * 1. Calculating valid dirs for reading/writing with given [StorageType].
 * 2. Providing utilities of general folder/path manipulation for I/O
 */
class StoragePaths(
    private val context: Context,
    private val baseContext: ComponentContext,
    private val storageType: StorageType,
    private val rootPath: String
) {

    /**
     * Each root is built with a null path, so it ends in a separator and ensureDirectory creates
     * the folder itself. For example, filesDir/rootPath/shared/ creates filesDir/rootPath/shared,
     * and the marker then goes inside it.
     */
    init {
        try {
            val dirs: List<String> = listOf(
                getInternalFilesPath(false, null),
                getInternalFilesPath(true, null),
                getPrivateDirPath(false, null),
                getPrivateDirPath(true, null),
                getExternalPath(false, null),
                getExternalPath(true, null)
            )
            for (dir in dirs) {
                val root = File(dir)
                val nomedia = File(dir, ".nomedia")
                if (!nomedia.exists()) {
                    nomedia.createNewFile()
                }
            }
        } catch (e: Exception) {
            // Best effort: failing to create the .nomedia markers is ignored.
        }
    }

    /**
     * Creates everything before the last separator: the folder itself for a path ending in a
     * separator, otherwise the file's parent. A failed mkdirs is only logged, so callers still get
     * their path back.
     */
    private fun ensureDirectory(path: String) {
        val dirPath = path.substringBeforeLast(File.separator)
        val file = File(dirPath)
        if (file.isDirectory && file.exists()) {
            return
        }
        if (!file.mkdirs()) {
            LoggerManager.getInstance().error(baseContext, "[FileStorage]",
                "create folder:%s error", path)
        }
    }

    fun getExternalPath(shared: Boolean, path: String?): String {
        return when (storageType) {
            StorageType.EXTERNAL_SCOPED -> {
                val folderName = getFolderName(shared)
                val dir = path?.substringBeforeLast("/")
                val name = path?.substringAfterLast("/", path)

                // With no slash in path, both substring calls return the whole path, so dir equals
                // name. A bare name such as a.txt therefore lands directly in the getFolderName
                // folder without ensureDirectory. A path like logs/a.txt takes the else branch
                // instead, with dir logs and name a.txt.
                if (path != null && path == name && dir == name) {
                    context.getExternalFilesDir(rootPath)?.absolutePath + folderName + name
                } else {
                    val dirPath = "$rootPath$folderName${dir ?: ""}"
                    val root = "${context.getExternalFilesDir(dirPath)?.absolutePath}${File.separatorChar}"
                    // A null path, or one ending in a slash, gives a null or empty name and
                    // returns the folder path itself, ending in a separator.
                    when (name.isNullOrEmpty()) {
                        false -> {
                            ensureDirectory(root)
                            "$root$name"
                        }
                        else -> root
                    }
                }
            }
            StorageType.EXTERNAL_LEGACY -> {
                val folderName = getFolderName(shared)
                val root = Environment.getExternalStorageDirectory().absolutePath
                // Legacy paths append path unsplit under the public external storage root.
                val dirPath = "$rootPath$folderName${path ?: ""}"
                "$root${File.separator}$dirPath".also { ensureDirectory(it) }
            }
            else -> getInternalFilesPath(shared, path)
        }
    }

    fun getInternalFilesPath(shared: Boolean, path: String?): String {
        val root = "${context.filesDir.path}${File.separator}$rootPath${getFolderName(shared)}"
        return "$root${path ?: ""}".also { ensureDirectory(it) }
    }

    fun getPrivateDirPath(shared: Boolean, path: String?): String {
        val root = "${context.getDir(rootPath, Context.MODE_PRIVATE).path}${getFolderName(shared)}"
        return "$root${path ?: ""}".also { ensureDirectory(it) }
    }

    private fun getFolderName(shared: Boolean): String {
        return when (shared) {
            true -> "${File.separatorChar}shared${File.separator}"
            else -> "${File.separatorChar}${baseContext.id}${File.separator}"
        }
    }
}
