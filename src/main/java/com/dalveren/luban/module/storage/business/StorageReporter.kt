package com.dalveren.luban.module.storage.business

import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.module.storage.data.StorageInfo
import com.dalveren.luban.module.storage.data.StoragePbInfo
import com.dalveren.luban.report.reporter_pb.PbReporter

/**
 * Sends one storage sample as one or more records: the payload items are split into pieces of at
 * most maxCount items, each record carrying its piece's JSON, its index and the piece count, under
 * the sample's recordUUID. Sampling was done by the caller, so every piece is sent.
 */
object StorageReporter {

    fun report(storageInfo: StorageInfo, maxCount: Int) {
        val pieces = if (storageInfo.itemList.isEmpty()) {
            listOf(storageInfo.itemList)
        } else {
            storageInfo.itemList.chunked(maxCount.coerceAtLeast(1))
        }
        pieces.forEachIndexed { index, items ->
            val piece = storageInfo.copy(
                payload = if (pieces.size == 1) storageInfo.payload else GsonUtils2.toJson(items) ?: "",
                pieceIndex = index,
                pieceCount = pieces.size,
                itemList = items
            )
            PbReporter.report(StoragePbInfo(piece), AccountSettingsRoute.toggleOn, 100)
        }
    }
}
