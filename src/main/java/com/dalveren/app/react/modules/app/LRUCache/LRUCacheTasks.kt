package com.dalveren.app.react.modules.app.LRUCache

import com.facebook.react.bridge.Promise
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.dalveren.app.react.protocol.BridgeResult
import com.jakewharton.disklrucache.DiskLruCache
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.Callable

/*
 * The LRU cache module's requests and the work it runs on the IO scheduler. Entries live in the
 * module's disk cache under the MD5 of their key; every answer is a BridgeResult JSON string
 * ({"error": 0, "data": {...}} or the failure code with its message).
 */

/** A request naming one entry. */
class CacheKeyRequest(val key: String?)

/** A request to store data under key. */
class CachePutRequest(val key: String?, val data: String?)

/** Reads the entry of key: {"data": "<text>"}, or {"data": null} when there is none. */
class ReadCacheCallable(private val cache: LruDiskCache, private val key: String?) : Callable<JsonObject> {
    override fun call(): JsonObject {
        val entryKey = with(cache) { (key ?: "").md5() }
        val value = cache.cache.get(entryKey)?.use { it.getString(0) }
        return JsonObject().apply { add("data", if (value == null) JsonNull.INSTANCE else JsonPrimitive(value)) }
    }
}

/** Stores data under key, replacing the entry it had. */
class CachePutCallable(private val cache: LruDiskCache, private val key: String?, private val data: String?) : Callable<Unit> {
    override fun call() {
        val editor: DiskLruCache.Editor = cache.cache.edit(with(cache) { (key ?: "").md5() })
            ?: throw IllegalStateException("The entry is being written")
        try {
            editor.set(0, data ?: "")
            editor.commit()
        } catch (e: Exception) {
            editor.abort()
            throw e
        }
        cache.cache.flush()
    }
}

/** Removes the entry of key, if any. */
class CacheRemoveCallable(private val cache: LruDiskCache, private val key: String?) : Callable<Unit> {
    override fun call() {
        cache.cache.remove(with(cache) { (key ?: "").md5() })
    }
}

/** Drops every entry: the cache folder is deleted and opened again empty with the same limit. */
class CacheClearCallable(private val cache: LruDiskCache) : Callable<Unit> {
    override fun call() {
        val old = cache.cache
        val directory = old.directory
        val maxSize = old.maxSize
        old.delete()
        cache.cache = DiskLruCache.open(directory, 1, 1, maxSize)
    }
}

class ReadSuccessHandler(private val promise: Promise) : Consumer<JsonObject> {
    override fun accept(result: JsonObject) {
        promise.resolve(BridgeResult.success(result).toString())
    }
}

class ReadErrorHandler(private val promise: Promise) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        promise.resolve(BridgeResult.fail(-1, error.message).toString())
    }
}

class PutSuccessHandler(private val promise: Promise) : Action {
    override fun run() {
        promise.resolve(BridgeResult.success(null).toString())
    }
}

class PutErrorHandler(private val promise: Promise) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        promise.resolve(BridgeResult.fail(-1, error.message).toString())
    }
}

class RemoveSuccessHandler(private val promise: Promise) : Action {
    override fun run() {
        promise.resolve(BridgeResult.success(null).toString())
    }
}

class RemoveErrorHandler(private val promise: Promise) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        promise.resolve(BridgeResult.fail(-1, error.message).toString())
    }
}

class RemoveAllSuccessHandler(private val promise: Promise) : Action {
    override fun run() {
        promise.resolve(BridgeResult.success(null).toString())
    }
}

class RemoveAllErrorHandler(private val promise: Promise) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        promise.resolve(BridgeResult.fail(-1, error.message).toString())
    }
}
