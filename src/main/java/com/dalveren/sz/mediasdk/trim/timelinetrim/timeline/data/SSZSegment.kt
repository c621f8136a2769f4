/*
 * Models a timeline segment as an id, a type, a clip start and a mutable span from left to right
 * that can be moved or resized in place.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data

open class SSZSegment(
    val id: Long,
    var left: Int,
    var right: Int,
    val type: SSZSegmentType,
    val clipStart: Int,
) {
    val width: Int
        get() = right - left

    override fun toString(): String {
        return "{id=$id, [$left, $right], type=$type}"
    }

    /**
     * Always returns a base SSZSegment, even when called on a subclass.
     */
    fun clone(): SSZSegment {
        return SSZSegment(id, left, right, type, clipStart)
    }

    // Both bounds are inclusive
    fun contains(x: Int): Boolean {
        return left <= x && right >= x
    }
}
