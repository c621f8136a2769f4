/*
 * Holds the device and app disk sizes, all starting at zero, with the PayloadItem entries found.
 */
package com.dalveren.luban.api.storage.data

data class StorageSummaryInfo(
    var totalDiskSize: Long = 0L,
    var availableDiskSize: Long = 0L,
    var appUsedDiskSize: Long = 0L,
    var appInternalSize: Long = 0L,
    var appExternalSize: Long = 0L,
    var appInstalledSize: Long = 0L,
    var fileList: List<PayloadItem> = emptyList(),
)
