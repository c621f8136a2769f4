/*
 * Exposes a disk cache to React Native JavaScript through get, put, remove and removeAll. Each
 * method parses its JSON params into a request object. It checks the required fields, then runs a
 * callable against the shared LruDiskCache on the RxJava io scheduler. Completion and failure go
 * to handler objects that hold the promise. Missing fields are answered at once by resolving, not
 * rejecting, the promise with a BridgeResult failure string.
 */
package com.dalveren.app.react.modules.app.LRUCache

import android.text.TextUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.app.react.protocol.BridgeResult
import com.dalveren.app.web.WebRegister
import com.dalveren.core.filestorage.FileStorage
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

@ReactModule(name = "LRUCache")
class LRUCacheModule(val reactContext: ReactApplicationContext, val fileStorage: FileStorage) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Lazy, so the disk cache is first opened when a bridge method reads `cache` to build its
     * callable. That read happens on the calling thread, before `subscribeOn` moves work to io.
     * Every later call reuses the same instance.
     */
    val cache by lazy { LruDiskCache(reactContext, fileStorage) }

    override fun getName(): String {
        return "LRUCache"
    }

    @ReactMethod
    fun get(params: String, promise: Promise) {
        val request: CacheKeyRequest = WebRegister.GSON.fromJson(params, CacheKeyRequest::class.java)
        // A null or empty key resolves with failure code 1 and never touches the cache.
        if (TextUtils.isEmpty(request.key)) {
            BridgeResult.Companion.fail(1).also { promise.resolve(it.toString()) }
            return
        }
        Single.fromCallable(ReadCacheCallable(cache, request.key)).subscribeOn(Schedulers.io())
                .subscribe(ReadSuccessHandler(promise), ReadErrorHandler(promise))
    }

    @ReactMethod
    fun put(params: String, promise: Promise) {
        val request: CachePutRequest = WebRegister.GSON.fromJson(params, CachePutRequest::class.java)
        // Both data and key must be non-empty, otherwise failure code 2.
        if (TextUtils.isEmpty(request.data) || TextUtils.isEmpty(request.key)) {
            BridgeResult.Companion.fail(2).also { promise.resolve(it.toString()) }
            return
        }
        Completable.fromCallable(CachePutCallable(cache, request.key, request.data)).subscribeOn(Schedulers.io())
                .subscribe(PutSuccessHandler(promise), PutErrorHandler(promise))
    }

    @ReactMethod
    fun remove(params: String, promise: Promise) {
        val request: CacheKeyRequest = WebRegister.GSON.fromJson(params, CacheKeyRequest::class.java)
        // Unlike get and put, the key is handed to the callable as parsed, with no emptiness check
        // here.
        Completable.fromCallable(CacheRemoveCallable(cache, request.key)).subscribeOn(Schedulers.io())
                .subscribe(RemoveSuccessHandler(promise), RemoveErrorHandler(promise))
    }

    @ReactMethod
    fun removeAll(params: String, promise: Promise) {
        Completable.fromCallable(CacheClearCallable(cache)).subscribeOn(Schedulers.io())
                .subscribe(RemoveAllSuccessHandler(promise), RemoveAllErrorHandler(promise))
    }
}
