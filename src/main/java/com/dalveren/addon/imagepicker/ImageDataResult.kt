/*
 * Holds a picked image's path together with its width and height.
 */
package com.dalveren.addon.imagepicker

data class ImageDataResult(
        val path: String,
        val width: Int,
        val height: Int
)
