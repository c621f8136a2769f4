package com.dalveren.react.sdk.view.protocol

import com.facebook.react.bridge.WritableMap

/** A result a native view sends to the page, as the map of its fields. */
interface WritableResult {
    val writableMap: WritableMap
}
