/*
 * Turns Glide memory-cache removal and eviction events into storage records, and both callbacks go
 * through recordEvent. recordEvent does nothing while the storage monitor toggle is off.
 * Otherwise, on an IO coroutine, it pulls the model text out of the key's string form and turns it
 * into Glide's safe disk-cache key. It then hands the URL and key to AddGlideFileCoroutine on
 * FileMetaInfoManager's single scope.
 */
package com.dalveren.luban.module.storage.business.pageid

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator
import com.bumptech.glide.signature.ObjectKey
import com.dalveren.luban.api.storage.GlideMemoryCacheListener
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.threads.LuBanDispatchers
import com.dalveren.luban.toggle.ApmToggle
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object LubanGlideMemoryCacheListener : GlideMemoryCacheListener {
    fun recordEvent(key: Key?) {
        if (!ApmToggle.storageMonitorOn) return
        GlobalScope.launch(context = LuBanDispatchers.io) {
            runCatching {
                // A null key becomes the string "null", which has no "model=", so the event is
                // logged and dropped.
                val keyStr = key.toString()
                val modelKey = "model="
                val beginIndex = keyStr.indexOf(modelKey)
                var url = ""
                if (beginIndex >= 0) {
                    val endIndex = keyStr.indexOf(", width=", beginIndex)
                    if (endIndex >= 0) {
                        url = keyStr.substring(beginIndex + modelKey.length, endIndex)
                    }
                }

                //url不存在的话不记录
                if (url.isEmpty()) {
                    LubanLogger.debug("STORAGE_LubanGlideMemoryCacheListener", "not found url in key String")
                    return@launch
                }
                val sign = ObjectKey(url)
                val fileKey = SafeKeyGenerator().getSafeKey(sign)
                // The record is added in a new coroutine on singleScope, and that coroutine's
                // scope is passed to AddGlideFileCoroutine.
                FileMetaInfoManager.singleScope.launch {
                    AddGlideFileCoroutine(this, url, fileKey)()
                }
            }.onFailure {
                LubanLogger.error(
                    "STORAGE_LubanGlideMemoryCacheListener",
                    "recordEvent: error:  $it"
                )
            }
        }
    }

    override fun onResourceRemoved(key: Key, resource: Resource<*>) {
        recordEvent(key)
    }

    override fun onResourceEvicted(key: Key) {
        recordEvent(key)
    }
}
