/*
 * Groups an optional image URI, the image size and the boxes drawn over it.
 */
package com.dalveren.react.sdk.view.protocol

data class ImageBoundBoxViewConfig(val uri: String?, val width: Int, val height: Int,
    val boxes: List<Box>)
