/*
 * Moves a file from one resolved location to another and reports the outcome as a Result2 instead
 * of throwing. getOrCreateFile resolves both paths through getFileUseCase, each with its own
 * SharingMode, checks that the source exists, then calls File.renameTo. A missing source, a rename
 * that returns false, and an IOException or SecurityException each become a Result2.Failure with a
 * message. The exceptions are logged through safeIOUseCase's logger, and the missing source
 * through the optional logger.
 */
package com.dalveren.core.usecase

import com.dalveren.core.context.ComponentContext
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import com.dalveren.core.utils.BackgroundExecutor
import com.dalveren.logger.log.Logger2
import java.io.File
import java.io.IOException

internal class FileRenameUseCaseImpl(
    private val baseContext: ComponentContext,
    backgroundExecutor: BackgroundExecutor,
    private val safeIOUseCase: SafeIOUseCase,
    private val getFileUseCase: SyncFileUseCase,
    private val logger: Logger2?
) :
    FileCreateUseCase {

    override fun getOrCreateFile(
        srcPath: String,
        srcWriteType: SharingMode,
        dstPath: String,
        dstWriteType: SharingMode
    ): Result2<File> {
        val callerInf = "[Rename file from $srcPath to $dstPath]"
        return try {
            if (getFileUseCase.resolveFile(srcPath, srcWriteType).exists()) {
                val srcFile = getFileUseCase.resolveFile(srcPath, srcWriteType)
                val dstFile = getFileUseCase.resolveFile(dstPath, dstWriteType)
                // renameTo signals failure by returning false rather than throwing, so that case
                // gets its own Failure message.
                if (srcFile.renameTo(dstFile)) {
                    Result2.Success(dstFile)
                } else {
                    Result2.Failure("$callerInf: rename failed")
                }
            } else {
                logger?.d(baseContext, "[FileStorage]",
                    "Rename failed, source file not found!!!")
                Result2.Failure("File [$srcPath] not found!!!")
            }
        } catch (ex: IOException) {
            safeIOUseCase.logger.d(baseContext, "[FileStorage]", "$callerInf: $ex")
            Result2.Failure("$callerInf: $ex")
        } catch (ex: SecurityException) {
            safeIOUseCase.logger.d(baseContext, "[FileStorage]", "$callerInf: $ex")
            Result2.Failure("$callerInf: $ex")
        }
    }
}
