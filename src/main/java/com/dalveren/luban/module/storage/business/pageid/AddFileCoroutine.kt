/*
 * Records a local file path in the shared file-meta cache, tagged with the current page and a
 * source picked from the numeric type, but only after the manager's init check passes.
 */
package com.dalveren.luban.module.storage.business.pageid

import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.utils.page.PageUtils
import kotlinx.coroutines.CoroutineScope

class AddFileCoroutine(
    private val scope: CoroutineScope,
    private val type: Int,
    private val path: String
) {
    suspend operator fun invoke() {

        if (!FileMetaInfoManager.checkInit()) return

        LubanLogger.info("STORAGE_FileMetaInfoManager", "addFile path: $path")

        // Any type code with no matching SourceType falls back to OPEN_R instead of failing.
        val source = SourceType.values().find { type == it.type } ?: SourceType.OPEN_R

        val time = System.currentTimeMillis()
        FileMetaInfoManager.add(
            path,
            FileMetaInfo(
                pageId = PageUtils.currentPage,
                url = "",
                count = 1,
                lastAccessTime = time,
                source = source
            )
        )
    }
}
