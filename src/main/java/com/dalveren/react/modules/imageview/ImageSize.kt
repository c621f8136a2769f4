package com.dalveren.react.modules.imageview

/** The size, in px, an image is loaded at. */
class ImageSize(val width: Int, val height: Int)
