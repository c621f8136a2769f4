/*
 * Top-level helpers, exposed to Java as StorageUtils, for free internal space, registering the
 * file-storage factory and choosing the app's storage type.
 */
@file:JvmName("StorageUtils")

package com.dalveren.app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import androidx.core.content.ContextCompat
import com.dalveren.app.manager.BBPathManager
import com.dalveren.core.filestorage.FileStorageFactoryImpl
import com.dalveren.core.filestorage.FileStorageHolder

/**
 * Makes initStorageType pick a storage type only on its first call in the process.
 */
var initialized = false

fun getAvailableInternalStorage(): Long {
    val path = Environment.getDataDirectory()
    val stat = StatFs(path.path)
    val blockSize = stat.blockSizeLong
    val availableBlocks = stat.availableBlocksLong
    // Bytes free to the app, e.g. 4096-byte blocks times 1000 available blocks gives 4,096,000.
    return blockSize * availableBlocks
}

fun initDataStore(context: Context) {
    val factory = FileStorageFactoryImpl(context, "shopeeAR")
    // The check and set share a lock on the holder instance, so concurrent callers cannot both
    // install a factory.
    synchronized(FileStorageHolder.instance) {
        // only the first registered factory is kept
        if (FileStorageHolder.factory == null) {
            FileStorageHolder.factory = factory
        }
    }
}

fun initStorageType(context: Context) {
    val storageType = BBPathManager.StorageType.INTERNAL
    if (!initialized) {
        initialized = true
        // From API 30 on, a mounted external volume, even read-only, selects scoped external
        // storage. Earlier versions use legacy external storage only if write permission is
        // granted, and internal otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            BBPathManager.Config.storageType =
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED ||
                    Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED_READ_ONLY) {
                    BBPathManager.StorageType.EXTERNAL_SCOPED
                } else storageType
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                BBPathManager.Config.storageType = BBPathManager.StorageType.EXTERNAL_LEGACY
            } else BBPathManager.Config.storageType = storageType
    }
}
