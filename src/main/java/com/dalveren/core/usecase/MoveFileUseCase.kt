/*
 * Copies the file at a source path and mode to a destination path and mode, returning the
 * destination File. A missing source is logged through the optional logger and returned as
 * Failure. IO and security errors go through the SafeIOUseCase logger instead.
 */
package com.dalveren.core.usecase

import com.dalveren.core.context.ComponentContext
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import com.dalveren.core.utils.BackgroundExecutor
import com.dalveren.logger.log.Logger2
import java.io.File
import java.io.IOException

class MoveFileUseCase(
    private val baseContext: ComponentContext,
    backgroundExecutor: BackgroundExecutor,
    private val safeIOUseCase: SafeIOUseCase,
    private val getFileUseCase: SyncFileUseCase,
    private val logger: Logger2?,
) :
    FileResolver {
  override fun getFile(srcPath: String, srcWriteType: SharingMode,
      dstPath: String, dstWriteType: SharingMode): Result2<File> {
    val description = "[Move File from $srcPath to $dstPath]"
    return try {
      if (getFileUseCase.resolveFile(srcPath, srcWriteType).exists()) {
        val srcFile = getFileUseCase.resolveFile(srcPath, srcWriteType)
        val dstFile = getFileUseCase.resolveFile(dstPath, dstWriteType)
        // copyTo without overwrite throws FileAlreadyExistsException, an IOException, when the
        // destination exists, so that case becomes Failure. It also creates missing destination
        // parent directories.
        srcFile.copyTo(dstFile)
        Result2.Success(dstFile)
      } else {
        logger?.d(baseContext, "[FileStorage]", "Copy failed, source file not found!!!")
        Result2.Failure("Source file not found")
      }
    } catch (e: IOException) {
      safeIOUseCase.logger.d(baseContext, "[FileStorage]", "$description: $e")
      Result2.Failure("$description: $e")
    } catch (e: SecurityException) {
      safeIOUseCase.logger.d(baseContext, "[FileStorage]", "$description: $e")
      Result2.Failure("$description: $e")
    }
  }
}
