/*
 * Gives BaseFileHandler a factory whose create builds a new FileStreamHandler with the same
 * storage, directory and sharing mode. The Context argument is unused.
 */
package com.dalveren.addon.file.impl

import android.content.Context
import com.dalveren.addon.file.BaseFileHandler
import com.dalveren.addon.file.FileHandler
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.data.SharingMode

class StorageBackedFile(
    fileStorage: FileStorage,
    relativeDirPath: String,
    writeType: SharingMode,
) : BaseFileHandler(
    object : FileHandler.FileHandlerFactory {
        override fun create(context: Context): FileHandler =
            FileStreamHandler(
                fileStorage, relativeDirPath, writeType
            )
    }
)
