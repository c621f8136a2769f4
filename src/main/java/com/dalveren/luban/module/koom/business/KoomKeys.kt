/*
 * Names the MMKV keys for KOOM records and reads two of them. The keys carry the app version name,
 * or "unknown", as a prefix, so records written by another version are not read.
 */
package com.dalveren.luban.module.koom.business

import com.dalveren.luban.common.mmkv.MMKVStore
import com.dalveren.luban.common.utils.app.AppUtils

internal object KoomKeys {

    val keyPrefix =  AppUtils.getVersionName() ?: "unknown"
    val dumpCountKey =  "${keyPrefix}_KOOM_dump_count"
    val lastDumpTimeKey =  "${keyPrefix}_KOOM_last_dump_time"
    val firstLaunchTimeKey =  "${keyPrefix}_KOOM_first_lauch_time"
    val lastRetryUploadTimeKey =  "${keyPrefix}_KOOM_last_retry_upload_time"
    val leakObjectClassNameKey = "${keyPrefix}_KOOM_leak_object_class_name"

    /**
     * Unlike the keys above, this one has no version prefix and can be reassigned.
     */
    var retryUploadKey = "KOOM_last_retry_upload_time"

    fun getDumpCount(): Int {
        // Returns 0 when MMKV is unavailable or the key is unset.
        return MMKVStore.mmkv?.decodeInt(dumpCountKey, 0) ?: 0
    }

    fun getLeakObjectClassNames(): Set<String> {
        return MMKVStore.mmkv?.decodeStringSet(leakObjectClassNameKey, emptySet<String>()) as Set<String>
    }
}
