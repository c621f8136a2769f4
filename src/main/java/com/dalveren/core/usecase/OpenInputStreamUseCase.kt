/*
 * Resolves a path and opens a FileInputStream on it, handing the open stream to the caller, who
 * must close it. IO and security errors are logged at debug level and returned as Failure.
 */
package com.dalveren.core.usecase

import com.dalveren.core.context.ComponentContext
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class OpenInputStreamUseCase(
    private val baseContext: ComponentContext,
    private val safeIOUseCase: SafeIOUseCase,
    private val getFileUseCase: SyncFileUseCase
) : InputStreamUseCase {
    override fun openInput(path: String, writeType: SharingMode): Result2<InputStream> {
        val description = "[Open Input Stream - $path]"
        return try {
            val file = getFileUseCase.resolveFile(path, writeType)
            // A missing file or a directory throws FileNotFoundException, an IOException, so both
            // cases end as Failure.
            val input = FileInputStream(file)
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
