/*
 * Resolves a path through SyncFileUseCase and makes sure a directory exists there, returning it
 * wrapped in Result2. An existing directory counts as success, and a plain file at the path is a
 * failure. IO and security errors are logged at debug level and turned into Failure. Other
 * exceptions propagate.
 */
package com.dalveren.core.usecase

import com.dalveren.core.context.ComponentContext
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import com.dalveren.core.utils.BackgroundExecutor
import java.io.File
import java.io.IOException

class CreateDirectoryUseCase(
    private val baseContext: ComponentContext,
    backgroundExecutor: BackgroundExecutor,
    private val safeIOUseCase: SafeIOUseCase,
    private val getFileUseCase: SyncFileUseCase,
) :
    FileUseCase {
  override fun getFile(path: String, writeType: SharingMode): Result2<File> {
    val description = "[Create Empty Directory - $path]"
    return try {
      val file = getFileUseCase.resolveFile(path, writeType)

      if (file.exists() && !file.isDirectory) {
        Result2.Failure("File exists and is not a directory")
      } else if (file.exists() && file.isDirectory) {
        Result2.Success(file)
      } else {
        // mkdirs also creates missing parents: for a/b/c with none present, all three are made and
        // it returns true.
        val created = file.mkdirs()
        if (created) {
          Result2.Success(file)
        } else {
          Result2.Failure("file.mkdirs() returned false")
        }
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
