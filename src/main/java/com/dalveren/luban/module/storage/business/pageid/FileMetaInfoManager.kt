/*
 * Records which page was current when a cached file was written, keyed by file path, and later
 * copies those page ids onto storage payload items. Glide disk-cache files and HTTP cache files
 * are found by searching file paths for a key, and each match becomes a FileMetaInfo stored
 * through add under the shared mutex. fillPageInfo, under the same mutex, gives each payload item
 * the page id of a matching entry, summarises per-page sizes for monitored folders as JSON, and
 * drops entries no payload item matched. A disk sync runs on a single-threaded scope and sets
 * isSynced, which checkInit requires along with the storage toggle.
 */
package com.dalveren.luban.module.storage.business.pageid

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.filepreview.getCacheRootPath
import com.dalveren.filepreview.getExternalCacheRootPath
import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.api.storage.data.PayloadItem
import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.threads.LuBanDispatchers
import com.dalveren.luban.toggle.ApmToggle
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Cache
import okhttp3.HttpUrl

object FileMetaInfoManager {
    private const val TAG = "STORAGE_FileMetaInfoManager"
    private val cacheDirNames = listOf("HTTP_CACHE", "REACT_HTTP_CACHE_NETWORKING", "REACT_HTTP_CACHE_FRESCO")
    /**
     * Maps a file path to its FileMetaInfo entries; in the shown code, add and fillPageInfo change
     * it only while holding mutex.
     */
    internal var fileMetaCache = hashMapOf<String, HashSet<FileMetaInfo>>()
    /**
     * Maps a URL string to the OkHttp cache key recorded when addHttpFileInternal is called with
     * start true; the later call with start false reads it back.
     */
    private val httpFileKeys = hashMapOf<String, String>()
    /**
     * Becomes true only after syncCoroutine runs with the storage toggle on; code outside the
     * module can read it but not set it.
     */
    @Volatile
    var isSynced = false
        internal set
    internal val singleScope by lazy { CoroutineScope(context = LuBanDispatchers.single) }
    internal val mutex = Mutex()
    /**
     * Directories scanned for HTTP cache files, resolved under the app cache directory, or under a
     * relative "." directory when no context is available.
     */
    internal val cacheDirs: MutableSet<File> = LinkedHashSet()

    init {
        singleScope.launch { syncCoroutine() }
        cacheDirs.addAll(cacheDirNames.map { File(AppContextHolder.context?.cacheDir ?: File("."), it) })
    }

    /**
     * When the context is initialized, a missing api throws; otherwise any lookup failure yields
     * null, and the sync then skips SyncCoroutine.
     */
    internal val storageModuleApi = if (AppContextHolder.isInitialized) {
        ModuleApiRegistry.getModuleApi(StorageModuleApi::class.java)
            ?: throw RuntimeException("get ${StorageModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
    } else {
        try {
            ModuleApiRegistry.getModuleApi(StorageModuleApi::class.java)
        } catch (t: Throwable) {
            null
        }
    }

    internal fun checkInit(): Boolean {
        if (!ApmToggle.storageMonitorOn) {
            LubanLogger.info(TAG, "checkInit failed, storageOn = false")
            return false
        }
        // Schedules another sync and reports false, so callers only proceed once a sync has
        // finished.
        if (!isSynced) {
            singleScope.launch { syncCoroutine() }
            LubanLogger.info(TAG, "checkInit failed, has not sync from disk")
            return false
        }
        return true
    }

    suspend fun add(path: String, metaInfo: FileMetaInfo) {
        mutex.withLock {
            runCatching {
                LubanLogger.info(TAG, "add, path: $path, metaInfo: $metaInfo")
                // A missing or empty set is replaced by a new set holding metaInfo; an equal
                // existing entry has its count raised and access time refreshed; otherwise
                // metaInfo is inserted. Adding an equal entry with count 1 twice for "/a" leaves
                // one entry with count 2.
                fileMetaCache[path]?.takeIf { it.isNotEmpty() }?.let { fileMetaSet ->
                    LubanLogger.info(TAG, "fileMetaSet size: ${fileMetaSet.size}")
                    val findMatchedMetaInfo = fileMetaSet.firstOrNull { it == metaInfo }
                    LubanLogger.info(TAG, "found matched MetaInfo: $findMatchedMetaInfo")
                    findMatchedMetaInfo?.let {
                        LubanLogger.info(TAG, "update metaInfo")
                        it.count++
                        it.lastAccessTime = System.currentTimeMillis()
                    } ?: fileMetaSet.add(metaInfo)
                } ?: run {
                    LubanLogger.info(TAG, "fileMetaSet is empty")
                    fileMetaCache[path] = hashSetOf(metaInfo)
                }
            }.onFailure {
                LubanLogger.error(TAG, "add, err: ${it.message}")
            }
        }
    }

    suspend fun addGlideFileInternal(url: String, fileKey: String) {
        LubanLogger.info(TAG, "addGlideFile: url: $url, fileKey: $fileKey")
        val cacheDir = AppContextHolder.context?.cacheDir ?: return
        val imgFileCache = File(cacheDir, "image_manager_disk_cache")
        // Every file in Glide's disk cache whose path contains fileKey gets an IMAGE entry for the
        // current page; an unreadable directory adds nothing.
        imgFileCache.listFiles()?.filter { file ->
            file.path.contains(fileKey)
        }?.forEach { file ->
            FileMetaInfo(
                pageId = PageUtils.currentPage,
                count = 1,
                lastAccessTime = System.currentTimeMillis(),
                source = SourceType.IMAGE
            ).apply {
                this.url = url
            }.also {
                add(file.path, it)
            }
        }
    }

    suspend fun addHttpFileInternal(url: HttpUrl, start: Boolean) {
        LubanLogger.info(TAG, "addHttpFile: url: $url, start: $start")
        if (start) {
            val key = Cache.key(url)
            LubanLogger.info(TAG, "origin key: $key")
            httpFileKeys[url.toString()] = key
        } else {
            val key = httpFileKeys[url.toString()] ?: ""
            // Files from all three cache directories are pooled; a missing directory contributes
            // no files.
            cacheDirs.flatMap { it.listFiles()?.toList() ?: emptyList() }.filter {
                LubanLogger.info(TAG, "file path: ${it.path}, key: $key")
                it.path.contains(key)
            }.forEach {
                LubanLogger.info(TAG, "find a match Http File")
                FileMetaInfo(
                    pageId = PageUtils.currentPage,
                    count = 1,
                    lastAccessTime = System.currentTimeMillis(),
                    source = SourceType.HTTP
                ).apply {
                    this.url = url.toString()
                }.also { meta ->
                    add(it.path, meta)
                }
            }
        }
    }

    private suspend fun syncCoroutine() {
        // Reading the toggle is guarded; if it throws or is false, isSynced stays false and
        // checkInit keeps rescheduling.
        runCatching {
            ApmToggle.storageMonitorOn
        }.onSuccess {
            if (it) {
                LubanLogger.info(TAG, "sync from disk")
                // isSynced becomes true even when storageModuleApi is null and nothing was loaded.
                storageModuleApi?.let { SyncCoroutine(singleScope)() }
                isSynced = true
            }
        }
    }

    private fun updateFolderPageIds(
        monitors: List<CcmsApmConfig.StorageMonitor.PathItem>,
        payload: MutableSet<PayloadItem>
    ) {
        // A root type of 0 selects the internal cache root; any other value selects the external
        // one.
        val folders = monitors.map {
            (if (it.getRootType() == 0) getCacheRootPath() else getExternalCacheRootPath()) + "/" + it.getPath()
        }
        /**
         * folderPath:
         *      PageId: diskSize
         */
        val tempFolderSizeMap = hashMapOf<String, HashMap<String, Long>>()
        // Example: "/c/img/x" of 100 bytes on page "A" and "/c/img/y" of 50 bytes with no page
        // give {"/c/img": {"A": 100, "other": 50}}. Only the first matching folder is credited,
        // and folders and zero-size items are ignored.
        payload.filter {
            !it.isFolder && it.diskSize != 0L
        }.forEach {
            val folder = folders.firstOrNull { f ->
                it.path.contains("$f/")
            } ?: return@forEach
            val pageMap = tempFolderSizeMap.getOrPut(folder) { hashMapOf() }
            val pageId = it.pageId.ifEmpty { "other" }
            val size = pageMap[pageId] ?: 0L
            pageMap[pageId] = size + it.diskSize
        }
        payload.filter { it.isFolder && folders.any { f -> f == it.path } }.forEach {
            val pageMap = tempFolderSizeMap[it.path]
            // The folder's page id is overwritten with the JSON summary, or cleared when none of
            // its files were counted.
            val pageId = if (!pageMap.isNullOrEmpty()) GsonUtils2.toJson(pageMap) ?: "" else ""
            it.pageId = pageId
        }
    }

    suspend fun fillPageInfo(payload: MutableSet<PayloadItem>, monitor: CcmsApmConfig.StorageMonitor) {
        mutex.withLock {
            LubanLogger.info(TAG, "fillPageInfo, payload size: ${payload.size}")
            // Keys matched by any payload item are collected here; after the pass, every other key
            // is removed from fileMetaCache.
            val matchSet = mutableSetOf<String>()
            payload.forEach { p ->
                val pair = getMetaInfo(p.path)
                if (pair.first.isEmpty()) {
                    return@forEach
                }
                matchSet.add(pair.second)
                LubanLogger.info(TAG, "path: ${p.path} metaSet size: ${pair.first.size}")
                pair.first.forEachIndexed { index, fileMetaInfo ->
                    LubanLogger.info(TAG, "index: $index, meta: $fileMetaInfo")
                }
                // The first element in HashSet iteration order is used, so when a path has several
                // entries, the pick does not depend on count or access time.
                pair.first.firstOrNull()?.let { meta ->
                    LubanLogger.info(TAG, "pageId: ${meta.pageId}")
                    p.pageId = meta.pageId
                }
            }
            // Runs after the per-file pass so that file page ids are set before folder summaries
            // are built.
            updateFolderPageIds(monitor.pageIdSummaryFolders, payload)
            // remove not match cache
            (fileMetaCache.keys - matchSet).onEach { never ->
                fileMetaCache.remove(never)
            }
        }
    }

    // Looks up the path itself first, then its ".tmp" counterpart.
    fun getMetaInfo(path: String): Pair<HashSet<FileMetaInfo>, String> {
        // Returns the stored set itself; an existing but empty set is returned as is, without
        // trying the ".tmp" path.
        fileMetaCache[path]?.run { return Pair(this, path) }
        path.plus(".tmp").run {
            fileMetaCache[this]?.also { return Pair(it, this) }
        }
        // With no match, an empty set is returned, and fillPageInfo skips the item.
        return Pair(HashSet(), "")
    }
}
