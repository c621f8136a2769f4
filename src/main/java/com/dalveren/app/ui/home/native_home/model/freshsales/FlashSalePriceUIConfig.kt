/*
 * Holds two text style pairs, each a color string with an integer size, compared by value.
 */
package com.dalveren.app.ui.home.native_home.model.freshsales

data class FlashSalePriceUIConfig(val primaryColor: String,
                                  val primaryTextSize: Int,
                                  val secondaryColor: String,
                                  val secondaryTextSize: Int)
