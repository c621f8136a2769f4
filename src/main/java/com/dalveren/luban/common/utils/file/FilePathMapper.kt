/*
 * Maps a File to its absolute path for ZipUtil's map step.
 */
package com.dalveren.luban.common.utils.file

import java.io.File

object FilePathMapper : (File) -> String {
    override fun invoke(file: File): String {
        return file.absolutePath
    }
}
