package com.dalveren.addon.file

import android.content.Context
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileOpenCallback

/**
 * Files a page opens by name (in a read or write mode) and then reads, writes and closes by id.
 */
interface FileHandler {
    fun open(fileName: String, mode: Int, fileCallBack: FileOpenCallback)

    fun readLine(id: String, fileCallBack: FileCallback)

    fun readChars(id: String, count: Int, fileCallBack: FileCallback)

    fun write(id: String, data: String, fileCallBack: FileCallback)

    fun close(id: String, fileCallBack: FileCallback)

    /**
     * Makes the file handler of a screen.
     */
    interface FileHandlerFactory {
        fun create(context: Context): FileHandler
    }
}
