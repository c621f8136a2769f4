package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import com.dalveren.navigator.Jsonable

/**
 * The answer to an edit or crop request: the image that came out.
 */
data class EditImageResponse(
    val image: ImageData
) : Jsonable()
