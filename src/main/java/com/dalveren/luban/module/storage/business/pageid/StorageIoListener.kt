/*
 * Forwards IO events to the file-record pipeline, keeping only paths under the internal or
 * external cache root.
 */
package com.dalveren.luban.module.storage.business.pageid

import com.dalveren.filepreview.getCacheRootPath
import com.dalveren.filepreview.getExternalCacheRootPath
import com.dalveren.luban.api.io.IOListener
import com.dalveren.luban.base.logger.LubanLogger
import kotlinx.coroutines.launch

class StorageIoListener : IOListener {

    /**
     * 只记录缓存根目录下的路径
     * @param type IO事件类型
     * @param path 需要记录的文件夹路径
     */
    override fun onIOEvent(type: Int, path: String) {
        // If either root is unavailable, every event is dropped, including paths under the other
        // root.
        val cacheRootPath = getCacheRootPath() ?: return
        val cacheExternalRootPath = getExternalCacheRootPath() ?: return
        if (!(path.startsWith(cacheRootPath) || path.startsWith(cacheExternalRootPath))) {
            LubanLogger.debug("STORAGE_StorageIOEventListener", "onIOEvent, not monitor Path: $path")
            return
        }
        // The type and path go to AddFileCoroutine unchanged, inside a coroutine on singleScope.
        FileMetaInfoManager.singleScope.launch {
            AddFileCoroutine(this, type, path)()
        }
    }
}
