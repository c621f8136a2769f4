/*
 * Reads and deletes template files through one FileStorage instance in internal sharing mode. Each
 * call locks the file's path in PathLocks before accessing it and unlocks in a finally block.
 * readFile passes true to lock and unlock, while deleteFile passes no flag. Every failure is
 * logged and turned into null or false rather than thrown.
 */
package com.dalveren.app.ui.home.native_home.template.utils

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.FileStorageHolder
import com.dalveren.core.filestorage.data.InstanceConfig
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

object TemplateFileUtils {
    val pathLocks = PathLocks()

    val fileStorage: FileStorage

    val storageConfig = SharingMode.Internal()

    /**
     * Runs on first use of this object. It throws if FileStorageHolder.factory has not been set,
     * so the storage factory must be set up beforehand.
     */
    init {
        val context = ShopeeApplication.get().applicationContext
        val shopeeContext = ShopeeApplication.get().shopeeContext
        fileStorage =
            FileStorageHolder.factory?.create(
                context, shopeeContext, InstanceConfig(
                    null,
                )
            ) ?: throw Exception("need to initialize first")

    }

    /**
     * 从assets读取文件
     * @param fileName 文件名
     * @return 文件内容byteArray
     */
    fun readAsset(fileName: String): ByteArray? {
        var inputStream: InputStream? = null
        return try {
            // 获取assets资源管理器
            inputStream = ShopeeApplication.get().assets.open(fileName)
            // 通过管理器打开文件并读取
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            bytes
        } catch (e: Exception) {
            Logger2.d(e)
            // A missing asset or a read error gives null. The stream is still closed below.
            null
        } finally {
            try {
                inputStream?.close()
            } catch (e: Exception) {
                Logger2.d(e)
            }
        }
    }

    /**
     * 读取文件
     *
     * @param path 本地地址地址
     * @return 文件内容
     */
    fun readFile(path: String): ByteArray? {
        val file = getFile(path)
        // A missing file returns null before any lock is taken.
        if (!file.exists()) {
            return null
        }
        pathLocks.lock(file.path, true)
        var inputStream: InputStream? = null
        return try {
            val result = fileStorage.openInputStream(path, storageConfig)
            // If storage cannot open the stream, the file is read directly from disk.
            inputStream = if (result is Result2.Success) {
                result.result
            } else {
                FileInputStream    (file)
            }
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            bytes
        } catch (e: Exception) {
            Logger2.d(e)
            null
        } finally {
            try {
                // The lock is released before the stream is closed. Errors from either step are
                // silently ignored.
                pathLocks.unlock(file.path, true)
                inputStream?.close()
            } catch (e: Exception) {

            }
        }
    }

    /**
     * 删除指定地址的文件
     * @param path 文件地址
     */
    fun deleteFile(path: String): Boolean {
        val file = getFile(path)
        // A file that does not exist counts as deleted.
        if (!file.exists()) {
            return true
        }
        pathLocks.lock(file.path)
        return try {
            if (file.isDirectory) {
                // A directory is cleared through clearFiles and a single file is removed with
                // deleteFile. Only Result2.Success reports true, and an exception gives false.
                fileStorage.clearFiles(path, storageConfig) is Result2.Success
            } else {
                fileStorage.deleteFile(path, storageConfig) is Result2.Success
            }
        } catch (e: Exception) {
            Logger2.d(e)
            e.printStackTrace()
            false
        } finally {
            pathLocks.unlock(file.path)
        }
    }

    /**
     * Every method resolves the storage path to a local File here, so existence checks and lock
     * keys use the same path.
     */
    fun getFile(path: String): File {
        return fileStorage.getLocalFile(path, storageConfig)
    }
}
