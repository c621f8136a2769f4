package com.dalveren.luban.module.pageloading.data

/** The colour analysis of one screenshot: how long it took, the share of its main colour, its palette size and its size. */
data class ColorRatioItem(
    val costTime: Long,
    val mainColorRatio: Double,
    val swatchCount: Int,
    val width: Int,
    val height: Int
)
