/*
 * Implements FileStorage by delegation. Each method passes its path and SharingMode to one
 * injected use case and returns that use case's result. Most results are Result2. getLocalFile and
 * hasFile instead resolve the path synchronously through getFileUseCase and return a plain File or
 * Boolean. saveBytes is the only method that uses two collaborators: it runs its write inside
 * writeFileUseCase's getOrCompute.
 */
package com.dalveren.core.filestorage

import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import com.dalveren.core.usecase.CachedFileUseCase
import com.dalveren.core.usecase.FileCreateUseCase
import com.dalveren.core.usecase.FileLookupUseCase
import com.dalveren.core.usecase.FileResolver
import com.dalveren.core.usecase.FileUseCase
import com.dalveren.core.usecase.InputStreamUseCase
import com.dalveren.core.usecase.OutputStreamUseCase
import com.dalveren.core.usecase.SyncFileUseCase
import com.dalveren.core.usecase.UnitActionUseCase
import com.dalveren.core.usecase.UnitUseCase
import com.dalveren.core.utils.StoragePaths
import java.io.File
import java.io.InputStream
import java.io.OutputStream

internal class FileStorageImpl(
    private val writeFileUseCase: CachedFileUseCase,
    private val createEmptyFileUseCase: FileLookupUseCase,
    private val getFileUseCase: SyncFileUseCase,
    private val deleteFileUseCase: UnitActionUseCase,
    private val copyFileUseCase: FileResolver,
    private val renameFileUseCase: FileCreateUseCase,
    private val createDirectoryUseCase: FileUseCase,
    private val deleteDirectoryUseCase: UnitUseCase,
    private val openInputStreamUseCase: InputStreamUseCase,
    private val openOutputStreamUseCase: OutputStreamUseCase,
    pathManager: StoragePaths
) : FileStorage {

    override fun retrieveFile(path: String, writeType: SharingMode): Result2<File> {
        // Resolves through createEmptyFileUseCase's lookupFile, not through the getFileUseCase
        // path used by getLocalFile.
        return createEmptyFileUseCase.lookupFile(path, writeType)
    }

    override fun fetchFile(path: String, writeType: SharingMode): Result2<File> {
        // Served by createDirectoryUseCase's getFile; the factory builds this use case from
        // CreateDirectoryUseCase.
        return createDirectoryUseCase.getFile(path, writeType)
    }

    override fun getLocalFile(path: String, writeType: SharingMode): File {
        return getFileUseCase.resolveFile(path, writeType)
    }

    override fun saveBytes(path: String, content: ByteArray, writeType: SharingMode): Result2<File> {
        // The lambda resolves the path, replaces the file's whole content with writeBytes, and
        // wraps the file in Success. getOrCompute decides whether and when the lambda runs. An
        // IOException from writeBytes, for example when the parent directory is missing, is not
        // caught inside the lambda.
        return writeFileUseCase.getOrCompute(writeType) {
            val file = getFileUseCase.resolveFile(path, writeType)
            file.writeBytes(content)
            Result2.Success(file)
        }
    }

    override fun moveFile(
        srcPath: String,
        srcWriteType: SharingMode,
        dstPath: String,
        dstWriteType: SharingMode,
    ): Result2<File> {
        // Goes to renameFileUseCase, which the factory fills with FileRenameUseCaseImpl.
        // renameFile below goes to the MoveFileUseCase instance instead.
        return renameFileUseCase.getOrCreateFile(srcPath, srcWriteType, dstPath, dstWriteType)
    }

    override fun hasFile(path: String, writeType: SharingMode): Boolean {
        // Only checks whether the resolved File exists and creates nothing. A directory at the
        // path also counts as present.
        return getFileUseCase.resolveFile(path, writeType).exists()
    }

    override fun renameFile(
        srcPath: String,
        srcWriteType: SharingMode,
        dstPath: String,
        dstWriteType: SharingMode,
    ): Result2<File> {
        return copyFileUseCase.getFile(srcPath, srcWriteType, dstPath, dstWriteType)
    }

    override fun deleteFile(path: String, writeType: SharingMode): Result2<Unit> {
        return deleteFileUseCase.execute(path, writeType)
    }

    override fun clearFiles(path: String, writeType: SharingMode): Result2<Unit> {
        // Runs the directory-delete use case on the path, whereas deleteFile above uses the
        // file-delete use case.
        return deleteDirectoryUseCase.execute(path, writeType)
    }

    override fun openOutputStream(path: String, writeType: SharingMode, append: Boolean): Result2<OutputStream> {
        return openOutputStreamUseCase.openOutput(path, writeType, append)
    }

    override fun openInputStream(path: String, writeType: SharingMode): Result2<InputStream> {
        return openInputStreamUseCase.openInput(path, writeType)
    }
}
