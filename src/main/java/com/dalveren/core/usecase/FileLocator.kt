/*
 * Maps a path and a SharingMode to a File under the StoragePaths root chosen by the mode's kind,
 * passing the mode's shared flag along.
 */
package com.dalveren.core.usecase

import com.dalveren.core.filestorage.data.SharingMode
import com.dalveren.core.utils.StoragePaths
import java.io.File

class FileLocator(private val pathManager: StoragePaths) : SyncFileUseCase {
  /**
   * The else branch sends any other SharingMode to the non-shared internal files path.
   */
  override fun resolveFile(path: String, writeType: SharingMode): File {
    // Only the path is built here, with no check that the file exists.
    return when (writeType) {
      is SharingMode.External -> {
        File(pathManager.getExternalPath(writeType.shared, path))
      }

      is SharingMode.Internal -> {
        File(pathManager.getInternalFilesPath(writeType.shared, path))
      }

      is SharingMode.InternalPrivate -> {
        File(pathManager.getPrivateDirPath(writeType.shared, path))
      }

      else -> {
        File(pathManager.getInternalFilesPath(false, path))
      }
    }
  }
}
