/*
 * Persists string values as files named by their key inside the app-private "httpdns" directory,
 * obtained from the HttpDNS context. One read-write lock per instance lets reads run together
 * while a write excludes all others. When there is no context, read returns null and write does
 * nothing.
 */
package com.dalveren.httpdns.storage

import android.content.Context
import android.text.TextUtils
import com.dalveren.httpdns.HttpDNS
import com.dalveren.httpdns.utils.Logger2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.locks.ReentrantReadWriteLock

class FileDataStore : IDataStore {
    private val lock = ReentrantReadWriteLock()

    override fun read(key: String): String? {
        var result: String? = null
        val context = HttpDNS.getInstance().context
        if (context != null) {
            var fin: FileInputStream? = null
            lock.readLock().lock()
            try {
                val dir = context.getDir("httpdns", Context.MODE_PRIVATE)
                val file = File(dir, key)
                if (file.exists()) {
                    fin = FileInputStream(file)
                    // The buffer is sized by available() and filled by one read call; exceptions
                    // are swallowed, so a failed read and a missing file both return null.
                    val length = fin.available()
                    val buffer = ByteArray(length)
                    fin.read(buffer)
                    result = String(buffer)
                }
            } catch (e: Exception) {
            } finally {
                lock.readLock().unlock()
                fin?.run {
                    try {
                        close()
                    } catch (e: Exception) {
                    }
                }
            }
        }
        return result
    }

    override fun write(key: String, value: String?) {
        // Null or empty values are skipped, so the previous file content for the key stays.
        if (TextUtils.isEmpty(value)) return
        val context = HttpDNS.getInstance().context
        if (context != null) {
            var fos: FileOutputStream? = null
            lock.writeLock().lock()
            try {
                val dir = context.getDir("httpdns", Context.MODE_PRIVATE)
                val file = File(dir, key)
                // Opening the stream truncates any existing file, so the old value is replaced
                // rather than appended to.
                fos = FileOutputStream(file)
                fos.write(value?.toByteArray())
            } catch (e: Exception) {
                Logger2.error("FileUtils", "save cache:${e.localizedMessage}")
            } finally {
                lock.writeLock().unlock()
                fos?.run {
                    try {
                        close()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
