package com.dalveren.sz.image.base

/**
 * How a picture is fitted into its view.
 */
enum class ScaleType {
    CENTER_CROP,
    CENTER_INSIDE,
    FIT_CENTER
}
