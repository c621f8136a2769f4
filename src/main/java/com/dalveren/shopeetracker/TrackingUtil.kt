/*
 * Fills a position ID's "key-N" placeholders with location numbers for keys starting with c or d,
 * e.g. "c1-N" with c1=3 becomes "c1-3".
 */
package com.dalveren.shopeetracker

object TrackingUtil {
    fun generatePositionCode(positionID: String, location: Map<String, Number>): String {
        var positionCode = positionID
        location.keys.forEach { k ->
            if (k.startsWith("c") || k.startsWith("d")) {
                positionCode = positionCode.replace("$k-N", "$k-${location[k]}")
            }
        }
        return positionCode
    }
}
