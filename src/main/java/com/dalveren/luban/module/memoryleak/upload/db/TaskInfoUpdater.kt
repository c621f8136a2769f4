/*
 * Writes an UploadTaskInfo's fields back to its existing task_info rows, matched on file key and
 * part index together.
 */
package com.dalveren.luban.module.memoryleak.upload.db

import com.dalveren.luban.upload.data.UploadTaskInfo

object TaskInfoUpdater {

    val taskTable by lazy { TaskInfoTable }

    /**
     * Only existing rows change: nothing is inserted when none match, and a null database makes
     * this a no-op.
     */
    fun update(uploadTaskInfo: UploadTaskInfo) {
        val cv = taskTable.toContentValues(uploadTaskInfo)
        TaskInfoTable.db?.update(
                "task_info",
                cv,
                "file_key=? AND part_index=?",
                arrayOf(uploadTaskInfo.fileKey, uploadTaskInfo.partIndex.toString())
        )
    }
}
