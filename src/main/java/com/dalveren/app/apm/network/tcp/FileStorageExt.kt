package com.dalveren.app.apm.network.tcp

import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import java.io.OutputStream

/**
 * Opens [path] for writing from its start (an existing file is overwritten, not appended to).
 */
fun FileStorage.openOutputStream(path: String, sharingMode: SharingMode): Result2<OutputStream> =
    openOutputStream(path, sharingMode, false)
