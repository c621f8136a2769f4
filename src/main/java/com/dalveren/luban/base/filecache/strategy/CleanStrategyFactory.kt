/*
 * Builds LimitedCleanStrategy instances from a single limit, and offers a recursive directory
 * wipe. The count, size and age helpers each forward to createStrategy. They leave the other
 * limits at their MAX_VALUE defaults, which LimitedCleanStrategy treats as that limit being
 * switched off.
 */
package com.dalveren.luban.base.filecache.strategy

import java.io.File

/**
 * 创建策略，使用默认选项的话该文件夹不会进行删除操作
 */
internal object CleanStrategyFactory {
    /**
     *  @param triggerType 清除触发事件
     *  @param maxAge 最大保留文件的时间
     *  @param maxCount 最大可保留文件的数量
     *  @param maxSize 文件夹最大占量（单位：字节）
     *  @param deleteDirectories 是否删除文件夹
     *  @param recursive 是否递归遍历
     */
    fun createStrategy(
        triggerType: TriggerType,
        maxAge: Long = Long.MAX_VALUE,
        maxCount: Int = Int.MAX_VALUE,
        maxSize: Long = Long.MAX_VALUE,
        deleteDirectories: Boolean = false,
        recursive: Boolean = false
    ): CleanStrategy {
        // triggerType is passed for both trigger parameters; LimitedCleanStrategy forwards only
        // the last one to CleanStrategy.
        return LimitedCleanStrategy(
            maxAge,
            maxCount,
            maxSize,
            recursive,
            deleteDirectories,
            triggerType,
            triggerType
        )
    }

    fun createCountStrategy(
        triggerType: TriggerType,
        maxCount: Int,
        deleteDirectories: Boolean = false,
        recursive: Boolean = false,
    ): CleanStrategy {
        return createStrategy(
            triggerType = triggerType,
            maxCount = maxCount,
            deleteDirectories = deleteDirectories,
            recursive = recursive,
        )

    }

    fun createSizeStrategy(
        triggerType: TriggerType,
        maxSize: Long,
        deleteDirectories: Boolean = false,
        recursive: Boolean = false,
    ): CleanStrategy {
        return createStrategy(
            triggerType = triggerType,
            maxSize = maxSize,
            deleteDirectories = deleteDirectories,
            recursive = recursive,
        )

    }

    fun createAgeStrategy(
        triggerType: TriggerType,
        maxAge: Long,
        deleteDirectories: Boolean = false,
        recursive: Boolean = false,
    ): CleanStrategy {
        return createStrategy(
            triggerType = triggerType,
            maxAge = maxAge,
            deleteDirectories = deleteDirectories,
            recursive = recursive,
        )

    }

    /**
     * 清空本地缓存
     */
    fun clearDirectory(dir: String): Boolean {
        // Deletes depth-first: files are deleted, subdirectories are cleared by a recursive call,
        // and the directory itself is deleted only once every child has succeeded. The first
        // failure stops the loop and returns false, leaving later entries in place. For dir/a.txt
        // and dir/sub/b.txt the order is a.txt, b.txt, sub, then dir.
        val file = File(dir)
        var ret = true
        if (file.exists() && file.isDirectory) {
            // listFiles can return null, for example on an I/O error. The loop is then skipped and
            // only the delete of the directory itself is attempted.
            val fileList = file.listFiles()
            if (fileList != null) {
                for (i in fileList.indices) {
                    if (fileList[i].isFile) {
                        val path = fileList[i].absolutePath
                        ret = File(path).run {
                            // Rechecks the entry, since it may have vanished between listing and
                            // deletion. A file that is no longer there counts as a failure.
                            if (exists() && isFile) delete() else false
                        }
                        if (!ret) {
                            break
                        }
                    } else if (fileList[i].isDirectory) {
                        ret = clearDirectory(fileList[i].absolutePath)
                        if (!ret) {
                            break
                        }
                    }
                }
            }
            if (!ret) {
                return false
            } else {
                return file.delete()
            }
        }
        // A missing path or a plain file yields false without deleting anything.
        return false
    }
}
