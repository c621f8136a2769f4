/*
 * Resolves a path and opens a FileOutputStream on it, passing the open stream to the caller, who
 * must close it. IO and security errors are logged and returned as Failure.
 */
package com.dalveren.core.usecase

import com.dalveren.core.context.ComponentContext
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class OpenOutputStreamUseCase(
    private val baseContext: ComponentContext,
    private val safeIOUseCase: SafeIOUseCase,
    private val getFileUseCase: SyncFileUseCase
) : OutputStreamUseCase {
    override fun openOutput(
        path: String,
        writeType: SharingMode,
        append: Boolean
    ): Result2<OutputStream> {
        val description = "[Open Output Stream - $path]"
        return try {
            val file = getFileUseCase.resolveFile(path, writeType)
            // With append true, writing goes after the existing bytes, and with false the file is
            // truncated. A missing file is created, but a missing parent directory throws
            // FileNotFoundException.
            val input = FileOutputStream(file, append)
            Result2.Success(input)
        } catch (e: IOException) {
            safeIOUseCase.logger.d(baseContext, "[FileStorage]", "$description: $e")
            Result2.Failure("$description: $e")
        } catch (e: SecurityException) {
            safeIOUseCase.logger.d(baseContext, "[FileStorage]", "$description: $e")
            Result2.Failure("$description: $e")
        }
    }
}
