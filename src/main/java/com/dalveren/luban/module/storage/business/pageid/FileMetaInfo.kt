/*
 * Holds per-file metadata that Gson maps by the SerializedName keys. Entries sort by source
 * priority, then access count, then recency. Two entries count as equal when page id and source
 * match.
 */
package com.dalveren.luban.module.storage.business.pageid

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FileMetaInfo(
    @SerializedName("pageId")
    val pageId: String,
    @SerializedName("url")
    var url: String = "",
    @SerializedName("count")
    var count: Int,
    @SerializedName("lastAccessTime")
    var lastAccessTime: Long,
    @SerializedName("source")
    val source: SourceType
) : Comparable<FileMetaInfo>, Serializable {
    /**
     * The no-argument constructor gives empty strings, zero numbers and OPEN_R, so Gson gets a
     * fully filled object to populate.
     */
    constructor() : this("", "", 0, 0, SourceType.OPEN_R)

    /**
     * An ascending sort puts the best entry first. For example, with equal priority, counts 5 and
     * 2 give 2 - 5 = -3, so the count-5 entry comes first.
     */
    override fun compareTo(other: FileMetaInfo): Int {
        return if (this.source.priority == other.source.priority) {
            if (this.count == other.count) {
                // 访问时间倒序排列
                other.lastAccessTime.compareTo(this.lastAccessTime)
            } else {
                // 访问次数倒序排列
                other.count - this.count
            }
        } else {
            // 来源优先级倒序排列
            other.source.priority - this.source.priority
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is FileMetaInfo) {
            return false
        }

        // url, count and lastAccessTime are ignored here, so a HashSet holds one entry per page id
        // and source.
        return other.pageId == pageId && other.source == source
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + pageId.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        return """
 FileMetaInfo(
 pageId='$pageId',
 url='$url',
 count= $count,
 lastAccessTime=$lastAccessTime,
 source='$source',"""
    }
}
