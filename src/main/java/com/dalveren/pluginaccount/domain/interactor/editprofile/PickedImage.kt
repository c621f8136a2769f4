package com.dalveren.pluginaccount.domain.interactor.editprofile

import android.net.Uri
import java.io.File

/** Reads the bytes of an image the picker handed back (a file URI or a plain path). */
internal object PickedImage {
    fun read(path: String): ByteArray? {
        val file = if (path.startsWith("file:")) File(Uri.parse(path).path ?: return null) else File(path)
        return if (file.isFile) file.readBytes() else null
    }
}
