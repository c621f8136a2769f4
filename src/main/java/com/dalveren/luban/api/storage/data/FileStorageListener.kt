package com.dalveren.luban.api.storage.data

/** Told of each storage summary that the storage module collects. */
interface FileStorageListener {

    fun onStorageInfo(info: StorageSummaryInfo)
}
