/*
 * Orders renderables in ascending order. A coordinate renderable is ranked by the sticker index in
 * its extra info, and any other renderable by its render type, so both kinds are compared on one
 * numeric scale.
 */
package com.dalveren.sz.sspplayer.wrapper.mult

import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo
import java.util.Comparator

class StickerIndexComparator : Comparator<SSZRenderAbleInfo> {
    override fun compare(o1: SSZRenderAbleInfo, o2: SSZRenderAbleInfo): Int {
        var coordinateListData1 = if (o1 is SSZCoordinateRenderAbleInfo) {
            o1.extraInfo.stickerIndex
        } else {
            o1.renderType
        }
        var coordinateListData2 = if (o2 is SSZCoordinateRenderAbleInfo) {
            o2.extraInfo.stickerIndex
        } else {
            o2.renderType
        }
        // Equal keys give 0, and sortWith is stable, so stickers with the same index keep their
        // input order.
        return compareValues(coordinateListData1, coordinateListData2)
    }
}
