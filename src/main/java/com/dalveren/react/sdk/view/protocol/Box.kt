/*
 * Describes one numbered rectangle and converts it to a React Native bridge map; each read of
 * writableMap builds a new map holding the five integer fields.
 */
package com.dalveren.react.sdk.view.protocol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

data class Box(val boxId: Int, val top: Int, val left: Int, val width: Int, val height: Int):
    WritableResult {

    override val writableMap: WritableMap
        get() = Arguments.createMap().apply {
            putInt("boxId", boxId)
            putInt("top", top)
            putInt("left", left)
            putInt("width", width)
            putInt("height", height)
        }

}
