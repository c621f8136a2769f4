package com.dalveren.diskusagemanager.data

/**
 * 文件信息
 */
data class FileItem(
    val diskSize: Long,
    val fileSize: Long,
    val isFolder: Boolean,
    val lastModifiedTime: Long,
    val path: String
)
