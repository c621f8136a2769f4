package com.dalveren.app.pkgsize

/**
 * One native library as the build recorded it in perf/so_compression_log.json when it packed the
 * libraries: its file name, md5 and size in bytes.
 */
data class FileRecord(
    val name: String,
    val md5: String,
    val size: Long
)
