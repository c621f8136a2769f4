/*
 * Resolves a path and deletes the single entry there, returning Result2<Unit>. IO and security
 * errors are logged and returned as Failure with the path in the message.
 */
package com.dalveren.core.usecase

import com.dalveren.core.context.ComponentContext
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import com.dalveren.core.utils.BackgroundExecutor
import java.io.IOException

class DeleteFileUseCase(
    private val baseContext: ComponentContext,
    backgroundExecutor: BackgroundExecutor,
    private val safeIOUseCase: SafeIOUseCase,
    private val getFileUseCase: SyncFileUseCase,
) :
    UnitActionUseCase {
  override fun execute(path: String, writeType: SharingMode): Result2<Unit> {
    val description = "[Delete File : $path]"
    return try {
      val file = getFileUseCase.resolveFile(path, writeType)

      // File.delete returns false rather than throwing when the path is missing or is a non-empty
      // directory, which leads to the Failure branch.
      val deleted = file.delete()

      if (deleted) {
        Result2.Success(Unit)
      } else {
        Result2.Failure("Failed to delete file: ${file.name}")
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
