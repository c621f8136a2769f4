/*
 * Opens a DiskLruCache in a private "LRUCacheStorage" directory fetched from FileStorage. It uses
 * app version 1, one value per entry and the size limit from SettingConfigStore. It also provides
 * an MD5 hex extension for strings. If the directory fetch or the open throws, the error is only
 * logged.
 */
package com.dalveren.app.react.modules.app.LRUCache

import android.content.Context
import com.ixtefen.android.appkit.logging.Logger2
import com.jakewharton.disklrucache.DiskLruCache
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.data.Result2 as Response
import com.dalveren.core.filestorage.data.SharingMode
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

class LruDiskCache(context: Context, fileStorage: FileStorage) {

    lateinit var cache: DiskLruCache

    init {
        try {
            // A result other than Success fails this cast, and the exception lands in the catch
            // below.
            val dir =
                    (fileStorage.fetchFile("LRUCacheStorage", SharingMode.InternalPrivate(false)) as Response.Success<File>).result
            cache = DiskLruCache.open(
                    dir,
                    1, 1,
                    SettingConfigStore.getInstance().limitForLRUCacheModule
            )
        } catch (e: Exception) {
            // cache stays uninitialized
            Logger2.d(e)
        }
    }

    fun String.md5(): String {
        return try {
            val md = MessageDigest.getInstance("MD5")
            val digest = md.digest(toByteArray())
            // Signum 1 keeps the 128-bit digest non-negative. `toString(16)` drops leading zeros,
            // so a digest whose first byte is 0x0a yields 31 hex chars, and padStart restores 32.
            val bi = BigInteger(1, digest)
            bi.toString(16).padStart(32, '0')
        } catch (e: Exception) {
            Logger2.d(e)
            ""
        }
    }
}
