package com.dalveren.diskusagemanager.data

/**
 * 存储信息
 */
data class StorageInfo2(
    private val appInternalFolderSize: Long,
    private val appExternalFolderSize: Long,
    private val appInstalledFolderSize: Long,
    val appUsedDiskSize: Long,
    val availableDiskSize: Long,
    val totalDiskSize: Long,
    val fileList: List<FileItem>
)
