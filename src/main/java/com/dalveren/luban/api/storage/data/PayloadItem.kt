/*
 * Describes one file or folder entry; the -1 defaults mean a size or time was never set.
 */
package com.dalveren.luban.api.storage.data

data class PayloadItem(
    var isFolder: Boolean = false,
    var path: String = "",
    var fileSize: Long = -1,
    var diskSize: Long = -1,
    var lastModifyInternal: Long = -1,
    var pageId: String = "",
) {
    /**
     * Marked JVM transient, so Java serialization skips level.
     */
    @Transient
    var level: Int = -1
}
