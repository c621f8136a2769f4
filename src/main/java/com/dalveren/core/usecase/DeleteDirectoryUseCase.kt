/*
 * Resolves a path and deletes the directory there together with everything inside it, reporting
 * the outcome as Result2<Unit>. IO and security errors are logged at debug level and returned as
 * Failure.
 */
package com.dalveren.core.usecase

import com.dalveren.core.context.ComponentContext
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import com.dalveren.core.utils.BackgroundExecutor
import java.io.IOException

class DeleteDirectoryUseCase(
    private val baseContext: ComponentContext,
    backgroundExecutor: BackgroundExecutor,
    private val safeIOUseCase: SafeIOUseCase,
    private val getFileUseCase: SyncFileUseCase,
) :
    UnitUseCase {
  override fun execute(path: String, writeType: SharingMode): Result2<Unit> {
    val description = "[Delete Directory : $path]"
    return try {
      val file = getFileUseCase.resolveFile(path, writeType)

      // isDirectory is also false for a missing path, so a nonexistent directory fails here.
      if (!file.isDirectory) return Result2.Failure("File is not directory: ${file.name}")

      // deleteRecursively returns false if any entry could not be removed, so some contents may
      // already be gone.
      val deleted = file.deleteRecursively()

      if (deleted) {
        Result2.Success(Unit)
      } else Result2.Failure("Failed to delete directory: ${file.name}")
    } catch (e: IOException) {
      safeIOUseCase.logger.d(baseContext, "[FileStorage]", "$description: $e")
      Result2.Failure("$description: $e")
    } catch (e: SecurityException) {
      safeIOUseCase.logger.d(baseContext, "[FileStorage]", "$description: $e")
      Result2.Failure("$description: $e")
    }
  }
}
