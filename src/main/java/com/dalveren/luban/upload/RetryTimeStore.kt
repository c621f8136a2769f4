/*
 * Reads the last retry-upload timestamp from MMKV under a key scoped to the current process,
 * returning 0 when it is absent or MMKV is unavailable.
 */
package com.dalveren.luban.upload

import com.dalveren.luban.common.mmkv.MMKVStore
import com.dalveren.luban.common.utils.app.AppUtils

internal object RetryTimeStore {
    private val processName = AppUtils.getProcessName() ?: "unknown"
    internal val lastRetryUploadTimeKey = "${processName}_UPLOAD_last_retry_upload_time"

    fun getLastRetryUploadTime(): Long {
        return MMKVStore.mmkv?.decodeLong(lastRetryUploadTimeKey, 0L) ?: 0L
    }
}
