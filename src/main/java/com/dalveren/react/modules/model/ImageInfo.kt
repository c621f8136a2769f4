/*
 * Holds one image's numeric id together with its Uri and its File.
 */
package com.dalveren.react.modules.model

import android.net.Uri
import java.io.File

data class ImageInfo(
    val id: Long,
    val uri: Uri,
    val file: File
)
