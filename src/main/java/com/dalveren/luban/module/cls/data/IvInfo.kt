/*
 * Snapshot of an image view's size, screen position, source and visibility.
 */
package com.dalveren.luban.module.cls.data

data class IvInfo(
    var width: Int,
    var height: Int,
    val pointX: Int,
    val pointY: Int,
    val source: Any?,
    val isShown: Boolean
)
