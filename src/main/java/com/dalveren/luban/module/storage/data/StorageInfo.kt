/*
 * StorageInfo holds one storage report: app, data, cache, install and disk sizes, install and
 * update times, collection cost and a payload string. It also carries piece index and count, a
 * blacklist config string and a per-record UUID. itemList and allFolders are marked transient, so
 * serializers that honour the JVM transient flag leave them out.
 */
package com.dalveren.luban.module.storage.data

import com.dalveren.luban.api.storage.data.PayloadItem
import java.util.UUID

/**
 * Every size and time field starts at -1 except diskTotalSize, which starts at 0, so a -1 shows
 * the value was never assigned. recordUUID is drawn once at construction, and copy() keeps it
 * unless a new one is passed.
 */
data class StorageInfo(
    val eventType: Int = 1010,
    var totalSize: Long = -(1L),
    var dataSize: Long = -(1L),
    var cacheSize: Long = -(1L),
    var appSize: Long = -(1L),
    var internalSize: Long = -(1L),
    var externalSize: Long = -(1L),
    var installSize: Long = -(1L),
    var diskTotalSize: Long = 0,
    var appLastUpdateData: Long = -(1L),
    var appFirstInstallData: Long = -(1L),
    var collectCost: Long = -(1L),
    var payload: String = "",
    var recordUUID: String = UUID.randomUUID().toString(),
    var dataBroken: Boolean = false,
    var blackConfig: String = "",
    var pieceIndex: Int = 0,
    var pieceCount: Int = 0,
    @Transient var itemList: List<PayloadItem> = listOf(),
    @Transient var allFolders: MutableList<PayloadItem> = mutableListOf()
) {

    /**
     * Lists each field on its own line, ends with payload, leaves out itemList and allFolders, and
     * adds VERSION.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("\n StorageInfo(").apply {
                append("eventType=$eventType,")
                append("\n totalSize=$totalSize,")
                append("\n dataSize=$dataSize,")
                append("\n cacheSize=$cacheSize,")
                append("\n appSize=$appSize,")
                append("\n internalSize=$internalSize,")
                append("\n externalSize=$externalSize,")
                append("\n installSize=$installSize,")
                append("\n diskTotalSize=$diskTotalSize,")
                append("\n appLastUpdateData=$appLastUpdateData,")
                append("\n appFirstInstallData=$appFirstInstallData,")
                // The label is collect_cost although the property is collectCost.
                append("\n collect_cost=$collectCost,")
                append("\n recordUUID=$recordUUID,")
                append("\n dataBroken=$dataBroken,")
                append("\n pieceIndex=$pieceIndex,")
                append("\n pieceCount=$pieceCount,")
                append("\n blackConfig=$blackConfig,")
                // VERSION is a companion constant, so it is the same for every instance and plays
                // no part in equals or copy.
                append("\n version=$VERSION,")
                append("\n payload=$payload")
            }
            append(")")
        }.toString()
    }

    companion object {
        const val VERSION = "v4"
    }
}
