/*
 * Metric event whose dimension1 defaults to the page current at construction time.
 */
package com.dalveren.luban.module.koom.data

import com.dalveren.luban.common.utils.page.PageUtils

data class MemoryEventInfo(
    val eventType: Int = 1014
) {
    var value: Int = -1

    var dimension0: String = ""

    var dimension1: String = PageUtils.currentPage

    var dimension2: String = ""

    var dimension3: String = ""
}
