/*
 * Mutable record of one CLS measurement: TouchWindowCalculation fills in the scores, counts and
 * timing, and ClsPbInfo copies them into a protobuf metric.
 */
package com.dalveren.luban.module.cls.data

/**
 * equals, hashCode and copy use only eventType, because the fields declared in the body are
 * excluded.
 */
data class ClsInfo(val eventType: Int = 1021) {
    var clsScore: Double = 0.0
    var clsImpactScore: Double = 0.0
    var clsDistanceSocre: Double = 0.0
    var clsViewCount: Double = 0.0
    var clsCostTime: Double = 0.0
    var clsMaxDistanceViewType: String = ""

    var clsMaxDistanceViewInfo: String = ""
    var maxHDiff: Double = 0.0
    var impactSize: Double = 0.0

    var fromPage: String = ""
    var toPage: String = ""

    var hasReported : Boolean = false
}
