/*
 * Picks a storage location once, when the factory is built. Each create call then wires a new set
 * of file use cases into a FileStorageImpl. StoragePaths, built from that location and rootPath,
 * feeds a FileLocator. Every use case except the write one uses this locator to map paths to
 * files. Within one storage the use cases share a single SafeIOUseCase and, where they take one, a
 * single BackgroundExecutor. The executor, IO wrapper and locator are created anew on every call.
 */
package com.dalveren.core.filestorage

import android.content.Context
import android.os.Build
import android.os.Environment
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.filestorage.data.InstanceConfig
import com.dalveren.core.filestorage.data.StorageType
import com.dalveren.core.usecase.CreateDirectoryUseCase
import com.dalveren.core.usecase.CreateFileUseCase
import com.dalveren.core.usecase.DeleteDirectoryUseCase
import com.dalveren.core.usecase.DeleteFileUseCase
import com.dalveren.core.usecase.FileLocator
import com.dalveren.core.usecase.FileRenameUseCaseImpl
import com.dalveren.core.usecase.FileWriteUseCaseImpl
import com.dalveren.core.usecase.MoveFileUseCase
import com.dalveren.core.usecase.OpenInputStreamUseCase
import com.dalveren.core.usecase.OpenOutputStreamUseCase
import com.dalveren.core.usecase.SafeIOUseCase
import com.dalveren.core.utils.BackgroundExecutor
import com.dalveren.core.utils.StoragePaths
import com.dalveren.logger.manager.LoggerManager

class FileStorageFactoryImpl(context: Context, private val rootPath: String) : FileStorageFactory {
    /**
     * This is fixed per factory. If external storage is not mounted, the result is INTERNAL.
     * Otherwise, an API level below 30 with WRITE_EXTERNAL_STORAGE granted (0 is
     * PERMISSION_GRANTED) gives EXTERNAL_LEGACY. Anything else, such as API 30, or API 29 without
     * the permission, gives EXTERNAL_SCOPED. Granting the permission later does not change the
     * result.
     */
    private val storageLocation: StorageType =
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            StorageType.INTERNAL
        } else {
            if (Build.VERSION.SDK_INT < 30 && androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                StorageType.EXTERNAL_LEGACY
            } else {
                StorageType.EXTERNAL_SCOPED
            }
        }

    override fun create(context: Context, baseContext: ComponentContext, instanceConfig: InstanceConfig): FileStorage {
        // This shadows the parameter, so StoragePaths receives the application context instead of
        // the caller's context.
        val context = context.applicationContext

        val backgroundExecutor = BackgroundExecutor()

        val logger = LoggerManager.getLogger()

        val ioExecutor = SafeIOUseCase(logger)

        val pathManager = StoragePaths(context, baseContext, storageLocation, rootPath)

        val fileLocator = FileLocator(pathManager)

        val writeFileUseCase = FileWriteUseCaseImpl(baseContext, backgroundExecutor, ioExecutor)
        val createEmptyFileUseCase = CreateFileUseCase(baseContext, backgroundExecutor, ioExecutor, fileLocator)

        val deleteFileUseCase = DeleteFileUseCase(baseContext, backgroundExecutor, ioExecutor, fileLocator)

        val copyFileUseCase = MoveFileUseCase(baseContext, backgroundExecutor, ioExecutor, fileLocator, logger)
        val renameFileUseCase = FileRenameUseCaseImpl(baseContext, backgroundExecutor, ioExecutor, fileLocator, logger)
        val createDirectoryUseCase = CreateDirectoryUseCase(baseContext, backgroundExecutor, ioExecutor, fileLocator)
        val deleteDirectoryUseCase = DeleteDirectoryUseCase(baseContext, backgroundExecutor, ioExecutor, fileLocator)
        val openInputStreamUseCase = OpenInputStreamUseCase(baseContext, ioExecutor, fileLocator)
        val openOutputStreamUseCase = OpenOutputStreamUseCase(baseContext, ioExecutor, fileLocator)

        // Arguments are matched to FileStorageImpl's constructor by position. fileLocator fills
        // the getFileUseCase slot, MoveFileUseCase fills copyFileUseCase, and
        // FileRenameUseCaseImpl fills renameFileUseCase.
        return FileStorageImpl(
            writeFileUseCase,
            createEmptyFileUseCase,
            fileLocator,
            deleteFileUseCase,
            copyFileUseCase,
            renameFileUseCase,
            createDirectoryUseCase,
            deleteDirectoryUseCase,
            openInputStreamUseCase,
            openOutputStreamUseCase,
            pathManager
        )
    }
}
