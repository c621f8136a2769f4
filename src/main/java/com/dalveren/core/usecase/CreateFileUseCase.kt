/*
 * Resolves a path and creates an empty file there, failing if anything already exists at it. IO
 * and security errors are logged and returned as Failure carrying the description and the
 * exception text.
 */
package com.dalveren.core.usecase

import com.dalveren.core.context.ComponentContext
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import com.dalveren.core.utils.BackgroundExecutor
import java.io.File
import java.io.IOException

class CreateFileUseCase(
    private val baseContext: ComponentContext,
    backgroundExecutor: BackgroundExecutor,
    private val safeIOUseCase: SafeIOUseCase,
    private val getFileUseCase: SyncFileUseCase,
) :
    FileLookupUseCase {
  override fun lookupFile(path: String, writeType: SharingMode): Result2<File> {
    val description = "[Create Empty File - $path]"
    return try {
      // Any existing entry, whether a file or a directory, is refused.
      if (getFileUseCase.resolveFile(path, writeType).exists()) {
        Result2.Failure("File already exists")
      } else {
        val file = getFileUseCase.resolveFile(path, writeType)
        // createNewFile needs the parent directory to exist, or it throws IOException, which is
        // caught below.
        file.createNewFile()
        Result2.Success(file)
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
